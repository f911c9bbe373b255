/*
 * Renders a template item as a row with a portrait, a title, a formatted creation date and a
 * description, using the row_item_template_first layout.
 */
package com.evnevo.edu.ui.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.TemplateDataBean;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.YTimeUtils;

public class FirstTemplateAdapter extends BaseTemplateAdapter{

    public FirstTemplateAdapter(Context context) {
        super(context, R.layout.row_item_template_first);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateDataBean item) {
        // The portrait helper gets a thumbnail URL built for a 50dp square, converted to pixels.
        // It also gets the title, the image view and the text view.
        RedPointUtils.setPortrait(context, MStringUtils.createThumbOSSUrl(item.getPhotoPath(), mContext.getResources().getDimensionPixelSize(R.dimen.dp50), mContext.getResources().getDimensionPixelSize(R.dimen.dp50))
                , item.getTitle(), (ImageView) helper.getView(R.id.iv_image), (TextView) helper.getView(R.id.tv_image_text));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                .setText(R.id.tv_description, item.getContent());
    }
}
