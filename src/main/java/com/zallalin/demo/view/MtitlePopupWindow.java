/*
 * Builds a dropdown list of titles once in the constructor: a made-up "all" entry at index 0
 * followed by the given courses, so a list position, a getItem index and a getTitle index all mean
 * the same entry. A tap closes the popup and passes that position to the listener set through
 * setOnPopupWindowClickListener.
 */
package com.zallalin.demo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnevo.edu.module.bean.JAnnualCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下拉的课程选择框：第 0 项是“全部作业”，其后依次是各门课程（班级名 + 课程名）。
 * 点中一项后收起并报 OnPopupWindowClickListener。
 */
public class MtitlePopupWindow extends PopupWindow {

    private static final String ALL_TITLE = "全部作业";

    private final ArrayList<JAnnualCourseBean.JCourseBean> mItems = new ArrayList<>();
    private final List<JAnnualCourseBean.JCourseBean> mCourses;
    private OnPopupWindowClickListener mListener;

    public MtitlePopupWindow(Context context, List<JAnnualCourseBean.JCourseBean> courses) {
        super(context);
        mCourses = courses;
        JAnnualCourseBean.JCourseBean all = new JAnnualCourseBean.JCourseBean();
        all.setCourseName(ALL_TITLE);
        mItems.add(all);
        mItems.addAll(courses);

        List<String> titles = new ArrayList<>();
        // Titles are taken once here, so later changes to the course list don't reach the shown
        // rows.
        for (int i = 0; i < mItems.size(); i++) {
            titles.add(getTitle(i));
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock row layout is a TextView, so the cast holds; only its text alignment
                // is changed.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, then the listener gets the raw position, 0 being the
                // "all" entry.
                dismiss();
                if (mListener != null) {
                    mListener.onPopupWindowItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        mListener = listener;
    }

    /** 是否有课程（不算“全部作业”）。 */
    public boolean isHasCourse() {
        // Looks at the list passed in rather than mItems, which always holds the "all" entry.
        return mCourses != null && !mCourses.isEmpty();
    }

    /** 第 position 项；0 为“全部作业”项，它没有班级和课程的 ID。 */
    public JAnnualCourseBean.JCourseBean getItem(int position) {
        return mItems.get(position);
    }

    /** 第 position 项的标题；0 为“全部作业”，其余为班级名加课程名。 */
    public String getTitle(int position) {
        // Any out-of-range position, negative or past the end, falls back to the "all" title
        // instead of throwing; with two courses, position 3 gives that title.
        if (position <= 0 || position >= mItems.size()) {
            return ALL_TITLE;
        }
        JAnnualCourseBean.JCourseBean course = mItems.get(position);
        String className = course.getClassName();
        // A course with no class name shows its course name alone.
        return (TextUtils.isEmpty(className) ? "" : className) + course.getCourseName();
    }

    /** 所有项（含第 0 项）的副本。 */
    public ArrayList<JAnnualCourseBean.JCourseBean> getAllItemsClone() {
        return new ArrayList<>(mItems);
    }

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int index);
    }

}
