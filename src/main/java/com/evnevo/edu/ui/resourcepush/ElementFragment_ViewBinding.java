/*
 * Connects ElementFragment to its layout. It binds the scroll view and the two grids, and wires
 * the confirm and cancel buttons to the fragment's confirm() and cancel() through ButterKnife's
 * debouncing click listener. The two button views are kept in fields so unbind can detach their
 * listeners. A second unbind throws, because target is nulled on the first call.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ElementFragment_ViewBinding implements Unbinder {
  private ElementFragment target;

  /**
   * Confirm button, held so unbind can clear its listener.
   */
  private View view2131231059;

  /**
   * Cancel button, held so unbind can clear its listener.
   */
  private View view2131230954;

  @UiThread
  public ElementFragment_ViewBinding(final ElementFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewTop'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131230954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    ElementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollview = null;
    target.recyclerViewTop = null;
    target.recyclerView = null;

    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
  }
}
