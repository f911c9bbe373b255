/*
 * Shows the chapter catalogue of one special topic as a grid of cover and name items, and opens a
 * search within the tapped chapter. The topic ID comes in through the constructor and is kept for
 * every click. setBeen replaces the chapter list. The adapter is passed to each YStudyHomeHolder
 * as its click listener, so OnStudyHomeHolderClick can map the position back to the chapter bean.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.YStudyHomeHolder;
import com.evnevo.edu.module.bean.YSpecialTopicRsBean;
import com.evnevo.edu.ui.YSpecialTopicRsSearchActivity;
import com.evnevo.edu.utils.YImageLoadUtils;

import java.util.List;

public class YStudySTRCatalogueAdapter extends RecyclerView.Adapter<YStudyHomeHolder> implements YStudyHomeHolder.OnStudyHomeHolderClickListener{

    private Context mContext;
    private List<YSpecialTopicRsBean.DataBean.ChapterListBean> been;
    private String mSpecialTopicID;
    public YStudySTRCatalogueAdapter(Context context, String specialTopicID) {
        mContext = context;
        this.mSpecialTopicID = specialTopicID;
        been = Lists.newArrayList();
    }
    public void setBeen(List<YSpecialTopicRsBean.DataBean.ChapterListBean> list) {
        been.clear();
        been.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public YStudyHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YStudyHomeHolder(LayoutInflater.from(mContext).inflate(R.layout.fragment_study_home_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(YStudyHomeHolder holder, int position) {
         YSpecialTopicRsBean.DataBean.ChapterListBean bean = been.get(position);
         // The text colour is set on every bind, overriding what the item layout shared with the
         // study home grid defines.
         holder.mName.setTextColor(mContext.getResources().getColor(R.color.bottomtab_normal));
         holder.mName.setText(bean.getCatalogName());
         YImageLoadUtils.ImgLoad(mContext, bean.getCoverPath(),holder.mSubjectBg, R.mipmap.ic_catalogue_default, true);
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    @Override
    public void OnStudyHomeHolderClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("key_word", been.get(position).getCatalogName());
        intent.putExtra("id",mSpecialTopicID);
        intent.putExtra("list_id", been.get(position).getCatalogListID());
        intent.setClass(mContext, YSpecialTopicRsSearchActivity.class);
        mContext.startActivity(intent);
    }
}
