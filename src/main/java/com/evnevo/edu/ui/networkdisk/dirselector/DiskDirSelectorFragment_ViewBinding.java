/*
 * Attaches a `DiskDirSelectorFragment` to its inflated view: it assigns the path list, file list,
 * divider, button container and OK text fields, and sends debounced clicks on OK and cancel to
 * `confirmDirSelect` and `cancelDirSelect`. `unbind` nulls those fields and removes both
 * listeners. It may run only once, since a second call finds `target` already cleared and throws.
 */
package com.evnevo.edu.ui.networkdisk.dirselector;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class DiskDirSelectorFragment_ViewBinding implements Unbinder {
  private DiskDirSelectorFragment target;

  private View view2131230900;

  private View view2131230862;

  public DiskDirSelectorFragment_ViewBinding(final DiskDirSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.rvPathList = Utils.findRequiredViewAsType(source, R.id.rv_path, "field 'rvPathList'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_files, "field 'recyclerView'", RecyclerView.class);
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.llButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_button_container, "field 'llButtonContainer'", LinearLayout.class);
    // One view serves both as the `tvOk` field, cast to `TextView`, and as the click target that
    // confirms the selection.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'tvOk' and method 'confirmDirSelect'");
    target.tvOk = Utils.castView(view, R.id.btn_ok, "field 'tvOk'", TextView.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDirSelect();
      }
    });
    // The cancel button has no field of its own; only its click is routed to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelDirSelect'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDirSelect();
      }
    });
  }

  @Override
  public void unbind() {
    DiskDirSelectorFragment target = this.target;
    // `target` is nulled on the first call, so this throws if `unbind` runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPathList = null;
    target.recyclerView = null;
    target.vDivider = null;
    target.llButtonContainer = null;
    target.tvOk = null;

    // The listeners are removed so stale buttons cannot call into a released fragment.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
  }
}
