/*
 * Fills a ChooseHeaderHolder's three TextView fields from the row view by resource id, and sets
 * them back to null on unbind.
 */
package com.zallalin.demo.notify.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class ChooseHeaderHolder_ViewBinding implements Unbinder {
  private ChooseHeaderHolder target;

  public ChooseHeaderHolder_ViewBinding(ChooseHeaderHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view, so all three ids must exist in
    // the row layout.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'tvGroupName'", TextView.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.tv_all_p, "field 'btnAll'", TextView.class);
    target.tvNumSum = Utils.findRequiredViewAsType(source, R.id.countSum, "field 'tvNumSum'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseHeaderHolder target = this.target;
    // Because the first unbind nulls target, a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.btnAll = null;
    target.tvNumSum = null;
  }
}
