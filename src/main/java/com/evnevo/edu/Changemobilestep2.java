/*
 * Second step of changing the mobile number. The user enters a new number, requests a verification
 * code for it and submits that code. On success, every activity is finished and the login screen
 * is opened. Three shared pieces control the buttons: a 60-second TimeCount that disables the code
 * button and shows the seconds left, textWatcher on the phone field, which enables the code button
 * only for a valid number while the button shows its idle label, and CodeTextChanger on the code
 * field, which enables submit while both fields hold text. The mobile, verificationCode and userId
 * fields carry values between the click handlers and the request callbacks.
 */
package com.evnevo.edu;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MVerificationResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

public class Changemobilestep2 extends JBaseHeaderActivity {
    private static final String TAG = "Changemobilestep2";
    @BindView(R.id.tv_is_enabled) TextView isEnable;
    String mobile;
    TimeCount timeCount;
    private EditText edit_new_cell_phone;//新手机号
    private EditText chang_input_code;//输入验证码
    private TextView verification_code;//获取验证码
    PopupWindow popupWindow;
    String verificationCode;
    String userId;

    @OnClick(R.id.tv_is_enabled)
    void setUp(){
        // The trimmed code is kept in a field because updateLoginName reads verificationCode
        // instead of taking it as a parameter, so it must be set before that call.
        verificationCode = chang_input_code.getText().toString().trim();
        // The phone number is not trimmed here, while the code is. The number must also pass
        // isMobileNO before any request is sent.
        if (verificationCode.isEmpty() || edit_new_cell_phone.getText().toString().isEmpty()){
            JToastUtils.show("手机号码和验证码不能为空");
        }else{
            if (JPatternUtils.isMobileNO(edit_new_cell_phone.getText().toString())) {
                updateLoginName(edit_new_cell_phone.getText().toString()); //更新登录名
            } else {
                JToastUtils.show("请输入正确的手机号码");
            }
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.changemobilestep2;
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

    private void initUI(){
        // The total is 60,000 ms and it ticks every 1,000 ms. A tick with 45,300 ms left shows
        // "45s".
        timeCount = new TimeCount(60*1000, 1000);
        setTitle(getResources().getString(R.string.change_mobile));
        edit_new_cell_phone = (EditText) findViewById(R.id.edit_new_cell_phone);
        chang_input_code = (EditText) findViewById(R.id.chang_input_code);
        // The two fields get different watchers. The code field drives the submit button, and the
        // phone field drives the code button.
        chang_input_code.addTextChangedListener(new CodeTextChanger());
        edit_new_cell_phone.addTextChangedListener(textWatcher);
        verification_code = (TextView) findViewById(R.id.verification_code);
        // The activity itself handles this click in onClick below. Other view ids fall through to
        // super.onClick.
        verification_code.setOnClickListener(this);
        isEnable.setText("提交");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code:
                mobile = edit_new_cell_phone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    JToastUtils.show(getResources().getString(R.string.findPass_no_mobile));
                } else if (!JPatternUtils.isMobileNO(mobile)) {
                    JToastUtils.show("请输入正确的手机号");
                } else {
                    // The countdown starts before the request, so the button is disabled at once.
                    // If the request fails, its error callback cancels the countdown and restores
                    // the button.
                    timeCount.start();
                    getVerificateCode(mobile);
                }
                break;
            default:
                super.onClick(v);
        }

    }

    private void getVerificateCode(String mobile){
        JRetrofitHelper.getVerificateCode(mobile,"1")
                .compose(JRxUtils.<MVerificationResultBean>rxRetrofitHelper(this, "验证码发送失败"))
                .subscribe(new Action1<MVerificationResultBean>() {
                    @Override
                    public void call(MVerificationResultBean mVerificationResultBean) {
                        JToastUtils.show(getResources().getString(R.string.getVerificateCodeSueedss));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cancelling stops further onTick calls and skips onFinish, so the label
                        // and enabled state are reset here instead, letting the user ask again
                        // right away.
                        timeCount.cancel();
                        verification_code.setText(R.string.getVerificateCode);
                        verification_code.setEnabled(true);
                    }
                });
    }

    private void updateLoginName(String loginName){
        // A non-empty FaUserID takes precedence. The plain user id is used only when FaUserID is
        // empty or null.
        if (TextUtils.isEmpty(RoleUtils.getFaUserID())) {
            userId = RoleUtils.getUserId();
        }else{
            userId = RoleUtils.getFaUserID();
        }
        JRetrofitHelper.updateLoginName(userId,loginName,verificationCode)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "修改失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                               @Override
                               public void call(JSimpleResultBean simpleResultBean) {
                                   JToastUtils.show(getResources().getString(R.string.changePassSuccess));
                                   // Every activity is finished before the jump, so back
                                   // navigation cannot return to screens from before the number
                                   // change.
                                   App.getApp().finishAllActivities();
                                   UIHelper.jump(Changemobilestep2.this, LoginActivity.class, true);

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
                );
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when the label equals this exact text. While the
            // countdown shows "Ns", editing the number keeps the button disabled.
            if(JPatternUtils.isMobileNO(s.toString())&&TextUtils.equals(verification_code.getText().toString(),"获取验证码")){
                verification_code.setEnabled(true);
            }else{
                verification_code.setEnabled(false);
            }
        }
    };

    private class TimeCount extends CountDownTimer {

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verification_code.setText(R.string.getVerificateCode);
            // When the countdown ends, the label is reset, but the button is re-enabled only if
            // the number now typed is valid. Otherwise it stays disabled until the phone watcher
            // enables it.
            if (JPatternUtils.isMobileNO(edit_new_cell_phone.getText().toString())) {
                verification_code.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 9,999 ms left shows "9s".
            verification_code.setText(millisUntilFinished / 1000 + "s");
            verification_code.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from calling onTick or onFinish on this activity's views
        // after it is destroyed.
        timeCount.cancel();
        verification_code.setText(R.string.getVerificateCode);
        verification_code.setEnabled(true);
        super.onDestroy();
    }

    private class CodeTextChanger implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the code field's own text, so this is true whenever either the phone field or
            // the code field is empty. Submit is enabled only when both hold text.
            if(TextUtils.isEmpty(s)||TextUtils.isEmpty(edit_new_cell_phone.getText())||TextUtils.isEmpty(chang_input_code.getText())){
                isEnable.setEnabled(false);
            }else{
                isEnable.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
