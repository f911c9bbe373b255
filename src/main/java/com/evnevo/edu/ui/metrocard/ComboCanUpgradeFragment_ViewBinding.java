/*
 * Binds ComboCanUpgradeFragment's comboName to the setmeal_name view and sends clicks on
 * btn_upgrade_combo through a debouncing listener to upgradeCombo. The button is kept in a field
 * so unbind can detach its listener after clearing comboName. Unbinding twice throws
 * IllegalStateException.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ComboCanUpgradeFragment_ViewBinding implements Unbinder {
  private ComboCanUpgradeFragment target;

  private View view7f0902ee;

  @UiThread
  public ComboCanUpgradeFragment_ViewBinding(final ComboCanUpgradeFragment target, View source) {
    this.target = target;

    View view;
    target.comboName = Utils.findRequiredViewAsType(source, R.id.setmeal_name, "field 'comboName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upgrade_combo, "method 'upgradeCombo'");
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upgradeCombo();
      }
    });
  }

  @Override
  public void unbind() {
    ComboCanUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comboName = null;

    // Detaching the listener stops later clicks from calling upgradeCombo on a fragment whose
    // bindings are already cleared.
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
  }
}
