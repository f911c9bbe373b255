/*
 * Lays out photo items plus a trailing picker tile as rows of square thumbnails, with at most four
 * per row and nine photos in all. The resources list holds JPhotoBean entries, followed by the
 * picker drawable id while fewer than nine photos are present. setPhotos, addPhoto and removeItem
 * edit that list and photoSize, then rebuild the child views through invalidateChildren once
 * onMeasure has fixed the width and tile sizes. Each tile loads its image with Glide and reports a
 * click to the listener, passing its position and whether it is a photo.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JPhotoBean;

import java.util.List;

public class JPhotoPickerGridView extends LinearLayout {


    public JPhotoPickerGridView(Context context) {
        super(context);
        init();
    }

    public JPhotoPickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private static final int MAX_COLUMN = 4;
    private static final int MAX_SIZE = 9;
    private static final Integer PICKER_RES = R.mipmap.ic_photo_picker;

    /**
     * Starts with only the picker tile, so an empty grid still shows a tile for adding photos.
     */
    private List<Object> resources = Lists.newArrayList((Object) PICKER_RES);
    private int itemDecoration;
    private LayoutParams rowParams;
    private LayoutParams multiParams;
    /**
     * Same size as multiParams but with no right margin; the fourth tile of a row uses it so the
     * row fills the width exactly.
     */
    private LayoutParams lastMultiParams;
    /**
     * Count of photos, kept apart from resources because that list may also hold the picker entry.
     */
    private int photoSize;
    private int viewWidth;
    private OnPhotoPickerItemClickListener photoPickerItemClickListener;

    private void init() {
        itemDecoration = getContext().getResources().getDimensionPixelSize(R.dimen.dp6);

        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = itemDecoration;


        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, itemDecoration, 0, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width is taken from the first spec that yields a nonzero size and is then kept.
        if (viewWidth == 0) {
            viewWidth = measureWidth(widthMeasureSpec);
        }

        if (multiParams == null && viewWidth > 0) {
            // Three gaps separate four tiles, e.g. width 1000 and gap 18 give (1000 - 54) / 4 =
            // 236 px per tile.
            int imageWidth = (viewWidth - itemDecoration * 3) / 4;
            multiParams = new LayoutParams(imageWidth, imageWidth);
            multiParams.rightMargin = itemDecoration;

            lastMultiParams = new LayoutParams(imageWidth, imageWidth);
        }

        // Children are rebuilt on every measure pass once tile sizes exist, which also renders
        // data that was set before the width was known.
        if (multiParams != null) {
            invalidateChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setPhotos(List<JPhotoBean> photos) {
        this.resources.clear();
        this.resources.addAll(photos);
        // The picker is appended only while there is room; at nine photos it is left out.
        if (photos.size() < MAX_SIZE) {
            this.resources.add(PICKER_RES);
        }

        photoSize = photos.size();

        // Before the first measure there are no tile params, so the rebuild waits for onMeasure.
        if (viewWidth > 0 && multiParams != null) {
            invalidateChildren();
        }
    }

    public void addPhoto(JPhotoBean photoBean) {
        int size = resources.size();
        // A list of nine entries without the picker already holds nine photos, so the new photo is
        // dropped.
        if (size == MAX_SIZE && !resources.contains(PICKER_RES)) {
            return;
        } else if (size == MAX_SIZE) {
            // Nine entries including the picker means eight photos, so the picker gives way and
            // the ninth photo is appended.
            this.resources.remove(PICKER_RES);
            this.resources.add(photoBean);
        } else {
            // Otherwise the photo goes just before the last entry, the picker, so the picker stays
            // last.
            this.resources.add(size - 1, photoBean);
        }


        photoSize++;

        if (viewWidth > 0 && multiParams != null) {
            invalidateChildren();
        }
    }

    public void removeItem(int position) {
        int size = resources.size();
        // Positions at or past the picker index point at no photo and are ignored.
        if (resources.contains(PICKER_RES) && position >= size - 1) {
            return;
        }

        // Without the picker every entry is a photo, so any index up to the last one is accepted.
        if (!resources.contains(PICKER_RES)) {
            size--;
            if (position > size) {
                return;
            }
        }

        resources.remove(position);
        // After a removal there is room again, so the picker is added back at the end if it was
        // absent.
        if (!resources.contains(PICKER_RES)) {
            resources.add(PICKER_RES);
        }


        photoSize--;

        if (viewWidth > 0 && multiParams != null) {
            invalidateChildren();
        }
    }

    public List<Object> getPhotoResources() {
        // Returns the live list with the picker entry included; changes made through it do not
        // update photoSize or trigger a rebuild.
        return this.resources;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    private void invalidateChildren() {
        removeAllViews();

        int dataSize = resources.size();
        // With up to four items, one row holds as many columns as there are items; e.g. 6 items
        // give 4 columns and ceil(6 / 4) = 2 rows, holding positions 0-3 and then 4-5.
        int realColumn = MAX_COLUMN;
        if (dataSize <= MAX_COLUMN) {
            realColumn = dataSize;
        }
        int rowCount = (int) Math.ceil(dataSize * 1.0f / realColumn);

        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setLayoutParams(rowParams);

            int rowIndex = i * MAX_COLUMN;
            for (int j = 0; j < realColumn; j++) {
                int position = rowIndex + j;
                if (position >= dataSize) {
                    break;
                }

                // Only the fourth column gets the margin-free params.
                rowLayout.addView(createImageView(position, j == MAX_COLUMN - 1));
            }

            addView(rowLayout);
        }
    }

    private ImageView createImageView(final int position, boolean isLastColumn) {
        ImageView imageView;
        final Object item = resources.get(position);
        // Anything that is not a JPhotoBean is treated as the picker drawable id.
        final boolean isPickerView = !(item instanceof JPhotoBean);

        JPhotoBean photoBean;
        // voice recordings are shown as an audio item instead of an image
        if (!isPickerView && TextUtils.equals((photoBean = (JPhotoBean) item).mimeType, ".amr")) {
            imageView = new YAudioImage(getContext());
            ((YAudioImage) imageView).setTime(photoBean.timeLength);
            imageView.setBackgroundResource(R.drawable.color_voice);

        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        imageView.setLayoutParams(isLastColumn ? lastMultiParams : multiParams);
        imageView.setId(item.hashCode());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPickerItemClickListener != null) {
                    // Position and photo flag are captured when the tile is built, so they reflect
                    // the list as it was at the last rebuild.
                    photoPickerItemClickListener.onPhotoPickerClicked(v, position, !isPickerView);
                }
            }
        });
        // The picker loads its drawable id directly; photos, audio tiles included, load from their
        // path.
        Glide.with(getContext())
                .load(isPickerView ? item : ((JPhotoBean) item).path)
                .into(imageView);

        return imageView;
    }


    /**
     * EXACTLY and AT_MOST specs yield their size. UNSPECIFIED returns 0.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = specSize;
            }
        }
        return result;
    }

    public void setOnPhotoPickerItemClickListener(OnPhotoPickerItemClickListener listener) {
        this.photoPickerItemClickListener = listener;
    }

    public interface OnPhotoPickerItemClickListener {
        void onPhotoPickerClicked(View view, int position, boolean isPhoto);
    }
}
