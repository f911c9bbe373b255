/*
 * Recycler item holder with a new-marker image, a name and a subject background. Its onClick,
 * which the binding class attaches to the item's ll_study_item view, passes the view and the
 * adapter position to an optional listener.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class YStudyHomeHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView ivNew;

    public AppCompatTextView mName;

    public ImageView mSubjectBg;

    private OnStudyHomeHolderClickListener listener;

    public YStudyHomeHolder(View itemView,
                            OnStudyHomeHolderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
    }

    /**
     * Does nothing when listener is null. pos can be -1 (NO_POSITION) if the row was removed
     * before the click arrived.
     */
    public void onClick(View v){
        if (listener != null){
            listener.OnStudyHomeHolderClick(v,getAdapterPosition());
        }
    }

    public interface OnStudyHomeHolderClickListener{
        public void OnStudyHomeHolderClick(View view,int pos);
    }
}
