/*
 * Holds the bound views of one resource row: an icon, a title, a JCornerLabelView, a time text, a
 * from layout and text, and a divider. When a listener is given, taps anywhere on the item view
 * report the adapter position and clickItem. With a null listener, no click listener is set at
 * all.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.view.JCornerLabelView;

public class StudyResourceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.study_resource_item_iv_icon)
    public ImageView icon;
    @BindView(R.id.study_resource_item_tv_name)
    public TextView title;
    @BindView(R.id.study_resource_item_layout_state)
    public JCornerLabelView state;
    @BindView(R.id.study_resource_item_layout_time)
    public TextView time;
    @BindView(R.id.study_resource_item_layout_from)
    public LinearLayout layoutFrom;
    @BindView(R.id.study_resource_item_tv_from)
    public TextView fromTv;
    @BindView(R.id.item_study_resource_line)
    public View line;

    public StudyResourceBean.DataBean clickItem;

    public interface StudyResourceItemClickListener {
        void resourceClick(View v, int position, StudyResourceBean.DataBean dataBean);
    }

    public StudyResourceHolder(View itemView, final StudyResourceItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The anonymous class captures the final listener. clickItem and the position are read at
        // click time, so they reflect the latest rebind, not construction.
        if (listener!=null)itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.resourceClick(v,getAdapterPosition(),clickItem);
            }
        });
    }


}
