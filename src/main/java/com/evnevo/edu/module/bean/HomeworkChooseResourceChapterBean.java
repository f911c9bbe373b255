/*
 * Holds a two-level chapter catalog: a list of DataBean parents, each with its own child rows in
 * dataChild. DataBean implements JExpandableListItem, so an expandable list reads the children
 * through getChildItemList and stores its open or closed state through setExpanded. Both levels
 * implement Parcelable, so the whole tree can go into a Parcel. DataBean writes its own fields,
 * then the child list, then the expanded flag, and its Parcel constructor reads them back in that
 * same order. The expanded flag of each parent and the checked flag of each child are carried
 * through parcelling with the rest of the data.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.ui.classroom.chapter.model.JExpandableListItem;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkChooseResourceChapterBean extends JRetrofitBaseBean {

    /**
     * Top-level list of parent entries; it stays null until setData is called, and getData returns
     * the same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements JExpandableListItem,Parcelable {

        private String CatalogName;
        private int IsBSCatalog;
        private String SortCode;
        private List<DataChildBean> dataChild;

        /**
         * Only the getter passes the name through JPreditionUtils.checkNotEmpty; writeToParcel
         * writes the raw field, so the parcelled value is the unfiltered one.
         */
        public String getCatalogName() {
            return JPreditionUtils.checkNotEmpty(CatalogName);
        }

        public void setCatalogName(String catalogName) {
            CatalogName = catalogName;
        }

        public int getIsBSCatalog() {
            return IsBSCatalog;
        }

        public void setIsBSCatalog(int isBSCatalog) {
            IsBSCatalog = isBSCatalog;
        }

        public String getSortCode() {
            return SortCode;
        }

        public void setSortCode(String sortCode) {
            SortCode = sortCode;
        }

        /**
         * Returns the same list object that getChildItemList returns, so edits made through either
         * are seen by the expandable list.
         */
        public List<DataChildBean> getDataChild() {
            return dataChild;
        }

        public void setDataChild(List<DataChildBean> dataChild) {
            this.dataChild = dataChild;
        }

        @Override
        public List<DataChildBean> getChildItemList() {
            return dataChild;
        }

        @Override
        public boolean isExpanded() {
            return this.mExpanded;
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.mExpanded = expanded;
        }

        /**
         * Open or closed state for the expandable list; writeToParcel stores it as one byte, 1 for
         * true and 0 for false.
         */
        private boolean mExpanded;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The writes must stay in this order: string, int, string, list, byte. The Parcel
            // constructor reads them positionally, so a new field has to be added at the same
            // place in both methods.
            dest.writeString(this.CatalogName);
            dest.writeInt(this.IsBSCatalog);
            dest.writeString(this.SortCode);
            // writeList stores each child together with its class, which is why the reading side
            // passes DataChildBean's class loader to readList.
            dest.writeList(this.dataChild);
            dest.writeByte(this.mExpanded ? (byte) 1 : (byte) 0);
        }

        public DataBean() {

        }

        protected DataBean(Parcel in) {
            this.CatalogName = in.readString();
            this.IsBSCatalog = in.readInt();
            this.SortCode = in.readString();
            // The list is created before readList fills it, so dataChild is never null after
            // unparcelling; a list that was null when written comes back empty.
            this.dataChild=new ArrayList<>();
            in.readList(this.dataChild, DataChildBean.class.getClassLoader());
            this.mExpanded = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild a DataBean from a Parcel; readList
         * uses DataChildBean.CREATOR in the same way for each child.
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

        @Override
        public int describeContents() {
            // Returns 0 because nothing written here is a file descriptor.
            return 0;
        }

        public static class DataChildBean implements Parcelable {

            private String ID;
            private String CatalogName;
            private int IsBSCatalog;
            /**
             * SortCode is an int at this level but a String on the parent DataBean, so the two
             * classes parcel it with writeInt and writeString respectively.
             */
            private int SortCode;
            private String IsMenu;
            /**
             * Checked state of this child row; it defaults to false and is written as a single
             * byte, so it survives parcelling together with the rest of the row.
             */
            private boolean hasChecked;

            public boolean isHasChecked() {
                return hasChecked;
            }

            public void setHasChecked(boolean hasChecked) {
                this.hasChecked = hasChecked;
            }

            public String getID() {
                // ID, CatalogName and IsMenu are passed through JPreditionUtils.checkNotEmpty when
                // read, but writeToParcel writes the raw fields.
                return JPreditionUtils.checkNotEmpty(ID);
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getCatalogName() {
                return JPreditionUtils.checkNotEmpty(CatalogName);
            }

            public void setCatalogName(String CatalogName) {
                this.CatalogName = CatalogName;
            }

            public int getIsBSCatalog() {
                return IsBSCatalog;
            }

            public void setIsBSCatalog(int IsBSCatalog) {
                this.IsBSCatalog = IsBSCatalog;
            }

            public int getSortCode() {
                return SortCode;
            }

            public void setSortCode(int SortCode) {
                this.SortCode = SortCode;
            }

            public String getIsMenu() {
                return JPreditionUtils.checkNotEmpty(IsMenu);
            }

            public void setIsMenu(String IsMenu) {
                this.IsMenu = IsMenu;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must match the Parcel constructor field by field: string, string, int, int,
                // string, byte.
                dest.writeString(this.ID);
                dest.writeString(this.CatalogName);
                dest.writeInt(this.IsBSCatalog);
                dest.writeInt(this.SortCode);
                dest.writeString(this.IsMenu);
                dest.writeByte(this.hasChecked ? (byte) 1 : (byte) 0);
            }

            public DataChildBean() {
            }

            protected DataChildBean(Parcel in) {
                this.ID = in.readString();
                this.CatalogName = in.readString();
                this.IsBSCatalog = in.readInt();
                this.SortCode = in.readInt();
                this.IsMenu = in.readString();
                this.hasChecked = in.readByte() != 0;
            }

            public static final Creator<DataChildBean> CREATOR = new Creator<DataChildBean>() {
                @Override
                public DataChildBean createFromParcel(Parcel source) {
                    return new DataChildBean(source);
                }

                @Override
                public DataChildBean[] newArray(int size) {
                    return new DataChildBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
