/*
 * First step of changing the account's mobile number. The user re-enters the login password, and
 * the app checks it by fetching account info for the stored username with that password. If the
 * fetch succeeds, the app jumps to Changemobilestep2. The activity is also its own TextWatcher on
 * the password field, so the "next" view is enabled only while that field holds text.
 */
package com.evnevo.edu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

public class Changemobilestep1 extends JBaseHeaderActivity implements TextWatcher{

    @BindView(R.id.changmobilepassword) EditText changmobile_password;
    @BindView(R.id.tv_is_enabled) TextView isEnabled;

    @OnClick(R.id.tv_is_enabled)
    void next() {
        String changepass = changmobile_password.getText().toString();
            // The text is not trimmed, so a password made only of spaces passes this check and is
            // sent to the server.
            if (changepass.isEmpty()) {
                JToastUtils.show("登录密码不能为空");
            } else {
                    login(changepass);
            }
    }

    @Override
    protected int requestLayout() {
        return R.layout.changemobilestep1;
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
        setTitle(getString(R.string.change_mobile));
        isEnabled.setText("下一步");
        changmobile_password.addTextChangedListener(this);
    }

    private void login(String password){
        // Only a successful fetch moves on. The error callback below does nothing, so on failure
        // the user stays on this screen.
        JRetrofitHelper.fetchAccountInfo(RoleUtils.getUsername(),password)//登录密码验证
                .compose(JRxUtils.<AccountBean>rxRetrofitHelper(this, "登录失败"))
                .subscribe(new Action1<AccountBean>() {
                               @Override
                               public void call(AccountBean accountBean) {
                                   UIHelper.jump(Changemobilestep1.this, Changemobilestep2.class, true);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {

                               }
                           }
                );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the text of the only watched field, so both checks test the same value. The button
        // is enabled exactly when the password field is non-empty.
        if(TextUtils.isEmpty(s)||TextUtils.isEmpty(changmobile_password.getText())){
            isEnabled.setEnabled(false);
        }else{
            isEnabled.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
