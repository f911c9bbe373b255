/*
 * Lists the files of a special topic with a title, an optional keyword and an optional remark, and
 * opens a preview of the tapped file. setListBeen replaces the whole list and refreshes it. The
 * adapter is each holder's click listener, and its click handler passes the bean's path, format,
 * preview, conversion and image fields to FilePreviewUtils.preview.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.YStudySTRSelectedArticlesHolder;
import com.evnevo.edu.module.bean.YSpecialTopicRsBean;
import com.evnevo.edu.utils.FilePreviewUtils;

import java.util.List;

public class YStudySTRSelectedArticlesAdapter extends RecyclerView.Adapter<YStudySTRSelectedArticlesHolder> implements YStudySTRSelectedArticlesHolder.OnStudySTRSelectedArticlesHolderClickListener{

    private Context mContext;
    private List<YSpecialTopicRsBean.DataBean.ChaptRsListBean> listBeen;

    public YStudySTRSelectedArticlesAdapter(Context context) {
        mContext = context;
        listBeen = Lists.newArrayList();
    }

    public void setListBeen(List<YSpecialTopicRsBean.DataBean.ChaptRsListBean> list) {
        listBeen.clear();
        listBeen.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public YStudySTRSelectedArticlesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this makes the adapter the holder's click listener, so taps arrive at
        // OnStudySTRSelectedArticlesHolderClick with the row position.
        return new YStudySTRSelectedArticlesHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_search_special_topic_rs, parent, false), this);
    }

    @Override
    public void onBindViewHolder(YStudySTRSelectedArticlesHolder holder, int position) {
        YSpecialTopicRsBean.DataBean.ChaptRsListBean bean = listBeen.get(position);
        holder.tvStrTitle.setText(bean.getCustomFileName());
        // The keyword view is shown only for a non-empty keyword, with null counting as empty, and
        // set to GONE otherwise so a recycled holder doesn't keep an earlier row's text.
        if(!TextUtils.isEmpty(bean.getKeyWord()) && bean.getKeyWord().length() > 0) {
            holder.tvStrKeyword.setVisibility(View.VISIBLE);
            holder.tvStrKeyword.setText(bean.getKeyWord());
        } else {
            holder.tvStrKeyword.setVisibility(View.GONE);
        }

        // The remark goes into the count view under the same show-or-hide rule.
        if(!TextUtils.isEmpty(bean.getRemark()) && bean.getRemark().length() > 0) {
            holder.tvStrCount.setVisibility(View.VISIBLE);
            holder.tvStrCount.setText(bean.getRemark());
        } else {
            holder.tvStrCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    @Override
    public void OnStudySTRSelectedArticlesHolderClick(View view, int position) {
        YSpecialTopicRsBean.DataBean.ChaptRsListBean bean = listBeen.get(position);
        FilePreviewUtils.preview(mContext, bean.getFilePath(), bean.getFormat(), bean.getFilePreview(),
                bean.getIsConverted(), bean.getFileImgPath(), bean.getFileName(), null);
    }
}
