/*
 * Models a response whose payload is a list of DataBean items, each made of sixteen strings and
 * three ints. Fifteen of the string getters pass the stored value through
 * JPreditionUtils.checkNotEmpty, while every setter stores exactly what it receives. Callers
 * therefore read whatever that helper returns for the stored string, not necessarily the raw
 * field. Items are Parcelable, and writeToParcel and the Parcel constructor share one fixed field
 * order that both must keep.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class StudyResourceBean extends JRetrofitBaseBean {

    /**
     * Held by reference. getData hands out this same list object, so changes made through it show
     * up in the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Defines no equals or hashCode, so two items with identical fields are still distinct keys in
     * sets and maps.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String homeworkID;
        private String format;
        private String imagePath;
        private String sendTime;
        private String weekCNName;
        private String courseName;
        private String teacherName;
        private String teacherID;
        private String fileName;
        private String keyWord;
        private String unitName;
        /**
         * These three ints are stored and returned with no checks, and a default-constructed item
         * holds 0 in each.
         */
        private int isConverted;
        private int isRead;
        private int sortCode;
        private String empName;
        private String createTime;
        private String filePath;
        private String filePreview;

        public String getImagePath () {
            return JPreditionUtils.checkNotEmpty(imagePath);
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHomeworkID() {
            return JPreditionUtils.checkNotEmpty(homeworkID);
        }

        public void setHomeworkID(String homeworkID) {
            this.homeworkID = homeworkID;
        }

        public String getSendTime() {
            return JPreditionUtils.checkNotEmpty(sendTime);
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getWeekCNName() {
            return JPreditionUtils.checkNotEmpty(weekCNName);
        }

        public void setWeekCNName(String weekCNName) {
            this.weekCNName = weekCNName;
        }

        public String getCourseName() {
            return JPreditionUtils.checkNotEmpty(courseName);
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTeacherName() {
            return JPreditionUtils.checkNotEmpty(teacherName);
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherID() {
            return JPreditionUtils.checkNotEmpty(teacherID);
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Unlike the other string getters, this returns the field directly without checkNotEmpty,
         * so a null keyWord comes back as null.
         */
        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getUnitName() {
            return JPreditionUtils.checkNotEmpty(unitName);
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(int isConverted) {
            this.isConverted = isConverted;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getSortCode() {
            return sortCode;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getCreateTime() {
            return JPreditionUtils.checkNotEmpty(createTime);
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(filePreview);
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public DataBean() {
        }

        /**
         * Returns 0 because only strings and ints are written, no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twelve strings, then isConverted, isRead and sortCode as ints, then four more
         * strings, and ignores flags. A Parcel carries no field names, so the reader must expect
         * the same type at every position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.homeworkID);
            dest.writeString(this.format);
            dest.writeString(this.imagePath);
            dest.writeString(this.sendTime);
            dest.writeString(this.weekCNName);
            dest.writeString(this.courseName);
            dest.writeString(this.teacherName);
            dest.writeString(this.teacherID);
            dest.writeString(this.fileName);
            dest.writeString(this.keyWord);
            dest.writeString(this.unitName);
            dest.writeInt(this.isConverted);
            dest.writeInt(this.isRead);
            dest.writeInt(this.sortCode);
            dest.writeString(this.empName);
            dest.writeString(this.createTime);
            dest.writeString(this.filePath);
            dest.writeString(this.filePreview);
        }

        /**
         * Mirrors writeToParcel position for position. Reading an int where a string was written,
         * or the reverse, shifts every later field. Values are assigned to the raw fields here, so
         * checkNotEmpty applies only later, when a getter reads them.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.homeworkID = in.readString();
            this.format = in.readString();
            this.imagePath = in.readString();
            this.sendTime = in.readString();
            this.weekCNName = in.readString();
            this.courseName = in.readString();
            this.teacherName = in.readString();
            this.teacherID = in.readString();
            this.fileName = in.readString();
            this.keyWord = in.readString();
            this.unitName = in.readString();
            this.isConverted = in.readInt();
            this.isRead = in.readInt();
            this.sortCode = in.readInt();
            this.empName = in.readString();
            this.createTime = in.readString();
            this.filePath = in.readString();
            this.filePreview = in.readString();
        }

        /**
         * Android rebuilds items and arrays of items through this public static final field.
         * createFromParcel delegates to the Parcel constructor, and newArray returns a null-filled
         * array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
