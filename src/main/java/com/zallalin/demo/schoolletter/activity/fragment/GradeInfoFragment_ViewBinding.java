package com.zallalin.demo.schoolletter.activity.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * The binding Butter Knife generates for GradeInfoFragment's @Bind field: the list.
 */
public class GradeInfoFragment_ViewBinding implements Unbinder {
  private GradeInfoFragment target;

  @UiThread
  public GradeInfoFragment_ViewBinding(GradeInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GradeInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
