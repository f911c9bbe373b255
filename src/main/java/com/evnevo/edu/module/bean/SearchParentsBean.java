package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class SearchParentsBean extends JRetrofitBaseBean {

    public static class DataBean {

        private String id;
        private int isPaid;
        private String isReceiveSMS;
        private String mobile;
        private String name;
        private String photoPath;
        private String relation;
        private String relationTypeID;
        private String userID;

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsPaid() {
            return isPaid;
        }

        public String getIsReceiveSMS() {
            return JPreditionUtils.checkNotEmpty(isReceiveSMS);
        }

        public void setIsReceiveSMS(String isReceiveSMS) {
            this.isReceiveSMS = isReceiveSMS;
        }

        public String getMobile() {
            return JPreditionUtils.checkNotEmpty(mobile);
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return JPreditionUtils.checkNotEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getRelation() {
            return JPreditionUtils.checkNotEmpty(relation);
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getRelationTypeID() {
            return JPreditionUtils.checkNotEmpty(relationTypeID);
        }

        public void setRelationTypeID(String relationTypeID) {
            this.relationTypeID = relationTypeID;
        }

        public String getUserID() {
            return JPreditionUtils.checkNotEmpty(userID);
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
