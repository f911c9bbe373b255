/*
 * Binds the check-in screen's refresh layout, list and empty-state text into the activity's fields
 * with Butter Knife, after the header base binding has bound its own views; unbind clears these
 * three fields and then lets the base clear its own.
 */
package com.evnevo.edu.ui.checkingin;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class CheckingInActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private CheckingInActivity target;

  /**
   * With no explicit root, the window's decor view is searched, which covers the whole inflated
   * layout.
   */
  public CheckingInActivity_ViewBinding(CheckingInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckingInActivity_ViewBinding(CheckingInActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckingInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    super.unbind();
  }
}
