/*
 * Draws a voice-message badge over the image: a dot with up to two right-facing arcs near the left
 * edge and the duration text near the right edge. startAudio switches between the full static icon
 * and a three-frame cycle. A self-reposting task advances that cycle every 250 ms.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 语音条：左侧画声波图标（一个点加两道弧），右侧写时长。startAudio(true) 时声波每 250ms
 * 依次亮起 1、2、3 格循环，startAudio(false) 停下并回到完整图标。
 */
public class YAudioImage extends AppCompatImageView {

    private static final int FRAMES = 3;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final RectF mArc = new RectF();
    private final float mDensity;
    private String mTime;
    private boolean mPlaying;
    /**
     * Frame 0 to 2 while playing; ignored when stopped.
     */
    private int mFrame;

    public YAudioImage(Context context) {
        this(context, null);
    }

    public YAudioImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mWavePaint.setColor(Color.WHITE);
        mWavePaint.setStrokeWidth(2 * mDensity);
    }

    public void setTime(String time) {
        mTime = time;
        invalidate();
    }

    /** 播放时每 250ms 换到下一格并重画，只有这一条在排队。 */
    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            // Counts 0, 1, 2, then wraps to 0.
            mFrame = (mFrame + 1) % FRAMES;
            invalidate();
            // Reposts itself, so the cycle runs until startAudio removes it.
            postDelayed(this, 250);
        }
    };

    /** 开始或停止声波动画；两种情况都从第一格重新开始。 */
    public void startAudio(boolean isPlay) {
        mPlaying = isPlay;
        mFrame = 0;
        // Removing before posting keeps at most one pending frame task, however often startAudio
        // is called.
        removeCallbacks(mNextFrame);
        if (isPlay) {
            postDelayed(mNextFrame, 250);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mTime)) {
            mTextPaint.getTextBounds(mTime, 0, mTime.length(), mBounds);
            // Right-aligned 15 dp from the right edge; adding half the text bounds height to the
            // centre line roughly centres the text vertically.
            canvas.drawText(mTime, getWidth() - mBounds.width() - 15 * mDensity,
                    getHeight() / 2f + mBounds.height() / 2f, mTextPaint);
        }
        // 停止时画完整图标，播放时画到当前格。
        int shown = mPlaying ? mFrame + 1 : FRAMES;
        float cx = 8 * mDensity;
        float cy = getHeight() / 2f;
        mWavePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, 2 * mDensity, mWavePaint);
        mWavePaint.setStyle(Paint.Style.STROKE);
        // Arc i has radius 5 dp times i. Frame 0 shows only the dot, frame 1 adds the first arc,
        // and frame 2 and the stopped state add both.
        for (int i = 1; i < shown; i++) {
            float r = 5 * mDensity * i;
            mArc.set(cx - r, cy - r, cx + r, cy + r);
            // Sweeps from -45 to 45 degrees, giving an arc that opens to the right of the dot.
            canvas.drawArc(mArc, -45, 90, false, mWavePaint);
        }
    }

}
