/*
 * View holder for one attendance row. In its constructor, ButterKnife binds the day text, the
 * enter and leave time texts and the line view, so they are ready before CheckingInAdapter binds
 * data to them.
 */
package com.evnevo.edu.ui.checkingin.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class CheckingInHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.attendance_records_item_day_tv)
    TextView dayTv;
    @BindView(R.id.attendance_records_item_in_time)
    TextView inTime;
    @BindView(R.id.attendance_records_item_out_time)
    TextView outTime;
    @BindView(R.id.attendance_records_item_line)
    View line;

    public CheckingInHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(CheckingInHolder.this, itemView);
    }


}
