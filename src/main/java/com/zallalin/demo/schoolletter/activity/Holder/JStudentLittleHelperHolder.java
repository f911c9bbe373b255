/*
 * Holds the views of one helper message row: picture, first-name text, time, name, content and a
 * delete checkbox. The whole item view is clickable and reports its adapter position to the
 * StudentLetterClickListener given at construction. With a null listener, no click handler is set.
 * course is a public slot for the row's data item; nothing in this class reads it.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.evnevo.edu.R;

/**
 * 类描述：JLittleHelper界面列表显示信息
 */

public class JStudentLittleHelperHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.school_letter_adapter_picw) public ImageView school_letter_adapter_pic;
    @BindView(R.id.tv_first_name) public TextView firstName;
    @BindView(R.id.school_letter_adapter_time) public TextView school_letter_adapter_time;
    @BindView(R.id.tv_school_letter_name) public TextView school_letter_adapter_name;
    @BindView(R.id.school_letter_adapter_content) public TextView school_letter_adapter_content;
    @BindView(R.id.del_checkbox) public CheckBox delCheckbox;
    public JLittleHelp.DataBean course;

    /**
     * Receives a position that is never NO_POSITION, because the click handler filters that value
     * out, plus the tapped item view.
     */
    public interface StudentLetterClickListener {
        void stuLetterCklck(int pos, View v);
    }
    public  JStudentLittleHelperHolder(final View itemView, final StudentLetterClickListener listener){
        super(itemView);
        ButterKnife.bind(this,itemView);
        if(listener != null){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is NO_POSITION (-1) while the adapter has pending updates: the tap
                    // is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.stuLetterCklck(position,v);
                    }
                }
            });
        }
    }
}
