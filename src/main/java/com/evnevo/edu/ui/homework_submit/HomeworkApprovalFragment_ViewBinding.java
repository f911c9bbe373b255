/*
 * Links the fragment's view fields to views in its inflated layout by id and routes clicks on the
 * comment button to onCommentSubmit; unbind undoes both. Every lookup is required, so a missing id
 * or a view of the wrong type fails while binding, and the field name appears in the error.
 */
package com.evnevo.edu.ui.homework_submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class HomeworkApprovalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, then becomes null; a null target marks the bindings as
   * cleared.
   */
  private HomeworkApprovalFragment target;

  /**
   * Keeps the button so unbind can remove the click listener it was given.
   */
  private View view2131230867;

  @UiThread
  public HomeworkApprovalFragment_ViewBinding(final HomeworkApprovalFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mImgHeadText = Utils.findRequiredViewAsType(source, R.id.img_head_text, "field 'mImgHeadText'", TextView.class);
    target.mStuName = Utils.findRequiredViewAsType(source, R.id.stu_name, "field 'mStuName'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.lyt_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mETLayout = Utils.findRequiredViewAsType(source, R.id.lyt_edt_comment, "field 'mETLayout'", LinearLayout.class);
    target.mETComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'mETComment'", AppCompatEditText.class);
    // The button is looked up once, cast for the field, and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onCommentSubmit'");
    target.mBtnComment = Utils.castView(view, R.id.btn_comment, "field 'mBtnComment'", Button.class);
    view2131230867 = view;
    // The debouncing listener ignores a repeated click that arrives before the first has been
    // handled, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkApprovalFragment target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to its old views after
    // unbinding.
    target.mRecyclerview = null;
    target.mImgHead = null;
    target.mImgHeadText = null;
    target.mStuName = null;
    target.mLayoutRoot = null;
    target.mETLayout = null;
    target.mETComment = null;
    target.mBtnComment = null;

    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
