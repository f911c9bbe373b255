/*
 * Shows one summary row per statistics item: its name, the number of people with a "人" suffix, and
 * the unit and total prices each prefixed with "￥ ".
 */
package com.evnevo.edu.ui.bulletin.nav;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StatisticalFormBean;

public class StatisticalFormAdapter extends BaseQuickAdapter<StatisticalFormBean.DataBean.ItemsBean,BaseViewHolder>{

    public StatisticalFormAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalFormBean.DataBean.ItemsBean item) {
        // A count of 3 and a price of 20 display as "3人" and "￥ 20".
        helper.setText(R.id.title,item.getItemName())
        .setText(R.id.num,item.getCount()+"人")
        .setText(R.id.price,"￥ "+item.getItemPrice())
        .setText(R.id.totalPrice,"￥ "+item.getTotalPrice());
    }
}
