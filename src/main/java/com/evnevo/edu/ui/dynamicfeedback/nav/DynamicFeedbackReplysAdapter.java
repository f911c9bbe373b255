/*
 * Shows the replies of one feedback entry inside that entry's row. Each reply row shows a time,
 * the text and a title with coloured parts that depend on who wrote the reply. Flags on the reply
 * beans decide which row shows the reply icon and which hides its divider. Taps on replies from
 * other users go back to the activity with the feedback id, the reply id and the outer row
 * position.
 */
package com.evnevo.edu.ui.dynamicfeedback.nav;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.ui.dynamicfeedback.DynamicFeedbackActivity;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

public class DynamicFeedbackReplysAdapter extends RecyclerView.Adapter<DynamicFeedbackReplysAdapter.DynamicFeedbackReplysHolder> {

    private DynamicFeedbackActivity activity;
    /**
     * Used directly when it is not null, so the flags set here are written into the caller's
     * beans.
     */
    private List<DynamicFeedbackDetailBean.DataBean.ReplysBean> replys;
    private String feedbackID;
    /**
     * Position of the outer feedback row; it only travels back to the activity with reply
     * requests.
     */
    private int mRefreshPosition;//局部刷新



    public static class DynamicFeedbackReplysHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.reply_title)
        TextView mReplyTitle;
        @BindView(R.id.iv_replay)
        ImageView mIvReplay;
        @BindView(R.id.tv_replay_time)
        TextView mReplayTime;
        @BindView(R.id.tv_replay_content)
        TextView mReplayContent;
        @BindView(R.id.view_reply_diver)
        View mDiver;
        @BindView(R.id.ll_feedback_reply)
        LinearLayout mFeedBackReply;

        public DynamicFeedbackReplysHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    DynamicFeedbackReplysAdapter(DynamicFeedbackActivity activity, List<DynamicFeedbackDetailBean.DataBean.ReplysBean> replys, String feedbackID,int refreshPosition){
        this.activity = activity;
        this.feedbackID = feedbackID;
        this.mRefreshPosition=refreshPosition;
        // Only the first reply gets the icon flag set and only the last gets its divider hidden.
        // Flags on the other beans stay as they were.
        if (replys == null){
            this.replys = Lists.newArrayList();
        }else {
            this.replys = replys;
            if(replys.size()>0){
                this.replys.get(0).setHasShowReplayIcon(true);
                this.replys.get(replys.size()-1).setHasHideDiver(true);
            }
        }

    }

    /**
     * A null or empty list keeps the current replies. Otherwise every divider is reset before the
     * first and last flags are set again, so a reply that used to be last shows its divider.
     */
    public void setReplys(List<DynamicFeedbackDetailBean.DataBean.ReplysBean> replys) {
        if(replys == null || replys.size()<=0){
            return;
        }
        this.replys.clear();
        this.replys.addAll(replys);
        for (DynamicFeedbackDetailBean.DataBean.ReplysBean bean : this.replys) {
            bean.setHasHideDiver(false);
        }
        this.replys.get(0).setHasShowReplayIcon(true);
        this.replys.get(this.replys.size()-1).setHasHideDiver(true);
        notifyDataSetChanged();
    }

    @Override
    public DynamicFeedbackReplysHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DynamicFeedbackReplysHolder(
                LayoutInflater.from(this.activity).inflate(R.layout.item_dynamic_feedback_replys,parent,false));
    }

    @Override
    public void onBindViewHolder(DynamicFeedbackReplysHolder holder, int position) {
        final DynamicFeedbackDetailBean.DataBean.ReplysBean replyBean = replys.get(position);
        // INVISIBLE rather than GONE keeps the icon's space, so rows without the icon stay lined
        // up with the first one.
        holder.mIvReplay.setVisibility(replyBean.isHasShowReplayIcon()?View.VISIBLE:View.INVISIBLE);
        holder.mDiver.setVisibility(replyBean.isHasHideDiver()?View.INVISIBLE:View.VISIBLE);
        holder.mReplayTime.setText(YTimeUtils.getTimeUtils(replyBean.getCreateDate()));
        holder.mReplayContent.setText(replyBean.getContent());

        StringBuilder sb=new StringBuilder();
        // Only replies written by someone other than the current user can be tapped to reply to.
        // The tap passes that reply's id as the parent.
        if (!TextUtils.equals(replyBean.getUserID(), RoleUtils.getUserId())) {
            holder.mFeedBackReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showFeedbackReply(feedbackID,replyBean.getId(),mRefreshPosition);
                }
            });
            // A parent id of "0" picks the first title form; any other parent id picks the second.
            if(TextUtils.equals("0",replyBean.getParentID())){
                sb.append("客服回复：");
            }else{
                sb.append("客服回复我：");
            }
        } else {
            // Recycled holders may still carry a listener from another user's reply, so it is
            // cleared here.
            holder.mFeedBackReply.setOnClickListener(null);
            sb.append("我回复客服：");
        }
        String replyStr=sb.toString();
        SpannableString spannableString=new SpannableString(replyStr);
        // Colours two characters from the first "回" and then the full-width colon. In "我回复客服：",
        // "回" is at index 1, so indexes 1 to 2 are coloured, and the colon at index 5 is coloured
        // as well.
        int start = replyStr.indexOf("回");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),start,start+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),replyStr.indexOf("：") ,replyStr.indexOf("：") +1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mReplyTitle.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return replys.size();
    }
}
