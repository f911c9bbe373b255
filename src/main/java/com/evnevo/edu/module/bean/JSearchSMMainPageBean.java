/*
 * Holds a reply made of a list of DataBean rows and a list of TemplateDataBean entries, on top of
 * the base class JRetrofitBaseBean. Two static helpers convert between the two shapes.
 * modelData2DataBean builds a fresh DataBean from a template and sets dataType to -1.
 * dataBean2ModelData copies the shared fields back into a new template. DataBean is Parcelable: it
 * writes its fields in one fixed order and reads them back in the same order, so it can travel
 * between Android components.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

import java.io.Serializable;
import java.util.List;

public class JSearchSMMainPageBean extends JRetrofitBaseBean implements Serializable {

    /**
     * Null until setData is called; the getter hands out this same list reference, not a copy.
     */
    private List<DataBean> data;
    /**
     * Template entries; each one can be turned into a DataBean row with modelData2DataBean.
     */
    private List<TemplateDataBean> modelData;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<TemplateDataBean> getModelData() {
        return modelData;
    }

    public void setModelData(List<TemplateDataBean> modelData) {
        this.modelData = modelData;
    }

    /**
     * 将模板数据转换为DataBean,dataType固定为-1
     */
    public static DataBean modelData2DataBean(TemplateDataBean modelData) {
        // Starts from the no-arg constructor, so every String field is already null and every int
        // 0 before the copies below.
        DataBean dataBean = new DataBean();
        // The identity, user and class fields stay null. Of these, getId, getSendUserID,
        // getUserType, getEmpName, getGradeName, getClassName, getCourseName and getIsHaveMsg hand
        // null to checkNotEmpty, while getUserCount, getIsComplete, getHasAttchment and getIsRead
        // return null directly.
        dataBean.setId(null);
        dataBean.setUserCount(null);
        dataBean.setSendUserID(null);
        dataBean.setUserType(null);
        dataBean.setIsComplete(null);
        dataBean.setEmpName(null);
        dataBean.setGradeName(null);
        dataBean.setClassName(null);
        dataBean.setCourseName(null);
        dataBean.setIsHaveMsg(null);
        dataBean.setHasAttchment(null);
        dataBean.setIsRead(null);

        // dataBean2ModelData copies neither newCount nor dataType back, so a round trip through
        // both helpers keeps the other copied fields but not these two.
        dataBean.setNewCount(modelData.getNewCount());
        dataBean.setDataType(-1);
        dataBean.setTitle(modelData.getTitle());
        dataBean.setPhotoPath(modelData.getPhotoPath());
        dataBean.setContent(modelData.getContent());
        dataBean.setCreateDate(modelData.getCreateDate());
        // The template's linkUrl lands in url; dataBean2ModelData maps url back to linkUrl.
        dataBean.setUrl(modelData.getLinkUrl());

        // The model control values are copied as is: clickActionType, modelType and badgeType as
        // ints and modelParams as a string.
        dataBean.setClickActionType(modelData.getClickActionType());
        dataBean.setModelType(modelData.getModelType());
        dataBean.setBadgeType(modelData.getBadgeType());
        dataBean.setModelParams(modelData.getModelParams());

        // setModelMenus stores the list it is given, so the new DataBean and the template refer to
        // the same list object that getMenus returned.
        dataBean.setModelMenus(modelData.getMenus());
        return dataBean;
    }

    /**
     * 将DataBean转换为模板数据
     */
    public static TemplateDataBean dataBean2ModelData(DataBean dataBean) {
        // Starts empty, so any template field not set below keeps its default.
        TemplateDataBean templateDataBean = new TemplateDataBean();

        // Values are read through DataBean getters. photoPath, content and createDate therefore
        // pass through checkNotEmpty, while title, url and the model fields are taken raw.
        templateDataBean.setTitle(dataBean.getTitle());

        templateDataBean.setClickActionType(dataBean.getClickActionType());
        templateDataBean.setModelType(dataBean.getModelType());
        templateDataBean.setBadgeType(dataBean.getBadgeType());
        templateDataBean.setModelParams(dataBean.getModelParams());

        templateDataBean.setPhotoPath(dataBean.getPhotoPath());
        templateDataBean.setContent(dataBean.getContent());
        templateDataBean.setCreateDate(dataBean.getCreateDate());
        templateDataBean.setLinkUrl(dataBean.getUrl());

        // Passes the DataBean's own menus reference, not a copy of the list.
        templateDataBean.setMenus(dataBean.getModelMenus());
        return templateDataBean;
    }

    /**
     * One row of the reply and the target of modelData2DataBean. classAdjustID and imnumber are
     * never set by that converter, so they keep their defaults (null and 0) in converted rows.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String classAdjustID;
        private String userCount;
        private String sendUserID;
        private String userType;
        private String isComplete;
        private String empName;
        private String gradeName;
        private String className;
        private String courseName;
        private String isHaveMsg;//是否有消息
        private String hasAttachment;//是否有附件
        private String isRead;//是否已读

        private String url;//link连接地址
        /**
         * modelData2DataBean sets -1 here; rows read from the reply carry whatever value the
         * server sent.
         */
        private int dataType;//资讯类型
        private String title;//资讯标题
        private String newCount;//未读消息数量
        private String photoPath;//文章内容图片地址
        private String content;//文章内容
        private String createDate;//发送时间

        /**
         * imnumber takes no part in writeToParcel, the Parcel constructor or toString, so after a
         * parcel round trip it reads 0 whatever it held before.
         */
        private int imnumber;

        private int clickActionType;
        private int modelType;
        private int badgeType;
        private String modelParams;
        /**
         * Exposed through getModelMenus and setModelMenus rather than under the field's own name;
         * toString leaves it out.
         */
        private List<TemplateMenuBean> menus;//底部按钮

        @Override
        public String toString() {
            // Prints the raw fields, not the getters, so an unset String shows as null here even
            // where the getter routes it through checkNotEmpty. dataType is wrapped in quotes
            // although it is an int.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", classAdjustID='" + classAdjustID + '\'' +
                    ", userCount='" + userCount + '\'' +
                    ", sendUserID='" + sendUserID + '\'' +
                    ", userType='" + userType + '\'' +
                    ", isComplete='" + isComplete + '\'' +
                    ", empName='" + empName + '\'' +
                    ", gradeName='" + gradeName + '\'' +
                    ", className='" + className + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", isHaveMsg='" + isHaveMsg + '\'' +
                    ", hasAttachment='" + hasAttachment + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", url='" + url + '\'' +
                    ", dataType='" + dataType + '\'' +
                    ", title='" + title + '\'' +
                    ", newCount='" + newCount + '\'' +
                    ", photoPath='" + photoPath + '\'' +
                    ", content='" + content + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", clickActionType=" + clickActionType +
                    ", modelType=" + modelType +
                    ", badgeType=" + badgeType +
                    ", modelParams='" + modelParams + '\'' +
                    '}';
        }

        public String getClassAdjustID() {
            return classAdjustID;
        }

        public void setClassAdjustID(String classAdjustID) {
            this.classAdjustID = classAdjustID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * This pair and getHasAttachment/setHasAttachment further down read and write the same
         * field, hasAttachment, so a value set through either pair is seen by both.
         */
        public String getHasAttchment() {
            return hasAttachment;
        }

        public void setHasAttchment(String hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        /**
         * Goes through checkNotEmpty, while the neighbouring flags isRead and hasAttachment are
         * returned raw.
         */
        public String getIsHaveMsg() {
            return JPreditionUtils.checkNotEmpty(isHaveMsg);
        }

        public void setIsHaveMsg(String isHaveMsg) {
            this.isHaveMsg = isHaveMsg;
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNewCount() {
            return JPreditionUtils.checkNotEmpty(newCount);
        }

        public void setNewCount(String newCount) {
            this.newCount = newCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getSendUserID() {
            return JPreditionUtils.checkNotEmpty(sendUserID);
        }

        public void setSendUserID(String sendUserID) {
            this.sendUserID = sendUserID;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public int getImnumber() {
            return imnumber;
        }

        public void setImnumber(int imnumber) {
            this.imnumber = imnumber;
        }

        public String getUserType() {
            return JPreditionUtils.checkNotEmpty(userType);
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getPhotoPath() {
            return JPreditionUtils.checkNotEmpty(photoPath);
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getGradeName() {
            return JPreditionUtils.checkNotEmpty(gradeName);
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return JPreditionUtils.checkNotEmpty(className);
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCourseName() {
            return JPreditionUtils.checkNotEmpty(courseName);
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getContent() {
            return JPreditionUtils.checkNotEmpty(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return JPreditionUtils.checkNotEmpty(createDate);
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getHasAttachment() {
            return hasAttachment;
        }

        public void setHasAttachment(String hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        public int getClickActionType() {
            return clickActionType;
        }

        public void setClickActionType(int clickActionType) {
            this.clickActionType = clickActionType;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public int getBadgeType() {
            return badgeType;
        }

        public void setBadgeType(int badgeType) {
            this.badgeType = badgeType;
        }

        public String getModelParams() {
            return modelParams;
        }

        public void setModelParams(String modelParams) {
            this.modelParams = modelParams;
        }

        /**
         * Backed by the field menus; returns the stored reference, not a copy.
         */
        public List<TemplateMenuBean> getModelMenus() {
            return menus;
        }

        public void setModelMenus(List<TemplateMenuBean> modelMenus) {
            this.menus = modelMenus;
        }


        /**
         * Writes 25 values in a fixed order, and the Parcel constructor reads them back one to
         * one. For example, dataType is the 15th value on both sides. Adding, removing or
         * reordering a value here without the same change in the constructor shifts every later
         * read onto the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.classAdjustID);
            dest.writeString(this.userCount);
            dest.writeString(this.sendUserID);
            dest.writeString(this.userType);
            dest.writeString(this.isComplete);
            dest.writeString(this.empName);
            dest.writeString(this.gradeName);
            dest.writeString(this.className);
            dest.writeString(this.courseName);
            dest.writeString(this.isHaveMsg);
            dest.writeString(this.hasAttachment);
            dest.writeString(this.isRead);
            dest.writeString(this.url);
            dest.writeInt(this.dataType);
            dest.writeString(this.title);
            dest.writeString(this.newCount);
            dest.writeString(this.photoPath);
            dest.writeString(this.content);
            dest.writeString(this.createDate);
            dest.writeInt(this.clickActionType);
            dest.writeInt(this.modelType);
            dest.writeInt(this.badgeType);
            dest.writeString(this.modelParams);
            // Each TemplateMenuBean writes itself through its own Parcelable code. A null list is
            // written as a marker that createTypedArrayList turns back into null.
            dest.writeTypedList(this.menus);
        }

        /**
         * Needed by modelData2DataBean, which fills the fields through setters.
         */
        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote: 14 strings, dataType, five strings,
         * three ints, modelParams, then the menu list.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.classAdjustID = in.readString();
            this.userCount = in.readString();
            this.sendUserID = in.readString();
            this.userType = in.readString();
            this.isComplete = in.readString();
            this.empName = in.readString();
            this.gradeName = in.readString();
            this.className = in.readString();
            this.courseName = in.readString();
            this.isHaveMsg = in.readString();
            this.hasAttachment = in.readString();
            this.isRead = in.readString();
            this.url = in.readString();
            this.dataType = in.readInt();
            this.title = in.readString();
            this.newCount = in.readString();
            this.photoPath = in.readString();
            this.content = in.readString();
            this.createDate = in.readString();
            this.clickActionType = in.readInt();
            this.modelType = in.readInt();
            this.badgeType = in.readInt();
            this.modelParams = in.readString();
            // Builds new TemplateMenuBean objects through their CREATOR. Any list shared with a
            // template by the converters is therefore no longer shared after parcelling.
            this.menus = in.createTypedArrayList(TemplateMenuBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild DataBean
         * objects; newArray returns an array filled with nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
