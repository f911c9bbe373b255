/*
 * Shows a month calendar marked with attendance status and, for the selected day, a list of
 * clock-in periods with their state and approval actions. Each month change calls
 * searchCalendarStatus, whose normal and abnormal date lists become colored scheme marks on the
 * calendar. Each date selection stores the day in currentCalendar, which later steps read
 * (non-workday lookup, approval launch, summary menu, refresh), then fetches that day's config. A
 * day with no time periods but a non-negative radius, latitude and longitude goes to
 * initNoWorkAttUI and AttendanceAdapter; any other day lists its periods in TimeLineAdapter,
 * trimmed by sortTimeDate for today and left empty for future days. Row buttons lead into the
 * approval flow, and a bus string or an approval result re-runs onDateSelected for the stored day.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.library.NewbieGuide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.location.JAMapLocationManager;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.MonthCalendarStatusBean;
import com.evnevo.edu.module.bean.NonWorkAttendanceLogBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.calendarview.Calendar;
import com.evnevo.edu.view.calendarview.CalendarLayout;
import com.evnevo.edu.view.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity itself is the listener for date selection, month changes and row child clicks, so
 * all three routes end in methods of this class.
 */
public class MonthlyCalendarActivity extends JBaseHeaderActivity
        implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = MonthlyCalendarActivity.class.getSimpleName();
    /**
     * Menu.FIRST serves as the item id of the single summary action, and onOptionsItemSelected
     * matches on it.
     */
    private static final int ACTION_SUMMARY = Menu.FIRST;

    @BindView(R.id.rl_header) RelativeLayout rl_header;
    @BindView(R.id.tv_date) TextView mTvDate;
    @BindView(R.id.calendarView) CalendarView mCalendarView;
    @BindView(R.id.calendarLayout) CalendarLayout calendarLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    /**
     * Replaced by a fresh instance whenever a day has no data, but reused for days that have
     * periods, so it keeps the previous day's rows until setNewData runs.
     */
    TimeLineAdapter mAdpater;
    /**
     * Rebuilt from scratch on every non-workday result and never reused.
     */
    AttendanceAdapter mNoWorkAdpater;
    /*定位*/
    private JAMapLocationManager locationManager;
    /**
     * Set at the start of every onDateSelected and null until the first selection, which is why
     * the refresh paths check it before use.
     */
    private Calendar currentCalendar;

    /*考勤配置*/
    private WorkAttendanceConfigBean mWorkAttendanceConfigBean;
    /*填充空视图*/
    ViewGroup.LayoutParams emptyLp;

    /**
     * Both launch variants start the screen without extras; everything it shows comes from network
     * calls after onCreate.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, MonthlyCalendarActivity.class));
    }

    public static void launch(Fragment context) {
        context.startActivity(new Intent(context.getActivity(), MonthlyCalendarActivity.class));
    }

    @Override protected int requestLayout() {
        return R.layout.activity_monthly_calendar;
    }

    @Override protected boolean requestNavigationIcon() {
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("考勤月历");
        // Registers the calendar listeners before the first status request, so selections and
        // month changes from then on reach this activity.
        initView();
        if (TextUtils.equals("1.5.0.1", "v1.3.5")) {
            NewbieGuide.with(this)
                .setLabel(getClass().getSimpleName())
                .setLayoutRes(R.layout.layout_calendar_slide_guide)
                .fullScreen(true)
                .show();
        }
        /*查询日历的状态*/
        searchCalendarStatus(mCalendarView.getCurYear(), mCalendarView.getCurMonth());
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Listens on the app-wide bus until DESTROY and keeps only String events; the string "APP
        // refresh" reloads the stored day with isClick false. The error action is empty, so a bus
        // error ends the subscription with no visible effect.
        JRxBus.getInstance()
            .toObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .ofType(String.class)
            .subscribe(new Action1<String>() {
                @Override public void call(String s) {
                    if (TextUtils.equals("APP refresh", s)) {
                        if (currentCalendar != null) onDateSelected(currentCalendar, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {

                }
            });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one summary action, shown in the app bar when there is room.
        menu.add(0, ACTION_SUMMARY, 0, "月汇总").setTitle("月汇总").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SUMMARY:
                // Passes currentCalendar unchanged, so it is null if no date has been selected
                // yet.
                MonthSummaryActivity.launch(this, currentCalendar);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // REQUEST_WORK_ATTENDANCE_APPROVL_APPLY with RESULT_OK reloads the selected day so the
            // list reflects the submitted change.
            if (requestCode == JConstants.REQUEST_WORK_ATTENDANCE_APPROVL_APPLY) {
                if (currentCalendar != null) onDateSelected(currentCalendar, false);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Posts the same string this screen listens for, so any other live subscriber to this
        // event reloads its data once this screen closes.
        JRxBus.getInstance().post("APP refresh");
    }

    /**
     * 获取月历的状态
     */
    private void searchCalendarStatus(int curYear, int curMonth) {
        // Requests the normal and abnormal dates of the given month; on success both lists become
        // scheme marks through initSchemes.
        JRetrofitHelper.searchCalendarStatus(curYear, curMonth)
            .compose(JRxUtils.<MonthCalendarStatusBean>rxRetrofitHelper(this, "获取数据失败"))
            .subscribe(new Action1<MonthCalendarStatusBean>() {
                @Override public void call(MonthCalendarStatusBean monthCalendarStatusBean) {
                    initSchemes(monthCalendarStatusBean.getData().getNomalDateList(),
                        monthCalendarStatusBean.getData().getAbnomalDateList());
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    // A failure is only logged, so no marks are set for that month.
                    JLogUtils.i(TAG, "月历数据获取失败：" + JThrowableUtils.toMessage(throwable));
                }
            });
    }

    private void initView() {
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Only the layout manager is set here; an adapter is attached later, once a date is
        // selected.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化已有考勤日期数据
     *
     * @param nomalDateList
     * @param abnomalDateList
     */
    private void initSchemes(List<String> nomalDateList, List<String> abnomalDateList) {
        // Each entry is split on "-" into year, month and day, so the strings must be in
        // yyyy-MM-dd form. The month is kept 1-based, the same convention onDateSelected relies on
        // when it subtracts one. Normal dates are added first, then abnormal ones.
        List<Calendar> schemeCalendars = new ArrayList<>();
        for (String dateStr : nomalDateList) {
            String[] date = dateStr.split("-");
            Calendar calendar =
                getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]),
                    0xFF17A6E6, "正常");
            schemeCalendars.add(calendar);
        }
        for (String dateStr : abnomalDateList) {
            String[] date = dateStr.split("-");
            Calendar calendar =
                getSchemeCalendar(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]),
                    0xFFFF943E, "异常");
            schemeCalendars.add(calendar);
        }
        // The calendar receives every mark in a single call.
        mCalendarView.setSchemeDate(schemeCalendars);
    }

    /**
     * Stops and destroys the location manager, then nulls it, so a second call does nothing.
     */
    public void release() {
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager.destroyLocation();
            locationManager = null;
        }
    }

    /**
     * Builds a bare Calendar that holds only the date, the mark color and the label text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    @Override public void onDateSelected(final Calendar calendar, boolean isClick) {
        // Stored before any request, so the menu, the refresh paths and the later callbacks all
        // see the new day even if the config request fails.
        currentCalendar = calendar;
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, so the view's 1-based month is reduced by one.
        // The time of day stays at the current time, which the yyyy-MM-dd format then drops.
        cal.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        final String mDateString = YTimeUtils.getTimeByDate(cal.getTime(), "yyyy-MM-dd");
        /*修改标题日期*/
        setTitleDate(currentCalendar);
        /*获取选择的日期的考勤配置*/
        JRetrofitHelper.fetchWorkAttendanceConfig(mDateString)
            .compose(JRxUtils.<WorkAttendanceConfigBean>rxRetrofitHelper(this, "获取数据失败"))
            .subscribe(new Action1<WorkAttendanceConfigBean>() {
                // Keeps the whole response and picks one of three displays: no data gives a fresh
                // empty timeline, a non-workday gives the sign-in log, and anything else gives the
                // configured periods.
                @Override public void call(WorkAttendanceConfigBean workAttendanceConfigBean) {
                    mWorkAttendanceConfigBean = workAttendanceConfigBean;
                    if (mWorkAttendanceConfigBean.getData() == null) {
                        // This new adapter has no child-click listener; the reuse branch attaches
                        // one when the next day with periods is selected.
                        mAdpater = new TimeLineAdapter();
                        mAdpater.setEmptyView(getEmptyView());
                        mAdpater.setNewData(null);
                        mRecyclerView.setAdapter(mAdpater);
                    } else {
                        // Non-workday test: no time periods, and radius, latitude and longitude
                        // all at or above zero. When the periods are null but any of those three
                        // is negative, the else branch runs instead.
                        if (workAttendanceConfigBean.getData().getTimeDatas() == null
                            && workAttendanceConfigBean.getData().getRadius() >= 0
                            && workAttendanceConfigBean.getData().getLatitude() >= 0
                            && workAttendanceConfigBean.getData().getLongitude() >= 0) {
                            /*没有考勤时段配置的日子按非工作日处理*/
                            initNoWorkAttUI(workAttendanceConfigBean.getData());
                        } else {
                            // Created once and then reused across selections, so the empty view is
                            // attached only here. The listener is attached on every reuse.
                            if (mAdpater == null) {
                                mAdpater = new TimeLineAdapter();
                                mRecyclerView.setAdapter(mAdpater);
                                mAdpater.setOnItemChildClickListener(MonthlyCalendarActivity.this);
                                mAdpater.setEmptyView(getEmptyView());
                            }
                            mAdpater.setOnItemChildClickListener(MonthlyCalendarActivity.this);
                            // Future-date check against the calendar's current day: a later year,
                            // a later month in the same year, or a later day in the same month.
                            // For example, if today is day 10 of the current month, day 11 empties
                            // the list and day 9 shows its periods.
                            if ((calendar.getYear() > mCalendarView.getCurYear()) || (calendar.getYear() == mCalendarView
                                .getCurYear() && calendar.getMonth() > mCalendarView.getCurMonth()) || (
                                calendar.getYear() == mCalendarView.getCurYear()
                                    && calendar.getMonth() == mCalendarView.getCurMonth()
                                    && calendar.getDay() > mCalendarView.getCurDay())) {
                                // Future days show only the empty view.
                                mAdpater.setNewData(null);
                            } else {
                                /*返回最近一条未考勤的数据 最后一条数据：只能是下班打卡的内容*/
                                if (calendar.isCurrentDay()) {
                                    // Today is filtered by sortTimeDate, which fills the adapter
                                    // when its pipeline ends; past days show every period as
                                    // returned.
                                    sortTimeDate(workAttendanceConfigBean.getData().getTimeDatas());
                                } else {
                                    mAdpater.setNewData(workAttendanceConfigBean.getData().getTimeDatas());
                                }
                            }
                            // Attached again even when reused, so that it replaces an
                            // AttendanceAdapter a non-workday selection may have put in place.
                            mRecyclerView.setAdapter(mAdpater);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    // On failure the title already shows the new date, but the list keeps the
                    // previous content.
                    JLogUtils.i(TAG, "查询考勤配置失败：" + JThrowableUtils.toMessage(throwable));
                }
            });
    }

    /**
     * 筛选当天需要显示的考勤时段
     *
     * @param date
     */
    private void sortTimeDate(final List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> date) {
        // Read once, so every period in this pass is compared against the same instant.
        final long currentMils = App.getApp().getCurrentTimeMillis();
        // Collects the rows to show. The flatMap and the subscriber add to it in order, and
        // doAfterTerminate hands the finished list to the adapter.
        final List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> validList = Lists.newArrayList();
        Observable.from(date)
            /*筛选出状态为早退、审批中、已通过、已驳回的下班数据*/
            .filter(new Func1<WorkAttendanceConfigBean.DataBean.TimeDatasBean, Boolean>() {
                @Override public Boolean call(WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean) {
                    // Type 1 is the off-duty period; together with states 1, 4, 5 and 6 it matches
                    // the early-leave, pending, approved and rejected badges in setState.
                    return timeDatasBean.getType() == 1 && (timeDatasBean.getStateType() == 1
                        || timeDatasBean.getStateType() == 4
                        || timeDatasBean.getStateType() == 5
                        || timeDatasBean.getStateType() == 6);
                }
            })
            .toList()
            .flatMap(new Func1<List<WorkAttendanceConfigBean.DataBean.TimeDatasBean>, Observable<List<WorkAttendanceConfigBean.DataBean.TimeDatasBean>>>() {
                @Override public Observable<List<WorkAttendanceConfigBean.DataBean.TimeDatasBean>> call(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDatasBeen) {
                    // When any period matches, the position of the last match decides a prefix. If
                    // at least two periods follow it, the prefix runs through the period after it;
                    // otherwise it ends at the match. With six periods and the last match at index
                    // 1, 1 <= 3 keeps indices 0 to 2; with the match at index 4, 4 > 3 keeps
                    // indices 0 to 4.
                    if (timeDatasBeen != null && timeDatasBeen.size() > 0) {
                        int index = date.lastIndexOf(timeDatasBeen.get(timeDatasBeen.size() - 1));
                        if (index <= date.size() - 3) {
                            validList.addAll(date.subList(0, index + 2));
                        } else {
                            validList.addAll(date.subList(0, index + 1));
                        }
                    }
                    // Second pass over all periods: it keeps the ones not already taken whose
                    // deadline has passed. The deadline is lastTime when positive and endTime
                    // otherwise. With currentMils 1500, a period with lastTime 0 and endTime 1000
                    // is kept, and one with lastTime 2000 is not.
                    return Observable.from(date)
                        .filter(new Func1<WorkAttendanceConfigBean.DataBean.TimeDatasBean, Boolean>() {
                            @Override public Boolean call(WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean) {
                                if (validList.contains(timeDatasBean)) {
                                    return false;
                                }
                                if (timeDatasBean.getLastTime() > 0) {
                                    return currentMils >= timeDatasBean.getLastTime();
                                } else {
                                    return currentMils >= timeDatasBean.getEndTime();
                                }
                            }
                        }).toList();
                }
            })
            .doAfterTerminate(new Action0() {
                @Override public void call() {
                    // Runs after the subscriber below has finished adding rows, on completion or
                    // on error, so the adapter gets validList in its final state.
                    mAdpater.setNewData(validList);
                }
            })
            .subscribe(new Action1<List<WorkAttendanceConfigBean.DataBean.TimeDatasBean>>() {
                @Override public void call(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> timeDatasBeen) {
                    // If nothing has passed and the first pass added nothing either, only the
                    // first period is shown. Otherwise the passed periods are appended, followed
                    // by the period after the last of them as the next one to clock, unless that
                    // was the final period. Periods 0 to 3 with 0 and 1 passed and an empty prefix
                    // give 0, 1, 2.
                    if (timeDatasBeen.size() <= 0) {
                        if (validList.size() <= 0) {
                            validList.add(date.get(0));
                        }
                    } else {
                        validList.addAll(timeDatasBeen);
                        int index = date.indexOf(timeDatasBeen.get(timeDatasBeen.size() - 1));
                        if (index < date.size() - 1) {
                            validList.add(date.get(index + 1));
                        }
                    }
                }
            }, new Action1<Throwable>() {
                // Errors are ignored here; doAfterTerminate still pushes whatever validList holds.
                @Override public void call(Throwable throwable) {

                }
            });
    }

    /**
     * 非工作日：查询所选日期的非工作日打卡记录并显示
     *
     * @param dataBean
     */
    private void initNoWorkAttUI(WorkAttendanceConfigBean.DataBean dataBean) {
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        // Uses the same 0-based month conversion as onDateSelected, on the stored day.
        cal.set(currentCalendar.getYear(), currentCalendar.getMonth() - 1, currentCalendar.getDay());
        final String mDateString = YTimeUtils.getTimeByDate(cal.getTime(), "yyyy-MM-dd");
        JRetrofitHelper.searchNonWorkAttLog(mDateString)
            .compose(JRxUtils.<NonWorkAttendanceLogBean>rxRetrofitHelper(this, ""))
            .subscribe(new Action1<NonWorkAttendanceLogBean>() {
                @Override public void call(NonWorkAttendanceLogBean nonWorkAttendanceLogBean) {
                    // Rows are built from the non-workday log: the title carries the raw time
                    // string, type 0 marks the sign-in and type 1 the sign-out.
                    List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> lost = Lists.newArrayList();
                    if (currentCalendar.isCurrentDay()) {
                        // For today, there is one row per recorded sign-in and sign-out, plus a
                        // title-less row with id "-1" when at most one was recorded. A sign-in
                        // alone gives [sign-in, -1]; nothing recorded gives only [-1]; both
                        // recorded give two rows and no extra row.
                        if (!TextUtils.isEmpty(nonWorkAttendanceLogBean.getData().getSignInTime())) {
                            WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatas =
                                new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                            timeDatas.setTitle(nonWorkAttendanceLogBean.getData().getSignInTime());
                            timeDatas.setType(0);
                            lost.add(timeDatas);
                        }
                        if (!TextUtils.isEmpty(nonWorkAttendanceLogBean.getData().getSignOutTime())) {
                            WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatas =
                                new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                            timeDatas.setTitle(nonWorkAttendanceLogBean.getData().getSignOutTime());
                            timeDatas.setType(1);
                            lost.add(timeDatas);
                        }
                        if (lost.size() <= 1 && currentCalendar.isCurrentDay()) {
                            WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatas =
                                new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                            timeDatas.setId("-1");
                            lost.add(timeDatas);
                        }
                    } else {
                        // Past day with no sign-in: the empty list is shown, and the throw ends
                        // this handler before AttendanceAdapter is built. The error callback below
                        // shows the same empty list.
                        if (TextUtils.isEmpty(nonWorkAttendanceLogBean.getData().getSignInTime())) {
                            mAdpater = new TimeLineAdapter();
                            mAdpater.setEmptyView(getEmptyView());
                            mAdpater.setNewData(null);
                            mRecyclerView.setAdapter(mAdpater);
                            throw Exceptions.propagate(new Throwable("无非工作日考勤数据"));
                        } else {
                            // A past day with a sign-in always gets two rows. A missing sign-out
                            // becomes an empty-title row, which AttendanceAdapter shows with its
                            // not-yet text.
                            WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatas =
                                new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                            timeDatas.setTitle(nonWorkAttendanceLogBean.getData().getSignInTime());
                            timeDatas.setType(0);
                            lost.add(timeDatas);
                            if (!TextUtils.isEmpty(nonWorkAttendanceLogBean.getData().getSignOutTime())) {
                                timeDatas = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                                timeDatas.setTitle(nonWorkAttendanceLogBean.getData().getSignOutTime());
                                timeDatas.setType(1);
                                lost.add(timeDatas);
                            } else {
                                timeDatas = new WorkAttendanceConfigBean.DataBean.TimeDatasBean();
                                timeDatas.setTitle("");
                                timeDatas.setType(1);
                                lost.add(timeDatas);
                            }
                        }
                    }
                    JLogUtils.e("HHHHHH", "lost=" + lost);
                    // A new adapter replaces whatever the list showed. mAdpater is left untouched,
                    // so a later workday selection can reuse it.
                    mNoWorkAdpater = new AttendanceAdapter(lost);
                    mNoWorkAdpater.setEmptyView(getEmptyView());
                    mRecyclerView.setAdapter(mNoWorkAdpater);
                    mNoWorkAdpater.setOnItemChildClickListener(MonthlyCalendarActivity.this);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    // Network and parse failures land here too, so each failure path leaves a
                    // fresh empty timeline as mAdpater with no click listener until the reuse
                    // branch adds one.
                    mAdpater = new TimeLineAdapter();
                    mAdpater.setEmptyView(getEmptyView());
                    mAdpater.setNewData(null);
                    mRecyclerView.setAdapter(mAdpater);
                }
            });
    }

    /**
     * Renders configured periods in a single row layout. The marker icon comes from the type (0
     * for on-duty, anything else for off-duty) and the badge from setState.
     */
    public class TimeLineAdapter
            extends BaseQuickAdapter<WorkAttendanceConfigBean.DataBean.TimeDatasBean, BaseViewHolder> {

        public TimeLineAdapter() {
            super(R.layout.row_item_work_attendance_inactive);
        }

        @Override protected void convert(BaseViewHolder helper, WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
            TimelineView timeLineView = helper.getView(R.id.time_marker);
            timeLineView.setMarker(ContextCompat.getDrawable(mContext,
                item.getType() == 0
                    ? R.mipmap.ic_work_attendance_morning
                    : R.mipmap.ic_work_attendance_afternoon));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeLineView.getLayoutParams();
            // The last row's marker wraps its content so the timeline ends there; other rows get
            // weight -1f. Because mData.indexOf returns the first equal item, equal items all take
            // the position of the first one.
            if (mData.indexOf(item) == getItemCount() - 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.weight = -1f;
            }
            timeLineView.setLayoutParams(layoutParams);
            // With a clock time (attTime > 0), the title shows it as HH:mm and the period title
            // moves to the visible subtitle; without one, the title shows the period title and the
            // subtitle is hidden.
            helper.setText(R.id.tv_subtitle, item.getAttTime() > 0 ? item.getTitle() : "");
            helper.setVisible(R.id.tv_subtitle, item.getAttTime() > 0);
            helper.setText(R.id.tv_title, item.getAttTime() > 0 ? YTimeUtils.getTimeByDate(new Date(item.getAttTime()),
                "HH:mm") : item.getTitle());
            // Registers approval-button clicks for every row so that onItemChildClick receives
            // them.
            helper.addOnClickListener(R.id.btn_approval);
            long currentMils = App.getApp().getCurrentTimeMillis();
            setState(helper, item);
            /*当天尚未打卡且未过打卡时间*/
            if (currentCalendar.isCurrentDay()) {
                // The outer braceless if pairs with the last else. For today, an unclocked period
                // whose deadline (lastTime if positive, else endTime) is still ahead shows
                // layout_absenteeism only when it is an off-duty period in state 1. Every other
                // case calls setState again.
                if (item.getAttTime() <= 0 && (item.getLastTime() > 0 ? currentMils <= item.getLastTime()
                    : currentMils <= item.getEndTime()))
                    if (item.getStateType() == 1
                        && item.getType()
                        == 1) {
                        helper.setVisible(R.id.layout_absenteeism, true);
                    } else {
                        helper.setVisible(R.id.layout_absenteeism, false);
                    }
                else {
                    setState(helper, item);
                }
            } else {
                setState(helper, item);
            }
        }

        /**
         * Maps stateType to badge text, background and approval-button visibility. States 0 and 5
         * use the plain background and hide the button. States 1 (late for type 0, early leave
         * otherwise), 2, 3 and 6 show it. State 4 hides it and makes the badge open the approval
         * detail. Any other value changes nothing in the row.
         */
        private void setState(BaseViewHolder helper, WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
            switch (item.getStateType()) {
                case 0:
                    helper.setText(R.id.state, "正常");
                    helper.setVisible(R.id.btn_approval, false);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_unusual_attendance_data);
                    break;
                case 3:
                    helper.setText(R.id.state, "请假");
                    helper.setVisible(R.id.btn_approval, true);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_upgrade_combo);
                    break;
                case 1:
                    helper.setText(R.id.state,
                        item.getType() == 0 ? "迟到" : "早退");
                    helper.setVisible(R.id.btn_approval, true);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_upgrade_combo);
                    break;
                case 2:
                    helper.setText(R.id.state, "缺卡");
                    helper.setVisible(R.id.btn_approval, true);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_upgrade_combo);
                    break;
                case 4:
                    helper.setText(R.id.state, "审批中");
                    helper.setVisible(R.id.btn_approval, false);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_upgrade_combo);
                    helper.addOnClickListener(R.id.state);
                    break;
                case 5:
                    helper.setText(R.id.state, "已通过");
                    helper.setBackgroundRes(R.id.state, R.drawable.back_unusual_attendance_data);
                    helper.setVisible(R.id.btn_approval, false);
                    break;
                case 6:
                    helper.setText(R.id.state, "已驳回");
                    helper.setVisible(R.id.btn_approval, true);
                    helper.setBackgroundRes(R.id.state, R.drawable.back_upgrade_combo);
                    break;
            }
        }
    }

    /**
     * Has one view type: getItemViewType always returns INACTIVE, so every row uses the timeline's
     * inactive layout.
     */
    public class AttendanceAdapter
            extends BaseMultiItemQuickAdapter<WorkAttendanceConfigBean.DataBean.TimeDatasBean, BaseViewHolder> {

        private static final int INACTIVE = 0;

        {
            addItemType(INACTIVE, R.layout.row_item_work_attendance_inactive);
        }

        private boolean isCurrentDay;

        private void setIsCurrentDay(boolean isCurrentDay) {
            this.isCurrentDay = isCurrentDay;
            notifyDataSetChanged();
        }

        public AttendanceAdapter(List<WorkAttendanceConfigBean.DataBean.TimeDatasBean> data) {
            super(data);
        }

        /**
         * Both the marker icon and the text use position 0 for sign-in and any other position for
         * sign-out, regardless of the item's type field.
         */
        @Override protected void convert(BaseViewHolder holder, WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
            int position = mData.indexOf(item);
            TimelineView timeLineView = holder.getView(R.id.time_marker);
            timeLineView.setMarker(
                ContextCompat.getDrawable(mContext, position == 0 ? R.mipmap.ic_work_attendance_morning
                    : R.mipmap.ic_work_attendance_afternoon));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeLineView.getLayoutParams();
            if (position == getItemCount() - 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.weight = -1f;
            }
            timeLineView.setLayoutParams(layoutParams);
            switch (getItemViewType(position)) {
                case INACTIVE:
                    TextView tvTitle = holder.getView(R.id.tv_title);
                    tvTitle.setPadding(0, 0, 0,
                        position == 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.dp10) : 0);
                    holder.setVisible(R.id.layout_absenteeism, false).setVisible(R.id.tv_subtitle, false);
                    // An empty title, which includes the id "-1" row, shows the not-yet-clocked
                    // text. Otherwise the title is parsed as yyyy-MM-dd HH:mm and reduced to
                    // HH:mm, so a title ending in 08:30 shows 08:30.
                    if (TextUtils.isEmpty(item.getTitle())) {
                        tvTitle.setText(position == 0 ? "还未进行上班打卡" : "还未进行下班打卡");
                    } else {
                        String timeTitle =
                            YTimeUtils.transferTime2NewFormat("yyyy-MM-dd HH:mm",
                                item.getTitle(), "HH:mm");
                        tvTitle.setText(
                            position == 0 ? "上班打卡时间为" + timeTitle : "下班打卡时间为" + timeTitle);
                    }
                    break;
            }
        }

        @Override public int getItemViewType(int position) {
            return INACTIVE;
        }
    }

    @Override public void onMonthChange(int year, int month) {
        // Reloads scheme marks for the newly shown month; the selected day's list is not touched.
        searchCalendarStatus(year, month);
    }

    /**
     * Both adapters register this listener, but only TimeLineAdapter rows add click targets:
     * btn_approval on every row, and the badge only in state 4.
     */
    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_approval:
                getAttAdminUserList((WorkAttendanceConfigBean.DataBean.TimeDatasBean) adapter.getItem(position));
                break;
            case R.id.state:
                /*状态审核中只能看审批详情*/
                WorkAttendanceApprovalActivity.launch(this, true, WorkAttendanceApprovalActivity.WORKATTENDANCE_TYPE_APPLY);
                break;
        }
    }

    /**
     * 跳转提交审核页面
     *
     * @param item
     */
    private void getAttAdminUserList(final WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
        // The date string comes from the stored day and is passed to the apply screen along with
        // the item.
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(currentCalendar.getYear(), currentCalendar.getMonth() - 1, currentCalendar.getDay());
        final String mDateString = YTimeUtils.getTimeByDate(cal.getTime(), "yyyy-MM-dd");
        JRetrofitHelper.getAttAdminUserList()
            .compose(JRxUtils.<AttAdminUserListBean>rxRetrofitHelper("数据获取失败"))
            .subscribe(new Action1<AttAdminUserListBean>() {
                @Override public void call(AttAdminUserListBean attAdminUserListBean) {
                    // With at least one approver, opens the apply screen, passing 2 for an
                    // off-duty period in state 1 and 1 otherwise. An empty or missing list shows
                    // the contact dialog instead.
                    if (attAdminUserListBean.getUserList() != null
                        && attAdminUserListBean.getUserList().size() > 0) {
                        WorkAttendanceApplyActivity.launch(MonthlyCalendarActivity.this, item,
                            attAdminUserListBean,
                            item.getType() == 1
                                && item.getStateType()
                                == 1
                                ? 2
                                : 1, false, mDateString);
                    } else {
                        JDialogUtils.showContactUsDialog(MonthlyCalendarActivity.this);
                    }
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    // A failure is only logged and no screen opens.
                    JLogUtils.i(TAG, "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                }
            });
    }

    private View getEmptyView() {
        // A new view is inflated on every call. Once layout runs, its height is set to the space
        // below the calendar view: for example, a layout height of 1200 minus a calendar height of
        // 800 gives 400 px.
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView emptyTextView = ButterKnife.findById(view, R.id.empty_view);
        emptyTextView.setText("当天没有打卡记录");
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_empty_unusual_attendance, 0, 0);
        calendarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (emptyLp != null) return;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = calendarLayout.getHeight() - mCalendarView.getHeight();
                view.setLayoutParams(layoutParams);
                // The listener removes itself after the first resize; while emptyLp is non-null it
                // returns before this point and stays registered.
                calendarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return view;
    }

    private void setTitleDate(Calendar calendar) {
        StringBuilder mBuilder = new StringBuilder();
        // getWeek values 0 to 6 map from Sunday to Saturday; any other value adds no weekday.
        switch (calendar.getWeek()) {
            case 0:
                mBuilder.append("星期日").append(" ");
                break;
            case 1:
                mBuilder.append("星期一").append(" ");
                break;
            case 2:
                mBuilder.append("星期二").append(" ");
                break;
            case 3:
                mBuilder.append("星期三").append(" ");
                break;
            case 4:
                mBuilder.append("星期四").append(" ");

                break;
            case 5:
                mBuilder.append("星期五").append(" ");
                break;
            case 6:
                mBuilder.append("星期六").append(" ");
                break;
        }
        mBuilder.append(calendar.getYear())
            .append("年")
            .append(calendar.getMonth())
            .append("月")
            .append(calendar.getDay())
            .append("日");
        SpannableString spanText = new SpannableString(mBuilder.toString());
        // The first four characters, the three-character weekday plus its space, take the same
        // color as the normal-day marks.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF17A6E6")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDate.setText(spanText);
    }
}
