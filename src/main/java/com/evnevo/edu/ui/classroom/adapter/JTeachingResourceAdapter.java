/*
 * Shows a list of chapter resource records as rows with a name, a formatted size, a creation date,
 * and an icon loaded through FilePreviewUtils from the file and image paths. The adapter is also
 * the click listener for every holder it creates. A tapped row's position therefore indexes the
 * same list, and that record's fields go to FilePreviewUtils.preview. Rows change only through
 * setData, which replaces the whole list and refreshes every row.
 */
package com.evnevo.edu.ui.classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JTeachingResourceBean;
import com.evnevo.edu.ui.classroom.holder.JTeachingResourceHolder;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.utils.FilePreviewUtils;

import java.util.List;

public class JTeachingResourceAdapter extends RecyclerView.Adapter<JTeachingResourceHolder>
        implements JClickableViewHolder.OnRecyclerItemClickListener {

    private Context mContext;
    private List<JTeachingResourceBean.DataBean.ChaptRsListBean> mResourceList;


    public JTeachingResourceAdapter(Context context) {
        mContext = context;
    }

    /**
     * The first call copies the incoming list, and later calls clear and refill that copy, so the
     * caller's list object is never kept. The argument must be non-null, since both branches read
     * it.
     */
    public void setData(List<JTeachingResourceBean.DataBean.ChaptRsListBean> list) {
        if (mResourceList == null) {
            mResourceList = Lists.newArrayList(list);
        } else {
            mResourceList.clear();
            mResourceList.addAll(list);
        }
        // No per-item changes are computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public JTeachingResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.row_item_teaching_resource, parent, false);
        // Passing this adapter as the listener is what routes row taps to onRecyclerItemClicked.
        return new JTeachingResourceHolder(view, this);
    }

    @Override
    public void onBindViewHolder(JTeachingResourceHolder holder, int position) {
        JTeachingResourceBean.DataBean.ChaptRsListBean resource = mResourceList.get(position);
        holder.mTxtName.setText(resource.getCustomFileName());
        // The bean's size is treated as a byte count and turned into a localized string; for
        // example, 1536 is shown as roughly 1.5 KB.
        holder.mTxtSize.setText(Formatter.formatFileSize(mContext, resource.getSize()));
        holder.mTxtDate.setText(resource.getCreateDate());

        String previewURL = resource.getFilePath();
        String previewImageURL = resource.getFileImgPath();
        FilePreviewUtils.fileImageLoader(mContext, previewURL, previewImageURL, holder.mImgIcon);
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is still null, so zero rows are reported and nothing
        // is bound.
        return mResourceList != null ? mResourceList.size() : 0;
    }

    @Override
    public void onRecyclerItemClicked(int position, View view) {
        // position indexes the current list directly, so the tap is expected to come from a row
        // bound from this list.
        JTeachingResourceBean.DataBean.ChaptRsListBean resource = mResourceList.get(position);
        String previewURL = resource.getFilePath();
        String previewFormat = resource.getFormat();
        String previewSource = resource.getFilePreview();
        String previewIsConverted = resource.getIsConverted();
        String previewImageURL = resource.getFileImgPath();
        String resourceName = resource.getCustomFileName();

        // The trailing null fills the last parameter of preview, which this adapter never
        // supplies.
        FilePreviewUtils.preview(mContext, previewURL,
                previewFormat, previewSource, previewIsConverted,
                previewImageURL, resourceName, null);
    }
}
