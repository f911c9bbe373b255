/*
 * Wires the popup's two layout views to its click handlers and can undo that once. The constructor
 * finds each required view, stores it in a field and installs a debouncing listener that forwards
 * to onLikeClicked or onCommentClicked. unbind clears the target, detaches both listeners and
 * drops the views.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JSlidingOptMenu_ViewBinding implements Unbinder {
  private JSlidingOptMenu target;

  private View view2131231764;

  private View view2131231756;

  @UiThread
  public JSlidingOptMenu_ViewBinding(JSlidingOptMenu target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lyt_like, "method 'onLikeClicked'");
    view2131231764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_comment, "method 'onCommentClicked'");
    view2131231756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231764.setOnClickListener(null);
    view2131231764 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
  }
}
