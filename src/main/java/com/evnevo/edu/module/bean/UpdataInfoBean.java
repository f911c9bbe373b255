/*
 * Holds update information in a nested DataBean inside the shared JRetrofitBaseBean fields:
 * version, description, download url, local paths, checksum and a force flag. Both levels are
 * Parcelable. The outer writeToParcel stores only data, as a nested Parcelable, and the outer
 * Parcel constructor reads it back using DataBean's class loader. DataBean in turn writes its
 * eight fields in a fixed order that its own Parcel constructor reads back identically. Most
 * string getters on DataBean pass the stored value through JPreditionUtils.checkNotEmpty, while
 * apkname and updatePackagePath are returned as stored.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class UpdataInfoBean extends JRetrofitBaseBean implements Parcelable {

    /**
     * data : {"version":"2.0.28","description":"","apkurl":"/api/live/update/file/version/download?package=true","apkpath":"","apkname":" ","md5":"","forceupdate":false}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records DataBean's class name before its contents so the reading side
        // can find its CREATOR; a null data is written as a null name and comes back null.
        dest.writeParcelable(this.data, flags);
    }

    public UpdataInfoBean() {
    }

    protected UpdataInfoBean(Parcel in) {
        // DataBean's class loader is passed so that the class name written by writeParcelable can
        // be resolved to DataBean and its CREATOR.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UpdataInfoBean> CREATOR = new Parcelable.Creator<UpdataInfoBean>() {
        @Override
        public UpdataInfoBean createFromParcel(Parcel source) {
            return new UpdataInfoBean(source);
        }

        @Override
        public UpdataInfoBean[] newArray(int size) {
            return new UpdataInfoBean[size];
        }
    };

    public static class DataBean implements Parcelable {
        /**
         * version : 2.0.28
         * description :
         * apkurl : /api/live/update/file/version/download?package=true
         * apkpath :
         * apkname :
         * md5 :
         * forceupdate : false
         */

        private String version;
        private String description;
        private String apkurl;
        private String apkpath;
        private String apkname;
        private String updatePackagePath;// update包所在的本地路径
        private String md5;
        private boolean forceupdate;

        /**
         * Has no setter, so this value is only assigned when a DataBean is read from a Parcel; a
         * freshly constructed DataBean returns null here.
         */
        public String getUpdatePackagePath() {
            return updatePackagePath;
        }

        /**
         * Returns the version through checkNotEmpty rather than the raw field, so callers see
         * whatever that helper makes of a null or empty value.
         */
        public String getVersion() {
            return JPreditionUtils.checkNotEmpty(version);
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDescription() {
            return JPreditionUtils.checkNotEmpty(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getApkurl() {
            return JPreditionUtils.checkNotEmpty(apkurl);
        }

        public void setApkurl(String apkurl) {
            this.apkurl = apkurl;
        }

        public String getApkpath() {
            return JPreditionUtils.checkNotEmpty(apkpath);
        }

        public void setApkpath(String apkpath) {
            this.apkpath = apkpath;
        }

        /**
         * Unlike its neighbours, returns the raw field, so it can be null if never set.
         */
        public String getApkname() {
            return apkname;
        }

        public void setApkname(String apkname) {
            this.apkname = apkname;
        }

        public String getMd5() {
            return JPreditionUtils.checkNotEmpty(md5);
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public boolean isForceupdate() {
            return forceupdate;
        }

        public void setForceupdate(boolean forceupdate) {
            this.forceupdate = forceupdate;
        }

        public DataBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is version, description, apkurl, apkpath, apkname, updatePackagePath, md5,
            // then the flag byte. The constructor reads the same sequence, so a new field must be
            // added at the same position on both sides.
            dest.writeString(this.version);
            dest.writeString(this.description);
            dest.writeString(this.apkurl);
            dest.writeString(this.apkpath);
            dest.writeString(this.apkname);
            dest.writeString(this.updatePackagePath);
            dest.writeString(this.md5);
            // The boolean goes out as a single byte, 1 for true and 0 for false; the constructor
            // treats any non-zero byte as true.
            dest.writeByte(this.forceupdate ? (byte) 1 : (byte) 0);
        }

        protected DataBean(Parcel in) {
            this.version = in.readString();
            this.description = in.readString();
            this.apkurl = in.readString();
            this.apkpath = in.readString();
            this.apkname = in.readString();
            this.updatePackagePath = in.readString();
            this.md5 = in.readString();
            this.forceupdate = in.readByte() != 0;
        }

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
