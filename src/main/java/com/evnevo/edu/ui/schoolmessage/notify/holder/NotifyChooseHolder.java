package com.evnevo.edu.ui.schoolmessage.notify.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 收件人选择列表的一行：勾选框、名称和头像。
 * A tap on the row (outside the checkbox) goes to the OnItemClickListener with the row's position.
 */
public class NotifyChooseHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView name;
    public RelativeLayout layoutProfile;
    public ImageView imgProfile;
    public TextView imgProfileText;

    public NotifyChooseHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed has no position: the tap is dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
