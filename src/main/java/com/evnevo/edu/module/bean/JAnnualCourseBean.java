/*
 * Holds a response listing annual semesters, each with its courses: JAnnualCourseBean wraps a list
 * of JAnnualBean, and each JAnnualBean wraps a list of JCourseBean. Only JCourseBean is
 * Parcelable, so a single course can travel in a Parcel while the outer beans cannot. Ten of the
 * course getters pass their value through JPreditionUtils.checkNotEmpty, but groupID and groupName
 * come back as stored. Course equality and hash rest only on classBaseID and groupID, so two
 * courses with different names can still count as the same course.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Extends JRetrofitBaseBean, from which toString reads the inherited error field.
 */
public class JAnnualCourseBean extends JRetrofitBaseBean {

    private List<JAnnualBean> data;

    public List<JAnnualBean> getData() {
        return data;
    }

    public void setData(List<JAnnualBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        String str = "JAnnualCourseBean:[error=" + error + ",data:[";
        // The null check sits in the loop condition, so a null list prints no entries, just like
        // an empty one, instead of throwing.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (i > 0) {
                str += ",";
            }
            str += data.get(i).toString();
        }
        str += "]";
        return str;
    }

    /**
     * One semester entry: an id, a display name and the courses in it, with no Parcelable support.
     */
    public static class JAnnualBean {

        private String annualSemesterID;
        private String annualName;
        private List<JCourseBean> courses;

        public String getAnnualSemesterID() {
            return annualSemesterID;
        }

        public void setAnnualSemesterID(String annualSemesterID) {
            this.annualSemesterID = annualSemesterID;
        }

        public String getAnnualName() {
            return annualName;
        }

        public void setAnnualName(String annualName) {
            this.annualName = annualName;
        }

        public List<JCourseBean> getCourses() {
            return courses;
        }

        public void setCourses(List<JCourseBean> courses) {
            this.courses = courses;
        }

        @Override
        public String toString() {
            String str = "JAnnualBean:[annualSemesterID=" + annualSemesterID + ",annualName=" + annualName + ",courses:[";

            // Same null-tolerant loop as the outer toString, and each course is rendered through
            // JCourseBean.toString.
            for (int i = 0; courses != null && i < courses.size(); i++) {
                if (i > 0) {
                    str += ",";
                }
                str += courses.get(i).toString();
            }
            str += "]";
            return str;
        }
    }

    /**
     * A single course. It is compared by classBaseID and groupID and can be written to and read
     * from a Parcel in a fixed field order.
     */
    public static class JCourseBean implements Parcelable {

        private String courseName;
        private String classAdjustID;
        private String classBaseID;
        private String gradeBaseID;
        private String publicCourseID;
        private String classCourseID;
        private String gradeName;
        private String className;
        private String bsGradeID;
        private String bsSubjectID;

        /**
         * The only two fields whose getters skip JPreditionUtils.checkNotEmpty and can return null
         * or empty values.
         */
        private String groupID;
        private String groupName;

        @Override
        public String toString() {
            return "JCourseBean{" +
                    "courseName='" + courseName + '\'' +
                    ", classAdjustID='" + classAdjustID + '\'' +
                    ", classBaseID='" + classBaseID + '\'' +
                    ", gradeBaseID='" + gradeBaseID + '\'' +
                    ", publicCourseID='" + publicCourseID + '\'' +
                    ", classCourseID='" + classCourseID + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", className='" + className + '\'' +
                    ", bsGradeID='" + bsGradeID + '\'' +
                    ", bsSubjectID='" + bsSubjectID + '\'' +
                    ", groupID='" + groupID + '\'' +
                    ", groupName='" + groupName + '\'' +
                    '}';
        }

        /**
         * Like the next nine getters, this returns the field through JPreditionUtils.checkNotEmpty
         * rather than the raw value.
         */
        public String getCourseName() {
            return JPreditionUtils.checkNotEmpty(courseName);
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getClassAdjustID() {
            return JPreditionUtils.checkNotEmpty(classAdjustID);
        }

        public void setClassAdjustID(String classAdjustID) {
            this.classAdjustID = classAdjustID;
        }

        public String getClassBaseID() {
            return JPreditionUtils.checkNotEmpty(classBaseID);
        }

        public void setClassBaseID(String classBaseID) {
            this.classBaseID = classBaseID;
        }

        public String getGradeBaseID() {
            return JPreditionUtils.checkNotEmpty(gradeBaseID);
        }

        public void setGradeBaseID(String gradeBaseID) {
            this.gradeBaseID = gradeBaseID;
        }

        public String getPublicCourseID() {
            return JPreditionUtils.checkNotEmpty(publicCourseID);
        }

        public void setPublicCourseID(String publicCourseID) {
            this.publicCourseID = publicCourseID;
        }

        public String getClassCourseID() {
            return JPreditionUtils.checkNotEmpty(classCourseID);
        }

        public void setClassCourseID(String classCourseID) {
            this.classCourseID = classCourseID;
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return JPreditionUtils.checkNotEmpty(className);
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getBsGradeID() {
            return JPreditionUtils.checkNotEmpty(bsGradeID);
        }

        public void setBsGradeID(String bsGradeID) {
            this.bsGradeID = bsGradeID;
        }

        public String getBsSubjectID() {
            return JPreditionUtils.checkNotEmpty(bsSubjectID);
        }

        public void setBsSubjectID(String bsSubjectID) {
            this.bsSubjectID = bsSubjectID;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass is compared instead of instanceof, so a subclass instance never equals a
            // plain JCourseBean.
            if (o == null || getClass() != o.getClass()) return false;

            JCourseBean that = (JCourseBean) o;

            // with a groupID set, both groupID and classBaseID must match; otherwise neither may have a groupID
            if (!TextUtils.isEmpty(groupID)) {
                // For example, this course has groupID "g1" and classBaseID "c1": another with
                // "g1" and "c1" matches, while one with no groupID, or with "g2", does not.
                return !TextUtils.isEmpty(that.groupID) && groupID.equals(that.groupID) && TextUtils.equals(classBaseID, that.classBaseID);
            } else {
                // With both groupIDs null or empty, only classBaseID decides; TextUtils.equals
                // treats two null classBaseIDs as equal, so two otherwise blank courses match.
                return TextUtils.isEmpty(that.groupID) && TextUtils.equals(classBaseID, that.classBaseID);
            }
        }


        @Override
        public int hashCode() {
            // Combines the same two fields equals uses, with the usual multiplier of 31; a course
            // with both fields null hashes to 0.
            int result = classBaseID != null ? classBaseID.hashCode() : 0;
            result = 31 * result + (groupID != null ? groupID.hashCode() : 0);
            return result;
        }

        public JCourseBean() {
        }

        /**
         * Reads the twelve strings in exactly the order writeToParcel writes them. Adding or
         * moving a field needs the same change in both places, or every later field is shifted.
         */
        protected JCourseBean(Parcel in) {
            this.courseName = in.readString();
            this.classAdjustID = in.readString();
            this.classBaseID = in.readString();
            this.gradeBaseID = in.readString();
            this.publicCourseID = in.readString();
            this.classCourseID = in.readString();
            this.gradeName = in.readString();
            this.className = in.readString();
            this.bsGradeID = in.readString();
            this.bsSubjectID = in.readString();
            this.groupID = in.readString();
            this.groupName = in.readString();
        }

        /**
         * Required by Parcelable to rebuild courses and course arrays from a Parcel; it delegates
         * to the protected Parcel constructor.
         */
        public static final Creator<JCourseBean> CREATOR = new Creator<JCourseBean>() {
            @Override
            public JCourseBean createFromParcel(Parcel source) {
                return new JCourseBean(source);
            }

            @Override
            public JCourseBean[] newArray(int size) {
                return new JCourseBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract the Parcel constructor depends on, from
            // courseName through groupName.
            dest.writeString(this.courseName);
            dest.writeString(this.classAdjustID);
            dest.writeString(this.classBaseID);
            dest.writeString(this.gradeBaseID);
            dest.writeString(this.publicCourseID);
            dest.writeString(this.classCourseID);
            dest.writeString(this.gradeName);
            dest.writeString(this.className);
            dest.writeString(this.bsGradeID);
            dest.writeString(this.bsSubjectID);
            dest.writeString(this.groupID);
            dest.writeString(this.groupName);
        }
    }
}
