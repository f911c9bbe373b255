/*
 * Recycler item holder with a rounded background image and a name text. Its click hook reports the
 * clicked view and the holder's adapter position to a listener supplied by the caller.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evnevo.edu.view.RoundCornerImageView;

public class YStudyHome2Holder extends RecyclerView.ViewHolder {

    private OnStudyHome2HolderClickListener listener;

    public RoundCornerImageView itemBg;
    public AppCompatTextView tvStudyName;

    public YStudyHome2Holder(View itemView,OnStudyHome2HolderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.listener = listener;

    }

    /**
     * With a null listener the click is dropped. The position may be NO_POSITION (-1) while the
     * holder is not placed in the adapter.
     */
    public void onClick(View v) {
        if (listener != null){

            listener.OnStudyHome2HolderClick(v, getAdapterPosition());
        }
    }


    public interface OnStudyHome2HolderClickListener{
        public void OnStudyHome2HolderClick(View view, int pos);
    }
}
