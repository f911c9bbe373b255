/*
 * Logs the user in automatically after a password reset, using the name and password passed in the
 * "reset_login_name" and "reset_login_pwd" extras. onCreate starts a five-second TimeCount: its
 * ticks update the countdown label and its finish calls resetLogin. Tapping the login button
 * cancels the timer and calls resetLogin at once. resetLogin runs the account request through two
 * error filters, saves the account and then branches on the number of roles. showDialog and
 * hideDialog keep at most one loading dialog, and onDestroy cancels the timer so no login starts
 * after the screen is gone.
 */
package com.evnevo.edu.ui.reset.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.ChooseIdentityActivity;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 重置成功 界面
 */
public class ResetAccountSuccessActivity extends JBaseHeaderActivity {

    /**
     * Failure message raised when the account reply has error code 2, after the login error dialog
     * has been shown.
     */
    private final static String LOGIN_ERROR = "用户名不存在";
    @BindView(R.id.tv_reset_time)
    TextView tvResetTime;

    private String loginName;
    private String loginPwd;
    private Dialog dgLoading;

    private TimeCount timeCount;

    @Override
    protected int requestLayout() {
        return R.layout.activity_reset_success;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }


    @Override
    protected boolean requestActionBarPadding() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginName = getIntent().getStringExtra("reset_login_name");
        loginPwd = getIntent().getStringExtra("reset_login_pwd");
        // Five seconds in total, with a tick each second.
        timeCount = new TimeCount(5000, 1000);
        timeCount.start();  // 开始计时
    }

    @OnClick(R.id.tv_reset_login)
    public void onViewClicked() {
        // Cancelling first stops onFinish from starting a second login while this one runs.
        timeCount.cancel();
        resetLogin();
    }

    private void resetLogin() {
        showDialog();
        // The user name is stored before the request, so it is kept even if the login fails.
        JSharedPreferenceUtils.setUsername(loginName);
        JRetrofitHelper.fetchAccountInfo(loginName, loginPwd)
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean accountBean) {
                        // Error codes 0 and 2 pass to the next stage. Any other code becomes an
                        // error carrying the reply message, or an unknown-error text when the
                        // message is empty.
                        if (accountBean.getError() == 0 || accountBean.getError() == 2) {
                            return accountBean;
                        } else {
                            throw Exceptions.propagate(new Throwable("请求失败:" + (TextUtils.isEmpty(accountBean.getMessage()) ? "未知错误" : accountBean.getMessage())));
                        }
                    }
                })
                // 处理网络请求错误的情况
                .compose(JRxUtils.rxRetrofitHelper(ResetAccountSuccessActivity.this, "登录失败", ""))
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean accountBean) {
                        // Code 2, let through by the first filter, becomes a failure here after
                        // the shared compose step, with the login error dialog shown first.
                        if (accountBean.getError() == 2) {
                            JDialogUtils.showLoginErrorDialog(ResetAccountSuccessActivity.this);
                            throw Exceptions.propagate(new Throwable(LOGIN_ERROR));
                        } else {
                            return accountBean;
                        }
                    }
                })
                .subscribe(new Action1<AccountBean>() {
                    @Override
                    public void call(AccountBean accountBean) {
                        if (accountBean != null) {
                            //更新数据库
                            JDBUtils.save(JDBUtils.getAccount(), accountBean);
                            JSystemUtils.hideSoftwareKeyboard(ResetAccountSuccessActivity.this);
                            // More than one role opens ChooseIdentityActivity for result 168.
                            // Exactly one role logs in with that role's user and unit IDs, and the
                            // dialog stays up until the terminate callback hides it. No role shows
                            // a toast.
                            if (accountBean.getMutilRoleList().size() > 1) {
                                hideDialog();
                                startActivityForResult(new Intent(ResetAccountSuccessActivity.this,
                                        ChooseIdentityActivity.class), 168);
                            } else if (accountBean.getMutilRoleList().size() == 1) {
                                LoginActivity.login(ResetAccountSuccessActivity.this,
                                        accountBean.getMutilRoleList().get(0).getUserID(), accountBean.getMutilRoleList().get(0).getUnitID(), new LoginActivity.OnLoginTerminateCallback() {
                                            @Override
                                            public void onTerminate() {
                                                hideDialog();
                                            }
                                        });
                            } else {
                                hideDialog();
                                JToastUtils.show("暂无角色用户，请联系管理员！");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure, including the two filter errors, only hides the loading
                        // dialog; the countdown is not restarted.
                        hideDialog();
                    }
                });
    }

    private void showDialog() {
        // A new loading dialog is created only when there is none or the last one is no longer
        // showing, so repeated calls do not stack dialogs.
        if (dgLoading == null || !dgLoading.isShowing()) {
            dgLoading = JDialogUtils.showLoadDialog(this, "正在登陆，请稍后...");
        }
    }

    private void hideDialog() {
        if (dgLoading != null && dgLoading.isShowing()) {
            dgLoading.dismiss();
        }
    }

    private class TimeCount extends CountDownTimer {

        /**
         * 构造函数
         *
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔(多久调用一次onTick)
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时器结束后的回调
            resetLogin();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 每次计时器运作时的回调
            // Integer division truncates, so 4,999 ms remaining shows as 4.
            tvResetTime.setText(millisUntilFinished / 1000 + "S 后自动登录");// 把毫秒转化成秒
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks and the finish callback, which would otherwise call resetLogin on a
        // destroyed activity.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 168:
                // Returning from the identity choice hides the countdown label, whatever the
                // result code.
                tvResetTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
