package com.zallalin.demo.schoolletter.activity.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * The binding Butter Knife generates for ReplysFragment's @Bind field: the list.
 */
public class ReplysFragment_ViewBinding implements Unbinder {
  private ReplysFragment target;

  @UiThread
  public ReplysFragment_ViewBinding(ReplysFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
