package com.evnevo.edu.ui.networkdisk.filepicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;

/**
 * Binds DiskFilePickerFragment's annotated views and click handlers, and clears them again in unbind.
 */
public class DiskFilePickerFragment_ViewBinding implements Unbinder {
  private DiskFilePickerFragment target;

  public DiskFilePickerFragment_ViewBinding(final DiskFilePickerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvDirName = Utils.findRequiredViewAsType(source, R.id.tv_dirName, "field 'tvDirName'", TextView.class);
  }

  @Override
  public void unbind() {
    DiskFilePickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDirName = null;
  }
}
