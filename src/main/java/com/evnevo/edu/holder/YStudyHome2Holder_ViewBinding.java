/*
 * Fills YStudyHome2Holder's picture and name fields and wires the study_home_item2 view to the
 * holder's onClick through a debouncing listener. That view is kept only so unbind can take its
 * listener off; unbind clears both fields first and throws if the binding was already cleared.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.RoundCornerImageView;

/**
 * Binds an after-school row of the study home: its picture and name; a tap on the row reaches
 * onClick. Unbind clears them.
 */
public class YStudyHome2Holder_ViewBinding implements Unbinder {
  private YStudyHome2Holder target;

  private View view_study_home_item2;

  @UiThread
  public YStudyHome2Holder_ViewBinding(final YStudyHome2Holder target, View source) {
    this.target = target;

    View view;
    // item_bg must be a RoundCornerImageView and tv_study_name an AppCompatTextView; any other
    // class there stops the binding with an IllegalStateException.
    target.itemBg = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'itemBg'", RoundCornerImageView.class);
    target.tvStudyName = Utils.findRequiredViewAsType(source, R.id.tv_study_name, "field 'tvStudyName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.study_home_item2, "method 'onClick'");
    view_study_home_item2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YStudyHome2Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBg = null;
    target.tvStudyName = null;

    // The listener captures target, so it is removed rather than left on the view.
    view_study_home_item2.setOnClickListener(null);
    view_study_home_item2 = null;
  }
}
