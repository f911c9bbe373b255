/*
 * Holds a list of course resource records and lets that list be passed between Android components
 * as a Parcelable. Each DataBean carries one record's string, numeric and flag fields. Its Parcel
 * constructor reads them back in exactly the order writeToParcel writes them, so the two must
 * change together. The outer bean parcels only its data list, written with writeTypedList and read
 * back with createTypedArrayList and DataBean.CREATOR. DataBean identity rests on id plus md5code
 * alone, so hash-based collections and list lookups treat records that match on those two fields
 * as the same record.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;

import java.util.List;

//课程资源
public class ElementRsBean extends JRetrofitBaseBean implements Parcelable {

    /**
     * Prints only the data list; each element is rendered by DataBean.toString.
     */
    @Override
    public String toString() {
        return "ElementRsBean{" +
                "data=" + data +
                '}';
    }


    /**
     * One resource record; besides its getters and setters it defines identity through equals and
     * hashCode, and it has its own parcel layout.
     */
    public static class DataBean implements Parcelable{

        private String id;
        private String fileName;
        private String customFileName;
        private String format;
        private String filePath;
        private String keyWord;
        private String introduction;
        private String supplierID;
        /**
         * Parcelled with writeDouble, as are price and wealthValue, so the read side must call
         * readDouble at the same position.
         */
        private double size;
        private String videoTime;
        private String userID;
        private String empName;
        private int isConverted;
        private String filePreview;
        private String bsResourseID;
        private String fileImgPath;
        private double price;
        private double wealthValue;
        /**
         * Exposed through getResourceType and setResourceType, whose names differ from this field
         * name by one letter.
         */
        private int resourcesType;
        private String md5code;
        private int browseNum;
        private String bsCourseCatalogID;
        private String rsCourseCatalogID;
        private String unitID;
        private String unitName;
        private String releaseTime;
        /**
         * Starts at -1 until setType is called. It is written last and read last in the parcel, so
         * a parcelled record keeps its value, including -1.
         */
        private int type = -1;

        /**
         * Labels the resourcesType value as resourceType in the output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", customFileName='" + customFileName + '\'' +
                    ", format='" + format + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", keyWord='" + keyWord + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", supplierID='" + supplierID + '\'' +
                    ", size=" + size +
                    ", userID='" + userID + '\'' +
                    ", empName='" + empName + '\'' +
                    ", isConverted=" + isConverted +
                    ", filePreview='" + filePreview + '\'' +
                    ", bsResourseID='" + bsResourseID + '\'' +
                    ", fileImgPath='" + fileImgPath + '\'' +
                    ", price=" + price +
                    ", wealthValue=" + wealthValue +
                    ", resourceType=" + resourcesType +
                    ", md5code='" + md5code + '\'' +
                    ", browseNum=" + browseNum +
                    ", bsCourseCatalogID='" + bsCourseCatalogID + '\'' +
                    ", rsCourseCatalogID='" + rsCourseCatalogID + '\'' +
                    ", unitID='" + unitID + '\'' +
                    ", unitName='" + unitName + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    '}';
        }

        /**
         * Two records are equal when both id and md5code match, and every other field is ignored.
         * TextUtils.equals treats two nulls as equal, so {id=null, md5code="a1"} equals another
         * {id=null, md5code="a1"}.
         */
        @Override
        public boolean equals(Object o) {
            if(this == o){
                return true;
            }else if(o instanceof DataBean){
                DataBean temp = (DataBean) o;
                // Reads the other record's values through getId() and getMd5code(), which return
                // the raw fields.
                return TextUtils.equals(temp.getId(),this.id) && TextUtils.equals(temp.getMd5code(),this.md5code) ;
            }
            return false;
        }

        /**
         * Combines the same two fields that equals uses, so equal records hash alike. A null field
         * counts as 0: both null gives 31*0+0 = 0, and a null id with a non-null md5code gives
         * just md5code.hashCode().
         */
        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (md5code != null ? md5code.hashCode() : 0);
            return result;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getCustomFileName() {
            return customFileName;
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getSupplierID() {
            return supplierID;
        }

        public void setSupplierID(String supplierID) {
            this.supplierID = supplierID;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public int getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(int isConverted) {
            this.isConverted = isConverted;
        }

        public String getFilePreview() {
            return filePreview;
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public String getBsResourseID() {
            return bsResourseID;
        }

        public void setBsResourseID(String bsResourseID) {
            this.bsResourseID = bsResourseID;
        }

        public String getFileImgPath() {
            return fileImgPath;
        }

        public void setFileImgPath(String fileImgPath) {
            this.fileImgPath = fileImgPath;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getWealthValue() {
            return wealthValue;
        }

        public void setWealthValue(double wealthValue) {
            this.wealthValue = wealthValue;
        }

        public int getResourceType() {
            return resourcesType;
        }

        public void setResourceType(int resourceType) {
            this.resourcesType = resourceType;
        }

        public String getMd5code() {
            return md5code;
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public String getBsCourseCatalogID() {
            return bsCourseCatalogID;
        }

        public void setBsCourseCatalogID(String bsCourseCatalogID) {
            this.bsCourseCatalogID = bsCourseCatalogID;
        }

        public String getRsCourseCatalogID() {
            return rsCourseCatalogID;
        }

        public void setRsCourseCatalogID(String rsCourseCatalogID) {
            this.rsCourseCatalogID = rsCourseCatalogID;
        }

        public String getUnitID() {
            return unitID;
        }

        public void setUnitID(String unitID) {
            this.unitID = unitID;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }


        /**
         * No-arg constructor for code that fills the record through setters.
         */
        public DataBean() {
        }

        /**
         * A Parcel carries no field names, so reading in the writer's order is the only thing that
         * aligns values. Adding, removing or reordering a read without the matching write shifts
         * every later value into the wrong field or type.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            fileName = in.readString();
            customFileName = in.readString();
            format = in.readString();
            filePath = in.readString();
            keyWord = in.readString();
            introduction = in.readString();
            supplierID = in.readString();
            size = in.readDouble();
            videoTime = in.readString();
            userID = in.readString();
            empName = in.readString();
            isConverted = in.readInt();
            filePreview = in.readString();
            bsResourseID = in.readString();
            fileImgPath = in.readString();
            price = in.readDouble();
            wealthValue = in.readDouble();
            resourcesType = in.readInt();
            md5code = in.readString();
            browseNum = in.readInt();
            bsCourseCatalogID = in.readString();
            rsCourseCatalogID = in.readString();
            unitID = in.readString();
            unitName = in.readString();
            releaseTime = in.readString();
            // type is the final value in the stream, so appending any new field after it on both
            // sides keeps the earlier positions aligned.
            type = in.readInt();
        }

        /**
         * Rebuilds DataBean instances from a Parcel; the outer bean passes it to
         * createTypedArrayList when reading its list.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns 0 because none of the parcelled fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order the Parcel constructor reads. Any string may be null, since
         * writeString accepts null and readString returns it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fileName);
            dest.writeString(customFileName);
            dest.writeString(format);
            dest.writeString(filePath);
            dest.writeString(keyWord);
            dest.writeString(introduction);
            dest.writeString(supplierID);
            dest.writeDouble(size);
            dest.writeString(videoTime);
            dest.writeString(userID);
            dest.writeString(empName);
            dest.writeInt(isConverted);
            dest.writeString(filePreview);
            dest.writeString(bsResourseID);
            dest.writeString(fileImgPath);
            dest.writeDouble(price);
            dest.writeDouble(wealthValue);
            dest.writeInt(resourcesType);
            dest.writeString(md5code);
            dest.writeInt(browseNum);
            dest.writeString(bsCourseCatalogID);
            dest.writeString(rsCourseCatalogID);
            dest.writeString(unitID);
            dest.writeString(unitName);
            dest.writeString(releaseTime);
            dest.writeInt(type);
        }
    }

    /**
     * The record list; this class has no setter for it, and the Parcel constructor assigns it from
     * the stream.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes made by a caller affect this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the data list, and each element goes through DataBean.writeToParcel. A null list
     * is also written, as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }

    /**
     * No-arg constructor.
     */
    public ElementRsBean() {
    }

    /**
     * Rebuilds the list with DataBean.CREATOR. If a null list was written, createTypedArrayList
     * returns null, so data can be null after a round trip.
     */
    protected ElementRsBean(Parcel in) {
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Recreates ElementRsBean from a Parcel and allocates arrays of it.
     */
    public static final Creator<ElementRsBean> CREATOR = new Creator<ElementRsBean>() {
        @Override
        public ElementRsBean createFromParcel(Parcel in) {
            return new ElementRsBean(in);
        }

        @Override
        public ElementRsBean[] newArray(int size) {
            return new ElementRsBean[size];
        }
    };
}
