/*
 * A custom Rong IM message content that reports a member being kicked from a group, carrying eight
 * free-form string fields. encode() turns the fields into a UTF-8 JSON object, and the byte[]
 * constructor parses that JSON back, copying only the keys it finds. writeToParcel and the Parcel
 * constructor carry the same eight fields across Android process boundaries in one fixed order.
 * IMReceiveMessageListener recognises this type to mark a group's status and to skip its
 * group-name and admin update.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.utils.JLogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the object name that identifies this content type, and the JSON keys used by
 * encode and the byte[] constructor must match for a message to round-trip.
 */
@MessageTag(flag = 3, value = "ZDY:kickedNotify")
public class GroupNumberKickedNotifyMessage extends MessageContent {

   /**
    * Any of these fields may be null, either because nothing set it or because the decoded JSON
    * lacked its key.
    */
   private String operatorTargetId;
   private String operatorUserId;
   private String operatorNickname;
   private String targetUserDisplaIds;
   private String targetUserDisplayNames;
   private String data;
   private String message;
   private String extra;

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      ParcelUtils.writeToParcel(dest, this.operatorTargetId);
      ParcelUtils.writeToParcel(dest, this.operatorUserId);
      ParcelUtils.writeToParcel(dest, this.operatorNickname);
      ParcelUtils.writeToParcel(dest, this.targetUserDisplaIds);
      ParcelUtils.writeToParcel(dest, this.targetUserDisplayNames);
      ParcelUtils.writeToParcel(dest, this.data);
      ParcelUtils.writeToParcel(dest, this.message);
      ParcelUtils.writeToParcel(dest, this.extra);
   }

   /**
    * Required by Parcelable; it simply delegates to the Parcel constructor.
    */
   public static final Parcelable.Creator<GroupNumberKickedNotifyMessage> CREATOR = new Parcelable.Creator<GroupNumberKickedNotifyMessage>() {
      @Override
      public GroupNumberKickedNotifyMessage createFromParcel(Parcel source) {
         return new GroupNumberKickedNotifyMessage(source);
      }

      @Override
      public GroupNumberKickedNotifyMessage[] newArray(int size) {
         return new GroupNumberKickedNotifyMessage[size];
      }
   };

   /**
    * Reads the eight strings in the same order writeToParcel wrote them.
    */
   public GroupNumberKickedNotifyMessage(Parcel in) {
      this.operatorTargetId = ParcelUtils.readFromParcel(in);
      this.operatorUserId = ParcelUtils.readFromParcel(in);
      this.operatorNickname = ParcelUtils.readFromParcel(in);
      this.targetUserDisplaIds = ParcelUtils.readFromParcel(in);
      this.targetUserDisplayNames = ParcelUtils.readFromParcel(in);
      this.data = ParcelUtils.readFromParcel(in);
      this.message = ParcelUtils.readFromParcel(in);
      this.extra = ParcelUtils.readFromParcel(in);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Decodes the payload as UTF-8 JSON and sets only the fields whose keys are present, so a
    * missing key leaves that field null; if the text is not valid JSON, the exception is logged
    * and the object is still built with all fields null.
    */
   public GroupNumberKickedNotifyMessage(byte[] data) {
      super(data);

      String jsonStr = null;

      try {
         // UTF-8 is a charset every Java platform must support, so the empty catch only satisfies
         // the checked exception.
         jsonStr = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e1) {
      }

      try {
         JSONObject jsonObject = new JSONObject(jsonStr);

         if (jsonObject.has("operatorTargetId"))
            setOperatorTargetId(jsonObject.optString("operatorTargetId"));

         if (jsonObject.has("operatorUserId"))
            setOperatorUserId(jsonObject.optString("operatorUserId"));

         if (jsonObject.has("operatorNickname"))
            setOperatorNickname(jsonObject.optString("operatorNickname"));

         if (jsonObject.has("targetUserDisplaIds"))
            setTargetUserDisplaIds(jsonObject.optString("targetUserDisplaIds"));

         if (jsonObject.has("targetUserDisplayNames"))
            setTargetUserDisplayNames(jsonObject.optString("targetUserDisplayNames"));

         if (jsonObject.has("data"))
            setData(jsonObject.optString("data"));

         if (jsonObject.has("message"))
            setMessage(jsonObject.optString("message"));

         if (jsonObject.has("extra"))
            setExtra(jsonObject.optString("extra"));
      } catch (JSONException e) {
         JLogUtils.e("GroupNumberKickedNotifyMessage", "JSONException= " + e.getMessage());
      }
   }

   /**
    * org.json's put with a null value adds no key, so a null field is left out of the JSON and
    * comes back null through the has() checks in the byte[] constructor, which keeps null values
    * across a round trip.
    */
   @Override
   public byte[] encode() {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("operatorTargetId", operatorTargetId);
         jsonObject.put("operatorUserId", operatorUserId);
         jsonObject.put("operatorNickname", operatorNickname);
         jsonObject.put("targetUserDisplaIds", targetUserDisplaIds);
         jsonObject.put("targetUserDisplayNames", targetUserDisplayNames);
         jsonObject.put("data", data);
         jsonObject.put("message", message);
         jsonObject.put("extra", extra);
      } catch (JSONException e) {
         JLogUtils.e("JSONException", e.getMessage());
      }

      try {
         // Null is returned only if the UTF-8 encoding step throws; a failed put is logged and the
         // remaining keys are still serialised.
         return jsonObject.toString().getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         JLogUtils.e("UnsupportedEncodingException", e.getMessage());
      }
      return null;
   }

   /**
    * Quotes every field; IMReceiveMessageListener logs received kick notices through this method.
    */
   @Override
   public String toString() {
      return "GroupNumberKickedNotifyMessage{" +
              "operatorTargetId='" + operatorTargetId + '\'' +
              ", operatorUserId='" + operatorUserId + '\'' +
              ", operatorNickname='" + operatorNickname + '\'' +
              ", targetUserDisplaIds='" + targetUserDisplaIds + '\'' +
              ", targetUserDisplayNames='" + targetUserDisplayNames + '\'' +
              ", data='" + data + '\'' +
              ", message='" + message + '\'' +
              ", extra='" + extra + '\'' +
              '}';
   }

   public String getOperatorTargetId() {
      return operatorTargetId;
   }

   /**
    * The setters are also how the byte[] constructor fills the fields from JSON.
    */
   public void setOperatorTargetId(String operatorTargetId) {
      this.operatorTargetId = operatorTargetId;
   }

   public String getOperatorNickname() {
      return operatorNickname;
   }

   public void setOperatorNickname(String operatorNickname) {
      this.operatorNickname = operatorNickname;
   }

   public String getTargetUserDisplaIds() {
      return targetUserDisplaIds;
   }

   public void setTargetUserDisplaIds(String targetUserDisplaIds) {
      this.targetUserDisplaIds = targetUserDisplaIds;
   }

   public String getTargetUserDisplayNames() {
      return targetUserDisplayNames;
   }

   public void setTargetUserDisplayNames(String targetUserDisplayNames) {
      this.targetUserDisplayNames = targetUserDisplayNames;
   }

   public String getOperatorUserId() {
      return operatorUserId;
   }

   public void setOperatorUserId(String operatorUserId) {
      this.operatorUserId = operatorUserId;
   }

   public String getData() {
      return data;
   }

   public void setData(String data) {
      this.data = data;
   }

   public String getMessage() {
      return message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public String getExtra() {
      return extra;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }
}
