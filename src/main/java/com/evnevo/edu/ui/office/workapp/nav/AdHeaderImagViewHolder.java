/*
 * Supplies one page of an image banner: createView builds a single cropped ImageView, and UpdateUI
 * loads each bound item's image into that view.
 */
package com.evnevo.edu.ui.office.workapp.nav;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evnevo.edu.module.bean.MWorkAppMenuBean;

/**
 * 轮播广告的一页：铺满的图片，按 imgurl 加载。
 */
public class AdHeaderImagViewHolder implements Holder<MWorkAppMenuBean.DataBean.ImageUrlsBean> {

    /**
     * Set in createView; UpdateUI relies on that call having run first, or it has no view to load
     * into.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, MWorkAppMenuBean.DataBean.ImageUrlsBean data) {
        Glide.with(context).load(data.getImgurl()).centerCrop().into(imageView);
    }

}
