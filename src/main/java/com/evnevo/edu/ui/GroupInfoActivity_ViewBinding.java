/*
 * Assigns GroupInfoActivity's four view fields by id, taking them from the window's decor view or
 * from a given root. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind clears the fields, then lets the base class clear its own.
 */
package com.evnevo.edu.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;

@SuppressWarnings("unchecked")
public class GroupInfoActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private GroupInfoActivity target;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txt_groupname = Utils.findRequiredViewAsType(source, R.id.txt_groupname, "field 'txt_groupname'", TextView.class);
    target.txt_peoplenumber = Utils.findRequiredViewAsType(source, R.id.txt_peoplenumber, "field 'txt_peoplenumber'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    target.mSideLayout = Utils.findRequiredViewAsType(source, R.id.sidebar_layout, "field 'mSideLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // target is nulled by the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_groupname = null;
    target.txt_peoplenumber = null;
    target.mRecyclerview = null;
    target.mSideLayout = null;

    super.unbind();
  }
}
