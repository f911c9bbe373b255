/*
 * Recycler item holder exposing one comment row's icon, avatar, name, content and time views. The
 * item view and listener go to JClickableViewHolder, and then ButterKnife fills the public fields.
 */
package com.evnevo.edu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;

public class YEduMomentDetailHolder extends JClickableViewHolder{
    public ImageView iconComment;
    public ImageView head;
    public TextView imgName;
    public TextView userName;
    public TextView mContent;
    public TextView mTime;
    public YEduMomentDetailHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this,itemView);

    }
}
