/*
 * Adapter over String items, with its own holder subclass of BaseViewHolder. convert binds
 * nothing, so each row shows its layout exactly as inflated.
 */
package com.evnevo.edu.ui.checkingin.nav;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UnusualAttendanceEmpAdapter extends BaseQuickAdapter<String, UnusualAttendanceEmpAdapter.UnusualAttendanceHolder> {

    public UnusualAttendanceEmpAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(UnusualAttendanceHolder helper, String item) {

    }

    /**
     * Adds nothing to BaseViewHolder; it only passes the row view to the superclass.
     */
    public static class UnusualAttendanceHolder extends BaseViewHolder {

        public UnusualAttendanceHolder(View itemView) {
            super(itemView);
        }
    }
}
