/*
 * Gson fills this with one resource's file details: name, path, format, md5, resource type, size
 * and time length. All of them are text, and each is read through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean.base;

import com.evnevo.edu.utils.JPreditionUtils;

/**
 * Reply of JRetrofitApi.getResourceData() and JRetrofitApi.getResourceDataByPath().
 */
public class FileResourceInfoBean extends JRetrofitBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String fileName;
        private String filePath;
        private String format;
        private String md5;
        private String resourcesType;
        /**
         * size and resourcesType stay as text here. JRetrofitHelper's string overload of
         * fetchUploadFile parses them with Long.parseLong and Integer.parseInt, so both must hold
         * plain digits.
         */
        private String size;
        private String timeLength;

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
        }

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public String getMd5() {
            return JPreditionUtils.checkNotEmpty(md5);
        }

        public String getResourcesType() {
            return JPreditionUtils.checkNotEmpty(resourcesType);
        }

        public String getSize() {
            return JPreditionUtils.checkNotEmpty(size);
        }

        public String getTimeLength() {
            return JPreditionUtils.checkNotEmpty(timeLength);
        }
    }
}
