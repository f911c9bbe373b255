/*
 * Carries a list of homework entries as a plain data holder, alongside the error and message
 * fields of JRetrofitBaseBean. Each HomeworkBean holds an assignment's schedule, content, course,
 * grade, class and teacher details, plus submission counts. Getters for names, times, content and
 * completion text pass through JPreditionUtils.checkNotEmpty, while the id fields, the int counts
 * and the boolean return their stored values. Neither class implements Parcelable, so these
 * objects can't be put into a Parcel as they stand.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class YPublishHomeworkFinishBean extends JRetrofitBaseBean{


    /**
     * Returned and replaced as the same list object, and null until set.
     */
    private List<HomeworkBean> homework;

    public List<HomeworkBean> getHomework() {
        return homework;
    }

    public void setHomework(List<HomeworkBean> homework) {
        this.homework = homework;
    }

    /**
     * A plain holder; nothing links the count fields, so finishHandCount is not checked against
     * handCount.
     */
    public static class HomeworkBean {

        private String id;//作业id
        /**
         * Stored as an int with no range check.
         */
        private int sendDayOfWeek;//发送星期几
        private String sendTime;//作业时间
        private String weekCNName;//上课星期
        private String homeworkContent;//作业主要内容
        private String homeworkContentText;//作业文字内容
        private String validTime;//最晚提交时间
        private String courseName;//课程名称
        private String publicCourseID;//课程ID
        private String gradeCourseID;
        private String gradeName;//年级名称
        private String gradeBaseID;//年级id
        private String className;//班级名称
        private String classBaseID;//班级id
        /**
         * handCount and finishHandCount are ints while approvedCount is a String, so the counts
         * can't be compared without parsing.
         */
        private int handCount;//应完成人数
        private String approvedCount;//已完成人数
        private String isComplete;//是否完成
        private int finishHandCount;//提交作业人数
        private String teacherName;//老师名称
        private String teacherID;//老师ID
        private boolean hasAttachment;//是否有附件（true是，false否）

        @Override
        public String toString() {
            // The ID fields are printed without quotes while the other strings are quoted, e.g.
            // id=12 but sendTime='08:00'.
            return "HomeworkBean{" +
                    "id=" + id +
                    ", sendDayOfWeek=" + sendDayOfWeek +
                    ", sendTime='" + sendTime + '\'' +
                    ", weekCNName='" + weekCNName + '\'' +
                    ", homeworkContent='" + homeworkContent + '\'' +
                    ", homeworkContentText='" + homeworkContentText + '\'' +
                    ", validTime='" + validTime + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", publicCourseID=" + publicCourseID +
                    ", gradeCourseID=" + gradeCourseID +
                    ", gradeName='" + gradeName + '\'' +
                    ", gradeBaseID=" + gradeBaseID +
                    ", className='" + className + '\'' +
                    ", classBaseID=" + classBaseID +
                    ", handCount=" + handCount +
                    ", approvedCount='" + approvedCount + '\'' +
                    ", isComplete='" + isComplete + '\'' +
                    ", finishHandCount=" + finishHandCount +
                    ", teacherName='" + teacherName + '\'' +
                    ", teacherID=" + teacherID +
                    ", hasAttachment=" + hasAttachment +
                    '}';
        }

        public String getId() {
            // Returned as stored, not through checkNotEmpty like the name and time getters, so it
            // may be null.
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
            // Passes through JPreditionUtils.checkNotEmpty, while the setter stores its argument
            // unchanged.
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

        public String getHomeworkContent() {
            return JPreditionUtils.checkNotEmpty(homeworkContent);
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
            return JPreditionUtils.checkNotEmpty(validTime);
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

        public String getPublicCourseID() {
            // Returned as stored, like the other ID getters in this class.
            return publicCourseID;
        }

        public void setPublicCourseID(String publicCourseID) {
            this.publicCourseID = publicCourseID;
        }

        public String getGradeCourseID() {
            return gradeCourseID;
        }

        public void setGradeCourseID(String gradeCourseID) {
            this.gradeCourseID = gradeCourseID;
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
            // Returns the int field directly; it is 0 when the value was never set.
            return handCount;
        }

        public void setHandCount(int handCount) {
            this.handCount = handCount;
        }

        public String getApprovedCount() {
            // Unlike handCount, this count is a String and goes through checkNotEmpty.
            return JPreditionUtils.checkNotEmpty(approvedCount);
        }

        public void setApprovedCount(String approvedCount) {
            this.approvedCount = approvedCount;
        }

        public String getIsComplete() {
            return JPreditionUtils.checkNotEmpty(isComplete);
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        public int getFinishHandCount() {
            // Returned directly as an int, with no check against handCount.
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

        public boolean isHasAttachment() {
            // false when the value was never set, the default for a boolean field.
            return hasAttachment;
        }

        public void setHasAttachment(boolean hasAttachment) {
            this.hasAttachment = hasAttachment;
        }
    }
}
