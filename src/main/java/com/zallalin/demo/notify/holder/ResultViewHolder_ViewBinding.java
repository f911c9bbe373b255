/*
 * Connects a ResultViewHolder's button row, ButtonM, circle layout, image and label to its row
 * view by resource id, and drops all five references on unbind.
 */
package com.zallalin.demo.notify.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalin.demo.schoolletter.activity.tools.ButtonM;
import com.evnevo.edu.R;

public class ResultViewHolder_ViewBinding implements Unbinder {
  private ResultViewHolder target;

  public ResultViewHolder_ViewBinding(ResultViewHolder target, View source) {
    this.target = target;

    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", ButtonM.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    // imgCircle and name are read from img_profile and img_profile_text, so the row layout needs
    // these ids alongside ll_btn, btn and rl_circle.
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgCircle'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultViewHolder target = this.target;
    // Only the first unbind succeeds; after it target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBtn = null;
    target.btn = null;
    target.rlCircle = null;
    target.imgCircle = null;
    target.name = null;
  }
}
