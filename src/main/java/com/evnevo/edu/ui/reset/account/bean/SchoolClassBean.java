/*
 * Response body for a class lookup. The base response fields come from JRetrofitBaseBean. data
 * holds a flat list in which each row pairs one class with its grade, both by ID and by name.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

public class SchoolClassBean extends JRetrofitBaseBean {

    /**
     * gradeName : 六年级
     * gradeBaseID : 010c3791-68b2-410b-8e0a-f6ce2a00f2e9
     * className : 601
     * classBaseID : 680240e0-1b7c-4cd3-8bca-b09fae718d8d
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One class row. The grade fields sit beside the class fields instead of wrapping a nested
     * class list as ClassPickerBean does, so rows of the same grade repeat its ID and name.
     */
    public static class DataBean {
        private String classBaseID;
        private String className;
        private String gradeBaseID;
        private String gradeName;

        public String getClassBaseID() {
            return classBaseID;
        }

        public void setClassBaseID(String classBaseID) {
            this.classBaseID = classBaseID;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getGradeBaseID() {
            return gradeBaseID;
        }

        public void setGradeBaseID(String gradeBaseID) {
            this.gradeBaseID = gradeBaseID;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
