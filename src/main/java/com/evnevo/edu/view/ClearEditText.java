/*
 * An EditText whose right compound drawable acts as a clear button. It shows only while the field
 * is focused and not empty. onFocusChange records focus in hasFocus, which onTextChanged then
 * reads. A touch released over the icon empties the text.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点图标清空内容。
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, so an icon set in XML takes precedence over the platform
        // default.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) getTextSize();
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to the text
        // height here.
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // Any later setOnFocusChangeListener call replaces this listener, and the icon then stops
        // following focus.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /** 抬起手指的位置落在清除图标上时清空内容。 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getTotalPaddingRight();
            // The hit area is the strip between the text area and the right padding. For example,
            // a width of 300, totalPaddingRight of 60 and paddingRight of 10 give x in (240, 290).
            boolean touchable = event.getX() > right && event.getX() < getWidth() - getPaddingRight();
            if (touchable) {
                // This fires onTextChanged with an empty text, which hides the icon.
                setText("");
            }
        }
        // Passing the event on keeps cursor placement and focus working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while unfocused, such as from code, never shows the icon.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
