/*
 * Holds the icon, notice count, title, content and time views of one letter row. Taps on its
 * header layout go to a listener with the adapter position and the value last stored in item.
 */
package com.evnevo.edu.holder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SchoolMsgBean;

public class JSchoolMsgHolder2 extends RecyclerView.ViewHolder {

    /**
     * Never assigned here. A click passes whatever was last stored, null until then, so each
     * rebind must refresh it.
     */
    public SchoolMsgBean.DataBean item;

    @BindView(R.id.school_letter_adapter_picw)
    public AppCompatImageView letterIcon;
    @BindView(R.id.tv_have_notice)
    public TextView noticeCount;
    @BindView(R.id.tv_school_letter_name)
    public TextView letterTitle;
    @BindView(R.id.school_letter_adapter_content)
    public TextView letterContent;
    @BindView(R.id.school_letter_adapter_time)
    public TextView letterTime;

    /**
     * A separate type from JSchoolMsgHolder's listener of the same name; its item parameter is
     * SchoolMsgBean.DataBean.
     */
    public interface OnSchoolMsgHolderClickListener {
        void OnSchoolMsgHolderClick(View v, int position, SchoolMsgBean.DataBean dataBean);
    }

    private OnSchoolMsgHolderClickListener listener;

    @OnClick(R.id.rl_school_letter_head)
    void onClicked(View view) {
        if (listener != null) listener.OnSchoolMsgHolderClick(view, getAdapterPosition(), item);
    }

    public JSchoolMsgHolder2(View itemView, OnSchoolMsgHolderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

}
