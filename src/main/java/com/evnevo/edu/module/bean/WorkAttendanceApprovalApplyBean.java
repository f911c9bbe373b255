/*
 * Holds a list of approval applications. Each DataBean has text fields, an int state and type, and
 * a list of RsListBean attachments. Both nested types implement Parcelable, so one application,
 * attachments included, can be written to a Parcel and rebuilt. DataBean.writeToParcel passes
 * rsList to writeTypedList, which calls each RsListBean.writeToParcel, and the Parcel constructors
 * read the values back in the same sequence through each CREATOR. state is the only field with a
 * setter.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchApprovalList().
 */
public class WorkAttendanceApprovalApplyBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String bottomText;
        private String content;
        private String createDate;
        private String id;
        private List<RsListBean> rsList;
        /**
         * state can change through setState after loading, and because writeToParcel reads the
         * field directly, a parcel made after the change carries the new value.
         */
        private int state;
        private String title;
        private int type;

        public String getBottomText() {
            return JPreditionUtils.checkNotEmpty(bottomText);
        }

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return JPreditionUtils.checkNotEmpty(title);
        }

        public int getType() {
            return type;
        }

        @Override
        public int describeContents() {
            // No file descriptors are parcelled, so the contents flag is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight values are written in a fixed sequence, two of them ints. The Parcel
            // constructor must match both order and type, because reading an int where a String
            // was written misaligns everything after it.
            dest.writeString(this.bottomText);
            dest.writeString(this.content);
            dest.writeString(this.createDate);
            dest.writeString(this.id);
            // A null rsList is written as a length of -1 and comes back null from
            // createTypedArrayList, not as an empty list.
            dest.writeTypedList(this.rsList);
            dest.writeInt(this.state);
            dest.writeString(this.title);
            dest.writeInt(this.type);
        }

        /**
         * An explicit empty constructor is needed once the Parcel constructor is declared, because
         * that declaration removes the implicit default one.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.bottomText = in.readString();
            this.content = in.readString();
            this.createDate = in.readString();
            this.id = in.readString();
            // Each attachment is rebuilt through RsListBean.CREATOR, so RsListBean's own read
            // order must also match its write order.
            this.rsList = in.createTypedArrayList(RsListBean.CREATOR);
            this.state = in.readInt();
            this.title = in.readString();
            this.type = in.readInt();
        }

        /**
         * Android finds this static field by the name CREATOR when reading a DataBean from a
         * Parcel, and newArray only allocates an array of nulls.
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

        /**
         * An attachment entry with eight String attributes, including the file size and md5Code,
         * all parcelled as Strings.
         */
        public static class RsListBean implements Parcelable {

            private String fileFormat;
            private String fileName;
            private String filePath;
            private String filePreview;
            private String fileSize;
            private String id;
            private String isConverted;
            private String md5Code;

            public String getFileFormat() {
                return JPreditionUtils.checkNotEmpty(fileFormat);
            }

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public String getFilePath() {
                return JPreditionUtils.checkNotEmpty(filePath);
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public String getFileSize() {
                return JPreditionUtils.checkNotEmpty(fileSize);
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getIsConverted() {
                return JPreditionUtils.checkNotEmpty(isConverted);
            }

            public String getMd5Code() {
                return JPreditionUtils.checkNotEmpty(md5Code);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Values are written in field-declaration order, and the constructor below reads
                // them in the same order, which is the only thing tying each value to its field.
                dest.writeString(this.fileFormat);
                dest.writeString(this.fileName);
                dest.writeString(this.filePath);
                dest.writeString(this.filePreview);
                dest.writeString(this.fileSize);
                dest.writeString(this.id);
                dest.writeString(this.isConverted);
                dest.writeString(this.md5Code);
            }

            public RsListBean() {
            }

            protected RsListBean(Parcel in) {
                this.fileFormat = in.readString();
                this.fileName = in.readString();
                this.filePath = in.readString();
                this.filePreview = in.readString();
                this.fileSize = in.readString();
                this.id = in.readString();
                this.isConverted = in.readString();
                this.md5Code = in.readString();
            }

            public static final Creator<RsListBean> CREATOR = new Creator<RsListBean>() {
                @Override
                public RsListBean createFromParcel(Parcel source) {
                    return new RsListBean(source);
                }

                @Override
                public RsListBean[] newArray(int size) {
                    return new RsListBean[size];
                }
            };
        }
    }
}
