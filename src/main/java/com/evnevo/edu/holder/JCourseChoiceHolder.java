/*
 * Shows one course as a text row inside a dialog. A tap reports the position and the course held
 * in the public course field, then closes the dialog.
 */
package com.evnevo.edu.holder;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.module.bean.JAnnualCourseBean;

public class JCourseChoiceHolder extends RecyclerView.ViewHolder {
    private OnCourseHolderClickListener listener;
    private Dialog dialog;
    public TextView textItem;
    public JAnnualCourseBean.JCourseBean course;

    /**
     * dialog must not be null, because onClicked dismisses it unconditionally.
     */
    public JCourseChoiceHolder(View itemView, OnCourseHolderClickListener listener, Dialog dialog) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * The listener is called before the dialog is dismissed, and dismissal happens even when no
     * listener is set. course is sent as it is currently assigned and may be null if it was never
     * set.
     */
    void onClicked(View view) {
        if (listener != null) {
            listener.onCourseHolderClick(view, getAdapterPosition(), course);
        }
        dialog.dismiss();
    }

    public interface OnCourseHolderClickListener {
        void onCourseHolderClick(View view, int position, JAnnualCourseBean.JCourseBean course);
    }
}
