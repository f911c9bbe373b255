/*
 * Binds SmsOpenActivity's list, price label and two payment options, and wires the Alipay, WeChat
 * and open-button clicks to its methods. Every clickable view is kept in a field so unbind can
 * detach its listener. unbind clears the activity's fields and the listeners, and throws if it is
 * called a second time.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class SmsOpenActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SmsOpenActivity target;

  /**
   * The Alipay, WeChat and open-button views, kept so unbind can remove their listeners.
   */
  private View view2131755722;
  private View view2131755720;
  private View view2131755710;

  public SmsOpenActivity_ViewBinding(SmsOpenActivity target) {
    // Searches for the ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SmsOpenActivity_ViewBinding(final SmsOpenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chk_zhifubao, "field 'ctvAlipay' and method 'alipayClick'");
    target.ctvAlipay = Utils.castView(view, R.id.chk_zhifubao, "field 'ctvAlipay'", CheckedTextView.class);
    view2131755722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to CheckedTextView. The same instance that was bound to ctvAlipay
        // reaches setPaymentType, and the identity check there depends on that.
        target.alipayClick(Utils.castParam(p0, "doClick", 0, "alipayClick", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_weixin, "field 'ctvWX' and method 'wxClick'");
    target.ctvWX = Utils.castView(view, R.id.chk_weixin, "field 'ctvWX'", CheckedTextView.class);
    view2131755720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxClick(Utils.castParam(p0, "doClick", 0, "wxClick", 0, CheckedTextView.class));
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTv'", TextView.class);
    // The open button is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'openClick'");
    view2131755710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openClick();
      }
    });
  }

  @Override
  public void unbind() {
    SmsOpenActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ctvAlipay = null;
    target.ctvWX = null;
    target.priceTv = null;

    view2131755722.setOnClickListener(null);
    view2131755722 = null;
    view2131755720.setOnClickListener(null);
    view2131755720 = null;
    view2131755710.setOnClickListener(null);
    view2131755710 = null;

    // The superclass is unbound only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
