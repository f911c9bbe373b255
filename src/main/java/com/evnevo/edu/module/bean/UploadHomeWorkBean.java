/*
 * Groups a homework id, a user id and a list of file entries, without the shared response base
 * class.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class UploadHomeWorkBean {
    private String hwID;
    private String userID;
    private List<JPublishHomeWorkBean.FilesBean> files;

    public String getUserID() {
        return JPreditionUtils.checkNotEmpty(userID);
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Returns the stored file list as is, which is null if never set.
     */
    public List<JPublishHomeWorkBean.FilesBean> getFilesBeanList() {
        return files;
    }

    public void setFilesBeanList(List<JPublishHomeWorkBean.FilesBean> files) {
        this.files = files;
    }

    /**
     * The id accessors read and write hwID; getId passes it through JPreditionUtils.checkNotEmpty,
     * as getUserID does for userID.
     */
    public String getId() {
        return JPreditionUtils.checkNotEmpty(hwID);
    }

    public void setId(String id) {
        this.hwID = id;
    }
}
