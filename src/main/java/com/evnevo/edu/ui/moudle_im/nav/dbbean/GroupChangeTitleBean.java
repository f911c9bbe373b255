package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Data of a "Rename" group notification: who renamed the group and the new name.
 */
public class GroupChangeTitleBean {

    private String operatorNickname;
    private String targetGroupName;

    public String getOperatorNickname() {
        return JPreditionUtils.checkNotEmpty(operatorNickname);
    }

    public String getTargetGroupName() {
        return JPreditionUtils.checkNotEmpty(targetGroupName);
    }
}
