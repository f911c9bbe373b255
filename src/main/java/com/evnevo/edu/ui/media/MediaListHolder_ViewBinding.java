/*
 * Connects a MediaListHolder to its layout. It fills the thumbnail, video info box, duration text
 * and checkbox fields, each of which must exist, and sends debounced clicks on the row container
 * to itemClicked with the clicked view. unbind clears those fields and the click listener once; a
 * second call throws IllegalStateException.
 */
package com.evnevo.edu.ui.media;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class MediaListHolder_ViewBinding implements Unbinder {
  private MediaListHolder target;

  private View flRowItemContainerView;

  public MediaListHolder_ViewBinding(final MediaListHolder target, View source) {
    this.target = target;

    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.rlVideoInfo = Utils.findRequiredViewAsType(source, R.id.rl_video_info, "field 'rlVideoInfo'", RelativeLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'checkBox'", CheckBox.class);
    View view;
    // Clicks are taken on the container, not the checkbox; the adapter gives the checkbox its own
    // listener on each bind.
    view = Utils.findRequiredView(source, R.id.fl_row_item_container, "method 'itemClicked'");
    flRowItemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.itemClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MediaListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumb = null;
    target.rlVideoInfo = null;
    target.tvDuration = null;
    target.checkBox = null;

    // Detaching the listener cuts the path from a row click to the unbound holder.
    flRowItemContainerView.setOnClickListener(null);
    flRowItemContainerView = null;
  }
}
