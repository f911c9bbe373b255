/*
 * Holds the operator's nickname and the affected users' ids and display names for a group member
 * change, each kept as a single string with no parsing here.
 */
package com.evnevo.edu.ui.moudle_im.nav.dbbean;

public class GroupQiutBean {
    private String operatorNickname;            //操作人
    /**
     * One string for the whole set of ids; how ids are joined is not fixed here.
     */
    private String targetUserIds;              //被操作人群id集合
    private String targetUserDisplayNames;            //被操作人群集合

    public String getOperatorNickname() {
        return operatorNickname;
    }

    public void setOperatorNickname(String operatorNickname) {
        this.operatorNickname = operatorNickname;
    }

    public String getTargetUserIds() {
        return targetUserIds;
    }

    public void setTargetUserIds(String targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    public String getTargetUserDisplayNames() {
        return targetUserDisplayNames;
    }

    public void setTargetUserDisplayNames(String targetUserDisplayNames) {
        this.targetUserDisplayNames = targetUserDisplayNames;
    }



}
