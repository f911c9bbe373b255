/*
 * Lets the user pick one SMS service period, choose Alipay or WeChat, and send a payment request.
 * The periods come from the SetMealBean.DataBean passed in the intent by launch. The first period
 * is selected as soon as the screen is created. MonthsAdapter.selectedList holds the single
 * current choice, and the price label shows its value. openClick checks that a period and a
 * channel are chosen, then calls payForMoney. payForMoney builds the request from the chosen item
 * and the intent extras, parses the JSON reply, and stores the order number in payRecordIDs.
 */
package com.evnevo.edu.ui.metrocard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SetMealBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class SmsOpenActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "SmsOpenActivity";

    RecyclerView recyclerview;

    SetMealBean.DataBean data;
    MonthsAdapter mAdapter;

    CheckedTextView ctvAlipay;
    CheckedTextView ctvWX;
    TextView priceTv;

    /**
     * Item value of the period being paid for, in yuan, set in payForMoney before it is converted
     * to hundredths.
     */
    double mAmount;

    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_open_sms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // initView must run first, because loadPackageInfo uses the mAdapter it creates.
        loadPackageInfo();
    }

    private void loadPackageInfo() {
        // Requires the "data" extra that launch puts in the intent; without it data is null and
        // the next line throws.
        data = getIntent().getParcelableExtra("data");
        mAdapter.setNewData(data.getItems());
        // Preselects row 0, which assumes the list has at least one item. The view passed may not
        // be laid out yet, but onItemClick never reads it.
        onItemClick(mAdapter, mAdapter.getViewByPosition(recyclerview, 0, R.id.itemview) ,0);
    }

    private void initView() {
        setTitle("短信开通");
        recyclerview.setLayoutManager(new LinearLayoutManager(SmsOpenActivity.this) {
            @Override
            public boolean canScrollVertically() {
                // The list never scrolls vertically on its own.
                return false;
            }
        });
        mAdapter = new MonthsAdapter();
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(new JItemDecoration(SmsOpenActivity.this, LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SetMealBean.DataBean.ItemsBean itemsBean = (SetMealBean.DataBean.ItemsBean) adapter.getItem(position);
        // Replaces any earlier choice, so only one period is ever selected; a value of 12.5 shows
        // as "￥ 12.5".
        mAdapter.updataSelectedState(itemsBean);
        priceTv.setText("￥ " + itemsBean.getItemValue());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SetMealBean.DataBean.ItemsBean itemsBean = (SetMealBean.DataBean.ItemsBean) adapter.getItem(position);
        mAdapter.updataSelectedState(itemsBean);
        priceTv.setText("￥ " + itemsBean.getItemValue());
    }



    /**
     * Both payment clicks go through setPaymentType, which matches the clicked view by identity
     * against ctvAlipay and ctvWX.
     */
    void alipayClick(CheckedTextView ctv) {
        setPaymentType(ctv);
    }

    void wxClick(CheckedTextView ctv) {
        setPaymentType(ctv);
    }

    void openClick(){
        // Each failed check shows a toast and stops before any request is sent.
        if(mAdapter.selectedList.size() <=0 ){
            JToastUtils.show("请选择开通的服务");
            return;
        }
        if (!ctvAlipay.isChecked() && !ctvWX.isChecked()) {
            JToastUtils.show("请选择支付方式");
            return;
        }
        payForMoney();
    }

    public void payForMoney() {
        // Alipay wins if both are checked. openClick has already made sure one is checked, so the
        // empty channel is not reached from there.
        String channel = ctvAlipay.isChecked()? CHANNEL_ALIPAY : ctvWX.isChecked() ? CHANNEL_WECHAT : "";
        // Only the single selected period is paid for.
        SetMealBean.DataBean.ItemsBean itemsBean = mAdapter.selectedList.get(0);
        String title = itemsBean.getItemName();
        mAmount = itemsBean.getItemValue();
        // Converts the amount to hundredths, rounding to the nearest: 12.5 becomes 1250.
        int money = (int) Math.round(mAmount*100);
        // These extras are set by launch; they are null if the activity was started some other
        // way.
        String keyWord = getIntent().getStringExtra("key_word");
        String cardName = getIntent().getStringExtra("name");
        String price_id = itemsBean.getId();
        JLogUtils.i(TAG, channel + " -- 短信服务 -- " + title + " -- " + money + " -- " + keyWord + " --- " + cardName + " -- " + price_id);
        JRetrofitHelper.payMoney(channel, "短信服务", title, money, keyWord, cardName, price_id,0)
                .compose(JRxUtils.<ResponseBody>rxRetrofitHelper(this, "", "支付请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            JLogUtils.i(TAG, "json = " + json);
                            // The server marks success with "error" equal to 0; any other code
                            // makes its "message" the error text.
                            int code = json.getInt("error");
                            if (code != 0) {
                                JLogUtils.i(TAG, "失败 = " + json.getString("message"));
                                // Exceptions.propagate wraps this Throwable in a RuntimeException
                                // whose message starts with "java.lang.Throwable:". The catch
                                // below catches it and wraps it again, and the error callback
                                // removes that prefix before showing the toast.
                                throw Exceptions.propagate(new Throwable(json.getString("message")));
                            } else {
                                // A missing key anywhere in data.chargeData.charge throws
                                // JSONException, which the catch turns into the error path.
                                // payRecordIDs is set only when the reply parses.
                                payRecordIDs = json.getJSONObject("data").getJSONObject("chargeData").getJSONObject("charge").getString("order_no");
                                return json.getJSONObject("data").getJSONObject("chargeData").getJSONObject("charge").toString();
                            }
                        } catch (Exception e) {
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // On success the charge JSON is only logged.
                        JLogUtils.i(TAG, "Charge:" + s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        JLogUtils.i(TAG, "错误:" + JThrowableUtils.toMessage(e));
                        JToastUtils.show(JThrowableUtils.toMessage(e).replace("java.lang.Throwable:", ""));

                    }
                });
    }

    String payRecordIDs;


    private void setPaymentType(CheckedTextView ctv) {
        boolean isZfbChecked = ctv == ctvAlipay;
        boolean isWxChecked = ctv == ctvWX;

        // Sets the brand icon on the left of both views and the check mark on the right of the
        // chosen one only. Both views are updated, so a click on one always unchecks the other.
        ctvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_zhifubao, 0, isZfbChecked ? R.mipmap.ic_payment_checked : 0, 0);
        ctvAlipay.setChecked(isZfbChecked);
        ctvWX.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_weixin, 0, isWxChecked ? R.mipmap.ic_payment_checked : 0, 0);
        ctvWX.setChecked(isWxChecked);
    }

    public static void launch(Activity ctx, boolean forResult, SetMealBean.DataBean data,String keyWord,String name) {
        Intent intent = new Intent(ctx, SmsOpenActivity.class);
        intent.putExtra("data", data).putExtra("key_word",keyWord).putExtra("name",name);
        // Uses request code 101, the same code ToBeOpenActivity checks in onActivityResult.
        if (forResult) ctx.startActivityForResult(intent, 101);
        else ctx.startActivity(intent);
    }

    public static class MonthsAdapter extends BaseQuickAdapter<SetMealBean.DataBean.ItemsBean, BaseViewHolder> {

        /**
         * Holds at most one item, because updataSelectedState clears it before adding.
         */
        List<SetMealBean.DataBean.ItemsBean> selectedList = Lists.newArrayList();

        public MonthsAdapter() {
            super(R.layout.item_open_sms_month);
        }
        public void updataSelectedState(SetMealBean.DataBean.ItemsBean bean){
            selectedList.clear();
            selectedList.add(bean);
            // Rebinds every row so the previously chosen row loses its checked background.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SetMealBean.DataBean.ItemsBean item) {
            // Name and price are joined with no separator. The checked state uses contains, so it
            // relies on ItemsBean equality.
            helper.setText(R.id.data_length, item.getItemName() + item.getItemPrice())
                    .setBackgroundRes(R.id.checkbox, selectedList.contains(item) ? R.mipmap.checkbox_corner_checked : R.mipmap.checkbox_corner_normal);
        }
    }
}
