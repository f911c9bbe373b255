/*
 * Stand-in for the RongCloud IM client library (io.rong.message), which no registry serves: an
 * image message ("RC:ImgMsg"). Field names are the Gson keys the app reads back ("mThumUri",
 * "mIsFull", "mUpLoadExp", and the media keys of MediaMessageContent).
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MediaMessageContent {
    private Uri mThumUri;
    private String mBase64;
    private boolean mIsFull;
    private boolean mUpLoadExp;

    private ImageMessage() {
    }

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public Uri getThumUri() {
        return mThumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.mThumUri = thumUri;
    }

    /**
     * The local copy of the image: the media's local path.
     */
    public Uri getLocalUri() {
        return getLocalPath();
    }

    /**
     * The uploaded image: the media's URL.
     */
    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    /**
     * Base64 of the thumbnail, when the sender put one in.
     */
    public String getBase64() {
        return mBase64;
    }

    public void setIsFull(boolean isFull) {
        this.mIsFull = isFull;
    }

    public void setUpLoadExp(boolean upLoadExp) {
        this.mUpLoadExp = upLoadExp;
    }

    /**
     * {"imageUri":..., "localPath":..., "thumUri":..., "content":..., "full":..., "extra":...};
     * null fields are left out.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("imageUri", getMediaUrl() == null ? null : getMediaUrl().toString());
            json.put("localPath", getLocalPath() == null ? null : getLocalPath().toString());
            json.put("thumUri", mThumUri == null ? null : mThumUri.toString());
            json.put("content", mBase64);
            json.put("full", mIsFull);
            json.put("extra", getExtra());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMediaUrl() == null ? null : getMediaUrl().toString());
        ParcelUtils.writeToParcel(dest, getLocalPath() == null ? null : getLocalPath().toString());
        ParcelUtils.writeToParcel(dest, mThumUri == null ? null : mThumUri.toString());
        ParcelUtils.writeToParcel(dest, mBase64);
        ParcelUtils.writeToParcel(dest, getExtra());
        dest.writeInt(mIsFull ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ImageMessage{mediaUrl=" + getMediaUrl() + ", localPath=" + getLocalPath() + ", thumUri=" + mThumUri
                + ", full=" + mIsFull + ", extra='" + getExtra() + "'}";
    }
}
