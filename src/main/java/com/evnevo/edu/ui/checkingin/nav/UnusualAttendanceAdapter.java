/*
 * Binds one day of attendance anomalies: the date as a title, and the weekday from YTimeUtils.
 * grouping2List groups the day's abnormal entries by type name. For each group, a section is
 * inflated with the type name and a two-column grid that doesn't scroll, and the grid's nested
 * adapter shows each entry as the employee name and time.
 */
package com.evnevo.edu.ui.checkingin.nav;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UnusualAttendanceBean;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.MItemDecoration;

import java.util.HashMap;
import java.util.List;

public class UnusualAttendanceAdapter extends BaseQuickAdapter<UnusualAttendanceBean.DataBean, BaseViewHolder> {

    public UnusualAttendanceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnusualAttendanceBean.DataBean item) {
        helper
                .setText(R.id.title, item.getDate())
                .setText(R.id.week, YTimeUtils.getWeek4(item.getDate()));

        LinearLayout attendanceLayout = helper.getView(R.id.attendance_layout);
        // Recycled holders still hold the sections of their previous day; clearing them stops
        // sections from stacking up.
        attendanceLayout.removeAllViews();
        HashMap<String, List<UnusualAttendanceBean.DataBean.AbnormalDatas>> listHashMap = grouping2List(item.getAbnormalDatas());
        int size = 0;
        // HashMap gives no fixed key order, so the sections may not appear in the order the server
        // sent them.
        for (String key : listHashMap.keySet()) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_unusual_attendance, null);
            TextView typeName = ButterKnife.findById(inflate, R.id.type_name);
            typeName.setText(key);

            // size counts the sections added so far, so only the first section has its divider
            // line hidden.
            if (size == 0) {
                ButterKnife.findById(inflate, R.id.line).setVisibility(View.GONE);
            }

            RecyclerView recyclerView = ButterKnife.findById(inflate, R.id.recyclerview);
            recyclerView.addItemDecoration(MItemDecoration.getInstance()
                    .setDividerTopSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp3))
                    .setDividerBottomSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp3)));

            // Turning off vertical scrolling lets the grid show all its entries inside the outer
            // list, rather than scroll on its own.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            UnusualAttendanceLaterAdapter unusualAttendanceLaterAdapter = new UnusualAttendanceLaterAdapter(R.layout.row_item_edu_moment_comment, listHashMap.get(key));

            recyclerView.setAdapter(unusualAttendanceLaterAdapter);
            attendanceLayout.addView(inflate);

            size++;
        }
    }


    /**
     * Groups entries by getTypeName, keeping their input order within each group: entries typed A,
     * B, A give A with the first and third entries, and B with the second.
     */
    public HashMap<String, List<UnusualAttendanceBean.DataBean.AbnormalDatas>> grouping2List(
            List<UnusualAttendanceBean.DataBean.AbnormalDatas> datas) {

        HashMap<String, List<UnusualAttendanceBean.DataBean.AbnormalDatas>> hashMap = new HashMap<>();


        for (UnusualAttendanceBean.DataBean.AbnormalDatas data : datas) {
            String key = data.getTypeName();
            if (hashMap.containsKey(key)) {
                List<UnusualAttendanceBean.DataBean.AbnormalDatas> listValue = hashMap.get(key);
                listValue.add(data);
                hashMap.put(key, listValue);
            } else {
                List<UnusualAttendanceBean.DataBean.AbnormalDatas> listValue = Lists.newArrayList();
                listValue.add(data);
                hashMap.put(key, listValue);
            }
        }

        return hashMap;


    }

    public static class UnusualAttendanceLaterAdapter extends BaseQuickAdapter<UnusualAttendanceBean.DataBean.AbnormalDatas, BaseViewHolder> {

        public UnusualAttendanceLaterAdapter(int layoutResId, List<UnusualAttendanceBean.DataBean.AbnormalDatas> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, UnusualAttendanceBean.DataBean.AbnormalDatas item) {
            // Disabled so the entry text can't be pressed, and drawn in the bottomtab_normal
            // colour.
            helper.getView(R.id.txt_comment).setEnabled(false);
            helper.setTextColor(R.id.txt_comment, mContext.getResources().getColor(R.color.bottomtab_normal));
            // Entry text is the employee name, two spaces, then the time.
            helper.setText(R.id.txt_comment, item.getEmpName() + "  " + item.getTime());
        }
    }
}
