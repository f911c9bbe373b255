/*
 * Looks up the preview activity's views, assigns them to its fields, and attaches the select-all
 * and delete click handlers. unbind undoes all of this in reverse and can run only once.
 */
package com.evnevo.edu.ui.networkdisk.filepicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.VerticalCenterDrawableCheckedTextView;
import com.evnevo.edu.view.VerticalCenterDrawableTextView;

public class DiskFilePickerPreviewActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private DiskFilePickerPreviewActivity target;

  private View ctvSelectAllView;
  private View tvDeleteView;

  public DiskFilePickerPreviewActivity_ViewBinding(DiskFilePickerPreviewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DiskFilePickerPreviewActivity_ViewBinding(final DiskFilePickerPreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.llManagePanel = Utils.findRequiredViewAsType(source, R.id.ll_manage_panel, "field 'llManagePanel'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // A required lookup, so a layout without this id fails with a message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.ctv_select_all, "field 'ctvSelectAll' and method 'toggleSelectAll'");
    target.ctvSelectAll = Utils.castView(view, R.id.ctv_select_all, "field 'ctvSelectAll'", VerticalCenterDrawableCheckedTextView.class);
    ctvSelectAllView = view;
    // The debouncing listener suppresses a rapid repeat click before it reaches toggleSelectAll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'ctvDelete' and method 'removeItems'");
    target.ctvDelete = Utils.castView(view, R.id.tv_delete, "field 'ctvDelete'", VerticalCenterDrawableTextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeItems();
      }
    });
  }

  @Override
  public void unbind() {
    DiskFilePickerPreviewActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llManagePanel = null;
    target.recyclerView = null;
    target.ctvSelectAll = null;
    target.ctvDelete = null;

    // Removes the click listeners so the views no longer hold references to the activity's
    // handlers.
    ctvSelectAllView.setOnClickListener(null);
    ctvSelectAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;

    super.unbind();
  }
}
