/*
 * Immutable user record holding an id, a name, a profile URL and a background URL. All four fields
 * are final and set only by the constructor, and each getter passes its field through
 * JPreditionUtils.checkNotEmpty. Unlike the other beans here, it extends no base bean and has no
 * setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

public class JEduMomentUserInfoBean {
    private final String mId;
    private final String mName;
    private final String mProfileUrl;
    private final String mEduMomentBgUrl;
    
    public JEduMomentUserInfoBean(String mId, String mName, String mProfileUrl, String mEduMomentBgUrl) {
        this.mId = mId;
        this.mName = mName;
        this.mProfileUrl = mProfileUrl;
        this.mEduMomentBgUrl = mEduMomentBgUrl;
    }

    public String getId() {
        return JPreditionUtils.checkNotEmpty(mId);
    }

    public String getName() {
        return JPreditionUtils.checkNotEmpty(mName);
    }

    public String getProfileUrl() {
        return JPreditionUtils.checkNotEmpty(mProfileUrl);
    }

    public String getEduMomentBgUrl() {
        return JPreditionUtils.checkNotEmpty(mEduMomentBgUrl);
    }
}
