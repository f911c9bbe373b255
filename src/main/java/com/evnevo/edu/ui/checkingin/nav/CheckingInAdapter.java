/*
 * RecyclerView adapter for daily attendance records. CheckingInActivity fills its list with
 * setDatas on a reset and with addDatas for later pages. onBindViewHolder shows each day's date,
 * an enter-time line and a leave-time line. Only the time part of each line is coloured, and the
 * line view is shown only when the day has both times.
 */
package com.evnevo.edu.ui.checkingin.nav;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.AttendanceRecordsBean;
import com.evnevo.edu.ui.checkingin.CheckingInActivity;

import java.util.List;

public class CheckingInAdapter extends RecyclerView.Adapter<CheckingInHolder> {

    /**
     * Created empty in the constructor, and never replaced by another list; only cleared and
     * refilled.
     */
    List<AttendanceRecordsBean.DataBean> datas;

    CheckingInActivity activity;

    public CheckingInAdapter(CheckingInActivity activity) {
        this.activity = activity;
        datas = Lists.newArrayList();
    }

    public void setDatas(List<AttendanceRecordsBean.DataBean> moreData) {
        // A null list is ignored and the current rows stay. Otherwise the rows are replaced by a
        // copy of the given items.
        if (moreData == null) {
            return;
        }
        datas.clear();
        datas.addAll(moreData);
        notifyDataSetChanged();
    }

    public void addDatas(List<AttendanceRecordsBean.DataBean> moreData) {
        // A null page adds nothing. Otherwise its items go after the existing rows.
        if (moreData == null) {
            return;
        }
        datas.addAll(moreData);
        notifyDataSetChanged();
    }


    @Override
    public CheckingInHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckingInHolder(LayoutInflater.from(activity).inflate(R.layout.item_checking_in, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckingInHolder holder, int position) {


        AttendanceRecordsBean.DataBean dataBean = datas.get(position);

        holder.dayTv.setText(dataBean.getDate());

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // Each branch sets visibility both ways, because recycled holders keep whatever state
        // their previous row left.
        if (!TextUtils.isEmpty(dataBean.getEnterTime())) {
            holder.inTime.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);

            stringBuilder.append(dataBean.getEnterTime()).
                    append(" ").
                    append("进校");
            // The span covers only the time text: for "08:05 进校" it colours characters 0 to 5.
            stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.attendanceRecords_time_color)),
                    0, dataBean.getEnterTime().length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.inTime.setText(stringBuilder);
        } else {
            holder.inTime.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(dataBean.getLeaveTime())) {
            holder.outTime.setVisibility(View.VISIBLE);
            // The leave branch decides the line again after the enter branch, so the line ends up
            // visible only when both times are present.
            if (!TextUtils.isEmpty(dataBean.getEnterTime())) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.INVISIBLE);
            }

            // The builder is reused, and clear removes both the enter text and its span before the
            // leave text is built.
            stringBuilder.clear();
            stringBuilder.append(dataBean.getLeaveTime()).
                    append(" ").
                    append("离校");
            // Subtracting 3 drops the space and the two-character label: "17:30 离校" has length 8,
            // so characters 0 to 5 are coloured.
            stringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.attendanceRecords_time_color)),
                    0, stringBuilder.length() - 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.outTime.setText(stringBuilder);
        } else {
            holder.outTime.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }
}
