/*
 * Fills a list with the people who picked one receipt option. BaseQuickAdapter calls convert once
 * for each row with that row's DataBean, and the row's only bound view shows the person's name.
 */
package com.evnevo.edu.ui.bulletin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SearchItemMemberListBean;

import java.util.List;

/**
 * 回执选项人员弹窗的列表适配器：每格显示一位选择了该选项的人员姓名
 */

public class ReceiptItemMemberDialog extends BaseQuickAdapter<SearchItemMemberListBean.DataBean, BaseViewHolder> {

    public ReceiptItemMemberDialog(int layoutResId, List<SearchItemMemberListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemMemberListBean.DataBean item) {
        helper.setText(R.id.tv_member_name, item.getEmpName());
    }
}
