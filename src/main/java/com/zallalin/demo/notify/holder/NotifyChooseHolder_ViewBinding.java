/*
 * Connects a NotifyChooseHolder's check box, name label, profile layout, profile image and profile
 * text views to children of its row view by resource id. unbind releases those references and can
 * succeed only once for each binding object, since it clears target before nulling the fields.
 */
package com.zallalin.demo.notify.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class NotifyChooseHolder_ViewBinding implements Unbinder {
  private NotifyChooseHolder target;

  public NotifyChooseHolder_ViewBinding(NotifyChooseHolder target, View source) {
    this.target = target;

    // Binding fails outright when an id is absent or the view has another type, so each of these
    // five ids must be present in the row layout.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_indicator_item, "field 'checkBox'", CheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_item_name, "field 'name'", TextView.class);
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.rl_group_img, "field 'layoutProfile'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.imgProfileText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgProfileText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyChooseHolder target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.name = null;
    target.layoutProfile = null;
    target.imgProfile = null;
    target.imgProfileText = null;
  }
}
