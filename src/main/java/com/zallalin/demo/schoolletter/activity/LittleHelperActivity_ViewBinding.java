/*
 * Fills LittleHelperActivity's annotated view fields from a root view and wires the three
 * delete-bar buttons to deleteAll, delete and selectAll. unbind reverses this: it clears the
 * target's fields, detaches the click listeners and can run only once for each binding.
 */
package com.zallalin.demo.schoolletter.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class LittleHelperActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private LittleHelperActivity target;

  private View allDelView;
  private View deleteView;
  private View selectAllView;

  @UiThread
  public LittleHelperActivity_ViewBinding(LittleHelperActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LittleHelperActivity_ViewBinding(final LittleHelperActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each description string names the field, and the method where one applies, so a missing or
    // mistyped view can be traced to its binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.little_helper_SRLayout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.little_helper_RV, "field 'recyclerView'", RecyclerView.class);
    target.mDelLayout = Utils.findRequiredViewAsType(source, R.id.del_layout, "field 'mDelLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.all_del, "field 'btnAllDel' and method 'deleteAll'");
    target.btnAllDel = Utils.castView(view, R.id.all_del, "field 'btnAllDel'", TextView.class);
    // The clickable views are kept in fields so unbind can remove their listeners later.
    allDelView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap
    // doesn't open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'btnDel' and method 'delete'");
    target.btnDel = Utils.castView(view, R.id.delete, "field 'btnDel'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'btnSelectAll' and method 'selectAll'");
    target.btnSelectAll = Utils.castView(view, R.id.select_all, "field 'btnSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    target.emptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LittleHelperActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.mDelLayout = null;
    target.btnAllDel = null;
    target.btnDel = null;
    target.btnSelectAll = null;
    target.emptyViewLayout = null;

    // Listeners are removed so the views no longer hold this binding or the activity.
    allDelView.setOnClickListener(null);
    allDelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;

    super.unbind();
  }
}
