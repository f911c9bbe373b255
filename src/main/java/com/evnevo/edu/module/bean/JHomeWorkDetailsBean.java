/*
 * Holds one homework's details as parsed from a response and carries them between Android
 * components through Parcel. The outer bean adds the error code and message inherited from
 * JRetrofitBaseBean to one DataBean. DataBean holds the homework's text fields and counters, a
 * list of UserListBean rows and three lists of RsListBean entries. Each class writes its fields in
 * a fixed order in writeToParcel and reads them back in that same order in its Parcel constructor,
 * which its static CREATOR calls, so the two must change together. Several getters pass strings
 * through JPreditionUtils.checkNotEmpty, and each list getter replaces null with a new empty list.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper whose payload is a single DataBean.
 */
public class JHomeWorkDetailsBean extends JRetrofitBaseBean implements Parcelable {
    /**
     * Stays null until setData is called or a parcel supplies a DataBean; getData returns it as
     * is, so callers must check for null themselves.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Writes error, message, then the nested DataBean. The Parcel constructor below reads those
     * three in exactly this order, and reordering one side misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.message);
        // writeParcelable stores the DataBean together with its class name, so the matching
        // readParcelable needs a class loader that can resolve DataBean.
        dest.writeParcelable(this.data, flags);
    }

    public JHomeWorkDetailsBean() {
    }

    /**
     * Rebuilds the bean from a parcel written by writeToParcel, consuming error, message and data
     * in the same order they were written.
     */
    protected JHomeWorkDetailsBean(Parcel in) {
        this.error = in.readInt();
        this.message = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Parcelable needs this public static CREATOR field, which the framework looks up by name to
     * rebuild instances; newArray only allocates an empty typed array of the given size.
     */
    public static final Creator<JHomeWorkDetailsBean> CREATOR = new Creator<JHomeWorkDetailsBean>() {
        @Override
        public JHomeWorkDetailsBean createFromParcel(Parcel source) {
            return new JHomeWorkDetailsBean(source);
        }

        @Override
        public JHomeWorkDetailsBean[] newArray(int size) {
            return new JHomeWorkDetailsBean[size];
        }
    };

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Holds the fields of one homework. Its four list fields may be left null by the setters and
     * the no-arg constructor, but their getters never hand back null.
     */
    public static class DataBean implements Parcelable {
        private String id;
        /**
         * Backing field for two getter/setter pairs, getIsNeedStuFeedback and getIsNeedStuFeeback.
         * The first returns the raw value, the second passes it through
         * JPreditionUtils.checkNotEmpty, and both setters write this same field.
         */
        private String isNeedStuFeedback;
        private String comments;//评语
        private String isApproved;//教师是否完成评语
        private int sendDayOfWeek;
        private String sendTime;
        private String weekCNName;
        private String homeworkContent;
        private String homeworkContentText;
        private String validTime;
        private String courseName;
        private String gradeCourseID;
        private String publicCourseID;
        private String gradeName;
        private String gradeBaseID;
        private String className;
        private String classBaseID;
        private int isComplete;
        private int handCount;
        private int finishHandCount;
        private String teacherName;
        private String teacherID;
        /**
         * These four lists are null until set or unparcelled; the getters below substitute an
         * empty list for null.
         */
        private List<UserListBean> userList;
        private List<RsListBean> rsList;
        private List<RsListBean> stuFdRsList;
        private List<RsListBean> commentRs;

        /**
         * A null field makes the getter return a new Guava ArrayList on every call. Elements added
         * to that returned list are not kept in the bean, so store a list with setCommentRs first.
         */
        public List<RsListBean> getCommentRs() {
            return commentRs == null ? Lists.<RsListBean>newArrayList() : commentRs;
        }

        public void setCommentRs(List<RsListBean> commentRs) {
            this.commentRs = commentRs;
        }

        public String getIsNeedStuFeedback() {
            return isNeedStuFeedback;
        }

        public void setIsNeedStuFeedback(String isNeedStuFeedback) {
            this.isNeedStuFeedback = isNeedStuFeedback;
        }

        /**
         * Same null fallback as getCommentRs: a fresh empty list that is never written back to
         * stuFdRsList.
         */
        public List<RsListBean> getStuFdRsList() {
            return stuFdRsList == null ? Lists.<RsListBean>newArrayList() : stuFdRsList;
        }

        public void setStuFdRsList(List<RsListBean> stuFdRsList) {
            this.stuFdRsList = stuFdRsList;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsNeedStuFeeback() {
            return JPreditionUtils.checkNotEmpty(isNeedStuFeedback);
        }

        public void setIsNeedStuFeeback(String isNeedStuFeeback) {
            this.isNeedStuFeedback = isNeedStuFeeback;
        }

        /**
         * Getters that wrap their field in JPreditionUtils.checkNotEmpty, such as comments,
         * isApproved, sendTime, courseName, gradeName, className and teacherName, differ from the
         * plain string getters like getId, getWeekCNName or getValidTime, which return the field
         * as is and so may return null.
         */
        public String getComments() {
            return JPreditionUtils.checkNotEmpty(comments);
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getIsApproved() {
            return JPreditionUtils.checkNotEmpty(isApproved);
        }

        public void setIsApproved(String isApproved) {
            this.isApproved = isApproved;
        }

        public int getSendDayOfWeek() {
            return sendDayOfWeek;
        }

        public void setSendDayOfWeek(int sendDayOfWeek) {
            this.sendDayOfWeek = sendDayOfWeek;
        }

        public String getSendTime() {
            return JPreditionUtils.checkNotEmpty(sendTime);
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getWeekCNName() {
            return weekCNName;
        }

        public void setWeekCNName(String weekCNName) {
            this.weekCNName = weekCNName;
        }

        public String getHomeworkContent() {
            return homeworkContent;
        }

        public void setHomeworkContent(String homeworkContent) {
            this.homeworkContent = homeworkContent;
        }

        public String getHomeworkContentText() {
            return JPreditionUtils.checkNotEmpty(homeworkContentText);
        }

        public void setHomeworkContentText(String homeworkContentText) {
            this.homeworkContentText = homeworkContentText;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getCourseName() {
            return JPreditionUtils.checkNotEmpty(courseName);
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getGradeCourseID() {
            return gradeCourseID;
        }

        public void setGradeCourseID(String gradeCourseID) {
            this.gradeCourseID = gradeCourseID;
        }

        public String getPublicCourseID() {
            return publicCourseID;
        }

        public void setPublicCourseID(String publicCourseID) {
            this.publicCourseID = publicCourseID;
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getGradeBaseID() {
            return gradeBaseID;
        }

        public void setGradeBaseID(String gradeBaseID) {
            this.gradeBaseID = gradeBaseID;
        }

        public String getClassName() {
            return JPreditionUtils.checkNotEmpty(className);
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassBaseID() {
            return classBaseID;
        }

        public void setClassBaseID(String classBaseID) {
            this.classBaseID = classBaseID;
        }

        /**
         * Primitive ints default to 0, so an unset isComplete, handCount or finishHandCount reads
         * the same as a real zero.
         */
        public int getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public int getHandCount() {
            return handCount;
        }

        public void setHandCount(int handCount) {
            this.handCount = handCount;
        }

        public int getFinishHandCount() {
            return finishHandCount;
        }

        public void setFinishHandCount(int finishHandCount) {
            this.finishHandCount = finishHandCount;
        }

        public String getTeacherName() {
            return JPreditionUtils.checkNotEmpty(teacherName);
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        /**
         * Same null fallback as the other list getters; a list added to here is lost unless
         * setUserList stored it first.
         */
        public List<UserListBean> getUserList() {
            return userList == null ? Lists.<UserListBean>newArrayList() : userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public List<RsListBean> getRsList() {
            return rsList == null ? Lists.<RsListBean>newArrayList() : rsList;
        }

        public void setRsList(List<RsListBean> rsList) {
            this.rsList = rsList;
        }

        /**
         * Leaves every list null and every int 0; the list getters cover the nulls.
         */
        public DataBean() {
        }

        /**
         * One file or resource entry, the element type of rsList, stuFdRsList and commentRs alike.
         */
        public static class RsListBean implements Parcelable {
            private String id;
            private String fileName;
            private String format;
            private String physicalFileName;
            private String path;
            private String size;
            private String timeLength;
            private String countSize;
            private String isConverted;
            private String filePreview;//翻页预览
            private int fileDataSource;
            private int type;
            private int isBrowse; // 是否可以浏览
            /**
             * Starts as an empty string only for beans built with the no-arg constructor. The
             * Parcel constructor replaces it with whatever was written, which is null if
             * setRecordID(null) ran before writing.
             */
            private String recordID = "";
            private int thisPosition;// item 在list中的位置
            private int sourceType;
            private String resourceID;

            public String getResourceID() {
                return resourceID;
            }

            public void setResourceID(String resourceID) {
                this.resourceID = resourceID;
            }

            public int getSourceType() {
                return sourceType;
            }

            public void setSourceType(int sourceType) {
                this.sourceType = sourceType;
            }

            public int getThisPosition() {
                return thisPosition;
            }

            public void setThisPosition(int thisPosition) {
                this.thisPosition = thisPosition;
            }

            public String getRecordID() {
                return recordID;
            }

            public void setRecordID(String recordID) {
                this.recordID = recordID;
            }

            public int getIsBrowse() {
                return isBrowse;
            }

            public void setIsBrowse(int isBrowse) {
                this.isBrowse = isBrowse;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getFileDataSource() {
                return fileDataSource;
            }

            public void setFileDataSource(int fileDataSource) {
                this.fileDataSource = fileDataSource;
            }

            /**
             * getId, getFileName, getFormat, getPath, getSize, getTimeLength, getIsConverted and
             * getFilePreview go through JPreditionUtils.checkNotEmpty, while getPhysicalFileName,
             * getCountSize and getResourceID return the raw field.
             */
            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getPhysicalFileName() {
                return physicalFileName;
            }

            public void setPhysicalFileName(String physicalFileName) {
                this.physicalFileName = physicalFileName;
            }

            public String getPath() {
                return JPreditionUtils.checkNotEmpty(path);
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getSize() {
                return JPreditionUtils.checkNotEmpty(size);
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getTimeLength() {
                return JPreditionUtils.checkNotEmpty(timeLength);
            }

            public void setTimeLength(String timeLength) {
                this.timeLength = timeLength;
            }

            public String getCountSize() {
                return countSize;
            }

            public void setCountSize(String countSize) {
                this.countSize = countSize;
            }

            public String getIsConverted() {
                return JPreditionUtils.checkNotEmpty(isConverted);
            }

            public void setIsConverted(String isConverted) {
                this.isConverted = isConverted;
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public void setFilePreview(String filePreview) {
                this.filePreview = filePreview;
            }

            public RsListBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order differs from declaration order; for example, isConverted and filePreview
             * go out before path. The Parcel constructor mirrors this sequence field by field, and
             * a new field must be appended to both at the same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.fileName);
                dest.writeString(this.format);
                dest.writeString(this.physicalFileName);
                dest.writeString(this.isConverted);
                dest.writeString(this.filePreview);
                dest.writeString(this.path);
                dest.writeString(this.size);
                dest.writeString(this.timeLength);
                dest.writeString(this.countSize);
                dest.writeInt(this.fileDataSource);
                dest.writeInt(this.type);
                dest.writeInt(this.isBrowse);
                dest.writeString(this.recordID);
                // thisPosition is parcelled too, so a list index set before the bean crosses a
                // parcel is still there afterwards.
                dest.writeInt(this.thisPosition);
                dest.writeInt(this.sourceType);
                dest.writeString(this.resourceID);
            }

            /**
             * Mirrors writeToParcel read for read. A parcel holds no field names, so swapping two
             * readString calls would silently put each value into the other's field.
             */
            protected RsListBean(Parcel in) {
                this.id = in.readString();
                this.fileName = in.readString();
                this.format = in.readString();
                this.physicalFileName = in.readString();
                this.isConverted = in.readString();
                this.filePreview = in.readString();
                this.path = in.readString();
                this.size = in.readString();
                this.timeLength = in.readString();
                this.countSize = in.readString();
                this.fileDataSource = in.readInt();
                this.type = in.readInt();
                this.isBrowse = in.readInt();
                this.recordID = in.readString();
                this.thisPosition = in.readInt();
                this.sourceType = in.readInt();
                this.resourceID = in.readString();
            }

            public static final Creator<RsListBean> CREATOR = new Creator<RsListBean>() {
                @Override
                public RsListBean createFromParcel(Parcel source) {
                    return new RsListBean(source);
                }

                @Override
                public RsListBean[] newArray(int size) {
                    return new RsListBean[size];
                }
            };
        }

        /**
         * One user row of the homework. Identity for equals and hashCode is the pair id and userID
         * alone, so two rows that differ in status fields such as isComplete or isRead still
         * compare equal.
         */
        public static class UserListBean implements Parcelable {
            private int isApproved;
            private int rowNum;
            private int filesCount;
            private int type;
            private String id;
            private int gender;
            private String photoPath;
            private String empName;
            private String userID;
            private int isComplete;
            private String finishDate;
            private int isReceived;
            private int isRead;

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }

                if (obj instanceof UserListBean) {
                    UserListBean userListBean = (UserListBean) obj;
                    // TextUtils.equals treats two nulls as equal, and String.valueOf turns a null
                    // userID into the text "null". Two beans with id "7" and a null userID are
                    // therefore equal, and a null userID also matches a userID that is literally
                    // "null".
                    return TextUtils.equals(this.id, userListBean.id) && TextUtils.equals(String.valueOf(this.userID), String.valueOf(userListBean.userID));
                }
                // Reached only for null or an object of another type. Object.equals is identity,
                // which the first check already ruled out, so this returns false.
                return super.equals(obj);
            }

            @Override
            public int hashCode() {
                // Built from the same two values that equals compares, so equal beans hash alike.
                // For id "7" and a null userID: 31 * "7".hashCode() (55) + "null".hashCode()
                // (3392903) = 1705 + 3392903 = 3394608.
                int result = this.id == null ? 0 : this.id.hashCode();
                return 31 * result + String.valueOf(this.userID).hashCode();
            }

            public int getIsApproved() {
                return isApproved;
            }

            public void setIsApproved(int isApproved) {
                this.isApproved = isApproved;
            }

            public int getRowNum() {
                return rowNum;
            }

            public void setRowNum(int rowNum) {
                this.rowNum = rowNum;
            }

            public int getFilesCount() {
                return filesCount;
            }

            public void setFilesCount(int filesCount) {
                this.filesCount = filesCount;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            /**
             * photoPath, empName and finishDate go through JPreditionUtils.checkNotEmpty; getId
             * and getUserID return their raw fields, which may be null.
             */
            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public void setEmpName(String empName) {
                this.empName = empName;
            }

            public String getUserID() {
                return userID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public int getIsComplete() {
                return isComplete;
            }

            public void setIsComplete(int isComplete) {
                this.isComplete = isComplete;
            }

            public String getFinishDate() {
                return JPreditionUtils.checkNotEmpty(finishDate);
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public int getIsReceived() {
                return isReceived;
            }

            public void setIsReceived(int isReceived) {
                this.isReceived = isReceived;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public UserListBean() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Uses its own order, not declaration order. The Parcel constructor must read id,
             * gender, filesCount, rowNum and the rest in exactly this sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeInt(this.gender);
                dest.writeInt(this.filesCount);
                dest.writeInt(this.rowNum);
                dest.writeString(this.photoPath);
                dest.writeString(this.empName);
                dest.writeString(this.userID);
                dest.writeInt(this.isComplete);
                dest.writeString(this.finishDate);
                dest.writeInt(this.isReceived);
                dest.writeInt(this.type);
                dest.writeInt(this.isApproved);
                dest.writeInt(this.isRead);
            }

            /**
             * Reads back in writeToParcel's sequence; a mismatch would shift every later value
             * into the wrong field.
             */
            protected UserListBean(Parcel in) {
                this.id = in.readString();
                this.gender = in.readInt();
                this.filesCount = in.readInt();
                this.rowNum = in.readInt();
                this.photoPath = in.readString();
                this.empName = in.readString();
                this.userID = in.readString();
                this.isComplete = in.readInt();
                this.finishDate = in.readString();
                this.isReceived = in.readInt();
                this.type = in.readInt();
                this.isApproved = in.readInt();
                this.isRead = in.readInt();

            }

            public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
                @Override
                public UserListBean createFromParcel(Parcel source) {
                    return new UserListBean(source);
                }

                @Override
                public UserListBean[] newArray(int size) {
                    return new UserListBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * userList goes through writeTypedList, which writes each element without its class name
         * and pairs with createTypedArrayList(UserListBean.CREATOR). The three RsListBean lists go
         * through writeList, which tags each element with its type and pairs with readList and a
         * class loader.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.sendDayOfWeek);
            dest.writeString(this.isNeedStuFeedback);
            dest.writeString(this.sendTime);
            dest.writeString(this.weekCNName);
            dest.writeString(this.homeworkContent);
            dest.writeString(this.homeworkContentText);
            dest.writeString(this.comments);
            dest.writeString(this.isApproved);
            dest.writeString(this.validTime);
            dest.writeString(this.courseName);
            dest.writeString(this.gradeCourseID);
            dest.writeString(this.publicCourseID);
            dest.writeString(this.gradeName);
            dest.writeString(this.gradeBaseID);
            dest.writeString(this.className);
            dest.writeString(this.classBaseID);
            dest.writeInt(this.isComplete);
            dest.writeInt(this.handCount);
            dest.writeInt(this.finishHandCount);
            dest.writeString(this.teacherName);
            dest.writeString(this.teacherID);
            dest.writeTypedList(this.userList);
            dest.writeList(this.rsList);
            dest.writeList(this.stuFdRsList);
            dest.writeList(this.commentRs);
        }

        /**
         * Reads every field in the order DataBean.writeToParcel wrote it, ending with the four
         * lists.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.sendDayOfWeek = in.readInt();
            this.isNeedStuFeedback = in.readString();
            this.sendTime = in.readString();
            this.weekCNName = in.readString();
            this.homeworkContent = in.readString();
            this.homeworkContentText = in.readString();
            this.comments = in.readString();
            this.isApproved = in.readString();
            this.validTime = in.readString();
            this.courseName = in.readString();
            this.gradeCourseID = in.readString();
            this.publicCourseID = in.readString();
            this.gradeName = in.readString();
            this.gradeBaseID = in.readString();
            this.className = in.readString();
            this.classBaseID = in.readString();
            this.isComplete = in.readInt();
            this.handCount = in.readInt();
            this.finishHandCount = in.readInt();
            this.teacherName = in.readString();
            this.teacherID = in.readString();
            // Rebuilds the rows through UserListBean.CREATOR directly, without a class loader;
            // getUserList still guards against a null result.
            this.userList = in.createTypedArrayList(UserListBean.CREATOR);
            // readList fills a list it is given, so each RsListBean list is created before the
            // read. As a result, these three fields are non-null after unparcelling.
            this.rsList = new ArrayList<>();
            in.readList(this.rsList, RsListBean.class.getClassLoader());
            this.stuFdRsList = new ArrayList<>();
            in.readList(this.stuFdRsList, RsListBean.class.getClassLoader());
            this.commentRs = new ArrayList<>();
            in.readList(this.commentRs, RsListBean.class.getClassLoader());
        }

        /**
         * Framework entry point that turns a parcel back into a DataBean through the protected
         * constructor above.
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
