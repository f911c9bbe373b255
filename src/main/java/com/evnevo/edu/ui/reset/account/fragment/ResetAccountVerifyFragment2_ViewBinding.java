/*
 * Binds the views of ResetAccountVerifyFragment2's layout onto that fragment's fields and wires
 * two debounced click handlers. The constructor does all the work. It looks up each view by id in
 * source, assigns it to target, and keeps the two clickable views so unbind can detach their
 * listeners. unbind undoes every assignment and may run only once.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ResetAccountVerifyFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. Set to null in unbind, where null marks the binding as already released.
   */
  private ResetAccountVerifyFragment2 target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View btnNextView;
  private View serviceView;

  public ResetAccountVerifyFragment2_ViewBinding(final ResetAccountVerifyFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon1'", ImageView.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_school, "field 'mEditAccount'", EditText.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon2'", ImageView.class);
    target.mLayoutAccountChildren = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_children, "field 'mLayoutAccountChildren'", LinearLayout.class);
    target.mEditAccountChildren = Utils.findRequiredViewAsType(source, R.id.edit_reset_content_children, "field 'mEditAccountChildren'", EditText.class);
    // The description names both the field and the method, so a missing view's error message
    // points at both.
    view = Utils.findRequiredView(source, R.id.tv_is_enabled, "field 'btnNext' and method 'onNext'");
    target.btnNext = Utils.castView(view, R.id.tv_is_enabled, "field 'btnNext'", TextView.class);
    btnNextView = view;
    // The debouncing listener drops a rapid repeat click, so one double tap does not run onNext
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    target.mSchoolMsgList = Utils.findRequiredViewAsType(source, R.id.rcl_recycle_list, "field 'mSchoolMsgList'", RecyclerView.class);
    target.mSchoolSuccess = Utils.findRequiredViewAsType(source, R.id.iv_reset_account_school, "field 'mSchoolSuccess'", ImageView.class);
    target.mSchoolLine = Utils.findRequiredView(source, R.id.view_school_line, "field 'mSchoolLine'");
    // This view has no field on the fragment; only its click is bound, so serviceView is the sole
    // reference held here.
    view = Utils.findRequiredView(source, R.id.tv_verify_service, "method 'onService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onService();
      }
    });
  }

  @Override
  public void unbind() {
    ResetAccountVerifyFragment2 target = this.target;
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon1 = null;
    target.mEditAccount = null;
    target.icon2 = null;
    target.mLayoutAccountChildren = null;
    target.mEditAccountChildren = null;
    target.btnNext = null;
    target.mSchoolMsgList = null;
    target.mSchoolSuccess = null;
    target.mSchoolLine = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the fragment
    // reachable after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
