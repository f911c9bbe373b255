/*
 * Maps one row of the welcomephoto table through LiteOrm annotations. Each row records a photo's
 * user type, size limit, version code, sort position, remote address and local file path.
 */
package com.evnevo.edu.module.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.evnevo.edu.module.bean.base.JSqlBaseBean;

@Table("welcomephoto")
public class WelcomePhotoSqlBean extends JSqlBaseBean {
    @Column("userType")
    String userType;
    @Column("limitSize")
    int limitSize;

    /**
     * Stored as a long, so the column can hold version codes beyond int range.
     */
    @Column("versionCode")
    long versionCode;
    @Column("sortIndex")
    int sortIndex;
    @Column("netAddress")
    String netAddress;
    @Column("localPath")
    String localPath;

    @Override
    public String toString() {
        return "WelcomePhotoSqlBean{" +
                "userType=" + userType +
                ", versionCode=" + versionCode +
                ", sortIndex=" + sortIndex +
                ", netAddress='" + netAddress + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    public int getLimitSize() {
        return limitSize;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * These accessors for netAddress are spelled getNetaddress and setNetaddress, so callers must
     * use that spelling.
     */
    public String getNetaddress() {
        return netAddress;
    }

    public void setNetaddress(String netAddress) {
        this.netAddress = netAddress;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
