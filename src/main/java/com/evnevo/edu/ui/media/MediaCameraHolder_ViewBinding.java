/*
 * Connects a MediaCameraHolder to its layout. It looks up the title TextView and the tile view,
 * each of which must exist, and sends debounced clicks on the tile to cameraClicked. unbind
 * reverses both.
 */
package com.evnevo.edu.ui.media;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevo.edu.R;

public class MediaCameraHolder_ViewBinding implements Unbinder {
  private MediaCameraHolder target;

  private View rowItemCameraView;

  public MediaCameraHolder_ViewBinding(final MediaCameraHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_camera_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_row_item_camera, "method 'cameraClicked'");
    rowItemCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cameraClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MediaCameraHolder target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching the click listener removes the inner listener's path to the holder, so a tile
    // click after unbinding cannot reach it.
    rowItemCameraView.setOnClickListener(null);
    rowItemCameraView = null;
  }
}
