/*
 * Holds a two-level chapter tree from a reply. data wraps chapterList; each ChapterListBean has an
 * id, a name, an rsType and a list of ChildchapterBean children. ChapterListBean implements
 * JExpandableListItem: it offers its children through getChildItemList and keeps an expanded flag,
 * while each child keeps a checked flag, and neither flag appears in the sample reply. Both levels
 * are Parcelable. Each writes its strings, then the child list (top level only), then its flag as
 * one byte, and its Parcel constructor reads them back in that same order.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.ui.classroom.chapter.model.JExpandableListItem;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JTeachingContentBean extends JRetrofitBaseBean {

    /**
     * data : {"chapterList":[{"catalogID":"8c11fa6c401143f1b27b8fe642d6d8c7","catalogName":"先修课程一：Python基础语法","rsType":1,"childchapterList":[{"catalogID":"8c11fa6c401143f1b27b8fe642d6d8c7_1","catalogName":"# 7.python简介powerpoint","rsType":1}]},{"catalogID":"3b98ad59a8ef4661b20d9e3b31e6f88d","catalogName":"先修课程零：软件版本的中文说明","rsType":21,"childchapterList":[{"catalogID":"3b98ad59a8ef4661b20d9e3b31e6f88d_1","catalogName":"1.1Python的版本powerpoint","rsType":21},{"catalogID":"3b98ad59a8ef4661b20d9e3b31e6f88d_2","catalogName":"1.2软件下载与安装word","rsType":21},{"catalogID":"3b98ad59a8ef4661b20d9e3b31e6f88d_3","catalogName":"1.3环境变量的设置word","rsType":21}]}]}
     * error : SUCCESS
     * message :
     */

    private DataBean data;

    /**
     * Null until setData is called; toString still prints it, as the text null.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through DataBean.toString, which prints each chapter and, inside it,
        // each child, so the whole tree appears on one line.
        return "JTeachingContentBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * Top-level chapters in reply order; null until setChapterList is called.
         */
        private List<ChapterListBean> chapterList;

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "chapterList=" + chapterList +
                    '}';
        }

        /**
         * A top-level chapter. Its expanded state lives in mExpanded, and its children are
         * reachable through both getChildchapter and getChildItemList.
         */
        public static class ChapterListBean implements JExpandableListItem, Parcelable {
            /**
             * catalogID : 8c11fa6c401143f1b27b8fe642d6d8c7
             * catalogName : 先修课程一：Python基础语法
             * rsType : 1
             * childchapterList : [{"catalogID":"8c11fa6c401143f1b27b8fe642d6d8c7_1","catalogName":"# 7.python简介powerpoint","rsType":1}]
             */

            private String catalogID;
            /**
             * Kept as a String, while the sample reply shows plain numbers such as 1 and 21.
             */
            private String rsType;
            private String catalogName;
            private List<ChildchapterBean> childchapterList;


            /**
             * Returns the raw id, whereas ChildchapterBean.getCatalogID passes its id through
             * checkNotEmpty.
             */
            public String getCatalogID() {
                return catalogID;
            }

            public void setCatalogID(String catalogID) {
                this.catalogID = catalogID;
            }

            public String getRsType() {
                return rsType;
            }

            public void setRsType(String rsType) {
                this.rsType = rsType;
            }

            public String getCatalogName() {
                return JPreditionUtils.checkNotEmpty(catalogName);
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }

            /**
             * Returns the same list reference as getChildItemList, so a change made through either
             * is seen by both.
             */
            public List<ChildchapterBean> getChildchapter() {
                return childchapterList;
            }

            public void setChildchapter(List<ChildchapterBean> childchapterList) {
                this.childchapterList = childchapterList;
            }

            /**
             * The child list as JExpandableListItem exposes it; it is the very list set by
             * setChildchapter.
             */
            @Override
            public List<ChildchapterBean> getChildItemList() {
                return childchapterList;
            }

            /**
             * Starts false and changes only through setExpanded or parcelling. It is not part of
             * the sample reply, yet toString and the parcel both include it.
             */
            private boolean mExpanded;

            @Override
            public boolean isExpanded() {
                return mExpanded;
            }

            @Override
            public void setExpanded(boolean isExpanded) {
                mExpanded = isExpanded;
            }

            @Override
            public String toString() {
                return "ChapterListBean{" +
                        "catalogID='" + catalogID + '\'' +
                        ", rsType='" + rsType + '\'' +
                        ", catalogName='" + catalogName + '\'' +
                        ", childchapterList=" + childchapterList +
                        ", mExpanded=" + mExpanded +
                        '}';
            }

            /**
             * Writes the three strings, the child list, then the expanded byte; the Parcel
             * constructor reads them in that same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.catalogID);
                dest.writeString(this.rsType);
                dest.writeString(this.catalogName);
                // Each child writes its own four values through its writeToParcel. A null list
                // round-trips as null.
                dest.writeTypedList(this.childchapterList);
                // Written as 1 or 0 and read back as "not 0", so true and false survive the round
                // trip.
                dest.writeByte(this.mExpanded ? (byte) 1 : (byte) 0);
            }

            public ChapterListBean() {
            }

            protected ChapterListBean(Parcel in) {
                this.catalogID = in.readString();
                this.rsType = in.readString();
                this.catalogName = in.readString();
                // Rebuilds new child objects through ChildchapterBean.CREATOR, including their
                // checked flags.
                this.childchapterList = in.createTypedArrayList(ChildchapterBean.CREATOR);
                this.mExpanded = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this public static field by the name CREATOR; newArray returns a
             * null-filled array.
             */
            public static final Creator<ChapterListBean> CREATOR = new Creator<ChapterListBean>() {
                @Override
                public ChapterListBean createFromParcel(Parcel source) {
                    return new ChapterListBean(source);
                }

                @Override
                public ChapterListBean[] newArray(int size) {
                    return new ChapterListBean[size];
                }
            };

            /**
             * A leaf entry under a chapter, with a checked flag of its own.
             */
            public static class ChildchapterBean implements Parcelable {
                /**
                 * catalogID : 8c11fa6c401143f1b27b8fe642d6d8c7_1
                 * catalogName : # 7.python简介powerpoint
                 * rsType : 1
                 */

                private String catalogID;
                private String rsType;
                private String catalogName;


                public String getCatalogID() {
                    // All three getters here pass through checkNotEmpty, while toString prints the
                    // raw fields.
                    return JPreditionUtils.checkNotEmpty(catalogID);
                }

                public void setCatalogID(String catalogID) {
                    this.catalogID = catalogID;
                }

                public String getRsType() {
                    return JPreditionUtils.checkNotEmpty(rsType);
                }

                public void setRsType(String rsType) {
                    this.rsType = rsType;
                }

                public String getCatalogName() {
                    return JPreditionUtils.checkNotEmpty(catalogName);
                }

                public void setCatalogName(String catalogName) {
                    this.catalogName = catalogName;
                }


                /**
                 * Starts false and changes only through setChecked or parcelling; the sample reply
                 * has no such key.
                 */
                private boolean isChecked;

                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean checked) {
                    isChecked = checked;
                }

                @Override
                public String toString() {
                    return "ChildchapterBean{" +
                            "catalogID='" + catalogID + '\'' +
                            ", rsType='" + rsType + '\'' +
                            ", catalogName='" + catalogName + '\'' +
                            '}';
                }

                /**
                 * Writes three strings, then the checked flag as one byte, in the order the Parcel
                 * constructor reads them.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.catalogID);
                    dest.writeString(this.rsType);
                    dest.writeString(this.catalogName);
                    dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
                }

                public ChildchapterBean() {
                }

                protected ChildchapterBean(Parcel in) {
                    this.catalogID = in.readString();
                    this.rsType = in.readString();
                    this.catalogName = in.readString();
                    // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
                    this.isChecked = in.readByte() != 0;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by ChapterListBean when it rebuilds its child list from a parcel.
                 */
                public static final Creator<ChildchapterBean> CREATOR = new Creator<ChildchapterBean>() {
                    @Override
                    public ChildchapterBean createFromParcel(Parcel source) {
                        return new ChildchapterBean(source);
                    }

                    @Override
                    public ChildchapterBean[] newArray(int size) {
                        return new ChildchapterBean[size];
                    }
                };
            }
        }
    }
}
