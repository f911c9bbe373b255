/*
 * Changes the password of the logged-in user. The user fills in three fields: the old password,
 * the new password and the new password again. The activity watches all three fields and enables
 * the confirm button only while all three hold text. A click runs a chain of checks, and only an
 * input that passes all of them is sent to updatePassword. On success, the new password is saved
 * locally for either the Fa user or the plain user, and the screen closes.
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
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action1;

public class Changepassword extends JBaseHeaderActivity implements TextWatcher {

    private EditText change_original_password;

    private EditText change_newpassword;

    private EditText change_enter_password_again;

    @BindView(R.id.tv_is_enabled) TextView isEnable;

    private String original_password;
    private String new_password;

    @OnClick(R.id.tv_is_enabled)
    void setPwd() {
        // Both values are kept in fields because updatePassword and its success callback read them
        // after this method returns.
        original_password = change_original_password.getText().toString();
        new_password = change_newpassword.getText().toString();
        String sure_password = change_enter_password_again.getText().toString();
        // The space check runs before every other rule. It clears only the new and confirm fields,
        // so an input such as "abc 123" empties both of them but keeps the old password.
        if (new_password.contains(" ")){
            JToastUtils.show("密码包含非法字符空格，请重新输入");
            change_newpassword.setText("");
            change_enter_password_again.setText("");
            return;
        }
        // The first rule that fails shows its message and stops. For example, "abc12" typed twice
        // fails the length rule, "abc123" then "abc124" fails the match rule, and a new password
        // equal to the old one fails the last rule.
        if (original_password.isEmpty()){
            JToastUtils.show(getString(R.string.original_password_isEmpty));
        }else if (new_password.isEmpty()){
            JToastUtils.show(getString(R.string.new_password_isEmpty));
        }else if (sure_password.isEmpty()){
            JToastUtils.show(getString(R.string.again_password_isEmpty));
        }else if (new_password.length()<6){
            JToastUtils.show(getString(R.string.password_length));
        }else if (!new_password.equals(sure_password)){
            JToastUtils.show(getString(R.string.newPassword_identical));
        }else if (original_password.equals(new_password)){
            JToastUtils.show(getString(R.string.oldPassword_identical));
        }else{
            updatePassword();
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.changepassword;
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
        change_original_password = (EditText) findViewById(R.id.change_original_password);
        change_newpassword = (EditText) findViewById(R.id.change_newpassword);
        change_enter_password_again = (EditText) findViewById(R.id.change_enter_password_again);
        // All three fields have the watcher, so the button state changes while any of them is
        // edited.
        change_original_password.addTextChangedListener(this);
        change_newpassword.addTextChangedListener(this);
        change_enter_password_again.addTextChangedListener(this);
        isEnable.setText("确认修改");
    }

    private void updatePassword(){
        // The old and new values come from the fields set in setPwd. The user id is not passed
        // here.
        JRetrofitHelper.updatePassword(original_password,new_password)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "密码修改失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                               @Override
                               public void call(JSimpleResultBean simpleResultBean) {
                                   JToastUtils.show(getString(R.string.changePassSuccess));
                                   // If a Fa user is present, its stored password is updated.
                                   // Otherwise the plain user's stored password is updated, never
                                   // both.
                                   if (RoleUtils.getFaUser() != null) {
                                       RoleUtils.setFaPassword(new_password);
                                   }else{
                                       RoleUtils.setPassword(new_password);
                                   }
                                   // The screen closes only on success. The error callback is
                                   // empty, so after a failure the fields keep their contents.
                                   finish();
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
        // s is always the text of one of the three watched fields, so the button is enabled
        // exactly when all three are non-empty.
        if (TextUtils.isEmpty(s)||TextUtils.isEmpty(change_enter_password_again.getText())
                ||TextUtils.isEmpty(change_original_password.getText())
                ||TextUtils.isEmpty(change_newpassword.getText())){
            isEnable.setEnabled(false);
        }else{
            isEnable.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
