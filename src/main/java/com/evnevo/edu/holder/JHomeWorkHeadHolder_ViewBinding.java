/*
 * Fills JHomeWorkHeadHolder's date and weekday text fields from a header row. Headers take no
 * taps, so only the holder is kept, and unbind just nulls the two fields.
 */
package com.evnevo.edu.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the date and weekday of a row_item_home_work_head header.
 */
public class JHomeWorkHeadHolder_ViewBinding implements Unbinder {
  private JHomeWorkHeadHolder target;

  @UiThread
  public JHomeWorkHeadHolder_ViewBinding(JHomeWorkHeadHolder target, View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_homework_date, "field 'txtDate'", TextView.class);
    target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_homework_week, "field 'txtWeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JHomeWorkHeadHolder target = this.target;
    // Runs once per binding: target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtWeek = null;
  }
}
