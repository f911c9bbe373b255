/*
 * Binds a CheckBox, a name TextView, a profile RelativeLayout, an ImageView and a profile text
 * TextView into a NotifyChooseHolder by id, and nulls all five on unbind. A missing id or a wrong
 * view type throws during construction. unbind may run only once: it clears target first, so a
 * second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.annotation.UiThread;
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

  @UiThread
  public NotifyChooseHolder_ViewBinding(NotifyChooseHolder target, View source) {
    this.target = target;

    // The checkBox field is bound from iv_indicator_item, so that layout id must be a CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_indicator_item, "field 'checkBox'", CheckBox.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_item_name, "field 'name'", TextView.class);
    target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.rl_group_img, "field 'layoutProfile'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.imgProfileText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgProfileText'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyChooseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.name = null;
    target.layoutProfile = null;
    target.imgProfile = null;
    target.imgProfileText = null;
  }
}
