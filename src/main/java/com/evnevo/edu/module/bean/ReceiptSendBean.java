/*
 * Builds the outgoing receipt request. Callers fill the top-level fields through setters and
 * attach two lists: FilesBean entries describing attached files and ItemsBean entries describing
 * options. The top-level class has no getters, so its state is read only by whatever serializes
 * it, and its fields stay null or 0 until set. FilesBean exposes only getFileFormat, routed
 * through JPreditionUtils.checkNotEmpty, while ItemsBean has plain getters and setters.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Receipt (bulletin with options) that CreateReceiptActivity fills and sends as JSON.
 */
public class ReceiptSendBean {

    private String classAdjusetID;
    private String content;
    private String empName;
    /**
     * itemType and type are two separate ints, and both stay 0 when their setters are never
     * called.
     */
    private int itemType;
    private int type;
    private String unitID;
    private String userID;
    /**
     * The lists are stored by reference with no copy. Changes made to a passed list after setFiles
     * or setItems still show when the bean is serialized.
     */
    private List<FilesBean> files;
    private List<ItemsBean> items;

    public void setClassAdjusetID(String classAdjusetID) {
        this.classAdjusetID = classAdjusetID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class FilesBean {

        private String fileFormat;
        private String customFileName;
        private String directoryPath;
        private String fileName;
        private String fileSize;
        private String md5code;
        /**
         * sortCode is an int, while fileSize and timeLength are Strings, so callers convert those
         * values to text before setting them.
         */
        private int sortCode;
        private String timeLength;

        public String getFileFormat() {
            return JPreditionUtils.checkNotEmpty(fileFormat);
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public void setDirectoryPath(String directoryPath) {
            this.directoryPath = directoryPath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }
    }

    public static class ItemsBean {

        /**
         * Unlike most fields in this file, sortIndex can be both read and written, so code can
         * renumber a list in place. For example, it can set 0, 1, 2 by position after one item is
         * removed.
         */
        private int sortIndex;
        private String itemName;
        private String itemPrice;

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }
    }
}
