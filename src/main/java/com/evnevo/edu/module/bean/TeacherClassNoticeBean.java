/*
 * Holds a list of class notices. Each DataBean carries content, a date, an id, a statistics id, an
 * int type and an int notReadCount, plus two nested lists: ItemsBean for priced line items and
 * RsListBean for attachments. Item count and price are Strings, while an unset int reads as 0.
 * String getters pass through JPreditionUtils.checkNotEmpty, and list getters return the stored
 * lists.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.searchTchClassNotice().
 */
public class TeacherClassNoticeBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String createDate;
        private String id;
        private List<ItemsBean> items;
        /**
         * This is an int, unlike the String count in ItemsBean, so it can be compared directly,
         * and an absent value reads as 0.
         */
        private int notReadCount;
        private List<RsListBean> rsList;
        private String statisticsID;
        private int type;

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public int getNotReadCount() {
            return notReadCount;
        }

        public List<RsListBean> getRsList() {
            return rsList;
        }

        public String getStatisticsID() {
            return JPreditionUtils.checkNotEmpty(statisticsID);
        }

        public int getType() {
            return type;
        }

        public static class ItemsBean {

            private String count;
            private String itemID;
            private String itemName;
            private String price;

            public String getCount() {
                return JPreditionUtils.checkNotEmpty(count);
            }

            public String getItemID() {
                return JPreditionUtils.checkNotEmpty(itemID);
            }

            public String getItemName() {
                return JPreditionUtils.checkNotEmpty(itemName);
            }

            public String getPrice() {
                return JPreditionUtils.checkNotEmpty(price);
            }
        }

        /**
         * Has the same six String attributes as StudentClassBulletinInfoBean.DataBean.RsListBean
         * but is a separate class, so neither can be passed where the other is expected.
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
