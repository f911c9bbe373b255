/*
 * Lets the user choose one package and one payment method, then pays for the package through
 * Alipay or WeChat. A static launch method fetches the packages first and opens the screen with
 * them as an extra. onSubmit checks the choices, and apipayMoney asks the server for an order. An
 * Alipay order goes to a background PayTask, whose result reaches mHandler. A WeChat order goes to
 * WxUtil, and its outcome arrives as a broadcast to mReceiver. The order request stores order
 * numbers, mAmount and the payment payload in fields, and the later callbacks read them from
 * there; a confirmed payment opens the success page.
 */
package com.evnevo.edu.ui.metrocard;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.IsInstallWeChatOrAliPay;
import com.evnevo.edu.R;
import com.evnevo.edu.alipay.PayResult;
import com.evnevo.edu.module.bean.SetMealBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.metrocard.nav.PayStyleAdapter;
import com.evnevo.edu.ui.smspay.MPaySuccessedActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.wxapi.WxUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A single onItemClick serves both the package list and the payment list, and tells them apart by
 * the type of adapter.
 */
public class SetMealActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemClickListener {
    @Override
    protected int requestLayout() {
        return R.layout.activity_setmeal;
    }


    private static final String TAG = "SetMealActivity";
    /**
     * Taken from the package data in loadPackageInfo and opened in a web view by onProtocolClick;
     * it stays null if the server sent none.
     */
    String protocolUrl;
    boolean isComboUpdate;
    /**
     * Order numbers read from the orderInfo response: mHandler passes order_alipay to the success
     * page and mReceiver passes order_wx.
     */
    String order_alipay;
    String order_wx;
    /**
     * Price of the chosen item in yuan. It is set as a side effect each time an order is built,
     * and later read by the success page and the WeChat call.
     */
    double mAmount;
    SetMealAdapter mAdapter;
    PayStyleAdapter mPayAdapter;
    public static final  int PAY_TAG_UPGRADE = 1;  //1 为升级
    public static final  int PAY_TAG_NORMAL = 0;  //0 为正常购买
    public static final  int PAY_TAG_RENEW = 2;   //2 为续期
    /**
     * Holds one of the PAY_TAG constants. It sets the submit button's label and is sent to
     * payMoney.
     */
    int payTag;

    @BindView(R.id.portrait_tv)
    TextView portraitTv;
    @BindView(R.id.portrait_im)
    ImageView portraitIm;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.recyclerview_pay)
    RecyclerView recyclerviewPay;
    @BindView(R.id.emp_name_tv)
    TextView empNameTv;
    @BindView(R.id.IMEI_num)
    TextView IMEINum;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isComboUpdate = getIntent().getBooleanExtra("data", false);
        // launch stores the int payTag under the "data" key, so it is read back here.
        payTag = getIntent().getIntExtra("data", 0);
        initView();
        // initView has to run first, because it creates the adapters that loadPackageInfo fills.
        loadPackageInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success page (158) answers OK: the payment goes back to this screen's caller (101).
        if (requestCode == 158 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView. Both happen once per activity, so the
        // receiver is always registered at this point.
        unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.submit_btn)
    void onSubmit() {
        // The checks run in this order: package, agreement, payment method. Only the first failure
        // shows a toast, and no order is requested.
        if (mAdapter.getSelectedList().size() <= 0) {
            JToastUtils.show("请选择套餐");
            return;
        }
        if (!checkBox.isChecked()){
            JToastUtils.show("请同意《用户服务协议》");
            return;
        }
        if (mPayAdapter.getSelectedList().size() <= 0) {
            JToastUtils.show("请选择支付方式");
            return;
        }
        apipayMoney();
    }

    /**
     * Requests a charge through payMoney, passing the raw channel name and payTag. It stores
     * data.chargeData.charge.order_no in payRecordIDs and only logs the charge JSON.
     */
    private void toPayMoney() {

        String channel = "";
        if (mPayAdapter.getSelectedList().size() > 0) {
            channel = mPayAdapter.getSelectedList().get(0).getChannel();
        }
        SetMealBean.DataBean.ItemsBean itemsBean = (SetMealBean.DataBean.ItemsBean) mAdapter.getSelectedList().get(0);
        final String title = itemsBean.getItemName();
        // Rounding rather than casting guards against float error: a product such as 1989.9999…
        // becomes 1990 cents instead of 1989.
        final int amount = (int) Math.round((mAmount = itemsBean.getItemValue()) * 100);
        final String cardNo = RoleUtils.getUserId();
        final String userName = RoleUtils.getEmpName();
        final String businessId = itemsBean.getId();


        JLogUtils.d(TAG, channel + " -- " + "智慧校园一卡通" + " -- " + title + " -- " + amount + " -- " + userName + " -- " + businessId );
        JRetrofitHelper.payMoney(channel, "智慧校园一卡通", title, amount,  cardNo, userName, businessId,payTag)
                .compose(JRxUtils.rxRetrofitHelper(SetMealActivity.this, "", "支付请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // An error reply is thrown inside the try, so the catch below re-wraps it
                        // too. Each wrapping puts a "java.lang.Throwable:" prefix on the message,
                        // and the error handler removes it.
                        try {
                            JSONObject json = new JSONObject(responseBody.string());
                            JLogUtils.e(TAG, "json = " + json);
                            if (json.getInt("error") != 0) { //失败
                                JLogUtils.i(TAG, "失败 = " + json.getString("message"));
                                throw Exceptions.propagate(new Throwable( json.getString("message")));
                            } else { //成功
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
                    public void call(String charge) {
                        JLogUtils.d(TAG, "Charge:" + charge);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "错误:" + JThrowableUtils.toMessage(throwable));
                        JToastUtils.show(JThrowableUtils.toMessage(throwable).replace("java.lang.Throwable:", ""));
                    }
                });
    }



    /**
     * Carries the parsed WeChat payment fields from the map step to the subscriber, which calls
     * WxUtil with them.
     */
    private JSONObject jsonObject;
    private void apipayMoney() {
        String payMode = "";
        if (mPayAdapter.getSelectedList().size() > 0) {
            payMode = mPayAdapter.getSelectedList().get(0).getChannel();
        }

        // The server expects a numeric channel code: "wx" maps to "2", and any other mode,
        // including an empty one, maps to "1".
        final String channel = payMode.equals("wx") ? "2" : "1";
        SetMealBean.DataBean.ItemsBean itemsBean = (SetMealBean.DataBean.ItemsBean) mAdapter.getSelectedList().get(0);
        final String title = itemsBean.getItemName();
        final int amount = (int) Math.round((mAmount = itemsBean.getItemValue()) * 100);
        final String cardNo = RoleUtils.getUserId();
        final String userName = RoleUtils.getEmpName();
        final String businessId = itemsBean.getId();

        JLogUtils.d(TAG, payMode + " -- " + "智慧校园一卡通" + " -- " + title + " -- " + amount + " -- " + userName + " -- " + businessId);

        // Only "alipay" checks for the Alipay app. Every other mode checks for WeChat, so the
        // request is never sent when the matching app is missing.
        if(payMode.equals("alipay")){
            if(!IsInstallWeChatOrAliPay.checkAliPayInstalled(this)){
                JToastUtils.show("请安装支付宝APP客户端");
                return;
            }
        }else{
            if(!IsInstallWeChatOrAliPay.isWeixinAvilible(this)){
                JToastUtils.show("请安装微信APP客户端");
                return;
            }
        }

        final String mode = payMode;
        // Builds an order for the chosen item. The amount is in cents, for example 19.9 yuan is
        // sent as 1990.
        JRetrofitHelper.orderInfo(channel, "智慧校园一卡通", title, amount,businessId,0)
            .compose(JRxUtils.rxRetrofitHelper(SetMealActivity.this, "", "支付请求失败"))
            .map(new Func1<ResponseBody, String>() {
                @Override
                public String call(ResponseBody responseBody) {
                    try {
                        JSONObject json = new JSONObject(responseBody.string());
                        JLogUtils.e(TAG, "json = " + json);
                        if (json.getInt("error") != 0) { //失败
                            JLogUtils.i(TAG, "失败 = " + json.getString("message"));
                            throw Exceptions.propagate(new Throwable( json.getString("message")));
                        } else { //成功
                            // For Alipay, "data" is a payment string that is kept as-is for
                            // PayTask. For WeChat, "data" holds a JSON object that is parsed so
                            // its fields can be read.
                            if(mode.equals("alipay")){
                                payRecordIDs =  json.getString("data");
                                order_alipay = json.getString("order_no");
                                return json.getString("data");
                            }else{
                                jsonObject = new JSONObject(json.getString("data"));
                                order_wx = json.getString("order_no");
                                return jsonObject.toString();
                            }
                        }
                    } catch (Exception e) {
                        throw Exceptions.propagate(new Throwable(e.getMessage()));
                    }
                }
            })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String charge) {
                        JLogUtils.d(TAG, "Charge:" + charge);
                        if(mode.equals("alipay")){
                            viewPay();
                        }else{
                            try {
                                WxUtil.wxAppPay(SetMealActivity.this
                                        , jsonObject.getString("mch_id")
                                        , jsonObject.getString("prepay_id")
                                        , jsonObject.getString("nonce_str")
                                        , jsonObject.getString("mch_id")
                                        , jsonObject.getString("sign")
                                        ,String.valueOf(mAmount));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "错误:" + JThrowableUtils.toMessage(throwable));
                        // Removes the wrapper prefix described in the map step, so the toast shows
                        // only the server's message.
                        JToastUtils.show(JThrowableUtils.toMessage(throwable).replace("java.lang.Throwable:", ""));
                    }
                });
    }
    /**
     * Holds the Alipay payment string from orderInfo, which viewPay hands to PayTask. toPayMoney
     * writes the charge order number here instead.
     */
    String payRecordIDs;
    private void viewPay() {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread and sends
        // its result to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SetMealActivity.this);
                String result = alipay.pay(SetMealActivity.this.payRecordIDs, true);
                // A null or empty result sends no message, so the user gets no feedback for that
                // attempt.
                if (result != null && !result.equals("")) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };
        // 在后台线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created during field initialisation on the UI thread, so handleMessage runs there and may
     * start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only Alipay results are posted here, so msg.what is not checked. The outcome is
            // decided by the result status string.
            PayResult payResult = new PayResult((String) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                MPaySuccessedActivity.launch(SetMealActivity.this, true, 1, order_alipay, mAmount);

            } else {
                // “8000”为支付结果确认中
                if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(SetMealActivity.this, "支付宝支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    Toast.makeText(SetMealActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SetMealActivity.this, "支付宝支付失败" + payResult.getResult(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @OnClick(R.id.protoal_tv)
     void onProtocolClick(){
        // Opens the agreement page with the URL from the package data.
        startActivity(new Intent(this,JWebViewActivity.class)
                .putExtra("url",protocolUrl));
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    private void initView() {
        setTitle("支付");
        if (payTag==PAY_TAG_UPGRADE){
            submitBtn.setText("立即支付");
        }else{
            submitBtn.setText("马上开通");
        }

        // Both lists have vertical scrolling turned off in their layout managers and do not scroll
        // on their own.
        recyclerview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new SetMealAdapter(R.layout.item_setmeal_option);
        recyclerview.setAdapter(mAdapter);
        recyclerview.addItemDecoration(
                new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                        .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                        .hideLastDivider(true)
                        .setDividerColor(getResources().getColor(R.color.white)));
        mAdapter.setOnItemClickListener(this);

        recyclerviewPay.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mPayAdapter = new PayStyleAdapter();
        recyclerviewPay.setAdapter(mPayAdapter);
        recyclerviewPay.addItemDecoration(
                new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                        .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15))
                        .setPaddingRight(getResources().getDimensionPixelSize(R.dimen.dp15))
                        .hideLastDivider(true)
                        .setDividerColor(getResources().getColor(R.color.line)));
        mPayAdapter.setOnItemClickListener(this);

        // This action must match the broadcast sent when WeChat reports a payment. Any broadcast
        // with this action opens the success page.
        IntentFilter filter = new IntentFilter("com.evnevo.edu.wxapi.WXPayEntryActivity.PAY");
        registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Launches the success page without checking the contents of the intent, and uses
            // order_wx and mAmount from the last WeChat order.
            MPaySuccessedActivity.launch(SetMealActivity.this, true, 1, order_wx, mAmount);
        }
    };

    private void loadPackageInfo() {
        // Requires the "attch" extra that launch always supplies. Without it, dataBean is null and
        // the first getter throws.
        SetMealBean.DataBean dataBean = getIntent().getParcelableExtra("attch");

        RedPointUtils.setPortrait(this,dataBean.getPhoto(),dataBean.getEmpName(),portraitIm,portraitTv);
        empNameTv.setText(dataBean.getEmpName());
        IMEINum.setText(dataBean.getCardNo());

        //套餐
        mAdapter.setNewData(dataBean.getItems());
        protocolUrl = dataBean.getProtocolUrl();
        //默认选择第一条
        if (mAdapter.getItemCount() > 0) {
            // The row view may not be laid out yet, so this can pass null. onItemClick uses only
            // the adapter and the position, so the first package is still selected and its price
            // shown.
            onItemClick(mAdapter, mAdapter.getViewByPosition(recyclerview, 0, R.id.layout_option), 0);
        }


        List<PayStyleAdapter.PayStyleBean> data = Lists.newArrayList();
        // When all three accounts are empty, both methods are shown. Otherwise only Alipay and
        // WeChat accounts add entries, so a union-pay-only response leaves the list empty and
        // onSubmit asks for a payment method.
        if (TextUtils.isEmpty(dataBean.getAlipayAccount())
                && TextUtils.isEmpty(dataBean.getUnionPayAccount())
                && TextUtils.isEmpty(dataBean.getWxAccount())) { //如果什么都不返回放一个支付宝 微信
            data.add(new PayStyleAdapter.PayStyleBean("支付宝支付", "alipay", R.mipmap.pay_alipay));
            data.add(new PayStyleAdapter.PayStyleBean("微信支付", "wx", R.mipmap.pay_wxpay));
        } else {
            if (!TextUtils.isEmpty(dataBean.getAlipayAccount())) {
                data.add(new PayStyleAdapter.PayStyleBean("支付宝支付", "alipay", R.mipmap.pay_alipay));
            }
            if (!TextUtils.isEmpty(dataBean.getWxAccount())) {
                data.add(new PayStyleAdapter.PayStyleBean("微信支付", "wx", R.mipmap.pay_wxpay));
            }
        }

        //支付方式
        mPayAdapter.setNewData(data);
        if (mPayAdapter.getItemCount() > 0) {
            onItemClick(mPayAdapter, mPayAdapter.getViewByPosition(recyclerviewPay, 0, R.id.itemview), 0);
        }
    }


    /**
     * Fetches the packages while a loading dialog is shown, and opens this screen only when at
     * least one item is available. act must be an RxAppCompatActivity, because the cast is
     * unchecked.
     */
    public static void launch(final Activity act, final boolean isForResult, final int payTag) {
        final Dialog dialog = JDialogUtils.showLoadDialog(act, "正在加载中...");

        // The second argument is 1 only for PAY_TAG_UPGRADE; normal purchase and renewal both send
        // 0.
        JRetrofitHelper.searchPayPackages(0,payTag ==PAY_TAG_UPGRADE?1:0)
                .compose(JRxUtils.rxRetrofitHelper(((RxAppCompatActivity) act), "获取数据失败"))
                .map(new Func1<SetMealBean, SetMealBean.DataBean>() {
                    @Override
                    public SetMealBean.DataBean call(SetMealBean data) {
                        // A non-zero error code becomes an error, and its message falls back to
                        // "未知错误" when the server gives none.
                        if (data.getError() != 0) {
                            throw Exceptions.propagate(new Throwable("请求失败:" + (TextUtils.isEmpty(data.getMessage()) ? "未知错误" : data.getMessage())));
                        }
                        return data.getData();
                    }
                })
                .subscribe(new Action1<SetMealBean.DataBean>() {
                    @Override
                    public void call(SetMealBean.DataBean data) {
                        dialog.dismiss();
                        // An empty or missing item list shows a toast and opens nothing, so
                        // loadPackageInfo can expect a non-null package.
                        if (data==null||data.getItems()==null||data.getItems().size()<=0){
                            JToastUtils.show("当前账户没有可用的套餐");
                            return;
                        }
                        Intent it = new Intent(act, SetMealActivity.class);
                        it.putExtra("data", payTag);
                        it.putExtra("attch", data);
                        // Request code 101 is the one whose RESULT_OK this activity passes on
                        // after the success page.
                        if (isForResult) {
                            act.startActivityForResult(it, 101);
                        } else {
                            act.startActivity(it);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Only closes the dialog; any message for the user comes from the
                    // rxRetrofitHelper transformer.
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Works the same as the Activity version, but starts the screen from the fragment, so a result
     * for code 101 goes to that fragment.
     */
    public static void launch(final Fragment fragment, final boolean isForResult, final int payTag) {
        final Dialog dialog = JDialogUtils.showLoadDialog(fragment.getActivity(), "正在加载中...");
        JRetrofitHelper.searchPayPackages(0,payTag ==PAY_TAG_UPGRADE?1:0)
                .compose(JRxUtils.rxRetrofitHelper(((RxAppCompatActivity) fragment.getActivity()), "获取数据失败"))
                .map(new Func1<SetMealBean, SetMealBean.DataBean>() {
                    @Override
                    public SetMealBean.DataBean call(SetMealBean data) {
                        if (data.getError() != 0) {
                            throw Exceptions.propagate(new Throwable("请求失败:" + (TextUtils.isEmpty(data.getMessage()) ? "未知错误" : data.getMessage())));
                        }
                        return data.getData();
                    }
                })
                .subscribe(new Action1<SetMealBean.DataBean>() {
                    @Override
                    public void call(SetMealBean.DataBean data) {
                        dialog.dismiss();
                        if (data==null||data.getItems()==null||data.getItems().size()<=0){
                            JToastUtils.show("当前账户没有可用的套餐");
                            return;
                        }
                        Intent it = new Intent(fragment.getActivity(), SetMealActivity.class);
                        it.putExtra("data", payTag);
                        it.putExtra("attch", data);
                        if (isForResult) {
                            fragment.startActivityForResult(it, 101);
                        } else {
                            fragment.startActivity(it);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SetMealAdapter) {
            SetMealBean.DataBean.ItemsBean item = (SetMealBean.DataBean.ItemsBean) adapter.getItem(position);
            // Replaces the selection, so at most one package is ever selected.
            mAdapter.updataState(item);
            String str = "总价：￥" + item.getItemValue();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // The span starts at index 3, which is the "￥" sign. For a value of 19.9 the text is
            // "总价：￥19.9", and "￥19.9" is coloured.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_receipt_money)), 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(style);

            // A package priced at zero or less keeps the submit button disabled, so no zero-amount
            // order is requested.
            if(item.getItemValue() > 0){
                submitBtn.setEnabled(true);
            }else{
                submitBtn.setEnabled(false);
            }
        } else if (adapter instanceof PayStyleAdapter) {
            PayStyleAdapter.PayStyleBean item = (PayStyleAdapter.PayStyleBean) adapter.getItem(position);
            // The payment adapter keeps its own checked state; onSubmit and apipayMoney read its
            // first selected entry.
            mPayAdapter.updataCheckedState(item);
        }
    }

    /**
     * Renders package options as cards. A list that holds at most one item tracks the selection,
     * and the card is drawn from it.
     */
    public static class SetMealAdapter extends BaseQuickAdapter<SetMealBean.DataBean.ItemsBean, BaseViewHolder> {

        List<SetMealBean.DataBean.ItemsBean> selectedList = Lists.newArrayList();

        public SetMealAdapter(int layoutResId) {
            super(layoutResId);
        }

        public List<SetMealBean.DataBean.ItemsBean> getSelectedList() {
            return selectedList;
        }

        /**
         * The list is cleared before adding, so selecting the same item twice still leaves one
         * entry. Every row is then redrawn so the previous card loses its highlight.
         */
        public void updataState(SetMealBean.DataBean.ItemsBean data) {
            selectedList.clear();
            selectedList.add(data);
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SetMealBean.DataBean.ItemsBean item) {
            helper.setText(R.id.title,item.getItemName())
                    .setText(R.id.price,item.getItemPrice());

            LinearLayout client = helper.getView(R.id.client);
            // Row views are recycled, so the detail lines are removed before rebuilding; otherwise
            // they would pile up on every bind.
            client.removeAllViews();

            for (SetMealBean.DataBean.ItemsBean.DetailsBean detailsBean:item.getDetails()){
                TextView textView = new TextView(mContext);
                textView.setTextSize(12);
                textView.setTextColor(mContext.getResources().getColor(R.color.bottomtab_normal));
                textView.setText(detailsBean.getTitle());
                // Each line gets zero height and weight 1, so the detail lines share the
                // container's height equally, with a dp8 gap below each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                params.weight = 1;
                params.setMargins(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.dp8));
                textView.setLayoutParams(params);
                client.addView(textView);
            }



            // Selection is checked with equals against the single selected item. Only the selected
            // card shows its detail block and checked icon.
            if (selectedList.contains(item)) {
                helper.setImageResource(R.id.checkbox, R.mipmap.setmeal_option_checked);
                helper.setBackgroundRes(R.id.layout_option, R.drawable.setmeal_option_checked);
                helper.setVisible(R.id.client_layout,true);
            } else {
                helper.setImageResource(R.id.checkbox, R.mipmap.setmeal_option_normal);
                helper.setBackgroundRes(R.id.layout_option, R.drawable.setmeal_option_normal);
                helper.setVisible(R.id.client_layout,false);
            }
        }
    }
}
