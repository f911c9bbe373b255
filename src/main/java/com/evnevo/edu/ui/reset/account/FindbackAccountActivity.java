/*
 * Lets a user pick how to recover an account: the parent option opens ResetAccountActivity, while
 * the teacher and education options both fetch customer-service contact data and show a dialog of
 * contact methods. FindbackAccountActivity_ViewBinding wires the layout's buttons to onParent,
 * onTeacher and onEducatio. In the dialog, the phone button hands the number to UIHelper, the QQ
 * button passes the QQ number and type to startQQ, and the WeChat button opens a fixed page in
 * JWebViewActivity. Each of these choices dismisses the dialog. startQQ uses either an intent URI
 * with fallbacks or the Tencent SDK, depending on the type flag.
 */
package com.evnevo.edu.ui.reset.account;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.reset.account.bean.CustomerServiceDataBean;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action1;

public class FindbackAccountActivity extends JBaseHeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回帐号");
    }

    /**
     * Starts the reset flow with key_word set to 1 for ResetAccountActivity to read; this activity
     * is not finished, so it stays on the back stack.
     */
    void onParent() {
        Intent intent = new Intent();
        intent.setClass(this, ResetAccountActivity.class);
        intent.putExtra("key_word", 1);
        startActivity(intent);
    }

    /**
     * Teachers share the education path, so both buttons lead to the same customer-service dialog.
     */
    void onTeacher() {
        onEducatio();
    }

    /**
     * Requests the customer-service contacts and opens the dialog on success. Failures are only
     * logged here, and an empty string is the message given to rxRetrofitHelper for this request.
     */
    void onEducatio() {
        JRetrofitHelper.fetchGetCustomerService()
                .compose(JRxUtils.<CustomerServiceDataBean>rxRetrofitHelper(this, ""))
                .subscribe(new Action1<CustomerServiceDataBean>() {
                    @Override
                    public void call(CustomerServiceDataBean customerServiceDataBean) {
                        showServiceDialog(customerServiceDataBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(FindbackAccountActivity.class.getSimpleName(), JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Returns without showing anything when the response carried no data. The bean captured here
     * supplies the phone number, QQ number and QQ type when a button is clicked, and every button
     * closes the dialog after acting.
     */
    private void showServiceDialog(final CustomerServiceDataBean.DataBean jRetrofitBaseBean) {
        if (jRetrofitBaseBean == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_consultation_mode, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CornerDialog)
                .setView(view)
                .create();
        view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.mode_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.toTelephone(FindbackAccountActivity.this, jRetrofitBaseBean.getMobile());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.mode_QQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startQQ(jRetrofitBaseBean.getQq(), jRetrofitBaseBean.getQqType());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.mode_WC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FindbackAccountActivity.this, JWebViewActivity.class);
                intent.putExtra("url", "http://service.example/Api/ContactUs/WeChat.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The centered window layout is applied after show(), once the dialog is on screen.
        JDialogUtils.setCenterDialogParams(dialog);
    }

    /**
     * Type 0 goes through a QQ chat intent URI built from the number, and any other type uses the
     * Tencent SDK's WPA conversation. For type 0, if startActivity throws, for example when no app
     * handles the URI, the QQ home screen is launched by explicit component. If that also throws,
     * a toast asks the user to install QQ.
     */
    public void startQQ(final String qq, int type) {
        if (type == 0) {
            try {
                String url = "mqqwpa://im/chat?chat_type=crm&uin=" + qq + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.HomeActivity");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } catch (Exception e1) {
                    JToastUtils.show("请先安装QQ");
                }
            }
        } else {
            // runOnUiThread keeps the SDK call on the main thread; when the caller is already on
            // it, as with the dialog's click listener, the call runs immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tencent.createInstance("YOUR_QQ_APP_ID", App.getApp()).startWPAConversation(FindbackAccountActivity.this, qq, "");
                }
            });
        }
    }

    public void startWechat() {
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e1) {
            JToastUtils.show("请先安装微信");
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_findback_account;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
