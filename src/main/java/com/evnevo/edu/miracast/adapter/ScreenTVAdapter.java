/*
 * Shows each ClingDevice as a row inflated from item_screen_tv, setting the row's text to that
 * device's friendly name from its details.
 */
package com.evnevo.edu.miracast.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.miracast.entify.ClingDevice;

public class ScreenTVAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {
    public ScreenTVAdapter() {
        super(R.layout.item_screen_tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClingDevice item) {
        helper.setText(R.id.tv_screen_tv_name, item.getDevice().getDetails().getFriendlyName());
    }
}
