/*
 * Holds one contact or group entry as public mutable fields with no logic. type and
 * isAppFamilyDetailShow are ints, while the other fields, including userCount, are strings.
 */
package com.evnevo.edu.fragment.bean;

public class NewMailListHelpBean {
    public String id;
    public String userID;
    public String groupType;
    public String groupName;
    public int type;
    public String typeName;
    public String addres;
    public String guardian;
    public String departName;
    public String email;
    public String conner;
    public String employeeName;
    public String userType;
    public String userCount;
    public String userPhoto;
    public String genderName;
    public String mobile;
    public String relationship;
    public int isAppFamilyDetailShow;
}
