/*
 * Describes one entry that can stand for a department or a staff member, and passes it between
 * screens as a Parcelable. typeFlag and groupType decide how entries compare: equals reads the
 * argument's typeFlag and then matches fatherID, id, typeFlag and groupType in different
 * combinations, while hashCode uses the id alone. getLevel derives a depth from the '@'-separated
 * fatherID. Most string getters return their field through JPreditionUtils.checkNotEmpty. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.evnevo.edu.ui.schoolmessage.notify;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.utils.JPreditionUtils;

//通知消息 部门/员工公用的布局实体
public class NotifyHelpBean implements Parcelable {

    /**
     * Only stored, returned and parcelled here; no method in this class branches on it.
     */
    private int whereFrom;//来自哪里

    /**
     * 层级
     */
    private int level ;                 //for the department

    /**
     * 当前部门的首地址还是员工详情的首地址
     */
    private int typeFlag ;

    /**
     * 父部门的ID
     */
    private String fatherID ;        //只针对部门

    /**
     * 父部门名称
     */
    private String fatherName ; //只针对部门

    /**
     * 员工ID
     * 总部部门ID
     */
    private String id ;

    /**
     * 分部部门名称
     * 总部部门名称
     * 部门名称
     * 员工名称
     */
    private String groupName ;


    private int userCount ;    //只针对部门

    /**
     * 1:表示部门
     * 2:表示老师(学校与员工)
     * 3:表示老师
     */
    private String groupType ; //用于区别是否为部门还是人员或者是不需要过滤的员工

    /**
     * Parcelled between groupType and empName.
     */
    private String typeName;

    /**
     * 名称
     */
    private String empName ;       //只针对员工               //For the user information


    /**
     * 员工头像
     */
    private String photoPath ;    //只针对员工              //For the user information

    /**
     * 是否比较父ID
     */
    private boolean compareFatherID = true ;

    /**
     * Parcelled last, after the compareFatherID byte.
     */
    private String classBaseID ;



    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public NotifyHelpBean() {
    }

    /**
     * Recomputes level on every call by counting the '@'-separated parts of fatherID, and stores
     * the result, so any value given to setLevel is overwritten. For example, "a@b@c" gives 3 and
     * "a" gives 1. String.split drops trailing empty parts, so "a@b@" gives 2. The raw field is
     * split rather than getFatherID(), so fatherID must be non-null here.
     */
    public int getLevel() {
        String[] sp = fatherID.split("@") ;
        level = sp.length ;
        return level;
    }

    /**
     * The value lasts only until the next getLevel call; it is what gets parcelled if getLevel has
     * not run since.
     */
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
     * 判断当前数据是否为部门
     * @return true 表示不是部门,false表示部门
     */
    public boolean isDepUser(){
         // True for typeFlag 1 or 3; equals calls this on its argument to choose between its two
         // comparison paths.
         return typeFlag == 1 || typeFlag == 3 ;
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
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Which rules apply depends on other.isDepUser(), that is, on the argument's typeFlag
        // rather than this object's.
        boolean isEqual = false ;
        if(null != obj && obj instanceof  NotifyHelpBean ){
            NotifyHelpBean other = (NotifyHelpBean) obj ;
            if(other.isDepUser()){
                // A 1/3 pair with the same id counts as equal whatever the fatherID; for example,
                // typeFlag 3 with id "7" equals typeFlag 1 with id "7".
                if(((other.getTypeFlag() == 3 && typeFlag == 1) || (other.getTypeFlag() == 1 && typeFlag == 3))
                        && TextUtils.equals(id,other.id)){ //兼容部门到人员的跳转
                    isEqual = true ;
                }else{
                    // fatherID is compared only when both sides keep compareFatherID true; if
                    // either side sets it false, id and typeFlag alone decide.
                    if(compareFatherID && other.compareFatherID){
                        isEqual = (TextUtils.equals(fatherID,other.getFatherID()))
                                && (TextUtils.equals(id,other.getId())) && (typeFlag == other.getTypeFlag()) ;
                    }else{//忽略父ID的比较
                        isEqual = TextUtils.equals(id,other.getId())
                                && (typeFlag == other.getTypeFlag()) ;
                    }
                }
            }else{
                // The argument's typeFlag is neither 1 nor 3, so the first test requires fatherID,
                // id, typeFlag and groupType all to match.
                isEqual = (TextUtils.equals(fatherID,other.getFatherID()))
                        && (TextUtils.equals(id,other.getId())) && (typeFlag == other.getTypeFlag())
                        && (TextUtils.equals(groupType,other.getGroupType())) ;
                // Falls back to groupType and id alone, so entries whose fatherID or typeFlag
                // differ still match when these two agree.
                if(!isEqual){
                    //类型失败
                    isEqual = (TextUtils.equals(other.groupType,groupType))
                            && (TextUtils.equals(id,other.id)) ;
                }
            }
        }
        return isEqual ;
    }

    /**
     * Every branch of equals compares the id, so equal beans share this hash.
     */
    @Override
    public int hashCode() {
        return getId().hashCode() ;
    }

    /**
     * Reads in the order writeToParcel writes: typeName comes right after groupType. The boolean
     * compareFatherID arrives as a byte, where 0 means false and any other value means true.
     */
    protected NotifyHelpBean(Parcel in) {
        whereFrom = in.readInt();
        level = in.readInt();
        typeFlag = in.readInt();
        fatherID = in.readString();
        fatherName = in.readString();
        id = in.readString();
        groupName = in.readString();
        userCount = in.readInt();
        groupType = in.readString();
        typeName = in.readString() ;
        empName = in.readString();
        photoPath = in.readString();
        compareFatherID = in.readByte() == 0   ? false : true ;
        classBaseID = in.readString() ;
    }

    /**
     * Recreates NotifyHelpBean from a Parcel and allocates arrays of it.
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

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes level as currently stored, without recomputing it from fatherID, and writes
     * compareFatherID as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(whereFrom);
        dest.writeInt(level);
        dest.writeInt(typeFlag);
        dest.writeString(fatherID);
        dest.writeString(fatherName);
        dest.writeString(id);
        dest.writeString(groupName);
        dest.writeInt(userCount);
        dest.writeString(groupType);
        dest.writeString(typeName);
        dest.writeString(empName);
        dest.writeString(photoPath);
        dest.writeByte(compareFatherID ? (byte) 1 : (byte) 0);
        dest.writeString(classBaseID);
    }
}
