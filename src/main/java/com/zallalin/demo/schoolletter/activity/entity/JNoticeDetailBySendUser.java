/*
 * Models a response listing notices, where each DataBean carries the notice text, a list of
 * attached files as RsBean and a list of replies. The replies reuse
 * YNoticeDetails.DataBean.ReplysBean, the element type ReplysFragment.newInstance accepts, so a
 * reply list from here can be wrapped in an ArrayList and handed to that fragment. Most getters
 * route through JPreditionUtils.checkNotEmpty, but several return the raw field, so what comes
 * back for an unset value depends on which getter is called.
 */
package com.zallalin.demo.schoolletter.activity.entity;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JNoticeDetailBySendUser extends JRetrofitBaseBean {

    /**
     * Null until setData runs; there is no default empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One notice; its two list fields have no initial value and stay null unless set.
     */
    public static class DataBean {

        private String type;
        private String id;
        private String sendUserID;
        private String empName;
        private String userTypeName;
        private String title;
        private String photoPath;
        private String content;
        private String createDate;
        private List<RsBean> rsList;
        /**
         * Declared with the YNoticeDetails reply type rather than a type of its own, so any change
         * to that nested class also changes how these replies are held.
         */
        private List<YNoticeDetails.DataBean.ReplysBean> replys;

        /**
         * Returns the raw list with no checkNotEmpty step, so null comes back when no replies were
         * set.
         */
        public List<YNoticeDetails.DataBean.ReplysBean> getReplys() {
            return replys;
        }

        public void setReplys(List<YNoticeDetails.DataBean.ReplysBean> replys) {
            this.replys = replys;
        }

        /**
         * Returns the stored attachment list itself, so changes the caller makes to it affect this
         * bean.
         */
        public List<RsBean> getRsList() {
            return rsList;
        }

        public void setRsList(List<RsBean> rsList) {
            this.rsList = rsList;
        }

        /**
         * Prints rsList through the list's own toString, which calls RsBean.toString for each
         * entry; replys is not included.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", sendUserID='" + sendUserID + '\'' +
                    ", empName='" + empName + '\'' +
                    ", userTypeName='" + userTypeName + '\'' +
                    ", title='" + title + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", type='" + type + '\'' +
                    ", rsList='" + rsList + '\'' +
                    '}';
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Unlike getId, getType and getSendUserID return the stored value unchanged, bypassing
         * checkNotEmpty.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getSendUserID() {
            return sendUserID;
        }

        public void setSendUserID(String sendUserID) {
            this.sendUserID = sendUserID;
        }

        /**
         * empName, userTypeName, title, photoPath, content and createDate all go through
         * checkNotEmpty, matching getId.
         */
        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getUserTypeName() {
            return JPreditionUtils.checkNotEmpty(userTypeName);
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public String getTitle() {
            return JPreditionUtils.checkNotEmpty(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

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

        /**
         * One attached file; size and timeLength are kept as strings, so any arithmetic on them
         * needs parsing by the caller.
         */
        public static class RsBean {
            private String id;
            private String fileName;
            private String format;
            private String physicalFileName;
            private String path;
            private String size;
            private String timeLength;
            private String filePreview;
            private String isConverted;
            private String md5code;

            /**
             * Lists every field except md5code.
             */
            @Override
            public String toString() {
                return "RsBean{" +
                        "id='" + id + '\'' +
                        ", fileName='" + fileName + '\'' +
                        ", format='" + format + '\'' +
                        ", physicalFileName='" + physicalFileName + '\'' +
                        ", isConverted='" + isConverted + '\'' +
                        ", filePreview='" + filePreview + '\'' +
                        ", path='" + path + '\'' +
                        ", size='" + size + '\'' +
                        ", timeLength='" + timeLength + '\'' +
                        '}';
            }

            /**
             * The only RsBean getter that returns the raw field; every other getter in RsBean
             * passes through checkNotEmpty.
             */
            public String getMd5code() {
                return md5code;
            }

            public void setMd5code(String md5code) {
                this.md5code = md5code;
            }

            /**
             * isConverted is a string rather than a boolean, so callers compare its text instead
             * of testing a flag.
             */
            public String getIsConverted() {
                return JPreditionUtils.checkNotEmpty(isConverted);
            }

            public void setIsConverted(String isConverted) {
                this.isConverted = isConverted;
            }

            public String getFilePreview() {
                return JPreditionUtils.checkNotEmpty(filePreview);
            }

            public void setFilePreview(String filePreview) {
                this.filePreview = filePreview;
            }

            /**
             * This id belongs to the file and is independent of the enclosing DataBean's id.
             */
            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFileName() {
                return JPreditionUtils.checkNotEmpty(fileName);
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFormat() {
                return JPreditionUtils.checkNotEmpty(format);
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getPhysicalFileName() {
                return JPreditionUtils.checkNotEmpty(physicalFileName);
            }

            public void setPhysicalFileName(String physicalFileName) {
                this.physicalFileName = physicalFileName;
            }

            /**
             * path goes through checkNotEmpty like fileName and physicalFileName; the three are
             * separate fields, so setting one does not fill the others.
             */
            public String getPath() {
                return JPreditionUtils.checkNotEmpty(path);
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getSize() {
                return JPreditionUtils.checkNotEmpty(size);
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getTimeLength() {
                return JPreditionUtils.checkNotEmpty(timeLength);
            }

            public void setTimeLength(String timeLength) {
                this.timeLength = timeLength;
            }
        }
    }
}
