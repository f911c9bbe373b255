/*
 * Stand-in for the RongCloud IM client library (io.rong.message), which no registry serves: base
 * of the media messages (image, voice). The app reads a media content's target data from the Gson
 * key "mExtra", so the fields keep these names.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public abstract class MediaMessageContent extends MessageContent {
    /** Where the media sits on this device. */
    private Uri mLocalPath;
    /** Where the media was uploaded. */
    private Uri mMediaUrl;
    private String mExtra;

    public Uri getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(Uri localPath) {
        this.mLocalPath = localPath;
    }

    public Uri getMediaUrl() {
        return mMediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mMediaUrl = mediaUrl;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }
}
