/*
 * Groups operation log entries for one user: the outer bean holds a user ID, an int device type
 * and a list of LogData entries, each a btnCode and logDate pair. LogDatasBean is a separate row
 * type mapped by litesuits ORM annotations to table SaveOperationLogData, carrying the same two
 * values plus its own userID. Nothing in these classes converts between LogDatasBean and LogData,
 * so code that moves stored rows into the outer list must copy btnCode and logDate itself and set
 * userID once on the outer bean.
 */
package com.evnevo.edu.module.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;

import java.util.List;

public class SaveOperationLogBean {
    private String userID;
    private int opDevType;
    /**
     * Returned by reference and null until setLogDatas is called.
     */
    private List<LogData> logDatas;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getOpDevType() {
        return opDevType;
    }

    public void setOpDevType(int opDevType) {
        this.opDevType = opDevType;
    }

    public List<LogData> getLogDatas() {
        return logDatas;
    }

    public void setLogDatas(List<LogData> logDatas) {
        this.logDatas = logDatas;
    }

    @Table("SaveOperationLogData")
    public static class LogDatasBean extends JSqlBaseBean {
        @Column("userID")
        private String userID;
        @Column("btnCode")
        private String btnCode;
        @Column("logDate")
        private String logDate;

        @Override
        public String toString() {
            return "LogDatasBean{" +
                    "userID='" + userID + '\'' +
                    ", btnCode='" + btnCode + '\'' +
                    ", logDate='" + logDate + '\'' +
                    '}';
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getBtnCode() {
            return btnCode;
        }

        public void setBtnCode(String btnCode) {
            this.btnCode = btnCode;
        }

        public String getLogDate() {
            return logDate;
        }

        public void setLogDate(String logDate) {
            this.logDate = logDate;
        }
    }
    /**
     * Carries no userID; the enclosing SaveOperationLogBean holds it once for the whole list.
     */
    public static class LogData {
        private String btnCode;
        private String logDate;

        public String getBtnCode() {
            return btnCode;
        }

        public void setBtnCode(String btnCode) {
            this.btnCode = btnCode;
        }

        public String getLogDate() {
            return logDate;
        }

        public void setLogDate(String logDate) {
            this.logDate = logDate;
        }
    }
}
