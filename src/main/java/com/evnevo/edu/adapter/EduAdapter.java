/*
 * Shows a list of education-level entries, writing each entry's name into the sort_name text view.
 * The list is handed to the base adapter at construction.
 */
package com.evnevo.edu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.NationEduBean;

import java.util.List;

/**
 * 国家学段
 */
public class EduAdapter extends BaseQuickAdapter<NationEduBean.DataBean.EduListBean, BaseViewHolder> {
    public EduAdapter(int layoutResId, List<NationEduBean.DataBean.EduListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NationEduBean.DataBean.EduListBean item) {
        helper.setText(R.id.sort_name, item.getName());
    }
}
