/*
 * Holds one file row's views, which Butter Knife binds from the item layout, and turns taps on its
 * actions into listener calls. Each call carries the holder's current adapter position and the
 * bound file. On each bind the adapter sets file, adapter and every listener, then calls
 * setManagerRights to enable actions from the file's right codes. Most actions do nothing when
 * their listener is unset. Share instead opens a share chooser directly through the adapter's
 * activity.
 */
package com.evnevo.edu.ui.networkdisk.search.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.VerticalCenterDrawableTextView;

import java.util.List;

public class DiskSearchHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.r_layout)
    public RelativeLayout contentLayout;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.status_arrow)
    public ImageView statuArrow;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.day)
    public TextView day;
    @BindView(R.id.size)
    public TextView size;
    @BindView(R.id.functionLay)
    public LinearLayout functionLay;
    @BindView(R.id.rl_recycle_bin)
    public RelativeLayout mRecycleBin;
    @BindView(R.id.rl_recycle_bin_function_del)
    public VerticalCenterDrawableTextView mRecycleBinDelete;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.function_src)
    public VerticalCenterDrawableTextView functionSrc;
    @BindView(R.id.function_rename)
    public VerticalCenterDrawableTextView functionRename;
    @BindView(R.id.function_moveto)
    public VerticalCenterDrawableTextView functionMoveto;
    @BindView(R.id.function_delete)
    public VerticalCenterDrawableTextView functionDelete;
    @BindView(R.id.function_download)
    public VerticalCenterDrawableTextView functionDownload;
    @BindView(R.id.function_share)
    public VerticalCenterDrawableTextView functionShare;
    @BindView(R.id.rl_recycle_bin_function_restore)
    public VerticalCenterDrawableTextView mRecycleBinRestore;


    /**
     * Set by the adapter on bind. shareClick needs it to reach the activity, so share works only
     * after a bind.
     */
    public DiskSearchAdapter adapter;
    private FileClickListener clickListener;

    private FileDeleteClickListener fileDeleteClickListener;

    private FileDownloadClickListener fileDownloadClickListener;

    private FileDestinationClickListener fileDestinationClickListener;

    private FileMoveClickListener fileMoveClickListener;

    private FileRestoreClickListener fileRestoreClickListener;


    private int mode = 0;


    /**
     * The file shown by this row. It is replaced on each bind and passed to every listener call.
     */
    public DiskFileBean file;

    public DiskSearchHolder(View itemView) {
        super(itemView);
        // Binds the annotated fields and click methods. Every annotated id must exist in the
        // inflated item layout.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rl_recycle_bin_function_restore)
    void restoreClick(View view) {
        if (null != fileRestoreClickListener) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update is
            // pending, so every listener can receive -1.
            fileRestoreClickListener.restoreClick(view, getAdapterPosition(), file);
        }
    }

    /**
     * The recycle-bin delete and the normal delete both call deleteClick. Only the view argument
     * tells them apart.
     */
    @OnClick(R.id.rl_recycle_bin_function_del)
    void rclDelClick(View view) {
        if (null != fileDeleteClickListener) {
            fileDeleteClickListener.deleteClick(view, getAdapterPosition(), file);
        }
    }

    /**
     * Rename and the source action both call destinationClick. The listener can tell them apart
     * only by the view passed in.
     */
    @OnClick(R.id.function_rename)
    void renameClick(View view) {
        if (null != fileDestinationClickListener) {
            fileDestinationClickListener.destinationClick(view, getAdapterPosition(), file);
        }
    }

    @OnClick(R.id.function_moveto)
    void moveClick(View view) {
        if (null != fileMoveClickListener) {
            fileMoveClickListener.moveClick(view, getAdapterPosition(), file);
        }
    }

    @OnClick(R.id.function_share)
    void shareClick() {
        // Unlike the other actions, share needs no listener and goes straight to the chooser with
        // the bound file.
        ShareUtils.showDiskFileShareChooser(adapter.diskSearchActivity, file);
    }


    @OnClick(R.id.function_src)
    void srcClick(View view) {
        if (null != fileDestinationClickListener) {
            fileDestinationClickListener.destinationClick(view, getAdapterPosition(), file);
        }
    }


    @OnClick(R.id.function_delete)
    void delClick(View view) {
        if (null != fileDeleteClickListener) {
            fileDeleteClickListener.deleteClick(view, getAdapterPosition(), file);
        }
    }


    @OnClick(R.id.function_download)
    void downClick(View view) {

        if (null != fileDownloadClickListener) {
            fileDownloadClickListener.downloadClick(view, getAdapterPosition(), file);
        }

    }

    @OnClick(R.id.r_layout)
    void contetnClick(View view) {
        if (null != clickListener) {
            clickListener.fileItemClick(view, getAdapterPosition(), file);
        }
    }

    /**
     * Starts with all five actions disabled, then enables them by code. Code 0 enables all five,
     * and codes 4 to 8 enable rename, download, delete, move and share one each. Other codes are
     * ignored, and rightCodes must be non-null. For example, codes [5, 8] leave only download and
     * share enabled. Download is then forced off for type 0 files, even if code 0 or 5 granted it.
     */
    public void setManagerRights(List<Integer> rightCodes) {
        initRightCodeIsEnable(false);
        for (int code : rightCodes) {
            switch (code) {
                case 0:
                    initRightCodeIsEnable(true);
                    break;
                case 4:
                    functionRename.setEnabled(true);
                    break;
                case 5:
                    functionDownload.setEnabled(true);
                    break;
                case 6:
                    functionDelete.setEnabled(true);
                    break;
                case 7:
                    functionMoveto.setEnabled(true);
                    break;
                case 8:
                    functionShare.setEnabled(true);
                    break;
            }
        }
        if (null != file && file.getType() == 0) {
            functionDownload.setEnabled(false);
        }

    }

    /**
     * Sets the five permission-controlled actions together. The source action and the recycle-bin
     * actions are not among them.
     */
    private void initRightCodeIsEnable(boolean state) {
        functionDownload.setEnabled(state);
        functionShare.setEnabled(state);
        functionDelete.setEnabled(state);
        functionMoveto.setEnabled(state);
        functionRename.setEnabled(state);
    }


    public void setOnFileMoveClickListener(FileMoveClickListener fileMoveClickListener) {
        this.fileMoveClickListener = fileMoveClickListener;
    }



    public void setOnFileDestinationClickListener(FileDestinationClickListener fileDestinationClickListener) {
        this.fileDestinationClickListener = fileDestinationClickListener;
    }

    public void setOnFileDeleteClickListener(FileDeleteClickListener fileDeleteClickListener) {
        this.fileDeleteClickListener = fileDeleteClickListener;
    }

    public void setOnFileDownloadClickListener(FileDownloadClickListener fileDownloadClickListener) {
        this.fileDownloadClickListener = fileDownloadClickListener;
    }

    public void setOnFileClickListener(FileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnFileRestoreClickListener(FileRestoreClickListener fileRestoreClickListener) {
        this.fileRestoreClickListener = fileRestoreClickListener;
    }

    /**
     * Each listener interface gets the tapped view, the adapter position at click time (-1 during
     * a pending update) and the row's file.
     */
    public interface FileMoveClickListener {
        void moveClick(View view, int position, DiskFileBean file);
    }

    public interface FileDestinationClickListener {
        void destinationClick(View view, int position, DiskFileBean file);
    }

    public interface FileDeleteClickListener {
        void deleteClick(View view, int position, DiskFileBean file);
    }

    public interface FileDownloadClickListener {
        void downloadClick(View view, int position, DiskFileBean file);
    }

    public interface FileClickListener {
        void fileItemClick(View view, int position, DiskFileBean file);
    }

    public interface FileRestoreClickListener {
        void restoreClick(View view, int position, DiskFileBean file);
    }

}
