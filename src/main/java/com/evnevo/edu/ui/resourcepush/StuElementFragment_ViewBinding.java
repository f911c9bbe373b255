/*
 * Looks up the grid and both buttons by id in the given root view, stores only the grid in the
 * fragment, and gives each button a debounced listener that calls the fragment's handler. A
 * missing id makes Butterknife throw in the constructor. unbind reverses each step and may run
 * only once.
 */
package com.evnevo.edu.ui.resourcepush;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the student's grade drawer: its grid and the confirm and cancel buttons. Unbind undoes it.
 */
public class StuElementFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; once it is null the bindings count as cleared, so a second
   * unbind throws.
   */
  private StuElementFragment target;

  /**
   * The fragment has no field for these buttons, so they are kept here for unbind to remove their
   * listeners.
   */
  private View view_confirm;

  private View view_cancel;

  @UiThread
  public StuElementFragment_ViewBinding(final StuElementFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerViewTop'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    StuElementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTop = null;

    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view_cancel.setOnClickListener(null);
    view_cancel = null;
  }
}
