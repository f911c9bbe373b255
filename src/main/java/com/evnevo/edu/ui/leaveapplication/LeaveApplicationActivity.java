/*
 * Lets the user fill in and submit a leave request. The start and end moments are each picked
 * through a date dialog followed by a time dialog. The leave type is picked from a server-loaded
 * bottom list. The reason is typed, capped at 200 characters, or picked from server-loaded common
 * reasons. On submit, the required fields are checked, the displayed start and end texts are split
 * back into date and time parts, and the request is sent; on success the headmaster's number is
 * fetched so the user can call before the screen closes.
 */
package com.evnevo.edu.ui.leaveapplication;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.module.bean.HeadmasterMobileBean;
import com.evnevo.edu.module.bean.LeaveTypeBean;
import com.evnevo.edu.module.bean.UsualLeaveReasonBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.leaveapplication.nav.CommonReasonAdapter;
import com.evnevo.edu.ui.leaveapplication.nav.LeaveTypeAdapter;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.Calendar;
import java.util.List;

import rx.functions.Action1;

/**
 * 请假条申请
 */
public class LeaveApplicationActivity extends JBaseHeaderActivity implements LeaveTypeAdapter.SortItemCLickLisetner {

    TextView leaveTypeTv;             //请假类型
    TextView startTimeTv;             //开始时间
    TextView endTimeTv;               //结束时间
    EditText leaveReasonEt;           //请假原因
    AlertDialog leaveTypeDialog;
    /**
     * Date and time parts sent on submit. The pickers write them, and onSubmit rewrites them from
     * the displayed texts whenever those split into two parts.
     */
    String startDate = "";
    String starttime = "";
    String endDate = "";
    String endTime = "";

    /**
     * Shared by the start and end picks, so each dialog opens on the last date or time chosen for
     * either one.
     */
    private Calendar showDate, showTime;
    /**
     * Set only by onSortItemClick. Its id is what submit sends as the leave type.
     */
    LeaveTypeBean.DataBean currentLeaveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请假条");
        showDate = Calendar.getInstance();
        showTime = Calendar.getInstance();
        // Caps the reason at 200 characters and shows a toast when the limit is hit.
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(200, leaveReasonEt);
        maxLengthWatcher.setShouldShowToast(true);
        leaveReasonEt.addTextChangedListener(maxLengthWatcher);
    }

    /**
     * 查询常用事由
     */
    void commonReasonClick() {
        // Fetches the common reasons and lists them in a bottom dialog. Picking one replaces the
        // reason text.
        JRetrofitHelper.getUsualReason()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<UsualLeaveReasonBean>() {
                    @Override
                    public void call(UsualLeaveReasonBean bean) {
                        showCommonReasonDialog(bean.getData());
                    }
                });
    }

    /**
     * 请假类型点击
     */
    void onTypeClick() {
        // The keyboard is hidden before the type list is fetched and shown.
        JSystemUtils.hideSoftwareKeyboard(this);
        JRetrofitHelper.getLeaveType()
                .compose(JRxUtils.rxRetrofitHelper(this, "获取请假类型数据失败"))
                .subscribe(new Action1<LeaveTypeBean>() {
                    @Override
                    public void call(LeaveTypeBean bean) {
                        showTypeListDialog(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    void onStartTimeClick(View view) {
        JSystemUtils.hideSoftwareKeyboard(this);
        // true makes the pickers write the start fields; false, used by onEndTimeClick, writes the
        // end fields.
        showDateDialog(true);
    }

    void onEndTimeClick(View view) {
        JSystemUtils.hideSoftwareKeyboard(this);
        showDateDialog(false);
    }

    /**
     * 开始提交申请
     */
    void onSubmit() {
        JSystemUtils.hideSoftwareKeyboard(this);
        // Fields are checked in order: start, end, type, reason. The first empty one shows a toast
        // and stops the submit.
        if (TextUtils.isEmpty(startTimeTv.getText())) {
            JToastUtils.show("请选择请假开始时间");
            return;
        }

        if (TextUtils.isEmpty(endTimeTv.getText())) {
            JToastUtils.show("请选择请假结束时间");
            return;
        }

        if (TextUtils.isEmpty(leaveTypeTv.getText())) {
            JToastUtils.show("请选择请假类型");
            return;
        }

        if (TextUtils.isEmpty(leaveReasonEt.getText())) {
            JToastUtils.show("请输入请假原因");
            return;
        }
        // showTimeDialog writes these texts as date, a space, then time, so splitting on the space
        // gives the date in index 0 and the time in index 1. With fewer than two parts, the stored
        // fields keep their earlier values.
        String[] start =  startTimeTv.getText().toString().split(" ");
        String[] end =  endTimeTv.getText().toString().split(" ");

        if(start.length>=2){
            startDate = start[0];
            starttime = start[1];
        }

        if(end.length>=2){
            endDate = end[0];
            endTime = end[1];
        }




        JRetrofitHelper.applyForStudentLeave(startDate, starttime, endDate, endTime, currentLeaveType.getId(),

                leaveReasonEt.getText().toString())
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        // The leave request succeeded; the next step looks up the headmaster's
                        // number.
                        searchTeacherTell();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 提交申请成功，查询班主任手机号
     */
    private void searchTeacherTell() {
        // On success the number is offered in a call dialog. On failure the user is still told the
        // submission succeeded, and the screen closes, because the leave request itself has
        // already gone through.
        JRetrofitHelper.getHeadmasterMobile()
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .subscribe(new Action1<HeadmasterMobileBean>() {
                    @Override
                    public void call(HeadmasterMobileBean headmasterMobileBean) {
                        showTellPhoneDialog(headmasterMobileBean.getData().getMobile());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show("申请提交成功");
                        finish();
                    }
                });
    }


    /**
     * 显示常用事由dialog
     */
    private void showCommonReasonDialog(List<UsualLeaveReasonBean.DataBean> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        // The leaveTypeDialog field is reused by both bottom dialogs, so choosing a reason here
        // dismisses whichever dialog was created last.
        leaveTypeDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                .setView(view)
                .create();

        TextView title = ButterKnife.findById(view, R.id.title);
        title.setText("请选择");

        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));

        CommonReasonAdapter commonReasonAdapter = new CommonReasonAdapter(R.layout.item_disk_sortdialog, list);
        commonReasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter items are reason beans, so the clicked item is cast back to one to read
                // its text.
                UsualLeaveReasonBean.DataBean reasonBean = (UsualLeaveReasonBean.DataBean) adapter.getItem(position);
                leaveReasonEt.setText(reasonBean.getReason());
                leaveTypeDialog.dismiss();
            }
        });
        recyclerView.setAdapter(commonReasonAdapter);

        // Size is set after show(): full width, and the dp300 dimension as the height. The
        // bottom-dialog parameters are applied after that.
        leaveTypeDialog.show();
        JDialogUtils.setBottomDialogParamsWidthAndHeight(leaveTypeDialog, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp300));
        JDialogUtils.setBottomDialogParams(leaveTypeDialog);

    }

    /**
     * 请假申请成功 操作提示弹窗
     */
    private void showTellPhoneDialog(final String tellPhone) {

        // Both buttons close the screen. The positive button first passes the number to
        // UIHelper.toTelephone.
        new AlertDialog.Builder(this)
                .setMessage("提交申请成功！是否电话通知班主任")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIHelper.toTelephone(LeaveApplicationActivity.this, tellPhone);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }


    /**
     * 显示请假类型列表dialog
     */
    private void showTypeListDialog(List<LeaveTypeBean.DataBean> list) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        leaveTypeDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                .setView(view)
                .create();

        TextView title = ButterKnife.findById(view, R.id.title);
        title.setText("请选择请假类型");

        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));
        // The adapter reports a selection back to this activity through onSortItemClick.
        recyclerView.setAdapter(new LeaveTypeAdapter(this, list));

        leaveTypeDialog.show();
        JDialogUtils.setBottomDialogParams(leaveTypeDialog);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_leave_application;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    public void onSortItemClick(View view, int position, LeaveTypeBean.DataBean leaveTypeBean) {
        // Dismisses the dialog only if one exists and is still showing, then records the chosen
        // type and shows its name.
        if (null != leaveTypeDialog && leaveTypeDialog.isShowing()) {
            leaveTypeDialog.dismiss();
        }
        currentLeaveType = leaveTypeBean;
        leaveTypeTv.setText(leaveTypeBean.getName());
    }

    /**
     * Opens on the shared date, stores the picked date as yyyy-MM-dd into the start or end field,
     * and then chains to the time dialog. The text view changes only after a time is also chosen.
     */
    private void showDateDialog(final boolean isStart) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showDate.set(Calendar.YEAR, year);
                showDate.set(Calendar.MONTH, monthOfYear);
                showDate.set(Calendar.DATE, dayOfMonth);
                if (isStart) {
                    startDate = DateFormat.format("yyyy-MM-dd", showDate).toString();
                } else {
                    endDate = DateFormat.format("yyyy-MM-dd", showDate).toString();
                }
                showTimeDialog(isStart);
            }
        }, showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), showDate.get(Calendar.DATE)).show();
    }

    /**
     * Uses a 24-hour clock. It stores the time as HH:mm and sets the text to the date, a space,
     * then the time, which is the format onSubmit splits. Cancelling here leaves the text
     * unchanged even though the date field was already updated.
     */
    private void showTimeDialog(final boolean isStart) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                showTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                showTime.set(Calendar.MINUTE, minute);
                if (isStart) {
                    starttime = DateFormat.format("HH:mm", showTime).toString();
                    startTimeTv.setText(startDate + " " + starttime);
                } else {
                    endTime = DateFormat.format("HH:mm", showTime).toString();
                    endTimeTv.setText(endDate + " " + endTime);
                }

            }
        }, showTime.get(Calendar.HOUR_OF_DAY), showTime.get(Calendar.MINUTE), true).show();
    }
}
