/*
 * Plain holder for the values of a notice aimed at grades: sender and unit ids, text content, a
 * set of int flags, a device type and attached files. Unlike the other beans here it has no base
 * class and no result fields. Its fields are package-private, so code in the same package can read
 * or write them without the accessors.
 */
package com.evnevo.edu.module.bean;

import java.util.List;

public class GradeNoticeBean {
    /**
     * The flag fields are plain ints that stay 0 until set; this class does not check their
     * values.
     */
    int deviceType;
    int isTeacherSend;
    int isSendNotice;
    /**
     * A single string rather than a list, even though its name is plural; splitting several ids,
     * if any, is left to the code that sets or reads it.
     */
    String gradeBaseIDs;
    String userID;
    String unitID;
    String content;
    int isSendSMS;
    int isSchoolSend;
    int isSendWeChat;
    /**
     * Reuses the RsFileBean type nested in YSendNoticeBean and stays null until setFiles is
     * called.
     */
    List<YSendNoticeBean.RsFileBean> files;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getGradeBaseIDs() {
        return gradeBaseIDs;
    }

    public void setGradeBaseIDs(String gradeBaseIDs) {
        this.gradeBaseIDs = gradeBaseIDs;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsSendSMS() {
        return isSendSMS;
    }

    public void setIsSendSMS(int isSendSMS) {
        this.isSendSMS = isSendSMS;
    }

    public int getIsSchoolSend() {
        return isSchoolSend;
    }

    public void setIsSchoolSend(int isSchoolSend) {
        this.isSchoolSend = isSchoolSend;
    }

    public int getIsTeacherSend() {
        return isTeacherSend;
    }

    public void setIsTeacherSend(int isTeacherSend) {
        this.isTeacherSend = isTeacherSend;
    }

    public int getIsSendNotice() {
        return isSendNotice;
    }

    public void setIsSendNotice(int isSendNotice) {
        this.isSendNotice = isSendNotice;
    }

    public int getIsSendWeChat() {
        return isSendWeChat;
    }

    public void setIsSendWeChat(int isSendWeChat) {
        this.isSendWeChat = isSendWeChat;
    }

    public List<YSendNoticeBean.RsFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<YSendNoticeBean.RsFileBean> files) {
        this.files = files;
    }
}
