/*
 * Carries the fields of a memory post for publishing, with a nested list of attached resource
 * files, each holding path, format, size, duration, image size and sort order. Setters store their
 * argument unchanged. Some getters pass the stored value through JPreditionUtils.checkNotEmpty:
 * userID, unitID, location and content here, and md5code, fileName, filePath and timeLength in the
 * file bean. The rest return the field as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class JPublishEduMemoryBean {

    /**
     * userID : 收入者
     * unitID : 单位
     * labelID : 标签id
     * labelName : 标签名称
     * rangeid : 可见范围,0:全部可见,1：仅自己可见
     * memoryType : 1:一般记忆,3:直播记忆
     * location : 所在位置
     * content : 展会内容
     * faEmpName : 电子名片手机
     * faUserID : 电子名片用户编号(用于消息的查询)
     * faRelation : 电子名片称呼
     * resourceFiles : [{"fileName":"文件名","filePath":"文件路径","fotmat":"jpg,png,txt,video,voice,doc,xls,ppt","timeLength":"视频或者音频时长","fileSize":"文件大小","sortcode":"排序码"}]
     */

    private String userID;
    private String unitID;
    private String labelID;
    private String labelName;
    /**
     * Held as text, so the two range values travel as the strings "0" and "1" rather than as ints.
     */
    private String rangeid;
    /**
     * An int, so a bean whose type was never set reads 0, which is neither of the listed types 1
     * and 3.
     */
    private int memoryType;
    private String location;
    private String content;
    private String faEmpName;
    private String faUserID;
    private String faRelation;

    /**
     * Goes through checkNotEmpty, unlike the label, range and fa* getters, which return the raw
     * field.
     */
    public String getUserID() {
        return JPreditionUtils.checkNotEmpty(userID);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUnitID() {
        return JPreditionUtils.checkNotEmpty(unitID);
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getLabelID() {
        return labelID;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getRangeid() {
        return rangeid;
    }

    public void setRangeid(String rangeid) {
        this.rangeid = rangeid;
    }

    public int getMemoryType() {
        return memoryType;
    }

    public void setMemoryType(int memoryType) {
        this.memoryType = memoryType;
    }

    public String getLocation() {
        return JPreditionUtils.checkNotEmpty(location);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContent() {
        return JPreditionUtils.checkNotEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaEmpName() {
        return faEmpName;
    }

    public void setFaEmpName(String faEmpName) {
        this.faEmpName = faEmpName;
    }

    public String getFaUserID() {
        return faUserID;
    }

    public void setFaUserID(String faUserID) {
        this.faUserID = faUserID;
    }

    public String getFaRelation() {
        return faRelation;
    }

    public void setFaRelation(String faRelation) {
        this.faRelation = faRelation;
    }

    /**
     * Returns the stored list reference itself, so adding or removing files through it changes
     * this bean; null until setResourceFiles is called.
     */
    public List<ResourceFilesBean> getResourceFiles() {
        return resourceFiles;
    }

    public void setResourceFiles(List<ResourceFilesBean> resourceFiles) {
        this.resourceFiles = resourceFiles;
    }

    private List<ResourceFilesBean> resourceFiles;

    /**
     * One attached file; several of these make up resourceFiles, ordered by sortCode.
     */
    public static class ResourceFilesBean {
        /**
         * fileName : 文件名
         * filePath : 文件路径
         * fotmat : jpg,png,txt,video,voice,doc,xls,ppt
         * timeLength : 视频或者音频时长
         * fileSize : 文件大小
         * sortCode : 排序码
         * width : 图片宽度,当fotmat是图片格式的时候生效
         * height : 图片高度,当fotmat是图片格式的时候生效
         */

        private String md5code;
        private String fileName;
        private String filePath;
        private String fotmat;
        private String timeLength;
        private String fileSize;
        /**
         * Plain ints, so a file whose size was never set, such as a voice or video entry, reads 0
         * for both width and height.
         */
        private int width;
        private int height;

        public String getMd5code() {
            // md5code, fileName, filePath and timeLength go through checkNotEmpty, while fotmat
            // and fileSize are returned raw.
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public String getFileName() {
            return JPreditionUtils.checkNotEmpty(fileName);
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(filePath);
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFotmat() {
            return fotmat;
        }

        public void setFotmat(String fotmat) {
            this.fotmat = fotmat;
        }

        public String getTimeLength() {
            return JPreditionUtils.checkNotEmpty(timeLength);
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Ordering key of the file within resourceFiles; nothing in this bean sorts the list, and
         * an unset value reads 0.
         */
        private int sortCode;

        public int getSortCode() {
            return sortCode;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }
    }
}
