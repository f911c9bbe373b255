/*
 * Holds a list of class bulletins. Each DataBean has content, a creation date and an id, a list of
 * replies typed as YNoticeDetails.DataBean.ReplysBean, and a list of RsListBean attachments.
 * String getters pass through JPreditionUtils.checkNotEmpty, and list getters hand back the stored
 * list itself.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;

import java.util.List;

/**
 * Reply of JRetrofitApi.fetchStudentClassBulletinInfo().
 */
public class StudentClassBulletinInfoBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String createDate;
        private String id;
        /**
         * Replies reuse the type declared in YNoticeDetails rather than a nested class here, so
         * any change to that class changes the shape read here.
         */
        private List<YNoticeDetails.DataBean.ReplysBean> replys;
        private List<RsListBean> rsList;

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public List<YNoticeDetails.DataBean.ReplysBean> getReplys() {
            return replys;
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        /**
         * An attachment entry in which every attribute, including size and isConverted, is a
         * String, so a caller needing a number or a flag must parse it.
         */
        public static class RsListBean {

            private String fileName;
            private String filePreview;
            private String format;
            private String isConverted;
            private String path;
            private String size;

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
            }

            public String getIsConverted() {
                return JPreditionUtils.checkNotEmpty(isConverted);
            }

            public String getPath() {
                return JPreditionUtils.checkNotEmpty(path);
            }

            public String getSize() {
                return JPreditionUtils.checkNotEmpty(size);
            }
        }
    }
}
