/*
 * Finds the swipe-refresh layout and the message list for SchoolMsgRrversionFragment by ID when it
 * is constructed, and nulls both fields on unbind. Construction throws if either ID is missing
 * from the layout.
 */
package com.evnevo.edu.fragment;

import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class SchoolMsgRrversionFragment_ViewBinding implements Unbinder {
  private SchoolMsgRrversionFragment target;

  public SchoolMsgRrversionFragment_ViewBinding(SchoolMsgRrversionFragment target, View source) {
    this.target = target;

    target.sMsgSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smsg_swiperefreshlayout, "field 'sMsgSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.sMsgRecyclerView = Utils.findRequiredViewAsType(source, R.id.smsg_recycler, "field 'sMsgRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SchoolMsgRrversionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sMsgSwipeRefreshLayout = null;
    target.sMsgRecyclerView = null;
  }
}
