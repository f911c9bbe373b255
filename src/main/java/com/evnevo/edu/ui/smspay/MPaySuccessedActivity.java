/*
 * Shows the outcome of a completed payment and reports success back to whoever started the screen.
 * onCreate reads the pay type, an id string and the amount from the intent, then asks the server
 * for payment details by those ids. When the response arrives it fills in the name, price and end
 * date. For card payments an examine button opens the metro card screen. That button, the header
 * click and the back key all set RESULT_OK with data "success" before leaving.
 */
package com.evnevo.edu.ui.smspay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPricingPackageBean;
import com.evnevo.edu.module.bean.PaymentInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.metrocard.MetroCardInfoActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;

import rx.functions.Action1;

public class MPaySuccessedActivity extends JBaseHeaderActivity {
    /**
     * Values of the "pay_type" extra. Any other value, including the -1 default when the extra is
     * absent, hides the examine button and opens no card screen.
     */
    public static final int PAY_TYPE_PARENT_SMS = 0;
    public static final int PAY_TYPE_CARD = 1;

    @Override
    protected int requestLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    TextView price;
    TextView comboTv;
    TextView endDataTv;
    TextView examineBtn;
    private JPricingPackageBean.DataBean dataBean;
    String ids;
    double mAmount;
    int payType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.pay_success));
        Intent argument = getIntent();
        // The launch overload that takes ids and amount writes all three of these keys.
        payType = argument.getIntExtra("pay_type", -1);
        ids = argument.getStringExtra("data");
        mAmount = argument.getDoubleExtra("amount", 0);
        loadPaymentInfo();
    }

    /**
     * Bound to the examine button. It opens the card screen without checking payType, which it can
     * skip because initUI shows the button only for PAY_TYPE_CARD.
     */
    void onExamineClick() {
        MetroCardInfoActivity.launch(this,false);
        Intent data = new Intent();
        data.putExtra("data", "success");
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void loadPaymentInfo() {
        // The request is keyed by the ids string. On failure the throwable's message is shown as a
        // toast and the text fields are not filled.
        JRetrofitHelper.searchSuccessData(ids).compose(JRxUtils.rxRetrofitHelper("获取支付信息结果失败"))
                .subscribe(new Action1<PaymentInfoBean>() {
                    @Override
                    public void call(PaymentInfoBean bean) {
                        initUI(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JToastUtils.show(throwable.getMessage());
                    }
                });
    }

    private void initUI(PaymentInfoBean.DataBean bean){
        comboTv.setText(bean.getProjectName());
        // The price comes from the launching intent, not from the server response. String.valueOf
        // on a double keeps a decimal, so an amount of 12 shows as "12.0" followed by the unit
        // suffix.
        price.setText(String.valueOf(mAmount) + "元");
        endDataTv.setText(bean.getPayEndDate());
        if (payType == PAY_TYPE_CARD){
            examineBtn.setVisibility(View.VISIBLE);
        } else {
            examineBtn.setVisibility(View.GONE);
        }
    }

    /**
     * All three overloads use request code 158, so a caller's onActivityResult can match any of
     * them with one check.
     */
    public static void launch(Activity activity, boolean forResult, int payType, String combo, String start_p,
                              String end_p, String unit, String owner, String number) {
        Intent intent = new Intent(activity, MPaySuccessedActivity.class);
        intent.putExtra("combo", combo);
        intent.putExtra("pay_type", payType);
        intent.putExtra("start_data", start_p);
        intent.putExtra("end_data", end_p);
        intent.putExtra("unit", unit);
        intent.putExtra("owner", owner);
        intent.putExtra("number", number);
        if (forResult) {
            activity.startActivityForResult(intent, 158);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Starting through the Fragment sends the result to that fragment's onActivityResult rather
     * than to the host activity's.
     */
    public static void launch(Fragment activity, boolean forResult, int payType, String combo, String start_p,
                              String end_p, String unit, String owner, String number) {
        Intent intent = new Intent(activity.getActivity(), MPaySuccessedActivity.class);
        intent.putExtra("combo", combo);
        intent.putExtra("pay_type", payType);
        intent.putExtra("start_data", start_p);
        intent.putExtra("end_data", end_p);
        intent.putExtra("unit", unit);
        intent.putExtra("owner", owner);
        intent.putExtra("number", number);
        if (forResult) {
            activity.startActivityForResult(intent, 158);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void launch(Activity activity, boolean forResult, int payType, String ids, double amount) {
        Intent intent = new Intent(activity, MPaySuccessedActivity.class);
        intent.putExtra("data", ids);
        intent.putExtra("pay_type", payType);
        intent.putExtra("amount",amount);
        if (forResult) {
            activity.startActivityForResult(intent, 158);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // The success result is set before the click is passed on to the base class, so it is
        // already in place whatever the base does.
        if ( payType == PAY_TYPE_CARD){
            MetroCardInfoActivity.launch(this, false);
        }
        Intent intent = new Intent();
        intent.putExtra("data", "success");
        setResult(Activity.RESULT_OK, intent);
        super.onClick(view);
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key also counts as success: the result is set and finish is called
        // directly instead of running the default back handling.
        Intent intent = new Intent();
        intent.putExtra("data", "success");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
