/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib.model), which no registry serves:
 * the sender's user info carried by a message content. The field names are the JSON keys the app
 * reads back ("id", "name", "portraitUri").
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String id;
    private String name;
    private Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "UserInfo{id='" + id + "', name='" + name + "', portraitUri=" + portraitUri + "}";
    }
}
