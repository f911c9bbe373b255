/*
 * Holds a homework detail response: the outer class only wraps a DataBean, which carries the
 * homework's strings, three ints, a list of RsListBean and a list of nested FdListBean entries.
 * DataBean and FdListBean implement Parcelable so they can be written into a Parcel and rebuilt.
 * In each of them writeToParcel is paired with a protected Parcel constructor that reads the same
 * fields in the same order, and the public CREATOR hands the Parcel to that constructor. The outer
 * class is not Parcelable, so only the DataBean it holds can travel through a Parcel.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailBean extends JRetrofitBaseBean {


    /**
     * Stays null until setData is called or the field is filled from outside; getData returns it
     * with no default.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {


        /**
         * Parcelable needs this static CREATOR: createFromParcel delegates to the protected Parcel
         * constructor, and newArray returns an array of the requested size whose slots are all
         * null.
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

        /**
         * Most fields, including handCount and finishHandCount, are kept as Strings rather than
         * numbers and go through writeString, which accepts null, so no parsing or checking
         * happens here.
         */
        private String id;
        private String isNeedStuFeedback;
        private String sendTime;
        private String homeworkContentText;
        private String validTime;
        private String courseName;
        private String publicCourseID;
        private String gradeName;
        private String gradeBaseID;
        private String className;
        private String classBaseID;
        private String handCount;
        private String finishHandCount;
        /**
         * These three are primitives, so an unset value is 0 and a Parcel round trip can never
         * turn them into null.
         */
        private int isComplete;
        private int isApproved;
        private int approvedCount;
        private String teacherName;
        private String teacherID;
        /**
         * The Parcel constructor rebuilds this list with RsListBean.CREATOR, so that element type
         * must keep a public CREATOR.
         */
        private List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList;
        private List<FdListBean> fdList;


        public int getApprovedCount() {
            return approvedCount;
        }

        public void setApprovedCount(int approvedCount) {
            this.approvedCount = approvedCount;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsNeedStuFeedback() {
            return isNeedStuFeedback;
        }

        public void setIsNeedStuFeedback(String isNeedStuFeedback) {
            this.isNeedStuFeedback = isNeedStuFeedback;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getHomeworkContentText() {
            return homeworkContentText;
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
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getPublicCourseID() {
            return publicCourseID;
        }

        public void setPublicCourseID(String publicCourseID) {
            this.publicCourseID = publicCourseID;
        }

        public String getGradeName() {
            return gradeName;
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
            return className;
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

        public String getHandCount() {
            return handCount;
        }

        public void setHandCount(String handCount) {
            this.handCount = handCount;
        }

        public String getFinishHandCount() {
            return finishHandCount;
        }

        public void setFinishHandCount(String finishHandCount) {
            this.finishHandCount = finishHandCount;
        }

        public int getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public int getIsApproved() {
            return isApproved;
        }

        public void setIsApproved(int isApproved) {
            this.isApproved = isApproved;
        }

        public String getTeacherName() {
            return teacherName;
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

        public List<JHomeWorkDetailsBean.DataBean.RsListBean> getRsList() {
            return rsList;
        }

        public void setRsList(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList) {
            this.rsList = rsList;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean and
         * in what writeToParcel later writes.
         */
        public List<FdListBean> getFdList() {
            return fdList;
        }

        public void setFdList(List<FdListBean> fdList) {
            this.fdList = fdList;
        }

        /**
         * Entry of fdList with three strings and two RsListBean lists; it must be Parcelable on
         * its own because DataBean writes fdList with writeTypedList and reads it back with this
         * CREATOR.
         */
        public static class FdListBean implements Parcelable {
            public static final Creator<FdListBean> CREATOR = new Creator<FdListBean>() {
                @Override
                public FdListBean createFromParcel(Parcel source) {
                    return new FdListBean(source);
                }

                @Override
                public FdListBean[] newArray(int size) {
                    return new FdListBean[size];
                }
            };

            private String id;
            private String comments;
            private String createDate;
            private List<JHomeWorkDetailsBean.DataBean.RsListBean> stuFdRsList;
            private List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public List<JHomeWorkDetailsBean.DataBean.RsListBean> getStuFdRsList() {
                return stuFdRsList;
            }

            public void setStuFdRsList(List<JHomeWorkDetailsBean.DataBean.RsListBean> stuFdRsList) {
                this.stuFdRsList = stuFdRsList;
            }

            public List<JHomeWorkDetailsBean.DataBean.RsListBean> getCommentRs() {
                return commentRs;
            }

            public void setCommentRs(List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs) {
                this.commentRs = commentRs;
            }


            /**
             * Returning 0 declares that the written data holds no special objects such as file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the three strings and then the two lists; the Parcel constructor reads in
             * exactly this order, so a new field has to be added at the same position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.comments);
                dest.writeString(this.createDate);
                // writeList writes the size (-1 for null) and then each element through
                // writeValue, which also stores the element's class name, unlike the
                // writeTypedList calls in DataBean.
                dest.writeList(this.stuFdRsList);
                dest.writeList(this.commentRs);
            }

            /**
             * Leaves every field null until the setters fill it.
             */
            public FdListBean() {
            }

            /**
             * Rebuilds an entry from data written by writeToParcel; reading any field out of order
             * would shift every later value onto the wrong field.
             */
            protected FdListBean(Parcel in) {
                this.id = in.readString();
                this.comments = in.readString();
                this.createDate = in.readString();
                // readList appends into an existing list, so a fresh ArrayList is made first, and
                // the RsListBean class loader lets it resolve the class names writeList stored. A
                // list that was null when written reads back as empty here, not null.
                this.stuFdRsList = new ArrayList<JHomeWorkDetailsBean.DataBean.RsListBean>();
                in.readList(this.stuFdRsList, JHomeWorkDetailsBean.DataBean.RsListBean.class.getClassLoader());
                this.commentRs = new ArrayList<JHomeWorkDetailsBean.DataBean.RsListBean>();
                in.readList(this.commentRs, JHomeWorkDetailsBean.DataBean.RsListBean.class.getClassLoader());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen strings, then the three ints, then two more strings, then rsList and
         * fdList; the Parcel constructor below reads them in the same sequence. Because readInt
         * and readString take different data, moving an int on one side only misaligns every later
         * read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.isNeedStuFeedback);
            dest.writeString(this.sendTime);
            dest.writeString(this.homeworkContentText);
            dest.writeString(this.validTime);
            dest.writeString(this.courseName);
            dest.writeString(this.publicCourseID);
            dest.writeString(this.gradeName);
            dest.writeString(this.gradeBaseID);
            dest.writeString(this.className);
            dest.writeString(this.classBaseID);
            dest.writeString(this.handCount);
            dest.writeString(this.finishHandCount);
            dest.writeInt(this.isComplete);
            dest.writeInt(this.isApproved);
            dest.writeInt(this.approvedCount);
            dest.writeString(this.teacherName);
            dest.writeString(this.teacherID);
            // writeTypedList writes the count (-1 for null) and then, for each element, a 1
            // followed by that element's own writeToParcel output, or a 0 for a null element. No
            // class names are stored, so for a two-entry fdList the Parcel holds 2, then 1 and the
            // first entry's fields, then 1 and the second entry's fields.
            dest.writeTypedList(this.rsList);
            dest.writeTypedList(this.fdList);
        }

        /**
         * Leaves the Strings and lists null and the ints 0 until the setters run.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field by field. It must be given a Parcel positioned at the start
         * of a DataBean that writeToParcel wrote.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.isNeedStuFeedback = in.readString();
            this.sendTime = in.readString();
            this.homeworkContentText = in.readString();
            this.validTime = in.readString();
            this.courseName = in.readString();
            this.publicCourseID = in.readString();
            this.gradeName = in.readString();
            this.gradeBaseID = in.readString();
            this.className = in.readString();
            this.classBaseID = in.readString();
            this.handCount = in.readString();
            this.finishHandCount = in.readString();
            this.isComplete = in.readInt();
            this.isApproved = in.readInt();
            this.approvedCount = in.readInt();
            this.teacherName = in.readString();
            this.teacherID = in.readString();
            // createTypedArrayList reads the count written by writeTypedList and returns null for
            // -1, so unlike the FdListBean lists a null rsList stays null after a round trip.
            this.rsList = in.createTypedArrayList(JHomeWorkDetailsBean.DataBean.RsListBean.CREATOR);
            // Each non-null entry is rebuilt through FdListBean.CREATOR, which calls FdListBean's
            // Parcel constructor, so that class's read order must match its own writeToParcel.
            this.fdList = in.createTypedArrayList(FdListBean.CREATOR);
        }
    }
}
