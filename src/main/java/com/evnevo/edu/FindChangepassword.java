/*
 * Sets a new password for the mobile number passed in the "mobile" intent extra, without asking
 * for the old password. Each of the two fields has its own CodeTextWatch, and the finish button is
 * enabled only while both fields hold text. A click trims both inputs and requires at least six
 * characters, then calls forgetPassword only when MStringUtils.passCheck accepts the pair. On
 * success, the app shows a toast and opens the login screen.
 */
package com.evnevo.edu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

public class FindChangepassword extends JBaseHeaderActivity{
    @BindView(R.id.finished_step) TextView finished_step;
    @BindView(R.id.new_pass) EditText new_pass;
    @BindView(R.id.comfirm_pass) EditText comfirm_pass;
    private String mobile;
    private String password;
    @OnClick(R.id.finished_step) void finishedChange(){
        // Trimming ignores leading and trailing spaces, so "  abc123 " is checked and sent as
        // "abc123", which is six characters.
        password = new_pass.getText().toString().trim();
        String comfirm = comfirm_pass.getText().toString().trim();
        // Length is checked before the confirm value, so a five-character password shows the
        // length message whatever the confirm field holds.
        if (password.length()<6){
            JToastUtils.show(getString(R.string.password_length));
        } else if (MStringUtils.passCheck(password,comfirm)){
            updatePassword();
        }else{
            JToastUtils.show(getString(R.string.newPassword_identical));
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.findchangepassword;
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
        setTitle(getString(R.string.change_pwd));
        // getStringExtra returns null when the extra is absent, and that null would be passed to
        // forgetPassword unchanged.
        mobile = this.getIntent().getStringExtra("mobile");
        // Each field gets its own watcher instance, but both run the same check on both fields.
        new_pass.addTextChangedListener(new CodeTextWatch());
        comfirm_pass.addTextChangedListener(new CodeTextWatch());
    }

    private void updatePassword(){
        // The mobile number comes from the intent and the password from finishedChange, which must
        // run first to set it.
        JRetrofitHelper.forgetPassword(mobile,password)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this,"操作失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                               @Override
                               public void call(JSimpleResultBean simpleResultBean) {
                                    JToastUtils.show(getString(R.string.changePassSuccess));
                                    UIHelper.jump(FindChangepassword.this,LoginActivity.class);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
        );
    }

    class CodeTextWatch implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // s is the text of whichever field changed, so the button is enabled exactly when both
            // fields are non-empty.
            if (TextUtils.isEmpty(s)||TextUtils.isEmpty(new_pass.getText())||TextUtils.isEmpty(comfirm_pass.getText())){
                finished_step.setEnabled(false);
            }else{
                finished_step.setEnabled(true);
            }
        }
    }

}
