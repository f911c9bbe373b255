/*
 * Connects a reset-account fragment to the views of its inflated layout. The constructor looks up
 * each required view under the given root, stores eleven of them in the fragment's fields, and
 * gives five views a debounced click listener that calls the fragment's single onViewClicked. It
 * also keeps its own references to those five clickable views. unbind must run once, afterwards,
 * to null the fragment's fields and detach the listeners.
 */
package com.evnevo.edu.ui.reset.account.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.ClearEditText;

public class ResetAccountResetFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so it doubles as the marker that bindings were already cleared.
   */
  private ResetAccountResetFragment target;

  /**
   * Kept separately from the fragment's fields because two clickable views, tv_reset_service and
   * tv_reset_account_reset_code_problem, have no field on the fragment, yet unbind still has to
   * remove their listeners.
   */
  private View mTvNextView;
  private View tvAddParentGetCodeView;
  private View tvResetAccountResetRelationView;
  private View tvResetServiceView;
  private View tvResetAccountResetCodeProblemView;

  /**
   * source is the root searched for every id. A missing view or a wrong type makes the lookup
   * throw, and the quoted description names the field or method that needed it.
   */
  public ResetAccountResetFragment_ViewBinding(final ResetAccountResetFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so castView checks the already-found
    // view against TextView instead of searching again.
    view = Utils.findRequiredView(source, R.id.tv_is_enabled, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_is_enabled, "field 'mTvNext'", TextView.class);
    mTvNextView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so a fast double tap on "next" calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call this same method, so the fragment tells them apart only by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.editResetAccountResetPhone = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_reset_phone, "field 'editResetAccountResetPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_parent_get_code, "field 'tvAddParentGetCode' and method 'onViewClicked'");
    target.tvAddParentGetCode = Utils.castView(view, R.id.tv_add_parent_get_code, "field 'tvAddParentGetCode'", TextView.class);
    tvAddParentGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editResetAccountResetCode = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_reset_code, "field 'editResetAccountResetCode'", ClearEditText.class);
    target.editResetAccountResetPwd = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_reset_pwd, "field 'editResetAccountResetPwd'", ClearEditText.class);
    target.editResetAccountResetPwdAgain = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_reset_pwd_again, "field 'editResetAccountResetPwdAgain'", ClearEditText.class);
    target.editResetAccountResetName = Utils.findRequiredViewAsType(source, R.id.edit_reset_account_reset_name, "field 'editResetAccountResetName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_account_reset_relation, "field 'tvResetAccountResetRelation' and method 'onViewClicked'");
    target.tvResetAccountResetRelation = Utils.castView(view, R.id.tv_reset_account_reset_relation, "field 'tvResetAccountResetRelation'", TextView.class);
    tvResetAccountResetRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlResetName = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_reset_name, "field 'mLlResetName'", LinearLayout.class);
    target.mLLResetRelation = Utils.findRequiredViewAsType(source, R.id.ll_reset_account_reset_relation, "field 'mLLResetRelation'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Bound for clicks only, so the fragment never holds this view.
    view = Utils.findRequiredView(source, R.id.tv_reset_service, "method 'onViewClicked'");
    tvResetServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_account_reset_code_problem, "method 'onViewClicked'");
    tvResetAccountResetCodeProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetAccountResetFragment target = this.target;
    // A second call fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.mTvNext = null;
    target.editResetAccountResetPhone = null;
    target.tvAddParentGetCode = null;
    target.editResetAccountResetCode = null;
    target.editResetAccountResetPwd = null;
    target.editResetAccountResetPwdAgain = null;
    target.editResetAccountResetName = null;
    target.tvResetAccountResetRelation = null;
    target.mLlResetName = null;
    target.mLLResetRelation = null;
    target.line = null;

    // Removing each listener drops the anonymous instance, which keeps a reference to the
    // fragment.
    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
    tvAddParentGetCodeView.setOnClickListener(null);
    tvAddParentGetCodeView = null;
    tvResetAccountResetRelationView.setOnClickListener(null);
    tvResetAccountResetRelationView = null;
    tvResetServiceView.setOnClickListener(null);
    tvResetServiceView = null;
    tvResetAccountResetCodeProblemView.setOnClickListener(null);
    tvResetAccountResetCodeProblemView = null;
  }
}
