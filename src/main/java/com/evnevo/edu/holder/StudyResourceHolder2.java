/*
 * Holds a row with a from text, a divider, a from layout and a nested RecyclerView, bound by
 * ButterKnife in the constructor. clickItem is a public data slot that this class never reads or
 * writes, and the class handles no clicks.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyResourceBean;

public class StudyResourceHolder2 extends RecyclerView.ViewHolder {
    @BindView(R.id.study_resource_item_tv_from)
    public TextView fromTv;
    @BindView(R.id.item_study_resource_line)
    public View line;

    @BindView(R.id.study_resource_item_layout_from)
    public LinearLayout layoutFrom;

    @BindView(R.id.study_resource_item_recycler)
    public RecyclerView recyclerView;

    public StudyResourceBean.DataBean clickItem;

    public StudyResourceHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
