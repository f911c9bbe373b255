/*
 * Backs the folder list of a network-disk folder picker. It keeps its own list of DiskFileBean
 * entries, which setFiles replaces and addFiles extends at either end, and binds each entry to a
 * DiskDirSelectorHolder. On bind it picks an icon by folder name, shows the name and hands the
 * shared click listener to the holder. It disables the row when the hosting DiskDirPickerActivity
 * reports that folder as forbidden.
 */
package com.evnevo.edu.ui.networkdisk.dirselector.nav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;

import java.util.List;

public class DiskDirSelectorAdapter extends RecyclerView.Adapter<DiskDirSelectorHolder> {
    private Context context;
    private List<DiskFileBean> files;
    private DiskDirSelectorHolder.DirFileClickListener listener;

    /**
     * Returns the live list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<DiskFileBean> getFiles() {
        return files;
    }

    /**
     * Clears first, so a null argument simply empties the list; the entries are copied in, and the
     * caller's list is not kept.
     */
    public void setFiles(List<DiskFileBean> list) {
        files.clear();
        if (list != null)
            files.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without a redraw. A true flag appends the batch; false inserts
     * the whole batch ahead of the current entries, keeping the batch's own order.
     */
    public void addFiles(List<DiskFileBean> infos, boolean flag) {
        if (infos == null || infos.size() <= 0) {
            return;
        }
        if (flag)
            this.files.addAll(infos);
        else {
            this.files.addAll(0, infos);
        }
        notifyDataSetChanged();
    }

    /**
     * The context must be a DiskDirPickerActivity, because onBindViewHolder casts it to one.
     */
    public DiskDirSelectorAdapter(Context context, DiskDirSelectorHolder.DirFileClickListener listener) {
        this.context = context;
        this.listener = listener;
        files = Lists.newArrayList();
    }

    @Override
    public DiskDirSelectorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_disk_dir_selector, parent, false);
        return new DiskDirSelectorHolder(view);
    }

    @Override
    public void onBindViewHolder(DiskDirSelectorHolder holder, int position) {
        DiskFileBean bean = files.get(position);
        holder.fileBean = bean;
        holder.setDirClickListener(listener);
        // Only the three fixed root folder names get their own icons; any other name, including
        // null, gets the plain folder icon.
        if (TextUtils.equals("我的文件", bean.getName())) {
            holder.icon.setImageResource(R.mipmap.icon_myfile_move2);
        } else if (TextUtils.equals("学校文件", bean.getName())) {
            holder.icon.setImageResource(R.mipmap.icon_schoolfile_move2);
        } else if (TextUtils.equals("公共文件", bean.getName())) {
            holder.icon.setImageResource(R.mipmap.icon_publicfile_move2);
        } else {
            holder.icon.setImageResource(R.mipmap.icon_dirc);
        }
        holder.title.setText(bean.getName());
        //移动或复制时，将不能进入被移动的文件夹
        holder.rlRowItem.setEnabled(!((DiskDirPickerActivity) context).isDirForbidden(bean));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
