/*
 * Connects a GroupActivity to its views with ButterKnife. The constructor looks up each bound id
 * in the source view, stores the views in the activity's fields and sends clicks on the close icon
 * to clearText. unbind reverses this, nulling those fields and the click listener, and a second
 * call throws.
 */
package com.evnevo.edu.ui;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

public class GroupActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private GroupActivity target;

  private View view7f080334;

  public GroupActivity_ViewBinding(GroupActivity target) {
    // With no source given, the activity's whole window decor view is searched, so every bound id
    // must be inside that window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or its view has
    // another type.
    target.recyclerviewstuden = Utils.findRequiredViewAsType(source, R.id.recyclerviewstuden, "field 'recyclerviewstuden'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", AppCompatEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayoutstuden, "field 'refreshLayout'", SuperSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'mSearchClose' and method 'clearText'");
    target.mSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'mSearchClose'", AppCompatImageView.class);
    // The clickable view is kept so that unbind can remove its listener.
    view7f080334 = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a double tap runs
    // clearText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
  }

  @Override
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewstuden = null;
    target.et_search = null;
    target.refreshLayout = null;
    target.mSearchClose = null;

    view7f080334.setOnClickListener(null);
    view7f080334 = null;

    super.unbind();
  }
}
