/*
 * Recycler item holder for an article row: an excellent-marker image plus title, keyword and count
 * texts set by ButterKnife. Its onClick passes the clicked view and the adapter position to an
 * optional listener.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class YStudySTRSelectedArticlesHolder extends RecyclerView.ViewHolder {

    private OnStudySTRSelectedArticlesHolderClickListener listener;

    public AppCompatImageView ivExcellent;

    public AppCompatTextView tvStrTitle;

    public AppCompatTextView tvStrKeyword;

    public AppCompatTextView tvStrCount;

    public YStudySTRSelectedArticlesHolder(View itemView,
                                           OnStudySTRSelectedArticlesHolderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
    }

    /**
     * Skips the callback when listener is null. pos may be RecyclerView.NO_POSITION (-1) if the
     * row left the adapter before the click was handled.
     */
    public void onClick(View v) {
        if (listener != null){

            listener.OnStudySTRSelectedArticlesHolderClick(v, getAdapterPosition());
        }
    }


    public interface OnStudySTRSelectedArticlesHolderClickListener{
        public void OnStudySTRSelectedArticlesHolderClick(View view, int pos);
    }
}
