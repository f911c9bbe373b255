/*
 * Holds the inviter's nickname and the invited users' display names and ids, as read from a group
 * notification.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Data of an "Add" group notification: who invited whom.
 */
public class GroupAddBean {

    private String operatorNickname;
    private List<String> targetUserDisplayNames;
    private List<String> targetUserIds;

    /**
     * Only the nickname goes through JPreditionUtils.checkNotEmpty; both lists are returned as
     * held, and are null if never filled.
     */
    public String getOperatorNickname() {
        return JPreditionUtils.checkNotEmpty(operatorNickname);
    }

    public List<String> getTargetUserDisplayNames() {
        return targetUserDisplayNames;
    }

    public List<String> getTargetUserIds() {
        return targetUserIds;
    }
}
