/*
 * Holds the date and weekday text views for a homework list header row, bound through ButterKnife,
 * with no click handling.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class JHomeWorkHeadHolder extends RecyclerView.ViewHolder {
    public TextView txtDate;
    public TextView txtWeek;

    public JHomeWorkHeadHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
