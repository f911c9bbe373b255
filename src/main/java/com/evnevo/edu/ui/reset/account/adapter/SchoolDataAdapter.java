/*
 * Shows each nearby-school item's unit name as a single text row. The constructor passes only the
 * layout, so the data is supplied to the adapter later.
 */
package com.evnevo.edu.ui.reset.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.reset.account.bean.SchoolDataBean;

/**
 * Description: 附近学校弹窗
 */

public class SchoolDataAdapter extends BaseQuickAdapter<SchoolDataBean.DataBean, BaseViewHolder> {

    public SchoolDataAdapter() {
        super(R.layout.item_reset_account_school_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolDataBean.DataBean item) {
        helper.setText(R.id.tv_school_name, item.getUnitName());

    }


}
