package com.evnevo.edu.ui.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local photo or video in the media picker: its MediaStore id, file path, length in
 * milliseconds (videos only) and whether the user has ticked it. Passed back to callers as a
 * parcelable list under "data".
 */
public class MediaBean implements Parcelable {

    private long id;
    private String path;
    private long duration;
    private boolean checked;

    public MediaBean() {
    }

    /**
     * Copy of another bean, so a changed checked state can be compared with the old one.
     */
    public MediaBean(MediaBean other) {
        this.id = other.id;
        this.path = other.path;
        this.duration = other.duration;
        this.checked = other.checked;
    }

    protected MediaBean(Parcel in) {
        id = in.readLong();
        path = in.readString();
        duration = in.readLong();
        checked = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public MediaBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Same id, path, duration and checked state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaBean)) {
            return false;
        }
        MediaBean that = (MediaBean) o;
        return id == that.id && duration == that.duration && checked == that.checked
                && (path == null ? that.path == null : path.equals(that.path));
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (checked ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
