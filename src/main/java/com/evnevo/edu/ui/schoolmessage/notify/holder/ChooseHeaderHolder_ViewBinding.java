/*
 * Fills the three ChooseHeaderHolder TextViews by resource id when constructed and clears them on
 * unbind. findRequiredViewAsType throws if an id is absent or has another view type.
 */
package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ChooseHeaderHolder_ViewBinding implements Unbinder {
  private ChooseHeaderHolder target;

  @UiThread
  public ChooseHeaderHolder_ViewBinding(ChooseHeaderHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'tvGroupName'", TextView.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.tv_all_p, "field 'btnAll'", TextView.class);
    target.tvNumSum = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'tvNumSum'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseHeaderHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.btnAll = null;
    target.tvNumSum = null;
  }
}
