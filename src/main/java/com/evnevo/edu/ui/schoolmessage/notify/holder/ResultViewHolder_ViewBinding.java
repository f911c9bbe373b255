/*
 * Binds ResultViewHolder's group button container, its ButtonM, the portrait container, the
 * portrait image and the name text by id. It nulls them on unbind, which may run only once. The
 * btn field must be a ButtonM, because ResultAdapter2 styles it with radius, fillet and back
 * color.
 */
package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.annotation.UiThread;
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

  @UiThread
  public ResultViewHolder_ViewBinding(ResultViewHolder target, View source) {
    this.target = target;

    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", ButtonM.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    // The portrait and name reuse the img_profile and img_profile_text ids that NotifyChooseHolder
    // binds, so both layouts define them.
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgCircle'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBtn = null;
    target.btn = null;
    target.rlCircle = null;
    target.imgCircle = null;
    target.name = null;
  }
}
