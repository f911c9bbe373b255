/*
 * Edits the options of a receipt being sent: each row holds an editable name and price for one
 * ReceiptSendBean.ItemsBean, plus a delete button. Text typed into either field is written
 * straight into the bean attached to the holder, so the list data carries the current input.
 * Binding attaches the bean first, fills the fields, and records the row position as the bean's
 * sort index.
 */
package com.evnevo.edu.ui.bulletin.nav;

import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.CashierInputFilter;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.module.bean.ReceiptSendBean;

import java.util.List;

public class ReceiptStatisticsAdapter extends BaseQuickAdapter<ReceiptSendBean.ItemsBean, ReceiptStatisticsAdapter.ReceiptStatisticsHolder> {
    public static class ReceiptStatisticsHolder extends BaseViewHolder {
        @BindView(R.id.option_option_money_tv)
        EditText priceEt;
        @BindView(R.id.option_name_tv)
        EditText nameEt;


        public ReceiptStatisticsHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            // The watcher and the filter are added once per holder in the constructor, so
            // rebinding a recycled row does not stack them.
            MaxLengthWatcher mMaxLength = new MaxLengthWatcher(15, nameEt); // 选项限制 最多15字符
            mMaxLength.setShouldShowToast(true);
            nameEt.addTextChangedListener(mMaxLength); // 商品名称最多输入15个字符
            priceEt.setFilters(new InputFilter[]{new CashierInputFilter()});
        }

        @OnTextChanged(value = R.id.option_name_tv, callback = OnTextChanged.Callback.TEXT_CHANGED)
        void onNameChange(CharSequence newText, int start, int before, int count) {
            ((ReceiptSendBean.ItemsBean) getAssociatedObject()).setItemName(newText.toString());
        }
        @OnTextChanged(value = R.id.option_option_money_tv, callback = OnTextChanged.Callback.TEXT_CHANGED)
        void onPriceChange(CharSequence newText, int start, int before, int count) {
            ((ReceiptSendBean.ItemsBean) getAssociatedObject()).setItemPrice(newText.toString());

        }
    }

    public ReceiptStatisticsAdapter(int layoutResId, @Nullable List<ReceiptSendBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ReceiptStatisticsHolder helper, ReceiptSendBean.ItemsBean item) {
        //商品项绑定实体类
        helper.setAssociatedObject(item);
        helper.nameEt.setText(item.getItemName());
        helper.priceEt.setText(item.getItemPrice());
        // Position 0 gives sort index 0 and the label "选项1".
        item.setSortIndex(helper.getAdapterPosition());


        // Delete clicks go to the child-click listener set by the caller.
        helper.addOnClickListener(R.id.delete);
        helper.setText(R.id.index, "选项" + (item.getSortIndex() + 1));

        //如果价格为空，自动填充0
        if (helper.priceEt.getText().toString().equals("")) {
            // Only the bean receives "0"; the price field itself is left empty.
            item.setItemPrice("0");
        }
    }
}
