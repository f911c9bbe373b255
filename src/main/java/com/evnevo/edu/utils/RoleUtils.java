/*
 * Gives the rest of the app static read and write access to the signed-in user's profile. The
 * profile is kept as a RoleBean record under the key from JDBUtils.getRole(), and a separate
 * AccountBean record under JDBUtils.getAccount() lists several roles. Nothing is cached here: each
 * getter reads the stored record afresh through getUser(). Each RoleBean setter reads the user,
 * changes one field on it (or on its nested FaUserInfoBean), puts it back on a freshly read
 * RoleBean and saves the whole record. Getters fall back to an empty string, false, -1 or null
 * when no user is stored, and setters then return false without writing anything.
 */
package com.evnevo.edu.utils;

import android.text.TextUtils;

import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.RoleBean;

import java.util.List;

/**
 * Holds no fields or state of its own, so each call stands alone against storage; two calls in a
 * row can see different records if a save happens between them.
 */
public class RoleUtils {

    /**
     * Counts as logged in whenever a RoleBean record can be read, without checking that it holds a
     * user, so this can return true while getUser() still returns null and the getters fall back
     * to their defaults.
     */
    public static boolean isLogged() {
        return JDBUtils.get(JDBUtils.getRole(), RoleBean.class) != null;
    }

    /**
     * Central read used by most other methods: it loads the RoleBean from storage on every call
     * and unwraps its user, so null means either no record or a record without a user.
     */
    public static RoleBean.UserBean getUser() {
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        if (roleBean == null) {
            return null;
        }
        return roleBean.getUser();
    }

    /**
     * Returns an empty string rather than null when logged out, which lets setMutilRolePhotoPath
     * and getUnitName call equals on the result directly.
     */
    public static String getUserId() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getUserID();
    }

    public static String getImRight() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getImRight();
    }

    /**
     * Boolean getters like this one report false when no user is stored, so a logged-out state
     * looks the same as a stored user whose flag is false.
     */
    public static boolean getHeadmaster() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        return user.isHeadmaster();
    }

    /**
     * Like most string getters here, this returns "" when logged out, so an empty result does not
     * by itself show whether a user is stored.
     */
    public static String getUBirthday() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getBirthday();
    }


    public static String getEdu() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEducationLevel();
    }


    public static String getMarriage() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getMarriage();
    }


    public static String getNation() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getNation();
    }


    public static String getEdunitID() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEdunitID();
    }

    /**
     * Setters in this class follow the same steps: read the user, return false if it is absent,
     * change one field, read the RoleBean again, put the changed user on it and save it under the
     * role key. True means a user was found and the save call was made.
     */
    public static boolean setImRight(String ImRight) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setImRight(ImRight);
        // The record is read a second time and the modified user is set on it, so the saved record
        // carries the change whether or not this read returns the same object that getUser()
        // worked on.
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        // Writes the record back under the same key that getUser() reads, which is what makes the
        // new value visible to the next getter call.
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Stores the value that getEdunitID reads back; like the other setters it returns false and
     * writes nothing when no user is stored.
     */
    public static boolean setEdunitID(String Edunitid) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEdunitID(Edunitid);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Converts the stored user type with String.valueOf so callers compare text. isStudentAccount
     * and isEducationBureau test this result against "3" and "1", and the logged-out value ""
     * matches neither.
     */
    public static String getUserType() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return String.valueOf(user.getUserType());
    }

    public static boolean setIsAppFamilyDetailShow(int flag) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setIsAppFamilyDetailShow(flag);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Returns -1 when no user is stored, so callers can tell the logged-out case apart from a
     * stored flag as long as -1 is never stored as a flag itself.
     */
    public static int getIsAppFamilyDetailShow() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return -1;
        }
        return user.getIsAppFamilyDetailShow();
    }

    /**
     * Writes into the user's sysRemind field, the same field getLitterHelperNotice reads, so the
     * method names and the bean field differ but refer to one value.
     */
    public static boolean setLitterHelperNotice(String litterHelperNotice) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setSysRemind(litterHelperNotice);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static String getLitterHelperNotice() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getSysRemind();
    }


    /**
     * Returns "" when logged out, so callers see an empty token rather than null.
     */
    public static String getToken() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getToken();
    }

    public static String getEmpID() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEmpID();
    }

    public static String getEmpName() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEmpName();
    }

    /**
     * Changes the user's own employee name in the RoleBean; setFaEmpName changes the separate name
     * inside FaUserInfo.
     */
    public static boolean setEmpName(String empName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEmpName(empName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static String getUsername() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getUserName();
    }


    public static boolean setShowTchResource(boolean showTchResource) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setShowTchResource(showTchResource);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean getIsShowTchResource() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        return user.isShowTchResource();
    }

    /**
     * Writes the user name on the RoleBean user; setFaUserName writes the one held in the nested
     * FaUserInfoBean instead.
     */
    public static boolean setUsername(String username) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setUserName(username);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static String getPhotoPath() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPhotoPath();
    }

    public static String getPhotoLarge() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPhotoLarge();
    }

    public static String getPhotoSmall() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPhotoSmall();
    }

    /**
     * Like getUserType, turns the stored value into text with String.valueOf, while setSex takes
     * an int, so a value written as 2 reads back as "2".
     */
    public static String getSex() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return String.valueOf(user.getSex());
    }

    public static String getEdunitName() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEdunitName();
    }

    public static boolean setEdunitName(String edunitName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEdunitName(edunitName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static String getGradeName() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getGradeName();
    }

    public static boolean setGradeName(String gradeName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setGradeName(gradeName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static String getDataUrl() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getDataUrl();
    }

    /**
     * Changing the ID here also changes which account entries setMutilRolePhotoPath and
     * getUnitName match, since both compare entries against getUserId().
     */
    public static boolean setUserID(String userID) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setUserID(userID);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setDataUrl(String dataUrl) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setDataUrl(dataUrl);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static String getDepName() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getDepName();
    }

    public static boolean setDepName(String depName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setDepName(depName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static String getCornet() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getCornet();
    }

    public static String getEmail() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getEmail();
    }


    public static String getMobile() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getMobile();
    }


    public static String getHomeAddress() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getHomeAddress();
    }


    public static String getPassword() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPassword();
    }

    /**
     * Changes the user's password on the RoleBean; the password inside FaUserInfo is changed
     * separately through setFaPassword.
     */
    public static boolean setPassword(String password) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPassword(password);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Unlike the other string getters, this returns null rather than "" when no user is stored, so
     * callers must null-check this one.
     */
    public static String getWorkTimeRemind() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return null;
        }
        return user.getWorkTimeRemind();
    }

    public static String getNodisturb() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getNodisturb();
    }


    /**
     * This class offers no setters for the four morning and afternoon no-remind values; it only
     * reads them from the stored user.
     */
    public static String getAmNoRemindStart() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getAmNoRemindStart();
    }


    public static String getAmNoRemindEnd() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getAmNoRemindEnd();
    }


    public static String getPmNoRemindStart() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPmNoRemindStart();
    }


    public static String getPmNoRemindEnd() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getPmNoRemindEnd();
    }


    public static String getNodisturbStart() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getNodisturbStart();
    }

    public static String getNodisturbEnd() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getNodisturbEnd();
    }

    public static String getSmsEndDate() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getSmsEndDate();
    }

    /**
     * Returns the user's about field, as getHelperUrl returns the helper field; both fall back to
     * "" when logged out.
     */
    public static String getAbloutUrl() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getAbout();
    }

    public static String getHelperUrl() {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return "";
        }
        return user.getHelper();
    }


    public static boolean setCornet(String cornet) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setCornet(cornet);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setEmail(String email) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEmail(email);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static boolean setHomeAddress(String homeAddress) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setHomeAddress(homeAddress);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Takes the numeric value that getSex later hands back as text.
     */
    public static boolean setSex(int sex) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setSex(sex);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static boolean setBirthday(String birthday) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setBirthday(birthday);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static boolean setMarriage(String marriage) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setMarriage(marriage);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setEdu(String educationLevel) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setEducationLevel(educationLevel);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setNation(String nation) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNation(nation);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setNodisturb(String nodisturb) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturb(nodisturb);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    /**
     * Replaces the token on the stored user; getToken returns the new value on its next call
     * because it reads the saved record.
     */
    public static boolean setToken(String token) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setToken(token);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static boolean setWorkTimeRemind(String WorkTimeRemind) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setWorkTimeRemind(WorkTimeRemind);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    /**
     * Stores the start of the do-not-disturb span as given; no format check is made in this
     * method.
     */
    public static boolean setNodisturbStart(String nodistrTurbStart) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturbStart(nodistrTurbStart);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    public static boolean setNodisturbEnd(String nodistrTurbEnd) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setNodisturbEnd(nodistrTurbEnd);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * TextUtils.equals accepts a null on either side and here compares the text form of the user
     * type with "3". When logged out getUserType gives "" and the result is false.
     */
    public static boolean isStudentAccount() {
        return TextUtils.equals(getUserType(), "3");
    }

    /**
     * Same comparison as isStudentAccount but against "1"; both read the user type through
     * getUserType, so both are false when logged out.
     */
    public static boolean isEducationBureau() {
        return TextUtils.equals(getUserType(), "1");
    }


    /**
     * Only updates the RoleBean user; the per-role photo in the account record is changed by
     * setMutilRolePhotoPath.
     */
    public static boolean setPhotoPath(String photoPath) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoPath(photoPath);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setPhotoSmall(String photoSmall) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoSmall(photoSmall);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    public static boolean setPhotoLarge(String photoLarge) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        user.setPhotoLarge(photoLarge);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Reads the separate account record stored under JDBUtils.getAccount(); it is not part of the
     * RoleBean, so it can be present or missing whatever the role record holds.
     */
    public static AccountBean getMutilRoleListBean() {
        return JDBUtils.get(JDBUtils.getAccount(), AccountBean.class);
    }

    /**
     * Updates the photo path on every role entry whose user ID equals the current user's ID, then
     * saves the account record. It returns true even when no entry matched, so true only means the
     * account record was present.
     */
    public static boolean setMutilRolePhotoPath(String photoPath) {
        AccountBean accountBean = getMutilRoleListBean();

        if (accountBean == null) {
            return false;
        }
        List<AccountBean.MutilRoleListBean> mutilRoleList = accountBean.getMutilRoleList();
        for (AccountBean.MutilRoleListBean mutilRoleListBean : mutilRoleList) {
            // getUserId() is evaluated once per entry, reading the role record from storage each
            // time; when logged out it yields "", so only entries whose user ID is "" would match.
            if (getUserId().equals(mutilRoleListBean.getUserID())) {
                mutilRoleListBean.setPhotoPath(photoPath);
            }
        }
        // Saved under the account key, not the role key, so the user's own photoPath in the
        // RoleBean is left as it was; setPhotoPath updates that one.
        JDBUtils.save(JDBUtils.getAccount(), accountBean);
        return true;

    }

    /**
     * Looks up the current user's entry in the account record and returns its unit name, stopping
     * at the first match. Null comes back both when the account record is missing and when no
     * entry matches, unlike getEdunitName which reads the RoleBean and returns "" when logged out.
     */
    public static String getUnitName() {
        AccountBean accountBean = getMutilRoleListBean();

        if (accountBean == null) {
            return null;
        }

        List<AccountBean.MutilRoleListBean> mutilRoleList = accountBean.getMutilRoleList();
        for (AccountBean.MutilRoleListBean mutilRoleListBean : mutilRoleList) {
            if (getUserId().equals(mutilRoleListBean.getUserID())) {
                return mutilRoleListBean.getUnitName();
            }
        }
        return null;

    }


    /**
     * Reads storage twice, once for the null check and once to fetch FaUserInfo, and returns ""
     * when either the user or its nested FaUserInfoBean is missing.
     */
    public static String getFaUserName(){
        if (getUser() == null){
            return "";
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = getUser().getFaUserInfo();
        if (faUserInfo == null) {
            return "";
        }
        return faUserInfo.getUserName();
    }
    /**
     * FaUserInfo setters share this pattern but need both the user and its nested FaUserInfoBean;
     * they never create a missing FaUserInfoBean, so false here can mean either one is absent.
     */
    public static boolean setFaUserName(String userName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = user.getFaUserInfo();
        if (faUserInfo == null) {
            return false;
        }
        faUserInfo.setUserName(userName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        // The nested bean is set back on the user and the user on the freshly read record, so the
        // saved RoleBean carries the change however these objects relate to the stored ones.
        user.setFaUserInfo(faUserInfo);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }



    /**
     * This class has no getter for this value; callers read it through the bean returned by
     * getFaUser().
     */
    public static boolean setFaEmpName(String empName) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = user.getFaUserInfo();
        if (faUserInfo == null) {
            return false;
        }
        faUserInfo.setEmpName(empName);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        user.setFaUserInfo(faUserInfo);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }


    /**
     * Follows getFaUserName: two reads of storage and "" when the user or its FaUserInfoBean is
     * missing.
     */
    public static String getFaMobile(){
        if (getUser() == null){
            return "";
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = getUser().getFaUserInfo();
        if (faUserInfo == null) {
            return "";
        }
        return faUserInfo.getMobile();
    }
    /**
     * Returns false without saving when the user has no FaUserInfoBean, so a mobile number cannot
     * be added to a user that lacks one.
     */
    public static boolean setFaMobile(String mobile) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = user.getFaUserInfo();
        if (faUserInfo == null) {
            return false;
        }
        faUserInfo.setMobile(mobile);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        user.setFaUserInfo(faUserInfo);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Returns the ID held in FaUserInfo, which is separate from the ID getUserId returns and is
     * not used when matching account entries.
     */
    public static String getFaUserID(){
        if (getUser() == null){
            return "";
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = getUser().getFaUserInfo();
        if (faUserInfo == null) {
            return "";
        }
        return faUserInfo.getUserID();
    }
    public static boolean setFaUserID(String userID) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = user.getFaUserInfo();
        if (faUserInfo == null) {
            return false;
        }
        faUserInfo.setUserID(userID);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        user.setFaUserInfo(faUserInfo);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }
    /**
     * Falls back to "" in the same two missing cases as the other FaUserInfo getters.
     */
    public static String getFaPassword(){
        if (getUser() == null){
            return "";
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = getUser().getFaUserInfo();
        if (faUserInfo == null) {
            return "";
        }
        return faUserInfo.getPassword();
    }
    public static boolean setFaPassword(String password) {
        RoleBean.UserBean user = getUser();
        if (user == null) {
            return false;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = user.getFaUserInfo();
        if (faUserInfo == null) {
            return false;
        }
        faUserInfo.setPassword(password);
        RoleBean roleBean = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        user.setFaUserInfo(faUserInfo);
        roleBean.setUser(user);
        JDBUtils.save(JDBUtils.getRole(), roleBean);
        return true;
    }

    /**
     * Returns the nested bean itself rather than one field, or null when the user or the bean is
     * missing, so callers must check before reading its fields; like the other FaUserInfo getters
     * it reads storage twice.
     */
    public static RoleBean.UserBean.FaUserInfoBean getFaUser() {
        if (getUser() == null) {
            return null;
        }
        RoleBean.UserBean.FaUserInfoBean faUserInfo = getUser().getFaUserInfo();
        if (faUserInfo == null) {
            return null;
        }
        return faUserInfo;
    }

}
