/*
 * The superclass constructor fills the shared holder fields first, then this class binds
 * tvDescription and makes taps on that same view call punchCard. Unbind clears its own field and
 * listener before the base's, and a second call throws before it reaches the base.
 */
package com.evnevo.edu.ui.workattendance;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Butter Knife binding for WorkAttendanceGradualChangView.ActiveHolder: tvDescription, tvDescription clicks go to punchCard.
 */
public class WorkAttendanceGradualChangView$ActiveHolder_ViewBinding extends WorkAttendanceGradualChangView$BaseViewHolder_ViewBinding {
  private WorkAttendanceGradualChangView.ActiveHolder target;

  private View view_tvDescription;

  public WorkAttendanceGradualChangView$ActiveHolder_ViewBinding(final WorkAttendanceGradualChangView.ActiveHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    // The same id is looked up twice: once typed, for the field, and once untyped, for the click
    // target. Both lookups return the same view.
    view = Utils.findRequiredView(source, R.id.tvDescription, "method 'punchCard'");
    view_tvDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.punchCard();
      }
    });
  }

  @Override
  public void unbind() {
    WorkAttendanceGradualChangView.ActiveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    view_tvDescription.setOnClickListener(null);
    view_tvDescription = null;

    super.unbind();
  }
}
