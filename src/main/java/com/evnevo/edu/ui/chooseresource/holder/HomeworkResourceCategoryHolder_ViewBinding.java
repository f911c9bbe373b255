/*
 * Binds a HomeworkResourceCategoryHolder to its row view. The CheckedTextView is found once,
 * stored in mName and given a debounced click listener that calls onCategoryClick. unbind clears
 * the field and the listener, and may be called only once.
 */
package com.evnevo.edu.ui.chooseresource.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class HomeworkResourceCategoryHolder_ViewBinding implements Unbinder {
  private HomeworkResourceCategoryHolder target;

  private View view2131232441;

  @UiThread
  public HomeworkResourceCategoryHolder_ViewBinding(final HomeworkResourceCategoryHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both;
    // castView then throws if the view is not a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.tv_homework_resource_category_name, "field 'mName' and method 'onCategoryClick'");
    target.mName = Utils.castView(view, R.id.tv_homework_resource_category_name, "field 'mName'", CheckedTextView.class);
    view2131232441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkResourceCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;

    // Removing the listener drops the view's hold on target through the anonymous listener.
    view2131232441.setOnClickListener(null);
    view2131232441 = null;
  }
}
