/*
 * Voice-message bubble that draws a speaker icon near the left edge and an optional time string
 * near the right edge. While playing, onDraw cycles through three icon frames every 250 ms by
 * re-posting an invalidate. startAudio resets the view to the first frame and turns the animation
 * on or off. Touches swap the background between a pressed drawable and a normal drawable.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evnevo.edu.R;

/**
 * 播放时间点
 */
public class AudioImage extends ImageView {

    private Bitmap[] srcBitmap;
    private Paint textPaint;
    /**
     * Selects the current frame in srcBitmap and stays within 0..2.
     */
    private int index;
    private String time;
    private boolean isPlay;
    private Rect tmpBounds;

    public AudioImage(Context context) {
        this(context, null);
    }

    public AudioImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        srcBitmap = new Bitmap[3];
        srcBitmap[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.voice);
        srcBitmap[1] = BitmapFactory.decodeResource(getResources(), R.mipmap.voice_one);
        srcBitmap[2] = BitmapFactory.decodeResource(getResources(), R.mipmap.voice_two);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp18));
        tmpBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(time)) {
            tmpBounds.setEmpty();//无效矩形
            // The measured text height centres the baseline vertically: the baseline is half the
            // view height plus half the text height.
            textPaint.getTextBounds(time, 0, time.length(), tmpBounds);
            //画文字
            canvas.drawText(time, getMeasuredWidth() - tmpBounds.width() - getContext().getResources().getDimensionPixelSize(R.dimen.dp15), (getMeasuredHeight() / 2) + tmpBounds.height() / 2, textPaint);
        }
        //画音频
        canvas.drawBitmap(srcBitmap[index], getContext().getResources().getDimensionPixelSize(R.dimen.dp8), (getMeasuredHeight() - srcBitmap[index].getHeight()) / 2, null);
        // Advancing the frame and scheduling the next draw here keeps the loop running only while
        // isPlay is true; for example, index 2 becomes 3 % 3 = 0.
        if (isPlay) {
            index = ++index % srcBitmap.length;
            postInvalidateDelayed(250);
        }
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }

    public void startAudio(boolean isPlay) {
        this.isPlay = isPlay;
        // Starting or stopping always shows frame 0, so a stopped bubble rests on the plain voice
        // icon.
        index = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundResource(R.drawable.color_gray);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.setBackgroundResource(R.drawable.audio_image_back);
                break;
        }
        // The background change only adds feedback, and the event still reaches ImageView for
        // click handling.
        return super.onTouchEvent(event);
    }
}
