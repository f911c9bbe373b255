/*
 * Sets ResourcePushDialogActivity's two text fields and its three click handlers from views found
 * under a source view, and unbind clears them. The rule view serves both as the mRuleTv field and
 * as the ruleClick trigger, so it is looked up once and then cast. Each click goes through
 * DebouncingOnClickListener, and a second unbind throws.
 */
package com.evnevo.edu.ui.resourcepush;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ResourcePushDialogActivity_ViewBinding implements Unbinder {
  private ResourcePushDialogActivity target;

  private View ruleView;
  private View btnEarnView;
  private View finishView;

  public ResourcePushDialogActivity_ViewBinding(ResourcePushDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourcePushDialogActivity_ViewBinding(final ResourcePushDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.baseTv, "field 'mContent'", TextView.class);
    // One lookup serves both the field and the listener; castView checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.rule, "field 'mRuleTv' and method 'ruleClick'");
    target.mRuleTv = Utils.castView(view, R.id.rule, "field 'mRuleTv'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ruleClick();
      }
    });
    // The earn and finish views are needed only for their listeners, so they are kept in this
    // class rather than on the activity.
    view = Utils.findRequiredView(source, R.id.btn_earn, "method 'earnClick'");
    btnEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.earnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'finishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResourcePushDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRuleTv = null;

    // Listeners are removed before the views are dropped, so the views no longer call into the old
    // activity.
    ruleView.setOnClickListener(null);
    ruleView = null;
    btnEarnView.setOnClickListener(null);
    btnEarnView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
