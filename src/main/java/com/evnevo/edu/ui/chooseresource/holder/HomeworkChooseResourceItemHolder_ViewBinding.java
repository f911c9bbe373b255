/*
 * Connects a HomeworkChooseResourceItemHolder to its inflated row. The constructor looks up five
 * views by id and stores them in the holder's public fields. It then attaches a debounced click
 * listener to the row container that calls onResourceItemClick. unbind reverses this once,
 * clearing the fields and the listener so the holder and container stop referencing each other.
 */
package com.evnevo.edu.ui.chooseresource.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class HomeworkChooseResourceItemHolder_ViewBinding implements Unbinder {
  private HomeworkChooseResourceItemHolder target;

  /**
   * Row container that carries the click listener, kept so unbind can detach it.
   */
  private View view2131231725;

  @UiThread
  public HomeworkChooseResourceItemHolder_ViewBinding(final HomeworkChooseResourceItemHolder target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mResourceCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_choose_resource, "field 'mResourceCheckBox'", CheckBox.class);
    target.mResourceImg = Utils.findRequiredViewAsType(source, R.id.iv_resource_img, "field 'mResourceImg'", JVideoImageView.class);
    target.mResourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_resource_title, "field 'mResourceTitle'", TextView.class);
    target.mResourceLabel = Utils.findRequiredViewAsType(source, R.id.tv_resource_label, "field 'mResourceLabel'", TextView.class);
    target.mResourceTime = Utils.findRequiredViewAsType(source, R.id.tv_resource_time, "field 'mResourceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_resource_item, "method 'onResourceItemClick'");
    view2131231725 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap reaches onResourceItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResourceItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkChooseResourceItemHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResourceCheckBox = null;
    target.mResourceImg = null;
    target.mResourceTitle = null;
    target.mResourceLabel = null;
    target.mResourceTime = null;

    view2131231725.setOnClickListener(null);
    view2131231725 = null;
  }
}
