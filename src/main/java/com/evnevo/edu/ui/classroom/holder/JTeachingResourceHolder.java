/*
 * Recycler row holder with icon, name, size and date views, filled by ButterKnife in the
 * constructor after the superclass receives the click listener.
 */
package com.evnevo.edu.ui.classroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;

public class JTeachingResourceHolder extends JClickableViewHolder {

    public ImageView mImgIcon;
    public TextView mTxtName;
    public TextView mTxtSize;
    public TextView mTxtDate;

    public JTeachingResourceHolder(View itemView, JClickableViewHolder.OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

}
