/*
 * Shows one month's attendance summary: a year-month label, four count headers (work, miss, late,
 * leave) and a collapsible list under each header. The month arrives as a Calendar extra through
 * launch and is copied into currentYear/currentMonth in onCreate, and onStart fetches that month's
 * statistics. Tapping the date label opens a year-month picker that overwrites those fields and
 * fetches again. Each successful response is stored in currentMonthlyConfig and rendered by
 * initDateToUI, which rebuilds all four lists collapsed. The click handlers read
 * currentMonthlyConfig and behave as an accordion, so at most one list is open at a time.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MonthlyStatisticsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.calendarview.Calendar;

import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

public class MonthSummaryActivity extends JBaseHeaderActivity {
    private static final String TAG = MonthSummaryActivity.class.getSimpleName();
    private static final int ACTION_MONTH = 1;

    @BindView(R.id.date)
    TextView mTvDate;
    @BindView(R.id.work_count)
    TextView mTvWorkCount;
    @BindView(R.id.work_layout)
    LinearLayout mllWorkLayout;
    @BindView(R.id.miss_count)
    TextView mTvMissCount;
    @BindView(R.id.miss_layout)
    LinearLayout mllMissLayout;
    @BindView(R.id.late_count)
    TextView mTvLateCount;
    @BindView(R.id.late_layout)
    LinearLayout mllLateLayout;
    @BindView(R.id.leave_count)
    TextView mTvLeaveCount;
    @BindView(R.id.leave_layout)
    LinearLayout mllLeaveLayout;

    /**
     * The month passed in under the "data" extra. It is read once in onCreate for the title and
     * the initial month queried in onStart.
     */
    Calendar currentCalendar;
    /**
     * Year and month of the summary being shown. They start from the launch Calendar, are replaced
     * by the picker, and are queried again on every onStart.
     */
    int currentYear;
    int currentMonth;
    /**
     * Last successfully loaded statistics. It stays null until the first response arrives, which
     * is why every click handler checks it before reading a list.
     */
    MonthlyStatisticsBean.DataBean currentMonthlyConfig;

    /**
     * Opens the screen for the given month. The Calendar goes in as the "data" extra, and onCreate
     * reads it back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void launch(Activity activity, Calendar calendar) {
        Intent intent = new Intent(activity, MonthSummaryActivity.class);
        intent.putExtra("data", calendar);
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload, but uses the fragment's host activity as the Intent context,
     * so the fragment must be attached when this is called.
     */
    public static void launch(Fragment fragment, Calendar calendar) {
        Intent intent = new Intent(fragment.getActivity(), MonthSummaryActivity.class);
        intent.putExtra("data", calendar);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "data" extra this is null and the lines below fail, so the screen must be
        // opened through launch. Writing to mTvDate here relies on the views being bound by the
        // time super.onCreate returns.
        currentCalendar = (Calendar) getIntent().getSerializableExtra("data");
        setTitle("月汇总");
        mTvDate.setText(currentCalendar.getYear()+"年"+currentCalendar.getMonth()+"月");
        currentYear = currentCalendar.getYear();
        currentMonth = currentCalendar.getMonth();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, not just the first. Returning to the screen reloads the
        // month last chosen in the picker rather than the launch month, because the picker
        // overwrites currentYear and currentMonth.
        searchMonthlyStatistics(currentYear, currentMonth);
    }

    @OnClick(R.id.date)
    void onTimePick() {

        // A new picker is built on each tap. It shows only the year and month columns and limits
        // years to 2017 through 2099. On confirm, the listener updates the label, the stored month
        // and the data together.
        TimePickerView builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pattern zero-pads the month, for example 2018年03月. onCreate concatenates
                // ints instead, so it gives no padding.
                mTvDate.setText(YTimeUtils.getTimeByDate(date, "yyyy年MM月"));
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);
                final int year = calendar.get(java.util.Calendar.YEAR);
                // java.util.Calendar counts months from 0. A date in March therefore gives MONTH 2
                // and is queried as month 3.
                final int month = calendar.get(java.util.Calendar.MONTH) + 1;
                currentYear = year;
                currentMonth = month;

                searchMonthlyStatistics(year, month);
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setType(new boolean[]{true, true, false, false, false, false})//是否显示年月日时分秒
                .setLabel("年", "月", "", "", "", "")
                .isDialog(false)
                .setRange(2017, 2099)
                .build();

        builder.show();
    }

    @OnClick(R.id.work_count)
    void workClick() {
        // If no data has loaded yet, or the work list is missing or empty, this shows a toast and
        // changes nothing. Otherwise it collapses the other three lists and resets their arrows,
        // then toggles its own list and arrow. missClick, lateClick and leaveClick follow the same
        // pattern for their lists.
        if (currentMonthlyConfig == null || currentMonthlyConfig.getWorkList() == null ||
                currentMonthlyConfig.getWorkList().size() <= 0) {
            JToastUtils.show("暂无记录");
            return;
        }
        mllMissLayout.setVisibility(View.GONE);
        mllLateLayout.setVisibility(View.GONE);
        mllLeaveLayout.setVisibility(View.GONE);
        mTvMissCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLeaveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        if (mllWorkLayout.getVisibility() == View.VISIBLE) {
            mllWorkLayout.setVisibility(View.GONE);
            mTvWorkCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        } else {
            mllWorkLayout.setVisibility(View.VISIBLE);
            mTvWorkCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_up, 0);
        }
    }

    @OnClick(R.id.miss_count)
    void missClick() {
        // Same accordion toggle as workClick, applied to the missing-card list.
        if (currentMonthlyConfig == null || currentMonthlyConfig.getMissingCardList() == null ||
                currentMonthlyConfig.getMissingCardList().size() <= 0) {
            JToastUtils.show("暂无记录");
            return;
        }
        mllWorkLayout.setVisibility(View.GONE);
        mllLateLayout.setVisibility(View.GONE);
        mllLeaveLayout.setVisibility(View.GONE);
        mTvWorkCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLeaveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        if (mllMissLayout.getVisibility() == View.VISIBLE) {
            mllMissLayout.setVisibility(View.GONE);
            mTvMissCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        } else {
            mllMissLayout.setVisibility(View.VISIBLE);
            mTvMissCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_up, 0);
        }
    }

    @OnClick(R.id.late_count)
    void lateClick() {
        // The late entries sit one level deeper, under getLate(), so both that object and its list
        // are null-checked before the size test.
        if (currentMonthlyConfig == null || currentMonthlyConfig.getLate() == null
                || currentMonthlyConfig.getLate().getLateList() == null || currentMonthlyConfig.getLate().getLateList().size() <= 0) {
            JToastUtils.show("暂无记录");
            return;
        }
        mllMissLayout.setVisibility(View.GONE);
        mllWorkLayout.setVisibility(View.GONE);
        mllLeaveLayout.setVisibility(View.GONE);
        mTvMissCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvWorkCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLeaveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        if (mllLateLayout.getVisibility() == View.VISIBLE) {
            mllLateLayout.setVisibility(View.GONE);
            mTvLateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        } else {
            mllLateLayout.setVisibility(View.VISIBLE);
            mTvLateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_up, 0);
        }
    }

    @OnClick(R.id.leave_count)
    void leaveClick() {
        // Same as lateClick, but for the early-leave object and its list.
        if (currentMonthlyConfig == null || currentMonthlyConfig.getLeaveEarly() == null
                || currentMonthlyConfig.getLeaveEarly().getLeaveEarlyList() == null || currentMonthlyConfig.getLeaveEarly().getLeaveEarlyList().size() <= 0) {
            JToastUtils.show("暂无记录");
            return;
        }
        mllMissLayout.setVisibility(View.GONE);
        mllLateLayout.setVisibility(View.GONE);
        mllWorkLayout.setVisibility(View.GONE);
        mTvMissCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvLateCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        mTvWorkCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        if (mllLeaveLayout.getVisibility() == View.VISIBLE) {
            mllLeaveLayout.setVisibility(View.GONE);
            mTvLeaveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_down, 0);
        } else {
            mllLeaveLayout.setVisibility(View.VISIBLE);
            mTvLeaveCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disk_arrow_up, 0);
        }
    }

    /**
     * 月统计
     */
    public void searchMonthlyStatistics(int year, int month) {
        // On success, the response's data replaces currentMonthlyConfig before rendering, so the
        // click handlers test the same lists that are on screen. A failure is only logged under
        // TAG, and the previous data and rows remain.
        JRetrofitHelper.searchMonthlyStatistics(year, month)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<MonthlyStatisticsBean>() {
                    @Override
                    public void call(MonthlyStatisticsBean result) {
                        currentMonthlyConfig = result.getData();
                        initDateToUI(currentMonthlyConfig);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.w(TAG, "查询月统计信息失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Rebuilds all four sections from one response. Each section is first collapsed and emptied so
     * rows from a previously shown month do not linger. It is then refilled with one row per entry
     * and a divider between consecutive rows: for example, 3 entries give 3 rows and 2 dividers,
     * which is 5 children.
     */
    private void initDateToUI(MonthlyStatisticsBean.DataBean data) {
        {
            mllWorkLayout.setVisibility(View.GONE);
            mllWorkLayout.removeAllViews();
            if (data.getWorkList() != null && data.getWorkList().size() > 0) {
                mTvWorkCount.setText(data.getWorkList().size() + "天");
                for (String bean : data.getWorkList()) {
                    mllWorkLayout.addView(createWorkOrMissView(bean));
                    // indexOf finds the first equal entry, so this test compares the position of
                    // that first match with the last index to decide whether a divider follows.
                    if (data.getWorkList().indexOf(bean) != data.getWorkList().size() - 1) {
                        mllWorkLayout.addView(createLineView());
                    }
                }
            } else {
                // An absent or empty list still sets the header text, so the previous month's
                // count is overwritten.
                mTvWorkCount.setText("0天");
            }

        }

        {
            mllMissLayout.setVisibility(View.GONE);
            mllMissLayout.removeAllViews();
            if (data.getMissingCardList() != null && data.getMissingCardList().size() > 0) {
                mTvMissCount.setText("共" + data.getMissingCardList().size() + "次");
                for (String bean : data.getMissingCardList()) {
                    mllMissLayout.addView(createWorkOrMissView(bean));
                    if (data.getMissingCardList().indexOf(bean) != data.getMissingCardList().size() - 1) {
                        mllMissLayout.addView(createLineView());
                    }
                }
            } else {
                mTvMissCount.setText("共0次");
            }
        }

        {
            mllLateLayout.setVisibility(View.GONE);
            mllLateLayout.removeAllViews();
            if (data.getLate() != null && (data.getLate().getLateList() != null && data.getLate().getLateList().size() > 0)) {
                // The header combines the entry count with the total minutes. For example, 2
                // entries with totalMinutes 25 show "2次,共25分钟". The empty branch shows only "0次",
                // with no minutes.
                mTvLateCount.setText(data.getLate().getLateList().size() + "次,共" + data.getLate().getTotalMinutes() + "分钟");
                for (MonthlyStatisticsBean.DataBean.LateLeaveListBean bean : data.getLate().getLateList()) {
                    mllLateLayout.addView(createLateLeaveView(bean));
                    if (data.getLate().getLateList().indexOf(bean) != data.getLate().getLateList().size() - 1) {
                        mllLateLayout.addView(createLineView());
                    }
                }
            } else {
                mTvLateCount.setText("0次");
            }
        }

        mllLeaveLayout.setVisibility(View.GONE);
        mllLeaveLayout.removeAllViews();
        if (data.getLeaveEarly() != null && (data.getLeaveEarly().getLeaveEarlyList() != null && data.getLeaveEarly().getLeaveEarlyList().size() > 0)) {
            // Same count-plus-minutes header as the late section, built from the early-leave
            // object.
            mTvLeaveCount.setText(data.getLeaveEarly().getLeaveEarlyList().size() + "次,共" + data.getLeaveEarly().getTotalMinutes() + "分钟");

            for (MonthlyStatisticsBean.DataBean.LateLeaveListBean bean : data.getLeaveEarly().getLeaveEarlyList()) {

                mllLeaveLayout.addView(createLateLeaveView(bean));
                if (data.getLeaveEarly().getLeaveEarlyList().indexOf(bean) != data.getLeaveEarly().getLeaveEarlyList().size() - 1) {
                    mllLeaveLayout.addView(createLineView());
                }

            }

        } else {
            mTvLeaveCount.setText("0次");
        }

    }

    /**
     * Builds a divider row that is full width, 1dp tall, inset 15dp from the left and coloured
     * with R.color.line. A new View is made for each call because a view can have only one parent.
     */
    private View createLineView() {
        View mLineView = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDimensionPixelSize(R.dimen.dp1));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp15);
        mLineView.setLayoutParams(layoutParams);
        mLineView.setBackgroundColor(getResources().getColor(R.color.line));
        return mLineView;
    }

    /**
     * Builds a plain 30dp-high text row with 15dp horizontal padding. It is used for the string
     * entries of the work and miss lists.
     */
    private View createWorkOrMissView(String bean) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDimensionPixelSize(R.dimen.dp30)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp15), 0, getResources().getDimensionPixelSize(R.dimen.dp15), 0);
        textView.setTextColor(getResources().getColor(R.color.color_black));
        textView.setText(bean);
        return textView;
    }

    private View createLateLeaveView(MonthlyStatisticsBean.DataBean.LateLeaveListBean bean) {
        // Because the parent is null, the root's layout_ attributes are not turned into
        // LayoutParams. addView later gives the row the LinearLayout's default params. title shows
        // the entry's date and detail shows its detail text.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_monthly_summary_leave_late, null);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView detail = (TextView) inflate.findViewById(R.id.detail);

        title.setText(bean.getDate());
        detail.setText(bean.getDetail());
        return inflate;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_summary_month;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
