/*
 * Holds a list of collected items from a server reply. Each DataBean carries content, title,
 * format, preview, creation date, source name and photo, and an integer type. DataBean is
 * Serializable so items can be passed whole, and its string getters return
 * JPreditionUtils.checkNotEmpty of the field.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of JRetrofitApi.getcollectList().
 */
public class CollectBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData stores the caller's list reference itself; it does not copy it.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * changing fields changes it and breaks reading older serialized items.
     */
    public static class DataBean implements Serializable {

        private String content;
        private String createDate;
        private String filePreview;
        private String format;
        private String id;
        private String sourceEmpName;
        private String sourcePhotoPath;
        private String title;
        private int type;

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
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

        /**
         * id is the only field of an item with a setter.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getSourceEmpName() {
            return JPreditionUtils.checkNotEmpty(sourceEmpName);
        }

        public String getSourcePhotoPath() {
            return JPreditionUtils.checkNotEmpty(sourcePhotoPath);
        }

        public String getTitle() {
            return JPreditionUtils.checkNotEmpty(title);
        }

        public int getType() {
            return type;
        }
    }
}
