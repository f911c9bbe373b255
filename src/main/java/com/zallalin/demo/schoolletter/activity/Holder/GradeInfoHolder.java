/*
 * Holds the views of one grade row: a content frame, a checkable text and a state icon, bound
 * through ButterKnife in the constructor. It attaches no listeners, so click handling is left to
 * whoever binds the row.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

/**
 * 所有年级
 */
public class GradeInfoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.content)
    public FrameLayout contentLayout;
    @BindView(R.id.checkedTextView)
    public CheckedTextView checkedTextView;
    @BindView(R.id.state)
    public ImageView stateIcon;

    public GradeInfoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
