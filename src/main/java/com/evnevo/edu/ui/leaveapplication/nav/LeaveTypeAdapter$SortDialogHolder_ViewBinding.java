/*
 * Wires a leave-type row holder to its layout: the constructor finds the required sort_name view,
 * stores it as the holder's name field and routes its clicks to sortItemClick, while unbind undoes
 * both steps and clears the target.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class LeaveTypeAdapter$SortDialogHolder_ViewBinding implements Unbinder {
  private LeaveTypeAdapter.SortDialogHolder target;

  private View view2131690354;

  @UiThread
  public LeaveTypeAdapter$SortDialogHolder_ViewBinding(final LeaveTypeAdapter.SortDialogHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sort_name, "field 'name' and method 'sortItemClick'");
    target.name = Utils.castView(view, R.id.sort_name, "field 'name'", TextView.class);
    // The view is kept so that unbind can remove its click listener later.
    view2131690354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveTypeAdapter.SortDialogHolder target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    view2131690354.setOnClickListener(null);
    view2131690354 = null;
  }
}
