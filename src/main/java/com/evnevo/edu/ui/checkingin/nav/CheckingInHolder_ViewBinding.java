/*
 * Binds a check-in row holder's day, in-time and out-time text views and its line view from the
 * row's root view, and nulls them on unbind; unlike the activity bindings, it has no base binding.
 */
package com.evnevo.edu.ui.checkingin.nav;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class CheckingInHolder_ViewBinding implements Unbinder {
  private CheckingInHolder target;

  public CheckingInHolder_ViewBinding(CheckingInHolder target, View source) {
    this.target = target;

    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayTv'", TextView.class);
    target.inTime = Utils.findRequiredViewAsType(source, R.id.in_time, "field 'inTime'", TextView.class);
    target.outTime = Utils.findRequiredViewAsType(source, R.id.out_time, "field 'outTime'", TextView.class);
    // The line is bound as a plain View, so any view type under that id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    CheckingInHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTv = null;
    target.inTime = null;
    target.outTime = null;
    target.line = null;
  }
}
