/*
 * Holds a row that shows only one image, bound by ButterKnife in the constructor, with no click
 * handling and no data field.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class MEnptyHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_empty)
    public AppCompatImageView emptyImage;


    public MEnptyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
