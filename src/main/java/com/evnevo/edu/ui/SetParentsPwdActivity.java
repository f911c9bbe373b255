/*
 * Lets a guardian enter a password of at least four characters and either set it or, when the
 * screen was opened with a non-empty "parent_forget_pwd" extra, reset a forgotten one. The Done
 * key and the confirm button both run onViewClicked, which hides the keyboard, checks the length
 * and starts one of two requests. Each request shows a loading dialog once it is subscribed and
 * dismisses it on success or failure. Setting a password updates the cached has-password flag and
 * opens the parents management screen, while a reset just closes this screen.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetParentsHasPwdBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.PayPsdInputView;

import rx.functions.Action0;
import rx.functions.Action1;

public class SetParentsPwdActivity extends JBaseHeaderActivity {
    @BindView(R.id.psd_set_input)
    PayPsdInputView mSetInput;
    /**
     * A null or empty value selects the set-password request, and any other value selects the
     * reset request.
     */
    private String mFromWhere;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_set_parents_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mFromWhere = getIntent().getStringExtra("parent_forget_pwd");
        mSetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME Done, or a hardware Enter key-down, submits the same way the button does.
                // Returning true consumes the event, and any other action falls through to the
                // default handling.
                if ((actionId == EditorInfo.IME_ACTION_DONE)
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_set_pwd_center)
    public void onViewClicked() {
        JSystemUtils.hideSoftwareKeyboard(this);
        final String pwd = mSetInput.getPasswordString();
        // At least four characters are required. For example, "123" only shows a toast, while
        // "1234" is submitted.
        if (pwd.length() > 3) {
            // The dialog is created here but shown only from doOnSubscribe, so it appears once the
            // request actually starts.
            final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
            if (TextUtils.isEmpty(mFromWhere)) {
                JRetrofitHelper.fetchUpdateGuardianPassword("", pwd)
                        .compose(JRxUtils.rxRetrofitHelper(this, "设置密码失败"))
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                dialog.show();
                            }
                        })
                        .subscribe(new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                // The cached has-password record is flipped from 0 to 1 and saved
                                // back, so later reads of that cache see a password as set. A
                                // missing record is left alone.
                                GetParentsHasPwdBean getParentsHasPwdBean = JDBUtils.get(JDBUtils.getGuardianPassword(), GetParentsHasPwdBean.class);
                                if (getParentsHasPwdBean != null && getParentsHasPwdBean.getData().getHasGuardianPassword() == 0) {
                                    getParentsHasPwdBean.getData().setHasGuardianPassword(1);
                                    JDBUtils.save(JDBUtils.getGuardianPassword(), getParentsHasPwdBean);
                                }
                                dialog.dismiss();
                                // Finishing after starting the management screen keeps this screen
                                // out of the back stack.
                                startActivity(new Intent(SetParentsPwdActivity.this, ParentsManageActivity.class));
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the code only closes the dialog, which leaves this
                                // screen open so the user can try again.
                                dialog.dismiss();
                            }
                        });
            } else {
                JRetrofitHelper.fetchForgetGuardianPassWord(pwd)
                        .compose(JRxUtils.rxRetrofitHelper(this, "重置密码失败"))
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                dialog.show();
                            }
                        })
                        .subscribe(new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                // A reset updates no cached flag and opens no new screen; it only
                                // returns to the previous one.
                                dialog.dismiss();
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dialog.dismiss();
                            }
                        });
            }
        } else {
            JToastUtils.show("请输入密码");
        }
    }
}
