/*
 * Holds the check button of one course cell and reports a tap anywhere on the cell to the listener
 * given at construction, along with the cell's adapter position.
 */
package com.zallalin.demo.task.activity.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.evnevo.edu.R;

/**
 * One course cell of the publish screen's course grid: a check button named by the class.
 */
public class YPublishJobCourseHolder extends RecyclerView.ViewHolder {

    public CheckBox chk_btn;
    private onCourseItemClickListener listener;

    public YPublishJobCourseHolder(View itemView, onCourseItemClickListener listener) {
        super(itemView);
        chk_btn = (CheckBox) itemView.findViewById(R.id.chk_btn);
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YPublishJobCourseHolder.this.listener != null) {
                    // The position is looked up when tapped, so it follows later moves of the row;
                    // it can be RecyclerView.NO_POSITION while the row is being removed.
                    YPublishJobCourseHolder.this.listener.onCourseItemClick(v, getAdapterPosition());
                }
            }
        });
    }

    public interface onCourseItemClickListener {
        void onCourseItemClick(View view, int position);
    }
}
