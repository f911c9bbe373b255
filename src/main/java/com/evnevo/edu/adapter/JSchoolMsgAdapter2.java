/*
 * Binds the school message summary list, one row per `SchoolMsgBean.DataBean`. Each row's
 * `getDataType` (0–3) picks its icon, the tint of its round background, and its count badge and
 * content text. `setDatas` replaces the whole list. Each bound holder is given its bean so a click
 * reports back through `OnSchoolMsgHolderClick`, which opens a screen chosen by the same type.
 * Opening screens relies on the supplied `Activity`, and some paths need it to be a
 * `MainActivity`.
 */
package com.evnevo.edu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.TeacherLetterOfReditActivity;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.JSchoolMsgHolder2;
import com.evnevo.edu.module.bean.SchoolMsgBean;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.RoleUtils;

import java.util.List;

public class JSchoolMsgAdapter2 extends RecyclerView.Adapter<JSchoolMsgHolder2> implements JSchoolMsgHolder2.OnSchoolMsgHolderClickListener {

    private List<SchoolMsgBean.DataBean > schoolMsg;
    private Activity activity;

    public JSchoolMsgAdapter2(Activity activity) {
        this.activity = activity;
        schoolMsg = Lists.newArrayList();
    }

    /**
     * Clears, then copies the new data. A null argument leaves an empty list. The adapter owns its
     * own list, so later changes to the caller's list do not reach it.
     */
    public void setDatas(List<SchoolMsgBean.DataBean > datas) {
        schoolMsg.clear();
        if (datas != null) {
            schoolMsg.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public JSchoolMsgHolder2 onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new JSchoolMsgHolder2(LayoutInflater.from(activity).inflate(R.layout.item_school_msg_re, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(JSchoolMsgHolder2 viewHolder, int position) {
        SchoolMsgBean.DataBean msg = schoolMsg.get(position);
        // The holder keeps the bean so its click callback can pass it back to
        // `OnSchoolMsgHolderClick`.
        viewHolder.item = msg;
        // The icon background must be a `GradientDrawable`. Its colour is then set per message
        // type below.
        GradientDrawable drawable = (GradientDrawable) viewHolder.letterIcon.getBackground();
        viewHolder.letterTitle.setText(msg.getTypeName());
        viewHolder.letterTime.setText(String.valueOf(msg.getCreateData()));
        switch (msg.getDataType()) {
            case 0://作业
                viewHolder.letterIcon.setImageResource(R.mipmap.msg_home_homework);
                drawable.setColor(activity.getResources().getColor(R.color.color_notic));
                // Only student accounts get count-based text. Other accounts see the title, and
                // the badge is hidden.
                if (RoleUtils.isStudentAccount()) {
                    // With more than one new item, the badge shows the count and the content is a
                    // fixed sentence with the count in it. For example, a count of 3 shows "3". A
                    // count of one shows the item's title instead, and zero hides the badge and
                    // shows a fixed prompt.
                    if (msg.getNewCount() > 1) {
                        StringBuffer buffer = new StringBuffer();
                        viewHolder.noticeCount.setVisibility(View.VISIBLE);
                        viewHolder.noticeCount.setText(String.valueOf(msg.getNewCount()));
                        buffer.append("您有").append(msg.getNewCount()).append("条新的作业，请查看！");
                        viewHolder.letterContent.setText(buffer.toString());
                    } else if (msg.getNewCount() == 1) {
                        viewHolder.noticeCount.setVisibility(View.VISIBLE);
                        viewHolder.noticeCount.setText(String.valueOf(msg.getNewCount()));
                        viewHolder.letterContent.setText(msg.getTitle());
                    } else {
                        viewHolder.noticeCount.setVisibility(View.GONE);
                        viewHolder.letterContent.setText("老师还没布置作业，去作业本看看！");
                    }
                } else {
                    viewHolder.noticeCount.setVisibility(View.GONE);
                    viewHolder.letterContent.setText(msg.getTitle());
                }
                break;
            case 1://通知
                drawable.setColor(activity.getResources().getColor(R.color.jtoolbar_color));
                viewHolder.letterIcon.setImageResource(R.mipmap.msg_home_notice);
                // Notice and assistant rows show the badge only for a positive new count, and
                // always show the title.
                if (msg.getNewCount() > 0) {
                    viewHolder.noticeCount.setVisibility(View.VISIBLE);
                    viewHolder.noticeCount.setText(String.valueOf(msg.getNewCount()));
                } else {
                    viewHolder.noticeCount.setVisibility(View.GONE);
                }
                viewHolder.letterContent.setText(msg.getTitle());
                break;
            case 2://小助手
                drawable.setColor(activity.getResources().getColor(R.color.color_Assistant));
                viewHolder.letterIcon.setImageResource(R.mipmap.msg_home_assistant);
                if (msg.getNewCount() > 0) {
                    viewHolder.noticeCount.setVisibility(View.VISIBLE);
                    viewHolder.noticeCount.setText(String.valueOf(msg.getNewCount()));
                } else {
                    viewHolder.noticeCount.setVisibility(View.GONE);
                }
                viewHolder.letterContent.setText(msg.getTitle());
                break;
            // Type 3 sets the colour and icon, hides the badge and shows the title.
            case 3:
                drawable.setColor(activity.getResources().getColor(R.color.color_school_top));
                viewHolder.letterIcon.setImageResource(R.mipmap.msg_home_assistant);
                viewHolder.noticeCount.setVisibility(View.GONE);
                viewHolder.letterContent.setText(msg.getTitle());
                break;

        }
    }

    @Override
    public int getItemCount() {
        return schoolMsg.size();
    }

    /**
     * Only types 0, 1 and 2 do anything. Any other type, such as 3, ignores the click.
     */
    @Override
    public void OnSchoolMsgHolderClick(View itemView, int position, SchoolMsgBean.DataBean dataBean) {
        Intent intent = null;
        switch (dataBean.getDataType()) {
            case 1://通知
                intent = new Intent();
                // Notice type 0 opens the letter screen. Type 1 asks `MainActivity` to switch to
                // its home tab, which casts the activity without checking its type. Any other
                // notice type does nothing.
                if(dataBean.getNoticeType()==0){
                    intent.setClass(activity, TeacherLetterOfReditActivity.class);
                    activity.startActivity(intent);
                }else if(dataBean.getNoticeType()==1){
                    ((MainActivity) activity).backToHome(1, "", false);
                }
                break;
            case 2://小助手
                intent = new Intent(activity, LittleHelperActivity.class);
                activity.startActivity(intent);
                break;
            case 0://作业
                // Homework navigation happens only when the host is a `MainActivity`. Otherwise
                // the click is ignored.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).gotoHomeWork();
                }
                break;
        }
    }
}
