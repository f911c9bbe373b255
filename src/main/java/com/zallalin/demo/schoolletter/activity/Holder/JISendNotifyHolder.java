/*
 * Shows one sent-notice row with content, time and seen text. Taps on the row's head view are
 * forwarded to the listener together with the current course item. The adapter must assign course
 * while binding, because a click passes whatever that field holds at that moment.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallalin.demo.schoolletter.activity.entity.JISendNotify;
import com.evnevo.edu.R;

public class JISendNotifyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.isendanotice_adapter_item_content)
    public TextView iSendNotifyContent;
    @BindView(R.id.isendanotice_adapter_item_time)
    public TextView iSendNotifyTime;
    @BindView(R.id.isendanotice_adapter_item_havesee)
    public TextView iSendNotifyHavess;
    public JISendNotify.DataBean course;

    private OnISendNotifyHolderListener listener;

    /**
     * Wired by the binding class through a debouncing listener. With a null listener, taps do
     * nothing.
     */
    @OnClick(R.id.isendanotice_adapter_item_head)
    void onClicked(View v) {
        if (listener != null) {
            listener.onISendNotifyHolderClick(v, getAdapterPosition(), course);
        }
    }

    public interface OnISendNotifyHolderListener {
        void onISendNotifyHolderClick(View v, int pos, JISendNotify.DataBean course);
    }

    public JISendNotifyHolder(View itemView, OnISendNotifyHolderListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }
}
