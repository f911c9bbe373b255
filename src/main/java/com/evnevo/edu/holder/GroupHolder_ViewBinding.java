/*
 * Fills a GroupHolder's two view fields from the row view, and clears them on unbind so the holder
 * no longer refers to those views.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.SynthesizedImageView;

public class GroupHolder_ViewBinding implements Unbinder {
  private GroupHolder target;

  public GroupHolder_ViewBinding(GroupHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has a
    // different type, and the quoted field description appears in its message.
    target.name_child = Utils.findRequiredViewAsType(source, R.id.name_child, "field 'name_child'", TextView.class);
    target.iv_merge_pic4 = Utils.findRequiredViewAsType(source, R.id.iv_merge_pic4, "field 'iv_merge_pic4'", SynthesizedImageView.class);
  }

  @Override
  public void unbind() {
    GroupHolder target = this.target;
    // unbind may run once. A second call fails here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_child = null;
    target.iv_merge_pic4 = null;
  }
}
