/*
 * Holds a response made of base-class fields plus a DataBean with four lists: ads, system class
 * courses, special topics and family-education topics. SysClassCourseBean implements Parcelable,
 * unlike the other nested beans, so one course entry can be passed through an Android Intent or
 * Bundle. Its writeToParcel writes six strings and then one byte, and its Parcel constructor reads
 * them back in the same order; that shared order is what keeps each value in its own field. Most
 * String getters pass the field through JPreditionUtils.checkNotEmpty, while bsMaterialCode and
 * every list getter return the raw field.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 类描述：学习首页数据bean
 */
public class YStudyHomeBean extends JRetrofitBaseBean {

    /**
     * error and message are inherited from the base class; data prints through DataBean.toString
     * and its nested list elements.
     */
    @Override
    public String toString() {
        return "YStudyHomeBean{" +
                "error=" + error + "" +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * data : {"ad":[{"adurl":"..."}],"sysClassCourse":[{"name":"马克思主义哲学","bsSectionCode":"MKS","bsSubjectCode":"ZXXX","bsMaterialCode":"2","icourl":"..."}],"specialTopic":[{"specialTopicID":"特殊课程和专题代码","specialTopicName":"专题名称"}],"familyEduSpt":[{"specialTopicID":"代码","specialTopicName":"名字"}]}
     */

    private DataBean data;

    /**
     * Returns the field raw, null until set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type holding the four lists; each getter returns the stored list or null, and
     * each setter keeps the caller's reference.
     */
    public static class DataBean {
        private List<AdBean> ad;
        private List<SysClassCourseBean> sysClassCourse;
        private List<SpecialTopicBean> specialTopic;
        private List<FamilyEduSptBean> familyEduSpt;
        @Override
        public String toString() {
            return "DataBean{" +
                    "ad=" + ad +
                    ", sysClassCourse=" + sysClassCourse +
                    ", specialTopic=" + specialTopic +
                    ", familyEduSpt=" + familyEduSpt +
                    '}';
        }

        public List<AdBean> getAd() {
            return ad;
        }

        public void setAd(List<AdBean> ad) {
            this.ad = ad;
        }

        public List<SysClassCourseBean> getSysClassCourse() {
            return sysClassCourse;
        }

        public void setSysClassCourse(List<SysClassCourseBean> sysClassCourse) {
            this.sysClassCourse = sysClassCourse;
        }

        public List<SpecialTopicBean> getSpecialTopic() {
            return specialTopic;
        }

        public void setSpecialTopic(List<SpecialTopicBean> specialTopic) {
            this.specialTopic = specialTopic;
        }

        public List<FamilyEduSptBean> getFamilyEduSpt() {
            return familyEduSpt;
        }

        public void setFamilyEduSpt(List<FamilyEduSptBean> familyEduSpt) {
            this.familyEduSpt = familyEduSpt;
        }

        /**
         * One advert entry; getAdurl runs adurl through checkNotEmpty on each read.
         */
        public static class AdBean {
            private String adurl;

            @Override
            public String toString() {
                return "AdBean{" +
                        "adurl='" + adurl + '\'' +
                        '}';
            }

            public String getAdurl() {
                return JPreditionUtils.checkNotEmpty(adurl);
            }

            public void setAdurl(String adurl) {
                this.adurl = adurl;
            }
        }

        /**
         * Implements Parcelable, unlike the other nested entries, so a single course can travel
         * through an Intent or Bundle on its own.
         */
        public static class SysClassCourseBean implements Parcelable {
            /**
             * name : 马克思主义哲学
             * bsSectionCode : MKS
             * bsSubjectCode : ZXXX
             * bsMaterialCode : 2
             * gradeID : asdasdc_adaq_adcadca_12
             */

            private String name;
            private String bsSectionCode;
            private String bsSubjectCode;
            private String bsMaterialCode;
            private String icourl;
            /**
             * gradeID is parceled right after icourl and read back in that same position.
             */
            private String gradeID;

            /**
             * isNew is carried through the parcel as the last value and defaults to false when
             * never set.
             */
            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean aNew) {
                isNew = aNew;
            }

            private boolean isNew;
            @Override
            public String toString() {
                return "SysClassCourseBean{" +
                        "name='" + name + '\'' +
                        ", bsSectionCode='" + bsSectionCode + '\'' +
                        ", bsSubjectCode='" + bsSubjectCode + '\'' +
                        ", bsMaterialCode='" + bsMaterialCode + '\'' +
                        ", icourl='" + icourl + '\'' +
                        ", gradeID='" + gradeID + '\'' +
                        ", isNew=" + isNew +
                        '}';
            }

            public String getIcourl() {
                return JPreditionUtils.checkNotEmpty(icourl);
            }

            public void setIcourl(String icourl) {
                this.icourl = icourl;
            }

            public String getName() {
                return JPreditionUtils.checkNotEmpty(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBsSectionCode() {
                return JPreditionUtils.checkNotEmpty(bsSectionCode);
            }

            public void setBsSectionCode(String bsSectionCode) {
                this.bsSectionCode = bsSectionCode;
            }

            public String getBsSubjectCode() {
                return JPreditionUtils.checkNotEmpty(bsSubjectCode);
            }

            public void setBsSubjectCode(String bsSubjectCode) {
                this.bsSubjectCode = bsSubjectCode;
            }

            /**
             * bsMaterialCode is the one String getter in this class returned raw, so it may be
             * null while its siblings are normalized by checkNotEmpty.
             */
            public String getBsMaterialCode() {
                return bsMaterialCode;
            }

            public void setBsMaterialCode(String bsMaterialCode) {
                this.bsMaterialCode = bsMaterialCode;
            }

            public String getGradeID() {
                return JPreditionUtils.checkNotEmpty(gradeID);
            }

            public void setGradeID(String gradeID) {
                this.gradeID = gradeID;
            }

            /**
             * Zero tells Android the parcel holds no special objects such as file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.bsSectionCode);
                dest.writeString(this.bsSubjectCode);
                dest.writeString(this.bsMaterialCode);
                dest.writeString(this.icourl);
                dest.writeString(this.gradeID);
                // The boolean is stored as one byte, 1 for true and 0 for false.
                dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
             * one keeps new SysClassCourseBean() working for code that creates entries directly.
             */
            public SysClassCourseBean() {
            }

            /**
             * Reads back in write order; because the first six values are all strings, swapping
             * two reads would not fail but would silently swap those fields.
             */
            protected SysClassCourseBean(Parcel in) {
                this.name = in.readString();
                this.bsSectionCode = in.readString();
                this.bsSubjectCode = in.readString();
                this.bsMaterialCode = in.readString();
                this.icourl = in.readString();
                this.gradeID = in.readString();
                // Any nonzero byte reads as true, so the 1 written above becomes true and 0
                // becomes false.
                this.isNew = in.readByte() != 0;
            }

            /**
             * Android looks up a public static field named CREATOR to rebuild parcels of this
             * type, so renaming or removing it breaks unparceling.
             */
            public static final Parcelable.Creator<SysClassCourseBean> CREATOR = new Parcelable.Creator<SysClassCourseBean>() {
                @Override
                public SysClassCourseBean createFromParcel(Parcel source) {
                    // Delegates to the Parcel constructor, which reads the fields in write order.
                    return new SysClassCourseBean(source);
                }

                @Override
                public SysClassCourseBean[] newArray(int size) {
                    return new SysClassCourseBean[size];
                }
            };
        }

        /**
         * One special topic entry; all three getters pass their field through checkNotEmpty.
         */
        public static class SpecialTopicBean {
            /**
             * specialTopicID : 特殊课程和专题代码
             * specialTopicName : 专题名称
             * coverUrl:封面图地址
             */

            private String specialTopicID;
            private String specialTopicName;
            private String coverUrl;

            @Override
            public String toString() {
                return "SpecialTopicBean{" +
                        "specialTopicID='" + specialTopicID + '\'' +
                        ", specialTopicName='" + specialTopicName + '\'' +
                        ", coverUrl='" + coverUrl + '\'' +
                        '}';
            }

            public String getSpecialTopicID() {
                return JPreditionUtils.checkNotEmpty(specialTopicID);
            }

            public void setSpecialTopicID(String specialTopicID) {
                this.specialTopicID = specialTopicID;
            }

            public String getSpecialTopicName() {
                return JPreditionUtils.checkNotEmpty(specialTopicName);
            }

            public void setSpecialTopicName(String specialTopicName) {
                this.specialTopicName = specialTopicName;
            }

            public String getCoverUrl() {
                return JPreditionUtils.checkNotEmpty(coverUrl);
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }

        /**
         * Same three fields and the same getter behavior as SpecialTopicBean, yet a distinct type,
         * so a List<SpecialTopicBean> and a List<FamilyEduSptBean> can't be passed for one
         * another.
         */
        public static class FamilyEduSptBean {
            /**
             * specialTopicID : 代码
             * specialTopicName : 名字
             * coverUrl:封面图地址
             */

            private String specialTopicID;
            private String specialTopicName;
            private String coverUrl;

            @Override
            public String toString() {
                return "FamilyEduSptBean{" +
                        "specialTopicID='" + specialTopicID + '\'' +
                        ", specialTopicName='" + specialTopicName + '\'' +
                        ", coverUrl='" + coverUrl + '\'' +
                        '}';
            }

            public String getSpecialTopicID() {
                return JPreditionUtils.checkNotEmpty(specialTopicID);
            }

            public void setSpecialTopicID(String specialTopicID) {
                this.specialTopicID = specialTopicID;
            }

            public String getSpecialTopicName() {
                return JPreditionUtils.checkNotEmpty(specialTopicName);
            }

            public void setSpecialTopicName(String specialTopicName) {
                this.specialTopicName = specialTopicName;
            }

            public String getCoverUrl() {
                return JPreditionUtils.checkNotEmpty(coverUrl);
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }
    }
}
