/*
 * Lists leave types in a RecyclerView: each row is inflated from item_disk_sortdialog, bound by
 * ButterKnife, and given its LeaveTypeBean item plus the activity as click listener. A tap on the
 * row's name reaches sortItemClick, which hands the view, the current adapter position and the
 * item to the activity through SortItemCLickLisetner.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.LeaveTypeBean;
import com.evnevo.edu.ui.leaveapplication.LeaveApplicationActivity;

import java.util.List;

public class LeaveTypeAdapter extends RecyclerView.Adapter<LeaveTypeAdapter.SortDialogHolder> {

    LeaveApplicationActivity activity;
    List<LeaveTypeBean.DataBean> data;

    public LeaveTypeAdapter(LeaveApplicationActivity activity, List<LeaveTypeBean.DataBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public SortDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_disk_sortdialog, parent, false);
        return new SortDialogHolder(view);
    }

    @Override
    public void onBindViewHolder(SortDialogHolder holder, int position) {
        holder.sortItem = data.get(position);
        holder.name.setText(holder.sortItem.getName());
        // The activity is passed as the listener, so LeaveApplicationActivity must implement
        // SortItemCLickLisetner; item and listener are set again on every bind because holders are
        // recycled across positions.
        holder.setLickLisetner(activity);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class SortDialogHolder extends RecyclerView.ViewHolder {
        TextView name;
        LeaveTypeBean.DataBean sortItem;
        SortItemCLickLisetner lickLisetner;

        public SortDialogHolder(View itemView) {
            super(itemView);
            // Fills name and connects its click to sortItemClick through the generated binding.
            ButterKnife.bind(this, itemView);
        }


        void sortItemClick(View v) {
            if (lickLisetner != null) {
                lickLisetner.onSortItemClick(v, getAdapterPosition(), sortItem);
            }
        }

        public void setLickLisetner(SortItemCLickLisetner lickLisetner) {
            this.lickLisetner = lickLisetner;
        }
    }

    public interface SortItemCLickLisetner {
        void onSortItemClick(View v, int position, LeaveTypeBean.DataBean sortItem);
    }

}
