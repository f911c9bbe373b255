/*
 * Binds each class notice in one of two row layouts, chosen by the notice's type. A bulletin row
 * shows the date, the content, the read status and its attachments. A receipt row shows its items
 * in a two-column grid together with their summed price. Read-status and report buttons are
 * registered as child clicks for the activity's onItemChildClick, and a tap on a receipt item
 * calls the activity's getReceiptItemMember. The adapter starts empty and is filled by the
 * activity's setNewData and addData.
 */
package com.evnevo.edu.ui.bulletin;

import android.support.v4.widget.Space;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TeacherClassNoticeBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.math.BigDecimal;

class TeacherClassBulletinListAdapter extends BaseQuickAdapter<TeacherClassNoticeBean.DataBean, BaseViewHolder> {

    /**
     * Values of the notice's type field; the constructor maps each one to its row layout.
     */
    private static final int BULLETIN = 2;
    private static final int RECEIPT = 3;

    /**
     * Used to call getReceiptItemMember and as the context for the receipt item grids.
     */
    private TeacherClassBulletinListActivity mActivity;

    TeacherClassBulletinListAdapter(TeacherClassBulletinListActivity mActivity) {
        super(null);
        this.mActivity = mActivity;
        // The notice's type field is used directly as the view type, so types 2 and 3 get the
        // layouts registered below, and convert binds nothing for any other value.
        setMultiTypeDelegate(new MultiTypeDelegate<TeacherClassNoticeBean.DataBean>() {
            @Override
            protected int getItemType(TeacherClassNoticeBean.DataBean dataBean) {
                return dataBean.getType();
            }
        });

        getMultiTypeDelegate().registerItemType(BULLETIN, R.layout.row_item_teacher_class_bulletin)
                .registerItemType(RECEIPT, R.layout.row_item_teacher_class_receipt);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherClassNoticeBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case BULLETIN:
                // Not-see label: 3 unread readers give "3人未查看", and zero gives "全部查看". Both
                // buttons are registered so that their taps reach the activity.
                helper.setText(R.id.tv_teacher_bulletin_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                        .setText(R.id.tv_teacher_bulletin_content, item.getContent())
                        .setText(R.id.btn_teacher_bulletin_not_see, item.getNotReadCount() > 0 ? item.getNotReadCount() + "人未查看" : "全部查看")
                        .addOnClickListener(R.id.btn_teacher_bulletin_not_see)
                        .addOnClickListener(R.id.btn_teacher_bulletin_see);
                final LinearLayout llAttachment = helper.getView(R.id.ll_teacher_bulletin_attachment);
                // Attachments are rebuilt only when the row is bound to a different notice
                if (!item.getId().equals(llAttachment.getTag())) {
                    // A recycled holder may still show another notice's attachments, so they are
                    // cleared before the rebuild.
                    llAttachment.removeAllViews();
                    if (item.getRsList() != null && item.getRsList().size() != 0) {
                        for (int i = 0; i < item.getRsList().size(); i++) {
                            final TeacherClassNoticeBean.DataBean.RsListBean rs = item.getRsList().get(i);
                            View view = View.inflate(llAttachment.getContext(), R.layout.row_item_class_bulletin_attachment, null);
                            ImageView iv_cover = ButterKnife.findById(view, R.id.iv_cover);
                            FilePreviewUtils.fileImageLoader(llAttachment.getContext(), rs.getPath(), rs.getFilePreview(), iv_cover);
                            TextView tv_name = ButterKnife.findById(view, R.id.tv_name);
                            tv_name.setText(rs.getFileName());
                            TextView tv_size = ButterKnife.findById(view, R.id.tv_size);
                            tv_size.setText(rs.getSize());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FilePreviewUtils.preview(llAttachment.getContext(), rs.getPath(), rs.getFormat(), rs.getFilePreview(),
                                            String.valueOf(rs.getIsConverted()),
                                            "", rs.getFileName(),
                                            null);
                                }
                            });
                            llAttachment.addView(view);
                            // Spacers go only between attachments: three files give file, space,
                            // file, space, file.
                            if (i < item.getRsList().size() - 1) {
                                Space space = new Space(llAttachment.getContext());
                                // The Space is added before its params are read, because addView
                                // gives it the LinearLayout params that are then cast and set to
                                // dp5 height.
                                llAttachment.addView(space);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) space.getLayoutParams();
                                layoutParams.height = llAttachment.getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
                                space.setLayoutParams(layoutParams);
                            }
                        }
                        llAttachment.setVisibility(View.VISIBLE);

                    } else {
                        llAttachment.setVisibility(View.GONE);
                    }
                    // The tag is set even when there are no attachments, so rebinding the same
                    // notice also keeps the GONE state without redoing the work.
                    llAttachment.setTag(item.getId());
                }
                break;
            case RECEIPT:
                // The total is the sum of price × count over all items, kept in BigDecimal. Items
                // (2.5, 4) and (10, 1) give 20.0, shown as "20.0元"; with no items it stays "0元".
                BigDecimal price = new BigDecimal("0");
                if (item.getItems() != null && item.getItems().size() > 0) {
                    for (int i = 0; i < item.getItems().size(); i++) {
                        price = price.add(new BigDecimal(item.getItems().get(i).getPrice()).multiply(new BigDecimal(item.getItems().get(i).getCount())));
                    }
                }

                final LinearLayout ll_data = helper.getView(R.id.ll_teacher_receipt_data);
                final LinearLayout ll_price = helper.getView(R.id.ll_teacher_receipt_price);
                helper.setText(R.id.tv_teacher_receipt_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                        .setText(R.id.tv_teacher_receipt_content, item.getContent())
                        .setText(R.id.tv_teacher_receipt_price, price.toString() + "元")
                        .addOnClickListener(R.id.btn_teacher_receipt_report);
                RecyclerView rcl_data = helper.getView(R.id.rcl_teacher_receipt_data);
                if (item.getItems() != null && item.getItems().size() > 0) {
                    ll_data.setVisibility(View.VISIBLE);
                    ll_price.setVisibility(View.VISIBLE);
                    rcl_data.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    // A new grid adapter is created on each bind, so the grid shows the items of
                    // the notice now bound to this row.
                    TeacherClassReceiptItemAdapter adapter = new TeacherClassReceiptItemAdapter(R.layout.row_item_teacher_class_receipt_item, item.getItems());
                    rcl_data.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            TeacherClassNoticeBean.DataBean.ItemsBean itemsBean = (TeacherClassNoticeBean.DataBean.ItemsBean) adapter.getData().get(position);
                            // The dialog title is the name, a full-width colon and the count:
                            // "Art" with 12 gives "Art：共12人".
                            mActivity.getReceiptItemMember(itemsBean.getItemID(),itemsBean.getItemName()+"："+"共"+ itemsBean.getCount()+"人");
                        }
                    });

                } else {
                    // Without items, the grid and the price block are hidden, although the price
                    // text was already set to "0元".
                    ll_data.setVisibility(View.GONE);
                    ll_price.setVisibility(View.GONE);
                }

                break;
            default:

        }
    }
}
