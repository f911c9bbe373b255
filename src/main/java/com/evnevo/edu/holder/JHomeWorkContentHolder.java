/*
 * Holds one homework item row: corner label, icon, title, content and read marker. Taps and long
 * presses are forwarded with the row's adapter position and the item held in the public course
 * field, sent as it is assigned at that moment.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.view.JCornerLabelView;

public class JHomeWorkContentHolder extends RecyclerView.ViewHolder {
    private OnHomeWorkContentHolderClickListener listener;

    private OnHomeWorkContentHolderLongClickListener longClickListener;

    public JHomeWorkBean.JHomeWorkItemBean course;
    public JCornerLabelView clvState;
    public ImageView imgIcon;
    public TextView txtTitle;
    public TextView txtContent;
    public ImageView imgRead;

    /**
     * Either listener may be null, in which case the matching gesture is ignored.
     */
    public JHomeWorkContentHolder(View itemView, OnHomeWorkContentHolderClickListener listener, OnHomeWorkContentHolderLongClickListener longClickListener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    /**
     * Uses the position at click time, which can be -1 while the row is leaving the list.
     */
    void onClicked(View view) {

        if (listener != null){
            listener.onHomeWorkContentHolderClick(view, getAdapterPosition(), course);
        }
    }

    /**
     * Returns true in every case, so a long press with no listener is still consumed.
     */
    boolean onLongClicked(View view) {

        if (longClickListener != null){
            longClickListener.onHomeWorkContentHolderLongClick(view, getAdapterPosition(), course);
        }
        return true;
    }
    public interface OnHomeWorkContentHolderClickListener {
        void onHomeWorkContentHolderClick(View view, int position, JHomeWorkBean.JHomeWorkItemBean course);
    }

    public interface OnHomeWorkContentHolderLongClickListener {
        void onHomeWorkContentHolderLongClick(View view, int position, JHomeWorkBean.JHomeWorkItemBean course);
    }
}
