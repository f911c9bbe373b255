package com.evnevo.edu.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnevo.edu.module.bean.JPhotoBean;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of a zoomable photo preview, one PhotoView per photo path (file or URL). A tap on a
 * photo goes to the PhotoViewClickListener.
 */
public class JPhotoPageAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final ArrayList<JPhotoBean> mPhotos;
    private PhotoViewClickListener mListener;

    public JPhotoPageAdapter(Activity activity, ArrayList<JPhotoBean> photos) {
        mActivity = activity;
        mPhotos = photos;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        Glide.with(mActivity).load(mPhotos.get(position).path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mListener != null) {
                    mListener.OnPhotoTapListener(view, x, y);
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPhotos == null ? 0 : mPhotos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoViewClickListener {
        /**
         * view is the tapped photo; x and y the tap within the picture, from 0 to 1.
         */
        void OnPhotoTapListener(View view, float x, float y);
    }
}
