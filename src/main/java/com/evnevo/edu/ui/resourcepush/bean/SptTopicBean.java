/*
 * Carries a list of topics. Each DataBean holds six strings, from cover path to topic name, and
 * returns them through JPreditionUtils.checkNotEmpty. Entries are parcelable, so a topic can be
 * passed between components.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchSptTopicList().
 */
public class SptTopicBean extends JRetrofitBaseBean {

    /**
     * getData returns this list as stored, without the check that the string getters apply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String coverPath;
        private String demandNum;
        private String empName;
        private String id;
        private String remark;
        private String topicName;

        public String getCoverPath() {
            return JPreditionUtils.checkNotEmpty(coverPath);
        }

        public String getDemandNum() {
            return JPreditionUtils.checkNotEmpty(demandNum);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public String getRemark() {
            return JPreditionUtils.checkNotEmpty(remark);
        }

        public String getTopicName() {
            return JPreditionUtils.checkNotEmpty(topicName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The six strings go out in alphabetical field order: coverPath, demandNum, empName, id,
         * remark, topicName. The Parcel constructor reads them back in the same order. Since all
         * six are strings, a mismatch would not fail but would silently swap values, for example
         * id ending up in empName.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverPath);
            dest.writeString(this.demandNum);
            dest.writeString(this.empName);
            dest.writeString(this.id);
            dest.writeString(this.remark);
            dest.writeString(this.topicName);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.coverPath = in.readString();
            this.demandNum = in.readString();
            this.empName = in.readString();
            this.id = in.readString();
            this.remark = in.readString();
            this.topicName = in.readString();
        }

        /**
         * Lets the framework rebuild a DataBean; newArray returns a typed array of the given size
         * with every slot null until it is filled.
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
