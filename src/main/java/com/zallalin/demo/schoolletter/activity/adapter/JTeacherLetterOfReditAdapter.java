package com.zallalin.demo.schoolletter.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zallalin.demo.schoolletter.activity.Holder.JTeacherLetterOfReditHolder;
import com.zallalin.demo.schoolletter.activity.ISendANoticeActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.entity.JTeacherLetterOfRedit;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.ShortcutBadgerUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class JTeacherLetterOfReditAdapter extends RecyclerView.Adapter<JTeacherLetterOfReditHolder> implements JTeacherLetterOfReditHolder.OnTeacherLetterOfReditHolderListener {
    private Activity activity;
    private List<JTeacherLetterOfRedit.DataBean> teacherLetterOfRedit;
    private Map<Integer, Boolean> isHaveNotice;
    RelativeLayout.LayoutParams params1;
    RelativeLayout.LayoutParams params2;
    RelativeLayout.LayoutParams params3;
    RelativeLayout.LayoutParams params4;

    public JTeacherLetterOfReditAdapter(Activity activity) {
        this.activity = activity;
        teacherLetterOfRedit = Lists.newArrayList();

        params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp20);

        params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp8);
        params2.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp20);

        params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp7);


        params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void addTeacherLetterOfRedit(List<JTeacherLetterOfRedit.DataBean> teacherLetterOfReditBeans) {
        teacherLetterOfRedit.addAll(teacherLetterOfReditBeans);
        notifyItemRangeInserted(teacherLetterOfRedit.size() - teacherLetterOfReditBeans.size(), teacherLetterOfReditBeans.size());
    }

    /**
     * 将指定发送人的未读数清零
     */
    public void updateList(String sendUserId) {

        for (int i = 0; i < teacherLetterOfRedit.size(); i++) {
            if (teacherLetterOfRedit.get(i).getSendUserID().equals(sendUserId)) {
                teacherLetterOfRedit.get(i).setNewCount("0");
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void resetTeacherLetterOfRedit(List<JTeacherLetterOfRedit.DataBean> teacherLetterOfReditBeans) {
        teacherLetterOfRedit.clear();

        List<JTeacherLetterOfRedit.DataBean> dataBeans = Lists.newArrayList();
        JTeacherLetterOfRedit.DataBean dataBean = new JTeacherLetterOfRedit.DataBean();
        dataBean.setId("");
        dataBean.setSendUserID("");
        dataBean.setEmpName("");
        dataBean.setUserTypeName("");
        dataBean.setNewCount("");
        dataBean.setPhotoPath("");
        dataBean.setContent("");
        dataBean.setCreateDate("");
        dataBeans.add(dataBean);
        addTeacherLetterOfRedit(dataBeans);

        List<JTeacherLetterOfRedit.DataBean> lists = Lists.newArrayList();

        for (JTeacherLetterOfRedit.DataBean teacherLetterOfReditBean : teacherLetterOfReditBeans) {
            lists.add(teacherLetterOfReditBean);
        }

        Collections.sort(lists, new Comparator<JTeacherLetterOfRedit.DataBean>() {
            @Override
            public int compare(JTeacherLetterOfRedit.DataBean o1, JTeacherLetterOfRedit.DataBean o2) {
                return o2.getCreateDate().compareTo(o1.getCreateDate());
            }
        });

        teacherLetterOfRedit.addAll(lists);

        isHaveNotice = Maps.newHashMap();
        for (int i = 0; i < teacherLetterOfRedit.size(); i++) {
            isHaveNotice.put(i, false);

        }

        notifyDataSetChanged();
    }


    @Override
    public JTeacherLetterOfReditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JTeacherLetterOfReditHolder(LayoutInflater.from(activity).inflate(R.layout.school_letter_adapter_item2, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JTeacherLetterOfReditHolder holder, int position) {
        JTeacherLetterOfRedit.DataBean teacherLetterOfReditBean = teacherLetterOfRedit.get(position);
        holder.course = teacherLetterOfReditBean;
        String teacherName = teacherLetterOfReditBean.getEmpName().trim();
        holder.haveNotice.setText(teacherLetterOfReditBean.getNewCount());
        if (teacherLetterOfReditBean.getNewCount().equals("0")) {
            holder.school_letter_adapter_pic.setLayoutParams(params1);
            holder.rlHaveNotice.setVisibility(View.GONE);
            holder.photoLayout.setLayoutParams(params4);
            isHaveNotice.put(position, false);
        } else {
            holder.school_letter_adapter_pic.setLayoutParams(params2);
            holder.photoLayout.setLayoutParams(params3);
            holder.rlHaveNotice.setVisibility(View.VISIBLE);
            isHaveNotice.put(position, true);
        }

        if (position == 0) {
            holder.notifi_totle.setVisibility(View.VISIBLE);
            holder.school_letter_adapter_head_relative.setVisibility(View.GONE);
        } else {
            holder.notifi_totle.setVisibility(View.GONE);
            holder.school_letter_adapter_head_relative.setVisibility(View.VISIBLE);

            RedPointUtils.setPortrait(activity, MStringUtils.createThumbOSSUrl(teacherLetterOfReditBean.getPhotoPath(), activity.getResources().getDimensionPixelSize(R.dimen.dp50), activity.getResources().getDimensionPixelSize(R.dimen.dp50)), teacherName, holder.school_letter_adapter_pic2, holder.fistName);

            holder.school_letter_adapter_name.setText(teacherName);
            holder.school_letter_adapter_time.setText(YTimeUtils.getTimeUtils(teacherLetterOfReditBean.getCreateDate()));
            holder.school_letter_adapter_content.setText(MStringUtils.removeCharacter(teacherLetterOfReditBean.getContent()));
        }
    }

    @Override
    public int getItemCount() {
        return teacherLetterOfRedit.size();
    }

    @Override
    public void onTeacherLetterOfReditHolderClick(View view, int position, JTeacherLetterOfRedit.DataBean teacherLetterOfReditBean) {
        switch (view.getId()) {
            case R.id.schoolletter_teacher_letterofreadit_relative_head:
                Intent intent2 = new Intent();
                intent2.setClass(activity, ISendANoticeActivity.class);
                activity.startActivityForResult(intent2, JConstants.REQUEST_SEND_NOTICE);
                break;
            case R.id.school_letter_adapter_head_relative:
                try {
                    ShortcutBadgerUtils.schoolMsgSub(Integer.parseInt(teacherLetterOfReditBean.getNewCount()));
                } catch (Exception e) {

                }

                Intent intent4 = new Intent();
                intent4.setClass(activity, StudentLetterOfReditActivity.class);
                intent4.putExtra("id", teacherLetterOfRedit.get(position).getSendUserID());
                if (isHaveNotice.get(position)) {
                    activity.startActivityForResult(intent4, JConstants.REQUEST_TEACHER_LETTER);
                } else {
                    activity.startActivity(intent4);
                }
                break;
        }
    }
}
