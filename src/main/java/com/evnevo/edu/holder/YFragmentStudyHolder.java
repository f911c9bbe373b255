/*
 * Recycler item holder for a section row with a title text view and a nested RecyclerView, both
 * set by ButterKnife when the holder is built.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class YFragmentStudyHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView mTitle;
    public RecyclerView mList;
    public YFragmentStudyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
