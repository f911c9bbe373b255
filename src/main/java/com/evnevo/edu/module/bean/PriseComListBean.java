/*
 * Holds a response whose data is a list of PriseComBean entries, each with its own id, type,
 * contents, send date, sender photo and name, linked to a memory record through memoryID and
 * memoryUserID. Most String getters go through JPreditionUtils.checkNotEmpty. getMemoryContent and
 * getMemoryUserID return their fields as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class PriseComListBean extends JRetrofitBaseBean {
    private List<PriseComBean> data;

    /**
     * Declared with a raw List, so callers get elements typed as Object and must cast them to
     * PriseComBean, although the field itself is typed List<PriseComBean>.
     */
    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

     /**
      * One list entry; all eleven fields are Strings declared at the end of the class, and the
      * no-argument constructor leaves every one null until a setter runs.
      */
     static public class PriseComBean {
        /**
         * Prints the raw fields, so null values appear as null here even where the getter would
         * pass them through checkNotEmpty.
         */
        @Override
        public String toString() {
            return "PriseComBean{" +
                    "id='" + id + '\'' +
                    ", memoryID='" + memoryID + '\'' +
                    ", memoryUserID='" + memoryUserID + '\'' +
                    ", type='" + type + '\'' +
                    ", contents='" + contents + '\'' +
                    ", sendDate='" + sendDate + '\'' +
                    ", sendUserPhotoPath='" + sendUserPhotoPath + '\'' +
                    ", firstRsPath='" + firstRsPath + '\'' +
                    ", memoryContent='" + memoryContent + '\'' +
                    ", userTypeName='" + userTypeName + '\'' +
                    ", empName='" + empName + '\'' +
                    '}';
        }

        public PriseComBean() {

        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);

        }

        public void setId(String id) {
            this.id = id;
        }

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

        /**
         * Unlike most getters here, returns memoryContent as stored, so it may be null.
         */
        public String getMemoryContent() {
            return memoryContent;
        }

        public void setMemoryContent(String memoryContent) {
            this.memoryContent = memoryContent;
        }

        public String getFirstRsPath() {
            return JPreditionUtils.checkNotEmpty(firstRsPath);
        }

        public void setFirstRsPath(String firstRsPath) {
            this.firstRsPath = firstRsPath;
        }

        public String getSendUserPhotoPath() {
            return JPreditionUtils.checkNotEmpty(sendUserPhotoPath);
        }

        public void setSendUserPhotoPath(String sendUserPhotoPath) {
            this.sendUserPhotoPath = sendUserPhotoPath;
        }

        public String getSendDate() {
            return JPreditionUtils.checkNotEmpty(sendDate);

        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getContents() {
            return JPreditionUtils.checkNotEmpty(contents);
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getType() {
            return JPreditionUtils.checkNotEmpty(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns memoryUserID as stored, without checkNotEmpty, so it may be null, while
         * getMemoryID below goes through the helper.
         */
        public String getMemoryUserID() {
            return memoryUserID;
        }

        public void setMemoryUserID(String memoryUserID) {
            this.memoryUserID = memoryUserID;
        }

        public String getMemoryID() {
            return JPreditionUtils.checkNotEmpty(memoryID);

        }

        public void setMemoryID(String memoryID) {
            this.memoryID = memoryID;
        }


        private String id;
        private String memoryID;
        private String memoryUserID;
        private String type;
        private String contents;
        private String sendDate;
        private String sendUserPhotoPath;
        private String firstRsPath;
        private String memoryContent;
        private String userTypeName;
        private String empName;


    }
}
