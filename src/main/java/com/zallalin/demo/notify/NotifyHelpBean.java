/*
 * Carries one entry of a notification recipient tree across Parcel boundaries and into
 * collections, and compares entries. The Parcel constructor reads the fields in the exact order
 * that writeToParcel writes them. Most string getters pass their field through checkNotEmpty
 * before returning it. equals picks its rule from the argument's typeFlag, and hashCode mixes only
 * typeFlag with the id from getId.
 */
package com.zallalin.demo.notify;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.utils.JPreditionUtils;

public class NotifyHelpBean implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so that constructor must keep
     * the write order.
     */
    public static final Creator<NotifyHelpBean> CREATOR = new Creator<NotifyHelpBean>() {
        @Override
        public NotifyHelpBean createFromParcel(Parcel in) {
            return new NotifyHelpBean(in);
        }

        @Override
        public NotifyHelpBean[] newArray(int size) {
            return new NotifyHelpBean[size];
        }
    };


    private int whereFrom;// 数据来源：0 Database；1 Server

    private int level;// 由 fatherID 中 "@" 分隔的段数得出

    private int typeFlag;/*0 部门、-1 父级部门、1 教师( 人员 )、2 学生*/
    private String fatherID;/*父级*/
    private String fatherName;/*部门名字*/
    private String id; /*自己*/
    private String groupName;/*用户名*/

    private int userCount; // 部门下用户的数量
    private String groupType;// 通知分组类型
    private String empName; // 仅老师通知使用empName
    private String photoPath; // 人员图标

    /**
     * Defaults to true, so an entry made with the no-arg constructor is matched on fatherID in
     * equals until this is switched off.
     */
    private boolean compareFatherID = true;

    /**
     * 学生 用户不使用该字段
     */
    private String classBaseID;

    public NotifyHelpBean() {

    }

    /**
     * Reads in the same sequence as writeToParcel; adding, removing or reordering a field in one
     * method without the other shifts every later value.
     */
    protected NotifyHelpBean(Parcel in) {
        this.whereFrom = in.readInt();
        this.level = in.readInt();
        this.typeFlag = in.readInt();
        this.fatherID = in.readString();
        this.fatherName = in.readString();
        this.id = in.readString();
        this.groupName = in.readString();

        this.userCount = in.readInt();
        this.groupType = in.readString();
        this.empName = in.readString();
        this.photoPath = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written in writeToParcel.
        this.compareFatherID = in.readByte()==0?false:true;
        this.classBaseID = in.readString();
    }

    public int getLevel() {
        // The level is recomputed from fatherID on every call and overwrites any value given to
        // setLevel, so fatherID must be non-null here. For example, "a@b@c" gives 3, "a@b@" gives
        // 2 because split drops trailing empty parts, and "" gives 1.
        level = fatherID.split("@").length;
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFatherName() {
        return JPreditionUtils.checkNotEmpty(fatherName);
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }


    public String getFatherID() {
        return JPreditionUtils.checkNotEmpty(fatherID);
    }

    public void setFatherID(String fatherID) {
        this.fatherID = fatherID;
    }

    public String getId() {
        return JPreditionUtils.checkNotEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return JPreditionUtils.checkNotEmpty(groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getGroupType() {
        return JPreditionUtils.checkNotEmpty(groupType);
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getEmpName() {
        return JPreditionUtils.checkNotEmpty(empName);
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getPhotoPath() {
        return JPreditionUtils.checkNotEmpty(photoPath);
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Matches only typeFlag 1, the teacher (person) kind in the field comment. equals uses this to
     * choose its matching rule.
     */
    public boolean isDepUser() {
        return typeFlag == 1;
    }

    public int getWhereFrom() {
        return whereFrom;
    }

    public void setWhereFrom(int whereFrom) {
        this.whereFrom = whereFrom;
    }

    public boolean isCompareFatherID() {
        return compareFatherID;
    }

    public void setCompareFatherID(boolean compareFatherID) {
        this.compareFatherID = compareFatherID;
    }

    public String getClassBaseID() {
        return classBaseID;
    }

    public void setClassBaseID(String classBaseID) {
        this.classBaseID = classBaseID;
    }

    @Override
    public String toString() {
        return "NotifyHelpBean{" +
                "whereFrom=" + whereFrom +
                ", level=" + level +
                ", typeFlag=" + typeFlag +
                ", fatherID='" + fatherID + '\'' +
                ", fatherName='" + fatherName + '\'' +
                ", id='" + id + '\'' +
                ", groupName='" + groupName + '\'' +
                ", userCount=" + userCount +
                ", groupType='" + groupType + '\'' +
                ", empName='" + empName + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", compareFatherID=" + compareFatherID +
                ", classBaseID='" + classBaseID + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        boolean isSame = false;
        if (obj != null && obj instanceof NotifyHelpBean) {
            NotifyHelpBean notifyObj = (NotifyHelpBean) obj;
            if (notifyObj.isDepUser()) {
                // For a person argument, fatherID is ignored if either side has compareFatherID
                // off, so the same person under two parents can count as equal. id and typeFlag
                // must still match.
                isSame = (!compareFatherID || !notifyObj.isCompareFatherID() || TextUtils.equals(fatherID, notifyObj.getFatherID()))
                        && TextUtils.equals(id, notifyObj.getId()) && typeFlag == notifyObj.getTypeFlag();
            } else { // 不是用户
                // For a department or student argument, all four of fatherID, id, typeFlag and
                // groupType must match, whatever compareFatherID holds.
                isSame = TextUtils.equals(fatherID, notifyObj.getFatherID()) && TextUtils.equals(id, notifyObj.getId())
                        && typeFlag == notifyObj.getTypeFlag() && TextUtils.equals(groupType, notifyObj.getGroupType());
            }

        }
        // Stays false for null or for any object that is not a NotifyHelpBean.
        return isSame;
    }

    @Override
    public int hashCode() {
        String idValue = getId();
        // Only typeFlag and id are used, since equals may ignore fatherID. For example, typeFlag 1
        // with id "a" gives 31 * 1 + 97 = 128.
        return 31 * typeFlag + (idValue == null ? 0 : idValue.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.whereFrom);
        parcel.writeInt(this.level);
        parcel.writeInt(this.typeFlag);
        parcel.writeString(this.fatherID);
        parcel.writeString(this.fatherName);
        parcel.writeString(this.id);
        parcel.writeString(this.groupName);
        parcel.writeInt(this.userCount);
        parcel.writeString(this.groupType);
        parcel.writeString(this.empName);
        parcel.writeString(this.photoPath);
        // The boolean is stored as a byte, 1 for true and 0 for false, which the Parcel
        // constructor reads back.
        parcel.writeByte(this.compareFatherID?(byte) 1 : 0);
        parcel.writeString(this.classBaseID);
    }
}
