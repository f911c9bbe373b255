/*
 * Lets the user bind a card by entering its number and an optional IMEI, then sending both to the
 * server. BindCardActivity_ViewBinding wires the views: each edit to the card-number field calls
 * textChange, and clicks reach submitBind, onScanClick and onHelpClick. Scanning asks the camera
 * permission helper first and continues in onGrantResult, while an OK result for request code 161
 * fills the IMEI field. A successful bind marks this screen's result OK and then picks the next
 * screen from the card state in the reply.
 */
package com.evnevo.edu.ui.metrocard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.BindCardResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.qr_scan.QRScanActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action1;

public class BindCardActivity extends JBaseHeaderActivity implements CameraPermissionCompatUtils.OnCameraPermissionListener {
    EditText cardEt;
    EditText imeiEt;
    TextView btnSubmit;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_bindcard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("绑定校园卡");
    }

    /**
     * Runs on every card-number edit, so submit is enabled only while the field holds at least one
     * character.
     */
    void textChange(CharSequence cs) {
        if (cs.length() <= 0) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for code 101 closes this screen and passes OK on to its caller; for code
        // 161 the "data" extra fills the IMEI field, and a null intent leaves the field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 161) {
            if (data != null) {
                imeiEt.setText(data.getStringExtra("data"));
            }
        }
    }

    void onRFIDQuedtionClick() {

    }

    void onHelpClick() {

        Intent intent = new Intent();
        intent.setClass(this, JWebViewActivity.class);
        intent.putExtra("url", "https://mapi.example/Api/ContactUs/index.html");
        startActivity(intent);
    }

    void onScanClick() {
        CameraPermissionCompatUtils.checkCameraPermission(BindCardActivity.this, this);
    }


    void submitBind() {
        // Only the card number is required; when it is empty a toast is shown and no request is
        // made.
        if (TextUtils.isEmpty(cardEt.getText().toString())) {
            JToastUtils.show("请输入卡号");
            return;
        }

        // An empty IMEI field is sent as an empty string rather than read from the field.
        JRetrofitHelper.bindCard(cardEt.getText().toString(), TextUtils.isEmpty(imeiEt.getText()) ? "" : imeiEt.getText().toString())
                .compose(JRxUtils.<BindCardResultBean>rxRetrofitHelper(BindCardActivity.this, "绑定失败"))
                .subscribe(new Action1<BindCardResultBean>() {
                    @Override
                    public void call(BindCardResultBean bindCardResultBean) {
                        JToastUtils.show("绑定成功");
                        btnSubmit.setText("已绑定");
                        btnSubmit.setEnabled(false);
                        // Set before the state branch, so a caller that started this screen
                        // through launch(fragment, true) sees OK on every success path.
                        setResult(Activity.RESULT_OK);
                        if (bindCardResultBean.getData() != null) {
                            // State 1 opens ToBeOpenActivity and keeps this screen open with its
                            // button disabled; state 2 opens MetroCardInfoActivity and closes this
                            // screen; any other state, or no data, just closes it.
                            if (bindCardResultBean.getData().getOneCardState() == 1) {
                                ToBeOpenActivity.launch(BindCardActivity.this, true, true);
                            } else if (bindCardResultBean.getData().getOneCardState() == 2) {
                                MetroCardInfoActivity.launch(BindCardActivity.this, false);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * With startResult true the fragment starts this screen for request code 159, so the result
     * set after a bind reaches that fragment; otherwise no result is delivered.
     */
    public static void launch(Fragment fragment, boolean startResult) {
        Intent intent = new Intent(fragment.getActivity(), BindCardActivity.class);
        if (startResult) {
            fragment.startActivityForResult(intent, 159);
        } else {
            fragment.startActivity(intent);
        }

    }

    @Override
    public void onGrantResult(boolean isGranted) {
        // A denied permission only shows a toast and the scanner is not opened.
        if (isGranted) {
            QRScanActivity.launch(this, true, false);
        } else {
            JToastUtils.show("无法获取相机数据，请允许使用相机后重试");
        }
    }
}
