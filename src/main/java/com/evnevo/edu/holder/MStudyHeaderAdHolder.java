package com.evnevo.edu.holder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyReversionHomeBean;

/**
 * One page of the study home's advertisement banner: the ad's picture, cropped to fill.
 */
public class MStudyHeaderAdHolder implements Holder<StudyReversionHomeBean.DataBean.AdUrls> {

    private AppCompatImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new AppCompatImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, StudyReversionHomeBean.DataBean.AdUrls data) {
        // The same default picture shows while loading and on failure.
        Glide.with(context).load(data.getPicUrl())
                .error(R.drawable.edu_moment_pic_default)
                .placeholder(R.drawable.edu_moment_pic_default)
                .into(imageView);
    }
}
