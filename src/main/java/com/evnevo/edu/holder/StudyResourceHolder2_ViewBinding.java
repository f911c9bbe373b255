/*
 * Fills StudyResourceHolder2's four view fields from one study-resource row: the from text, the
 * layout_from LinearLayout, a divider line and a nested RecyclerView. No listeners are set, so
 * unbind only nulls the fields, and it throws when run a second time.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

/**
 * Binds the views of StudyResourceHolder2 by id. Unbind clears them.
 */
public class StudyResourceHolder2_ViewBinding implements Unbinder {
  private StudyResourceHolder2 target;

  @UiThread
  public StudyResourceHolder2_ViewBinding(StudyResourceHolder2 target, View source) {
    this.target = target;

    target.fromTv = Utils.findRequiredViewAsType(source, R.id.study_resource_item_tv_from, "field 'fromTv'", TextView.class);
    // Asked for as a plain View, so any widget may stand at item_study_resource_line; only a
    // missing id fails.
    target.line = Utils.findRequiredViewAsType(source, R.id.item_study_resource_line, "field 'line'", View.class);
    target.layoutFrom = Utils.findRequiredViewAsType(source, R.id.study_resource_item_layout_from, "field 'layoutFrom'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.study_resource_item_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyResourceHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTv = null;
    target.line = null;
    target.layoutFrom = null;
    target.recyclerView = null;
  }
}
