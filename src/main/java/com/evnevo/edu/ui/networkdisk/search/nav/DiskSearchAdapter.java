/*
 * Supplies rows for a RecyclerView of disk files using two parallel lists: the files, and at the
 * same index a flag saying whether that row is expanded. setFiles replaces both lists with every
 * row collapsed, addFiles and removeFiles change them in step, and onBindViewHolder reads both to
 * fill a row. Tapping a row's arrow toggles that row and collapses all others. An expanded row
 * shows the recycle-bin panel when the network id equals the recycle-bin id, and the function bar
 * otherwise.
 */
package com.evnevo.edu.ui.networkdisk.search.nav;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.ui.networkdisk.search.DiskSearchActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.ui.networkdisk.DiskFileListFragment;

import java.util.List;

public class DiskSearchAdapter extends RecyclerView.Adapter<DiskSearchHolder> {
    /**
     * Serves as the inflation context, as every listener for each row, and as the share target for
     * holders.
     */
    public DiskSearchActivity diskSearchActivity;

    private List<DiskFileBean> files = Lists.newArrayList();
    /**
     * Holds the expanded flag for each row. Its size and order must match files, because
     * onBindViewHolder indexes both lists with the same position.
     */
    private List<Boolean> arrorStatusList = Lists.newArrayList();
    private String mNetworkID;

    public DiskSearchAdapter(DiskSearchActivity diskSearchActivity, String networkID) {
        super();
        this.diskSearchActivity = diskSearchActivity;
        mNetworkID = networkID;
    }

    /**
     * Returns the adapter's own list, so a caller's changes to it get no refresh and no matching
     * change to the flags.
     */
    public List<DiskFileBean> getChildFiles() {
        return files;
    }

    /**
     * A null or empty list leaves the adapter empty. The flags are rebuilt afterwards to match the
     * new size, with every row collapsed.
     */
    public void setFiles(List<DiskFileBean> files) {
        this.files.clear();
        if (files != null && files.size() > 0) {
            this.files.addAll(files);
        }
        initStatusList();
        notifyDataSetChanged();
    }

    public void addFiles(List<DiskFileBean> files, boolean istop) {
        if (files != null && files.size() > 0) {
            // When the flag is true, the new files are appended. When it is false, they are
            // inserted at the front in their given order, with one collapsed flag added at index 0
            // per file so the two lists stay aligned.
            if (istop) {
                this.files.addAll(files);
                for (int i = 0;i < files.size();i++){
                    arrorStatusList.add(false);
                }
            } else {
                this.files.addAll(0, files);
                for (int i = 0;i < files.size();i++){
                    arrorStatusList.add(0,false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void initStatusList() {
        arrorStatusList.clear();
        for (int i = 0;i < files.size();i++){
            arrorStatusList.add(false);
        }
    }

    public void removeFiles(List<DiskFileBean> files) {
        if (files != null && files.size() > 0) {
            for (DiskFileBean file : files) {
                // The flag is removed at the file's index before the file itself is removed,
                // because that index no longer exists afterwards. contains and indexOf use equals
                // and act only on the first match.
                if (this.files.contains(file)) {
                    arrorStatusList.remove(this.files.indexOf(file));
                    this.files.remove(file);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Builds viewer beans for the image files only, in list order, and stamps each source bean
     * with its index in the full list. For example, with [folder, a.jpg, report, b.png], the two
     * beans get positions 1 and 3.
     */
    public List<JHomeWorkDetailsBean.DataBean.RsListBean> getPhotoList() {
        List<DiskFileBean> temp = Lists.newArrayList();
        for (int i = 0; i < files.size(); i++) {
            if (JAttachUtils.isPhoto(files.get(i).getFormat())) {
                files.get(i).thisPosition = i;
                temp.add(files.get(i));
            }
        }
        List<JHomeWorkDetailsBean.DataBean.RsListBean> photoList = Lists.newArrayList();
        for (DiskFileBean bean : temp) {
            JHomeWorkDetailsBean.DataBean.RsListBean photoBean = new JHomeWorkDetailsBean.DataBean.RsListBean();
            photoBean.setPath(bean.getFilePath());
            photoBean.setFileName(bean.getName());
            photoBean.setFormat(bean.getFormat());
            photoBean.setId(bean.getId());
            photoBean.setType(bean.getType());
            photoBean.setFileDataSource(bean.getFileDataSource());
            photoBean.setIsBrowse(bean.getIsBrowse());
            photoBean.setRecordID(bean.getRecordID());
            photoBean.setThisPosition(bean.thisPosition);
            photoList.add(photoBean);
        }
        return photoList;
    }

    /**
     * Counts the index among image files only, not in the full list. For example, with [report,
     * a.jpg, notes, b.png, c.png], c.png gives 2.
     */
    public int getPhotoPosition(DiskFileBean photoBean) {
        List<DiskFileBean> temp = Lists.newArrayList();
        for (int i = 0; i < files.size(); i++) {
            if (JAttachUtils.isPhoto(files.get(i).getFormat())) {
                temp.add(files.get(i));
            }
        }
        for (int i = 0;i < temp.size();i++){
            if (temp.get(i).equals(photoBean)){
                return i;
            }
        }

        return 1;
    }

    @Override
    public DiskSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiskSearchHolder(LayoutInflater.from(diskSearchActivity).inflate(R.layout.item_distcontent, parent, false));
    }

    @Override
    public void onBindViewHolder(DiskSearchHolder holder, final int position) {
        holder.adapter = this;
        holder.file = files.get(position);
        holder.setOnFileClickListener(diskSearchActivity);
        holder.setOnFileMoveClickListener(diskSearchActivity);
        holder.setOnFileDownloadClickListener(diskSearchActivity);
        holder.setOnFileDestinationClickListener(diskSearchActivity);
        holder.setOnFileDeleteClickListener(diskSearchActivity);
        holder.setOnFileRestoreClickListener(diskSearchActivity);
        // Type 0 rows get the folder icon and no size. Other rows load a cover image and show
        // their byte count in a readable size format.
        if (holder.file.getType() == 0) {
            holder.icon.setImageResource(R.mipmap.icon_dirc);
            holder.size.setText("");
        } else {
            FilePreviewUtils.loadDiskNetworkFileCover(diskSearchActivity,holder.file.getFilePreview(),holder.file.getImagePath(),holder.icon);
            holder.size.setText(Formatter.formatFileSize(App.getApp(), holder.file.getSize()));
        }
        holder.day.setText(holder.file.getCreateDate());
        holder.title.setText(holder.file.getName());
        // Rows are reused, so both panels are set on every bind. This keeps a collapsed row from
        // showing panels left over from an expanded one.
        if (arrorStatusList.get(position)) {
            holder.statuArrow.setImageResource(R.mipmap.disk_arrow_up);
            if (TextUtils.equals(mNetworkID,DiskFileListFragment.ID_RECYCLE_BIN)){
                holder.mRecycleBin.setVisibility(View.VISIBLE);
                holder.functionLay.setVisibility(View.GONE);
            }else {
                holder.mRecycleBin.setVisibility(View.GONE);
                holder.functionLay.setVisibility(View.VISIBLE);
            }

        } else {
            holder.statuArrow.setImageResource(R.mipmap.disk_arrow_down);
            holder.mRecycleBin.setVisibility(View.GONE);
            holder.functionLay.setVisibility(View.GONE);
        }
        // Called after file is assigned, because the holder reads the file's type to turn download
        // off for type 0 files.
        holder.setManagerRights(holder.file.getRightCodes());
        holder.functionSrc.setVisibility(View.VISIBLE);
        holder.functionRename.setVisibility(View.GONE);
        holder.functionDelete.setVisibility(View.GONE);
        // The listener captures the position at bind time. notifyDataSetChanged rebinds every row,
        // so each listener gets a current position after any change.
        holder.statuArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换当前项的展开状态，其余项全部收起
                JSystemUtils.hideSoftwareKeyboard(diskSearchActivity);
                for (int i = 0; i < arrorStatusList.size(); i++) {
                    if (i == position) {
                        arrorStatusList.set(i, !arrorStatusList.get(i));
                    } else {
                            arrorStatusList.set(i, false);
                    }
                }
                notifyDataSetChanged();
                // The activity is asked to scroll only when the last row is toggled.
                if (position == getItemCount() - 1) {
                    diskSearchActivity.scrrow2Position(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

}
