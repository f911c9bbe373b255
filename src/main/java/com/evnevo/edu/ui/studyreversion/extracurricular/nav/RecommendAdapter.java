/*
 * Runs a RecyclerView of recommended resources that shows one placeholder row whenever its list is
 * empty. setDatas replaces the owned list; getItemCount, getItemViewType and onBindViewHolder then
 * agree that an empty list means exactly one row of TYPE_EMPTY_ITEM. Each real row is a
 * RecommendHolder whose click comes back to onItemClick. onItemClick records the view through
 * FilePreviewUtils, opens the preview, and patches the shown view count when FilePreviewUtils
 * reports a new one.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.MEnptyHolder;
import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter implements RecommendHolder.RecommendClickListener {
    /**
     * Set to 1 so it differs from 0, the type the base adapter returns for every real row.
     */
    public static final int TYPE_EMPTY_ITEM = 1;
    /**
     * Owned by the adapter and never null; setDatas changes it only in place.
     */
    private List<MExtracurricularBean.DataBean.ResourcesBean> datas;
    private Context context;

    public RecommendAdapter(Context context) {
        this.context = context;
        this.datas = Lists.newArrayList();
    }

    /**
     * Copies the given items into the owned list. A null or empty argument leaves the list empty,
     * which makes the next layout show the single placeholder row.
     */
    public void setDatas(List<MExtracurricularBean.DataBean.ResourcesBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder type is used only when the list is empty, where getItemCount reports one
        // row at position 0.
        if (datas.size() <= 0 && position == 0) {
            return TYPE_EMPTY_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY_ITEM) {
            return new MEnptyHolder(LayoutInflater.from(context).inflate(R.layout.item_empty_view, parent, false));
        }
        return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.recy_item_recommend_extracurricular, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns early for the placeholder so that datas.get is never called on an empty list.
        if (getItemViewType(position) == TYPE_EMPTY_ITEM) {
            ((MEnptyHolder) holder).emptyImage.setImageResource(R.mipmap.icon_empty);
            return;
        }
        MExtracurricularBean.DataBean.ResourcesBean data = datas.get(position);
        RecommendHolder recommendHolder = (RecommendHolder) holder;
        // Every row uses the small logo, and the logo is shown only when the format counts as
        // video.
        recommendHolder.iconRecommend.setSmallLogo(true);
        if (JAttachUtils.isVideo(data.getFormat())) {
            recommendHolder.iconRecommend.setHideLogo(false);
        } else {
            recommendHolder.iconRecommend.setHideLogo(true);
        }
        FilePreviewUtils.fileImageLoader(context, data.getFilePath(), data.getImagePath(), recommendHolder.iconRecommend);

        recommendHolder.titleRecommend.setText(data.getCustomFileName());
        // The text is the browse count with a fixed suffix, e.g. 12 followed by the suffix.
        recommendHolder.numRecommend.setText(data.getBrowseNum() + "人观看");
    }

    @Override
    public int getItemCount() {
        // Example: 0 items gives 1 row (the placeholder) and 5 items give 5 rows.
        return datas.size() <= 0 ? 1 : datas.size();
    }

    /**
     * Lets callers tell the placeholder row apart from real rows without knowing the view type
     * values.
     */
    public boolean isEmptyViewByPosition(int position) {
        return getItemViewType(position) == TYPE_EMPTY_ITEM;
    }


    @Override
    public void onItemClick(View v, int position) {
        // Records the item in browsing history, registers a listener for count updates, and then
        // opens the preview with the item's file fields.
        final MExtracurricularBean.DataBean.ResourcesBean resourcesBean = datas.get(position);
        FilePreviewUtils.getIntence(context).add2BrowsingHistory(resourcesBean.getId(), resourcesBean.getType()).addBrowseNumRefreshListener(new FilePreviewUtils.BrowseNumRefreshListener() {
            @Override
            public void onBrowseNumChange(int browseNum, String id) {
                // A count of -1 is ignored. Every item whose id matches is updated, and a row is
                // redrawn only when its stored count actually changes.
                if (browseNum != -1) {
                    for (int i = 0; i < datas.size(); i++) {
                        MExtracurricularBean.DataBean.ResourcesBean resourcesBean = datas.get(i);
                        if (TextUtils.equals(resourcesBean.getId(), id)) {
                            if (resourcesBean.getBrowseNum() != browseNum) {
                                resourcesBean.setBrowseNum(browseNum);
                                notifyItemChanged(i);
                            }
                        }
                    }
                }

            }
        }).preview(resourcesBean.getFilePath(), resourcesBean.getFormat(), resourcesBean.getFilePreview(),
                resourcesBean.getIsConverted(), resourcesBean.getImagePath(), resourcesBean.getCustomFileName());
    }
}
