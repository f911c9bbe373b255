/*
 * Binds JPaymentConfirmActivity's two payment options and submit button on top of the header
 * bindings. Each option is both assigned to a field and wired to its toggle handler. Submit has a
 * listener only. unbind clears fields and listeners, then calls the superclass, and may run once.
 */
package com.evnevo.edu.ui;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class JPaymentConfirmActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private JPaymentConfirmActivity target;

  private View chkZhifubaoView;
  private View chkWeixinView;
  private View btnSubmitView;

  public JPaymentConfirmActivity_ViewBinding(JPaymentConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JPaymentConfirmActivity_ViewBinding(final JPaymentConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click method; castView then checks it is a
    // CheckedTextView.
    view = Utils.findRequiredView(source, R.id.chk_zhifubao, "field 'chkZhifubao' and method 'onZhifubaoToggle'");
    target.chkZhifubao = Utils.castView(view, R.id.chk_zhifubao, "field 'chkZhifubao'", CheckedTextView.class);
    chkZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the clicked view to the handler as a CheckedTextView, which
        // setPaymentType compares against the fields.
        target.onZhifubaoToggle(Utils.castParam(p0, "doClick", 0, "onZhifubaoToggle", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_weixin, "field 'chkWeixin' and method 'onWeixinToggle'");
    target.chkWeixin = Utils.castView(view, R.id.chk_weixin, "field 'chkWeixin'", CheckedTextView.class);
    chkWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeixinToggle(Utils.castParam(p0, "doClick", 0, "onWeixinToggle", 0, CheckedTextView.class));
      }
    });
    // Submit has no field in the activity, so only its view is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    JPaymentConfirmActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkZhifubao = null;
    target.chkWeixin = null;

    chkZhifubaoView.setOnClickListener(null);
    chkZhifubaoView = null;
    chkWeixinView.setOnClickListener(null);
    chkWeixinView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // The header bindings are released after this class's listeners.
    super.unbind();
  }
}
