/*
 * Looks up the mail list activity's search view and refresh layout in a view hierarchy, stores
 * them in the activity's fields and nulls them again on unbind. The parent binding handles the
 * header views the activity inherits. Its constructor runs before these lookups, and its unbind
 * runs after these fields are cleared.
 */
package com.zallalin.demo.activity;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class MailListActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private MailListActivity target;

  public MailListActivity_ViewBinding(MailListActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MailListActivity_ViewBinding(MailListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mail_search_view, "field 'mSearchView'", SearchView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MailListActivity target = this.target;
    // A binding can be cleared only once: target is nulled just below, so a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
