/*
 * Shows one notice row sent by a teacher: header, notice badge, photo areas, time, name, content
 * and first-name text. Taps on either of two header views go to one onClicked method. That method
 * passes the tapped view, the current adapter position and the course item to the listener given
 * at construction. The adapter sets course while binding, and the listener can tell the two header
 * views apart by the id of the view argument.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallalin.demo.schoolletter.activity.entity.JTeacherLetterOfRedit;
import com.evnevo.edu.R;

/**
 * 类描述：老师发送的学生给家长的的通知内容情况
 */

public class JTeacherLetterOfReditHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.school_letter_adapter_head_relative) public RelativeLayout school_letter_adapter_head_relative;
    @BindView(R.id.rl_have_notice) public RelativeLayout rlHaveNotice;
    @BindView(R.id.notifi_totle) public LinearLayout notifi_totle;
    @BindView(R.id.school_letter_adapter_pic) public RelativeLayout school_letter_adapter_pic;
    @BindView(R.id.photoLayout) public RelativeLayout photoLayout;
    @BindView(R.id.school_letter_adapter_pic2) public ImageView school_letter_adapter_pic2;
    @BindView(R.id.school_letter_adapter_time) public TextView school_letter_adapter_time;
    @BindView(R.id.school_letter_adapter_name) public TextView school_letter_adapter_name;
    @BindView(R.id.school_letter_adapter_content) public TextView school_letter_adapter_content;
    @BindView(R.id.tr_first_name) public TextView fistName;
    @BindView(R.id.tv_have_notice) public TextView haveNotice;
    public JTeacherLetterOfRedit.DataBean course;

    private OnTeacherLetterOfReditHolderListener listener;
    /**
     * schoolletter_teacher_letterofreadit_relative_head has no field in this class; it serves only
     * as a click source, which the binding class looks up on its own.
     */
    @OnClick({R.id.school_letter_adapter_head_relative, R.id.schoolletter_teacher_letterofreadit_relative_head})
    void onClicked(View v) {

        if (listener != null) {
            // getAdapterPosition is read when the tap happens, so it reflects the adapter's
            // current order rather than the order at binding time.
            listener.onTeacherLetterOfReditHolderClick(v, getAdapterPosition(), course);
        }
    }

    public interface OnTeacherLetterOfReditHolderListener {
        void onTeacherLetterOfReditHolderClick(View v, int pos, JTeacherLetterOfRedit.DataBean course);
    }


    public JTeacherLetterOfReditHolder(View itemView, OnTeacherLetterOfReditHolderListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

}
