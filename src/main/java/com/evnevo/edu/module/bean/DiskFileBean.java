/*
 * Describes one disk entry, either a folder or a file, with ids, names, paths, owner, permission
 * codes and flags, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order
 * and with the same types, or every later field is read from the wrong offset. Identity for equals
 * and hashCode rests only on type, id and recordID; the other fields, including name and size, do
 * not affect whether two beans count as equal.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.ArrayList;
import java.util.List;

public class DiskFileBean extends JRetrofitBaseBean implements Parcelable {
    /**
     * Starts non-null, and recordType starts at -1, so a bean built without these values can still
     * be compared through recordID in equals; id has no such default.
     */
    private String recordID = "";
    private int recordType = -1;
    /**
     * Public and mutable, and written to the parcel last, so a position set by a caller survives
     * parceling; it takes no part in equals or hashCode.
     */
    public int thisPosition;
    private String name;

    private String id;
    private long size;
    private String createDate;
    private String userID;
    private String empName;

    private String directoryPath;
    private String lableID;
    //0为文件夹  1为文件
    private int type;
    private String format;
    private String filePath;
    private int resourcesType;
    private String md5;
    private int isSystem;
    private int fileDataSource;
    private int isConverted;
    private int rightCode;
    private String filePreview;
    private String imagePath;
    private String parentID;
    /**
     * Holds a list of permission codes alongside the single rightCode; it is parceled as a list of
     * Integer values.
     */
    private List<Integer> rightCodes;
    private int isBrowse;

    public DiskFileBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from id through thisPosition;
     * inserting, removing or reordering a read here without the matching write corrupts every
     * value after it.
     */
    protected DiskFileBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        size = in.readLong();
        createDate = in.readString();
        userID = in.readString();
        empName = in.readString();
        directoryPath = in.readString();
        lableID = in.readString();
        type = in.readInt();
        format = in.readString();
        filePath = in.readString();
        resourcesType = in.readInt();
        md5 = in.readString();
        isSystem = in.readInt();
        fileDataSource = in.readInt();
        isConverted = in.readInt();
        rightCode = in.readInt();
        filePreview = in.readString();
        imagePath = in.readString();
        recordID = in.readString();
        recordType = in.readInt();
        parentID = in.readString();
        // A fresh ArrayList is created first because readList appends into an existing list rather
        // than returning a new one.
        rightCodes = new ArrayList<>();
        in.readList(this.rightCodes, Integer.class.getClassLoader());
        isBrowse = in.readInt();
        thisPosition = in.readInt();
    }

    @Override
    public String toString() {
        // Prints only name, filePath, isConverted, filePreview and imagePath, so log output does
        // not show id, type or recordID, which are what equals compares.
        return "DiskFileBean{" +
                "name='" + name + '\'' +
                ", filePath='" + filePath + '\'' +
                ", isConverted=" + isConverted +
                ", filePreview='" + filePreview + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public List<Integer> getRightCodes() {
        return rightCodes;
    }

    public void setRightCodes(List<Integer> rightCodes) {
        this.rightCodes = rightCodes;
    }


    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRightCode() {
        return rightCode;
    }

    public void setRightCode(int rightCode) {
        this.rightCode = rightCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public String getLableID() {
        return lableID;
    }

    public void setLableID(String lableID) {
        this.lableID = lableID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(int resourcesType) {
        this.resourcesType = resourcesType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public int getFileDataSource() {
        return fileDataSource;
    }

    public void setFileDataSource(int fileDataSource) {
        this.fileDataSource = fileDataSource;
    }

    public int getIsConverted() {
        return isConverted;
    }

    public void setIsConverted(int isConverted) {
        this.isConverted = isConverted;
    }

    public String getFilePreview() {
        return filePreview;
    }

    public void setFilePreview(String filePreview) {
        this.filePreview = filePreview;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(int isBrowse) {
        this.isBrowse = isBrowse;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for subclasses as well as other types because the classes must match
        // exactly, then compares type first as the cheapest check.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DiskFileBean that = (DiskFileBean) o;

        if (type != that.type) {
            return false;
        }
        // Calls equals on this bean's id and recordID, so both must be non-null here; recordID has
        // a default, but id is only set through setId or the parcel.
        return id.equals(that.id) && recordID.equals(that.recordID);
    }

    @Override
    public int hashCode() {
        // Combines exactly the fields equals compares, so equal beans hash alike. Example: id hash
        // 2, recordID hash 3 and type 1 give 2 * 31 * 3 + 1 = 187. Because the two string hashes
        // are multiplied, a zero hash for either one leaves only type, so such beans collide often
        // but stay correct.
        int result = id.hashCode() * 31 * recordID.hashCode();
        result = result + type;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(createDate);
        dest.writeString(userID);
        dest.writeString(empName);
        dest.writeString(directoryPath);
        dest.writeString(lableID);
        dest.writeInt(type);
        dest.writeString(format);
        dest.writeString(filePath);
        dest.writeInt(resourcesType);
        dest.writeString(md5);
        dest.writeInt(isSystem);
        dest.writeInt(fileDataSource);
        dest.writeInt(isConverted);
        dest.writeInt(rightCode);
        dest.writeString(filePreview);
        dest.writeString(imagePath);
        dest.writeString(recordID);
        dest.writeInt(recordType);
        dest.writeString(parentID);
        dest.writeList(rightCodes);
        dest.writeInt(isBrowse);
        dest.writeInt(thisPosition);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<DiskFileBean> CREATOR = new Creator<DiskFileBean>() {
        @Override
        public DiskFileBean createFromParcel(Parcel in) {
            return new DiskFileBean(in);
        }

        @Override
        public DiskFileBean[] newArray(int size) {
            return new DiskFileBean[size];
        }
    };
}
