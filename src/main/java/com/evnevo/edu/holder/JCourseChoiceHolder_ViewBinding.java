/*
 * Fills JCourseChoiceHolder's textItem from a course-choice row and makes the whole row, source
 * itself, a debounced tap target for onClicked. Because the listener sits on the root, viewSource
 * keeps that root so unbind can remove it; a second unbind throws.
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
 * Binds the course name of a row_item_course_choice row; a tap anywhere on the row picks it.
 */
public class JCourseChoiceHolder_ViewBinding implements Unbinder {
  private JCourseChoiceHolder target;

  private View viewSource;

  @UiThread
  public JCourseChoiceHolder_ViewBinding(final JCourseChoiceHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting textItem if text_item is missing or is not a TextView.
    target.textItem = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'textItem'", TextView.class);
    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JCourseChoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textItem = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
