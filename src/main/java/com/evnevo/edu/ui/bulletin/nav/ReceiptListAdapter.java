/*
 * Binds a list of receipt notices, each row showing its creation time, content, an attachment list
 * and a list of priced options. Rows the user has not yet committed show checkable options. The
 * chosen items are kept per row position in selectedMap and shared by reference with that row's
 * ReceiptOptionAdapter, so clicks update the map directly. Committed rows show the user's earlier
 * feedback without checkboxes and a disabled submit button. A caller reads a row's choices through
 * getSelectedItem, and after a submission updateSubmitState marks the row committed and rebinds
 * it.
 */
package com.evnevo.edu.ui.bulletin.nav;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.ReceiptBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.HashMap;
import java.util.List;

public class ReceiptListAdapter extends BaseQuickAdapter<ReceiptBean.DataBean, ReceiptListAdapter.ReceiptListHolder> {

    /**
     * The divider is added once per holder in the constructor; adding it during binding would
     * stack another decoration each time a recycled row is rebound.
     */
    public static class ReceiptListHolder extends BaseViewHolder {

        public ReceiptListHolder(View view) {
            super(view);

            RecyclerView recyclerView = getView(R.id.recyclerView_resource);
            recyclerView.addItemDecoration(new JItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL)

                    .setDividerSize(view.getResources().getDimensionPixelSize(R.dimen.dp5))

                    .setDividerColor(Color.WHITE));
        }
    }

    /**
     * Lists a receipt's attachments by name and size with a preview thumbnail; clicks are handled
     * by the listener that the outer convert sets.
     */
    public static class AttchmentAdapter extends BaseQuickAdapter<JHomeWorkDetailsBean.DataBean.RsListBean, BaseViewHolder> {

        public AttchmentAdapter(List<JHomeWorkDetailsBean.DataBean.RsListBean> resList) {
            super(R.layout.row_item_class_bulletin_attachment, resList);
        }

        @Override
        protected void convert(BaseViewHolder helper, JHomeWorkDetailsBean.DataBean.RsListBean item) {
            helper.setText(R.id.tv_name, item.getFileName())
                    .setText(R.id.tv_size, item.getSize());
            FilePreviewUtils.fileImageLoader(mContext, item.getFilePreview(), "",
                    (ImageView) helper.getView(R.id.iv_cover));
        }
    }

    /**
     * Only rows bound as uncommitted with at least one option get an entry. Rebinding a row
     * hands its existing entry to the new option adapter.
     */
    private HashMap<Integer, List<ReceiptBean.DataBean.ItemsBean>> selectedMap = new HashMap<>();

    public ReceiptListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns the list shared with that row's option adapter, or null for a position never bound
     * as uncommitted with options, which includes every position right after setNewData.
     */
    public List<ReceiptBean.DataBean.ItemsBean> getSelectedItem(int position) {
        return selectedMap.get(position);
    }

    /**
     * New data starts with no choices, so a kept entry never reaches another receipt.
     */
    @Override
    public void setNewData(List<ReceiptBean.DataBean> data) {
        selectedMap.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(ReceiptListHolder helper, ReceiptBean.DataBean item) {
        // Captured at bind time so the option click listener below keeps using the position the
        // row had when it was bound.
        int itemPosition = helper.getAdapterPosition();
        helper.setText(R.id.createTime, YTimeUtils.getTimeUtils(item.getCreateDate()))
                .setText(R.id.content, item.getContent());

        //加载附件
        RecyclerView recyclerView_resource = helper.getView(R.id.recyclerView_resource);//附件
        List<JHomeWorkDetailsBean.DataBean.RsListBean> attchments = item.getRsList();
        if (attchments != null && item.getRsList().size() > 0) {
            recyclerView_resource.setVisibility(View.VISIBLE);
            //禁止附件列表自身纵向滚动
            recyclerView_resource.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each bind creates a fresh layout manager and adapter for the attachments, so a
            // recycled row never shows the previous receipt's files.
            AttchmentAdapter adapter = new AttchmentAdapter(item.getRsList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked attachment is read back from the attachment adapter's data, and
                    // its path, format, preview, conversion flag and name are passed to the
                    // previewer.
                    JHomeWorkDetailsBean.DataBean.RsListBean bean = (JHomeWorkDetailsBean.DataBean.RsListBean) adapter.getData().get(position);
                    FilePreviewUtils.getIntence(mContext).preview(bean.getPath(), bean.getFormat(), bean.getFilePreview(), bean.getIsConverted(), "", bean.getFileName());
                }
            });
            recyclerView_resource.setAdapter(adapter);
        } else {
            recyclerView_resource.setVisibility(View.GONE);
        }

        final RecyclerView optionItemRecyclerView = helper.getView(R.id.recyclerview);
        // A committed row (isCommited 1) lists myFeedback read-only: the option adapter gets
        // isCommit 1, hides its checkboxes, and no click listener is attached.
        if (item.getIsCommited() == 1) {
            helper.setVisible(R.id.myfeedbackTv, true);
            if (item.getMyFeedback() != null && item.getMyFeedback().size() > 0) {
                helper.setVisible(R.id.option_layout, true);

                optionItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                ReceiptOptionAdapter adapter = new ReceiptOptionAdapter(R.layout.item_receipt_option, item.getMyFeedback(), item.getStatisticsType(), item.getIsCommited());
                optionItemRecyclerView.setAdapter(adapter);
            } else {
                helper.setVisible(R.id.option_layout, false);
            }
        } else {
            helper.setVisible(R.id.myfeedbackTv, false);

            if (item.getItems() != null && item.getItems().size() > 0) {
                helper.setVisible(R.id.option_layout, true);
                optionItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                final ReceiptOptionAdapter roAdapter = new ReceiptOptionAdapter(R.layout.item_receipt_option, item.getItems(), item.getStatisticsType(), item.getIsCommited());
                // The new adapter starts with its own empty list; if this position already has an
                // entry from an earlier bind, that list is adopted so the user's choices survive
                // the row scrolling away and back.
                if (selectedMap.containsKey(itemPosition)) {
                    roAdapter.selectedList = selectedMap.get(itemPosition);
                }
                // After this put, the map and the adapter hold the same list object, so the
                // in-place edits in the click handler already show in selectedMap; the put at the
                // end of the handler stores that same reference again.
                selectedMap.put(itemPosition, roAdapter.getSelectedList());
                roAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        final ReceiptBean.DataBean.ItemsBean itemsBean = (ReceiptBean.DataBean.ItemsBean) adapter.getData().get(position);
                        // isChecked already gives the new state, since a CheckBox toggles itself
                        // before its click listener runs.
                        CheckBox checkbox = (CheckBox) adapter.getViewByPosition(optionItemRecyclerView, position, R.id.check_box);
                        if (checkbox.isChecked()) {// 选中
                            // Type 0 keeps one choice: with A chosen, checking B clears the list
                            // and leaves only B, and the notifyDataSetChanged below rebinds A with
                            // its box unchecked.
                            if (item.getStatisticsType() == 0) {// 按设置选项数量填写
                                roAdapter.getSelectedList().clear();
                                roAdapter.getSelectedList().add(itemsBean);
                            } else if (item.getStatisticsType() == 1) {// 填写选项
                                if (!roAdapter.getSelectedList().contains(itemsBean)) {
                                    roAdapter.getSelectedList().add(itemsBean);
                                }
                            }
                        } else {// 取消选中
                            // Membership is tested with the beans' equals, so unchecking removes
                            // the matching item.
                            if (roAdapter.getSelectedList().contains(itemsBean)) {
                                roAdapter.getSelectedList().remove(itemsBean);
                            }
                        }
                        selectedMap.put(itemPosition, roAdapter.getSelectedList());
                        // Rebinding every option row redraws all boxes from the selected list,
                        // which is how clearing the list for type 0 unchecks the other rows.
                        roAdapter.notifyDataSetChanged();
                    }
                });
                optionItemRecyclerView.setAdapter(roAdapter);
            } else {
                helper.setVisible(R.id.option_layout, false);
            }
        }

        final TextView btnSubmit = helper.getView(R.id.btn_submit);
        // The button is enabled only while the row is uncommitted, and the label follows the
        // enabled state, so a committed row reads "已反馈".
        btnSubmit.setEnabled(item.getIsCommited() != 1);
        btnSubmit.setText(btnSubmit.isEnabled() ? "确认提交" : "已反馈");
        // The submit click goes to this adapter's item-child-click listener, which the caller
        // sets.
        helper.addOnClickListener(R.id.btn_submit);
    }

    /**
     * Renders one receipt option as its name and a coloured price, with a checkbox whose checked
     * state is redrawn from selectedList on every bind.
     */
    public static class ReceiptOptionAdapter extends BaseQuickAdapter<ReceiptBean.DataBean.ItemsBean, BaseViewHolder> {
        int statisticsType;//统计方式. 0:按设置选项数量填写; 1: 按选项填写（数量|内容）
        int isCommit;//判断当前用户是否提交（0:未提交，未反馈；1：已提交，已反馈）

        public ReceiptOptionAdapter(int layoutResId, List<ReceiptBean.DataBean.ItemsBean> data, int statisticsType, int isCommit) {
            super(layoutResId, data);
            this.statisticsType = statisticsType;
            this.isCommit = isCommit;
            // The outer convert may replace this list with the one stored for the row before any
            // click arrives.
            selectedList = Lists.newArrayList();
        }

        @Override
        protected void convert(BaseViewHolder helper, ReceiptBean.DataBean.ItemsBean item) {
            //包含多个字体和颜色,初始化一个字符串，然后设置各个字段的颜色，要注意下面的字符串索引从0开始
            String contentColor = item.getItemName() + "\t￥" + item.getPrice() + "元";
            //创建字符串样式
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(contentColor);
            // The span starts one character before the price text so it also covers the "￥". For
            // name "Lunch" and price 12, "Lunch\t￥12元" has length 10 and "12元" has length 3. The
            // span therefore runs from index 6 to 10 and colours "￥12元".
            spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_receipt_money)), contentColor.length() - (item.getPrice() + "元").length() - 1, contentColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvContent = helper.getView(R.id.option_name);
            tvContent.setText(spanBuilder);

            CheckBox checkBox = helper.getView(R.id.check_box);

            if (isCommit == 1) {//已反馈
                checkBox.setVisibility(View.GONE);
                helper.setTextColor(R.id.option_name, mContext.getResources().getColor(R.color.color_17a7e6));
            } else {//未反馈
                checkBox.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.option_name, mContext.getResources().getColor(R.color.color_black));
            }

            // Any other type leaves whatever button drawable the recycled checkbox last had.
            if (statisticsType == 0) {//圆形选择框
                checkBox.setButtonDrawable(R.drawable.checkbox_corner_selector);
            } else if (statisticsType == 1) {//方形选择框
                checkBox.setButtonDrawable(R.drawable.checkbox_rang_selector);
            }

            // The checked state is set on every bind because rows are recycled and would otherwise
            // keep the state of another option.
            if (selectedList.contains(item)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Routes checkbox clicks to the child-click listener installed by
            // ReceiptListAdapter.convert.
            helper.addOnClickListener(R.id.check_box);
        }

        /**
         * Public so ReceiptListAdapter can swap in the list it keeps for each row.
         */
        public List<ReceiptBean.DataBean.ItemsBean> selectedList;

        public List<ReceiptBean.DataBean.ItemsBean> getSelectedList() {
            return selectedList;
        }
    }

    /**
     * 将指定位置标记为已提交，并更新备注和反馈内容
     *
     * @param position
     * @param myFeedback 要提交的反馈内容
     */
    public void updateSubmitState(int position, List<ReceiptBean.DataBean.ItemsBean> myFeedback, String remark) {
        // mData.get throws for a position outside the current data. All three fields are set
        // before notifyItemChanged, whose rebind takes the committed branch of convert: the submit
        // button is disabled and myFeedback is listed without checkboxes. The selectedMap entry
        // for the position stays until setNewData.
        mData.get(position).setRemark(remark);
        mData.get(position).setIsCommited(1);
        mData.get(position).setMyFeedback(myFeedback);
        notifyItemChanged(position);
    }
}
