/*
 * Binds each user entry of a mail search result into a contact row, showing the trimmed employee
 * name and a portrait. The photo address is turned into a thumbnail URL sized to the dp46
 * dimension in both directions, then passed with the name to a shared helper that fills the image
 * view and the text view.
 */
package com.zallalin.demo.activity.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SearchNewMailBean;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;

public class NewMailUserAdapter extends BaseQuickAdapter<SearchNewMailBean.DataBean.UserListBean, BaseViewHolder> {

    public NewMailUserAdapter() {
        super(R.layout.contact_child_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchNewMailBean.DataBean.UserListBean item) {
        // A missing or empty name becomes a single space, so the name view and the portrait helper
        // never receive null text.
        String zName = TextUtils.isEmpty(item.getEmployeeName()) ? " " : item.getEmployeeName().trim();
        // The portrait text is cleared first because rows are recycled, so text bound for an
        // earlier row would otherwise stay visible.
        helper.setText(R.id.name_child, zName)
                .setText(R.id.img_profile_text, "");

        ImageView mImageView = (ImageView) helper.getView(R.id.img_profile);
        TextView mTextView = (TextView) helper.getView(R.id.img_profile_text);

        String url = MStringUtils.createThumbOSSUrl(item.getUserPhoto()
                , mContext.getResources().getDimensionPixelSize(R.dimen.dp46)
                , mContext.getResources().getDimensionPixelSize(R.dimen.dp46));

        RedPointUtils.setPortrait(mContext, url, zName, mImageView, mTextView);
    }
}
