/*
 * Confirms a QR-code login. The screen is shown without its usual header. Accredit sends the
 * intent's login code to the server, shows a success toast and closes; cancel just closes.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action1;

public class MAccreditActivity extends JBaseHeaderActivity {
    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }



    private void accredit(){
        String loginCode = getIntent().getStringExtra("loginCode");
        // A null or empty code never reaches the server; a failure toast is shown and the screen
        // closes.
        if (TextUtils.isEmpty(loginCode)){
            JToastUtils.show(getString(R.string.fail_accredit));
            finish();
            return;
        }
        JRetrofitHelper.qRLoginAuthorize(loginCode)
                .compose(JRxUtils.rxRetrofitHelper(this,"授权失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean result) {
                        JToastUtils.show("登录成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initUI() {
        setTitle("");
        // Title, action bar and status bar are made fully transparent and the navigation icon is
        // removed, so the layout shows without the usual header.
        setActionBarBackgroundAlpha(0f);
        setStatusBarBackgroundAlpha(0);
        clearNavigationIcon();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_accredit;
    }


    void onAccredit(){
        accredit();
    }

    void onCancel(){
        finish();
    }

}
