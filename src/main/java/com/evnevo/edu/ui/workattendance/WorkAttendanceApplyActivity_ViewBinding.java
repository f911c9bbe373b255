/*
 * Binds a WorkAttendanceApplyActivity. The constructor finds the approval icon, approval name and
 * list views by id under the root and assigns them to the activity's fields. It then attaches
 * debouncing click listeners that call selectAuditor and send. The two clickable views are held
 * only so unbind can remove their listeners. Unbind clears the activity's fields and listeners
 * before handing over to the base class, and it may run only once.
 */
package com.evnevo.edu.ui.workattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.JCircleImageView;

public class WorkAttendanceApplyActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private WorkAttendanceApplyActivity target;

  private View view2131230795;

  private View view2131232158;

  public WorkAttendanceApplyActivity_ViewBinding(WorkAttendanceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkAttendanceApplyActivity_ViewBinding(final WorkAttendanceApplyActivity target, View source) {
    // Base bindings are set up before this class's own views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.mIvApprovalIcon = Utils.findRequiredViewAsType(source, R.id.approval_icon, "field 'mIvApprovalIcon'", JCircleImageView.class);
    target.mTvApprovalName = Utils.findRequiredViewAsType(source, R.id.approval_name, "field 'mTvApprovalName'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    // The approver row is only a click target, so it needs no field or cast.
    view = Utils.findRequiredView(source, R.id.approvaler_layout, "method 'selectAuditor'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAuditor();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'send'");
    view2131232158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    WorkAttendanceApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvApprovalIcon = null;
    target.mTvApprovalName = null;
    target.mRecyclerview = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131232158.setOnClickListener(null);
    view2131232158 = null;

    super.unbind();
  }
}
