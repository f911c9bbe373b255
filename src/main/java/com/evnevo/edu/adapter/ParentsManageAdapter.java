/*
 * Binds one parent contact per row: avatar, name with relation, the SMS button state and a phone
 * number masked when it looks like a mobile. Clicks on three child views are registered for the
 * owning screen to handle. The delete icon is hidden for the parent whose mobile equals
 * RoleUtils.getFaMobile().
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;

public class ParentsManageAdapter extends BaseQuickAdapter<SearchParentsBean.DataBean, BaseViewHolder> {

    private Context context;

    public ParentsManageAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParentsBean.DataBean item) {

        ImageView iv_parent_head = helper.getView(R.id.iv_parent_head);
        TextView tv_parent_name = helper.getView(R.id.tv_parent_name);
        RedPointUtils.setPortrait(context, item.getPhotoPath(), item.getName(), iv_parent_head, tv_parent_name);

        // Button text: when isPaid is not 1, the row shows the open-SMS label; when paid, it shows
        // one of two labels chosen by whether isReceiveSMS is 0. Numbers that pass isMobileNO are
        // masked; anything else is shown as is.
        helper.setText(R.id.tv_parent_name_and_relation, MStringUtils.replaceLF(item.getName()) + " | " + item.getRelation())
                .setText(R.id.btn_note_center, item.getIsPaid() == 1 ? (item.getIsReceiveSMS() == 0 ? "接收短信" : "不接收短信") : "开通短信")
                .setText(R.id.tv_parents_phone, JPatternUtils.isMobileNO(item.getMobile()) ? JPatternUtils.setHideMobile(item.getMobile()) : item.getMobile())
                .addOnClickListener(R.id.btn_note_center)
                .addOnClickListener(R.id.iv_parents_change)
                .addOnClickListener(R.id.iv_parents_delete);

        // The selected state follows isReceiveSMS == 1, so the button's look matches the label
        // chosen above.
        helper.getView(R.id.btn_note_center).setSelected(item.getIsReceiveSMS() == 1);

        helper.setVisible(R.id.iv_parents_delete, !TextUtils.equals(RoleUtils.getFaMobile(), item.getMobile()));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.getView(R.id.rl_parent_manage).getLayoutParams();
        // Both branches set the margin because a recycled holder may still carry the first row's
        // 15dp top margin.
        if (helper.getLayoutPosition() == 0) {        //第一个布局
            lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15);
        } else {
            lp.topMargin = 0;
        }

    }
}
