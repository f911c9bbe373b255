/*
 * Holds the views of one upload tile: a background image, a JVideoImageView, a FrameLayout bar, a
 * delete icon, a voice icon and a time text, all bound by ButterKnife in the constructor. It
 * handles no clicks itself, so any click handling has to be attached to these public views from
 * outside.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class MStuHomeWorkUploadHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.publish_job_bg)
    public ImageView bg;
    @BindView(R.id.publish_job_bg_video)
    public JVideoImageView bgVideo;
    @BindView(R.id.publish_job_bg_bar)
    public FrameLayout bgBar;
    @BindView(R.id.publish_job_delete)
    public ImageView delete;
    @BindView(R.id.publish_voice)
    public ImageView voice;
    @BindView(R.id.publish_time)
    public TextView time;


    public MStuHomeWorkUploadHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);


    }
}
