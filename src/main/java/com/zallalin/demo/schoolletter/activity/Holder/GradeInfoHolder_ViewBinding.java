/*
 * Assigns GradeInfoHolder's three view fields from the row view and sets them back to null on
 * unbind. The holder's ButterKnife.bind call creates this object, once per holder.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class GradeInfoHolder_ViewBinding implements Unbinder {
  private GradeInfoHolder target;

  @UiThread
  public GradeInfoHolder_ViewBinding(GradeInfoHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the quoted field.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
    target.checkedTextView = Utils.findRequiredViewAsType(source, R.id.checkedTextView, "field 'checkedTextView'", CheckedTextView.class);
    target.stateIcon = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GradeInfoHolder target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.checkedTextView = null;
    target.stateIcon = null;
  }
}
