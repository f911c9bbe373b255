/*
 * Binds MGradeChoiceHolder's textItem and makes that same text view the tap target for onClicked,
 * so only taps on the text, not the whole row, pick a grade. unbind clears the field and the
 * listener, and throws if called twice.
 */
package com.evnevo.edu.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the grade name of a row_item_course_choice row; a tap on it picks the grade.
 */
public class MGradeChoiceHolder_ViewBinding implements Unbinder {
  private MGradeChoiceHolder target;

  private View view_text_item;

  @UiThread
  public MGradeChoiceHolder_ViewBinding(final MGradeChoiceHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView then checks the class and throws
    // IllegalStateException if text_item is not a TextView.
    view = Utils.findRequiredView(source, R.id.text_item, "field 'textItem' and method 'onClicked'");
    target.textItem = Utils.castView(view, R.id.text_item, "field 'textItem'", TextView.class);
    view_text_item = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MGradeChoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textItem = null;

    view_text_item.setOnClickListener(null);
    view_text_item = null;
  }
}
