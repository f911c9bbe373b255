package com.evnevo.edu.ui.hotdiscussion.nav;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.HotDiscussionBean;

/**
 * One page of the hot-discussion ad banner: the ad's picture (adhodUrl), cropped to fill.
 */
public class HotDiscussionAdHolder implements Holder<HotDiscussionBean.DataBean.AdhodBean> {

    private AppCompatImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HotDiscussionBean.DataBean.AdhodBean data) {
        // The same default picture shows while loading and on failure.
        Glide.with(context).load(data.getAdhodUrl())
                .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                .error(R.mipmap.ic_edu_moment_nine_photo_default)
                .into(imageView);
    }
}
