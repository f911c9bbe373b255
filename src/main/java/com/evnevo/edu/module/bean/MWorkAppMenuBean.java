/*
 * Models a server response that, on top of what JSimpleResultBean supplies, carries one DataBean
 * holding a list of image entries and a list of icon menu entries. IconMenuBean can be passed
 * between Android components as a Parcelable. Its field-by-field write order in writeToParcel must
 * stay the same as the read order in its Parcel constructor. Two icon entries count as equal when
 * their ids match, with a null id treated as empty, so hash-based collections keep one entry per
 * id. Image URLs and unread values are read through JPreditionUtils.checkNotEmpty rather than
 * straight from the fields.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 移动办公应用栏目
 */
public class MWorkAppMenuBean extends JSimpleResultBean {
    /**
     * Builds the debug text from the inherited getError() and getMessage() plus the nested data,
     * whose own toString expands both lists.
     */
    @Override
    public String toString() {
        return "MWorkAppMenuBean{" +
                "error=" + getError()+
                "message=" + getMessage()+
                "data=" + data +
                '}';
    }

    /**
     * Holds the payload and stays null until setData is called, so callers of getData must handle
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Groups the two payload lists; either list may be null if never set, and each getter hands
     * back the very list object its setter stored.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "imageUrls=" + imageUrls +
                    ", iconMenu=" + iconMenu +
                    '}';
        }

        private List<ImageUrlsBean> imageUrls;
        private List<IconMenuBean> iconMenu;

        public List<ImageUrlsBean> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<ImageUrlsBean> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public List<IconMenuBean> getIconMenu() {
            return iconMenu;
        }

        public void setIconMenu(List<IconMenuBean> iconMenu) {
            this.iconMenu = iconMenu;
        }

        /**
         * One menu icon entry; only the id takes part in equality and hashing, while all eleven
         * fields, the id included, are carried through the Parcel.
         */
        public static class IconMenuBean implements Parcelable {
            private String id;
            private int isDeleted;
            private String fullName;
            private String navigateUrl;
            private String iconPath;
            private String pageCode;
            private String isUnReadNum;
            private int mobileType;
            private int iconType;
            private int rownum;
            private boolean hasChild;

            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }


            /**
             * Equal only for another IconMenuBean, subclasses included through instanceof, with
             * the same id; fullName, rownum and every other field are ignored, so two entries
             * differing only in name are equal.
             */
            @Override
            public boolean equals(Object obj) {

                if (this == obj) {
                    return true;
                }

                if (!(obj instanceof MWorkAppMenuBean.DataBean.IconMenuBean)) {
                    return false;
                }

                MWorkAppMenuBean.DataBean.IconMenuBean info = (MWorkAppMenuBean.DataBean.IconMenuBean) obj;

                // Both sides use getId(), which maps null to "".
                return TextUtils.equals(getId(), info.getId());
            }

            /**
             * Hashes the same normalised id that equals compares, keeping the two consistent: ids
             * null and "" both hash to "".hashCode(), which is 0. Changing the id after an entry
             * is put in a HashSet or HashMap leaves it under the old hash.
             */
            @Override
            public int hashCode() {
                return getId().hashCode();
            }


            /**
             * Never returns null; a missing id becomes the empty string, which equals and hashCode
             * rely on.
             */
            public String getId() {
                return id == null ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Like getId, turns a null name into the empty string; navigateUrl, iconPath and
             * pageCode, by contrast, are returned as stored and may be null.
             */
            public String getFullName() {
                return fullName == null ? "" : fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getNavigateUrl() {
                return navigateUrl;
            }

            public void setNavigateUrl(String navigateUrl) {
                this.navigateUrl = navigateUrl;
            }

            public String getIconPath() {
                return iconPath;
            }

            public void setIconPath(String iconPath) {
                this.iconPath = iconPath;
            }

            public String getPageCode() {
                return pageCode;
            }

            public void setPageCode(String pageCode) {
                this.pageCode = pageCode;
            }

            /**
             * Passes the stored value through JPreditionUtils.checkNotEmpty, so callers see that
             * helper's result, while toString and writeToParcel use the raw field.
             */
            public String getIsUnReadNum() {
                return JPreditionUtils.checkNotEmpty(isUnReadNum);

            }

            public void setIsUnReadNum(String isUnReadNum) {
                this.isUnReadNum = isUnReadNum;
            }

            public int getMobileType() {
                return mobileType;
            }

            public void setMobileType(int mobileType) {
                this.mobileType = mobileType;
            }

            public int getIconType() {
                return iconType;
            }

            public void setIconType(int iconType) {
                this.iconType = iconType;
            }

            public int getRownum() {
                return rownum;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }

            public boolean isHasChild() {
                return hasChild;
            }

            public void setHasChild(boolean hasChild) {
                this.hasChild = hasChild;
            }

            /**
             * Prints the raw fields, so a null id shows as null here even though getId() would
             * return an empty string.
             */
            @Override
            public String toString() {
                return "IconMenuBean{" +
                        "id='" + id + '\'' +
                        ", isDeleted=" + isDeleted +
                        ", fullName='" + fullName + '\'' +
                        ", navigateUrl='" + navigateUrl + '\'' +
                        ", iconPath='" + iconPath + '\'' +
                        ", pageCode='" + pageCode + '\'' +
                        ", isUnReadNum='" + isUnReadNum + '\'' +
                        ", mobileType=" + mobileType +
                        ", iconType=" + iconType +
                        ", rownum=" + rownum +
                        ", hasChild=" + hasChild +
                        '}';
            }

            /**
             * Zero means the Parcel carries no special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in a fixed order that the Parcel constructor reads back one for
             * one; adding, removing or reordering a field here without the same change there
             * shifts every later value. The boolean goes out as byte 1 or 0.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeInt(this.isDeleted);
                dest.writeString(this.fullName);
                dest.writeString(this.navigateUrl);
                dest.writeString(this.iconPath);
                dest.writeString(this.pageCode);
                dest.writeString(this.isUnReadNum);
                dest.writeInt(this.mobileType);
                dest.writeInt(this.iconType);
                dest.writeInt(this.rownum);
                dest.writeByte(this.hasChild ? (byte) 1 : (byte) 0);
            }

            /**
             * Lets the bean be built empty and filled through setters alongside the Parcel
             * constructor.
             */
            public IconMenuBean() {
            }

            /**
             * Reads the fields in exactly the order writeToParcel wrote them; any byte other than
             * 0 becomes hasChild true. Null strings survive the round trip because Parcel string
             * writes and reads accept null.
             */
            protected IconMenuBean(Parcel in) {
                this.id = in.readString();
                this.isDeleted = in.readInt();
                this.fullName = in.readString();
                this.navigateUrl = in.readString();
                this.iconPath = in.readString();
                this.pageCode = in.readString();
                this.isUnReadNum = in.readString();
                this.mobileType = in.readInt();
                this.iconType = in.readInt();
                this.rownum = in.readInt();
                this.hasChild = in.readByte() != 0;
            }

            /**
             * Used by the Android Parcelable machinery to rebuild entries from a Parcel and to
             * allocate typed arrays of them.
             */
            public static final Creator<MWorkAppMenuBean.DataBean.IconMenuBean> CREATOR = new Creator<MWorkAppMenuBean.DataBean.IconMenuBean>() {
                @Override
                public MWorkAppMenuBean.DataBean.IconMenuBean createFromParcel(Parcel source) {
                    return new MWorkAppMenuBean.DataBean.IconMenuBean(source);
                }

                @Override
                public MWorkAppMenuBean.DataBean.IconMenuBean[] newArray(int size) {
                    return new MWorkAppMenuBean.DataBean.IconMenuBean[size];
                }
            };
        }

        /**
         * One image entry: an int error code next to the image URL, both defaulting to 0 and null
         * until set.
         */
        public static class ImageUrlsBean {
            private int error;
            private String imgurl;

            @Override
            public String toString() {
                return "ImageUrlsBean{" +
                        "error=" + error +
                        ", imgurl='" + imgurl + '\'' +
                        '}';
            }

            public int getError() {
                return error;
            }

            public void setError(int error) {
                this.error = error;
            }

            /**
             * Passes the stored URL through JPreditionUtils.checkNotEmpty; toString shows the
             * unprocessed field.
             */
            public String getImgurl() {
                return JPreditionUtils.checkNotEmpty(imgurl);

            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }


}
