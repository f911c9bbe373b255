/*
 * Shows one choice as a text row. A tap on the text reports the adapter position and the course
 * item to the listener, then closes the Dialog given at construction.
 */
package com.evnevo.edu.holder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GradeBean;

public class MGradeChoiceHolder extends RecyclerView.ViewHolder {

    public GradeBean.DataBean course;

    @BindView(R.id.text_item)
    public TextView textItem;


    public interface OnGradeHolderClickListener {
        void onCourseHolderClick(View v, int position, GradeBean.DataBean course);
    }

    private OnGradeHolderClickListener listener;

    @OnClick(R.id.text_item)
    void onClicked(View view) {
        if (listener != null) listener.onCourseHolderClick(view, getAdapterPosition(), course);
        // The dialog is dismissed after the callback and whether or not a listener is set, so the
        // callback still sees the dialog showing.
        dialog.dismiss();
    }

    private Dialog dialog;

    public MGradeChoiceHolder(View itemView, OnGradeHolderClickListener listener,Dialog dialog) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.dialog=dialog;
    }

}
