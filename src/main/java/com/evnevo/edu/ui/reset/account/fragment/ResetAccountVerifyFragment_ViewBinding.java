/*
 * Binds ResetAccountVerifyFragment's layout views onto its fields and wires click handling for
 * five views. All five clicks go to the same onViewClicked(View), which gets the clicked view and
 * must tell the sources apart from it. The constructor looks up every view by id in source and
 * assigns it to target. It keeps each clickable view in a field of its own, and unbind later uses
 * those fields to detach the listeners. unbind clears every bound field and listener and throws if
 * called a second time.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.ClearEditText;

public class ResetAccountVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. Nulled in unbind, which uses null to detect a repeated unbind.
   */
  private ResetAccountVerifyFragment target;

  /**
   * These five fields hold the clickable views only so unbind can reach them; they are not exposed
   * to the fragment.
   */
  private View teacherView;
  private View detailView;
  private View nextView;
  private View classView;
  private View serviceView;

  public ResetAccountVerifyFragment_ViewBinding(final ResetAccountVerifyFragment target,
      View source) {
    this.target = target;

    View view;
    // Fetched first as a plain View so the same reference serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.check_reset_account_teacher, "field 'mCheckTeacher' and method 'onViewClicked'");
    target.mCheckTeacher = Utils.castView(view, R.id.check_reset_account_teacher, "field 'mCheckTeacher'", CheckedTextView.class);
    teacherView = view;
    // Each debounced listener forwards the clicked view itself, letting onViewClicked branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_reset_account_detail, "field 'mCheckDetail' and method 'onViewClicked'");
    target.mCheckDetail = Utils.castView(view, R.id.check_reset_account_detail, "field 'mCheckDetail'", CheckedTextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button shares the single onViewClicked handler with the check boxes, the class row
    // and the service link.
    view = Utils.findRequiredView(source, R.id.tv_is_enabled, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_is_enabled, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLResetPhone = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_phone, "field 'mLResetPhone'", LinearLayout.class);
    target.mLResetChildren = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_children, "field 'mLResetChildren'", LinearLayout.class);
    target.mLResetSchool = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_school, "field 'mLResetSchool'", LinearLayout.class);
    // A LinearLayout row is made clickable here, so taps anywhere on the class row reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_reset_account_class, "field 'mLResetClass' and method 'onViewClicked'");
    target.mLResetClass = Utils.castView(view, R.id.ll_reset_account_class, "field 'mLResetClass'", LinearLayout.class);
    classView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs are cast to the app's ClearEditText, not a plain EditText; a layout using
    // another widget type fails this cast at bind time.
    target.editResetAccountPhone = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_phone, "field 'editResetAccountPhone'", ClearEditText.class);
    target.editResetContentChildren = Utils.findRequiredViewAsType(source, R.id.edit_reset_content_children, "field 'editResetContentChildren'", ClearEditText.class);
    target.editResetAccountSchool = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_school, "field 'editResetAccountSchool'", ClearEditText.class);
    target.mResetAccountClass = Utils.findRequiredViewAsType(source, R.id.tv_reset_account_class, "field 'mResetAccountClass'", TextView.class);
    target.mIVPhone = Utils.findRequiredViewAsType(source, R.id.iv_reset_account_phone, "field 'mIVPhone'", ImageView.class);
    // Bound as a plain View with no cast, since only its base View methods are needed for the
    // field's type.
    target.mSchoolLine = Utils.findRequiredView(source, R.id.view_school_line, "field 'mSchoolLine'");
    target.mSchoolMsgList = Utils.findRequiredViewAsType(source, R.id.rcl_recycle_list, "field 'mSchoolMsgList'", RecyclerView.class);
    target.mSchoolSuccess = Utils.findRequiredViewAsType(source, R.id.iv_reset_account_school, "field 'mSchoolSuccess'", ImageView.class);
    // The service link has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_verify_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetAccountVerifyFragment target = this.target;
    // Prevents double release: target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the fragment even if a later
    // step throws.
    this.target = null;

    target.mCheckTeacher = null;
    target.mCheckDetail = null;
    target.mTvNext = null;
    target.mLResetPhone = null;
    target.mLResetChildren = null;
    target.mLResetSchool = null;
    target.mLResetClass = null;
    target.editResetAccountPhone = null;
    target.editResetContentChildren = null;
    target.editResetAccountSchool = null;
    target.mResetAccountClass = null;
    target.mIVPhone = null;
    target.mSchoolLine = null;
    target.mSchoolMsgList = null;
    target.mSchoolSuccess = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the fragment.
    teacherView.setOnClickListener(null);
    teacherView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    classView.setOnClickListener(null);
    classView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
