/*
 * Keeps Umeng push tags and the user alias in step with the logged-in account. updateAliasAndTags
 * sets a role tag and, when the stored alias differs from the current user id, removes the old
 * alias and adds the new one. removeAliasAndTags resets the tags and removes the stored alias. The
 * alias last confirmed as added is kept in shared preferences, and only the asynchronous callbacks
 * change it.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.evnevo.edu.App;

public class JPushUtils {
    private final static String TAG = "JPushUtils";

    public static void updateAliasAndTags() {
        final String tag = RoleUtils.isStudentAccount() ? "学生" : "老师";
        //设置标签
        PushAgent.getInstance(App.getApp()).getTagManager().update(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                JLogUtils.i("JPushUtils", "Umeng push set tag " + tag + ":" + isSuccess);
            }
        }, tag);
        //设置别名
        final String oldAlias = JSharedPreferenceUtils.getAddedAlias();
        final String newUid = RoleUtils.getUserId();
        // Runs only when the user has changed or no alias is stored yet; when the values match,
        // nothing is sent again.
        if (!TextUtils.equals(oldAlias, newUid)) {
            PushAgent.getInstance(App.getApp()).removeAlias(oldAlias, "zdy", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // The stored value is cleared only if it still holds oldAlias, so an add
                    // callback that already stored newUid is not wiped.
                    if (isSuccess && TextUtils.equals(JSharedPreferenceUtils.getAddedAlias(), oldAlias)) {
                        JSharedPreferenceUtils.setAddedAlias("");
                    }
                }
            });
            PushAgent.getInstance(App.getApp()).addAlias(newUid, "zdy", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    JLogUtils.i("JPushUtils", "Umeng push set " + message + ": " + isSuccess);
                    // The stored alias is written only on a confirmed add, so after a failure the
                    // next call sees a mismatch and tries again. It stores newUid, the alias that
                    // was actually added.
                    if (isSuccess) {
                        JSharedPreferenceUtils.setAddedAlias(newUid);
                    }
                }
            });
        }
    }

    public static void removeAliasAndTags() {
        //清空标签
        PushAgent.getInstance(App.getApp()).getTagManager().reset(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                JLogUtils.i("JPushUtils", "Umeng push clear tag:" + isSuccess);
            }
        });
        //清空别名
        final String oldAlias = JSharedPreferenceUtils.getAddedAlias();
        // With no stored alias there is nothing to remove, so only the tags are reset.
        if (!TextUtils.isEmpty(oldAlias)) {
            PushAgent.getInstance(App.getApp()).removeAlias(oldAlias, "zdy", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    // Same guard as in updateAliasAndTags, so an alias added in the meantime stays
                    // recorded.
                    if (isSuccess && TextUtils.equals(JSharedPreferenceUtils.getAddedAlias(), oldAlias)) {
                        JSharedPreferenceUtils.setAddedAlias("");
                    }
                }
            });
        }
    }
}
