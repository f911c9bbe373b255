/*
 * Fills CPDViewHolder's six view fields from an inflated row and later clears them. The
 * ButterKnife.bind call in the holder's constructor builds this object. unbind reverses the
 * binding and may be called only once.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class CPDViewHolder_ViewBinding implements Unbinder {
  private CPDViewHolder target;

  @UiThread
  public CPDViewHolder_ViewBinding(CPDViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the given field description when the id is
    // missing from the layout or the view has another type. A layout change therefore fails at
    // bind time rather than as a later null field.
    target.itemLay = Utils.findRequiredViewAsType(source, R.id.list_choose_class, "field 'itemLay'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_indicator_item, "field 'checkBox'", CheckBox.class);
    target.imageBar = Utils.findRequiredViewAsType(source, R.id.rl_group_img, "field 'imageBar'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img'", ImageView.class);
    target.imgText = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'imgText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    CPDViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLay = null;
    target.checkBox = null;
    target.imageBar = null;
    target.img = null;
    target.imgText = null;
    target.name = null;
  }
}
