/*
 * Holds three TextView references for one RecyclerView row, filled by ButterKnife from the row
 * view when the holder is constructed.
 */
package com.zallalin.demo.notify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChooseHeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvGroupName;
    public TextView btnAll;
    public TextView tvNumSum;


    public ChooseHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
