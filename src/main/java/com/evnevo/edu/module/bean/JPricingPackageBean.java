/*
 * Holds a list of purchasable packages, each with an item name, a month count and a price, all
 * kept as strings. Only the inner DataBean implements Parcelable, so one package can be passed
 * between Android components but the outer bean cannot. The DataBean writeToParcel method and its
 * Parcel constructor must keep the itemName, months, price order in step.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getPricingPackage().
 */
public class JPricingPackageBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        // Returns the list field itself, which may be null.
        return data;
    }

    public static class DataBean implements Parcelable {

        private String itemName;
        private String months;
        private String price;

        public String getItemName() {
            return JPreditionUtils.checkNotEmpty(itemName);
        }

        /**
         * months and price are strings, so a caller that needs numbers must parse them; the
         * getters only pass them through JPreditionUtils.checkNotEmpty.
         */
        public String getMonths() {
            return JPreditionUtils.checkNotEmpty(months);
        }

        public String getPrice() {
            return JPreditionUtils.checkNotEmpty(price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order itemName, months, price is the Parcel format. A field written here but
            // read at a different position below would shift every later value.
            dest.writeString(this.itemName);
            dest.writeString(this.months);
            dest.writeString(this.price);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.itemName = in.readString();
            this.months = in.readString();
            this.price = in.readString();
        }

        /**
         * Android finds this CREATOR field by reflection when it reads a DataBean from a Parcel or
         * creates an array of them.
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
