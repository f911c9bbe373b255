/*
 * Lets the user edit the start and end of an electric-fence alert period and save it. The original
 * record arrives in the launch intent or saved state and is copied into a working record; the two
 * date rows open a picker that writes into the copy after checking that start stays before end.
 * submit validates the copy, closes without a request if it still equals the original, and
 * otherwise saves it through JRetrofitHelper and returns it as the activity result.
 */
package com.evnevo.edu.ui.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action1;

public class ElectricFenceAlertsSettingsActivity extends JBaseHeaderActivity {
    TextView tvStartDate;
    TextView tvEndDate;

    /**
     * oldData is the record as received and is what gets saved across recreation; newData is the
     * editable copy that the pickers change and submit sends, and the two are compared to detect
     * edits.
     */
    private StudentLocationBean.DataBean oldData, newData;

    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_electric_fence_alerts_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarBackgroundAlpha(0f);
        setActionBarBackgroundAlpha(0f);
        // A fresh launch reads the record from the intent extra set by launch; a recreated
        // activity reads the copy written in onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            oldData = getIntent().getParcelableExtra("data");
        } else {
            oldData = savedInstanceState.getParcelable("data");
        }
        // The field-by-field copy gives newData its own object, so picker edits never alter
        // oldData and submit's equals check can tell whether anything changed; only the listed
        // fields are carried over.
        newData = new StudentLocationBean.DataBean();
        newData.setLongitude(oldData.getLongitude());
        newData.setLatitude(oldData.getLatitude());
        newData.setFenceLongitude(oldData.getFenceLongitude());
        newData.setFenceLatitude(oldData.getFenceLatitude());
        newData.setFenceRadius(oldData.getFenceRadius());
        newData.setMobile(oldData.getMobile());
        newData.setTeacherName(oldData.getTeacherName());
        newData.setAlarmStartDate(oldData.getAlarmStartDate());
        newData.setAlarmStartTime(oldData.getAlarmStartTime());
        newData.setAlarmEndDate(oldData.getAlarmEndDate());
        newData.setAlarmEndTime(oldData.getAlarmEndTime());
        // Date and time are joined with one space, the same shape the picker writes back: a
        // yyyy-MM-dd part and an HH:mm part.
        tvStartDate.setText(YTimeUtils.getElectricFenceAlertDateStr(newData.getAlarmStartDate() + " " + newData.getAlarmStartTime()));
        tvEndDate.setText(YTimeUtils.getElectricFenceAlertDateStr(newData.getAlarmEndDate() + " " + newData.getAlarmEndTime()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", oldData);
    }

    /**
     * Serves both date rows: the clicked view's id decides whether the start or the end is edited.
     * Both current bounds are read before the picker opens and may be null, in which case the
     * opposite bound is not enforced.
     */
    void showDateSettingsDialog(View view) {
        final boolean isSetStartDate = view.getId() == R.id.ll_start_date;
        final Calendar startDate = YTimeUtils.getElectricFenceAlertDateCalendar(newData.getAlarmStartDate() + " " + newData.getAlarmStartTime());
        final Calendar endDate = YTimeUtils.getElectricFenceAlertDateCalendar(newData.getAlarmEndDate() + " " + newData.getAlarmEndTime());
        // The picker shows year through minute without seconds, limits the range to end at the
        // current end when editing the start or to begin at the current start when editing the
        // end, and closes on an outside tap.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatting and then splitting on the single space yields two parts: index 0 is
                // yyyy-MM-dd and index 1 is HH:mm.
                String[] dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date).split(" ");
                if (isSetStartDate) {
                    // Equal times are rejected: with the end at 18:00, picking 18:00 for the start
                    // shows the toast and keeps the old start.
                    if ((endDate != null && date.getTime() >= endDate.getTimeInMillis())) {
                        JToastUtils.show("开始时间必须小于结束时间");
                    } else {
                        newData.setAlarmStartDate(dateStr[0]);
                        newData.setAlarmStartTime(dateStr[1]);
                        tvStartDate.setText(YTimeUtils.getElectricFenceAlertDateStr(newData.getAlarmStartDate() + " " + newData.getAlarmStartTime()));
                    }
                } else {
                    if ((startDate != null && date.getTime() <= startDate.getTimeInMillis())) {
                        JToastUtils.show("结束时间必须大于开始时间");
                    } else {
                        newData.setAlarmEndDate(dateStr[0]);
                        newData.setAlarmEndTime(dateStr[1]);
                        tvEndDate.setText(YTimeUtils.getElectricFenceAlertDateStr(newData.getAlarmEndDate() + " " + newData.getAlarmEndTime()));
                    }
                }
            }
        })
                .setRangDate(isSetStartDate ? null : startDate, isSetStartDate ? endDate : null)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setOutSideCancelable(true)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isDialog(false)
                .build();
        if (isSetStartDate) {
            pvTime.setDate(startDate);
        } else {
            pvTime.setDate(endDate);
        }
        pvTime.show();
    }

    void submit() {
        // Checks run in order: missing start first, then missing end, then an unchanged record,
        // which finishes without setting a result.
        if (TextUtils.isEmpty(newData.getAlarmStartDate()) || TextUtils.isEmpty(newData.getAlarmStartTime())) {
            JToastUtils.show("请先设置开始时间！");
        } else if (TextUtils.isEmpty(newData.getAlarmEndDate()) || TextUtils.isEmpty(newData.getAlarmEndTime())) {
            JToastUtils.show("请先设置结束时间！");
        } else if (oldData.equals(newData)) {
            finish();
        } else {
            // The loading dialog is closed in both the success and the error callback.
            final Dialog loadingDialog = JDialogUtils.showLoadDialog(this, "正在设置，请稍后...");
            JRetrofitHelper.fetchSaveElectricFenceAlertsDate(newData).compose(JRxUtils.rxRetrofitHelper(this, "时间设置失败，请重试！"))
                    .subscribe(new Action1<JRetrofitBaseBean>() {
                        @Override
                        public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                            loadingDialog.dismiss();
                            // The saved copy goes back with RESULT_OK under the same "data" key
                            // that launch uses, for the caller's onActivityResult.
                            Intent data = new Intent();
                            data.putExtra("data", newData);
                            ElectricFenceAlertsSettingsActivity.this.setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Starts the screen for a result; requestCode is what the caller later sees alongside the
     * returned data.
     */
    public static void launch(Activity activity, StudentLocationBean.DataBean dataBean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ElectricFenceAlertsSettingsActivity.class);
        intent.putExtra("data", dataBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
