/*
 * Holds a list of welcome-photo sets, each with a list of photo Strings, a userType String and a
 * long versionCode. The photos list is returned as stored, and an unset versionCode reads as 0.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getWelcomePhoto().
 */
public class WelcomePhotoBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<String> photos;
        private String userType;
        private long versionCode;

        public List<String> getPhotos() {
            return photos;
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public long getVersionCode() {
            return versionCode;
        }
    }
}
