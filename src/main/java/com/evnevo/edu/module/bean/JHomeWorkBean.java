/*
 * Holds a count and a list of homework items, and extends JRetrofitBaseBean, whose inherited error
 * field appears in this class's toString. Each nested item is Parcelable: writeToParcel writes its
 * fields in a fixed order, and the protected Parcel constructor reached through CREATOR reads them
 * back in that same order. Several item getters pass their field through
 * JPreditionUtils.checkNotEmpty instead of returning it raw, while toString and parceling always
 * use the raw fields. The outer toString walks the item list and joins each item's own toString.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Top-level holder whose count and data are set independently through setters, so nothing here
 * keeps count equal to the number of items in data.
 */
public class JHomeWorkBean extends JRetrofitBaseBean {

    private int count;
    /**
     * May be null; getData returns the stored reference as is, and toString treats null the same
     * as an empty list.
     */
    private List<JHomeWorkItemBean> data;

    public List<JHomeWorkItemBean> getData() {
        return data;
    }

    public void setData(List<JHomeWorkItemBean> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * One homework entry. Identifiers such as gradeCourseID, classBaseID and teacherID are kept as
     * Strings, while handCount, finishHandCount and isRead are ints.
     */
    public static class JHomeWorkItemBean implements Parcelable {
        private String id;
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
        private int handCount;
        /**
         * A String rather than a boolean, and read through checkNotEmpty in getIsComplete.
         */
        private String isComplete;
        private int finishHandCount;
        private String teacherName;
        private String teacherID;
        /**
         * Kept as a String, unlike the int counters handCount and finishHandCount, so callers must
         * parse it themselves if they need a number.
         */
        private String approvedCount;
        /**
         * An int flag, even though toString wraps its value in quotes like a String field.
         */
        private int isRead;
        private String isApproved;
        private boolean hasAttachment;

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getApprovedCount() {
            return approvedCount;
        }

        public void setApprovedCount(String approvedCount) {
            this.approvedCount = approvedCount;
        }

        public String getIsApproved() {
            // Only sendTime, homeworkContent, courseName, isComplete, gradeName, className and
            // isApproved go through checkNotEmpty in their getters; every other getter returns the
            // field unchanged.
            return JPreditionUtils.checkNotEmpty(this.isApproved);
        }

        public void setIsApproved(String isApproved) {
            this.isApproved = isApproved;
        }

        public boolean isHasAttachment() {
            return hasAttachment;
        }

        public void setHasAttachment(boolean hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
            return JPreditionUtils.checkNotEmpty(homeworkContent);
        }

        public void setHomeworkContent(String homeworkContent) {
            this.homeworkContent = homeworkContent;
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

        public String getIsComplete() {
            return JPreditionUtils.checkNotEmpty(isComplete);
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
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

        @Override
        public String toString() {
            // Prints the raw fields, not the getter results, so fields that pass through
            // checkNotEmpty in their getters appear here exactly as stored.
            return "JHomeWorkItemBean{" +
                    "id=" + id +
                    ", sendDayOfWeek=" + sendDayOfWeek +
                    ", sendTime='" + sendTime + '\'' +
                    ", weekCNName='" + weekCNName + '\'' +
                    ", homeworkContent='" + homeworkContent + '\'' +
                    ", homeworkContentText='" + homeworkContentText + '\'' +
                    ", validTime='" + validTime + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", gradeCourseID=" + gradeCourseID +
                    ", publicCourseID=" + publicCourseID +
                    ", gradeName='" + gradeName + '\'' +
                    ", gradeBaseID=" + gradeBaseID +
                    ", className='" + className + '\'' +
                    ", classBaseID=" + classBaseID +
                    ", handCount=" + handCount +
                    ", isComplete='" + isComplete + '\'' +
                    ", finishHandCount=" + finishHandCount +
                    ", teacherName='" + teacherName + '\'' +
                    ", teacherID=" + teacherID +
                    ", approvedCount='" + approvedCount + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", isApproved='" + isApproved + '\'' +
                    ", hasAttachment=" + hasAttachment +
                    '}';
        }

        /**
         * Declared explicitly because defining the Parcel constructor stops Java from generating a
         * no-argument one, and code that builds an item from setters needs it.
         */
        public JHomeWorkItemBean() {
        }

        @Override
        public int describeContents() {
            // Zero tells the Parcelable framework that no special objects such as file descriptors
            // are contained.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the wire format: the Parcel constructor must read the same types in
            // the same sequence, so adding or moving a field means changing both methods together.
            dest.writeString(this.id);
            dest.writeInt(this.sendDayOfWeek);
            dest.writeString(this.sendTime);
            dest.writeString(this.weekCNName);
            dest.writeString(this.homeworkContent);
            dest.writeString(this.homeworkContentText);
            dest.writeString(this.validTime);
            dest.writeString(this.courseName);
            dest.writeString(this.gradeCourseID);
            dest.writeString(this.publicCourseID);
            dest.writeString(this.gradeName);
            dest.writeString(this.gradeBaseID);
            dest.writeString(this.className);
            dest.writeString(this.classBaseID);
            dest.writeInt(this.handCount);
            dest.writeString(this.isComplete);
            dest.writeInt(this.finishHandCount);
            dest.writeString(this.teacherName);
            dest.writeString(this.teacherID);
            dest.writeString(this.approvedCount);
            dest.writeInt(this.isRead);
            dest.writeString(this.isApproved);
            // The boolean is stored as one byte, 1 for true and 0 for false, and the constructor
            // turns any nonzero byte back into true.
            dest.writeByte(this.hasAttachment ? (byte) 1 : (byte) 0);
        }

        /**
         * Mirrors writeToParcel step by step; reading a String where an int was written, or
         * skipping a field, would shift every later value. For example, sendDayOfWeek is read
         * second because it was written second, right after id.
         */
        protected JHomeWorkItemBean(Parcel in) {
            this.id = in.readString();
            this.sendDayOfWeek = in.readInt();
            this.sendTime = in.readString();
            this.weekCNName = in.readString();
            this.homeworkContent = in.readString();
            this.homeworkContentText = in.readString();
            this.validTime = in.readString();
            this.courseName = in.readString();
            this.gradeCourseID = in.readString();
            this.publicCourseID = in.readString();
            this.gradeName = in.readString();
            this.gradeBaseID = in.readString();
            this.className = in.readString();
            this.classBaseID = in.readString();
            this.handCount = in.readInt();
            this.isComplete = in.readString();
            this.finishHandCount = in.readInt();
            this.teacherName = in.readString();
            this.teacherID = in.readString();
            this.approvedCount = in.readString();
            this.isRead = in.readInt();
            this.isApproved = in.readString();
            // Any nonzero byte decodes as true, matching the 1 written for true by writeToParcel.
            this.hasAttachment = in.readByte() != 0;
        }

        /**
         * The static CREATOR field is what the Parcelable framework looks up to rebuild items from
         * a Parcel, such as a list read back from an Intent or Bundle.
         */
        public static final Creator<JHomeWorkItemBean> CREATOR = new Creator<JHomeWorkItemBean>() {
            @Override
            public JHomeWorkItemBean createFromParcel(Parcel source) {
                return new JHomeWorkItemBean(source);
            }

            @Override
            public JHomeWorkItemBean[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the framework
                // fills it afterward.
                return new JHomeWorkItemBean[size];
            }
        };
    }

    @Override
    public String toString() {
        // The prefix always carries the inherited error and count, whatever the state of data.
        String s = "JHomeWorkBean:[error=" + error + ",count=" + count + ",data:[";
        int i = 0;
        // The null check runs on every pass, so a null list ends with the empty form, for example
        // "JHomeWorkBean:[error=...,count=0,data:[]]".
        while (data != null && i < data.size()) {
            // A comma goes before every item but the first, so two items A and B give "data:[A,B]"
            // with no trailing comma.
            if (i > 0) {
                s += ",";
            }
            // Each element must be non-null, because toString is called on it directly.
            s += data.get(i).toString();
            ++i;
        }
        // Closes both the data bracket and the outer bracket opened in the prefix.
        s += "]]";
        return s;
    }
}
