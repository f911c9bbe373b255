/*
 * Fills eight fields of a list-row holder by finding each view by id in the given root view and
 * casting it to the expected widget type, then lets unbind null those same fields and drop the
 * holder. Build one binding per row view; unbind may run only once, and a second call throws.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class MFragmentChoosePeopleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled, cleared by unbind so that a repeated unbind can be detected.
   */
  private MFragmentChoosePeopleViewHolder target;

  public MFragmentChoosePeopleViewHolder_ViewBinding(MFragmentChoosePeopleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, with the
    // quoted field name in the message, so the row layout must contain all eight ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.choose_title, "field 'titleBar'", LinearLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_group_class, "field 'groupName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_indicator_item, "field 'checkBox'", CheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_item_name, "field 'name'", TextView.class);
    target.chooseBar = Utils.findRequiredViewAsType(source, R.id.list_choose_class, "field 'chooseBar'", LinearLayout.class);
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.rl_group_img, "field 'layoutProfile'", RelativeLayout.class);
    target.imgProfileIv = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfileIv'", ImageView.class);
    target.imgProfileTv = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgProfileTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MFragmentChoosePeopleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call meets the null check above
    // and throws.
    this.target = null;

    target.titleBar = null;
    target.groupName = null;
    target.checkBox = null;
    target.name = null;
    target.chooseBar = null;
    target.layoutProfile = null;
    target.imgProfileIv = null;
    target.imgProfileTv = null;
  }
}
