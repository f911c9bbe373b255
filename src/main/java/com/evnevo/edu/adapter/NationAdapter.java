/*
 * Lists nation entries with BaseQuickAdapter, writing each entry's name into the sort_name view of
 * the layout the caller supplies.
 */
package com.evnevo.edu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.NationEduBean;

import java.util.List;

public class NationAdapter extends BaseQuickAdapter<NationEduBean.DataBean.NationListBean, BaseViewHolder> {
    public NationAdapter(int layoutResId, List<NationEduBean.DataBean.NationListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each bound row; only the name is shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, NationEduBean.DataBean.NationListBean item) {
        helper.setText(R.id.sort_name, item.getName());
    }
}
