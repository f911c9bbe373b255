/*
 * Runs the forgot-password screen: the user enters a phone number, asks the server for a
 * verification code, then submits that code, and on success the screen moves to the next password
 * step. The view fields are filled in by Findpassword_ViewBinding, and initUI reads them at once,
 * so they must be bound before onCreate calls it. TimeCount stops repeat code requests for 60
 * seconds by disabling the code button and showing the remaining seconds on it. PhoneTextWatch and
 * CodeTextWatch decide when the two buttons are enabled. Two intent extras select the flow:
 * "parent_forget_pwd" sends the parent case to SetParentsPwdActivity, and "attch" equal to
 * "logoff" sends back and other clicks to LoginActivity.
 */
package com.evnevo.edu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.SetParentsPwdActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.functions.Action1;

/**
 * 忘记密码
 */

public class Findpassword extends JBaseHeaderActivity {
    TextView next_step;
    EditText et_phone, et_code;
    TextView tvfindCode;
    /**
     * Created in initUI. It is cancelled in onDestroy and when a code request fails, so the button
     * is never left disabled after an error.
     */
    private TimeCount time;
    /**
     * Read from et_phone at click time. It is reused by both network calls and passed to
     * FindChangepassword as the "mobile" extra.
     */
    private String mobile;
    private String verCode;
    /**
     * Holds the "parent_forget_pwd" extra. The value "from_parent_forget_pwd" locks the phone
     * field to the parent's number and routes success to SetParentsPwdActivity.
     */
    private String mFromWhere;

    @Override
    protected int requestLayout() {
        return R.layout.findpassworld;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        setTitle(getString(R.string.find_pwd));
        // 60000 ms in total with a tick every 1000 ms. onTick divides with integer truncation, so
        // 45500 ms remaining shows as "45s".
        time = new TimeCount(60000, 1000);
        // The watchers are attached before any setText below. A prefilled 11-character number
        // therefore fires PhoneTextWatch and enables the code button straight away.
        et_phone.addTextChangedListener(new PhoneTextWatch());
        et_code.addTextChangedListener(new CodeTextWatch());
        // The "user" extra is copied in only if it passes the mobile pattern check. setSelection
        // then puts the cursor after the last character.
        if (JPatternUtils.isMobileNO(getIntent().getStringExtra("user"))) {
            et_phone.setText(getIntent().getStringExtra("user"));
            et_phone.setSelection(et_phone.getText().length());
        }
        tvfindCode.setOnClickListener(this);
        next_step.setOnClickListener(this);

        mFromWhere = getIntent().getStringExtra("parent_forget_pwd");

        // In the parent flow this runs after the "user" prefill, so it replaces any prefilled
        // number. Making the field non-focusable stops the user from editing the number.
        if (TextUtils.equals(mFromWhere, "from_parent_forget_pwd")) {
            //说明是从家长设置密码进来的 手机号  输入的是家长的号码
            et_phone.setText(RoleUtils.getFaMobile());  //家长的手机号
            et_phone.setFocusable(false);
            et_phone.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Checks run in this order: empty, shorter than 11 characters, then failing the
            // pattern. The timer starts before the request so the button disables at once; the
            // failure callback in getVerificateCode undoes this.
            case R.id.findpass_verification_code:
                mobile = et_phone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    JToastUtils.show(getString(R.string.findPass_no_mobile));
                } else if (mobile.length() < 11) {
                    JToastUtils.show(getString(R.string.findPass_short_mobile));
                } else if (!JPatternUtils.isMobileNO(mobile)) {
                    JToastUtils.show("请输入正确的手机号");
                } else {
                    time.start();
                    getVerificateCode();
                }
                break;
            // Only checks that both fields are non-empty. Whether the code is correct is decided
            // by the server in verificate.
            case R.id.next_step:
                verCode = et_code.getText().toString();
                mobile = et_phone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    JToastUtils.show(getString(R.string.findPass_no_mobile));
                } else if (TextUtils.isEmpty(verCode)) {
                    JToastUtils.show(getString(R.string.findPass_no_code));
                } else {
                    verificate();
                }
                break;
            // Any other clicked view lands here. In logoff mode it opens LoginActivity and
            // finishes this screen, matching onBackPressed, instead of the base class handling.
            default:
                if(TextUtils.equals(getIntent().getStringExtra("attch"),"logoff")){
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    super.onClick(v);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same logoff check as the default branch of onClick, so a back press and a header click
        // both go to the login screen.
        if(TextUtils.equals(getIntent().getStringExtra("attch"),"logoff")){
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 验证验证码
     */
    private void verificate() {

        // In the parent flow, success finishes this screen. Otherwise this screen stays on the
        // back stack and the number goes forward as an extra.
        JRetrofitHelper.verificate(mobile, verCode)
                .compose(JRxUtils.rxRetrofitHelper(this, "操作失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        if (TextUtils.equals(mFromWhere, "from_parent_forget_pwd")) {
                            Intent intent = new Intent(Findpassword.this, SetParentsPwdActivity.class);
                            intent.putExtra("parent_forget_pwd", "from_parent_forget_pwd");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(Findpassword.this, FindChangepassword.class);
                            intent.putExtra("mobile", mobile);
                            startActivity(intent);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onTick and onFinish from touching tvfindCode after the activity is
        // destroyed.
        time.cancel();
        tvfindCode.setText(R.string.getVerificateCode);
        tvfindCode.setEnabled(true);
        super.onDestroy();
    }

    /**
     * 获取验证码倒计时60秒，一分钟后才能再获取验证码
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长和每次回调onTick(long millisUntilFinished)的间隔
        }

        @Override
        public void onFinish() {
            // The button is re-enabled only if the field still holds a valid number. Otherwise it
            // stays disabled until PhoneTextWatch sees 11 characters.
            tvfindCode.setText(R.string.getVerificateCode);
            if (JPatternUtils.isMobileNO(et_phone.getText().toString())) {
                tvfindCode.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick overrides PhoneTextWatch, which may have enabled the button
            // during the countdown, within about one second.
            tvfindCode.setEnabled(false);
            tvfindCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificateCode() {
        // On failure the countdown is cancelled and the button is restored, so the user can retry
        // at once instead of waiting 60 seconds.
        JRetrofitHelper.getVerificateCode(mobile, "0")
                .compose(JRxUtils.rxRetrofitHelper(this, "验证码获取失败"))
                .subscribe(new Action1<MVerificationResultBean>() {// 获取验证码成功
                    @Override
                    public void call(MVerificationResultBean bean) {
                        JToastUtils.show(getString(R.string.getVerificateCodeSueedss));
                    }
                }, new Action1<Throwable>() {// 获取验证码失败
                    @Override
                    public void call(Throwable throwable) {
                        time.cancel();
                        tvfindCode.setText(R.string.getVerificateCode);
                        tvfindCode.setEnabled(true);
                    }
                });
    }

    private class PhoneTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabled only at exactly 11 characters. Length 10 or 12 disables the button, even
            // while a countdown is not running.
            if (s.length() == 11) {
                tvfindCode.setEnabled(true);
            } else {
                tvfindCode.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors CodeTextWatch: next_step is enabled only while both the phone and code
            // fields are non-empty, whichever field changed.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_code.getText())) {
                next_step.setEnabled(true);
            } else {
                next_step.setEnabled(false);
            }
        }
    }

    private class CodeTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone.getText())) {
                next_step.setEnabled(true);
            } else {
                next_step.setEnabled(false);
            }
        }
    }

}
