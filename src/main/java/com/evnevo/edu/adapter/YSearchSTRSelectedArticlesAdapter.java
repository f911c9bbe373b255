/*
 * Lists teaching resource files returned by a special-topic search and opens a preview when one is
 * tapped. setListBeen replaces the rows, while addListBeen appends another page and sends only an
 * insert notification. onBindViewHolder fills name, size, date and icon for each row. The adapter
 * itself is the click listener given to each holder, and it maps the clicked position back to its
 * bean for FilePreviewUtils.preview.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.YSearchSpecialTopicRsBean;
import com.evnevo.edu.ui.classroom.holder.JTeachingResourceHolder;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.utils.FilePreviewUtils;

import java.util.List;

public class YSearchSTRSelectedArticlesAdapter extends RecyclerView.Adapter<JTeachingResourceHolder> implements JClickableViewHolder.OnRecyclerItemClickListener {
    private Context mContext;
    private List<YSearchSpecialTopicRsBean.DataBean.ChaptRsListBean> listBeen;
    public YSearchSTRSelectedArticlesAdapter(Context context) {
        mContext = context;
        listBeen = Lists.newArrayList();
    }

    public void setListBeen(List<YSearchSpecialTopicRsBean.DataBean.ChaptRsListBean> list) {
        listBeen.clear();
        listBeen.addAll(list);
        notifyDataSetChanged();
    }

    public void addListBeen(List<YSearchSpecialTopicRsBean.DataBean.ChaptRsListBean> list) {
        int size = listBeen.size();
        listBeen.addAll(list);
        // size is read before addAll, so it is the index of the first new row; with 10 rows and 5
        // new ones this notifies an insert of 5 at index 10, leaving existing rows unbound.
        notifyItemRangeInserted(size, list.size());
    }
    @Override
    public JTeachingResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this registers the adapter as the holder's click listener, which is how
        // onRecyclerItemClicked receives positions.
        return new JTeachingResourceHolder(LayoutInflater.from(mContext).inflate(R.layout.row_item_teaching_resource, parent, false), this);
    }

    @Override
    public void onBindViewHolder(JTeachingResourceHolder holder, int position) {
        YSearchSpecialTopicRsBean.DataBean.ChaptRsListBean bean = listBeen.get(position);
        holder.mTxtName.setText(bean.getCustomFileName());
        // Formatter turns the byte count into a short readable text with a unit.
        holder.mTxtSize.setText(Formatter.formatFileSize(mContext, bean.getSize()));

        // The date is written only when it is non-empty. Otherwise the view is cleared.
        if(!TextUtils.isEmpty(bean.getCreateDate())) {
            holder.mTxtDate.setText(bean.getCreateDate());
        } else {
            holder.mTxtDate.setText("");
        }

        FilePreviewUtils.fileImageLoader(mContext, bean.getFilePath(), bean.getFileImgPath(), holder.mImgIcon);
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    @Override
    public void onRecyclerItemClicked(int position, View view) {
        YSearchSpecialTopicRsBean.DataBean.ChaptRsListBean bean = listBeen.get(position);
        FilePreviewUtils.preview(mContext, bean.getFilePath(), bean.getFormat(), bean.getFilePreview(),
                bean.getIsConverted(), bean.getFileImgPath(), bean.getFileName(), null);
    }
}
