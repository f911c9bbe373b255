/*
 * Gson fills this with a page of feedback entries. The data list holds the entries, and each entry
 * has its own text, creation date and ID, a list of replies and a list of file records. Every
 * String getter passes its value through JPreditionUtils.checkNotEmpty. The list getters return
 * the parsed list unchanged, so a key missing from the reply comes back as null there. Replies
 * also carry two boolean flags that, unlike every other field, have setters.
 */
package com.evnevo.edu.module.bean.base;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchFeedbackDetail() and JRetrofitApi.submitOpinion().
 */
public class DynamicFeedbackDetailBean extends JRetrofitBaseBean {

    /**
     * Gson leaves this null when the reply has no data key, and getData does not substitute an
     * empty list, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String createDate;
        private String id;
        /**
         * Both nested lists are returned by reference. A caller that sorts or edits them changes
         * the state of this object, and either list is null when its key is absent.
         */
        private List<ReplysBean> replys;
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

        public List<ReplysBean> getReplys() {
            return replys;
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        public static class ReplysBean {

            private String content;
            private String createDate;
            private String id;
            private String parentID;
            private String userID;
            /**
             * These two flags are the only mutable fields in the reply. They default to false when
             * the JSON lacks them, and the setters let callers change them after parsing.
             */
            private boolean hasHideDiver;
            private boolean hasShowReplayIcon;

            public String getContent() {
                return JPreditionUtils.checkNotEmpty(content);
            }

            public String getCreateDate() {
                return JPreditionUtils.checkNotEmpty(createDate);
            }

            public String getId() {
                return JPreditionUtils.checkNotEmpty(id);
            }

            public String getParentID() {
                return JPreditionUtils.checkNotEmpty(parentID);
            }

            public String getUserID() {
                return JPreditionUtils.checkNotEmpty(userID);
            }

            public boolean isHasHideDiver() {
                return hasHideDiver;
            }

            public void setHasHideDiver(boolean hasHideDiver) {
                this.hasHideDiver = hasHideDiver;
            }

            public boolean isHasShowReplayIcon() {
                return hasShowReplayIcon;
            }

            public void setHasShowReplayIcon(boolean hasShowReplayIcon) {
                this.hasShowReplayIcon = hasShowReplayIcon;
            }
        }

        public static class RsListBean {

            /**
             * Every file field, isConverted included, is kept as text, so callers must compare it
             * as a string rather than as a number or a boolean.
             */
            private String fileName;
            private String filePreview;
            private String format;
            private String id;
            private String isConverted;
            private String path;
            private String physicalFileName;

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
        }
    }
}
