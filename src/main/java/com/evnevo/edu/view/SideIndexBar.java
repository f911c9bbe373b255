/*
 * Draws a vertical column of index letters centred in the view and turns touches on it into letter
 * selections. onDraw puts each letter on a fixed 55-pixel row and paints a full-width band behind
 * the chosen row. dispatchTouchEvent maps the touch y to a row using the same offset and text
 * metrics. On a new row that is in range, it calls the listener, shows the letter in the optional
 * dialog TextView and redraws. Lifting the finger clears the choice and hides the dialog, and the
 * field choose carries the selection between both paths.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;

public class SideIndexBar extends View {
    /**
     * Static, so the array constructor replaces the letters for every instance, not just the new
     * one.
     */
    public static String[] indexStrings = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    private int choose = -1;//选中
    /**
     * Row pitch in pixels, shared by drawing and hit testing.
     */
    private int indexDefaultHeight = 55;
    private Paint paint = new Paint();
    private Paint backPaint = new Paint();

    private TextView mTextDialog;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private Context context;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SideIndexBar(Context context, String[] indexStrArray) {
        super(context);
        indexStrings = indexStrArray;
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the column: for 26 letters in a 1530-pixel view, (1530 - 26*55)/2 = 50, so
        // letter i has its baseline at 50 + 55*i.
        int sidebar_top_offset = (getHeight() - (indexStrings.length * indexDefaultHeight)) / 2;
        int width = getWidth();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);

        for (int i = 0; i < indexStrings.length; i++) {
            // These properties are set on each pass because paint.reset() at the end of the loop
            // wipes them.
            paint.setColor(Color.parseColor("#777777"));
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            paint.setFakeBoldText(true);
            float xPos = width / 2 - paint.measureText(indexStrings[i]) / 2;
            float yPos = indexDefaultHeight * i + sidebar_top_offset;
            if (i == choose) {
                //画一个矩形背景，然后再画文字
                Rect bounds = new Rect();
                paint.getTextBounds(indexStrings[i], 0, indexStrings[i].length(), bounds);
                int text_hight = bounds.height();//文字高度
                backPaint.setColor(getResources().getColor(R.color.side_bar_back));
                // The band runs from rect_padding above the glyph top to rect_padding below the
                // baseline, so it is about one 55-pixel row tall.
                int rect_padding = (indexDefaultHeight - text_hight) / 2;//算出矩形上下去除文字高度后剩余的空间
                canvas.drawRect(0, indexDefaultHeight * i + sidebar_top_offset - rect_padding - text_hight, width, indexDefaultHeight * i + sidebar_top_offset + rect_padding, backPaint);
            }
            canvas.drawText(indexStrings[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        int sidebar_top_offset = (getHeight() - (indexStrings.length * indexDefaultHeight)) / 2;
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;

        Rect bounds = new Rect();
        // Gives paint the same size and bold setting as onDraw, so the measured height matches the
        // drawn one; the first letter's height is used for every row.
        paint.setTextSize(30);
        paint.setFakeBoldText(true);
        paint.getTextBounds(indexStrings[0], 0, indexStrings[0].length(), bounds);
        int text_hight = bounds.height();//文字高度
        int rect_padding = (indexDefaultHeight - text_hight) / 2;//算出矩形上下去除文字高度后剩余的空间
        // A touch lower in a row than rect_padding below its baseline belongs to the next letter's
        // band: with offset 50, y = 200 and rect_padding 17, 150/55 = 2 and 150 % 55 = 40 >= 17,
        // so row 3, letter D.
        int y_pos = (int) (((y - sidebar_top_offset) / indexDefaultHeight));
        int y_mod = (int) ((y - sidebar_top_offset) % indexDefaultHeight);
        if (y_mod >= rect_padding) {
            y_pos += 1;
        }

        Log.e("Hight", y_pos + "=getHeight()=" + getHeight() + "=y=" + y + "=topsffset=" + sidebar_top_offset);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;
            // Every action except ACTION_UP lands here, cancel included; the listener fires only
            // when the row changes and lies inside the array, so dragging within one letter calls
            // it once.
            default:
                if (oldChoose != y_pos && y_pos >= 0 && y_pos < indexStrings.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(indexStrings[y_pos]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(indexStrings[y_pos]);
                        mTextDialog.setVisibility(VISIBLE);
                    }
                    choose = y_pos;
                    invalidate();
                }
                break;
        }
        // Consumes every event so the view keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
