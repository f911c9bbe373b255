/*
 * Binds the row views of a DiskFileTransportFragment.ViewHolder. The constructor looks up ten
 * views in the row's source view by id, casts each to its widget type and stores it in the
 * matching holder field. unbind later clears those fields and the stored target, and it can
 * succeed only once after binding.
 */
package com.evnevo.edu.ui.networkdisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.evnevo.edu.R;

public class DiskFileTransportFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private DiskFileTransportFragment.ViewHolder target;

  @UiThread
  public DiskFileTransportFragment$ViewHolder_ViewBinding(DiskFileTransportFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the given class, so the row layout must contain all ten ids with these types.
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvStateDescription = Utils.findRequiredViewAsType(source, R.id.tv_state_description, "field 'tvStateDescription'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    target.dpProgress = Utils.findRequiredViewAsType(source, R.id.dp_progress, "field 'dpProgress'", DonutProgress.class);
    target.ivTaskState = Utils.findRequiredViewAsType(source, R.id.iv_task_state, "field 'ivTaskState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiskFileTransportFragment.ViewHolder target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder keeps no row views after unbinding.
    target.llItemContainer = null;
    target.checkBox = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvSize = null;
    target.tvStateDescription = null;
    target.flProgress = null;
    target.dpProgress = null;
    target.ivTaskState = null;
  }
}
