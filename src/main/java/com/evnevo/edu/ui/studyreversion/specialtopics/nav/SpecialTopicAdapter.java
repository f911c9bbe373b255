/*
 * Shows special-topic items in a RecyclerView with one SpeciaTopicHolder per row. The hosting
 * activity is both the inflater context and the listener for row clicks. setDatas replaces the
 * list and addDatas appends to it, and both redraw every row. onBindViewHolder fills a row with
 * status icons, a video bar, a preview image, the release time, the browse count and the title.
 * refreshBrowseNum changes the counts of matching items in place and redraws only the rows it
 * changed.
 */
package com.evnevo.edu.ui.studyreversion.specialtopics.nav;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SpecialTopicsBean;
import com.evnevo.edu.ui.studyreversion.specialtopics.SpecialTopicsActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;

import java.util.List;

public class SpecialTopicAdapter extends RecyclerView.Adapter<SpeciaTopicHolder> {

    /**
     * Owned by the adapter: incoming elements are copied into this list, so the caller's list
     * object is never kept.
     */
    List<SpecialTopicsBean.DataBean> datas;
    SpecialTopicsActivity activity;

    public SpecialTopicAdapter(SpecialTopicsActivity activity) {
        this.activity = activity;
        datas = Lists.newArrayList();
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setDatas(List<SpecialTopicsBean.DataBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The list must not be null, because it is passed straight to addAll.
     */
    public void addDatas(List<SpecialTopicsBean.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public SpeciaTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.recy_item_studyversion_content, parent, false);
        // The activity is passed as the click listener, so it has to implement
        // SpeciaTopicItemClickListener.
        return new SpeciaTopicHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(SpeciaTopicHolder holder, int position) {
        SpecialTopicsBean.DataBean dataBean = datas.get(position);
        //绑定数据
        holder.clickData = dataBean;
        //加精、推荐标识
        holder.iconStatu.removeAllViews();
        // Holders are recycled, so the icon bar is emptied before it is filled; otherwise a reused
        // row would keep the icons of its previous item. Each flag equal to 1 adds one icon with
        // an 8dp left margin. An item with both flags shows the plus-fine icon first and then the
        // recommend icon.
        if (dataBean.getIsPlusFine() == 1) {
            ImageView plusfineIcon = new ImageView(activity);
            plusfineIcon.setImageResource(R.mipmap.icon_plusfine);
            plusfineIcon.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.dp8),0,0,0);
            plusfineIcon.setLayoutParams(layoutParams);
            holder.iconStatu.addView(plusfineIcon);
        }
        if (dataBean.getIsRecommend() == 1) {
            ImageView recommendIcon = new ImageView(activity);
            recommendIcon.setImageResource(R.mipmap.icon_recommend);
            recommendIcon.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(activity.getResources().getDimensionPixelOffset(R.dimen.dp8),0,0,0);
            recommendIcon.setLayoutParams(layoutParams);
            holder.iconStatu.addView(recommendIcon);
        }


        //隐藏文件类型图标
        holder.iconCoures.setVisibility(View.GONE);
        //视频显示时长栏
        if (JAttachUtils.isVideo(dataBean.getFormat())) {
            // Both branches set the visibility, because a recycled row may still show the bar from
            // an earlier video item.
            holder.videoBar.setVisibility(View.VISIBLE);
        } else {
            holder.videoBar.setVisibility(View.GONE);
        }
        //设置图片，判断是否是图片或视频
        FilePreviewUtils.fileImageLoader(activity, dataBean.getFilePath(), dataBean.getImagePath(), holder.iconContent);
        //设置时间，浏览人数
        holder.time.setText(dataBean.getReleaseTime());
        // For example, a browse count of 12 shows as "12人已学习".
        holder.num.setText(dataBean.getBrowseNum() + "人已学习");
        holder.title.setText(dataBean.getCustomFileName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A browseNum of -1 returns at once. Otherwise every item whose id equals courseId is checked,
     * and only an item whose stored count differs is updated and redrawn. For example,
     * refreshBrowseNum(5, "a", 0) over items a with 3 and b with 3 sets item 0 to 5 and notifies
     * position 0 only. TextUtils.equals also matches two null ids.
     */
    public void refreshBrowseNum(int browseNum, String courseId, int pos) {
        if(browseNum==-1){
            return;
        }
        for(int i=0;i<datas.size();i++){
            SpecialTopicsBean.DataBean bean = datas.get(i);
            if(TextUtils.equals(bean.getId(),courseId)){
                if(bean.getBrowseNum()!=browseNum){
                    bean.setBrowseNum(browseNum);
                    notifyItemChanged(i);
                }
            }
        }
    }
}
