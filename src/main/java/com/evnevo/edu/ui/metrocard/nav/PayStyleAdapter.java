/*
 * Shows payment options as a single-choice list of PayStyleBean rows. convert writes each row's
 * name with its icon on the left, and it shows the check mark only for items held in selectedList.
 * updataCheckedState replaces that list with the one given item and redraws every row, so after it
 * runs only that item is checked. getSelectedList returns the live field itself, so callers read
 * the current choice directly.
 */
package com.evnevo.edu.ui.metrocard.nav;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;

import java.util.List;

public class PayStyleAdapter extends BaseQuickAdapter<PayStyleAdapter.PayStyleBean, BaseViewHolder> {
    /**
     * Selection is tested with contains, and PayStyleBean does not override equals, so a row
     * counts as selected only if it is the very instance that was passed to updataCheckedState.
     */
    private List<PayStyleBean> selectedList;

    public PayStyleAdapter() {
        super(R.layout.item_pay_style);
        selectedList = Lists.newArrayList();
    }

    public List<PayStyleBean> getSelectedList() {
        return selectedList;
    }

    /**
     * 更改选中的支付方式 单选
     *
     * @param itemBean
     */
    public void updataCheckedState(PayStyleBean itemBean) {
        selectedList.clear();
        selectedList.add(itemBean);
        // The whole list is redrawn because the row that was checked before, wherever it is, must
        // also lose its mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayStyleBean item) {
        if (selectedList.contains(item)) {
            helper.setVisible(R.id.check_state, true);
        } else {
            helper.setVisible(R.id.check_state, false);
        }
        TextView payName = helper.getView(R.id.pay_name);
        payName.setText(item.getName());
        // The icon is a drawable resource id placed on the left. The zeros leave the top, right
        // and bottom without a drawable.
        payName.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);

    }

    public static class PayStyleBean {
        private String name;
        private String channel;
        private int icon;

        /**
         * The arguments come in the order name, channel, icon, which is not the order of the
         * fields. The row never shows channel; it is only read back through getChannel.
         */
        public PayStyleBean(String name,String channel,  int icon) {
            this.name = name;
            this.icon = icon;
            this.channel = channel;
        }
        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
