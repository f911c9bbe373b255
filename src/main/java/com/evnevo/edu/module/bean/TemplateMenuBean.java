/*
 * Holds one text/url pair and makes it Parcelable: text is written before url, and both are read
 * back in the same order through CREATOR. Both getters pass their field through
 * JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.evnevo.edu.utils.JPreditionUtils;

/**
 * One bottom button of a template page: its text and the address it opens.
 */
public class TemplateMenuBean implements Parcelable {

    private String text;
    private String url;

    public String getText() {
        return JPreditionUtils.checkNotEmpty(text);
    }

    public String getUrl() {
        return JPreditionUtils.checkNotEmpty(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads text before url, so reordering only one side would swap the
        // two values after a round trip.
        dest.writeString(this.text);
        dest.writeString(this.url);
    }

    public TemplateMenuBean() {
    }

    protected TemplateMenuBean(Parcel in) {
        this.text = in.readString();
        this.url = in.readString();
    }

    public static final Creator<TemplateMenuBean> CREATOR = new Creator<TemplateMenuBean>() {
        @Override
        public TemplateMenuBean createFromParcel(Parcel source) {
            return new TemplateMenuBean(source);
        }

        @Override
        public TemplateMenuBean[] newArray(int size) {
            return new TemplateMenuBean[size];
        }
    };
}
