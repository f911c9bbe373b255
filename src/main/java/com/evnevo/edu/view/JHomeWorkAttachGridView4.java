/*
 * Lays out homework attachments in rows. setData puts audio (isAMR) items in the audio list and
 * every other item in the other list, and also copies photos into a photo-only list.
 * invalidateChildren builds the other items first, four cells per row, drawing photos as
 * thumbnails and videos or files as icons, then one inflated audio player per row beneath them.
 * The first onMeasure creates the shared cell params and triggers the first build, so a setData
 * call made before that only stores data. Each click first resets every audio player's seek bar
 * and play icon, then forwards to the registered OnItemClickListenter.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
 * 作业附件显示----根据格式分类（图片，音频，视频，文件）
 */
public class JHomeWorkAttachGridView4 extends LinearLayout {


    /**
     * One audio player per row, so audio index n sits n rows after the block that precedes the
     * audio rows.
     */
    private static final int AUDIO_MAX_COLUMN = 1;
    private static final int MAX_COLUMN = 4;
    /**
     * Row counts kept for locating audio rows; invalidateChildren records otherItemRow and
     * audioRow, and the audio lookups add imgRow and otherItemRow to an audio index to reach its
     * child row.
     */
    int audioRow;
    int imgRow;
    int otherItemRow;
    /**
     * All items from the last setData, returned as the same list object by getAllResources.
     */
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> allResources = Lists.newArrayList();
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> audioResources = Lists.newArrayList();
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> imageResources = Lists.newArrayList();
    /**
     * Every non-audio item, photos included, in input order; cell indices in the upper rows refer
     * to this list.
     */
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> otherResources = Lists.newArrayList();
    /**
     * Audio index clicked before the current one, passed to the listener; -1 until the first audio
     * click.
     */
    private int lastClickPosition = -1;
    /**
     * Width from the first measure pass that reports one; later passes leave it alone.
     */
    private int viewWidth;

    /**
     * Set by the first onMeasure; until then setData stores data without building views, because
     * the cell params do not exist yet.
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
     * Built once in onMeasure; each instance is shared by all cells of its kind.
     */
    private LinearLayout.LayoutParams audioItemParams;
    private LinearLayout.LayoutParams imageItemParams;
    private LinearLayout.LayoutParams imageVideoItemParams;

    private OnItemClickListenter clickListenter;
    /**
     * Inflates the audio player layout for each audio row.
     */
    LayoutInflater mLayoutInflater;

    public JHomeWorkAttachGridView4(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    public JHomeWorkAttachGridView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        itemDecoration = getContext().getResources().getDimensionPixelSize(R.dimen.dp10);
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = itemDecoration;
        this.setOrientation(VERTICAL);
        setPadding(0, itemDecoration, 0, 0);
    }

    /**
     * Audio items skip the rest of the loop, while a photo falls through and is added to both
     * imageResources and otherResources, so imageResources is an ordered subset of otherResources.
     * For example, input [photo, mp4, amr] gives other = [photo, mp4], image = [photo], audio =
     * [amr].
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
                    continue;
                }
                if (JAttachUtils.isPhoto(data.getFormat())) {
                    imageResources.add(data);
                }
                otherResources.add(data);
            }
        }
        if (initialized) {
            invalidateChildren();
        }
    }

    public List<JHomeWorkDetailsBean.DataBean.RsListBean> getAllResources() {
        return allResources;
    }

    /**
     * The row counters are reset before rebuilding because the audio lookups rely on them matching
     * the current children; other rows go first, audio rows after.
     */
    private void invalidateChildren() {
        this.removeAllViews();
        otherItemRow = 0;
        audioRow = 0;

        if (otherResources.size() > 0) {
            int total = otherResources.size();
            int column = total > MAX_COLUMN ? MAX_COLUMN : total;
            // For example, 6 other items give column 4 and 2 rows, indices 0–3 then 4–5.
            int row = (int) Math.ceil(total * 1.0f / column);
            otherItemRow = row;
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

        if (audioResources.size() > 0) {
            int total = audioResources.size();
            int column = total > AUDIO_MAX_COLUMN ? AUDIO_MAX_COLUMN : total;
            // With one column the row count equals the audio count, and row i holds audio index i.
            int row = (int) Math.ceil(total * 1.0f / column);
            audioRow = row;
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setLayoutParams(rowParams);
                for (int j = 0; j < column; j++) {
                    int position = i * AUDIO_MAX_COLUMN + j;
                    if (position >= total) {
                        break;
                    }
                    // This flag compares against column, which is 1 here, so it is true for every
                    // audio player.
                    rowView.addView(createAudioPlayerView(position, j == column - 1));
                }
                this.addView(rowView);
            }
        }
    }

    /**
     * The path is read from otherResources at the mixed-list index, not from imageResources; the
     * listener receives both lists together with that index.
     */
    private ImageView createImage(final int position, final boolean lastMultiple) {
        final JColorFilterImageView imageView = new JColorFilterImageView(getContext());
        imageView.setHasCorner(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(imageItemParams);

        Glide.with(getContext())
                .load(MStringUtils.createThumbOSSUrl(otherResources.get(position).getPath(), imageItemParams.width, imageItemParams.height))
                .placeholder(R.mipmap.ic_edu_moment_nine_photo_default)
                .into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopSeekBar();
                    clickListenter.onImageItemClick(otherResources, imageResources, imageView, position, lastMultiple);
                }
            }
        });

        return imageView;
    }

    /**
     * Photos go to createImage; videos get a JVideoImageView thumbnail through JVideoThumbUtils,
     * and other files get the icon from FilePreviewUtils.defaultFileIcon, all in square cells.
     */
    private ImageView createImageView(final int i, final boolean lastMultiple) {

        JColorFilterImageView imageView;
        ImageView finalImageView;
        final String format = otherResources.get(i).getFormat();
        if (JAttachUtils.isPhoto(format)) {
            return createImage(i, lastMultiple);
        }
        if (JAttachUtils.isVideo(format)) {
            imageView = new JVideoImageView(getContext());
        } else {
            imageView = new JColorFilterImageView(getContext());

        }
        imageView.setHasCorner(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayoutParams(imageVideoItemParams);

        //加载图片
        if (JAttachUtils.isVideo(format)) {
            JVideoThumbUtils.load(getContext(), otherResources.get(i).getPath(), R.mipmap.ic_format_mp4, (JVideoImageView) imageView);
        } else {
            Glide.with(getContext())
                    .load(FilePreviewUtils.defaultFileIcon(format))
                    .into(imageView);
        }

        // Effectively final copy for the click listener, since imageView is assigned in two
        // branches.
        finalImageView = imageView;

        finalImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopSeekBar();
                    clickListenter.onItemClick(otherResources, finalImageView, i, lastMultiple);
                }
            }
        });

        return imageView;


    }


    /**
     * 音频布局
     */
    private View createAudioPlayerView(final int position, final boolean lastMultiple) {

        // Each audio row is one inflated player with a play/pause button, a length text and a seek
        // bar; these views are not stored, so stopSeekBar finds them again through the child rows.
        final View root = mLayoutInflater.inflate(R.layout.layout_correct_audio_view, null);
        final ImageView btnPalyPause = (ImageView) root.findViewById(R.id.btn_paly_pause);
        final TextView audioLength = (TextView) root.findViewById(R.id.audio_length);
        // The seek bar is disabled so touches cannot move it; the button and the seek bar are
        // handed to the listener on click and reset by stopSeekBar.
        final SeekBar audioSeekBar = (SeekBar) root.findViewById(R.id.audio_seekbar);
        //截取滚动条的事件
        audioSeekBar.setEnabled(false);
        // TextUtils.isEmpty covers both null and empty, which leave the text blank; otherwise a
        // length of 45 reads 45".
        if (TextUtils.isEmpty(audioResources.get(position).getTimeLength())) {
            audioLength.setText("");
        } else {
            audioLength.setText(audioResources.get(position).getTimeLength() + "\"");
        }

        btnPalyPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenter != null) {
                    stopSeekBar();
                    // The listener gets the previously clicked audio index; only afterwards is
                    // lastClickPosition set to this one.
                    clickListenter.onAudioItemClick(audioResources, btnPalyPause, audioSeekBar, position, lastMultiple, lastClickPosition);
                    lastClickPosition = position;
                }
            }
        });

        return root;
    }

    /**
     * Resets each audio player's seek bar to 0 and its button image to the play icon.
     */
    public void stopSeekBar() {
        for (int i = 0; i < audioResources.size(); i++) {
            stopSeekBar(i);
        }
    }

    private void stopSeekBar(int position) {

        // Because each audio row holds one player, the child row is the offset plus the index:
        // with otherItemRow 2 and imgRow 0, audio index 1 is child 3.
        int totalIndex = imgRow + otherItemRow + position;
        LinearLayout rowView = (LinearLayout) getChildAt(totalIndex);
        // The player is the row's only child, and both views are found by id inside it.
        View view = rowView.getChildAt(0);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.audio_seekbar);
        ImageView ic_paly = (ImageView) view.findViewById(R.id.btn_paly_pause);
        if (view != null) {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (ic_paly != null) {
                ic_paly.setImageResource(R.mipmap.icon_homework_voice_play);
            }

        }

    }

    public void stopVoiceAnimotion() {
        for (int i = 0; i < audioResources.size(); i++) {
            stopVoiceAnimotion(i);
        }
    }

    private void stopVoiceAnimotion(int position) {
        // Uses the same row offset as stopSeekBar; column is always 0 with one audio per row, and
        // startAudio(false) runs only if that child is a YAudioImage.
        int row = imgRow + otherItemRow + position / AUDIO_MAX_COLUMN;
        int column = position % AUDIO_MAX_COLUMN;
        LinearLayout rowView = (LinearLayout) getChildAt(row);
        View child = rowView.getChildAt(column);
        if (child instanceof YAudioImage) {
            ((YAudioImage) child).startAudio(false);
        }
    }


    public interface OnItemClickListenter {

        void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> audioResources, ImageView view, SeekBar seekBar, int position, boolean isLastMultiple, int lastClickPosition);

        void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allResources, List<JHomeWorkDetailsBean.DataBean.RsListBean> imageResources, ImageView view, int position, boolean isLastMultiple);

        void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allResources, ImageView view, int position, boolean isLastMultiple);
    }

    public void setOnItemClickListenter(OnItemClickListenter listener) {
        this.clickListenter = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewWidth == 0) {
            // Only a non-zero width is kept; UNSPECIFIED mode yields 0, which leaves the capture
            // open for the next pass.
            viewWidth = measureWidth(widthMeasureSpec);
        }
        if (audioItemParams == null) {
            // With AUDIO_MAX_COLUMN 1 no gap is subtracted, so an audio cell spans the full
            // viewWidth.
            int width = (viewWidth - itemDecoration * (AUDIO_MAX_COLUMN - 1)) / AUDIO_MAX_COLUMN;
            audioItemParams = new LayoutParams(width, getContext().getResources().getDimensionPixelSize(R.dimen.dp48));
            audioItemParams.rightMargin = itemDecoration;
        }
        if (imageItemParams == null) {
            // Square cells with gaps removed: with viewWidth 1000 and a 30 px gap, (1000 - 90) / 4
            // = 227 px per side.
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
