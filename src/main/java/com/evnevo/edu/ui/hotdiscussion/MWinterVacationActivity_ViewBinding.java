/*
 * Attaches the vacation screen's list, refresh layout and empty text fields to views found under
 * the given root, and clears them in unbind. The one-argument form takes the window's decor view
 * as the root. All three views are required, so a missing one fails at bind time rather than
 * later.
 */
package com.evnevo.edu.ui.hotdiscussion;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MWinterVacationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MWinterVacationActivity target;

  @UiThread
  public MWinterVacationActivity_ViewBinding(MWinterVacationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MWinterVacationActivity_ViewBinding(MWinterVacationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vacation_RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vacation_SwipeRefreshLayout, "field 'mRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.emptyVIew = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'emptyVIew'", TextView.class);
  }

  @Override
  public void unbind() {
    MWinterVacationActivity target = this.target;
    // Clearing target first means a second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.emptyVIew = null;

    // The base class releases the header bindings after these fields are nulled.
    super.unbind();
  }
}
