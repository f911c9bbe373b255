/*
 * Connects the loading screen's two buttons to LoadingActivity: btn_cancel calls onCancle and
 * btn_ok calls onOk, each through a debouncing click listener. Both button views are kept so
 * unbind() can remove their listeners.
 */
package com.evnevo.edu.ui.moudle_im;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class LoadingActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private LoadingActivity target;

  /**
   * Only the buttons are bound, because LoadingActivity has no view fields of its own to fill.
   */
  private View btnCancelView;

  private View btnOkView;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view =
        Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancle'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancle();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.btn_ok, "method 'onOk'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws, and this object clears the target before detaching the button
    // listeners and calling the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
