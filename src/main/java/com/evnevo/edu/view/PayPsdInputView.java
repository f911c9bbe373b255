/*
 * Sets up an EditText for at most six digits and replaces its drawing: onDraw paints a six-cell
 * grid and one dot per entered character, without calling the text view's own onDraw. The
 * selection is pinned to the end of the text, so input only appends digits or deletes the last
 * one.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * 支付式密码输入框：一排 6 个方格，最多输入 6 位数字，每输入一位在对应方格中画一个圆点，
 * 不显示明文；光标和原文字都不画。
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int MAX_COUNT = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.BLACK);
        // The length filter also applies to setText, so the text never holds more than six
        // characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        // Turning off long-press stops the selection and paste menu from opening.
        setLongClickable(false);
    }

    /** 已输入的密码。 */
    public String getPasswordString() {
        return getText() == null ? "" : getText().toString();
    }

    /** 清空已输入的密码。 */
    public void setEmpty() {
        setText("");
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标总在末尾，只能在末尾输入和删除。
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            // setSelection re-enters this method with both ends at length, which passes the check
            // and ends the recursion.
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBorderPaint.getStrokeWidth() / 2;
        // The cells split the width left after one stroke width. For example, width 601 with a 1px
        // stroke gives 100px cells, with divider lines at x = 100.5, 200.5 and so on.
        float cell = (getWidth() - mBorderPaint.getStrokeWidth()) / (float) MAX_COUNT;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(mRect, mBorderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            float x = half + cell * i;
            canvas.drawLine(x, half, x, getHeight() - half, mBorderPaint);
        }
        int length = getPasswordString().length();
        // The dot radius is an eighth of the cell's shorter side, for example 12.5px in 100 × 100
        // cells, and each dot is centred in its cell.
        float radius = Math.min(cell, getHeight()) / 8f;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(half + cell * i + cell / 2, getHeight() / 2f, radius, mDotPaint);
        }
    }

}
