/*
 * Wires a StudyResourceHolder's view fields to the child views of one item layout, then clears
 * them again. The constructor looks up each view by id under source and stores it on target, and
 * unbind nulls those fields so the holder stops referencing the layout.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JCornerLabelView;

public class StudyResourceHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as a second call.
   */
  private StudyResourceHolder target;

  public StudyResourceHolder_ViewBinding(StudyResourceHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into the message.
    target.fromTv = Utils.findRequiredViewAsType(source, R.id.from_tv, "field 'fromTv'", TextView.class);
    target.layoutFrom = Utils.findRequiredViewAsType(source, R.id.layout_from, "field 'layoutFrom'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon_content, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_content, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.clv_state, "field 'state'", JCornerLabelView.class);
    // Kept as a plain View, so this lookup does no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    StudyResourceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTv = null;
    target.layoutFrom = null;
    target.icon = null;
    target.title = null;
    target.time = null;
    target.state = null;
    target.line = null;
  }
}
