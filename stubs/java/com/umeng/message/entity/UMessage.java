/*
 * Stand-in for the Umeng push SDK (com.umeng.message). The served 6.0.1 lacks the older API this
 * app calls (removeAlias, TagManager.update/reset) and no older version is served; the push
 * service itself is not rebuilt. Nothing is pushed here: registration and tag/alias calls report
 * that the push service is unavailable; a run delivers a message by starting the app's
 * UmengMessageService with the message JSON under "body".
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message: its body (title, text, custom, sound and vibration) and the extra key/value
 * pairs.
 */
public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public String custom;
    public String sound;
    public boolean play_sound;
    public boolean play_vibrate;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            custom = body.optString("custom");
            sound = body.optString("sound");
            play_sound = body.optBoolean("play_sound");
            play_vibrate = body.optBoolean("play_vibrate");
        }
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
