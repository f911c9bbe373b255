/*
 * Shows and edits the account's notification settings: the push switch, the class-time and
 * no-disturb reminders with their times, the helper and score-type switches, and mail-list
 * visibility. onCreate restores each switch from values stored through RoleUtils and
 * JConfigurationUtils. It then asks the server for the admin user list to decide whether the
 * check-in row appears. Toggle handlers log an operation code, store the new value and submit it
 * through SubmitUtil or JRetrofitHelper. Restoring a switch with setChecked fires its change
 * handler, so the isinitial flags let some handlers skip that first, restore-driven event.
 */
package com.evnevo.edu.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
import com.umeng.message.PushAgent;
import com.evnevo.edu.Changemobilestep1;
import com.evnevo.edu.Changepassword;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.fragment.JMyFragment;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.JConfigurationBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.checkin.CheckinSetActivity;
import com.evnevo.edu.utils.JConfigurationUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;

import java.util.Calendar;
import java.util.Locale;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class SettingsActivity extends JBaseHeaderActivity {

    private static final String TAG = "SettingsActivity";

    @BindView(R.id.tgb_push)
    SwitchCompat tgbPush;
    @BindView(R.id.tgb_push_class)
    SwitchCompat tgbPushClass;
    @BindView(R.id.tgb_no_disturb)
    SwitchCompat tgbNoDisturb;
    @BindView(R.id.txt_push_label)
    TextView txtPushLabel;
    @BindView(R.id.account_phone)
    TextView account_phone;// 电话号码
    @BindView(R.id.switchcomat_little_helper)
    SwitchCompat mLitterelperSwitchcomat;
    @BindView(R.id.switchcomat_maillist)
    SwitchCompat mailListSwitchcomat;
    @BindView(R.id.mobile_setpage_time_start)
    TextView setpage_time_start;
    @BindView(R.id.mobile_setpage_time_end)
    TextView setpage_time_end;
    @BindView(R.id.iv_username_divider)
    ImageView imgUsernameDivider;
    @BindView(R.id.iv_mesdivier_divier)
    ImageView ivMessageDivider;
    @BindView(R.id.switchcomat_not_rock)
    SwitchCompat mLitterRock;
    @BindView(R.id.settings_maillist_layout)
    LinearLayout mailListSetLayout;
    @BindView(R.id.img_no_disturb_divider)
    ImageView imgNoDisturbDivider;
    @BindView(R.id.change_mobile)
    LinearLayout change_mobile;
    @BindView(R.id.mobile_setpage_start)
    LinearLayout mobile_setpage_start;
    @BindView(R.id.mobile_setpage_end)
    LinearLayout mobile_setpage_end;
    @BindView(R.id.class_prompt_time)
    TextView class_prompt_time;
    @BindView(R.id.change_p)
    LinearLayout change_p;
    @BindView(R.id.check_set)
    LinearLayout check_set;


    /**
     * Snapshot of stored reminder values taken by initjsonuser. initData reads them to restore
     * switches and labels, while the handlers read RoleUtils directly.
     */
    private String workTimeRemind;
    private String nodisturb;
    private String amNoRemindStart;
    private String amNoRemindEnd;
    private String pmNoRemindStart;
    private String pmNoRemindEnd;
    private String nodisturbStart;
    private String nodisturbEnd;

    /**
     * Each flag is set while a restore-driven setChecked is expected, so the matching handler
     * ignores that single event and clears the flag. CompoundButton notifies only on an actual
     * state change, so a flag that is left true just waits for the next change, whatever causes
     * it.
     */
    private boolean isinitial_class_reminder = true;
    private boolean isinitial_do_not_disturb = true;
    private boolean isIsinitial_litterHelper_remin = true;
    private boolean isinitial_mail_list;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initUI and initData restore the switches before initConfigurations
        // sets the push switch, which then overrides the enabled state of the class and no-disturb
        // switches. The admin list request runs last and only changes the check-in row.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        initConfigurations();
        getAttAdminUserList();
    }

    private void initConfigurations() {
        JConfigurationBean configuration = JConfigurationUtils.getConfiguration();
        // The push handler has no restore flag, so if this setChecked changes the state it reruns
        // PushAgent enable or disable and writes the same value back.
        tgbPush.setChecked(configuration.isPushEnabled());
        if (tgbPush.isChecked()) {
            tgbPushClass.setEnabled(true);
            tgbNoDisturb.setEnabled(true);
        } else {
            tgbPushClass.setEnabled(false);
            tgbNoDisturb.setEnabled(false);
        }
    }

    /**
     * Shows the check-in row only if the current user's ID is among the returned admin users. A
     * null response opens the contact dialog, and a failure is only logged.
     */
    private void getAttAdminUserList() {
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<AttAdminUserListBean>() {
                    @Override
                    public void call(AttAdminUserListBean bean) {

                        if (bean == null || bean.equals("")) {
                            JDialogUtils.showContactUsDialog(SettingsActivity.this);
                        } else {
                            // The loop stops at the first match. With no match, the row keeps its
                            // layout visibility.
                            for (int i = 0; i < bean.getUserList().size(); i++) {
                                if (bean.getUserList().get(i).getUserID().equals(RoleUtils.getUserId())) {
                                    check_set.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("MainActivity", "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @OnCheckedChanged(R.id.switchcomat_maillist)
    void onMailListToggle(boolean pCheck) {
        // Only a user-driven change logs my015 or my016 and submits 1 or 0 to the server.
        if (isinitial_mail_list) {
            isinitial_mail_list = false;
        } else if (pCheck) {//添加操作日志
            SaveOperationLogUtils.addOperationLogData("my015");
            setAppFamilyDetailShow(1);

        } else {
            SaveOperationLogUtils.addOperationLogData("my016");
            setAppFamilyDetailShow(0);
        }
    }

    @OnCheckedChanged(R.id.switchcomat_not_rock)
    void onRock(boolean check) {
        // Checked maps to score type 0 and unchecked to 1. This matches initUI, where only a
        // stored 1 shows the switch unchecked.
        if (check) {
            saveScoreType(SettingsActivity.this, 0);
        } else {
            saveScoreType(SettingsActivity.this, 1);
        }

    }

    @OnCheckedChanged(R.id.tgb_push)
    void onPushToggle(boolean pCheck) {
        PushAgent pushAgent = PushAgent.getInstance(this);
        // Turning push off also disables the class and no-disturb switches without changing their
        // checked state. The choice is persisted so that initConfigurations can restore it.
        if (pCheck) {
            pushAgent.enable(null);
            tgbPushClass.setEnabled(true);
            tgbNoDisturb.setEnabled(true);
        } else {
            pushAgent.disable(null);
            tgbPushClass.setEnabled(false);
            tgbNoDisturb.setEnabled(false);
        }
        JConfigurationUtils.setPushEnabled(pCheck);
    }

    @OnCheckedChanged(R.id.switchcomat_little_helper)
    void onLitterHelperToggle(boolean pCheck) {
        // This handler shares isinitial_class_reminder with onPushClassToggle, so whichever of the
        // two runs first after a restore clears it. Only the last SubmitUtil argument carries the
        // new state, 1 or 0.
        if (isinitial_class_reminder) {
            isinitial_class_reminder = false;
        } else {
            if (pCheck) {
                SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                        "", "", "", "",
                        "1");
            } else {
                SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                        "", "", "", "",
                        "0");
            }
        }
    }

    @OnCheckedChanged(R.id.tgb_push_class)
    void onPushClassToggle(boolean pCheck) {
        if (isinitial_class_reminder) {
            isinitial_class_reminder = false;
        } else {
            // The new state is stored locally as "1" or "0" and then submitted as the first
            // SubmitUtil argument.
            if (pCheck) {
                //添加操作日志
                SaveOperationLogUtils.addOperationLogData("my017");
                RoleUtils.setWorkTimeRemind("1");
                SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                        "1", "", "", "",
                        "");
            } else {
                SaveOperationLogUtils.addOperationLogData("my018");
                RoleUtils.setWorkTimeRemind("0");
                SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                        "0", "", "", "",
                        "");
            }

        }
    }

    @OnCheckedChanged(R.id.tgb_no_disturb)
    void onNoDisturbToggle(boolean pCheck) {
        if (isinitial_do_not_disturb) {
            isinitial_do_not_disturb = false;
        } else {
            if (pCheck) {
                SaveOperationLogUtils.addOperationLogData("my019");
                mobile_setpage_start.setVisibility(View.VISIBLE);
                mobile_setpage_end.setVisibility(View.VISIBLE);
                imgNoDisturbDivider.setVisibility(View.VISIBLE);

                // Defaults (a 16:30 to 8:30 window) are stored only when both stored values are
                // empty. The labels below are filled after this step.
                if (TextUtils.isEmpty(RoleUtils.getNodisturbStart()) && TextUtils.isEmpty(RoleUtils.getNodisturbEnd())) {
                    RoleUtils.setNodisturbEnd("8:30");
                    RoleUtils.setNodisturbStart("16:30");
                }
                setpage_time_start.setText(RoleUtils.getNodisturbStart());
                setpage_time_end.setText(RoleUtils.getNodisturbEnd());
                // If only one time was stored, the other stays empty and is sent as is. Otherwise
                // the stored pair is sent with state 1, for example 16:30 and 8:30 after the
                // defaults.
                SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                        "", "1", RoleUtils.getNodisturbStart(), RoleUtils.getNodisturbEnd(),
                        "");
            } else {
                SaveOperationLogUtils.addOperationLogData("my020");
                mobile_setpage_start.setVisibility(View.GONE);
                mobile_setpage_end.setVisibility(View.GONE);
                imgNoDisturbDivider.setVisibility(View.GONE);
                // Turning the window off is submitted only if a start or end time is stored.
                if (!TextUtils.isEmpty(RoleUtils.getNodisturbStart()) || !TextUtils.isEmpty(RoleUtils.getNodisturbEnd())) {
                    SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                            "", "0", RoleUtils.getNodisturbStart(), RoleUtils.getNodisturbEnd(),
                            "");
                }
            }
        }
    }

    /**
     * When the error code is 0, the new value is stored in RoleUtils. Otherwise
     * Exceptions.propagate throws from the success action, and RxJava routes that to the error
     * action, so the server message is only logged and the stored value stays unchanged.
     */
    private void setAppFamilyDetailShow(final int isAppFamilyDetailShow) {
        JRetrofitHelper.setAppFamilyDetailShow(isAppFamilyDetailShow)
                .compose(JRxUtils.rxRetrofitHelper(this, "操作失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        if (jRetrofitBaseBean.getError() == 0) {
                            RoleUtils.setIsAppFamilyDetailShow(isAppFamilyDetailShow);
                        } else {
                            throw Exceptions.propagate(new Throwable(jRetrofitBaseBean.getMessage()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("SettingsActivity", JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Must run before initData reads these fields.
     */
    private void initjsonuser() {
        workTimeRemind = RoleUtils.getWorkTimeRemind();
        nodisturb = RoleUtils.getNodisturb();
        amNoRemindStart = RoleUtils.getAmNoRemindStart();
        amNoRemindEnd = RoleUtils.getAmNoRemindEnd();
        pmNoRemindStart = RoleUtils.getPmNoRemindStart();
        pmNoRemindEnd = RoleUtils.getPmNoRemindEnd();
        nodisturbStart = RoleUtils.getNodisturbStart();
        nodisturbEnd = RoleUtils.getNodisturbEnd();
    }

    private void initData() {
        initjsonuser();
        // Any stored value other than empty or "0" counts as on. For example, "1" checks the
        // switch and arms the restore flag, while null or "0" leaves it unchecked with the flag
        // off, so the next user toggle is submitted.
        if (!TextUtils.isEmpty(workTimeRemind) && !TextUtils.equals(workTimeRemind, "0")) {
            isinitial_class_reminder = true;
            tgbPushClass.setChecked(true);
        } else {
            isinitial_class_reminder = false;
            tgbPushClass.setChecked(false);
        }
        // The same rule applies to no-disturb; when it is on, the two time rows and their divider
        // are shown.
        if (!TextUtils.isEmpty(nodisturb) && !TextUtils.equals(nodisturb, "0")) {
            mobile_setpage_start.setVisibility(View.VISIBLE);
            mobile_setpage_end.setVisibility(View.VISIBLE);
            imgNoDisturbDivider.setVisibility(View.VISIBLE);
            isinitial_do_not_disturb = true;
            tgbNoDisturb.setChecked(true);
            setpage_time_start.setText(nodisturbStart);
            setpage_time_end.setText(nodisturbEnd);
        } else {
            mobile_setpage_start.setVisibility(View.GONE);
            mobile_setpage_end.setVisibility(View.GONE);
            imgNoDisturbDivider.setVisibility(View.GONE);
            isinitial_do_not_disturb = false;
            tgbNoDisturb.setChecked(false);
        }

        // Both labels are filled in either branch, so hidden rows still hold the stored times. The
        // prompt reads like 8:00-12:00,14:00-17:30, and any null part appears as the text null.
        setpage_time_start.setText(nodisturbStart);
        setpage_time_end.setText(nodisturbEnd);
        class_prompt_time.setText(amNoRemindStart + "-" + amNoRemindEnd + ","
                + pmNoRemindStart + "-" + pmNoRemindEnd);
    }


    private void initUI() {
        // Only a stored "0" unchecks the helper switch. Null, empty or any other value checks it.
        if (!TextUtils.isEmpty(RoleUtils.getLitterHelperNotice()) && TextUtils.equals(RoleUtils.getLitterHelperNotice(), "0")) {
            mLitterelperSwitchcomat.setChecked(false);
        } else {
            mLitterelperSwitchcomat.setChecked(true);
        }

        account_phone.setText(RoleUtils.getFaUserName());
        // The mail-list switch shows the stored choice; 1 checks it, and only then does a change
        // event fire, which the flag keeps from being submitted again.
        isinitial_mail_list = RoleUtils.getIsAppFamilyDetailShow() == 1;
        mailListSwitchcomat.setChecked(isinitial_mail_list);

        // Student accounts hide the change-mobile row and the username divider and get a
        // school-time label. The message divider is hidden in both cases.
        if (RoleUtils.isStudentAccount()) {
            imgUsernameDivider.setVisibility(View.GONE);
            ivMessageDivider.setVisibility(View.GONE);
            change_mobile.setVisibility(View.GONE);
            txtPushLabel.setText("上学时间不提醒");
        } else {
            ivMessageDivider.setVisibility(View.GONE);
            imgUsernameDivider.setVisibility(View.VISIBLE);
            change_mobile.setVisibility(View.VISIBLE);
            txtPushLabel.setText("工作时间不提醒");
        }
        // A stored score type of 1 leaves the score switch unchecked, and any other value checks
        // it.
        if (getScoreType(this) == 1) {
            mLitterRock.setChecked(false);
        } else {
            mLitterRock.setChecked(true);
        }

        if (!TextUtils.equals("1.5.0.1", "v1.3.5")) return;
    /*添加蒙板*/
        NewbieGuide.with(this).setLabel(JMyFragment.class.getSimpleName())
                .fullScreen(true)/*沉浸模式*/
                .setLayoutRes(R.layout.layout_setting_litterhelper_guide)/*自定义的提示布局*/
                .show();
    }

    @OnClick(R.id.mobile_setpage_time_start)
    void setNoDisturbStart() {
        // The picker opens at the current time in 24-hour mode. A pick of 9:05 becomes "09:05",
        // which is stored as the start and submitted with state 1 and the stored end time.
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.JTimePickerStyle,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setpage_time_start.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                        RoleUtils.setNodisturbStart(setpage_time_start.getText().toString());
                        SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                                "", "1", setpage_time_start.getText().toString(), RoleUtils.getNodisturbEnd(),
                                "");
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * This row becomes visible only through getAttAdminUserList.
     */
    @OnClick(R.id.check_set)
    void setCheckin() {
        startActivity(new Intent(this,CheckinSetActivity.class));
    }

    @OnClick(R.id.mobile_setpage_time_end)
    void setNoDisturbEnd() {
        // Mirrors the start picker: the zero-padded pick is stored as the end time and submitted
        // with the stored start time.
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.JTimePickerStyle,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setpage_time_end.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                        RoleUtils.setNodisturbEnd(setpage_time_end.getText().toString());
                        SubmitUtil.classBeginsAaronLi(SettingsActivity.this,
                                "", "1", RoleUtils.getNodisturbStart(), setpage_time_end.getText().toString(),
                                "");
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    @OnClick(R.id.change_p)
    void changePassword() {//添加操作日志
        SaveOperationLogUtils.addOperationLogData("my014");
        UIHelper.jump(this, Changepassword.class, true);
    }

    @OnClick(R.id.change_mobile)
    void changeMobileNumber() {//添加操作日志
        SaveOperationLogUtils.addOperationLogData("my013");
        UIHelper.jump(this, Changemobilestep1.class, true);
    }

    void onShakeLister(boolean pCheck) {

    }
}
