/*
 * Holds three list fields: data and teacherData are both TeacherDataBean lists, and
 * studentDataBean is a StudentDataBean list, each returned as stored. Both nested types have a
 * firstPy string with a setter, and these are the only writable fields in the file. Callers can
 * therefore assign firstPy after parsing, while every other field stays read-only.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getTeachInfo().
 */
public class GetSchoolBean extends JRetrofitBaseBean {

    private List<TeacherDataBean> data;
    private List<StudentDataBean> studentDataBean;
    private List<TeacherDataBean> teacherData;

    /**
     * data and teacherData share the TeacherDataBean element type, so the same rows can be handled
     * by one code path whichever list they came from.
     */
    public List<TeacherDataBean> getData() {
        return data;
    }

    public List<StudentDataBean> getStudentDataBean() {
        return studentDataBean;
    }

    public List<TeacherDataBean> getTeacherData() {
        return teacherData;
    }

    public static class StudentDataBean {

        private String firstPy;
        private String name;
        private String photoPath;

        public String getFirstPy() {
            return JPreditionUtils.checkNotEmpty(firstPy);
        }

        public void setFirstPy(String firstPy) {
            this.firstPy = firstPy;
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }
    }

    /**
     * Has the same firstPy, name and photoPath fields as StudentDataBean, plus course, employee,
     * unit and user-type strings. The two classes share no supertype, so code that takes one
     * cannot take the other.
     */
    public static class TeacherDataBean {

        private String courseName;
        private String employeeID;
        private String firstPy;
        private String name;
        private String photoPath;
        private String unitID;
        private String userType;

        public String getCourseName() {
            return JPreditionUtils.checkNotEmpty(courseName);
        }

        public String getEmployeeID() {
            return JPreditionUtils.checkNotEmpty(employeeID);
        }

        public String getFirstPy() {
            return JPreditionUtils.checkNotEmpty(firstPy);
        }

        public void setFirstPy(String firstPy) {
            this.firstPy = firstPy;
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public String getUnitID() {
            return JPreditionUtils.checkNotEmpty(unitID);
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }
    }
}
