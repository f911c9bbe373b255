/*
 * Shows a list of common leave reasons: BaseQuickAdapter inflates the given layout for each row
 * and calls convert, which writes the item's reason text into the sort_name view, while the holder
 * adds nothing to the library's view holder.
 */
package com.evnevo.edu.ui.leaveapplication.nav;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.UsualLeaveReasonBean;

import java.util.List;

public class CommonReasonAdapter extends BaseQuickAdapter<UsualLeaveReasonBean.DataBean, CommonReasonAdapter.CommonReasonHolder> {


    public CommonReasonAdapter(int layoutResId, List<UsualLeaveReasonBean.DataBean> mList) {
        super(layoutResId, mList);
    }

    @Override
    protected void convert(CommonReasonHolder helper, UsualLeaveReasonBean.DataBean dataBean) {
        helper.setText(R.id.sort_name, dataBean.getReason());
    }

    public static class CommonReasonHolder extends BaseViewHolder {
        public CommonReasonHolder(View view) {
            super(view);
        }

    }
}
