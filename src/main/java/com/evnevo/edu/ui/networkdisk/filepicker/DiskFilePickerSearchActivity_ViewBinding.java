package com.evnevo.edu.ui.networkdisk.filepicker;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds the search screen's keyword box, result list and its load-more layout, which the first
 * commit's activity uses without a binding of its own.
 */
public class DiskFilePickerSearchActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private DiskFilePickerSearchActivity target;

  @UiThread
  public DiskFilePickerSearchActivity_ViewBinding(DiskFilePickerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiskFilePickerSearchActivity_ViewBinding(DiskFilePickerSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", EditText.class);
  }

  @Override
  public void unbind() {
    DiskFilePickerSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.etSearchKeyword = null;

    super.unbind();
  }
}
