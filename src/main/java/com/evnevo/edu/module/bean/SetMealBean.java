/*
 * Holds a pay-package reply: one DataBean with account and profile Strings plus a list of
 * ItemsBean packages, each carrying a list of DetailsBean lines. All three nested types implement
 * Parcelable, so the whole tree can be written to a Parcel and rebuilt. DataBean.writeToParcel
 * hands its items list to writeTypedList, which calls each ItemsBean.writeToParcel, which writes
 * its own DetailsBean list the same way. The Parcel constructors read the values back in that same
 * order through each CREATOR. String getters pass the stored value through
 * JPreditionUtils.checkNotEmpty, while list getters return the stored list itself.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchPayPackages().
 */
public class SetMealBean extends JRetrofitBaseBean {

    /**
     * The class declares no setter for this field, so it only exposes the reply object and never
     * replaces it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String alipayAccount;
        private String cardNo;
        private String empName;
        private List<ItemsBean> items;
        private String photo;
        private String protocolUrl;
        private String unionPayAccount;
        private String wxAccount;

        public String getAlipayAccount() {
            return JPreditionUtils.checkNotEmpty(alipayAccount);
        }

        public String getCardNo() {
            return JPreditionUtils.checkNotEmpty(cardNo);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getPhoto() {
            return JPreditionUtils.checkNotEmpty(photo);
        }

        public String getProtocolUrl() {
            return JPreditionUtils.checkNotEmpty(protocolUrl);
        }

        public String getUnionPayAccount() {
            return JPreditionUtils.checkNotEmpty(unionPayAccount);
        }

        public String getWxAccount() {
            return JPreditionUtils.checkNotEmpty(wxAccount);
        }

        @Override
        public int describeContents() {
            // No file descriptors are parcelled, so the contents flag is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the parcel format. The Parcel constructor below must read these
            // eight values in exactly this sequence, or every field after the first mismatch gets
            // the wrong value.
            dest.writeString(this.alipayAccount);
            dest.writeString(this.cardNo);
            dest.writeString(this.empName);
            // writeTypedList stores a null list as a length of -1, and createTypedArrayList then
            // returns null rather than an empty list. getItems can therefore still return null
            // after a round trip.
            dest.writeTypedList(this.items);
            dest.writeString(this.photo);
            dest.writeString(this.protocolUrl);
            dest.writeString(this.unionPayAccount);
            dest.writeString(this.wxAccount);
        }

        /**
         * An explicit empty constructor is kept because declaring the Parcel constructor removes
         * the implicit default one.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.alipayAccount = in.readString();
            this.cardNo = in.readString();
            this.empName = in.readString();
            // Each element is rebuilt through ItemsBean.CREATOR, which in turn reads its details
            // through DetailsBean.CREATOR, so every nested type's read order must also match its
            // write order.
            this.items = in.createTypedArrayList(ItemsBean.CREATOR);
            this.photo = in.readString();
            this.protocolUrl = in.readString();
            this.unionPayAccount = in.readString();
            this.wxAccount = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when unparcelling a DataBean.
         * newArray only allocates an array of null slots.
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

        public static class ItemsBean implements Parcelable {

            private List<DetailsBean> details;
            private String id;
            private String itemName;
            private String itemPrice;
            /**
             * itemValue is the only primitive in ItemsBean and has no checkNotEmpty wrapper, so an
             * unset value reads as 0.0, separately from the String itemPrice.
             */
            private double itemValue;

            public List<DetailsBean> getDetails() {
                return details;
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getItemName() {
                return JPreditionUtils.checkNotEmpty(itemName);
            }

            public String getItemPrice() {
                return JPreditionUtils.checkNotEmpty(itemPrice);
            }

            public double getItemValue() {
                return itemValue;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The details list is written first, so the constructor reads it first too. Moving
                // either line alone shifts every later read by one value.
                dest.writeTypedList(this.details);
                dest.writeString(this.id);
                dest.writeString(this.itemName);
                dest.writeString(this.itemPrice);
                dest.writeDouble(this.itemValue);
            }

            public ItemsBean() {
            }

            protected ItemsBean(Parcel in) {
                this.details = in.createTypedArrayList(DetailsBean.CREATOR);
                this.id = in.readString();
                this.itemName = in.readString();
                this.itemPrice = in.readString();
                this.itemValue = in.readDouble();
            }

            public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                @Override
                public ItemsBean createFromParcel(Parcel source) {
                    return new ItemsBean(source);
                }

                @Override
                public ItemsBean[] newArray(int size) {
                    return new ItemsBean[size];
                }
            };

            public static class DetailsBean implements Parcelable {

                private String title;

                public String getTitle() {
                    return JPreditionUtils.checkNotEmpty(title);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // A single-field parcel: title is written alone and read back alone in the
                    // constructor below.
                    dest.writeString(this.title);
                }

                public DetailsBean() {
                }

                protected DetailsBean(Parcel in) {
                    this.title = in.readString();
                }

                public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
                    @Override
                    public DetailsBean createFromParcel(Parcel source) {
                        return new DetailsBean(source);
                    }

                    @Override
                    public DetailsBean[] newArray(int size) {
                        return new DetailsBean[size];
                    }
                };
            }
        }
    }
}
