/*
 * Binds each account found by the identity lookup into one row of item_children_identify, showing
 * name, gender, class and an ID code. The isTeacher flag, fixed at construction, switches every
 * row between two forms. In student form the class is shown and the code is labelled as an ID
 * card. In teacher form the class is hidden and the code is labelled as a staff number. Each
 * item's hasSelected flag drives both the check icon and the container's selected state.
 */
package com.evnevo.edu.ui.reset.account.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.reset.account.bean.VerifyIdentifyBean;

import java.util.List;

/**
 * Description:  儿童账户身份认证界面查询出来的账户信息的适配器
 */


public class ChildrenIdentifyAdapter extends BaseQuickAdapter<VerifyIdentifyBean.DataBean, BaseViewHolder> {
    private boolean isTeacher;

    public ChildrenIdentifyAdapter(List<VerifyIdentifyBean.DataBean> data, boolean isTeacher) {
        super(R.layout.item_children_identify, data);
        this.isTeacher = isTeacher;
    }


    @Override
    protected void convert(BaseViewHolder helper, VerifyIdentifyBean.DataBean item) {
        ConstraintLayout csl = helper.getView(R.id.csl_reset_account_children_select);
        SpannableString sp = new SpannableString("姓名：" + item.getEmpName());
        // Colours only the part after the 姓名： prefix. For a two-character name the span runs from
        // index 3 to 5.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.reset_account_children_identify)), "姓名：".length(), sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setVisible(R.id.tv_children_identify_class, !isTeacher)
                .setText(R.id.tv_children_identify_name, sp)
                .setText(R.id.tv_children_identify_gender, "性别：" + item.getGender())
                .setText(R.id.tv_children_identify_class, "班级：" + item.getClassName())
                .setText(R.id.tv_children_identify_card, isTeacher ? "工号" + item.getCode() : "身份证：" + item.getCode())
                .setVisible(R.id.iv_reset_account_children_select, item.isHasSelected());
        // The container's selected state comes from the same flag as the check icon, so the two
        // stay in step whenever the row is rebound.
        csl.setSelected(item.isHasSelected());


    }

}
