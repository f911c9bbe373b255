/*
 * Lists teacher helper messages in a RecyclerView and adds a delete mode where rows can be ticked
 * for removal. Each row shows the message's type name, formatted creation time and content;
 * content with a link URL gets a right arrow and web links made tappable. Row taps come back from
 * the holder through onTeachLetterClick, which opens one of two screens for the link. Ticks are
 * kept in delLittleBeans, and after each change the adapter calls back into the hosting activity
 * to refresh its delete and select-all buttons. That is why the Activity passed in must be a
 * LittleHelperActivity, since several methods cast it.
 */
package com.zallalin.demo.schoolletter.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.JTeacherLittleHelperHolder;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.MOfficeActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

public class JTeachersLittleHelperAdapter extends RecyclerView.Adapter<JTeacherLittleHelperHolder>implements JTeacherLittleHelperHolder.OnTeachLetterClickListener {

    /**
     * Rows in display order; every adapter position indexes straight into this list.
     */
    private List<JLittleHelp.DataBean> teacherLittleBeans;
    private Activity activity;
    /**
     * Holds the same bean references as teacherLittleBeans, and membership is decided by contains,
     * so DataBean equality matters. The list itself is handed out by getDelLittleBeans, so passing
     * it to notifyDelete also empties the selection.
     */
    private List<JLittleHelp.DataBean> delLittleBeans; //存放勾选
    boolean isDeleMode;                                // 是否为编辑模式

    public JTeachersLittleHelperAdapter(Activity activity){
        this.activity = activity;
        teacherLittleBeans = Lists.newArrayList();
        delLittleBeans = Lists.newArrayList();
    }

    /**
     * A full rebind is needed because every row's checkbox visibility changes; leaving delete mode
     * also drops all ticks.
     */
    public void changeMode(){
        isDeleMode = !isDeleMode;
        if (!isDeleMode){
            delLittleBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 只有一条消息且该消息没有id时不可删除
     * @return
     */
    public boolean isCanDelete(){
        // Only a single row with an empty id blocks deleting; an empty list returns true.
        if (getItemCount()==1){
            return  !TextUtils.isEmpty(teacherLittleBeans.get(0).getId());
        }else return true;
    }

    public List<JLittleHelp.DataBean> getDelLittleBeans(){
        return delLittleBeans;
    }

    public void addTeachersLittleHelperAdapter(List<JLittleHelp.DataBean> data) {
        teacherLittleBeans.addAll(data);
        // The insert range starts at the old size, e.g. 10 rows plus 5 new gives size 15, so 15 -
        // 5 = 10 and 5 rows are inserted.
        notifyItemRangeInserted(teacherLittleBeans.size() - data.size(),data.size());
        // 动态检查“全选按钮”使能状态
        ((LittleHelperActivity)activity).checkBtnAllDeleteEnable();
    }

    /**
     * Existing ticks in delLittleBeans are kept across a reset.
     */
    public void resetTeachersLittleHelperAdapter(List<JLittleHelp.DataBean> data){
        teacherLittleBeans.clear();
        teacherLittleBeans.addAll(data);
        notifyDataSetChanged();

        // 动态检查“全选按钮”使能状态
        ((LittleHelperActivity)activity).checkBtnAllDeleteEnable();
    }

    @Override
    public JTeacherLittleHelperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter passes itself to the holder, which reports row taps through
        // onTeachLetterClick.
        return new JTeacherLittleHelperHolder(LayoutInflater.from(activity).inflate(R.layout.littler_helper_adapter_item,parent,false),this);
    }

    @Override
    public void onBindViewHolder(final JTeacherLittleHelperHolder holder, final int position) {
        final JLittleHelp.DataBean teacherLittleBean = teacherLittleBeans.get(position);
        holder.course = teacherLittleBean;

        // 勾选与未勾选状态
        if (delLittleBeans.contains(teacherLittleBean)){
            holder.delCheckbox.setChecked(true);
        }else {
            holder.delCheckbox.setChecked(false);
        }

        // 显示或隐藏复选框
        if (isDeleMode){
            holder.delCheckbox.setVisibility(View.VISIBLE);
        }else {
            holder.delCheckbox.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so that it captures this row's bean and holder.
        holder.delCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row with no id and the fixed type-name literal cannot be deleted. It is
                // unticked again, a toast is shown, and the selection is left unchanged.
                if (TextUtils.isEmpty(teacherLittleBean.getId()) && TextUtils.equals("欢迎",teacherLittleBean.getTypeName())) {
                    JToastUtils.show("该条消息不支持删除");
                    holder.delCheckbox.setChecked(false);
                    return;
                }

                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state.
                if (holder.delCheckbox.isChecked()){
                    if (!delLittleBeans.contains(teacherLittleBean)){
                        delLittleBeans.add(teacherLittleBean);
                    }
                } else {
                    if (delLittleBeans.contains(teacherLittleBean)){
                        delLittleBeans.remove(teacherLittleBean);
                    }
                }
                ((LittleHelperActivity)activity).checkBtnDeleteEnable();
                ((LittleHelperActivity)activity).checkBtnIsSelectedAll();
            }
        });

        holder.littler_helper_adaper_name.setText(teacherLittleBean.getTypeName());
        holder.littler_helper_adaper_time.setText(YTimeUtils.getTimeUtils(teacherLittleBean.getCreateDate()));
        holder.littler_helper_adaper_content.setText(teacherLittleBean.getContent());

        // The arrow is set only when a link URL exists, and cleared otherwise so recycled rows
        // don't keep it.
        if (!TextUtils.isEmpty( teacherLittleBean.getLinkUrl() ) ){
            Drawable rightDrawable = activity.getResources().getDrawable(R.mipmap.right_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are sized to its
            // minimum width and height first.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            holder.littler_helper_adaper_content.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            holder.littler_helper_adaper_content.setCompoundDrawables(null, null, null, null);
        }

        // 点击url跳转
        boolean isSuccess = Linkify.addLinks(holder.littler_helper_adaper_content,Linkify.WEB_URLS);
        // The content is clickable only when Linkify found a web URL, so plain text does not take
        // the tap.
        holder.littler_helper_adaper_content.setClickable(isSuccess);


    }

    @Override
    public int getItemCount() {
        return teacherLittleBeans.size();
    }

    @Override
    public void onTeachLetterClick(int position, View v) {

        JLittleHelp.DataBean dataBean = teacherLittleBeans.get(position);
        Intent intent;
        // Nothing happens for rows without a link. Inner-net links open in the app web view with
        // an index flag, and other links open the office screen.
        if (!TextUtils.isEmpty(dataBean.getLinkUrl())){
            if (dataBean.isInnernetData()) {
                intent = new Intent(activity, MAppWebViewActivity.class);
                intent.putExtra("url", dataBean.getLinkUrl());
                intent.putExtra("index", true);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, MOfficeActivity.class);
                intent.putExtra("url",dataBean.getLinkUrl());
                activity.startActivity(intent);
            }
        }

    }

    public void notifyDelete(List<JLittleHelp.DataBean> dels) {
        for (JLittleHelp.DataBean bean : dels) {
            if (teacherLittleBeans.contains(bean)) {
                teacherLittleBeans.remove(bean);
            }
        }
        // The given list is emptied after the removal; when it is delLittleBeans, this clears the
        // selection.
        dels.clear();
        notifyDataSetChanged();
    }

    //全选
    public boolean selectedAll() {
        // 已全选，则取消全选
        if (checkIsSelectedAll()) {
            delLittleBeans.clear();
        }
        // 未全选，则进行全选
        else {
            for (JLittleHelp.DataBean dataBean : teacherLittleBeans) {
                // This skips the same undeletable rows that the checkbox listener refuses. The
                // return value tells whether anything is now ticked.
                if (!delLittleBeans.contains(dataBean) && !(TextUtils.isEmpty(dataBean.getId()) && TextUtils.equals("欢迎",dataBean.getTypeName()))) {
                    delLittleBeans.add(dataBean);
                }
            }
        }
        notifyDataSetChanged();
        return (delLittleBeans.size() > 0);
    }

    //检测是否全选
    public boolean checkIsSelectedAll() {
        for (JLittleHelp.DataBean dataBean : teacherLittleBeans) {
            if (!delLittleBeans.contains(dataBean) && !(TextUtils.isEmpty(dataBean.getId()) && TextUtils.equals("欢迎",dataBean.getTypeName()))){
                return false;
            }
        }
        // A list holding only the undeletable row passes the loop but has 0 ticks, so the result
        // is false and select-all stays off.
        return (delLittleBeans.size() > 0);
    }

}
