/*
 * Holds upload settings as a JRetrofitBaseBean subclass: an int upload type plus address, upload
 * address, bucket, endpoint and catalogue strings. The getters for address, bucket, endpoint and
 * catalogue pass through JPreditionUtils.checkNotEmpty, while uploadaddress is returned as stored.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * 上传设置的bean
 */

public class JUploadSettingsBean extends JRetrofitBaseBean {
    private int uploadType;
    private String address;
    private String uploadaddress;
    /**
     * bucket, endpoint and catalogue have getters but no setters, and nothing in this class
     * assigns them.
     */
    private String bucket;
    private String endpoint;
    private String catalogue;

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getAddress() {
        return JPreditionUtils.checkNotEmpty(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUploadaddress() {
        // Returned without checkNotEmpty, so a null field comes back as null, unlike getAddress.
        return uploadaddress;
    }

    public void setUploadaddress(String uploadaddress) {
        this.uploadaddress = uploadaddress;
    }

    public String getBucket() {
        return JPreditionUtils.checkNotEmpty(bucket);
    }

    public String getEndpoint() {
        return JPreditionUtils.checkNotEmpty(endpoint);
    }

    public String getCatalogue() {
        return JPreditionUtils.checkNotEmpty(catalogue);
    }

    @Override
    public String toString() {
        // Includes error and message inherited from JRetrofitBaseBean and prints raw field values
        // rather than the checked getter results.
        return "JUploadSettingsBean{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", uploadType=" + uploadType +
                ", address='" + address + '\'' +
                ", uploadaddress='" + uploadaddress + '\'' +
                ", bucket='" + bucket + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", catalogue='" + catalogue + '\'' +
                '}';
    }
}
