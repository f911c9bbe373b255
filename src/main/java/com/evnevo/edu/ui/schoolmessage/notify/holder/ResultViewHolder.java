package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalin.demo.schoolletter.activity.tools.ButtonM;

import butterknife.ButterKnife;

/**
 * 已选收件人条中的一项：分组显示为按钮(llBtn/btn)，个人显示为头像(rlCircle)。
 * A tap on either reports the holder's position (-1 once it is no longer bound) and the tapped
 * view to the OnResultClickListener, which removes the recipient.
 */
public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public LinearLayout llBtn;
    public ButtonM btn;
    public RelativeLayout rlCircle;
    public ImageView imgCircle;
    public TextView name;

    private OnResultClickListener listener;

    public ResultViewHolder(View itemView, OnResultClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        btn.setOnClickListener(this);
        rlCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onResultClick(getAdapterPosition(), v);
        }
    }

    public interface OnResultClickListener {
        void onResultClick(int position, View view);
    }
}
