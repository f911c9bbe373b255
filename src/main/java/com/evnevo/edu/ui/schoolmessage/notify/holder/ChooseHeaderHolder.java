/*
 * Header row holder with three TextView fields that ButterKnife fills from the given view in the
 * constructor, so they are usable as soon as it returns.
 */
package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class ChooseHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_group_class)
    public TextView tvGroupName;
    @BindView(R.id.tv_all_p)
    public TextView btnAll;
    @BindView(R.id.countSum)
    public TextView tvNumSum;

    public ChooseHeaderHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
