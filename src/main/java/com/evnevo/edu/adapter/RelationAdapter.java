/*
 * Lists relation types, writing each item's name into the sort_name view of the layout given with
 * the data list at construction.
 */
package com.evnevo.edu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetRelationTypeBean;

import java.util.List;

public class RelationAdapter extends BaseQuickAdapter<GetRelationTypeBean.DataBean, BaseViewHolder> {

    public RelationAdapter(int layoutResId, List<GetRelationTypeBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRelationTypeBean.DataBean item) {

        helper.setText(R.id.sort_name, item.getName());
    }

}
