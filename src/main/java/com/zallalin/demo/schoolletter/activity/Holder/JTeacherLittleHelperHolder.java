package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;

/**
 * 类描述：教师端小助手列表的一行（时间、类型名、内容、删除勾选框）
 */

public class JTeacherLittleHelperHolder extends RecyclerView.ViewHolder {
    public TextView littler_helper_adaper_time;
    public TextView littler_helper_adaper_name;
    public TextView littler_helper_adaper_content;
    public CheckBox delCheckbox;
    /**
     * Set by the adapter on bind; the click reports only position and view.
     */
    public JLittleHelp.DataBean course;

    public interface OnTeachLetterClickListener {
        void onTeachLetterClick(int position, View v);
    }

    /**
     * The whole row takes the tap. A tap on delCheckbox goes to the checkbox instead.
     */
    public JTeacherLittleHelperHolder(View itemView, final OnTeachLetterClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row being removed has no position any more: the tap is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onTeachLetterClick(position, v);
                    }
                }
            });
        }
    }
}
