/*
 * Stores per-user settings in the jconfiguration table through litesuits ORM annotations. The
 * unique, non-null userId gives at most one row per user, and that row holds a push flag.
 */
package com.evnevo.edu.module.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

@Table("jconfiguration")
public class JConfigurationBean extends JSqlBaseBean {
    public static final String COL_USERID = "userId";
    public static final String COL_PUSHENABLED = "push";

    @Unique
    @NotNull
    @Column(COL_USERID)
    private String userId;

    /**
     * The column default of true matches the constructor's assignment, so new rows and new objects
     * both start with push enabled.
     */
    @Default("true")
    @Column(COL_PUSHENABLED)
    private Boolean pushEnabled;

    public JConfigurationBean(String userId) {
        this.userId = userId;
        this.pushEnabled = true;
    }

    public String getUserId() {
        return JPreditionUtils.checkNotEmpty(userId);
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }
}
