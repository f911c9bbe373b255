/*
 * Lays out a moment's media as either one sized image or rows of up to three square cells, and
 * forwards taps along with the full resource list. setData stores the list and the type, but child
 * views are only built once onMeasure has run, because cell sizes depend on the measured width.
 * invalidateChildren discards and rebuilds all children. createImageView picks the sizing for each
 * case, and initImageView attaches the click handler and starts the image load. Single-video and
 * single-photo box sizes live in static fields, so every instance shares the values resolved on
 * first use.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.MStringUtils;

import java.util.List;

public class JEduMomentGallery extends LinearLayout {

    /**
     * These type codes are compared against the string passed to setData. Any other value gets
     * single-photo sizing but loads through the video thumbnail helper.
     */
    public static final String TYPE_PHOTO = "1";
    public static final String TYPE_VIDEO = "0";

    private static final int MAX_COLUMN = 3;

    /**
     * Stays false until the first onMeasure; while it is false, setData only stores data and
     * leaves building views to onMeasure.
     */
    private boolean initialized;

    private String type;
    private List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> resources = Lists.newArrayList();
    /**
     * Taken from the first measure pass that yields a nonzero value and then kept, so later width
     * changes do not resize the cells.
     */
    private int viewWidth;
    private int itemDecoration;
    private LinearLayout.LayoutParams rowParams;
    /**
     * Square cell params shared by every grid cell. The ordinary one adds a right gap, and the
     * last-column one has none.
     */
    private LinearLayout.LayoutParams multiParams;
    private LinearLayout.LayoutParams lastMultiParams;
    /**
     * Resolved from the first context that needs them and kept in static fields, so all instances
     * share them from then on.
     */
    private static int mVideoWidth;
    private static int mVideoHeight;
    private static int mExpectedWidth;
    private static int mExpectedHeight;
    private JEduMomentGallery.OnPhotoItemClickListener listener;

    public JEduMomentGallery(Context context) {
        super(context);
        init();
    }

    public JEduMomentGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The gap between cells and rows, also used as top padding and as each row's bottom
        // margin.
        itemDecoration = getContext().getResources().getDimensionPixelSize(R.dimen.dp6);
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = itemDecoration;
        setOrientation(VERTICAL);
        setPadding(0, itemDecoration, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED spec gives 0 here, which leaves viewWidth at 0 so the next pass tries
        // again.
        if (viewWidth == 0) viewWidth = measureWidth(widthMeasureSpec);
        // Three cells and two gaps fill a row. With a 1080px width and an 18px gap, each cell
        // is (1080 - 36) / 3 = 348px. The cell params are rebuilt when the cell size changes.
        int size = Math.max(0, (viewWidth - itemDecoration * 2) / 3);
        // Building the params before the first invalidateChildren ensures grid cells never get
        // null params. If the size changes after children exist, they are rebuilt so they use the
        // new objects.
        if (multiParams == null || multiParams.width != size) {
            multiParams = new LayoutParams(size, size);
            multiParams.rightMargin = itemDecoration;
            lastMultiParams = new LayoutParams(size, size);
            if (initialized) invalidateChildren();
        }
        if (!initialized) {
            initialized = true;
            invalidateChildren();
        }
        // Children are added before this call, so the super pass measures the rebuilt tree.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(String type, List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> data) {
        // The incoming items are copied into the field's own list, so later edits to the caller's
        // list do not change the gallery; null is treated as empty.
        resources.clear();
        this.type = type;
        if (data != null) resources.addAll(data);
        if (initialized) invalidateChildren();
    }

    private void invalidateChildren() {
        // Zero items leave no children, one item gets a single sized view, and more items go into
        // rows.
        removeAllViews();
        int size = resources.size();
        if (size == 1) addView(createImageView(0, false, false));
        else if (size > 1) {
            // For example, 5 items give column 3 and row ceil(5/3) = 2, so the rows hold 3 and 2
            // cells; 2 items give one row of 2.
            int column = size > MAX_COLUMN ? MAX_COLUMN : size;
            int row = (int) Math.ceil(size * 1.0f / column);
            for (int i = 0; i < row; i++) {
                LinearLayout rowContainer = new LinearLayout(getContext());
                rowContainer.setLayoutParams(rowParams);
                for (int j = 0; j < column; j++) {
                    // Index counts full rows of three, and the break stops the final partial row.
                    int index = i * MAX_COLUMN + j;
                    if (index >= size) break;
                    rowContainer.addView(createImageView(index, true, j == MAX_COLUMN - 1));
                }
                addView(rowContainer);
            }
        }
    }

    /**
     * Grid cells use the shared square params. A single video uses a fixed 224x168dp box, and a
     * single item of any other type is fitted into a 200x180dp box by its own dimensions.
     */
    private ImageView createImageView(final int position, boolean isMulti, boolean isLast) {
        ImageView imageView;
        if (isMulti) {
            imageView = new JColorFilterImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(isLast ? lastMultiParams : multiParams);
        } else if (TextUtils.equals(type, TYPE_VIDEO)) {
            if (mVideoWidth == 0) mVideoWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp224);
            if (mVideoHeight == 0) mVideoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp168);
            imageView = new JVideoImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(mVideoWidth, mVideoHeight);
            params.bottomMargin = itemDecoration;
            imageView.setLayoutParams(params);
        } else {
            if (mExpectedWidth == 0) mExpectedWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp200);
            if (mExpectedHeight == 0) mExpectedHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp180);
            int width = resources.get(position).getWidth();
            int height = resources.get(position).getHeight();
            int finalWidth = mExpectedWidth;
            int finalHeight = mExpectedHeight;
            // fit the image into the expected box, keeping its aspect ratio
            if (width != 0 && height != 0) {
                // Example with a 600x540px box and a 1200x800 image: the scales are 0.5 and 0.675,
                // the smaller 0.5 wins, and the result is 600x400. A zero width or height keeps
                // the whole box.
                float scale = Math.min(mExpectedWidth * 1.0f / width, mExpectedHeight * 1.0f / height);
                finalHeight = (int) (scale * height);
                finalWidth = (int) (scale * width);
            }
            imageView = new JColorFilterImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(finalWidth, finalHeight);
            params.bottomMargin = itemDecoration;
            imageView.setLayoutParams(params);
        }
        return initImageView(imageView, position);
    }

    private ImageView initImageView(ImageView imageView, final int position) {
        // The listener receives the gallery's own list, not a copy, plus the tapped index.
        final String coverPath = resources.get(position).getCoverPath();
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPhotoItemClicked(type, resources, position);
            }
        });
        // Only the photo type loads through Glide with a sized thumbnail URL; every other type
        // goes through the video thumbnail helper.
        if (TextUtils.equals(type, TYPE_PHOTO)) {
            // Thumbnails are requested at the view's layout size, which for grid cells is the
            // square size computed in onMeasure.
            int width = imageView.getLayoutParams().width;
            int height = imageView.getLayoutParams().height;
            Glide.with(getContext())
                    .load(MStringUtils.createThumbOSSUrl(coverPath, width, height))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.edu_moment_pic_default)
                    .into(imageView);
        } else JVideoThumbUtils.load(getContext(), coverPath, R.drawable.edu_moment_pic_default, imageView);
        return imageView;
    }

    /**
     * EXACTLY and AT_MOST both yield the spec size; UNSPECIFIED yields 0.
     */
    private int measureWidth (int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) result = specSize;
        else if (specMode == MeasureSpec.AT_MOST) result = specSize;
        return result;
    }

    /**
     * Called with the type, the whole resource list and the tapped position; with no listener set,
     * taps do nothing.
     */
    public interface OnPhotoItemClickListener {
        void onPhotoItemClicked(String type, List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> photos, int position);
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

}
