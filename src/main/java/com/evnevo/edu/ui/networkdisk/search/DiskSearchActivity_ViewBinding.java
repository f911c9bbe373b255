package com.evnevo.edu.ui.networkdisk.search;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

/**
 * Binds DiskSearchActivity's annotated views and click handlers, and clears them again in unbind.
 */
public class DiskSearchActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private DiskSearchActivity target;

  public DiskSearchActivity_ViewBinding(DiskSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiskSearchActivity_ViewBinding(final DiskSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    DiskSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.editText = null;

    super.unbind();
  }
}
