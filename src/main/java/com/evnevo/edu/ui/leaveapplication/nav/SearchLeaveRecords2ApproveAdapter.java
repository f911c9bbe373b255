/*
 * Shows leave requests awaiting approval. convert fills each row with creation time, employee,
 * labelled type and reason, and start and end times reformatted from yyyy-MM-dd HH:mm to MM-dd
 * HH:mm, then styles the approve button by state. Taps on the phone button, and on the approve
 * button of pending rows, are reported as child clicks; after an approval the caller passes the
 * item to updataRecord2Agree to redraw its row.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.LeaveApproveBean;
import com.evnevo.edu.utils.YTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

//待批准
public class SearchLeaveRecords2ApproveAdapter extends BaseQuickAdapter<LeaveApproveBean.DataBean, SearchLeaveRecords2ApproveAdapter.SearchLeaveRecords2ApproveHolder> {

    public SearchLeaveRecords2ApproveAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Marks the given item approved (state 4) and rebinds only its row, which disables the button;
     * an item that is not in the adapter's list is ignored.
     */
    public void updataRecord2Agree(LeaveApproveBean.DataBean data) {
        List<LeaveApproveBean.DataBean> list = getData();
        if (list.contains(data)) {
            data.setState(4);
            notifyItemChanged(list.indexOf(data));
        }
    }

    @Override
    protected void convert(SearchLeaveRecords2ApproveHolder helper, LeaveApproveBean.DataBean dataBean) {
        helper.setText(R.id.createTime, YTimeUtils.getTimeUtils(dataBean.getCreateDate()));
        helper.setText(R.id.leave_emp, dataBean.getEmpName());
        // The label text comes from a string resource and the value is appended to it.
        helper.setText(R.id.leave_reason, helper.getView(R.id.leave_reason).getResources().getString(R.string.leave_reason) + dataBean.getLeaveType());
        helper.setText(R.id.leave_remark, helper.getView(R.id.leave_remark).getResources().getString(R.string.leave_remark) + dataBean.getLeaveReason());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // If either time fails to parse, neither time view is set and the exception is only
        // printed.
        try {
            String leaveStartTime = YTimeUtils.getTimeByDate(format.parse(dataBean.getStartDateTime()), "MM-dd   HH:mm");
            String leaveEndTime = YTimeUtils.getTimeByDate(format.parse(dataBean.getEndDateTime()), "MM-dd   HH:mm");
            helper.setText(R.id.leave_start_time, leaveStartTime);
            helper.setText(R.id.leave_end_time, leaveEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.addOnClickListener(R.id.btn_phone);

        // State 1 is pending and gets an enabled agree button with a click listener; 4 shows
        // approved and 2 cancelled, both disabled; other states change nothing on the button.
        switch (dataBean.getState()) {
            case 1:
                helper.getView(R.id.btn_agree).setEnabled(true);
                helper.setText(R.id.btn_agree, "同意").addOnClickListener(R.id.btn_agree);
                helper.setBackgroundRes(R.id.btn_agree, R.drawable.back_leave_agree);
                break;
            case 4:
                helper.getView(R.id.btn_agree).setEnabled(false);
                helper.setText(R.id.btn_agree, "已批");
                helper.setBackgroundRes(R.id.btn_agree, R.drawable.back_leave_approved);
                break;
            case 2:
                helper.getView(R.id.btn_agree).setEnabled(false);
                helper.setText(R.id.btn_agree, "已取消");
                helper.setBackgroundRes(R.id.btn_agree, R.drawable.back_leave_cancel);
                break;
        }
    }


    public static class SearchLeaveRecords2ApproveHolder extends BaseViewHolder {
        public SearchLeaveRecords2ApproveHolder(View itemView) {
            super(itemView);
        }
    }
}
