/*
 * Pairs a SHARE_MEDIA platform with one DtMemoryBean memory entry; both final references are set
 * once in the constructor and cannot be reassigned.
 */
package com.evnevo.edu.module.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class JRxPublishObserver {

    public final SHARE_MEDIA platform;
    public final JFriendsMemoryBean.DataBean.DtMemoryBean memory;

    public JRxPublishObserver(SHARE_MEDIA platform, JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
        this.platform = platform;
        this.memory = memory;
    }
}
