/*
 * Holds one history row's views, found by id in the constructor with findViewById rather than
 * ButterKnife. The holder is its own click listener on the whole item view, so a tap anywhere
 * reports the adapter position. A view of another class at one of these ids makes construction
 * fail with ClassCastException; a missing id leaves that field null.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevo.edu.R;

public class MNewCountMomentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView ima_header;
    public TextView header_ima_text;
    public ImageView icon_like;
    public FrameLayout ima_second_lyt;
    public TextView emp_name;
    public TextView content;
    public TextView time;
    public LinearLayout detail;

    /**
     * Receives only the adapter position, with no view or data item; it may be -1 (NO_POSITION)
     * while the list is updating.
     */
    public interface OnHistoryItemClickedListener {
        void onHistoryItemClicked(int index);
    }

    private OnHistoryItemClickedListener listener;

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onHistoryItemClicked(getAdapterPosition());
    }

    public MNewCountMomentHolder(View itemView,
                                 final OnHistoryItemClickedListener listener) {
        super(itemView);
        ima_header=(ImageView) itemView.findViewById(R.id.img_profile);
        header_ima_text=(TextView) itemView.findViewById(R.id.img_profile_text);
        ima_second_lyt=(FrameLayout) itemView.findViewById(R.id.ima_second_lyt);
        icon_like=(ImageView) itemView.findViewById(R.id.icon_like);
        emp_name=(TextView) itemView.findViewById(R.id.empName);
        content=(TextView) itemView.findViewById(R.id.content);
        time=(TextView) itemView.findViewById(R.id.time);
        detail=(LinearLayout) itemView.findViewById(R.id.detail);
        this.listener=listener;
        itemView.setOnClickListener(this);
    }
}
