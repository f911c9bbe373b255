/*
 * A grade holds its list of classes for the picker. The grade and each nested ClassBean both
 * implement IPickerViewData, so the picker labels a grade by gradeName and a class by className.
 * toString prints the whole grade including its classes.
 */
package com.evnevo.edu.ui.reset.account.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Description: 班级选择器的bean
 */


public class ClassPickerBean  implements IPickerViewData {

    private String gradeBaseID;
    private String gradeName;
    /**
     * Classes belonging to this grade. It is null until set, and its toString output is embedded
     * in the grade's own toString.
     */
    private List<ClassBean> classBeen;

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

    public List<ClassBean> getClassBeen() {
        return classBeen;
    }

    public void setClassBeen(List<ClassBean> classBeen) {
        this.classBeen = classBeen;
    }

    /**
     * Returns gradeName unchanged, so a grade whose name was never set gives the picker a null
     * label.
     */
    @Override
    public String getPickerViewText() {
        return getGradeName();
    }

    @Override
    public String toString() {
        return "ClassPickerBean{" +
                "gradeBaseID='" + gradeBaseID + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", classBeen=" + classBeen +
                '}';
    }

    /**
     * One class inside a grade, carrying the ID and the display name that the picker shows.
     */
    public static class ClassBean implements  IPickerViewData{
        /**
         * classBaseID : 11875104-f9f1-4ad3-87ba-3c7071402a20
         * className : 901班
         */

        private String classBaseID;
        private String className;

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

        @Override
        public String getPickerViewText() {
            // Returns className unchanged; an unset name yields a null label, just as it does at
            // grade level.
            return getClassName();
        }

        @Override
        public String toString() {
            return "ClassBean{" +
                    "classBaseID='" + classBaseID + '\'' +
                    ", className='" + className + '\'' +
                    '}';
        }
    }
}
