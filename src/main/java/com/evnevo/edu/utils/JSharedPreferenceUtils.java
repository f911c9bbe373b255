/*
 * Stores small app settings and flags in one private SharedPreferences file, through static getter
 * and setter pairs that each look up the file and read or write one key. Writers call apply(), so
 * a later read in the same process sees the new value at once while the disk write happens in the
 * background. Each getter returns a fixed default while its key has never been written, and many
 * boolean ones default to true, so those flags stay on until something writes false. Some keys
 * join a caller's value, such as a path, version, homework id or username, with a fixed part,
 * which gives one stored entry per distinct value.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnevo.edu.App;

import io.rong.imlib.RongIMClient;

/**
 * Holds no instance state. All data lives in the preferences file, so values survive process
 * restarts and every caller shares them.
 */
public class JSharedPreferenceUtils {
    /**
     * File name of the preferences store. Changing it would leave every value already saved under
     * the old name unreachable.
     */
    private static final String NAME = "jsp";
    // maintains the data related to current displaying account
    private static final String PREF_PARENT_FIRST = "parent";
    /**
     * Key for an int count, read back as 0 until it is set.
     */
    private static final String PREF_HOMEWORK_UNREAD_COUNT = "stu_homework_unread_count";
    private static final String PREF_TEACHER_FIRST = "teacher";
    private static final String PREF_EDUCATION_BUREAU_FIRST = "educationBureau";
    // common data part
    private static final String PREF_NEW_COUNT = "edu_new_count";
    private static final String PREF_NETWORK_CHECK = "network_check";
    private static final String STU_STUDY_RECOMMEND = "study_recommend";
    private static final String STU_TEA_SCHOOLTOP = "schooltop";
    private static final String STU_TEA_SCHOOLTOP_HOME = "schooltop_home";
    private static final String TEA_SCHOOL_MSG_INFORM = "school_msg_inform";
    private static final String STU_HOMEWORK_ISREAD = "homework_isread";
    private static final String PREF_ALIAS = "alias";
    private static final String PREF_SHOWED_PERMISSIONS = "showed_permissions";
    private final static String PREF_USERNAME = "username";
    private final static String GUIDE_GROW_UP_NEW = "guide_grow_up_new";
    private final static String SINGLE_DEVICE_TOKEN = "device_token";
    private final static String LOGIN_NAME_LIST = "loginName_list";
    private final static String PREF_AD_PATH = "imagePath";
    private final static String GUIDE_VERSION_CODE = "guide_version_code";
    private final static String GUIDE_METROCARD_1 = "gudie_metrocard_1";
    private final static String GUIDE_METROCARD_2 = "gudie_metrocard_2";
    private final static String PREF_DISK= "net_disk";
    private final static String MENU_URL = "app_url";
    private final static String SHOW_ALERT_HOME = "show_alert_home";
    private final static String KID_INFO_CONFIRMED = "kid_info_confirmed";
    private final static String SHOW_UPDAE_DIALOG = "show_update_dialog";
    /**
     * Used only as a prefix: setNoInstallation and isNoInstallation append a version string to it,
     * one entry per version.
     */
    private final static String IS_NO_INSTALLATION = "vsersion_";
    private final static String UPDATE_NET_MOBILE = "update_net_mobile";
    private final static String SHOW_PUSH_RESOURCE_DIALOG = "show_push_resource_dialog";
    private final static String SHOW_PUSH_RESOURCE_GUIDE = "show_push_resource_guide";
    //新版检查隐私协议 隐私验证提示框：
    private final static String CHECK_USER_POLICY_STR = "check_user_polocy_str";
    //新版检查隐私协议 隐私验证提示框是否内置显示了协议html：
    private final static String SHOW_USER_POLICY_HTML = "show_user_polocy_html";

    /**
     * Fetched again on every call through App.getApp(), so the application object must exist
     * before any method here runs. The platform hands back the same cached instance for the same
     * file name, so the repeated lookup costs little.
     */
    private static SharedPreferences getSharedPreferences() {
        return App.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setHost(String host) {
        SharedPreferences sp = getSharedPreferences();
        // Uses the literal key "HOST", which is not one of the constants above, so any rename has
        // to be made here and in getHost together.
        sp.edit().putString("HOST", host).apply();
    }

    public  static String getHost(){
        SharedPreferences sp = getSharedPreferences();
        // Returns an empty string, never null, when no host has been saved.
        return sp.getString("HOST", "");
    }

    public static void setUsername(String username) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putString(PREF_USERNAME, username).apply();
    }

    public static String getUsername() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(PREF_USERNAME, "");
    }

    public static void setTeacherFirstUse(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(PREF_TEACHER_FIRST, isFirstUse).apply();
    }

    public static boolean getTeacherFirstUse() {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to true, so it reports first use until setTeacherFirstUse(false) is called. The
        // parent and education-bureau flags below behave the same way.
        return sp.getBoolean(PREF_TEACHER_FIRST, true);
    }

    public static void setParentFirstUse(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(PREF_PARENT_FIRST, isFirstUse).apply();
    }

    public static boolean getParentFirstUse() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(PREF_PARENT_FIRST, true);
    }

    public static void setEducationBureauFirstUse(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(PREF_EDUCATION_BUREAU_FIRST, isFirstUse).apply();
    }

    public static boolean getEducationBureauFirstUse() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(PREF_EDUCATION_BUREAU_FIRST, true);
    }


    public static void setEDUNewCount(String count) {
        SharedPreferences sp = getSharedPreferences();
        // Only the exact string "0" stores false. Any other value, including null, "" or "00",
        // stores true: setEDUNewCount("3") stores true, and setEDUNewCount("0") stores false. The
        // constant is on the left of equals, so a null count does not throw.
        if ("0".equals(count)) {
            sp.edit().putBoolean(PREF_NEW_COUNT, false).apply();
        } else {
            sp.edit().putBoolean(PREF_NEW_COUNT, true).apply();
        }
    }

    /**
     * Returns the stored boolean, not a number, and false before setEDUNewCount has ever run.
     */
    public static boolean getEDUNewCount() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(PREF_NEW_COUNT, false);
    }

    /**
     * True until disableCheckNetwork runs. No method in this class writes true back, so the switch
     * is one-way.
     */
    public static boolean shouldCheckNetwork() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(PREF_NETWORK_CHECK, true);
    }

    public static void disableCheckNetwork() {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(PREF_NETWORK_CHECK, false).apply();
    }

    //资源推荐 首次引导展示
    public static void setRecommendFirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(STU_STUDY_RECOMMEND, isFirstUse).apply();
    }

    public static boolean getRecommendFirstShow() {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to true. This and the other first-show getters below report "show" until their
        // setter stores false.
        return sp.getBoolean(STU_STUDY_RECOMMEND, true);
    }

    //榜样榜  首次引导展示
    public static void setSchoolTopFirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(STU_TEA_SCHOOLTOP, isFirstUse).apply();
    }

    public static boolean getSchoolTopFirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(STU_TEA_SCHOOLTOP, true);
    }

    //榜样榜  首次引导展示
    public static void setSchoolTopHomeFirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(STU_TEA_SCHOOLTOP_HOME, isFirstUse).apply();
    }

    public static boolean getSchoolTopHomeFirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(STU_TEA_SCHOOLTOP_HOME, true);
    }

    //班级黑板报，班级通告初次引导
    public static void setSchoolMsgAndInformFirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(TEA_SCHOOL_MSG_INFORM, isFirstUse).apply();
    }

    public static boolean getSchoolMsgAndInformFirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(TEA_SCHOOL_MSG_INFORM, true);
    }

    //作业是否阅读
    public static void setHomeworkIsReadFirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(STU_HOMEWORK_ISREAD, isFirstUse).apply();
    }

    public static boolean getHomeworkIsReadFirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(STU_HOMEWORK_ISREAD, true);
    }

    public static void setAddedAlias(String alias) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putString(PREF_ALIAS, alias).apply();
    }

    public static String getAddedAlias() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(PREF_ALIAS, "");
    }

    /**
     * Defaults to false and flips only through setHasShowedPermissions, which always writes true,
     * so it cannot be reset from here.
     */
    public static boolean hasShowedPermissions() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(PREF_SHOWED_PERMISSIONS, false);
    }

    public static void setHasShowedPermissions() {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(PREF_SHOWED_PERMISSIONS, true).apply();
    }

    /**
     * Returns 0 until setHomeworkUnreadCount stores a value. The setter writes the count as given,
     * with no range check.
     */
    public static int getHomeworkUnreadCount() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getInt(PREF_HOMEWORK_UNREAD_COUNT, 0);
    }

    public static void setHomeworkUnreadCount(int count) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putInt(PREF_HOMEWORK_UNREAD_COUNT, count).apply();
    }


    //贴贴乐引导欢迎页
    public static void setMetroCard1FirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(GUIDE_METROCARD_1, isFirstUse).apply();
    }

    public static boolean getMetroCard1FirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(GUIDE_METROCARD_1, true);
    }

    //贴贴乐引导
    public static void setMetroCard2FirstShow(boolean isFirstUse) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(GUIDE_METROCARD_2, isFirstUse).apply();
    }

    public static boolean getMetroCard2FirstShow() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(GUIDE_METROCARD_2, true);
    }

    //网盘微课提示new
    public static void setNetDiskNewShow(String netDiskPath, boolean flag) {
        SharedPreferences sp = getSharedPreferences();
        // The key is the path plus "_Disk", giving one flag per path. For example, "abc" becomes
        // "abc_Disk", and a null path becomes "null_Disk".
        sp.edit().putBoolean(netDiskPath + "_Disk", flag).apply(); //老师Disk
    }

    public static boolean getNetDiskNewShow(String netDiskPath) {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to true, so every path that has not been stored yet reports the hint as due.
        return sp.getBoolean(netDiskPath + "_Disk", true);
    }

    //成长档案新版升级说明
    public static boolean hasShowedGrowUpNewGuide() {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false, the reverse of the first-show getters: it reports whether the guide
        // has already been shown.
        return sp.getBoolean(GUIDE_GROW_UP_NEW, false);
    }

    public static void setGrowUpNewGuideShowed(boolean isShowed) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(GUIDE_GROW_UP_NEW, isShowed).apply();
    }

    //单点登录
    public static void setDeviceToken(String token) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putString(SINGLE_DEVICE_TOKEN, token).apply();
    }

    public static String getDeviceToken() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(SINGLE_DEVICE_TOKEN, "");
    }

    public static void setLoginNametoList(String loginName) {
        // Appends to the whole stored string without checking for duplicates. Starting from "",
        // adding "a" then "b" stores "a,b,", and adding "a" again stores "a,b,a,". A null name is
        // appended as the text "null".
        StringBuilder sb = new StringBuilder(getLoginNameFromList());
        sb.append(loginName).append(",");
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putString(LOGIN_NAME_LIST, sb.toString()).apply();
    }

    /**
     * Returns the raw comma-separated text with a trailing comma, or "" when empty. Callers have
     * to split it and ignore the last empty part.
     */
    public static String getLoginNameFromList() {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(LOGIN_NAME_LIST, "");
    }

    public static void setAlertOnHomePage(boolean isOnPage) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(SHOW_ALERT_HOME, isOnPage).apply();
    }

    public static boolean isShowAlertOnHomePage() {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false, so the alert stays off until setAlertOnHomePage(true) is called.
        return sp.getBoolean(SHOW_ALERT_HOME, false);
    }

    /**
     * 新版本升级 是否弹框升级
     */
    public static void setShowUpdateDialog(boolean isShowed) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(SHOW_UPDAE_DIALOG, isShowed).apply();
    }

    public static boolean isShowUpdateDialog() {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to true: the update dialog counts as wanted until false is stored.
        return sp.getBoolean(SHOW_UPDAE_DIALOG, true);
    }

    public static void setNoInstallation(String version, boolean isShowed) {
        SharedPreferences sp = getSharedPreferences();
        // The key is IS_NO_INSTALLATION followed by the version, so version "2.1" gets its own
        // entry, separate from version "2.2".
        sp.edit().putBoolean(IS_NO_INSTALLATION + version, isShowed).apply();
    }

    public static boolean isNoInstallation(String version) {
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false for any version that has never been stored.
        return sp.getBoolean(IS_NO_INSTALLATION + version, false);
    }

    /**
     * 版本更新时，使用移动网络，提示是否下载
     */

    public static void setMobileNetAvailable(boolean isAvailable){
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(UPDATE_NET_MOBILE,isAvailable).apply();
    }

    public static boolean getMobileNetAvailable(){
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false until setMobileNetAvailable(true) runs.
        return sp.getBoolean(UPDATE_NET_MOBILE,false);
    }

    public static void setShowPushResourceDialog(String homeworkId,boolean isShow){
        SharedPreferences sp = getSharedPreferences();
        // Here the caller's id comes before the fixed suffix, the reverse of the version key,
        // giving one entry per homework id.
        sp.edit().putBoolean(homeworkId + SHOW_PUSH_RESOURCE_DIALOG,isShow).apply();
    }

    public static boolean isShowPushResourceDialog(String homeworkId){
        SharedPreferences sp = getSharedPreferences();
        // Defaults to true, so the dialog counts as due for each homework id not yet stored.
        return sp.getBoolean(homeworkId + SHOW_PUSH_RESOURCE_DIALOG,true);
    }

    /**
     * 存储当前获取到的IM token
     */
    public static void setIMToken(String username, String token){
        SharedPreferences sp = getSharedPreferences();
        // One token is kept per username under the username plus "_IM". For example, "u1" is
        // stored as "u1_IM", and a second call for the same user overwrites it.
        sp.edit().putString(username + "_IM", token).apply();
    }

    public static String getIMToken(String username){
        SharedPreferences sp = getSharedPreferences();
        // Returns "" when no token has been saved for that username.
        return sp.getString(username + "_IM", "");
    }

    /**
     * 存储当前IM链接状况
     */
    public static void setIMState(int state){
        SharedPreferences sp = getSharedPreferences();
        // Stored under the literal key "IM_state". Values are expected to be RongIMClient
        // connection-status ints, which getIMState compares against.
        sp.edit().putInt("IM_state",state).apply();
    }

    public static int getIMState(){
        SharedPreferences sp = getSharedPreferences();
        // Before any state is stored, this returns the int of the DISCONNECTED connection status,
        // so callers see a disconnected state by default.
        return sp.getInt("IM_state",
                RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getValue());
    }

    /**
     * 新的检查隐私协议提示框只必须显示一次
     */
    public static void setCheckPolicyStr(boolean value){
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(CHECK_USER_POLICY_STR,value).apply();
    }

    public static boolean getCheckPolicyStr(){
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false, so the policy prompt counts as not yet confirmed until
        // setCheckPolicyStr(true) runs.
        return sp.getBoolean(CHECK_USER_POLICY_STR,false);
    }

    public static void setHasShowUserPolicyHtml(boolean value){
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putBoolean(SHOW_USER_POLICY_HTML,value).apply();
    }

    public static boolean getHasShowUserPolicyHtml(){
        SharedPreferences sp = getSharedPreferences();
        // Defaults to false until setHasShowUserPolicyHtml(true) is stored.
        return sp.getBoolean(SHOW_USER_POLICY_HTML,false);
    }
}
