/*
 * Supplies one banner page. createView makes a single ImageView and keeps it in a field, and
 * UpdateUI loads the item's picUrl into that view with Glide, center-cropped. UpdateUI relies on
 * createView having already run on the same holder.
 */
package com.evnevo.edu.ui.studyreversion.extracurricular.nav;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evnevo.edu.module.bean.MExtracurricularBean;

/**
 * 课外页顶部轮播广告的一页：铺满的图片，按 picUrl 加载。
 */
public class MExtracurricularHeaderAdHolder implements Holder<MExtracurricularBean.DataBean.AdUrls> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, MExtracurricularBean.DataBean.AdUrls data) {
        Glide.with(context).load(data.getPicUrl()).centerCrop().into(imageView);
    }

}
