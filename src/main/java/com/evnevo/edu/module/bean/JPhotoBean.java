/*
 * Holds one file entry's path, size, dimensions, type, timing and edit state in public fields, and
 * moves between components through Parcel. Identity rests on path alone: equals compares paths
 * ignoring case, and hashCode folds case the same way through caseInsensitiveHash, which
 * JPhotoFolderBean also uses. writeToParcel and the Parcel constructor handle every field in one
 * shared order.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JPhotoBean implements Parcelable {
    public JPhotoBean() {
    }

    /**
     * The path-only constructors leave every other field null, 0 or false.
     */
    public JPhotoBean(String path) {
        this.path = path;
    }

    public JPhotoBean(String path, String md5Code) {
        this.path = path;
        this.md5Code = md5Code;
    }

    public String id;
    public String resourceId;//资源id
    public String name;
    /**
     * The sole key of equals and hashCode. Changing it while the bean is in a HashSet or is a
     * HashMap key leaves the entry under its old hash, where lookups no longer find it.
     */
    public String path;
    public String filePreview;
    public String isConverted;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    public String timeLength;
    public int flag;
    public String md5Code;
    public int sourceType;
    //是否含有涂鸦
    public boolean hasDoodleEdit;
    //涂鸦图片 的后 备用地址
    public String afterDoodleEditPath;


    /**
     * Two beans with non-null paths are equal when their paths match ignoring case; a bean whose
     * path is null equals only itself. No other field is compared. An
     * object of another type throws ClassCastException in the cast. That exception is caught and
     * logged, and Object.equals then returns false.
     */
    @Override
    public boolean equals(Object o) {
        JPhotoBean photoBean;
        try {
            photoBean = (JPhotoBean) o;
            if (photoBean == null || this.path == null) {
                return super.equals(o);
            }
            return this.path.equalsIgnoreCase(photoBean.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: paths "A.JPG" and "a.jpg" are equal and share a hash. A null path
        // hashes to 0, even though such beans are equal only to themselves.
        return caseInsensitiveHash(path);
    }

    /**
     * A hash that strings equal under equalsIgnoreCase share: each char is folded as that method
     * compares it. Null gives 0.
     */
    static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "JPhotoBean{" +
                "id='" + id + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", filePreview='" + filePreview + '\'' +
                ", isConverted='" + isConverted + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", mimeType='" + mimeType + '\'' +
                ", addTime=" + addTime +
                ", timeLength='" + timeLength + '\'' +
                ", flag=" + flag +
                ", md5Code='" + md5Code + '\'' +
                ", sourceType=" + sourceType +
                ", hasDoodleEdit=" + hasDoodleEdit +
                ", afterDoodleEditPath=" + afterDoodleEditPath +
                '}';
    }

    /**
     * parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.resourceId);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.filePreview);
        dest.writeString(this.isConverted);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeLong(this.addTime);
        dest.writeString(this.timeLength);
        dest.writeInt(this.flag);
        dest.writeString(this.md5Code);
        dest.writeInt(this.sourceType);
        // The flag goes out as byte 1 or 0, and the constructor reads any non-zero byte as true.
        dest.writeByte(this.hasDoodleEdit ? (byte) 1 : (byte) 0);
        dest.writeString(this.afterDoodleEditPath);
    }

    /**
     * Reads in writeToParcel's order; a new field must be added to both methods at the same
     * position.
     */
    protected JPhotoBean(Parcel in) {
        this.id = in.readString();
        this.resourceId = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.filePreview = in.readString();
        this.isConverted = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.addTime = in.readLong();
        this.timeLength = in.readString();
        this.flag = in.readInt();
        this.md5Code = in.readString();
        this.sourceType = in.readInt();
        this.hasDoodleEdit = in.readByte() != 0;
        this.afterDoodleEditPath = in.readString();
    }

    public static final Parcelable.Creator<JPhotoBean> CREATOR = new Parcelable.Creator<JPhotoBean>() {
        @Override
        public JPhotoBean createFromParcel(Parcel source) {
            return new JPhotoBean(source);
        }

        @Override
        public JPhotoBean[] newArray(int size) {
            return new JPhotoBean[size];
        }
    };
}
