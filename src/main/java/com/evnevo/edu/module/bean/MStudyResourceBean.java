/*
 * Wraps a list of study resource records on top of JRetrofitBaseBean. It overrides getError and
 * getMessage and adds matching setters, so the inherited error and message fields can be written
 * through this class. getMessage and every DataBean String getter pass their field through
 * JPreditionUtils.checkNotEmpty, while getError, getData and the DataBean int getters return raw
 * values. toString prints data, whose elements are formatted by DataBean.toString.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MStudyResourceBean extends JRetrofitBaseBean{
    private List<DataBean> data;

    @Override
    public int getError() {
        // Returns error as a plain int with no check; overriding it here pairs it with setError.
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    @Override
    public String getMessage() {
        // Unlike getError, the message goes through checkNotEmpty, so callers get that method's
        // result rather than the raw inherited field.
        return JPreditionUtils.checkNotEmpty(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // error is printed inside single quotes, for example error='0' for 0, unlike the unquoted
        // ints in DataBean.toString.
        return "MStudyResourceBean{" +
                "error='" + error + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One resource record. size, isConverted and type are Strings here, while browseNum,
     * isPlusFine, isRecommend and resourcesType are ints that read 0 when never set.
     */
    public  static class DataBean{
        /**
         * id : 资源id
         * customFileName : 自定义文件名
         * format : 文件格式
         * size : 文件大小
         * filePath : 文件路径
         * browseNum : 浏览次数
         * isPlusFine : 是否完美添加 1是 0否
         * isRecommend : 是否加入推荐 1是 0否
         * resourcesType : 0公共资源，1教学资源，2电子课本，3作业，4优秀作业，5学习资源，6微课，7英文绘本，8,优秀课件
         * imagePath : 缩略图路径
         * releaseTime : 发布时间
         * isConverted : 是否被转码
         * filePreview : 预览文件路径
         */

        private String id;
        private String customFileName;
        private String format;
        private String size;
        private String filePath;
        /**
         * browseNum is an int and getBrowseNum returns it raw, as do the getters for the other
         * three int fields.
         */
        private int browseNum;
        private int isPlusFine;
        private int isRecommend;
        /**
         * Held as an int, so codes from the list above are compared as numbers. Left unset, it
         * reads 0, which the list also uses as a code, so an unset value and that code cannot be
         * told apart.
         */
        private int resourcesType;
        private String imagePath;
        private String releaseTime;
        /**
         * A String here that is read through checkNotEmpty, so compare it as text rather than as a
         * number.
         */
        private String isConverted;
        private String filePreview;
        /**
         * The only field with no entry in the key list above, yet it is still read through
         * getType, written through setType and printed by toString.
         */
        private String type;

        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", customFileName='" + customFileName + '\'' +
                    ", format='" + format + '\'' +
                    ", size='" + size + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", browseNum=" + browseNum +
                    ", isPlusFine=" + isPlusFine +
                    ", isRecommend=" + isRecommend +
                    ", resourcesType=" + resourcesType +
                    ", imagePath='" + imagePath + '\'' +
                    ", releaseTime='" + releaseTime + '\'' +
                    ", isConverted='" + isConverted + '\'' +
                    ", filePreview='" + filePreview + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }

        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }

            public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomFileName() {
            return JPreditionUtils.checkNotEmpty(customFileName);
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public String getFormat() {
            return JPreditionUtils.checkNotEmpty(format);
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getSize() {
            return JPreditionUtils.checkNotEmpty(size);
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getIsPlusFine() {
            return isPlusFine;
        }

        public void setIsPlusFine(int isPlusFine) {
            this.isPlusFine = isPlusFine;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getResourcesType() {
            return resourcesType;
        }

        public void setResourcesType(int resourcesType) {
            this.resourcesType = resourcesType;
        }

        public String getImagePath() {
            return JPreditionUtils.checkNotEmpty(imagePath);
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getReleaseTime() {
            return JPreditionUtils.checkNotEmpty(releaseTime);
        }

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

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }
    }
}
