/*
 * Lists sort conditions in a dialog RecyclerView, one TextView per SortConditionBean.DataBean type
 * name. The owning DiskFileListFragment supplies the layout context and is also set as each
 * holder's click listener. When a name is tapped, the fragment receives the view, the adapter
 * position and the bound item.
 */
package com.evnevo.edu.ui.networkdisk.nav;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SortConditionBean;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;

import java.util.List;

public class SortDialogAdapter extends RecyclerView.Adapter<SortDialogAdapter.SortDialogHolder>{
    DiskFileListFragment fragment;
    List<SortConditionBean.DataBean> data;
    /**
     * The list is stored by reference, so the caller's later changes appear here after a notify.
     */
    public SortDialogAdapter(DiskFileListFragment fragment, List<SortConditionBean.DataBean> list) {
        this.fragment = fragment;
        this.data = list;
    }

    @Override
    public SortDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortDialogHolder(LayoutInflater.from(fragment.getContext()).
                inflate(R.layout.item_disk_sortdialog, parent, false));
    }

    @Override
    public void onBindViewHolder(SortDialogHolder holder, int position) {
        // The bean is kept on the holder so a click reports the item bound last, with no lookup by
        // position.
        holder.sortItem = data.get(position);
        holder.name.setText(holder.sortItem.getTypeName());
        // This compiles only because DiskFileListFragment implements SortItemCLickLisetner. The
        // listener is re-set on every bind, but it is always the same fragment.
        holder.setLickLisetner(fragment);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface SortItemCLickLisetner {
        void onSortItemClick(View v, int position, SortConditionBean.DataBean sortItem);
    }

    public static class SortDialogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sort_name)
        TextView name;
        SortConditionBean.DataBean sortItem;

        SortItemCLickLisetner lickLisetner;

        @OnClick(R.id.sort_name)
        void sortItemClick(View v) {
            if (lickLisetner != null) {
                lickLisetner.onSortItemClick(v, getAdapterPosition(), sortItem);
            }
        }

        public void setLickLisetner(SortItemCLickLisetner lisetner) {
            this.lickLisetner = lisetner;
        }

        public SortDialogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
