/*
 * Builds the body of a resource push request: who pushes (name, employee, unit and user ids),
 * which files, and to which groups. Every member is a setter with no getter, so code here only
 * fills the object and its fields are read by whatever serializes it. A caller sets the top-level
 * ids, fills one ResourceBean per file and one GroupsBean per target, then passes both lists to
 * setFiles and setGroups.
 */
package com.evnevo.edu.ui.resourcepush.bean;

import java.util.List;

/**
 * Resource push request that ResourcePushActivity fills and sends as JSON.
 */
public class SubmitPushBean {

    private String empName;
    private String employeeID;
    private String unitID;
    private String userID;
    /**
     * Both lists are stored by reference, not copied, so changing a list after setFiles or
     * setGroups also changes what this object holds.
     */
    private List<ResourceBean> files;
    private List<GroupsBean> groups;

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFiles(List<ResourceBean> files) {
        this.files = files;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    /**
     * One target of the push. type is a String here, not an int, so a numeric type must be set as
     * text.
     */
    public static class GroupsBean {

        private String id;
        private String name;
        private String type;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One file being pushed. Its fields mirror StuReceivedRsBean.RsBean but add catalog ids,
     * md5code, price and wealthValue, and the type field is named resourceType instead of
     * resourcesType.
     */
    public static class ResourceBean {

        private String bsCourseCatalogID;
        /**
         * bsResourseID is spelled as it stands; if key names are taken from field names, renaming
         * this field changes the key that is produced.
         */
        private String bsResourseID;
        private String customFileName;
        private String empName;
        private String fileImgPath;
        private String fileName;
        private String filePath;
        private String format;
        private String id;
        private String introduction;
        private String keyWord;
        private String md5code;
        /**
         * price, size and wealthValue are doubles and resourceType is an int, so any that are not
         * set hold zero rather than null.
         */
        private double price;
        private String releaseTime;
        private int resourceType;
        private String rsCourseCatalogID;
        private double size;
        private String supplierID;
        private String unitID;
        private String unitName;
        private String userID;
        private double wealthValue;

        public void setBsCourseCatalogID(String bsCourseCatalogID) {
            this.bsCourseCatalogID = bsCourseCatalogID;
        }

        public void setBsResourseID(String bsResourseID) {
            this.bsResourseID = bsResourseID;
        }

        public void setCustomFileName(String customFileName) {
            this.customFileName = customFileName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setFileImgPath(String fileImgPath) {
            this.fileImgPath = fileImgPath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setRsCourseCatalogID(String rsCourseCatalogID) {
            this.rsCourseCatalogID = rsCourseCatalogID;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public void setSupplierID(String supplierID) {
            this.supplierID = supplierID;
        }

        public void setUnitID(String unitID) {
            this.unitID = unitID;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setWealthValue(double wealthValue) {
            this.wealthValue = wealthValue;
        }
    }
}
