/*
 * Holds the views of one resource row in a RecyclerView list: a check box, an image, and title,
 * label and time texts, all filled in by ButterKnife when the holder is built. A tap on the row
 * container goes to the listener given at construction, along with the row's current adapter
 * position. The adapter or screen then decides what the tap does.
 */
package com.evnevo.edu.ui.chooseresource.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.view.JVideoImageView;

public class HomeworkChooseResourceItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cb_choose_resource)
    public CheckBox mResourceCheckBox;
    @BindView(R.id.iv_resource_img)
    public JVideoImageView mResourceImg;
    @BindView(R.id.tv_resource_title)
    public TextView mResourceTitle;
    @BindView(R.id.tv_resource_label)
    public TextView mResourceLabel;
    @BindView(R.id.tv_resource_time)
    public TextView mResourceTime;

    /**
     * May be null, in which case row taps do nothing.
     */
    private OnHomeworkChooseResourceItemClickListener listener;

    public HomeworkChooseResourceItemHolder(View view, OnHomeworkChooseResourceItemClickListener listener) {
        super(view);

        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    public interface OnHomeworkChooseResourceItemClickListener {
        void OnHomeworkChooseResourceItemClick(View view, int position);
    }

    @OnClick(R.id.ll_resource_item)
    public void onResourceItemClick(View view) {
        if (listener != null) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending, so the listener should check it before indexing
            // data.
            listener.OnHomeworkChooseResourceItemClick(view, getAdapterPosition());
        }
    }
}
