/*
 * Payment confirmation screen for a pricing package. onCreate reads the package from saved state
 * or the intent and fills labels for the unit, parent, phone, months and price. It also shows a
 * service period that starts at the stored SMS end date (or today) and ends that many months
 * later. The two CheckedTextViews act as one exclusive choice through setPaymentType. onSubmit
 * sends the choice with the price in cents, and stores the returned order_no in payRecordIDs.
 */
package com.evnevo.edu.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPricingPackageBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JCalendarUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class JPaymentConfirmActivity extends JBaseHeaderActivity {
  private static final String TAG = JPaymentConfirmActivity.class.getSimpleName();

  /**
   * Channel codes sent to getPayInfo; which one depends on which option is checked.
   */
  private static final String CHANNEL_WECHAT = "wx";
  private static final String CHANNEL_ALIPAY = "alipay";

  @BindView(R.id.chk_zhifubao)
  CheckedTextView chkZhifubao;
  @BindView(R.id.chk_weixin)
  CheckedTextView chkWeixin;

  /**
   * Package being paid for. It must be non-null before onCreate reads its months and price.
   */
  private JPricingPackageBean.DataBean dataBean;

  //支付请求返回的 order_no
  String payRecordIDs;
  //支付金额
  double mAmount;
  @Override
  protected boolean requestNavigationIcon() {
    return true;
  }

  @Override
  protected int requestLayout() {
    return R.layout.activity_payment_confirm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity takes the package from its own saved state, which onSaveInstanceState
    // writes under the same key.
    if (savedInstanceState != null) {
      dataBean = savedInstanceState.getParcelable("price_pkg");
    } else {
      dataBean = getIntent().getParcelableExtra("price_pkg");
    }
    TextView txtEdunitName = (TextView) ButterKnife.findById(this, R.id.txt_edunit_name);
    txtEdunitName.setText(RoleUtils.getEdunitName());

    TextView txtOwner = (TextView) ButterKnife.findById(this, R.id.txt_owner);
    txtOwner.setText(RoleUtils.getDepName() + " " +
        RoleUtils.getEmpName() + " 家长");

    TextView txtMobile = (TextView) ButterKnife.findById(this, R.id.txt_mobile);
    txtMobile.setText(JSharedPreferenceUtils.getUsername());

    TextView txtMonths = (TextView) ButterKnife.findById(this, R.id.txt_months);
    txtMonths.setText(dataBean.getMonths() + "个月");

    Calendar durationStart = Calendar.getInstance();
    Calendar durationEnd = Calendar.getInstance();
    String smsEndDate = RoleUtils.getSmsEndDate();
    // The stored date is split on '-' as year, month, day, and the month is reduced by 1 because
    // Calendar months start at 0. An empty value or the text "null" leaves both ends at the
    // current date.
    if (!TextUtils.isEmpty(smsEndDate) && !TextUtils.equals(smsEndDate, "null")) {
      String[] strings = smsEndDate.split("-");
      durationStart.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
      // End copies only the date fields of start; the time of day stays from getInstance.
      durationEnd.set(durationStart.get(Calendar.YEAR), durationStart.get(Calendar.MONTH), durationStart.get(Calendar.DAY_OF_MONTH));
    }


    // End is start plus the package months. Calendar clamps the day, so day 31 plus one month into
    // a 30-day month gives day 30.
    durationEnd.add(Calendar.MONTH, Integer.parseInt(dataBean.getMonths()));

    TextView txtDurationStart = (TextView) ButterKnife.findById(this, R.id.txt_duration_start);
    txtDurationStart.setText(JCalendarUtils.calendar2String(durationStart));

    TextView txtDurationEnd = (TextView) ButterKnife.findById(this, R.id.txt_duration_end);
    txtDurationEnd.setText(JCalendarUtils.calendar2String(durationEnd));

    TextView txtTotal = (TextView) ButterKnife.findById(this, R.id.txt_total);
    txtTotal.setText("\u00A5" + dataBean.getPrice());

    // Alipay is selected by default each time the screen is created.
    setPaymentType(chkZhifubao);

  }

  @OnClick(R.id.chk_zhifubao)
  void onZhifubaoToggle(CheckedTextView checkedTextView) {
    setPaymentType(checkedTextView);
  }

  @OnClick(R.id.chk_weixin)
  void onWeixinToggle(CheckedTextView checkedTextView) {
    setPaymentType(checkedTextView);
  }

  @OnClick(R.id.btn_submit)
  void onSubmit() {

    // The channel comes only from the Alipay box; if it is unchecked, WeChat is used.
    String paymentType = chkZhifubao.isChecked() ? CHANNEL_ALIPAY : CHANNEL_WECHAT;
    //支付说明
    String subject = dataBean.getItemName();
    //支付金额
    mAmount = Double.parseDouble(dataBean.getPrice());
    // The price string is converted to cents with rounding, e.g. "12.5" becomes 1250.
    JRetrofitHelper.getPayInfo(paymentType, "短信支付", subject, Math.round(Float.parseFloat(dataBean.getPrice()) * 100), RoleUtils.getUserId(), RoleUtils.getEmpName(),dataBean.getMonths())
            .compose(JRxUtils.rxRetrofitHelper(this, null, "支付请求失败"))
            .map(new Func1<ResponseBody, String>() {
              @Override
              public String call(ResponseBody responseBody) {
                try {
                  JSONObject jsonObj = new JSONObject(responseBody.string());
                  // A non-zero "error" turns the server "message" into a stream error.
                  if (jsonObj.getInt("error") != 0) {
                    throw Exceptions.propagate(new Throwable(jsonObj.getString("message")));
                  }

                  //获取返回的 order_no
                  payRecordIDs = jsonObj.getJSONObject("charge").getString("order_no");
                  return jsonObj.getJSONObject("charge").toString();
                } catch (Exception e) {
                  throw Exceptions.propagate(new Throwable(e.getMessage()));
                }
              }
            }).subscribe(new Action1<String>() {
      @Override
      public void call(String s) {
        // On success the charge JSON is only logged.
        JLogUtils.d(TAG, "Charge:" + s);
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
      }
    });
  }

  /**
   * Makes the two options mutually exclusive. Each keeps its brand icon on the left, and only the
   * passed view gets the check mark on the right and the checked state. Bounds are set on every
   * drawable because setCompoundDrawables draws them at their bounds, which start out empty.
   */
  private void setPaymentType(CheckedTextView checkedTextView) {
    int size = getResources().getDimensionPixelSize(R.dimen.dp25);

    Drawable chkDrawable = getResources().getDrawable(R.mipmap.ic_payment_checked);
    chkDrawable.setBounds(0, 0, size, size);

    boolean isChecked = checkedTextView == chkZhifubao;
    Drawable zhifubaoDrawable = getResources().getDrawable(R.mipmap.ic_zhifubao);
    zhifubaoDrawable.setBounds(0, 0, size, size);
    chkZhifubao.setCompoundDrawables(zhifubaoDrawable, null, isChecked ? chkDrawable : null, null);
    chkZhifubao.setChecked(isChecked);

    isChecked = checkedTextView == chkWeixin;
    Drawable weixinDrawable = getResources().getDrawable(R.mipmap.ic_weixin);
    weixinDrawable.setBounds(0, 0, size, size);
    chkWeixin.setCompoundDrawables(weixinDrawable, null, isChecked ? chkDrawable : null, null);
    chkWeixin.setChecked(isChecked);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the package under the key onCreate reads back on recreation.
    outState.putParcelable("price_pkg", dataBean);
  }
}
