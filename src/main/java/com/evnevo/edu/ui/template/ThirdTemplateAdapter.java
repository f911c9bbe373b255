/*
 * Fills one row_item_template_third row from a TemplateDataBean with the title, formatted creation
 * date and content.
 */
package com.evnevo.edu.ui.template;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.utils.YTimeUtils;

public class ThirdTemplateAdapter extends BaseTemplateAdapter {


    public ThirdTemplateAdapter(Context context) {
        super(context, R.layout.row_item_template_third);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDataBean item) {
        // Registering tv_description as a child click lets an OnItemChildClickListener receive
        // taps on the text.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                .setText(R.id.tv_description, item.getContent())
                .addOnClickListener(R.id.tv_description);
    }
}
