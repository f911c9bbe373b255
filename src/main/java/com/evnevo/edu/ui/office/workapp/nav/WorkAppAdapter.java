/*
 * Shows the work-app menu as a draggable list of icon, name and unread badge, and persists the new
 * order when a drag ends. convert fills each row from an IconMenuBean. While an item is dragged it
 * shakes, and on release the whole data list goes to the owning fragment to be saved.
 */
package com.evnevo.edu.ui.office.workapp.nav;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;
import com.evnevo.edu.ui.office.workapp.WorkAppFragment;
import com.evnevo.edu.utils.MAnimationUtils;
import com.evnevo.edu.utils.MStringUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WorkAppAdapter extends BaseItemDraggableAdapter<MWorkAppMenuBean.DataBean.IconMenuBean, BaseViewHolder> {
    private Fragment fragment;

    public WorkAppAdapter(Fragment fragment, List<MWorkAppMenuBean.DataBean.IconMenuBean> datas) {
        super(R.layout.item_menulist_workapp, datas);
        this.fragment = fragment;
    }


    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragStart(viewHolder);
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        MAnimationUtils.getInstance().shakeAnimation(holder.itemView);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragEnd(viewHolder);
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        MAnimationUtils.getInstance().shakeAnimationStop();
        //排序保存到数据库
        ((WorkAppFragment)fragment).saveAppSort(mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, MWorkAppMenuBean.DataBean.IconMenuBean item) {
        // The icon is requested as a thumbnail sized 60dp by 60dp in pixels, shows the default app
        // icon while loading or on failure, and is cached on disk. The rounded-corner transform is
        // given radius 0 and margin 0.
        Glide.with(fragment).load(MStringUtils.createThumbOSSUrl(item.getIconPath(), mContext.getResources().getDimensionPixelSize(R.dimen.dp60), mContext.getResources().getDimensionPixelSize(R.dimen.dp60))).placeholder(R.mipmap.icon_app_default).error(R.mipmap.icon_app_default).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new RoundedCornersTransformation(fragment.getContext(), 0, 0)).into((ImageView) holder.getView(R.id.menu_icon));
        holder.setText(R.id.menu_name, item.getFullName());
        // Both branches set visibility because rows are recycled: a badge shown for one item must
        // be hidden again when its view is reused for an item whose count is empty or "0".
        if (TextUtils.isEmpty(item.getIsUnReadNum()) || TextUtils.equals("0", item.getIsUnReadNum())) {
            holder.getView(R.id.menu_notify_view).setVisibility(View.INVISIBLE);
        } else {
            holder.setText(R.id.menu_notify_view, item.getIsUnReadNum()).setVisible(R.id.menu_notify_view, true);
        }
        holder.addOnClickListener(R.id.content);
    }
}
