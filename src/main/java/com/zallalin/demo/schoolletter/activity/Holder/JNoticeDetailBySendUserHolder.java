/*
 * Holds the views of one reply entry in a notice detail list: time, content, reply areas, and
 * delete and forward icons. Tapping editReply passes the id of the course item bound to this
 * holder to the listener. The listener is set through setListener after construction rather than
 * passed to the constructor. course must be set before a tap, because onClick reads its id.
 */
package com.zallalin.demo.schoolletter.activity.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallalin.demo.schoolletter.activity.entity.JNoticeDetailBySendUser;
import com.evnevo.edu.R;

/**
 * 类描述：学生通知详情回复Holder类
 */

public class JNoticeDetailBySendUserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.letter_redit_adapter_time) public TextView letter_redit_adapter_time;
    @BindView(R.id.content) public LinearLayout contentView;
    @BindView(R.id.letter_redit_adapter_content) public TextView letter_redit_adapter_content;
    @BindView(R.id.letter_layout) public LinearLayout letter_layout;
    @BindView(R.id.list_reply) public LinearLayout listReplyLayout;
    @BindView(R.id.edit_reply) public TextView editReply;
    @BindView(R.id.replys_layout) public LinearLayout replysLayout;
    @BindView(R.id.repyles_layout) public LinearLayout repylesLayout;
    @BindView(R.id.icon_delete) public ImageView btnDelete;
    @BindView(R.id.icon_transpond) public ImageView btnTranspond;

    /**
     * Set by the adapter for each row; its id is what an edit click reports.
     */
    public JNoticeDetailBySendUser.DataBean course;
    public JNoticeDetailBySendUserHolder.EditReplyLayoutClickListener listener;

    /**
     * Runs through the binding class's debouncing listener. Nothing happens until setListener has
     * supplied a listener.
     */
    @OnClick(R.id.edit_reply)
    void onClick(){
        if(listener != null){
            listener.onEditReplyClick(this.course.getId());
        }
    }

    public void setListener(JNoticeDetailBySendUserHolder.EditReplyLayoutClickListener listener) {
        this.listener = listener;
    }

    public JNoticeDetailBySendUserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    // 响应编辑点击监听事件
    public interface EditReplyLayoutClickListener {
        void onEditReplyClick(String Id);
    }

}
