/*
 * Looks up the six views of a publish job row by id, stores them in the holder's fields, and
 * clears them again on unbind.
 */
package com.zallalin.demo.task.activity.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class YPublishJobItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private YPublishJobItemAdapter.MyViewHolder target;

  @UiThread
  public YPublishJobItemAdapter$MyViewHolder_ViewBinding(YPublishJobItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has the wrong view type;
    // the quoted field name is only used in that error message.
    target.bg = Utils.findRequiredViewAsType(source, R.id.publish_job_bg, "field 'bg'", ImageView.class);
    target.bgVideo = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_video, "field 'bgVideo'", JVideoImageView.class);
    target.bgBar = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_bar, "field 'bgBar'", FrameLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.publish_job_delete, "field 'delete'", ImageView.class);
    target.voice = Utils.findRequiredViewAsType(source, R.id.publish_voice, "field 'voice'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YPublishJobItemAdapter.MyViewHolder target = this.target;
    // Unbinding is allowed once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the views, so the holder is no longer
    // reachable from this binding.
    this.target = null;

    target.bg = null;
    target.bgVideo = null;
    target.bgBar = null;
    target.delete = null;
    target.voice = null;
    target.time = null;
  }
}
