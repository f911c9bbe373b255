/*
 * Binds the fence-alert settings screen after the base header bindings: it assigns the two date
 * text views, sends clicks on both date rows to showDateSettingsDialog and clicks on btn_ok to
 * submit, and keeps each clicked view so unbind can detach the listeners, clear the fields and
 * then unbind the base class.
 */
package com.evnevo.edu.ui.location;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class ElectricFenceAlertsSettingsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ElectricFenceAlertsSettingsActivity target;

  private View view2131690120;

  private View view2131690122;

  private View view2131689777;

  @UiThread
  public ElectricFenceAlertsSettingsActivity_ViewBinding(ElectricFenceAlertsSettingsActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricFenceAlertsSettingsActivity_ViewBinding(final ElectricFenceAlertsSettingsActivity target,
      View source) {
    // The base binding runs first, so header views are bound before this screen's own.
    super(target, source);

    this.target = target;

    View view;
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'showDateSettingsDialog'");
    view2131690120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateSettingsDialog(p0);
      }
    });
    // Both rows call the same method, which tells them apart by the passed view's id.
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'showDateSettingsDialog'");
    view2131690122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateSettingsDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'submit'");
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ElectricFenceAlertsSettingsActivity target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDate = null;
    target.tvEndDate = null;

    view2131690120.setOnClickListener(null);
    view2131690120 = null;
    view2131690122.setOnClickListener(null);
    view2131690122 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;

    // Base bindings are cleared last, the reverse of construction order.
    super.unbind();
  }
}
