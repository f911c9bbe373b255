/*
 * ButterKnife binding that fills CollectActivity's four view fields after the header base binding
 * and clears them on unbind. Each lookup is required, so a missing or wrongly typed view in
 * activity_collect_list fails at bind time with the field's name in the message.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class CollectActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Searches the window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listcollect = Utils.findRequiredViewAsType(source, R.id.list_collect, "field 'listcollect'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'searchView'", SearchView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listcollect = null;
    target.refreshLayout = null;
    target.searchView = null;
    target.empty_view = null;

    // Clears the base bindings last, after this class's fields.
    super.unbind();
  }
}
