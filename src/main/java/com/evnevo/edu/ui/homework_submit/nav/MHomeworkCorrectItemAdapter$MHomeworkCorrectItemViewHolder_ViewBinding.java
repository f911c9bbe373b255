/*
 * Connects a MHomeworkCorrectItemViewHolder to the views of one inflated item so that the holder's
 * fields can be used in place of repeated lookups. The constructor finds each view by id under the
 * given root view and stores it in the matching holder field. unbind clears those fields again,
 * and the binder keeps the holder only until then.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;
import com.evnevo.edu.view.RoundedImageView;

public class MHomeworkCorrectItemAdapter$MHomeworkCorrectItemViewHolder_ViewBinding implements Unbinder {
    private MHomeworkCorrectItemAdapter.MHomeworkCorrectItemViewHolder target;

    @UiThread
    public MHomeworkCorrectItemAdapter$MHomeworkCorrectItemViewHolder_ViewBinding(MHomeworkCorrectItemAdapter.MHomeworkCorrectItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field, such as "field 'bg'", if the id is
        // missing or the view is not of the requested class, so the layout must contain all six
        // ids.
        target.bg = Utils.findRequiredViewAsType(source, R.id.publish_job_bg, "field 'bg'", RoundedImageView.class);
        target.bgVideo = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_video, "field 'bgVideo'", JVideoImageView.class);
        target.bgBar = Utils.findRequiredViewAsType(source, R.id.publish_job_bg_bar, "field 'bgBar'", FrameLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.publish_job_delete, "field 'delete'", ImageView.class);
        target.voice = Utils.findRequiredViewAsType(source, R.id.publish_voice, "field 'voice'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local and the field is cleared before the views are nulled, so
        // a second unbind call reaches the check and throws instead of silently doing nothing.
        MHomeworkCorrectItemAdapter.MHomeworkCorrectItemViewHolder target = this.target;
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
