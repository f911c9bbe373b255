/*
 * Provides a small key-value cache on top of the local database. Objects are stored as Gson JSON
 * strings in JDBBean rows found by key, and read back by parsing that JSON into the requested
 * class. The string helpers below build the keys. Most prefix the current user id through compose
 * so that each user's entries stay separate, while a few return fixed keys shared by everyone on
 * the device. A caller pairs one key helper with both calls, for example save(getMenu(), data) and
 * later get(getMenu(), cls).
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.JDBBean;

import java.util.List;

public class JDBUtils {
    /**
     * Updates the first row with this key if one exists, or otherwise creates one. The write is
     * skipped when the new JSON equals the stored value. Gson serialises null as the text "null",
     * so saving null stores that literal.
     */
    public static void save(String key ,Object o) {
        Gson gson = new Gson() ;
        String s = gson.toJson(o);
        List<JDBBean> query = App.getSql().query(new QueryBuilder(JDBBean.class).whereEquals("key", key));
        JDBBean beanbyKey = null ;
        if(query.size()==0) {
            beanbyKey = new JDBBean(key, s);
        }else {
            beanbyKey = query.get(0);
            if(TextUtils.equals(beanbyKey.getValue() , s)) {
                return;
            }
            beanbyKey.setValue(s);
        }
        App.getSql().save(beanbyKey);
    }

    /**
     * Returns null when no row has the key. Otherwise it parses the stored JSON into cls, which
     * also yields null for a stored "null".
     */
    public static <T> T  get(String key , Class<T> cls) {
        List<JDBBean> query = App.getSql().query(new QueryBuilder(JDBBean.class).whereEquals("key", key));
        if(query.size() == 0){
            return null ;
        }
        JDBBean beanbyKey = query.get(0);
        Gson gson = new Gson() ;
        String value = beanbyKey.getValue();
        return gson.fromJson(value, cls);
    }

    /**
     * Deletes every cached entry for all users, including the unprefixed shared keys.
     */
    public static void clear() {
        App.getSql().deleteAll(JDBBean.class);
    }

    //////所有的key

    private  static String compose(String key){
        // Joins the two strings with no separator: user "u1" and key "Menu" give "u1Menu". A null
        // user id becomes "nullMenu" under Java string concatenation.
        String userId = RoleUtils.getUserId();
        return userId+key;
    }

    public static String getEduMemoryLabels() {
        return compose( "EduMemoryLabels");
    }

    public static String getEduMemory() {
        return compose( "EduMemory");
    }

    public static String getHomeWorkTitle() {
        return compose( "HomeWorkTitle");
    }

    public static String getHomeWork(String studentId) {
        // The student id is appended after the fixed word, so keys differ per student as well as
        // per user: user "u1" with student "s9" gives "u1HomeWorks9".
        return compose( "HomeWork"+studentId);
    }
    public static String getHomeWorkResource(String studentId) {
        return compose( "HomeWorkResource"+studentId);
    }

    /**
     * This and the next few keys carry no user prefix, so every login on the device reads and
     * overwrites the same entry.
     */
    public static String getAccount(){
        return "Account" ;
    }

    public static String getRole(){
        return "Role" ;
    }

    public static String getUnitIDForHeader(){
        return "UnitIDForHeader" ;
    }

    public static String getGuideVersionCode(){
        return "guideVersionCode" ;
    }

    public static String getStudyHome(){
        return compose( "StudyHome");
    }

    public static String getSchoolMsg(){
        return compose( "SchoolMsg");
    }

    public static String getISendNotice() {
        return compose( "ISendNotice");
    }

    public static String getTeacherSchoolMsg(){
        return compose( "TeacherSchoolMsg");
    }

    public static String getLittleHelp(){
        return compose( "LittleHelp");
    }

    public static String getOffice(String parentMenuId){
        // A null or empty parentMenuId yields the bare "Office" key. Otherwise "&parentMenuId="
        // and the id are appended: user "u1" with id "7" gives "u1Office&parentMenuId=7".
        return compose( "Office"+(TextUtils.isEmpty(parentMenuId)?"":"&parentMenuId="+parentMenuId));
    }

    public static String getAddressList(){
        return compose( "AddressList");
    }
    public static String getApkUpdate(){
        return compose( "ApkUpdate");
    }

    /**
     * 废弃
     * @return
     */
    @Deprecated
    public static String getStudyReversion(){
        // The key text is what existing rows are stored under, so changing its spelling would
        // orphan entries already cached.
        return compose( "StydyReversion");
    }
    public static String getStudyReversion2(){
        return compose( "StydyReversion2");
    }

    public static String getMainStudyRS(){
        return compose( "MainStudyRS");
    }

    public static String getMyGroupBean() {
        // Unprefixed, so this entry is shared by all users on the device.
        return  "getMyGroupBean";
    }

    public static String getClassGroupBean() {
        return  "getClassGroupBean";
    }

    public static String getTeachListBean(){
        return  "getTeachListBean";
    }

    public static String getAdressListDatabean(String cacheId){
        return compose("getAdressListDatabean"+cacheId);
    }

    public static String getGroupInfomsgBean(String depart) {
         // The different fixed words "group", "classID" and "depart" keep these three lookups
         // apart even when the ids passed in are equal.
         return compose(  "group"+depart);
    }

    public static String getClassGroupInfomsgBean(String classID){
        return compose(  "classID"+classID);
    }

    public static String getUnitDepartUserBean(String term){
        return  compose(  "depart"+term);
    }

    public static String getUnitDepartBean(){
        return  "getUnitDepartBean";
    }
    public static String getGradeBean(){
        return  compose("GradeBean");
    }

    public static String getSchoolMsg2(){
        return compose( "SchoolMsg2");
    }

    /**
     * Package-private, unlike the other key helpers, so only classes in this package can build
     * this key.
     */
    static String getOperationLogBean() {
        return  compose(  "OperationLogBean");
    }

    public static String getCollectImgId() {//homepage 轮播图 id
        return "id" ;
    }

    public static String getGuardianPassword() {
        return compose("GuardianPassword");
    }

    public static String getMenu() {
        return compose( "Menu");
    }

    public static String getAttendance(){
        return compose( "attendance");
    }

    public static String getTchMainPageBaseData(){
        // The stored key text differs from the method name, and the teacher and student variants
        // differ only by the "_stu" suffix.
        return compose("resource_push_base");
    }
    public static String getStuMainPageBaseData(){
        return compose("resource_push_base_stu");
    }
}
