/*
 * Assigns the setmeal_name TextView to ComboCanNotUpgradeFragment's comboName field, failing if
 * that view is missing, and clears the field again on unbind.
 */
package com.evnevo.edu.ui.metrocard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ComboCanNotUpgradeFragment_ViewBinding implements Unbinder {
  private ComboCanNotUpgradeFragment target;

  @UiThread
  public ComboCanNotUpgradeFragment_ViewBinding(ComboCanNotUpgradeFragment target, View source) {
    this.target = target;

    target.comboName = Utils.findRequiredViewAsType(source, R.id.setmeal_name, "field 'comboName'", TextView.class);
  }

  @Override
  public void unbind() {
    ComboCanNotUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind call fails the check above with IllegalStateException.
    this.target = null;

    target.comboName = null;
  }
}
