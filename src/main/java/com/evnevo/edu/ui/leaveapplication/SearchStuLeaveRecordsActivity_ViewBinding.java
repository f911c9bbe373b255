package com.evnevo.edu.ui.leaveapplication;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for SearchStuLeaveRecordsActivity: refreshLayout, recyclerView.
 */
public class SearchStuLeaveRecordsActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private SearchStuLeaveRecordsActivity target;

  public SearchStuLeaveRecordsActivity_ViewBinding(SearchStuLeaveRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchStuLeaveRecordsActivity_ViewBinding(final SearchStuLeaveRecordsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchStuLeaveRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
