/*
 * Binds ParentsIdentityActivity's password input, portrait, phone and name views, and routes
 * clicks on the confirm button and the forgot-password link to its onViewClicked. The constructor
 * fills the activity's fields and installs debouncing listeners. unbind reverses this, then clears
 * the base header bindings.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.PayPsdInputView;

public class ParentsIdentityActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ParentsIdentityActivity target;

  private View btnPsgCenterView;
  private View tvForgetPwdView;

  @UiThread
  public ParentsIdentityActivity_ViewBinding(ParentsIdentityActivity target) {
    // Searches for the ids under the window decor view, which covers the whole layout of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentsIdentityActivity_ViewBinding(final ParentsIdentityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mInput = Utils.findRequiredViewAsType(source, R.id.psd_input, "field 'mInput'", PayPsdInputView.class);
    target.mParentHead = Utils.findRequiredViewAsType(source, R.id.iv_parent_head, "field 'mParentHead'", ImageView.class);
    target.mParentPhone = Utils.findRequiredViewAsType(source, R.id.tv_parent_phone, "field 'mParentPhone'", TextView.class);
    target.mParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_name, "field 'mParentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_psg_center, "method 'onViewClicked'");
    btnPsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can switch on its id, because both
        // listeners call the same method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentsIdentityActivity target = this.target;
    // A second unbind call throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mParentHead = null;
    target.mParentPhone = null;
    target.mParentName = null;

    // Removing the listeners drops the views' references to the activity, which the listeners
    // hold.
    btnPsgCenterView.setOnClickListener(null);
    btnPsgCenterView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;

    super.unbind();
  }
}
