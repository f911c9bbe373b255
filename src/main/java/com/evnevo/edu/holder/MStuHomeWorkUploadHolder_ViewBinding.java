/*
 * Binds the six view fields of an MStuHomeWorkUploadHolder from its layout by id and sets them
 * back to null in unbind; it makes no click bindings. unbind works once: it clears the target
 * field first, so a repeated call throws IllegalStateException.
 */
package com.evnevo.edu.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class MStuHomeWorkUploadHolder_ViewBinding implements Unbinder {
  private MStuHomeWorkUploadHolder target;

  @UiThread
  public MStuHomeWorkUploadHolder_ViewBinding(MStuHomeWorkUploadHolder target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.publish_job_bg, "field 'bg'", ImageView.class);
    // The view at publish_job_bg_video must be a JVideoImageView. Any other class, or a missing
    // view, throws IllegalStateException naming field 'bgVideo'.
    target.bgVideo = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_video, "field 'bgVideo'", JVideoImageView.class);
    target.bgBar = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_bar, "field 'bgBar'", FrameLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.publish_job_delete, "field 'delete'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.publish_voice, "field 'voice'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    MStuHomeWorkUploadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.bgVideo = null;
    target.bgBar = null;
    target.delete = null;
    target.voice = null;
    target.time = null;
  }
}
