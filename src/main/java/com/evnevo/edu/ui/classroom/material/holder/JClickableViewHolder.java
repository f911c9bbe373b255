package com.evnevo.edu.ui.classroom.material.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder whose whole row is clickable: a tap reports the row's adapter position to the
 * listener. Taps on a row that is being removed (no position) are dropped.
 */
public class JClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OnRecyclerItemClickListener mListener;

    public JClickableViewHolder(View itemView, OnRecyclerItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (mListener != null && position != RecyclerView.NO_POSITION) {
            mListener.onRecyclerItemClicked(position, v);
        }
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClicked(int position, View view);
    }
}
