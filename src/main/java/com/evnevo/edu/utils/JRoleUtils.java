/*
 * Exposes the logged-in user's stored profile as static getters and setters, all backed by the
 * local database reached through App.getSql(). Every profile read goes through getUser, which
 * queries the JRoleBean rows again on each call and uses the first one, so nothing is cached here
 * and a value always reflects what was last saved. Text getters return an empty string when no row
 * exists, while the menu list, work-reminder, unit-name and whole-object getters return null
 * instead. Setters load the user, change one field and save it back, returning false when there is
 * no user. The unit-name and parent-account helpers draw on data beyond the plain fields: the
 * separately stored JAccountBean rows and the nested parent info.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.evnevo.edu.App;
import com.evnevo.edu.module.bean.JAccountBean;
import com.evnevo.edu.module.bean.JRoleBean;

import java.util.List;

/**
 * description 用户参数存取封装工具类
 */
public class JRoleUtils {

    /**
     * description: 判断是否已经登陆，仅判断数据库中是否存在JRoleBean实体对象，具体是否登录成功还需开发者自己判断
     */
    public static boolean isLogged() {
        // Counts rows rather than loading them; after clear() the count drops to 0 and this
        // returns false.
        return App.getSql().queryCount(JRoleBean.class) > 0;
    }

    /**
     * description: 获取JRoleBean实体对象的用户信息(即user对象)
     */
    public static JRoleBean.UserBean getUser() {
        // A fresh query runs on every call, so each getter below costs one database read; when
        // several rows are stored, only the first one returned is used.
        List<JRoleBean> list = App.getSql().query(JRoleBean.class);
        // No stored role means no user; each caller turns this null into its own default.
        if (list.size() == 0) {
            return null;
        }
        JRoleBean roleBean = list.get(0);
        return roleBean.getUser();
    }

    /**
     * 获取用户ID
     *
     * @return 默认为空字符串
     */
    public static String getUserId() {
        JRoleBean.UserBean user = getUser();
        // A missing user yields "" rather than null, so callers can compare or concatenate without
        // a null check; otherwise the field is returned as stored.
        return user == null ? "" : user.getUserID();
    }

    /**
     * 获取教育单位ID
     *
     * @return 默认为空字符串
     */
    public static String getEdunitID() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getEdunitID();
    }

    /**
     * 获取用户类型
     *
     * @return 默认返回空字符串
     */
    public static String getUserType() {
        JRoleBean.UserBean user = getUser();
        // The type is turned into text with String.valueOf, so a stored type of 3 becomes "3", the
        // exact string isStudentAccount compares against.
        return user == null ? "" : String.valueOf(user.getUserType());
    }

    /**
     * 获取服务端下发的Token
     *
     * @return 默认为空字符串
     */
    public static String getToken() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getToken();
    }

    /**
     * 获取员工号
     *
     * @return 默认为空字符串
     */
    public static String getEmpID() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getEmpID();
    }

    /**
     * 获取员工姓名
     *
     * @return 默认为空字符串
     */
    public static String getEmpName() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getEmpName();
    }

    /**
     * 获取用户名
     *
     * @return 默认为空字符串
     */
    public static String getUsername() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getUserName();
    }

    /**
     * 获取用户头像路径
     *
     * @return 默认为空字符串
     */
    public static String getPhotoPath() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPhotoPath();
    }

    /**
     * 获取用户头像大图
     *
     * @return 默认为空字符串
     */
    public static String getPhotoLarge() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPhotoLarge();
    }

    /**
     * 获取用户头像小图
     *
     * @return 默认为空字符串
     */
    public static String getPhotoSmall() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPhotoSmall();
    }

    /**
     * 获取用户性别
     *
     * @return 默认为空字符串
     */
    public static String getSex() {
        JRoleBean.UserBean user = getUser();
        // Converted the same way as the user type, so a value saved through setSex(1) reads back
        // as "1".
        return user == null ? "" : String.valueOf(user.getSex());
    }

    /**
     * 获取教育单位名称
     *
     * @return 默认为空字符串
     */
    public static String getEdunitName() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getEdunitName();
    }

    /**
     * 获取登录部门名称
     *
     * @return 默认为空字符串
     */
    public static String getDepName() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getDepName();
    }

    /**
     * 获取校园卡号
     *
     * @return 默认为空字符串
     */
    public static String getCornet() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getCornet();
    }

    /**
     * 获取邮箱
     *
     * @return 默认为空字符串
     */
    public static String getEmail() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getEmail();
    }

    /**
     * 获取手机
     *
     * @return 默认为空字符串
     */
    public static String getMobile() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getMobile();
    }

    /**
     * 获取家庭住址
     *
     * @return 默认为空字符串
     */
    public static String getHomeAddress() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getHomeAddress();
    }

    /**
     * 获取菜单列表
     */
    public static List<JRoleBean.UserBean.MuneListBean> getMenuList() {
        JRoleBean.UserBean user = getUser();
        // Unlike the text getters, a missing user gives null rather than an empty list, so callers
        // must null-check before iterating.
        return user == null ? null : user.getMuneList();
    }

    /**
     * 获取用户密码
     *
     * @return 默认为空字符串
     */
    public static String getPassword() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPassword();
    }

    /**
     * 获取是否接受工作提醒
     *
     * @return 默认为null
     */
    public static String getWorkTimeRemind() {
        JRoleBean.UserBean user = getUser();
        // Returns null rather than "" when there is no user, so callers must handle null here.
        return user == null ? null : user.getWorkTimeRemind();
    }

    /**
     * 获取重要短信发送开关
     *
     * @return 默认为空字符串
     */
    public static String getNodisturb() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getNodisturb();
    }

    /**
     * 获取上午消息免打扰开始时间
     *
     * @return 默认为空字符串
     */
    public static String getAmNoRemindStart() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getAmNoRemindStart();
    }

    /**
     * 获取上午消息免打扰结束时间
     *
     * @return 默认为空字符串
     */
    public static String getAmNoRemindEnd() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getAmNoRemindEnd();
    }

    /**
     * 获取下午消息免打扰开始时间
     *
     * @return 默认为空字符串
     */
    public static String getPmNoRemindStart() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPmNoRemindStart();
    }

    /**
     * 获取下午消息免打扰结束时间
     *
     * @return 默认为空字符串
     */
    public static String getPmNoRemindEnd() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getPmNoRemindEnd();
    }


    /**
     * 获取短信发送开始时间
     *
     * @return 默认为空字符串
     */
    public static String getNodisturbStart() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getNodisturbStart();
    }

    /**
     * 获取短信发送结束时间
     *
     * @return 默认为空字符串
     */
    public static String getNodisturbEnd() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getNodisturbEnd();
    }

    /**
     * 获取短信到期时间
     *
     * @return 默认为空字符串
     */
    public static String getSmsEndDate() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getSmsEndDate();
    }

    /**
     * 获取我的页面关于的H5地址
     *
     * @return 默认为空字符串
     */
    public static String getAbloutUrl() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getAbout();
    }

    /**
     * 获取我的页面帮助的H5地址
     *
     * @return 默认为空字符串
     */
    public static String getHelperUrl() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getHelper();
    }

    /**
     * 保存用户密码(同步修改内存和数据库中的密码)
     *
     * @param password
     * @return 没有用户时返回false
     */
    public static boolean setPassword(String password) {
        // Each setter reloads the user from the database, changes one field on that copy and then
        // writes it back with save.
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            // With no stored user nothing is written, and false tells the caller the value was not
            // kept.
            return false;
        }
        user.setPassword(password);
        // getUser hands back a freshly queried object, so without this save the change would
        // vanish with the local variable and the next getter would read the old value.
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存校园卡号(同步修改内存和数据库中的数据)
     *
     * @param cornet
     * @return 没有用户时返回false
     */
    public static boolean setCornet(String cornet) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setCornet(cornet);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存邮箱(同步修改内存和数据库中的数据)
     *
     * @param email
     * @return 没有用户时返回false
     */
    public static boolean setEmail(String email) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEmail(email);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存家庭住址(同步修改内存和数据库中的数据)
     *
     * @param homeAddress
     * @return 没有用户时返回false
     */
    public static boolean setHomeAddress(String homeAddress) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setHomeAddress(homeAddress);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存性别(同步修改内存和数据库中的数据)
     *
     * @param sex
     * @return 没有用户时返回false
     */
    public static boolean setSex(int sex) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setSex(sex);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存是否接收通知消息
     *
     * @param nodisturb
     * @return 没有用户时返回false
     */
    public static boolean setNodisturb(String nodisturb) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturb(nodisturb);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存是否接受工作提醒
     *
     * @param workTimeRemind
     * @return 没有用户时返回false
     */
    public static boolean setWorkTimeRemind(String workTimeRemind) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setWorkTimeRemind(workTimeRemind);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存短信发送开始时间
     *
     * @param nodisturbStart
     */
    public static boolean setNodisturbStart(String nodisturbStart) {
        // Returns false when no user is stored and true after saving, like the other setters.
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturbStart(nodisturbStart);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存短信发送结束时间
     *
     * @param nodisturbEnd
     */
    public static boolean setNodisturbEnd(String nodisturbEnd) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturbEnd(nodisturbEnd);
        App.getSql().save(user);
        return true;
    }

    /**
     * 判断当前登录账户是否为UserType为3的学生用户
     */
    public static boolean isStudentAccount() {
        // getUserType gives "" when no user is stored, so a logged-out state is never a student;
        // TextUtils.equals also accepts null on either side.
        return TextUtils.equals(getUserType(), "3");
    }

    /**
     * description: 清除保存的全部role和user
     */
    public static void clear() {
        // Removes every JRoleBean row, after which isLogged is false and all getters return their
        // defaults; the JAccountBean rows read by getMutilRoleListBean are not touched here.
        App.getSql().deleteAll(JRoleBean.class);
    }

    /**
     * 保存用户头像路径
     *
     * @param photoPath
     * @return 没有用户时返回false
     */
    public static boolean setPhotoPath(String photoPath) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoPath(photoPath);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存用户头像小图
     *
     * @param photoSmall
     * @return 没有用户时返回false
     */
    public static boolean setPhotoSmall(String photoSmall) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoSmall(photoSmall);
        App.getSql().save(user);
        return true;
    }

    /**
     * 保存用户头像大图
     *
     * @param photoLarge
     * @return 没有用户时返回false
     */
    public static boolean setPhotoLarge(String photoLarge) {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoLarge(photoLarge);
        App.getSql().save(user);
        return true;
    }

    //返回保存在本地的多角色账户信息
    public static JAccountBean getMutilRoleListBean() {
        // Uses the same first-row rule as getUser, but for the multi-role account data; returns
        // null when none is stored.
        List<JAccountBean> list = App.getSql().query(JAccountBean.class);
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    //返回当前登录用户的学校名称
    public static String getUnitName() {
        // Returns null, not "", when there is no account data or when no role matches the current
        // user.
        JAccountBean accountBean = getMutilRoleListBean();
        if (accountBean == null) {
            return null;
        }
        List<JAccountBean.MutilRoleListBean> roleList = accountBean.getMutilRoleList();
        // Scans the roles in order and returns the unit of the first one whose user ID equals the
        // current one; for example, roles {a: School X, b: School Y} with current user b give
        // School Y.
        for (JAccountBean.MutilRoleListBean roleBean : roleList) {
            String userId = JRoleUtils.getUserId();
            String id = roleBean.getUserID();
            if (userId.equals(id)) {
                return roleBean.getUnitName();
            }
        }
        return null;
    }

    /**
     * 获取当前环境的广告页url
     *
     * @return 默认为空字符串
     */
    public static String getAdUrl() {
        JRoleBean.UserBean user = getUser();
        return user == null ? "" : user.getAdUrl();
    }

    //获取父账户名称
    public static String getFaUserName() {
        // Two fallbacks: "" when no user is stored and "" when the user has no parent-account
        // info; otherwise the parent's name is returned as stored.
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        JRoleBean.UserBean.FaUserInfoBean userInfoBean = user.getFaUserInfo();
        if (userInfoBean == null) {
            return "";
        } else {
            return userInfoBean.getUserName();
        }
    }

    //获取父账户注册手机
    public static String getFaMobile() {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        JRoleBean.UserBean.FaUserInfoBean userInfoBean = user.getFaUserInfo();
        if (userInfoBean == null) {
            return "";
        } else {
            return userInfoBean.getMobile();
        }
    }

    /**
     * 获取父账户id
     */
    public static String getFaUserID() {
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        JRoleBean.UserBean.FaUserInfoBean userItem = user.getFaUserInfo();
        if (userItem == null) {
            return "";
        } else {
            return userItem.getUserID();
        }
    }

    /**
     * Returns the parent-account object itself, or null when there is no stored user or that user
     * has no parent info.
     */
    public static JRoleBean.UserBean.FaUserInfoBean getFaUser(){
        JRoleBean.UserBean user = getUser();
        if (user == null) {
            return null;
        }
        JRoleBean.UserBean.FaUserInfoBean userItem = user.getFaUserInfo();
        if (userItem == null) {
            return null;
        } else {
            return userItem;
        }
    }
}
