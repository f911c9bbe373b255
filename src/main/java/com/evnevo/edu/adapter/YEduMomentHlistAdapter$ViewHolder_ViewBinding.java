/*
 * Binds a YEduMomentHlistAdapter ViewHolder to its portrait image and its name text by view ID,
 * failing if either view is missing or has the wrong type. unbind clears both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.evnevo.edu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class YEduMomentHlistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YEduMomentHlistAdapter.ViewHolder target;

  public YEduMomentHlistAdapter$ViewHolder_ViewBinding(YEduMomentHlistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.img_profile_text, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    YEduMomentHlistAdapter.ViewHolder target = this.target;
    // Clearing the target here is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.name = null;
  }
}
