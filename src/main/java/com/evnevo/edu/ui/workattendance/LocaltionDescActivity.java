/*
 * Shows the attendance location description, and its feedback button loads the list of attendance
 * reviewers. If no reviewer comes back, it shows the contact-us dialog; otherwise it opens
 * WorkAttendanceApplyActivity with that list. The TimeDatasBean read from the "data" parcelable
 * extra in onCreate is forwarded as is to the apply screen.
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Dialog;
import android.os.Bundle;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.WorkAttendanceConfigBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import rx.functions.Action1;

public class LocaltionDescActivity extends JBaseHeaderActivity {
    /**
     * Read from the "data" extra in onCreate; it stays null if the caller supplied none, and that
     * null is what gets forwarded.
     */
    WorkAttendanceConfigBean.DataBean.TimeDatasBean timeDatasBean;
    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_localtion_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeDatasBean = getIntent().getParcelableExtra("data");
    }

    void onFeedBackClick() {
        // Bound to R.id.feedback by the view binding; each accepted tap starts a new request with
        // its own loading dialog.
        getAttAdminUserList(timeDatasBean);
    }

    /**获取考勤审核人列表*/
    private void getAttAdminUserList(WorkAttendanceConfigBean.DataBean.TimeDatasBean item) {
        // The dialog is dismissed in both the success and the error callback, so it closes whether
        // the request succeeds or fails.
        Dialog loadingDialog = JDialogUtils.showLoadDialog(this, "");
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<AttAdminUserListBean>() {
                    @Override
                    public void call(AttAdminUserListBean attAdminUserListBean) {
                        loadingDialog.dismiss();
                        // A null list and an empty list are handled alike: both lead to the
                        // contact-us dialog instead of the apply screen.
                        if (attAdminUserListBean.getUserList() == null || attAdminUserListBean.getUserList().size() <= 0) {
                            JDialogUtils.showContactUsDialog(LocaltionDescActivity.this);
                        }else {
                            // Passes the item and the whole reviewer bean on, with 0, false and an
                            // empty string for the remaining launch parameters.
                            WorkAttendanceApplyActivity.launch(LocaltionDescActivity.this, item, attAdminUserListBean, 0, false, "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged at info level; apart from closing the dialog,
                        // nothing here is shown to the user.
                        loadingDialog.dismiss();
                        JLogUtils.i(LocaltionDescActivity.class.getSimpleName(), "获取审核人列表失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }
}
