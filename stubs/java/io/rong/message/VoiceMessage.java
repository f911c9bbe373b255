/*
 * Stand-in for the RongCloud IM client library (io.rong.message), which no registry serves: a
 * voice message ("RC:VcMsg"). Field names are the Gson keys the app reads back ("mUri",
 * "mDuration"); its target data sits under "mExtra" like the other media messages.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MediaMessageContent {
    /** The recorded audio file. */
    private Uri mUri;
    /** Length in seconds. */
    private int mDuration;
    private String mBase64;

    private VoiceMessage() {
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.mUri = uri;
        message.mDuration = duration;
        return message;
    }

    public Uri getUri() {
        return mUri;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * The audio as Base64 text, when the message carried it inline.
     */
    public String getBase64() {
        return mBase64;
    }

    /**
     * {"content": Base64 audio, "duration":..., "extra":...}; null fields are left out.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", mBase64);
            json.put("duration", mDuration);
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
        ParcelUtils.writeToParcel(dest, mUri == null ? null : mUri.toString());
        dest.writeInt(mDuration);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    @Override
    public String toString() {
        return "VoiceMessage{uri=" + mUri + ", duration=" + mDuration + ", extra='" + getExtra() + "'}";
    }
}
