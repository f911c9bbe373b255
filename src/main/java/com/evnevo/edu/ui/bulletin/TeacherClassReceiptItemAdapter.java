/*
 * Lists one receipt's items inside a receipt row's two-column grid, one label per item.
 */
package com.evnevo.edu.ui.bulletin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TeacherClassNoticeBean;

import java.util.List;

class TeacherClassReceiptItemAdapter extends BaseQuickAdapter<TeacherClassNoticeBean.DataBean.ItemsBean, BaseViewHolder> {

    TeacherClassReceiptItemAdapter(int layoutResId, List<TeacherClassNoticeBean.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherClassNoticeBean.DataBean.ItemsBean item) {
        // The label is the name, a colon and the count: "Art" with 12 gives "Art:12人".
        holder.setText(R.id.tv_receipt_item, item.getItemName()+":"+item.getCount()+"人");
    }
}
