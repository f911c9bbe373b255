/*
 * Connects a JIdentityListHolder to its row. It assigns seven view fields from the source view and
 * attaches a debounced click listener to the choose-identity container, which calls the holder's
 * OnClicked. unbind reverses both steps. The container view is kept in a field so its listener can
 * be removed.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JIdentityListHolder_ViewBinding implements Unbinder {
  private JIdentityListHolder target;

  private View view2131231689;

  public JIdentityListHolder_ViewBinding(final JIdentityListHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if its id is missing or the
    // view has the wrong type, so the row layout must contain all of these views.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_role_first_name, "field 'firstName'", TextView.class);
    target.empName = Utils.findRequiredViewAsType(source, R.id.empName, "field 'empName'", TextView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unitName, "field 'unitName'", TextView.class);
    target.userTypeName = Utils.findRequiredViewAsType(source, R.id.userTypeName, "field 'userTypeName'", TextView.class);
    target.deptName = Utils.findRequiredViewAsType(source, R.id.deptName, "field 'deptName'", TextView.class);
    target.photoPath = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'photoPath'", ImageView.class);
    target.image_s = Utils.findRequiredViewAsType(source, R.id.image_s, "field 'image_s'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_identity, "method 'OnClicked'");
    view2131231689 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it after the
    // current one, so a quick double tap calls OnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JIdentityListHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.empName = null;
    target.unitName = null;
    target.userTypeName = null;
    target.deptName = null;
    target.photoPath = null;
    target.image_s = null;

    // Removing the listener stops later taps from reaching the cleared holder.
    view2131231689.setOnClickListener(null);
    view2131231689 = null;
  }
}
