/*
 * Holds a chapter-selection state for caching: the full grade tree plus the current position at
 * each of five levels, and a second set of saved positions. Callers set the five current indices
 * and call saveData to copy them into the saved set. Either set can be read back afterwards. An
 * error message field records status and starts as "NotInit". The whole object is Parcelable: it
 * writes the grade list first and relies on the nested CREATORs to rebuild books, titles and
 * chapters, so the state can be carried in a Parcel.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnevo.edu.utils.JPreditionUtils;

import java.util.List;

/**
 * 包装类：用于章节选择缓存
 */

public class JTeachingWrappedBean implements Parcelable {
    /**
     * The setter stores the reference it is given without copying it, so later changes to that
     * list show through here.
     */
    private List<JTeachingGradeBean.DataBean.GradeListBean> mGradeList;
    /**
     * Starts at -1 from the public constructor. This index and the four below accept any int from
     * their setters, with no range check against mGradeList.
     */
    private int mGradeIndex;
    private int mBookIndex;
    private int mTitleIndex;
    private int mParentChapterIndex;
    private int mChildChapterIndex;

    /**
     * 上次保存的索引
     */
    private int mSavedGradeIndex;
    /**
     * The saved indices change only through saveData or when read back from a Parcel.
     */
    private int mSavedBookIndex;
    private int mSavedTitleIndex;
    private int mSavedParentChapterIndex;
    private int mSavedChildChapterIndex;

    /**
     * Holds "NotInit" until setErrorMessage is called. getErrorMessage passes it through
     * checkNotEmpty, while toString and writeToParcel use the raw value.
     */
    private String mErrorMessage;

    /**
     * Every index, current and saved, starts at -1, so a fresh object can be told apart from one
     * where index 0 was chosen.
     */
    public JTeachingWrappedBean() {
        mGradeIndex = -1;
        mBookIndex = -1;
        mTitleIndex = -1;
        mParentChapterIndex = -1;
        mChildChapterIndex = -1;
        mSavedGradeIndex = -1;
        mSavedBookIndex = -1;
        mSavedTitleIndex = -1;
        mSavedParentChapterIndex = -1;
        mSavedChildChapterIndex = -1;
        mErrorMessage = "NotInit";
    }

    public void setGradeList(List<JTeachingGradeBean.DataBean.GradeListBean> gradeList) {
        mGradeList = gradeList;
    }

    public List<JTeachingGradeBean.DataBean.GradeListBean> getGradeList() {
        return mGradeList;
    }

    public int getGradeIndex() {
        return mGradeIndex;
    }

    public void setGradeIndex(int gradeIndex) {
        // Stores the value as given; a value outside the list's range is only caught when some
        // caller indexes with it.
        mGradeIndex = gradeIndex;
    }

    public int getBookIndex() {
        return mBookIndex;
    }

    public void setBookIndex(int bookIndex) {
        mBookIndex = bookIndex;
    }

    public int getTitleIndex() {
        return mTitleIndex;
    }

    public void setTitleIndex(int titleIndex) {
        mTitleIndex = titleIndex;
    }

    public int getParentChapterIndex() {
        return mParentChapterIndex;
    }

    public void setParentChapterIndex(int parentChapterIndex) {
        mParentChapterIndex = parentChapterIndex;
    }

    public int getChildChapterIndex() {
        return mChildChapterIndex;
    }

    public void setChildChapterIndex(int childChapterIndex) {
        mChildChapterIndex = childChapterIndex;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return JPreditionUtils.checkNotEmpty(mErrorMessage);
    }

    /**
     * True for both a null and an empty list, so one call covers both cases before indexing.
     */
    public boolean isEmpty() {
        return mGradeList == null || mGradeList.isEmpty();
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Copies all five indices at once. For example, with grade 2, book 0 and the rest -1,
        // getSavedGradeIndex returns 2 and getSavedBookIndex returns 0 until the next saveData,
        // even if setGradeIndex is called in between.
        mSavedGradeIndex = mGradeIndex;
        mSavedBookIndex = mBookIndex;
        mSavedTitleIndex = mTitleIndex;
        mSavedParentChapterIndex = mParentChapterIndex;
        mSavedChildChapterIndex = mChildChapterIndex;
    }

    public int getSavedGradeIndex() {
        return mSavedGradeIndex;
    }

    public int getSavedBookIndex() {
        return mSavedBookIndex;
    }

    public int getSavedTitleIndex() {
        return mSavedTitleIndex;
    }

    public int getSavedParentChapterIndex() {
        return mSavedParentChapterIndex;
    }

    public int getSavedChildChapterIndex() {
        return mSavedChildChapterIndex;
    }

    @Override
    public String toString() {
        return "JTeachingWrappedBean{" +
                "mGradeList=" + mGradeList +
                ", mGradeIndex=" + mGradeIndex +
                ", mBookIndex=" + mBookIndex +
                ", mTitleIndex=" + mTitleIndex +
                ", mParentChapterIndex=" + mParentChapterIndex +
                ", mChildChapterIndex=" + mChildChapterIndex +
                ", mSavedGradeIndex=" + mSavedGradeIndex +
                ", mSavedBookIndex=" + mSavedBookIndex +
                ", mSavedTitleIndex=" + mSavedTitleIndex +
                ", mSavedParentChapterIndex=" + mSavedParentChapterIndex +
                ", mSavedChildChapterIndex=" + mSavedChildChapterIndex +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the list, then the five current indices, then the five saved indices, then
        // the message. The Parcel constructor reads in the same order, and any mismatch shifts
        // every later value.
        dest.writeTypedList(this.mGradeList);
        dest.writeInt(this.mGradeIndex);
        dest.writeInt(this.mBookIndex);
        dest.writeInt(this.mTitleIndex);
        dest.writeInt(this.mParentChapterIndex);
        dest.writeInt(this.mChildChapterIndex);
        dest.writeInt(this.mSavedGradeIndex);
        dest.writeInt(this.mSavedBookIndex);
        dest.writeInt(this.mSavedTitleIndex);
        dest.writeInt(this.mSavedParentChapterIndex);
        dest.writeInt(this.mSavedChildChapterIndex);
        dest.writeString(this.mErrorMessage);
    }

    /**
     * Bypasses the -1 defaults of the public constructor, so every value comes from the parcel.
     */
    protected JTeachingWrappedBean(Parcel in) {
        // Rebuilds the grades through GradeListBean.CREATOR, which cascades down to books, titles
        // and chapters. A null list stays null.
        this.mGradeList = in.createTypedArrayList(JTeachingGradeBean.DataBean.GradeListBean.CREATOR);
        this.mGradeIndex = in.readInt();
        this.mBookIndex = in.readInt();
        this.mTitleIndex = in.readInt();
        this.mParentChapterIndex = in.readInt();
        this.mChildChapterIndex = in.readInt();
        this.mSavedGradeIndex = in.readInt();
        this.mSavedBookIndex = in.readInt();
        this.mSavedTitleIndex = in.readInt();
        this.mSavedParentChapterIndex = in.readInt();
        this.mSavedChildChapterIndex = in.readInt();
        this.mErrorMessage = in.readString();
    }

    public static final Creator<JTeachingWrappedBean> CREATOR = new Creator<JTeachingWrappedBean>() {
        @Override
        public JTeachingWrappedBean createFromParcel(Parcel source) {
            return new JTeachingWrappedBean(source);
        }

        @Override
        public JTeachingWrappedBean[] newArray(int size) {
            // Allocates a typed array whose entries start as null.
            return new JTeachingWrappedBean[size];
        }
    };

    /**
     * An immutable holder for one int type value; nothing in this file reads it.
     */
    public static class Filter {
        public final int mType;
        public Filter(int type) {
            mType = type;
        }
    }
}
