/*
 * Holds a checkbox and two text views for one list row and forwards taps on the row's container to
 * a listener, with the tapped row's adapter position.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;

public class JPrivacyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chk_item)
    public CheckBox chk;
    @BindView(R.id.txt_name)
    public TextView txtName;

    @BindView(R.id.txt_description)
    public TextView txtDescription;

    /**
     * Receives the tapped container view and the holder's adapter position, which may be -1
     * (NO_POSITION) while an update is pending.
     */
    public interface OnPrivacyHolderItemClickListener {
        void onPrivacyClicked(View v, int position);
    }

    private OnPrivacyHolderItemClickListener listener;

    public JPrivacyHolder(View itemView, OnPrivacyHolderItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @OnClick(R.id.lyt_container)
    void OnItemClicked(View view) {
        if (listener != null) listener.onPrivacyClicked(view, getAdapterPosition());
    }
}
