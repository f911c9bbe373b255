package com.zallalin.demo.schoolletter.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getNoticeDetails().
 */
public class YNoticeDetails extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String contents;
        private String createDate;
        private String empName;
        private List<NotReadsBean> notReads;
        private String recUserName;
        private List<ReplysBean> replys;
        private List<RsListBean> rsList;
        private int type;

        public String getContents() {
            return JPreditionUtils.checkNotEmpty(contents);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public List<NotReadsBean> getNotReads() {
            return notReads;
        }

        public String getRecUserName() {
            return JPreditionUtils.checkNotEmpty(recUserName);
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        public int getType() {
            return type;
        }

        /**
         * One recipient who has not opened the notice yet (TabBaseFragment lists them).
         */
        public static class NotReadsBean implements Parcelable {

            private String empName;
            private String photoPath;
            private String relation;
            private String userID;

            public String getEmpName() {
                return empName;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public String getRelation() {
                return relation;
            }

            public String getUserID() {
                return userID;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.empName);
                dest.writeString(this.photoPath);
                dest.writeString(this.relation);
                dest.writeString(this.userID);
            }

            public NotReadsBean() {
            }

            protected NotReadsBean(Parcel in) {
                this.empName = in.readString();
                this.photoPath = in.readString();
                this.relation = in.readString();
                this.userID = in.readString();
            }

            public static final Creator<NotReadsBean> CREATOR = new Creator<NotReadsBean>() {
                @Override
                public NotReadsBean createFromParcel(Parcel source) {
                    return new NotReadsBean(source);
                }

                @Override
                public NotReadsBean[] newArray(int size) {
                    return new NotReadsBean[size];
                }
            };
        }

        public static class ReplysBean implements Parcelable {

            private String content;
            private String createDate;
            private String empName;
            private String id;
            private String photoPath;
            private String relation;
            private String toEmpName;
            private int type;
            private String userID;

            public String getContent() {
                return JPreditionUtils.checkNotEmpty(content);
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateDate() {
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getEmpName() {
                return JPreditionUtils.checkNotEmpty(empName);
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhotoPath() {
                return JPreditionUtils.checkNotEmpty(photoPath);
            }

            public String getRelation() {
                return JPreditionUtils.checkNotEmpty(relation);
            }

            public String getToEmpName() {
                return JPreditionUtils.checkNotEmpty(toEmpName);
            }

            public int getType() {
                return type;
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.content);
                dest.writeString(this.createDate);
                dest.writeString(this.empName);
                dest.writeString(this.id);
                dest.writeString(this.photoPath);
                dest.writeString(this.relation);
                dest.writeString(this.toEmpName);
                dest.writeInt(this.type);
                dest.writeString(this.userID);
            }

            public ReplysBean() {
            }

            protected ReplysBean(Parcel in) {
                this.content = in.readString();
                this.createDate = in.readString();
                this.empName = in.readString();
                this.id = in.readString();
                this.photoPath = in.readString();
                this.relation = in.readString();
                this.toEmpName = in.readString();
                this.type = in.readInt();
                this.userID = in.readString();
            }

            public static final Creator<ReplysBean> CREATOR = new Creator<ReplysBean>() {
                @Override
                public ReplysBean createFromParcel(Parcel source) {
                    return new ReplysBean(source);
                }

                @Override
                public ReplysBean[] newArray(int size) {
                    return new ReplysBean[size];
                }
            };
        }

        public static class RsListBean {

            private String fileName;
            private String filePreview;
            private String format;
            private String id;
            private String isConverted;
            private String path;
            private String physicalFileName;
            private String size;
            private String timeLength;

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getIsConverted() {
                return JPreditionUtils.checkNotEmpty(isConverted);
            }

            public String getPath() {
                return JPreditionUtils.checkNotEmpty(path);
            }

            public String getPhysicalFileName() {
                return JPreditionUtils.checkNotEmpty(physicalFileName);
            }

            public String getSize() {
                return JPreditionUtils.checkNotEmpty(size);
            }

            public String getTimeLength() {
                return JPreditionUtils.checkNotEmpty(timeLength);
            }
        }
    }
}
