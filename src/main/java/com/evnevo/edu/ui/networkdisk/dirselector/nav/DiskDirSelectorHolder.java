/*
 * Holds one row of the folder picker list, with its views bound by ButterKnife in the constructor.
 * The adapter refreshes fileBean and the listener on every bind. A row click forwards the row's
 * position and that bean to the listener, and does nothing when no listener is set.
 */
package com.evnevo.edu.ui.networkdisk.dirselector.nav;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.DiskFileBean;

public class DiskDirSelectorHolder extends RecyclerView.ViewHolder {
    DiskFileBean fileBean;
    DirFileClickListener listener;
    @BindView(R.id.row_item)
    LinearLayout rlRowItem;
    @BindView(R.id.fl_icon)
    ImageView icon;
    @BindView(R.id.tv_title)
    TextView title;

    @OnClick(R.id.row_item)
    void contentCLick(View view){
        if(listener!=null){
            // The position is read at click time, so it reflects moves made since binding and can
            // be NO_POSITION while the row is being removed.
            listener.onItemClick(view,getAdapterPosition(),fileBean);
        }
    }

    public void setDirClickListener(DirFileClickListener listener) {
        this.listener = listener;
    }

    public interface DirFileClickListener {

        void onItemClick(View contentView, int position, DiskFileBean noticeHelperBean);
    }

    public DiskDirSelectorHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
