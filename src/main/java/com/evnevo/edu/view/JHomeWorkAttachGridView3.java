/*
 * Lays out homework attachments as a vertical stack of rows. setData sorts the given items into
 * audio (isAMR), photo and other lists, and invalidateChildren rebuilds one block of rows per
 * group in that order, with up to three audio cells or four photo/other cells per row. Cell sizes
 * come from the width captured in the first onMeasure, which also triggers the first build, so a
 * setData call made before that only stores data. Each cell's click first resets every audio cell
 * through stopVoiceAnimotion and then reports the group list, the view, the index and a
 * last-in-full-row flag to the registered OnItemClickListenter.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JVideoThumbUtils;
import com.evnevo.edu.utils.MStringUtils;

import java.util.List;

/**
 * 作业附件显示
 */
public class JHomeWorkAttachGridView3 extends LinearLayout {


    /**
     * Audio rows hold at most this many cells; stopVoiceAnimotion(int) also uses it to turn an
     * audio index back into a row and column.
     */
    private static final int AUDIO_MAX_COLUMN = 3;
    /**
     * Photo rows and other-attachment rows hold at most this many cells, and cell width is
     * computed as if every row were full.
     */
    private static final int MAX_COLUMN = 4;

    /**
     * Unsplit copy of the last list passed to setData, returned as the same object by
     * getAllResources; the three lists below split it by format.
     */
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> allResources = Lists.newArrayList();
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> audioResources = Lists.newArrayList();
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> imageResources = Lists.newArrayList();
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> otherResources = Lists.newArrayList();
    /**
     * Audio index clicked before the current one, handed to the listener on each audio click; -1
     * until the first audio click.
     */
    private int lastClickPosition = -1;
    /**
     * Width from the first measure pass that reports one; later passes leave it alone, so cell
     * sizes stay fixed after that.
     */
    private int viewWidth;

    /**
     * Set by the first onMeasure; until then setData does not build views, because the item layout
     * params that the cell builders read do not exist yet.
     */
    private boolean initialized;

    /**
     * Pixel gap used as each cell's right margin, each row's bottom margin and this view's top
     * padding.
     */
    private int itemDecoration;

    //行布局
    private LinearLayout.LayoutParams rowParams;
    /**
     * Audio, photo and other-cell params are built once in onMeasure, and one instance is shared
     * by all cells of that kind.
     */
    private LinearLayout.LayoutParams audioItemParams;
    private LinearLayout.LayoutParams imageItemParams;
    private LinearLayout.LayoutParams imageVideoItemParams;

    private OnItemClickListenter clickListenter;

    public JHomeWorkAttachGridView3(Context context) {
        super(context);
        init();
    }

    public JHomeWorkAttachGridView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        itemDecoration = getContext().getResources().getDimensionPixelSize(R.dimen.dp10);
        // Each row fills the width and wraps its height, with the gap below it separating it from
        // the next row.
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = itemDecoration;
        this.setOrientation(VERTICAL);

        setPadding(0, itemDecoration, 0, 0);
    }

    /**
     * Clears all four lists first, so null input leaves an empty view after the rebuild. Each item
     * lands in exactly one list, with audio checked before photo. Views are rebuilt here only if a
     * measure pass has already run; otherwise the first onMeasure builds them.
     */
    public void setData(List<JHomeWorkDetailsBean.DataBean.RsListBean> resources) {
        allResources.clear();
        audioResources.clear();
        imageResources.clear();
        otherResources.clear();
        if (resources != null) {
            allResources.addAll(resources);
            for (JHomeWorkDetailsBean.DataBean.RsListBean data : resources) {
                if (JAttachUtils.isAMR(data.getFormat())) {
                    audioResources.add(data);
                } else if (JAttachUtils.isPhoto(data.getFormat())) {
                    imageResources.add(data);
                }else {
                    otherResources.add(data);
                }

            }
        }
        if (initialized) {
            invalidateChildren();
        }
    }

    /**
     * Returns the internal list itself, which setData clears and refills in place.
     */
    public List<JHomeWorkDetailsBean.DataBean.RsListBean> getAllResources() {
        return allResources;
    }

    /**
     * Drops every child and rebuilds audio rows, then photo rows, then other rows; audio rows must
     * come first because stopVoiceAnimotion(int) finds audio cells by child index starting at 0.
     */
    private void invalidateChildren() {
        this.removeAllViews();

        if (audioResources.size() > 0) {
            int total = audioResources.size();
            // Small groups shrink the column count to the item count, and rows = ceil(total /
            // column): 2 audio items give column 2 and 1 row, 5 give column 3 and 2 rows holding
            // indices 0–2 and 3–4.
            int column = total > AUDIO_MAX_COLUMN ? AUDIO_MAX_COLUMN : total;
            int row = (int) Math.ceil(total * 1.0f / column);
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setLayoutParams(rowParams);
                for (int j = 0; j < column; j++) {
                    // The index uses the fixed maximum rather than column, which agrees because
                    // column is smaller only when there is a single row (i = 0); the break ends a
                    // partly filled last row.
                    int position = i * AUDIO_MAX_COLUMN + j;
                    if (position >= total) {
                        break;
                    }
                    // The flag is true only for the third cell of a full audio row.
                    rowView.addView(createAudioImage(position, j == AUDIO_MAX_COLUMN - 1));
                }
                this.addView(rowView);
            }
        }

        if (imageResources.size() > 0) {
            int total = imageResources.size();
            int column = total > MAX_COLUMN ? MAX_COLUMN : total;
            // For example, 7 photos give column 4 and 2 rows, indices 0–3 then 4–6, and only index
            // 3 gets the last-in-row flag.
            int row = (int) Math.ceil(total * 1.0f / column);
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setLayoutParams(rowParams);
                for (int j = 0; j < column; j++) {
                    int position = i * MAX_COLUMN + j;
                    if (position >= total) {
                        break;
                    }
                    rowView.addView(createImage(position, j == MAX_COLUMN - 1));
                }
                this.addView(rowView);
            }
        }

        if (otherResources.size() > 0) {
            int total = otherResources.size();
            int column = total > MAX_COLUMN ? MAX_COLUMN : total;
            int row = (int) Math.ceil(total * 1.0f / column);
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setLayoutParams(rowParams);
                for (int j = 0; j < column; j++) {
                    int position = i * MAX_COLUMN + j;
                    if (position >= total) {
                        break;
                    }
                    rowView.addView(createImageView(position, j == MAX_COLUMN - 1));
                }
                this.addView(rowView);
            }
        }
    }

    /**
     * The thumbnail URL is sized from the shared photo params, so imageItemParams must exist
     * before this runs, which the initialized check ensures.
     */
    private ImageView createImage(final int position, final boolean lastMultiple) {
        final ImageView imageView = new JColorFilterImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imageItemParams);

        Glide.with(getContext())
                .load(MStringUtils.createThumbOSSUrl(imageResources.get(position).getPath(), imageItemParams.width, imageItemParams.height))
                .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                .into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopVoiceAnimotion();
                    clickListenter.onImageItemClick(imageResources, imageView, position, lastMultiple);
                }
            }
        });

        return imageView;
    }

    /**
     * Videos get a JVideoImageView whose thumbnail JVideoThumbUtils loads from the item path, with
     * the mp4 icon resource passed along; other formats show the icon from
     * FilePreviewUtils.defaultFileIcon. Both use the square other-cell params.
     */
    private ImageView createImageView(final int i, final boolean lastMultiple){

        ImageView imageView;
        final String format = otherResources.get(i).getFormat();
        if (JAttachUtils.isVideo(format)) {
            imageView = new JVideoImageView(getContext());
        }else{
            imageView = new JColorFilterImageView(getContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imageVideoItemParams);

        //加载图片
        if (JAttachUtils.isVideo(format)) {
            JVideoThumbUtils.load(getContext(),otherResources.get(i).getPath(), R.mipmap.ic_format_mp4, (JVideoImageView) imageView);
        }else{
            Glide.with(getContext())
                    .load(FilePreviewUtils.defaultFileIcon(format))
                    .into(imageView);
        }
        // The click listener needs an effectively final reference, because imageView is assigned
        // in two branches.
        final ImageView finalImageView = imageView;

        finalImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopVoiceAnimotion();
                    clickListenter.onItemClick(otherResources, finalImageView,i, lastMultiple);
                }
            }
        });

        return imageView;


    }


    /**
     * 音频布局
     */
    private ImageView createAudioImage(final int position, final boolean lastMultiple) {
        // The duration is shown with a trailing double quote mark, so a time length of 12 reads
        // 12".
        final ImageView imageView = new YAudioImage(getContext());
        imageView.setBackgroundResource(R.drawable.color_voice);
        ((YAudioImage)imageView).setTime(audioResources.get(position).getTimeLength() + "\"");
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(audioItemParams);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopVoiceAnimotion();
                    // The listener gets the index clicked before this one; only afterwards does
                    // lastClickPosition move to the current index.
                    clickListenter.onAudioItemClick(audioResources, imageView, position, lastMultiple,lastClickPosition);
                    lastClickPosition = position;
                }
            }
        });

        return imageView;
    }

    /**
     * Calls startAudio(false) on the cell of every audio item.
     */
    public void stopVoiceAnimotion() {
        for(int i=0;i<audioResources.size();i++){
            stopVoiceAnimotion(i);
        }
    }

    private void stopVoiceAnimotion(int position) {
        // Audio cells fill rows of three from child 0, so index 4 maps to row 1, column 1.
        int row = position / AUDIO_MAX_COLUMN;
        int column = position % AUDIO_MAX_COLUMN;
        LinearLayout rowView = (LinearLayout) getChildAt(row);
        YAudioImage ya = (YAudioImage) rowView.getChildAt(column);
        if(ya !=null){
            ya.startAudio(false);
        }
    }

    public interface OnItemClickListenter {

        void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple,int lastClickPosition);

        void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple);

        void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple);
    }

    public void setOnItemClickListenter(OnItemClickListenter listener) {
        this.clickListenter = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a non-zero width is kept; UNSPECIFIED mode yields 0, which leaves the capture open
        // for the next pass.
        if (viewWidth == 0) {
            viewWidth = measureWidth(widthMeasureSpec);
        }
        if (audioItemParams == null) {
            // Gaps between cells are taken off first: with viewWidth 1000 and a 30 px gap, audio
            // cells are (1000 - 60) / 3 = 313 px wide and 48dp tall.
            int width = (viewWidth - itemDecoration * (AUDIO_MAX_COLUMN - 1)) / AUDIO_MAX_COLUMN;
            audioItemParams = new LayoutParams(width, getContext().getResources().getDimensionPixelSize(R.dimen.dp48));
            audioItemParams.rightMargin = itemDecoration;
        }
        if (imageItemParams == null) {
            // Photo cells are square: with the same numbers, (1000 - 90) / 4 = 227 px on each
            // side.
            int width = (viewWidth - itemDecoration * (MAX_COLUMN - 1)) / MAX_COLUMN;
            imageItemParams = new LayoutParams(width, width);
            imageItemParams.rightMargin = itemDecoration;
        }

        if (imageVideoItemParams == null) {
            int width = (viewWidth - itemDecoration * (MAX_COLUMN - 1)) / MAX_COLUMN;
            imageVideoItemParams = new LayoutParams(width, width);
            imageVideoItemParams.rightMargin = itemDecoration;
        }

        // The first build happens after the params exist and before super.onMeasure, so the new
        // rows are measured in this same pass.
        if (!initialized) {
            initialized = true;
            invalidateChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }
}
