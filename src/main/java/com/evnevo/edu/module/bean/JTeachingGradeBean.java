/*
 * Models a grade-list response as nested beans. The top-level object extends JRetrofitBaseBean and
 * holds a DataBean, whose GradeListBean entries each carry a list of BooksListBean. Each book
 * carries title entries typed as JTeachingTitleBean.DataBean.MaterialListBean. GradeListBean and
 * BooksListBean are Parcelable, so one call writes a grade with its books, titles and their
 * chapter lists to a Parcel. Each level hands off to the next through writeTypedList and the
 * matching CREATOR. Most string getters pass the stored value through
 * JPreditionUtils.checkNotEmpty, while the toString methods print the raw fields.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 年级数据列表
 */

public class JTeachingGradeBean extends JRetrofitBaseBean {

    /**
     * Null until assigned, and getData returns it without a check, so callers must handle null.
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
         * DataBean itself is not Parcelable, so only the grade entries below can go into a Parcel,
         * not this wrapper.
         */
        private List<GradeListBean> gradeList;

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeListBean> gradeList) {
            this.gradeList = gradeList;
        }

        /**
         * One grade with its id and books; parceling it also parcels each book through
         * BooksListBean.CREATOR.
         */
        public static class GradeListBean implements Parcelable {
            private String gradeName;
            private String gradeID;
            /**
             * A null list stays null through a parcel round trip, because writeTypedList and
             * createTypedArrayList encode a null list apart from an empty one.
             */
            private List<BooksListBean> booksList;

            public String getGradeName() {
                // The stored value goes through JPreditionUtils.checkNotEmpty, so the result can
                // differ from the raw field that toString prints.
                return JPreditionUtils.checkNotEmpty(gradeName);
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getGradeID() {
                return JPreditionUtils.checkNotEmpty(gradeID);
            }

            public void setGradeID(String gradeID) {
                this.gradeID = gradeID;
            }

            public List<BooksListBean> getBooksList() {
                return booksList;
            }

            public void setBooksList(List<BooksListBean> booksList) {
                this.booksList = booksList;
            }

            @Override
            public String toString() {
                return "GradeListBean{" +
                        "gradeName='" + gradeName + '\'' +
                        ", gradeID='" + gradeID + '\'' +
                        ", booksList=" + booksList +
                        '}';
            }

            public static class BooksListBean implements Parcelable {

                private String booksName;
                private String booksCode;
                private String gradeID;
                /**
                 * The element type comes from JTeachingTitleBean, so parceling a book also parcels
                 * every title and, through MaterialListBean, each title's chapter list.
                 */
                private List<JTeachingTitleBean.DataBean.MaterialListBean> titleList;

                public String getBooksName() {
                    return JPreditionUtils.checkNotEmpty(booksName);
                }

                public void setBooksName(String booksName) {
                    this.booksName = booksName;
                }

                public String getBooksCode() {
                    return JPreditionUtils.checkNotEmpty(booksCode);
                }

                public void setBooksCode(String booksCode) {
                    this.booksCode = booksCode;
                }

                public String getGradeID() {
                    // Returned as stored, without checkNotEmpty, unlike the other string getters
                    // of this class, so a null field comes back as null.
                    return gradeID;
                }

                public void setGradeID(String gradeID) {
                    this.gradeID = gradeID;
                }

                public List<JTeachingTitleBean.DataBean.MaterialListBean> getTitleList() {
                    return titleList;
                }

                public void setTitleList(List<JTeachingTitleBean.DataBean.MaterialListBean> titleList) {
                    this.titleList = titleList;
                }

                @Override
                public String toString() {
                    return "BooksListBean{" +
                            "booksName='" + booksName + '\'' +
                            ", booksCode='" + booksCode + '\'' +
                            ", gradeID='" + gradeID + '\'' +
                            ", titleList=" + titleList +
                            '}';
                }

                @Override
                public int describeContents() {
                    // Zero means writeToParcel writes no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The write order booksName, booksCode, gradeID, titleList must match the read
                    // order in the Parcel constructor. Reordering either side shifts every field
                    // after the change.
                    dest.writeString(this.booksName);
                    dest.writeString(this.booksCode);
                    dest.writeString(this.gradeID);
                    dest.writeTypedList(this.titleList);
                }

                /**
                 * Lets the bean be built empty and filled through setters, alongside the Parcel
                 * constructor.
                 */
                public BooksListBean() {
                }

                protected BooksListBean(Parcel in) {
                    this.booksName = in.readString();
                    this.booksCode = in.readString();
                    this.gradeID = in.readString();
                    // Rebuilds each title with MaterialListBean.CREATOR; a null list written by
                    // writeTypedList comes back as null rather than empty.
                    this.titleList = in.createTypedArrayList(JTeachingTitleBean.DataBean.MaterialListBean.CREATOR);
                }

                public static final Creator<BooksListBean> CREATOR = new Creator<BooksListBean>() {
                    @Override
                    public BooksListBean createFromParcel(Parcel source) {
                        return new BooksListBean(source);
                    }

                    @Override
                    public BooksListBean[] newArray(int size) {
                        // Allocates a typed array for reading arrays of this bean; its entries
                        // start as null.
                        return new BooksListBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The same ordering rule applies here: gradeName, gradeID, then booksList must
                // match the reads in the Parcel constructor below.
                dest.writeString(this.gradeName);
                dest.writeString(this.gradeID);
                dest.writeTypedList(this.booksList);
            }

            public GradeListBean() {
            }

            protected GradeListBean(Parcel in) {
                this.gradeName = in.readString();
                this.gradeID = in.readString();
                // Rebuilds each book through BooksListBean.CREATOR, which in turn rebuilds its
                // titles and their chapters.
                this.booksList = in.createTypedArrayList(BooksListBean.CREATOR);
            }

            public static final Creator<GradeListBean> CREATOR = new Creator<GradeListBean>() {
                @Override
                public GradeListBean createFromParcel(Parcel source) {
                    return new GradeListBean(source);
                }

                @Override
                public GradeListBean[] newArray(int size) {
                    // Allocates a typed array whose entries start as null.
                    return new GradeListBean[size];
                }
            };
        }
    }
}
