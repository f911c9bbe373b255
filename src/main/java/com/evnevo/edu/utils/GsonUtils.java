package com.evnevo.edu.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.evnevo.edu.ui.moudle_im.nav.GroupNumberKickedNotifyMessage;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.reflect.Type;

/**
 * 描述：Json转化工具类
 */

public class GsonUtils {


    private static volatile GsonUtils INSTANCE;
    private Gson textGson;
    public static final int MES_TYPE_TEXT = 0;
    public static final int MES_TYPE_VOICE = 1;
    public static final int MES_TYPE_IMAGE = 2;
    private Gson voiceGson;
    private Gson imageGson;
    private Gson textNameGson;

    private GsonUtils() {
    }


    public static GsonUtils getIntences() {

        if (INSTANCE == null) {
            synchronized (JPhotoUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GsonUtils();
                }
            }
        }
        return INSTANCE;
    }


    public Gson getGsonForRONGIM(int type) {
        switch (type) {
            case MES_TYPE_TEXT:
                if (textGson == null) {
                    textGson = new GsonBuilder()
                            .registerTypeAdapter(MessageContent.class, new JsonDeserializer<TextMessage>() {

                                @Override
                                public TextMessage deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context)
                                        throws JsonParseException {
                                    JsonObject jsonObject = json.getAsJsonObject();
                                    String content = jsonObject.get("content").getAsString();
                                    TextMessage textMessage = TextMessage.obtain(content);
                                    JsonObject userInfoObj =
                                            jsonObject.getAsJsonObject("userInfo");
                                    String uriString = userInfoObj.
                                            getAsJsonObject("portraitUri")
                                            .get("uriString").getAsString();

                                    UserInfo userinfo = new UserInfo(
                                            userInfoObj.get("id").getAsString(),
                                            userInfoObj.get("name").getAsString(),
                                            Uri.parse(uriString));
                                    textMessage.setUserInfo(userinfo);

                                    return textMessage;
                                }

                            }).create();
                }
                return textGson;
            case MES_TYPE_VOICE:
                if (voiceGson == null) {
                    voiceGson = new GsonBuilder()
                            .registerTypeAdapter(MessageContent.class, new JsonDeserializer<VoiceMessage>() {

                                @Override
                                public VoiceMessage deserialize(JsonElement element, Type type,
                                        JsonDeserializationContext context)
                                        throws JsonParseException {
                                    JsonObject jsonObject = element.getAsJsonObject();
                                    JsonObject userInfoObj =
                                            jsonObject.getAsJsonObject("userInfo");
                                    String uriString = userInfoObj.
                                            getAsJsonObject("portraitUri")
                                            .get("uriString").getAsString();
                                    UserInfo userinfo = new UserInfo(
                                            userInfoObj.get("id").getAsString(),
                                            userInfoObj.get("name").getAsString(),
                                            Uri.parse(uriString));
                                    String mUrl = jsonObject.getAsJsonObject("mUri").
                                            get("uriString").getAsString();

                                    int duration = jsonObject.get("mDuration").getAsInt();
                                    VoiceMessage voiceMessage = VoiceMessage
                                            .obtain(Uri.parse(mUrl), duration);
                                    voiceMessage.setUserInfo(userinfo);
                                    return voiceMessage;
                                }

                            }).create();
                }
                return voiceGson;
            case MES_TYPE_IMAGE:
                if (imageGson == null) {
                    imageGson = new GsonBuilder().registerTypeAdapter(MessageContent.class, new JsonDeserializer<ImageMessage>() {
                        @Override
                        public ImageMessage deserialize(JsonElement element, Type type,
                                JsonDeserializationContext context) throws JsonParseException {
                            ImageMessage imageMessage = ImageMessage.obtain();
                            JsonObject jsonObject = element.getAsJsonObject();
                            JsonObject userInfoObj = jsonObject.getAsJsonObject("userInfo");
                            String uriString = userInfoObj.getAsJsonObject("portraitUri")
                                    .get("uriString").getAsString();
                            UserInfo userInfo = new UserInfo(userInfoObj.get("id").getAsString(),
                                    userInfoObj.get("name").getAsString(), Uri.parse(uriString));
                            String thunmImgUrl = jsonObject.getAsJsonObject("mThumUri")
                                    .get("uriString").getAsString();
                            JsonObject mediaUrlJsonObject =
                                    jsonObject.getAsJsonObject("mMediaUrl");
                            if (mediaUrlJsonObject != null) {
                                imageMessage.setMediaUrl(Uri.parse(
                                        mediaUrlJsonObject.get("uriString").getAsString()));
                            }
                            JsonObject localPathObj = jsonObject.getAsJsonObject("mLocalPath");
                            if (localPathObj != null) {
                                imageMessage.setLocalPath(Uri.parse(
                                        localPathObj.get("uriString").getAsString()));
                            }
                            imageMessage.setIsFull(jsonObject.get("mIsFull").getAsBoolean());
                            imageMessage.setUpLoadExp(jsonObject.get("mUpLoadExp").getAsBoolean());
                            imageMessage.setThumUri(Uri.parse(thunmImgUrl));
                            imageMessage.setUserInfo(userInfo);
                            return imageMessage;
                        }
                    }).create();
                }
                return imageGson;
            default:
                return new Gson();
        }


    }

    /**
     * 处理从RONGIM服务器拉取的消息体Json数据
     */
    public Gson getGsonForRONGIM(String type) {
        switch (type) {
            case "RC:TxtMsg":
                if (textNameGson == null) {
                    textNameGson = new GsonBuilder().registerTypeAdapter(TextMessage.class,
                            new JsonDeserializer<TextMessage>() {

                        @Override
                        public TextMessage deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context)
                                throws JsonParseException {
                            JsonObject jsonObject = json.getAsJsonObject();
                            JsonObject userInfoObj =
                                    jsonObject.getAsJsonObject("userInfo");
                            String uriString = userInfoObj.
                                    getAsJsonObject("portraitUri")
                                    .get("uriString").getAsString();
                            TextMessage textMessage = TextMessage.obtain(
                                    jsonObject.get("content").getAsString());
                            textMessage.setUserInfo(new UserInfo(
                                    userInfoObj.get("id").getAsString(),
                                    userInfoObj.get("name").getAsString(),
                                    Uri.parse(uriString)));
                            return textMessage;
                        }

                    }).create();
                }
                return textNameGson;
            case "RC:VcMsg":
                if (voiceGson == null) {
                    voiceGson = new GsonBuilder().registerTypeAdapter(MessageContent.class,
                            new JsonDeserializer<VoiceMessage>() {

                        @Override
                        public VoiceMessage deserialize(JsonElement element, Type type,
                                JsonDeserializationContext context)
                                throws JsonParseException {
                            JsonObject jsonObject = element.getAsJsonObject();
                            JsonObject userInfoObj =
                                    jsonObject.getAsJsonObject("userInfo");
                            String uriString = userInfoObj.
                                    getAsJsonObject("portraitUri")
                                    .get("uriString").getAsString();
                            UserInfo userinfo = new UserInfo(
                                    userInfoObj.get("id").getAsString(),
                                    userInfoObj.get("name").getAsString(),
                                    Uri.parse(uriString));
                            String mUrl = jsonObject.getAsJsonObject("mUri").
                                    get("uriString").getAsString();

                            int duration = jsonObject.get("mDuration").getAsInt();
                            VoiceMessage voiceMessage = VoiceMessage
                                    .obtain(Uri.parse(mUrl), duration);
                            voiceMessage.setUserInfo(userinfo);
                            return voiceMessage;
                        }

                    }).create();
                }
                return voiceGson;
            case "RC:ImgMsg":
                if (imageGson == null) {
                    imageGson = new GsonBuilder().registerTypeAdapter(MessageContent.class, new JsonDeserializer<ImageMessage>() {
                        @Override
                        public ImageMessage deserialize(JsonElement element, Type type,
                                JsonDeserializationContext context) throws JsonParseException {
                            ImageMessage imageMessage = ImageMessage.obtain();
                            JsonObject jsonObject = element.getAsJsonObject();
                            JsonObject userInfoObj = jsonObject.getAsJsonObject("userInfo");
                            String uriString = userInfoObj.getAsJsonObject("portraitUri")
                                    .get("uriString").getAsString();
                            UserInfo userInfo = new UserInfo(userInfoObj.get("id").getAsString(),
                                    userInfoObj.get("name").getAsString(), Uri.parse(uriString));
                            String thunmImgUrl = jsonObject.getAsJsonObject("mThumUri")
                                    .get("uriString").getAsString();
                            JsonObject mediaUrlJsonObject =
                                    jsonObject.getAsJsonObject("mMediaUrl");
                            if (mediaUrlJsonObject != null) {
                                imageMessage.setMediaUrl(Uri.parse(
                                        mediaUrlJsonObject.get("uriString").getAsString()));
                            }
                            JsonObject localPathObj = jsonObject.getAsJsonObject("mLocalPath");
                            if (localPathObj != null) {
                                imageMessage.setLocalPath(Uri.parse(
                                        localPathObj.get("uriString").getAsString()));
                            }
                            imageMessage.setIsFull(jsonObject.get("mIsFull").getAsBoolean());
                            imageMessage.setUpLoadExp(jsonObject.get("mUpLoadExp").getAsBoolean());
                            imageMessage.setThumUri(Uri.parse(thunmImgUrl));
                            imageMessage.setUserInfo(userInfo);
                            return imageMessage;
                        }
                    }).create();
                }
                return imageGson;
            default:
                return new Gson();
        }
    }

    /**
     * 利用自建方法，从RONGIM服务拉取Json数据转化为实体
     */
    public MessageContent getMessageContentFromJsonForRONGIM(String json,
            String type) {

        MessageContent msgContent = null;
        switch (type) {
            case "RC:TxtMsg":
                msgContent = new GsonBuilder().registerTypeAdapter(UserInfo.class,
                        new JsonDeserializer<UserInfo>() {

                    @Override
                    public UserInfo deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context)
                            throws JsonParseException {
                        JsonObject jsonObject = json.getAsJsonObject();
                        String uriString = jsonObject.
                                getAsJsonObject("portraitUri")
                                .get("uriString").getAsString();

                        return new UserInfo(
                                jsonObject.get("id").getAsString(),
                                jsonObject.get("name").getAsString(),
                                Uri.parse(uriString));
                    }
                }).create().fromJson(json, TextMessage.class);
                break;
            case "RC:ImgMsg":
                JLogUtils.e("RONGIM_JSON_IMAGE", "json = " + json.toString());
                msgContent = new GsonBuilder().registerTypeAdapter(UserInfo.class,
                        new JsonDeserializer<UserInfo>() {

                    @Override

                    public UserInfo deserialize(JsonElement jsonElement, Type type,
                            JsonDeserializationContext context)
                            throws JsonParseException {

                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String uriString = jsonObject.
                                getAsJsonObject("portraitUri")
                                .get("uriString").getAsString();
                        return new UserInfo(jsonObject.get("id").getAsString(),
                                jsonObject.get("name")
                                        .getAsString(), Uri.parse(uriString));
                    }
                }).
                        registerTypeAdapter(Uri.class, new JsonDeserializer<Uri>() {
                    @Override
                    public Uri deserialize(JsonElement jsonElement, Type type,
                            JsonDeserializationContext context)
                            throws JsonParseException {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String uriString = jsonObject.get("uriString").getAsString();
                        return Uri.parse(uriString);
                    }
                }).create().fromJson(json, ImageMessage.class);
                break;
            case "RC:VcMsg":
                msgContent = new GsonBuilder().registerTypeAdapter(UserInfo.class,
                        new JsonDeserializer<UserInfo>() {

                    @Override

                    public UserInfo deserialize(JsonElement jsonElement, Type type,
                            JsonDeserializationContext context)
                            throws JsonParseException {

                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String uriString = jsonObject.
                                getAsJsonObject("portraitUri")
                                .get("uriString").getAsString();
                        return new UserInfo(jsonObject.get("id").getAsString(),
                                jsonObject.get("name")
                                        .getAsString(), Uri.parse(uriString));
                    }
                }).
                        registerTypeAdapter(Uri.class, new JsonDeserializer<Uri>() {
                    @Override
                    public Uri deserialize(JsonElement jsonElement, Type type,
                            JsonDeserializationContext context)
                            throws JsonParseException {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        String uriString = jsonObject.get("uriString").getAsString();
                        return Uri.parse(uriString);
                    }
                }).create().fromJson(json, VoiceMessage.class);
                break;
            case "RC:InfoNtf":
                msgContent = new Gson().fromJson(json,InformationNotificationMessage.class);
                break;
            case "RC:GrpNtf":
                msgContent = new Gson().fromJson(json,GroupNotificationMessage.class);
                break;
            case "ZDY:kickedNotify":
                msgContent = new Gson().fromJson(json,GroupNumberKickedNotifyMessage.class);
                break;
            default:
                break;
        }
        return msgContent;
    }
}
