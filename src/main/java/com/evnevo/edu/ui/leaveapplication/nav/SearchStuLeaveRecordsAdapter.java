/*
 * Shows a student's leave records. convert fills creation time, leave type, labelled reason and
 * start and end times converted from yyyy-MM-dd HH:mm to MM-dd HH:mm, then sets the state label,
 * its colour and the cancel button from the record's state. The cancel button is the only child
 * click this adapter registers; once a cancel succeeds the caller passes the record to
 * removeRecords, which redraws it as cancelled.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StuLeaveRecordsBean;
import com.evnevo.edu.utils.YTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

//查询请假记录
public class SearchStuLeaveRecordsAdapter extends BaseQuickAdapter<StuLeaveRecordsBean.DataBean, SearchStuLeaveRecordsAdapter.SearchStuLeaveRecordsHolder> {

    public SearchStuLeaveRecordsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(SearchStuLeaveRecordsHolder helper, StuLeaveRecordsBean.DataBean dataBean) {
        helper.setText(R.id.createTime, YTimeUtils.getTimeUtils(dataBean.getCreateDate()));
        // A null or empty type is shown as an empty string.
        helper.setText(R.id.leave_type, TextUtils.isEmpty(dataBean.getLeaveType()) ? "" : dataBean.getLeaveType());
        helper.setText(R.id.leave_reason, helper.getView(R.id.leave_reason).getResources().getString(R.string.leave_reason) + dataBean.getLeaveReason());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // If either time fails to parse, neither time view is set and the exception is only
        // printed.
        try {
            String leaveStartTime = YTimeUtils.getTimeByDate(format.parse(dataBean.getStartDateTime()), "MM-dd   HH:mm");
            String leaveEndTime = YTimeUtils.getTimeByDate(format.parse(dataBean.getEndDateTime()), "MM-dd   HH:mm");
            helper.setText(R.id.leave_start_time, leaveStartTime).setText(R.id.leave_end_time, leaveEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only state 1, under review, shows the cancel button and registers its click; 0 blanks
        // the label, 2 shows cancelled, 3 not passed and 4 passed, the last three each with their
        // own colour, and other values set neither label nor button.
        switch (dataBean.getState()) {
            case 0:
                helper.setText(R.id.leave_state, "");
                helper.setVisible(R.id.btn_cancel, false);
                break;
            case 2:
                helper.setText(R.id.leave_state, "已取消");
                helper.setVisible(R.id.btn_cancel, false);
                helper.setTextColor(R.id.leave_state, helper.getView(R.id.leave_state).getResources().getColor(R.color.bottomtab_press));
                break;
            case 3:
                helper.setText(R.id.leave_state, "未通过");
                helper.setVisible(R.id.btn_cancel, false);
                helper.setTextColor(R.id.leave_state, helper.getView(R.id.leave_state).getResources().getColor(R.color.jred));
                break;
            case 1:
                helper.setText(R.id.leave_state, "审批中");
                helper.setVisible(R.id.btn_cancel, true).addOnClickListener(R.id.btn_cancel);
                helper.setTextColor(R.id.leave_state, helper.getView(R.id.leave_state).getResources().getColor(R.color.leave_state_under_examination));
                break;
            case 4:
                helper.setText(R.id.leave_state, "已通过");
                helper.setVisible(R.id.btn_cancel, false);
                helper.setTextColor(R.id.leave_state, helper.getView(R.id.leave_state).getResources().getColor(R.color.leave_state_complete));
                break;
        }

    }


    /**
     * Despite its name it keeps the record in the list: it sets state 2 and rebinds the row, so a
     * record at state 1 switches to the cancelled label and loses its cancel button. Records not
     * in the list are ignored.
     */
    public void removeRecords(StuLeaveRecordsBean.DataBean data) {
        List<StuLeaveRecordsBean.DataBean> list = getData();
        if (list.contains(data)) {
            data.setState(2);
            notifyItemChanged(list.indexOf(data));
        }
    }

    public static class SearchStuLeaveRecordsHolder extends BaseViewHolder {
        public SearchStuLeaveRecordsHolder(View itemView) {
            super(itemView);
        }
    }

}
