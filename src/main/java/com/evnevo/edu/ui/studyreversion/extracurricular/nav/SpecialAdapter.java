/*
 * Shows special-topic cover images in a RecyclerView, with one placeholder row when the list is
 * empty. setDatas fills the owned list, and the item count and view type logic switch to the
 * placeholder on empty exactly as in the recommend list. A click on a cover arrives through
 * SpecialHolder and starts SpecialTopicsActivity with the topic's name and id.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.MEnptyHolder;
import com.evnevo.edu.module.bean.MExtracurricularBean;
import com.evnevo.edu.ui.studyreversion.specialtopics.SpecialTopicsActivity;

import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter implements SpecialHolder.SpecialCilckListener {
    public static final int TYPE_EMPTY_ITEM = 1;
    private List<MExtracurricularBean.DataBean.SpecialTopicsBean> datas;
    private Context context;

    public SpecialAdapter(Context context) {
        this.context = context;
        this.datas = Lists.newArrayList();
    }

    /**
     * Copies the given items into the owned list; a null argument just clears it.
     */
    public void setDatas(List<MExtracurricularBean.DataBean.SpecialTopicsBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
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
        return new SpecialHolder(LayoutInflater.from(context).inflate(R.layout.recy_item_special_extracurricular,
                parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns before datas.get, so the placeholder row never reads the empty list.
        if (getItemViewType(position) == TYPE_EMPTY_ITEM) {
            ((MEnptyHolder) holder).emptyImage.setImageResource(R.mipmap.icon_empty);
            return;
        }
        SpecialHolder specialHolder = (SpecialHolder) holder;
        MExtracurricularBean.DataBean.SpecialTopicsBean data = datas.get(position);
        specialHolder.iconSpecial.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Center-crops the cover and uses the same default drawable while the image loads and when
        // loading fails.
        Glide.with(context).load(data.getCoverPath()).placeholder(R.drawable.edu_moment_pic_default).error(R.drawable.edu_moment_pic_default).into(specialHolder.iconSpecial);
    }

    public boolean isEmptyViewByPosition(int position) {
        return getItemViewType(position) == TYPE_EMPTY_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is the placeholder.
        return datas.size() <= 0 ? 1 : datas.size();
    }

    @Override
    public void onItemClick(View v, int position) {
        // SpecialHolder passes getAdapterPosition, which is negative when the row is no longer
        // bound, so such clicks are dropped.
        if (position < 0) {
            return;
        }
        MExtracurricularBean.DataBean.SpecialTopicsBean thematicActicvitiesBean = datas.get(position);
        Intent intent = new Intent(context, SpecialTopicsActivity.class);
        // SpecialTopicsActivity reads these keys: "title" for its header and "data" as the topic
        // id it pages through.
        intent.putExtra("title", thematicActicvitiesBean.getCategoryName());
        intent.putExtra("data", thematicActicvitiesBean.getId());
        context.startActivity(intent);
    }
}
