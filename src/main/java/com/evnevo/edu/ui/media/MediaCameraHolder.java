/*
 * Shows the camera tile in the media grid. ButterKnife.bind fills tvTitle, and a tap on the tile
 * calls cameraClicked, which passes it to the listener given at construction when that listener is
 * not null.
 */
package com.evnevo.edu.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MediaCameraHolder extends RecyclerView.ViewHolder {
  TextView tvTitle;

  private OnCameraClickListener listener;

  public MediaCameraHolder(View itemView, OnCameraClickListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  void cameraClicked() {
    if (listener != null) {
      listener.onCameraClicked();
    }
  }

  interface OnCameraClickListener {

    void onCameraClicked();
  }
}
