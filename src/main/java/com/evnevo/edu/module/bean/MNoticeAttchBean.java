/*
 * Carries one notice and its attachments, and lets it pass between Android components as a
 * Parcelable. MNoticeAttchBean holds the notice fields and a list of AttachBean. AttachBean is
 * itself Parcelable, so the list can be flattened with writeTypedList and rebuilt with
 * createTypedArrayList using AttachBean.CREATOR. Each writeToParcel and its matching Parcel
 * constructor must handle the same fields in the same order, because a Parcel is read back by
 * position with no field names. Several getters pass their field through
 * JPreditionUtils.checkNotEmpty, while parcelling always uses the raw fields.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

public class MNoticeAttchBean implements Parcelable {

    private String title;
    private String date;
    private String creaters;
    private String creater;
    private String content;
    private String deptName;
    private String attachType;
    /**
     * Both flags are ints written with writeInt and read with readInt, so they keep their exact
     * values across parcelling and read 0 when never set.
     */
    private int isread;
    private int istop;
    private String id;
    /**
     * Null until setAttach is called or the bean is rebuilt from a Parcel; getAttach returns it as
     * stored.
     */
    private List<AttachBean> attach;

    @Override
    public String toString() {
        return "MNoticeAttchBean{" +
                "title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", creaters='" + creaters + '\'' +
                ", creater='" + creater + '\'' +
                ", content='" + content + '\'' +
                ", deptName='" + deptName + '\'' +
                ", attachType='" + attachType + '\'' +
                ", isread=" + isread +
                ", istop=" + istop +
                ", id='" + id + '\'' +
                ", attach=" + attach +
                '}';
    }

    public String getTitle() {
        return JPreditionUtils.checkNotEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return JPreditionUtils.checkNotEmpty(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns creaters raw; it and creater are separate fields, and nothing here keeps them in
     * step.
     */
    public String getCreaters() {
        return creaters;
    }

    public void setCreaters(String creaters) {
        this.creaters = creaters;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getContent() {
        return JPreditionUtils.checkNotEmpty(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getId() {
        return JPreditionUtils.checkNotEmpty(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AttachBean> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachBean> attach) {
        this.attach = attach;
    }

    /**
     * Describes one attachment. All twelve fields are Strings, so writeToParcel makes twelve
     * writeString calls in field order and the Parcel constructor makes twelve readString calls in
     * the same order.
     */
    public static class AttachBean implements Parcelable {

        private String id;
        private String filename;
        /**
         * Fields with a capital first letter are assigned in their setters without this., which
         * works because the lowercase parameter names do not shadow them.
         */
        private String IsConverted;
        private String FilePreview;
        private String FilePath;
        private String md5code;
        private String HtxName;
        private String IconPath;
        private String FileSize;
        private String EmpName;
        private String timeLength;
        private String sortCode;

        public String getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(String timeLength) {
            this.timeLength = timeLength;
        }

        /**
         * sortCode is a String here, unlike the int sortCode in MFeedBackBean.ResourceFilesBean,
         * so comparing values orders them as text, where "10" sorts before "9".
         */
        public String getSortCode() {
            return sortCode;
        }

        public void setSortCode(String sortCode) {
            this.sortCode = sortCode;
        }

        @Override
        public String toString() {
            return "AttachBean{" +
                    "id='" + id + '\'' +
                    ", filename='" + filename + '\'' +
                    ", IsConverted='" + IsConverted + '\'' +
                    ", FilePreview='" + FilePreview + '\'' +
                    ", FilePath='" + FilePath + '\'' +
                    ", HtxName='" + HtxName + '\'' +
                    ", md5code='" + md5code + '\'' +
                    ", IconPath='" + IconPath + '\'' +
                    ", FileSize='" + FileSize + '\'' +
                    ", EmpName='" + EmpName + '\'' +
                    '}';
        }

        public String getIsConverted() {
            return JPreditionUtils.checkNotEmpty(IsConverted);
        }

        public void setIsConverted(String isConverted) {
            IsConverted = isConverted;
        }

        public String getFilePreview() {
            return JPreditionUtils.checkNotEmpty(FilePreview);
        }

        public void setFilePreview(String filePreview) {
            FilePreview = filePreview;
        }

        public String getId() {
            return JPreditionUtils.checkNotEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFilename() {
            return JPreditionUtils.checkNotEmpty(filename);
        }

        public String getMd5code() {
            return JPreditionUtils.checkNotEmpty(md5code);
        }

        public void setMd5code(String md5code) {
            this.md5code = md5code;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilePath() {
            return JPreditionUtils.checkNotEmpty(FilePath);
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }

        public String getHtxName() {
            return JPreditionUtils.checkNotEmpty(HtxName);
        }

        public void setHtxName(String htxName) {
            HtxName = htxName;
        }

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String iconPath) {
            IconPath = iconPath;
        }

        public String getFileSize() {
            return JPreditionUtils.checkNotEmpty(FileSize);
        }

        public void setFileSize(String fileSize) {
            FileSize = fileSize;
        }

        public String getEmpName() {
            return JPreditionUtils.checkNotEmpty(EmpName);
        }

        public void setEmpName(String empName) {
            EmpName = empName;
        }


        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one is written out to keep new AttachBean() available for building attachments
         * through the setters.
         */
        public AttachBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written, with no file descriptors placed in the
            // Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order fixes the read order in AttachBean(Parcel). A new field needs a
            // write here and a read there at the same position, or every later field is read into
            // the wrong slot.
            dest.writeString(this.id);
            dest.writeString(this.filename);
            dest.writeString(this.IsConverted);
            dest.writeString(this.FilePreview);
            dest.writeString(this.FilePath);
            dest.writeString(this.md5code);
            dest.writeString(this.HtxName);
            dest.writeString(this.IconPath);
            dest.writeString(this.FileSize);
            dest.writeString(this.EmpName);
            dest.writeString(this.timeLength);
            dest.writeString(this.sortCode);
        }

        /**
         * Mirrors writeToParcel line for line; swapping, for example, the first two reads would
         * put the stored filename into id and the id into filename.
         */
        protected AttachBean(Parcel in) {
            this.id = in.readString();
            this.filename = in.readString();
            this.IsConverted = in.readString();
            this.FilePreview = in.readString();
            this.FilePath = in.readString();
            this.md5code = in.readString();
            this.HtxName = in.readString();
            this.IconPath = in.readString();
            this.FileSize = in.readString();
            this.EmpName = in.readString();
            this.timeLength = in.readString();
            this.sortCode = in.readString();
        }

        /**
         * The static CREATOR is what Android looks up to rebuild AttachBean objects, and
         * MNoticeAttchBean passes it to createTypedArrayList for the attachment list.
         */
        public static final Parcelable.Creator<AttachBean> CREATOR = new Parcelable.Creator<AttachBean>() {
            @Override
            public AttachBean createFromParcel(Parcel source) {
                return new AttachBean(source);
            }

            @Override
            public AttachBean[] newArray(int size) {
                // Returns an array of the requested length with every slot null.
                return new AttachBean[size];
            }
        };
    }


    /**
     * Written out because the protected Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public MNoticeAttchBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings, then the two ints, then id, then the attachment list; the Parcel
        // constructor below must read back in exactly this sequence.
        dest.writeString(this.title);
        dest.writeString(this.date);
        dest.writeString(this.creaters);
        dest.writeString(this.creater);
        dest.writeString(this.content);
        dest.writeString(this.deptName);
        dest.writeString(this.attachType);
        dest.writeInt(this.isread);
        dest.writeInt(this.istop);
        dest.writeString(this.id);
        // writeTypedList calls writeToParcel on each AttachBean; a null list is written as a
        // length of -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.attach);
    }

    protected MNoticeAttchBean(Parcel in) {
        this.title = in.readString();
        this.date = in.readString();
        this.creaters = in.readString();
        this.creater = in.readString();
        this.content = in.readString();
        this.deptName = in.readString();
        this.attachType = in.readString();
        this.isread = in.readInt();
        this.istop = in.readInt();
        this.id = in.readString();
        // Each element is rebuilt through AttachBean.CREATOR, and so through the
        // AttachBean(Parcel) constructor, matching what writeTypedList wrote above.
        this.attach = in.createTypedArrayList(AttachBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild a notice from a Parcel, which calls the protected
     * constructor above.
     */
    public static final Parcelable.Creator<MNoticeAttchBean> CREATOR = new Parcelable.Creator<MNoticeAttchBean>() {
        @Override
        public MNoticeAttchBean createFromParcel(Parcel source) {
            return new MNoticeAttchBean(source);
        }

        @Override
        public MNoticeAttchBean[] newArray(int size) {
            return new MNoticeAttchBean[size];
        }
    };
}
