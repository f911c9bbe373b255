/*
 * Renders up to four media covers as a compact collage whose layout depends on item count and
 * type. setData clears the children and builds a fixed arrangement. One photo fills the view, and
 * one item of any other type fills it with a video icon in the bottom-left corner. Two items share
 * the width, three put one on the left beside two stacked on the right, and four or more fill a
 * 2x2 grid. Every child copies the parent's drawable state, and thumbnail URLs are sized for a
 * 68dp square split by a 1dp divider.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.MStringUtils;

import java.util.List;

public class JEduMomentInfoGallery extends LinearLayout {

    /**
     * Only this value selects the single-photo layout; with one item, any other type gets the
     * video layout.
     */
    private static final String TYPE_PHOTO = "1";

    /**
     * Read once from the application's resources when the class loads, so the values do not follow
     * a later configuration change.
     */
    private static int mDividerSize = App.getApp().getResources().getDimensionPixelSize(R.dimen.dp1);
    private static int mVideoIconMargin = App.getApp().getResources().getDimensionPixelOffset(R.dimen.dp4);

    public JEduMomentInfoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Children also enable duplicate state, so the pressed or selected state of this view
        // reaches each image.
        setDuplicateParentStateEnabled(true);
    }

    public void setData(String type, List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> paths) {
        // Each call rebuilds from scratch; a null or empty list leaves the view empty.
        removeAllViews();
        int size = paths == null ? 0 : paths.size();
        if (size == 1 && TextUtils.equals(type, TYPE_PHOTO)) {
            ImageView image = new JColorFilterImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setDuplicateParentStateEnabled(true);
            addView(image);
            // addView without params assigns LinearLayout defaults, so the cast holds; the image
            // is then stretched to fill the whole view.
            LayoutParams params = (LayoutParams) image.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(params);
            // The single photo is requested as a 68dp square thumbnail.
            Glide.with(getContext())
                    .load(MStringUtils.createThumbOSSUrl(paths.get(0).getCoverPath(),
                            getResources().getDimensionPixelSize(R.dimen.dp68),
                            getResources().getDimensionPixelSize(R.dimen.dp68)))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.edu_moment_pic_default)
                    .into(image);
        } else if (size == 1) {
            // A single non-photo item sits in a FrameLayout so the video icon can overlay its
            // thumbnail.
            FrameLayout container = new FrameLayout(getContext());
            container.setDuplicateParentStateEnabled(true);
            addView(container);
            LayoutParams params = (LayoutParams) container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
            ImageView image = new JColorFilterImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setDuplicateParentStateEnabled(true);
            container.addView(image);
            // The child params come from the FrameLayout parent, hence the FrameLayout cast.
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) image.getLayoutParams();
            params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            image.setLayoutParams(params1);
            // Covers of non-photo items load through the video thumbnail helper instead of Glide.
            JVideoThumbUtils.load(getContext(), paths.get(0).getCoverPath(), R.drawable.edu_moment_pic_default, image);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(R.mipmap.ic_video);
            container.addView(icon);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) icon.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Gravity BOTTOM with a left margin pins the icon to the bottom-left corner, inset by
            // 4dp on both sides.
            params2.gravity = Gravity.BOTTOM;
            params2.leftMargin = mVideoIconMargin;
            params2.bottomMargin = mVideoIconMargin;
            icon.setLayoutParams(params2);
        } else if (size == 2) {
            for (int i = 0; i < 2; i++) {
                ImageView image = new JColorFilterImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setDuplicateParentStateEnabled(true);
                addView(image);
                LayoutParams params = (LayoutParams) image.getLayoutParams();
                // Width 0 with weight 1 splits the row equally, and the first image's right margin
                // forms the 1dp divider.
                params.width = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.weight = 1;
                if (i == 0) params.rightMargin = mDividerSize;
                image.setLayoutParams(params);
                // Each half is requested at half of 68dp minus the divider. At 3x density that is
                // (204 - 3) / 2 = 100px wide and 204px high, with integer division dropping the
                // remainder.
                int width = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
                int height = getResources().getDimensionPixelSize(R.dimen.dp68);
                Glide.with(getContext())
                        .load(MStringUtils.createThumbOSSUrl(paths.get(i).getCoverPath(), width, height))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.edu_moment_pic_default)
                        .into(image);
            }
        } else if (size == 3) {
            // With three items, item 0 takes the left half at full height, and items 1 and 2 stack
            // in the right half.
            ImageView image1 = new JColorFilterImageView(getContext());
            image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image1.setDuplicateParentStateEnabled(true);
            addView(image1);
            LayoutParams params1 = (LayoutParams) image1.getLayoutParams();
            params1.width = 0;
            params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params1.weight = 1;
            params1.rightMargin = mDividerSize;
            image1.setLayoutParams(params1);
            int width = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
            int height = getResources().getDimensionPixelSize(R.dimen.dp68);
            Glide.with(getContext())
                    .load(MStringUtils.createThumbOSSUrl(paths.get(0).getCoverPath(), width, height))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.edu_moment_pic_default)
                    .into(image1);
            // The right column is a vertical LinearLayout with the same weight as the left image,
            // so both halves are equal.
            LinearLayout container = new LinearLayout(getContext());
            container.setDuplicateParentStateEnabled(true);
            container.setOrientation(VERTICAL);
            addView(container);
            LayoutParams params2 = (LayoutParams) container.getLayoutParams();
            params2.width = 0;
            params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.weight = 1;
            container.setLayoutParams(params2);
            for (int i = 1; i < 3; i++) {
                ImageView image = new JColorFilterImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setDuplicateParentStateEnabled(true);
                container.addView(image);
                // Because the container is vertical, height 0 with weight 1 splits it into two
                // equal cells, and the top cell's bottom margin forms the horizontal divider.
                LayoutParams params = (LayoutParams) image.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = 0;
                params.weight = 1;
                if (i == 1) params.bottomMargin = mDividerSize;
                image.setLayoutParams(params);
                // The stacked cells request thumbnails of half the box minus the divider in each
                // direction, for example 100x100px at 3x density.
                int container1Width = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
                int container1Height = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
                Glide.with(getContext())
                        .load(MStringUtils.createThumbOSSUrl(paths.get(i).getCoverPath(), container1Width, container1Height))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.edu_moment_pic_default)
                        .into(image);
            }
        } else if (size > 3) {
            // Four or more items give two equal columns of two cells; items past the fourth are
            // not shown.
            for (int i = 0; i < 2; i++) {
                LinearLayout container = new LinearLayout(getContext());
                container.setDuplicateParentStateEnabled(true);
                container.setOrientation(VERTICAL);
                addView(container);
                LayoutParams params1 = (LayoutParams) container.getLayoutParams();
                params1.width = 0;
                params1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params1.weight = 1;
                // Only the left column gets the vertical divider margin.
                if (i == 0) params1.rightMargin = mDividerSize;
                container.setLayoutParams(params1);
                // Column i, cell i1 shows item i1 * 2 + i, so the left column holds items 0 and 2
                // and the right column holds items 1 and 3.
                for (int i1 = 0; i1 < 2; i1++) {
                    ImageView image = new JColorFilterImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setDuplicateParentStateEnabled(true);
                    container.addView(image);
                    LayoutParams params = (LayoutParams) image.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = 0;
                    params.weight = 1;
                    if (i1 == 0) params.bottomMargin = mDividerSize;
                    image.setLayoutParams(params);
                    // Every grid cell requests the same quarter-size thumbnail, 100x100px when
                    // 68dp is 204px and 1dp is 3px.
                    int width = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
                    int height = (getResources().getDimensionPixelSize(R.dimen.dp68) - mDividerSize) / 2;
                    // the first four items fill the 2x2 grid row by row
                    Glide.with(getContext())
                            .load(MStringUtils.createThumbOSSUrl(paths.get(i1 * 2 + (i == 0 ? 0 : 1)).getCoverPath(), width, height))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.edu_moment_pic_default)
                            .into(image);
                }
            }
        }
    }

}
