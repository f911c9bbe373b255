package com.evnevo.edu.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class EduMsgUtils {
    private static EduMsgUtils eduMsgUtils;
    private static int noticeCount = 0;
    private static int officeCount = -1;
    public  static int count=0;
    private List<OnMsgChangeListener> listeners = Lists.newArrayList();
    private List<OnNoticeChangeListener> noticeListeners = Lists.newArrayList();
    private List<OnOfficeMsgChangeListener> officeMsgListeners = Lists.newArrayList();
    private List<BackToHomeListener> backToHomeListeners = Lists.newArrayList();
    private List<SchoolTopMsgClearListener> schoolTopMsgClearListeners = new ArrayList<>();
    private List<HWReadStatusChangeListener> hwReadStatusChangeListenerList = new ArrayList<>();

    /**作业未读状态变化回调监听*/
    public interface HWReadStatusChangeListener{
        void hwReadStatusChange(String status);
    }
    public void registHWReadStatusChangeListener(HWReadStatusChangeListener listener){
        hwReadStatusChangeListenerList.add(listener);
    }

    public void unregistHWReadStatusChangeListener(HWReadStatusChangeListener listener){
        hwReadStatusChangeListenerList.remove(listener);
    }

    public void hwReadStausChange(String status){
        for(HWReadStatusChangeListener hwReadStatusChangeListener:hwReadStatusChangeListenerList){
            hwReadStatusChangeListener.hwReadStatusChange(status);
        }
    }

    /**
     * 学习资源刷新监听
     * */
    public interface StudyResourceRefreshListener{
        void refresh();
    }
    private StudyResourceRefreshListener studyResourceRefreshListener;

    public void setStudyResourceRefreshListener(StudyResourceRefreshListener listener){
        studyResourceRefreshListener = listener;
    }
    public void regreshStudyResource(){
        if(studyResourceRefreshListener != null){
            studyResourceRefreshListener.refresh();
        }
    }
    public void unRegistStudyResourceRefreshListener(){
        studyResourceRefreshListener = null;
    }


    /**
     * 考勤消息刷新监听
     * */
    public interface AttendanceRefreshListener{
        void attendanceMsgrefresh();
    }
    private AttendanceRefreshListener attendanceRefreshListener;

    public void setAttendanceRefreshListener(AttendanceRefreshListener listener){
        attendanceRefreshListener = listener;
    }
    public void regreshAttendanceMsg(){
        if(attendanceRefreshListener != null){
            attendanceRefreshListener.attendanceMsgrefresh();
        }
    }
    public void unRegistAttendanceRefreshListener(){
        attendanceRefreshListener = null;
    }




    /**
     * 当收到消息，此方法被调用
     */
    public interface OnMsgChangeListener {
        void onMsgChange(int msgCount);
    }

    /**
     * 当收到通知时，此方法被调用
     */
    public interface OnNoticeChangeListener {
        void onNoticeChange(int msgCount);
    }

    /**
     * 当收到办公信息时，此地方被调用  -1初始值，0代表查无数据，>0代表有数据
     */
    public interface OnOfficeMsgChangeListener {
        void onOfficeMsgChange(int msgCount, String employeeId);
    }


    /**
     * 清除圈子置顶信息时调用
     */
    public interface SchoolTopMsgClearListener{
        void clearSTMsg();
    }


    private EduMsgUtils() {
    }


    public static EduMsgUtils getIntences() {
        if (eduMsgUtils == null) {
            eduMsgUtils = new EduMsgUtils();
        }
        return eduMsgUtils;
    }

    /**
     * 注册信息数量变化通知类
     * @param listener
     */
    public void registerListener(OnMsgChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * 注册通知数量变化通知类
     * @param listener
     */
    public void registerNoticeListener(OnNoticeChangeListener listener) {
        noticeListeners.add(listener);
    }

    /**
     * 注册办公主页数量变化通知类
     * @param listener
     */
    public void registerOfficeMsgListener(OnOfficeMsgChangeListener listener) {
        officeMsgListeners.add(listener);
    }

    /**取消注册信息*/
    public void unregisterListener(OnMsgChangeListener listener) {
        listeners.remove(listener);
    }

    /**取消注册通知*/
    public void unregisterNoticeListener(OnNoticeChangeListener listener) {
        noticeListeners.remove(listener);
    }

    /**取消注册办公主页信息*/
    public void unregisterOfficeMsgListener(OnOfficeMsgChangeListener listener) {
        officeMsgListeners.remove(listener);
    }


    /**
     * 消除所有未读信息
     */
    public void clearCount() {
        count = 0;
        for (OnMsgChangeListener listener : listeners) {
            listener.onMsgChange(count);
        }
    }

    /**消除所有通知 */
    public void clearNoticeCount() {
        noticeCount = 0;
        for (OnNoticeChangeListener listener : noticeListeners) {
            listener.onNoticeChange(noticeCount);
        }
    }

    /**增加未读消息*/
    public void addCount() {
        count++;
        for (OnMsgChangeListener listener : listeners) {
            listener.onMsgChange(count);
        }
    }

    /**增加通知消息*/
    public void addNoticeCount() {
        noticeCount++;
        for (OnNoticeChangeListener listener : noticeListeners) {
            listener.onNoticeChange(noticeCount);
        }
    }

    /**增加办公消息*/
    public void addOfficeCount(String id) {
        officeCount++;
        for (OnOfficeMsgChangeListener listener : officeMsgListeners) {
            listener.onOfficeMsgChange(officeCount,id);
        }
    }

    /**
     * 设置办公消息数量
     * @param i 消息 数量
     */
    public void setOfficeCount(int i){
        officeCount = i;
        for (OnOfficeMsgChangeListener listener : officeMsgListeners) {
            listener.onOfficeMsgChange(officeCount,"");
        }
    }

    public int getCount(){
        return count;
    }



    public boolean flag;
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public boolean getFlag() {
        return flag;
    }

    /**
     * 返回首页的监听回调
     */
    public interface BackToHomeListener{
        void backToHome(int type, String id, boolean isToHome);
    }

    public void registerBackToHomeListener(BackToHomeListener backToHomeListener) {
        backToHomeListeners.add(backToHomeListener);
    }

    /**取消 首页 工具点击 注册回调*/
    public void unregisterBackToHomeListener(BackToHomeListener backToHomeListener) {
        backToHomeListeners.remove(backToHomeListener);
    }

    public void setBackToHome(int type, String id, boolean isToHome) {
        for(BackToHomeListener backToHomeListener:backToHomeListeners){
            backToHomeListener.backToHome(type,id,isToHome);
        }
    }




    /**注册 圈子 界面全部点击 回调*/
    public void registerSchoolTopMsgClearListener(SchoolTopMsgClearListener schoolTopMsgClearListener){
        schoolTopMsgClearListeners.add(schoolTopMsgClearListener);
    }

    /**取消 圈子 界面全部点击 回调*/
    public void unregisterSchoolTopMsgClearListener(SchoolTopMsgClearListener schoolTopMsgClearListener){
        schoolTopMsgClearListeners.remove(schoolTopMsgClearListener);
    }

    /**
     * 通知所有监听清除圈子置顶信息
     */
    public void clearSTMsg(){
        for(SchoolTopMsgClearListener schoolTopMsgClearListener:schoolTopMsgClearListeners){
            schoolTopMsgClearListener.clearSTMsg();
        }
    }


    /**
     * 作业未读数量加一、减一或者重置
     */
    public static final int UHWTYPE_ADD_ONE = 1;
    public static final int UHWTYPE_RESET = 0;
    public static final int UHWTYPE_SUB_ONE = 2;
    /**
     * 作业未读数量变化回调
     */
    public interface HomeWorkUnreadCountListener{
        void updataUnreadHomeworkCount(int unreadCount);
    }

    private HomeWorkUnreadCountListener homeWorkUnreadCountListener;

    public boolean isListenrRegist(){//监听是否注册
        return homeWorkUnreadCountListener != null;
    }

    public void setHomeWorkUnreadCountListener(HomeWorkUnreadCountListener listener){
        homeWorkUnreadCountListener = listener;
    }

    /**取消 作业数量回调*/
    public void unregisttHomeWorkUnreadCountListener(){
        homeWorkUnreadCountListener = null;
    }

    /**
     * 作业未读数量变化
     * @param type 状态码
     * @param number 数值
     */
    public void homeworkUnreadCountChange(int type,Integer number){
        switch (type){
            case UHWTYPE_ADD_ONE://加 1
                int homeworkUnreadCount = JSharedPreferenceUtils.getHomeworkUnreadCount()+1;
                number = homeworkUnreadCount;
                JSharedPreferenceUtils.setHomeworkUnreadCount(number);
                if(homeWorkUnreadCountListener != null){
                    homeWorkUnreadCountListener.updataUnreadHomeworkCount(homeworkUnreadCount);
                }
                break;
            case UHWTYPE_RESET://重置
                JSharedPreferenceUtils.setHomeworkUnreadCount(number);
                if(homeWorkUnreadCountListener != null){
                    homeWorkUnreadCountListener.updataUnreadHomeworkCount(number);
                }
                break;
            case UHWTYPE_SUB_ONE:
                int homeworkUnreadCount1 = JSharedPreferenceUtils.getHomeworkUnreadCount()-1;
                number = homeworkUnreadCount1;
                JSharedPreferenceUtils.setHomeworkUnreadCount(number);
                if(homeWorkUnreadCountListener != null){
                    homeWorkUnreadCountListener.updataUnreadHomeworkCount(homeworkUnreadCount1);
                }
                break;
        }
    }

}
