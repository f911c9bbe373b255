/*
 * Builds a weekday header and a ViewPager of month grids indexed by months since January 1971. It
 * also holds the state every page draws from: today, the selected day and a shared map of marked
 * days. Paging to a month calls onMonthSelected, which picks a new selected day, pushes it to
 * every live page and fires both listeners. A tap on a page updates the selection through the
 * adapter's click listener. Pages register in mPages when instantiated and leave it when
 * destroyed, so only live pages get updates.
 */
package com.evnevo.edu.view.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历：上面一栏星期（日到六），下面左右翻页的月份网格（ColorfulMonthView）。
 * 一开始显示本月并选中今天；翻到别的月份时选中该月 1 号（回到本月时选中今天），
 * 并报 onMonthChange 和 onDateSelected(…, false)；点中某天报 onDateSelected(…, true)。
 * 可翻的范围为 1971 年 1 月到 2100 年 12 月。
 */
public class CalendarView extends LinearLayout {

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final ViewPager mViewPager;
    /**
     * Live month pages keyed by pager position.
     */
    private final SparseArray<MonthView> mPages = new SparseArray<>();
    /**
     * Each day maps to itself, so a grid cell that is equal by year, month and day finds the
     * caller's instance with its scheme data; every page holds this same map.
     */
    private final Map<Calendar, Calendar> mSchemes = new HashMap<>();
    private final Calendar mToday;
    /**
     * Passed to pages created later, so new pages show the current selection.
     */
    private Calendar mSelected;

    private OnDateSelectedListener mOnDateSelectedListener;
    private OnMonthChangeListener mOnMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        mToday = CalendarUtil.today();
        mSelected = mToday;

        LinearLayout weekBar = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            // Zero width with weight 1 gives the seven labels equal widths.
            weekBar.addView(tv, new LayoutParams(0, (int) (32 * density), 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density) * CalendarUtil.ROWS));
        mViewPager.setAdapter(new MonthAdapter());
        // Set before the page listener is added, so the first month shown fires no month or date
        // callbacks.
        mViewPager.setCurrentItem(positionOf(mToday.getYear(), mToday.getMonth()), false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthSelected(yearOf(position), monthOf(position));
            }
        });
    }

    private static int positionOf(int year, int month) {
        // Counts months since January 1971; year 1972 and month 2 give 13, and yearOf and monthOf
        // turn 13 back into 1972 and 2.
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    private static int yearOf(int position) {
        return MIN_YEAR + position / 12;
    }

    private static int monthOf(int position) {
        return position % 12 + 1;
    }

    private void onMonthSelected(int year, int month) {
        if (year == mToday.getYear() && month == mToday.getMonth()) {
            mSelected = mToday;
        } else {
            // The weekday of the 1st is the index of the 1st in the grid, so this picks day 1 of
            // that month.
            mSelected = CalendarUtil.getMonthDays(year, month, mToday).get(CalendarUtil.getWeek(year, month, 1));
        }
        // Pages beside the current one are updated too, so a page swiped back into view already
        // shows the new selection.
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setSelected(mSelected);
        }
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month);
        }
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(mSelected, false);
        }
    }

    /** 今天的年份。 */
    public int getCurYear() {
        return mToday.getYear();
    }

    /** 今天的月份，1~12。 */
    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** 设置有标记的日子（按年月日对上），替换之前的标记。 */
    public void setSchemeDate(List<Calendar> schemeDates) {
        mSchemes.clear();
        // A null list just clears all marks.
        if (schemeDates != null) {
            for (Calendar calendar : schemeDates) {
                mSchemes.put(calendar, calendar);
            }
        }
        for (int i = 0; i < mPages.size(); i++) {
            // Pages read the shared map when drawing, so invalidating is enough to show new marks.
            mPages.valueAt(i).invalidate();
        }
    }

    /** 设置后立即以当前选中的日子回调一次（isClick 为 false）。 */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
        if (listener != null) {
            listener.onDateSelected(mSelected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The last position is December 2100: 129 years times 12 plus 11 is 1559, so the count
            // is 1560.
            return positionOf(MAX_YEAR, 12) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = new ColorfulMonthView(container.getContext());
            view.setup(yearOf(position), monthOf(position), mToday, mSchemes, mSelected);
            view.setOnDayClickListener(new MonthView.OnDayClickListener() {
                @Override
                public void onDayClick(Calendar calendar) {
                    // Only the field changes here; the tapped page has already selected the day
                    // itself.
                    mSelected = calendar;
                    if (mOnDateSelectedListener != null) {
                        mOnDateSelectedListener.onDateSelected(calendar, true);
                    }
                }
            });
            container.addView(view);
            mPages.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removed pages stop receiving selection updates.
            mPages.remove(position);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

}
