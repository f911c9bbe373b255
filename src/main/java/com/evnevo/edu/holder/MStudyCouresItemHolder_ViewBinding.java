/*
 * Binds MStudyCouresItemHolder's couresContent to tv_couresContent and routes debounced taps on
 * that text into the holder's onClick. The tapped view is kept here so unbind can remove its
 * listener after clearing the field.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the views of MStudyCouresItemHolder by id; taps on the bound buttons reach its click methods. Unbind clears them.
 */
public class MStudyCouresItemHolder_ViewBinding implements Unbinder {
  private MStudyCouresItemHolder target;

  private View view_tv_couresContent;

  @UiThread
  public MStudyCouresItemHolder_ViewBinding(final MStudyCouresItemHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView: the first fails on a missing id, the second on a view that
    // is not a TextView, each with an IllegalStateException.
    view = Utils.findRequiredView(source, R.id.tv_couresContent, "field 'couresContent' and method 'onClick'");
    target.couresContent = Utils.castView(view, R.id.tv_couresContent, "field 'couresContent'", TextView.class);
    view_tv_couresContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the tapped view p0 is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MStudyCouresItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couresContent = null;

    view_tv_couresContent.setOnClickListener(null);
    view_tv_couresContent = null;
  }
}
