/*
 * Holds the views of one message row in a RecyclerView, bound from the row layout by ButterKnife
 * in the constructor. Taps on the header layout go to a listener, together with the row's adapter
 * position and its data item. The header layout is both a bound field (head) and the click target.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.view.SynthesizedImageView;

public class JSchoolMsgHolder extends RecyclerView.ViewHolder {

    /**
     * The holder never sets this itself, and it is null until first assigned. A click passes
     * whatever was last assigned, so it must be updated on each rebind, or a recycled row reports
     * its previous item.
     */
    public JSearchSMMainPageBean.DataBean course;

    @BindView(R.id.hw_notice)
    public ImageView hwNotice;

    /**
     * Receives the header view, the adapter position (which may be -1 while the list is updating)
     * and the current course value, which can be null.
     */
    public interface OnSchoolMsgHolderClickListener {
        void OnSchoolMsgHolderClick(View v, int position, JSearchSMMainPageBean.DataBean course);
    }

    @BindView(R.id.tv_first_name)
    public TextView firstName;
    @BindView(R.id.school_letter_adapter_picw)
    public SynthesizedImageView imgIcon;
    @BindView(R.id.school_letter_adapter_time)
    public TextView schoolTime;
    @BindView(R.id.tv_school_letter_name)
    public TextView schoolName;
    @BindView(R.id.school_letter_adapter_content)
    public TextView schoolContent;
    @BindView(R.id.tv_have_notice)
    public TextView haveNotice;
    @BindView(R.id.rl_have_notice)
    public RelativeLayout rlHaveNotice;
    @BindView(R.id.rl_school_letter_head)
    public RelativeLayout head;

    @BindView(R.id.rl_have_homework)
    public RelativeLayout haveHomework;
    @BindView(R.id.img_homework)
    public ImageView homeWorkHead;
    @BindView(R.id.tv_publish)
    public TextView homeWorkTitle;
    @BindView(R.id.tv_txt)
    public TextView homeWorkContent;
    @BindView(R.id.tv_txt_publish)
    public TextView goToHomeWork;
    @BindView(R.id.tv_content)
    public TextView homeWorkContentEnd;
    @BindView(R.id.no_disturbing)
    public ImageView ivNoDisturbing;
    @BindView(R.id.school_number)
    public ImageView iconnumber;

    private OnSchoolMsgHolderClickListener listener;


    @OnClick(R.id.rl_school_letter_head)
    void onClicked(View view) {
        if (listener != null) listener.OnSchoolMsgHolderClick(view, getAdapterPosition(), course);
    }


    public JSchoolMsgHolder(View itemView, OnSchoolMsgHolderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }


}
