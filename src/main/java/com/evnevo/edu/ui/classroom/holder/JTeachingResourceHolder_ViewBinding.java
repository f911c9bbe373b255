/*
 * Assigns the holder's four view fields from the row view and later clears them, so a holder can
 * be bound once and unbound once. Each lookup throws if its id is missing or the view is not of
 * the requested class, naming the field in the message.
 */
package com.evnevo.edu.ui.classroom.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class JTeachingResourceHolder_ViewBinding implements Unbinder {
  private JTeachingResourceHolder target;

  @UiThread
  public JTeachingResourceHolder_ViewBinding(JTeachingResourceHolder target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'mTxtSize'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JTeachingResourceHolder target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTxtName = null;
    target.mTxtSize = null;
    target.mTxtDate = null;
  }
}
