/*
 * Maps a list-valued data field to DataBean entries, each a group with its IDs, name, type, unit
 * and a nested list of photo paths. Every String getter, down to the photo path, is routed through
 * JPreditionUtils.checkNotEmpty. The list getters return the field as stored, so a list that was
 * never set stays null.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * Reply of JRetrofitApi.getClassGroup() and JRetrofitApi.getMyGroup().
 */
public class GetMyGroupBean extends JRetrofitBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String classAdjustID;
        private String groupID;
        private String groupName;
        private String groupType;
        /**
         * Each entry wraps a single path string; callers must null-check this list before
         * iterating, since nothing here gives it a default.
         */
        private List<PhotoPathListBean> photoPathList;
        private String unitID;

        public String getClassAdjustID() {
            return JPreditionUtils.checkNotEmpty(classAdjustID);
        }

        public String getGroupID() {
            return JPreditionUtils.checkNotEmpty(groupID);
        }

        public String getGroupName() {
            return JPreditionUtils.checkNotEmpty(groupName);
        }

        public String getGroupType() {
            return JPreditionUtils.checkNotEmpty(groupType);
        }

        public List<PhotoPathListBean> getPhotoPathList() {
            return photoPathList;
        }

        public String getUnitID() {
            return JPreditionUtils.checkNotEmpty(unitID);
        }

        public static class PhotoPathListBean {

            private String path;

            public String getPath() {
                return JPreditionUtils.checkNotEmpty(path);
            }
        }
    }
}
