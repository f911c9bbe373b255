/*
 * Holds a reply's list of categories, each an id and a name. The name is returned through
 * JPreditionUtils.checkNotEmpty. Each entry is parcelable, so it can travel in a Bundle or an
 * Intent.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getSptCategory(): the special-topic categories, one tab each on the
 * outdoors screen.
 */
public class CategoryBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String categoryName;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getCategoryName() {
            return JPreditionUtils.checkNotEmpty(categoryName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, then categoryName; the Parcel constructor must read them in the same order,
         * or the two values come back swapped.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.categoryName);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.categoryName = in.readString();
        }

        /**
         * Android finds the code that rebuilds a DataBean through this field, which must be
         * public, static and named CREATOR.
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
    }
}
