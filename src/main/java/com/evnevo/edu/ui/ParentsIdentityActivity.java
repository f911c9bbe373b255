/*
 * Guardian verification screen: it shows the guardian's portrait, name and phone number, takes a
 * password in a PayPsdInputView, and checks it with the server before opening parent management.
 * Both the keyboard Done/Enter action and the confirm button lead to gotoParentsManage, while the
 * forgot-password link opens Findpassword. The annotated view fields are filled by
 * ParentsIdentityActivity_ViewBinding.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevo.edu.Findpassword;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.PayPsdInputView;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 监护人认证
 */

public class ParentsIdentityActivity extends JBaseHeaderActivity {

    @BindView(R.id.psd_input)
    PayPsdInputView mInput;
    @BindView(R.id.iv_parent_head)
    ImageView       mParentHead;
    @BindView(R.id.tv_parent_phone)
    TextView        mParentPhone;
    @BindView(R.id.tv_parent_name)
    TextView        mParentName;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_parents_identity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String FaMobile = RoleUtils.getFaMobile();  // 获取家长号码

        RedPointUtils.setPortrait(this, RoleUtils.getPhotoLarge(), RoleUtils.getEmpName(), mParentHead, mParentName);  // 设置头像

        // Only a number that passes the mobile check is masked; any value that fails the check is
        // shown unchanged.
        if (JPatternUtils.isMobileNO(FaMobile)) { // 家长手机号码
            mParentPhone.setText(JPatternUtils.setHideMobile(FaMobile));
        } else {
            mParentPhone.setText(FaMobile);
        }

        // 软键盘回车键盘事件
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter-key branch is guarded by
                // the null check. A hardware Enter counts only on key-down, so one press submits
                // only once. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((event != null && event.getAction() == KeyEvent.ACTION_DOWN) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    gotoParentsManage();
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.btn_psg_center, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        // Both bound views share this handler and are told apart by their id.
        switch (view.getId()) {
            case R.id.tv_forget_pwd:  // 忘记密码
                Intent intent = new Intent();
                intent.setClass(this, Findpassword.class);
                intent.putExtra("parent_forget_pwd", "from_parent_forget_pwd"); // 标记忘记密码来源
                startActivity(intent);
                break;
            case R.id.btn_psg_center:   // 进入家长管理
                gotoParentsManage();
                break;
        }
    }

    /**
     * 校验监护人密码，成功进入家长管理，失败清空输入
     */
    private void gotoParentsManage() {
        JSystemUtils.hideSoftwareKeyboard(this);
        String psg = mInput.getPasswordString();
        // At least four characters are required. For example, "123" only shows the toast, while
        // "1234" is sent to the server.
        if (psg.length() > 3) {
            final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
            JRetrofitHelper.fetchCheckGuardianPassword(psg)
                    .compose(JRxUtils.rxRetrofitHelper(this, "验证失败"))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            dialog.show();
                        }
                    })
                    .subscribe(new Action1<JRetrofitBaseBean>() {
                        @Override
                        public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                            dialog.dismiss();
                            startActivity(new Intent(ParentsIdentityActivity.this, ParentsManageActivity.class));   // 进入家长管理
                            // Finishing removes this screen from the back stack, so pressing Back
                            // in parent management does not return to the password prompt.
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dialog.dismiss();
                            // A failed check clears the input so the guardian can retype it; no
                            // navigation happens.
                            mInput.setEmpty();
                        }
                    });
        } else {
            JToastUtils.show("请输入密码");
        }
    }
}
