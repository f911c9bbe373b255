/*
 * Lists the ways a receipt's options can be filled in, showing only each entry's name, while the
 * numeric type travels with the bean for whoever handles the chosen row.
 */
package com.evnevo.edu.ui.bulletin.nav;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;

import java.util.List;

public class StatisticsOptionItemTypeAdapter extends BaseQuickAdapter<StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean,BaseViewHolder> {

    public StatisticsOptionItemTypeAdapter(int layoutResId, @Nullable List<StatisticsOptionItemTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsOptionItemTypeBean item) {
        helper.setText(R.id.sort_name, item.getOptionItemName());
    }

    /**
     * The type values match the statisticsType read by ReceiptListAdapter.ReceiptOptionAdapter,
     * where 0 gives round single-choice checkboxes and 1 gives square multi-choice ones.
     */
    public static class StatisticsOptionItemTypeBean{
        int type;//0：按设置选项数量填写（单选）；1：按选项填写(多选)
        String optionItemName;

        /**
         * Leaves type at 0 and the name null.
         */
        public StatisticsOptionItemTypeBean() {
        }

        public StatisticsOptionItemTypeBean(int type,String optionItemName) {
            this.type = type;
            this.optionItemName = optionItemName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOptionItemName() {
            return optionItemName;
        }

        public void setOptionItemName(String optionItemName) {
            this.optionItemName = optionItemName;
        }
    }

}
