/*
 * Holds a tile's image frame and delete icon, bound by ButterKnife in the constructor. It sets no
 * click handling, so callers attach listeners to the public views.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class MStuHomeWorkUploadHolder2 extends RecyclerView.ViewHolder {
    public MStuHomeWorkUploadHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @BindView(R.id.stuhomewrok_img)
    public FrameLayout image;
    @BindView(R.id.stuhomework_delete)
    public ImageView delete;
}
