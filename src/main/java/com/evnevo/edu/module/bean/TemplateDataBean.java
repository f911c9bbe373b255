/*
 * Carries one message data item (title, count text, three int codes, display strings, a list of
 * attachments and a list of menu items) and lets it cross Android component boundaries as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order, and the protected
 * Parcel constructor reads them back in that same order. The nested Attachment class does the same
 * for each rsList entry, and TemplateMenuBean.CREATOR rebuilds each menu. The two CREATOR objects
 * are the entry points used to rebuild instances, so the write and read sequences must be changed
 * together.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// 消息数据详情类
public class TemplateDataBean implements Parcelable {

    /**
     * clickActionType : 1
     * modelType : 5
     * badgeType : 1
     * modelParams : headZoom=1
     * photoPath : null
     * createDate : null
     * linkUrl : null
     * rsList : []
     * menus : []
     */

    private String title;// 数据标题
    private String newCount;// 头条下面的(新)消息条数

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    /**
     * The three int codes default to 0 when never set and are parceled with writeInt and readInt,
     * so unlike the string fields they never come back null.
     */
    private int clickActionType;
    private int modelType;
    private int badgeType;
    private String modelParams;// 数据相关的字符串，例如头像放大等
    private String photoPath;
    private String content;
    private String createDate;// 消息创建时间
    private String linkUrl;// 消息的URL链接
    /**
     * Both lists may stay null. writeTypedList then records a null marker and the Parcel
     * constructor gives back null, whereas an empty list comes back as an empty ArrayList.
     */
    private List<Attachment> rsList;
    private List<TemplateMenuBean> menus;

    @Override
    public String toString() {
        // Builds a debug string with the string fields in quotes; rsList is printed through the
        // list's toString, which calls each Attachment's toString.
        return "TemplateDataBean{" +
                "title='" + title + '\'' +
                ", clickActionType=" + clickActionType +
                ", modelType=" + modelType +
                ", badgeType=" + badgeType +
                ", modelParams='" + modelParams + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", content='" + content + '\'' +
                ", createDate='" + createDate + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", rsList=" + rsList +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<Attachment> getRsList() {
        return rsList;
    }

    public void setRsList(List<Attachment> rsList) {
        this.rsList = rsList;
    }

    public List<TemplateMenuBean> getMenus() {
        return menus;
    }

    public void setMenus(List<TemplateMenuBean> menus) {
        this.menus = menus;
    }

    /**
     * Leaves every field at its Java default: null strings and lists, and zero codes.
     */
    public TemplateDataBean() {
    }

    /**
     * One file attached to a message, with size and timeLength kept as strings and isConverted as
     * an int. It is Parcelable so that rsList can be written as a typed list.
     */
    public static class Attachment implements Parcelable {

        /**
         * id : f6670951-5742-4ee6-821c-fd01ec2fefc1
         * format : png
         * physicalFileName : f6670951-5742-4ee6-821c-fd01ec2fefc1.png
         * isConverted : 0
         * path :
         * filePreview : /api/fileAttachment/f6670951-5742-4ee6-821c-fd01ec2fefc1.png/preview?format=png&t=1
         * size : null
         * timeLength : null
         */

        private String id;
        private String fileName;
        private String format;
        private String physicalFileName;
        private int isConverted;
        private String path;
        private String filePreview;
        private String size;
        private String timeLength;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getPhysicalFileName() {
            return physicalFileName;
        }

        public void setPhysicalFileName(String physicalFileName) {
            this.physicalFileName = physicalFileName;
        }

        public int getIsConverted() {
            return isConverted;
        }

        public void setIsConverted(int isConverted) {
            this.isConverted = isConverted;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFilePreview() {
            return filePreview;
        }

        public void setFilePreview(String filePreview) {
            this.filePreview = filePreview;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the nine fields in declaration order, and the Parcel constructor must read
            // them in exactly this order and type. For example, isConverted is the fifth value and
            // an int, so inserting a write without the matching read shifts every later field onto
            // the wrong value.
            dest.writeString(this.id);
            dest.writeString(this.fileName);
            dest.writeString(this.format);
            dest.writeString(this.physicalFileName);
            dest.writeInt(this.isConverted);
            dest.writeString(this.path);
            dest.writeString(this.filePreview);
            dest.writeString(this.size);
            dest.writeString(this.timeLength);
        }

        public Attachment() {
        }

        /**
         * Reached through CREATOR.createFromParcel; makes one read per write, in the same sequence
         * as writeToParcel.
         */
        protected Attachment(Parcel in) {
            this.id = in.readString();
            this.fileName = in.readString();
            this.format = in.readString();
            this.physicalFileName = in.readString();
            this.isConverted = in.readInt();
            this.path = in.readString();
            this.filePreview = in.readString();
            this.size = in.readString();
            this.timeLength = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each attachment;
         * newArray only allocates an array of nulls of the requested size.
         */
        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel source) {
                return new Attachment(source);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        @Override
        public String toString() {
            return "Attachment{" +
                    "id='" + id + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", format='" + format + '\'' +
                    ", physicalFileName='" + physicalFileName + '\'' +
                    ", isConverted=" + isConverted +
                    ", path='" + path + '\'' +
                    ", filePreview='" + filePreview + '\'' +
                    ", size='" + size + '\'' +
                    ", timeLength='" + timeLength + '\'' +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, three ints, five strings, then the two lists. writeTypedList stores
        // only each element's contents and not its class name, which is why the reading side must
        // name Attachment.CREATOR and TemplateMenuBean.CREATOR explicitly.
        dest.writeString(this.title);
        dest.writeString(this.newCount);
        dest.writeInt(this.clickActionType);
        dest.writeInt(this.modelType);
        dest.writeInt(this.badgeType);
        dest.writeString(this.modelParams);
        dest.writeString(this.photoPath);
        dest.writeString(this.content);
        dest.writeString(this.createDate);
        dest.writeString(this.linkUrl);
        dest.writeTypedList(this.rsList);
        dest.writeTypedList(this.menus);
    }

    /**
     * Mirrors writeToParcel read for read; newCount, for example, is the second string on both
     * sides.
     */
    protected TemplateDataBean(Parcel in) {
        this.title = in.readString();
        this.newCount = in.readString();
        this.clickActionType = in.readInt();
        this.modelType = in.readInt();
        this.badgeType = in.readInt();
        this.modelParams = in.readString();
        this.photoPath = in.readString();
        this.content = in.readString();
        this.createDate = in.readString();
        this.linkUrl = in.readString();
        // Each element is rebuilt by the named CREATOR, so the element type read here must match
        // the list written at the same position.
        this.rsList = in.createTypedArrayList(Attachment.CREATOR);
        this.menus = in.createTypedArrayList(TemplateMenuBean.CREATOR);
    }

    /**
     * Entry point whenever a TemplateDataBean is read back from a Parcel, including as an element
     * of a typed list.
     */
    public static final Creator<TemplateDataBean> CREATOR = new Creator<TemplateDataBean>() {
        @Override
        public TemplateDataBean createFromParcel(Parcel source) {
            return new TemplateDataBean(source);
        }

        @Override
        public TemplateDataBean[] newArray(int size) {
            return new TemplateDataBean[size];
        }
    };
}
