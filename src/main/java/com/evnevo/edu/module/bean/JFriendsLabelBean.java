/*
 * Holds a response whose data block carries a list of selectable label items. SelectItemBean can
 * be passed in a Parcel and implements Comparable. All four of its getters go through
 * JPreditionUtils.checkNotEmpty, while toString and the Parcel methods use the raw fields. Its
 * compareTo only reports whether two ids match, so it is an equality test and gives no ordering.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JFriendsLabelBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null; getSelectItem returns it without a check.
         */
        private List<SelectItemBean> selectItem;

        public List<SelectItemBean> getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(List<SelectItemBean> selectItem) {
            this.selectItem = selectItem;
        }

        /**
         * Uses the raw Comparable type, so compareTo takes any Object and must check the type
         * itself.
         */
        public static class SelectItemBean implements Parcelable, Comparable {

            private String id;
            /**
             * The selected state is kept as a String, not a boolean, and is returned as received.
             */
            private String selected;
            private String name;
            private String type;

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSelected() {
                return JPreditionUtils.checkNotEmpty(selected);
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return JPreditionUtils.checkNotEmpty(type);
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order id, selected, name, type must match the Parcel constructor below
                // exactly, or the fields are read into the wrong slots.
                dest.writeString(this.id);
                dest.writeString(this.selected);
                dest.writeString(this.name);
                dest.writeString(this.type);
            }

            public SelectItemBean() {
            }

            protected SelectItemBean(Parcel in) {
                this.id = in.readString();
                this.selected = in.readString();
                this.name = in.readString();
                this.type = in.readString();
            }

            @Override
            public String toString() {
                return "SelectItemBean{" +
                        "id='" + id + '\'' +
                        ", selected='" + selected + '\'' +
                        ", name='" + name + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            /**
             * Parcelable entry point that rebuilds items and arrays through the protected Parcel
             * constructor.
             */
            public static final Parcelable.Creator<SelectItemBean> CREATOR = new Parcelable.Creator<SelectItemBean>() {
                @Override
                public SelectItemBean createFromParcel(Parcel source) {
                    return new SelectItemBean(source);
                }

                @Override
                public SelectItemBean[] newArray(int size) {
                    return new SelectItemBean[size];
                }
            };

            @Override
            public int compareTo(Object another) {
                if (another != null && another instanceof SelectItemBean) {
                    SelectItemBean that = (SelectItemBean) another;
                    return TextUtils.equals(getId(), that.getId()) ? 0 : -1;
                }
                return -1;
            }
        }
    }
}
