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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.JStudentLittleHelperHolder;
import com.zallalin.demo.schoolletter.activity.LittleHelperActivity;
import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.zallalin.demo.view.CircleTransform;
import com.evnevo.edu.ui.MOfficeActivity;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

public class JStudentLittleHelperAdapter extends RecyclerView.Adapter<JStudentLittleHelperHolder> implements JStudentLittleHelperHolder.StudentLetterClickListener {

    private List<JLittleHelp.DataBean> littleStudentBeans;
    private List<JLittleHelp.DataBean> delLittleBeans;
    private Activity activity;
    boolean isDeleMode;//删除模式

    public JStudentLittleHelperAdapter(Activity activity) {
        this.activity = activity;
        littleStudentBeans = Lists.newArrayList();
        delLittleBeans = Lists.newArrayList();
    }

    public void changeMode() {
        isDeleMode = !isDeleMode;
        if (!isDeleMode) {
            delLittleBeans.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isCanDelete() {
        if (getItemCount() == 1 && TextUtils.isEmpty(littleStudentBeans.get(0).getId())) {
            return false;
        }
        return true;
    }

    public List<JLittleHelp.DataBean> getDelLittleBeans() {
        return delLittleBeans;
    }

    public void addStudentLittleHelperAdapter(List<JLittleHelp.DataBean> advisory_list) {
        littleStudentBeans.addAll(advisory_list);
        notifyItemRangeInserted(littleStudentBeans.size() - advisory_list.size(), advisory_list.size());

        ((LittleHelperActivity) activity).checkBtnAllDeleteEnable();
    }

    public void resetStudentLittleHelperAdapter(List<JLittleHelp.DataBean> advisory_list) {
        littleStudentBeans.clear();
        littleStudentBeans.addAll(advisory_list);
        notifyDataSetChanged();

        ((LittleHelperActivity) activity).checkBtnAllDeleteEnable();
    }

    @Override
    public JStudentLittleHelperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JStudentLittleHelperHolder(LayoutInflater.from(activity).inflate(com.evnevo.edu.R.layout.student_letter_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JStudentLittleHelperHolder holder, int position) {

        final JLittleHelp.DataBean littleStudentBean = littleStudentBeans.get(position);

        if (delLittleBeans.contains(littleStudentBean)) {
            holder.delCheckbox.setChecked(true);
        } else {
            holder.delCheckbox.setChecked(false);
        }

        if (isDeleMode) {
            holder.delCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.delCheckbox.setVisibility(View.GONE);
        }

        holder.delCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(littleStudentBean.getId()) && TextUtils.equals("欢迎", littleStudentBean.getTypeName())) {
                    JToastUtils.show("该条消息不支持删除");
                    holder.delCheckbox.setChecked(false);
                    return;
                }

                if (holder.delCheckbox.isChecked()) {
                    if (!delLittleBeans.contains(littleStudentBean)) {
                        delLittleBeans.add(littleStudentBean);
                    }
                } else {
                    if (delLittleBeans.contains(littleStudentBean)) {
                        delLittleBeans.remove(littleStudentBean);
                    }
                }

                ((LittleHelperActivity) activity).checkBtnDeleteEnable();
                ((LittleHelperActivity) activity).checkBtnIsSelectedAll();
            }
        });

        final String name = littleStudentBean.getTypeName();
        final String sendName = littleStudentBean.getEmpName();

        holder.course = littleStudentBean;

        Glide.with(activity)
                .load(littleStudentBean.getPhotoPath())
                .placeholder(JColorUtils.getPortraitColor(name))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CircleTransform(activity))
                .into(new GlideDrawableImageViewTarget(holder.school_letter_adapter_pic) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);

                        if (name.contains("通知")) {
                            holder.school_letter_adapter_pic.setImageDrawable(resource);
                            holder.firstName.setText("");
                        } else {
                            holder.school_letter_adapter_pic.setImageResource(JColorUtils.getPortraitColor(String.valueOf(name.charAt(0))));
                            if (name.length() >= 2) {
                                holder.firstName.setText(name.substring(name.length() - 2));
                            } else {
                                holder.firstName.setText(name);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                        if (name.contains("通知")) {
                            holder.school_letter_adapter_pic.setImageResource(JColorUtils.getPortraitColor(sendName));
                            // 显示 发文人姓名
                            if (sendName.length() >= 2) {
                                holder.firstName.setText(sendName.substring(sendName.length() - 2));
                            } else {
                                holder.firstName.setText(sendName);
                            }
                        } else {
                            holder.school_letter_adapter_pic.setImageResource(JColorUtils.getPortraitColor(String.valueOf(name.charAt(0))));
                            if (name.length() >= 2) {
                                holder.firstName.setText(name.substring(name.length() - 2));
                            } else {
                                holder.firstName.setText(name);
                            }
                        }
                    }
                });

        if (name.contains("通知")) {
            holder.school_letter_adapter_name.setText(sendName);
        } else {
            holder.school_letter_adapter_name.setText(name);
        }

        holder.school_letter_adapter_time.setText(YTimeUtils.getTimeUtils(littleStudentBean.getCreateDate()));
        holder.school_letter_adapter_content.setText(littleStudentBean.getContent());

        if (!TextUtils.isEmpty(littleStudentBeans.get(position).getLinkUrl())) {
            Drawable rightDrawable = activity.getResources().getDrawable(com.evnevo.edu.R.mipmap.right_arrow);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            holder.school_letter_adapter_content.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            holder.school_letter_adapter_content.setCompoundDrawables(null, null, null, null);
        }

        boolean hasLinks = Linkify.addLinks(holder.school_letter_adapter_content, Linkify.WEB_URLS);
        holder.school_letter_adapter_content.setClickable(hasLinks);

    }

    @Override
    public int getItemCount() {
        return littleStudentBeans.size();
    }


    @Override
    public void stuLetterCklck(int position, View view) {
        JLittleHelp.DataBean dataBean = littleStudentBeans.get(position);
        if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
            Intent intent = new Intent(activity, MOfficeActivity.class);
            intent.putExtra("url", dataBean.getLinkUrl());
            activity.startActivity(intent);
        }
    }

    public void notifyDelete(List<JLittleHelp.DataBean> delLittleBeans) {

        for (JLittleHelp.DataBean delBeans : delLittleBeans) {
            if (littleStudentBeans.contains(delBeans)) {
                littleStudentBeans.remove(delBeans);
            }
        }
        delLittleBeans.clear();
        notifyDataSetChanged();
    }

    public boolean selectedAll() {

        if (checkIsSelectedAll()) {
            delLittleBeans.clear();
        } else {
            for (JLittleHelp.DataBean littleHelp : littleStudentBeans) {
                if (!delLittleBeans.contains(littleHelp) && !isWelcomeItem(littleHelp)) {
                    delLittleBeans.add(littleHelp);
                }
            }

        }

        notifyDataSetChanged();

        return delLittleBeans.size() > 0;

    }

    public boolean checkIsSelectedAll() {

        for (JLittleHelp.DataBean dataBean : littleStudentBeans) {
            if (!delLittleBeans.contains(dataBean) && !isWelcomeItem(dataBean)) {
                return false;
            }
        }

        boolean isSelectedAll = false;

        if (delLittleBeans.size() > 0) {
            isSelectedAll = true;
        }

        return isSelectedAll;
    }

    private boolean isWelcomeItem(JLittleHelp.DataBean dataBean) {
        return TextUtils.isEmpty(dataBean.getId()) && TextUtils.equals("欢迎", dataBean.getTypeName());
    }
}
