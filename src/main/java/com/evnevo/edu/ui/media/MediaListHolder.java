/*
 * A content cell of the media grid, whose four view fields ButterKnife.bind fills. A tap on the
 * row reaches itemClicked, which forwards the view and the holder's position to the listener when
 * one was given.
 */
package com.evnevo.edu.ui.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MediaListHolder extends RecyclerView.ViewHolder {
  ImageView ivThumb;
  RelativeLayout rlVideoInfo;
  TextView tvDuration;
  CheckBox checkBox;

  private OnItemClickListener listener;

  public MediaListHolder(View itemView, OnItemClickListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  void itemClicked(View view) {
    if (listener != null) {
      // The position is read at tap time and includes the camera tile when it is shown.
      listener.onItemClicked(view, getAdapterPosition());
    }
  }

  interface OnItemClickListener {

    void onItemClicked(View view, int position);
  }
}
