package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class WorkAttendanceApprovalApplyBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bottomText;
        private String content;
        private String createDate;
        private String id;
        private List<RsListBean> rsList;
        private int state;
        private String title;
        private String type;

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

        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }

        public static class RsListBean {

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
        }
    }
}
