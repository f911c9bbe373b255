/*
 * Models a title list response. The JRetrofitBaseBean subclass holds a DataBean whose
 * MaterialListBean entries each describe one material by name and by grade, books, section,
 * material and subject codes, plus a list of chapters typed from JTeachingContentBean.
 * MaterialListBean is Parcelable and is the element type of the books' title list in
 * JTeachingGradeBean. It therefore sits in the middle of the grade, book, title, chapter chain
 * that gets written to a Parcel. Every string getter here passes its field through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 版数据列表
 */

public class JTeachingTitleBean extends JRetrofitBaseBean {

    /**
     * Null until assigned; getData does no check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * DataBean is not Parcelable; only the entries in this list can be parceled.
         */
        private List<MaterialListBean> materialList;

        public List<MaterialListBean> getMaterialList() {
            return materialList;
        }

        public void setMaterialList(List<MaterialListBean> materialList) {
            this.materialList = materialList;
        }

        public static class MaterialListBean implements Parcelable {

            private String materialName;
            /**
             * gradeID and booksCode repeat identifiers also held by the grade and book beans, but
             * nothing in this class keeps them in step with a parent object.
             */
            private String gradeID;
            private String booksCode;
            private String sectionCode;
            private String materialCode;
            private String subjectCode;
            /**
             * Parceled with JTeachingContentBean.DataBean.ChapterListBean.CREATOR, so that chapter
             * type must be Parcelable for this bean to parcel at all.
             */
            private List<JTeachingContentBean.DataBean.ChapterListBean> chapterList;

            public String getMaterialName() {
                return JPreditionUtils.checkNotEmpty(materialName);
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getGradeID() {
                return JPreditionUtils.checkNotEmpty(gradeID);
            }

            public void setGradeID(String gradeID) {
                this.gradeID = gradeID;
            }

            public String getBooksCode() {
                return JPreditionUtils.checkNotEmpty(booksCode);
            }

            public void setBooksCode(String booksCode) {
                this.booksCode = booksCode;
            }

            public String getSectionCode() {
                return JPreditionUtils.checkNotEmpty(sectionCode);
            }

            public void setSectionCode(String sectionCode) {
                this.sectionCode = sectionCode;
            }

            public String getMaterialCode() {
                return JPreditionUtils.checkNotEmpty(materialCode);
            }

            public void setMaterialCode(String materialCode) {
                this.materialCode = materialCode;
            }

            public String getSubjectCode() {
                return JPreditionUtils.checkNotEmpty(subjectCode);
            }

            public void setSubjectCode(String subjectCode) {
                this.subjectCode = subjectCode;
            }

            public List<JTeachingContentBean.DataBean.ChapterListBean> getChapterList() {
                return chapterList;
            }

            public void setChapterList(List<JTeachingContentBean.DataBean.ChapterListBean> chapterList) {
                this.chapterList = chapterList;
            }

            @Override
            public String toString() {
                // Prints the raw fields, so empty or null values may show differently here than
                // through the getters.
                return "MaterialListBean{" +
                        "materialName='" + materialName + '\'' +
                        ", gradeID='" + gradeID + '\'' +
                        ", booksCode='" + booksCode + '\'' +
                        ", sectionCode='" + sectionCode + '\'' +
                        ", materialCode='" + materialCode + '\'' +
                        ", subjectCode='" + subjectCode + '\'' +
                        ", chapterList=" + chapterList +
                        '}';
            }

            @Override
            public int describeContents() {
                // Zero means writeToParcel writes no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the six strings, then the chapter list. The Parcel constructor reads them
                // in exactly this order, so a new field must be added at the same position on both
                // sides.
                dest.writeString(this.materialName);
                dest.writeString(this.gradeID);
                dest.writeString(this.booksCode);
                dest.writeString(this.sectionCode);
                dest.writeString(this.materialCode);
                dest.writeString(this.subjectCode);
                dest.writeTypedList(this.chapterList);
            }

            /**
             * Lets the bean be built empty and filled through setters.
             */
            public MaterialListBean() {
            }

            protected MaterialListBean(Parcel in) {
                this.materialName = in.readString();
                this.gradeID = in.readString();
                this.booksCode = in.readString();
                this.sectionCode = in.readString();
                this.materialCode = in.readString();
                this.subjectCode = in.readString();
                // A null chapter list written by writeTypedList comes back as null, not as an
                // empty list.
                this.chapterList = in.createTypedArrayList(JTeachingContentBean.DataBean.ChapterListBean.CREATOR);
            }

            public static final Creator<MaterialListBean> CREATOR = new Creator<MaterialListBean>() {
                @Override
                public MaterialListBean createFromParcel(Parcel source) {
                    return new MaterialListBean(source);
                }

                @Override
                public MaterialListBean[] newArray(int size) {
                    // Allocates a typed array whose entries start as null.
                    return new MaterialListBean[size];
                }
            };
        }
    }
}
