/*
 * Chained builder for one swipe-menu button; SwipeMenuLayout reads its values through the
 * package-private getters to build a TextView.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

/**
 * 侧滑菜单中的一个按钮：背景、文字、文字颜色和大小（sp）、宽高（像素，-1 为铺满行高）。
 */
public class SwipeMenuItem {

    private final Context mContext;
    private Drawable mBackground;
    private String mText;
    private int mTextColor;
    /**
     * Zero, the default, leaves the TextView's own text size, since SwipeMenuLayout applies this
     * value only when it is positive.
     */
    private int mTextSize;
    /**
     * Both sizes default to WRAP_CONTENT and go unchanged into the button's LinearLayout params,
     * so layout constants such as MATCH_PARENT also work; the menu's height is fixed to the row's,
     * so a MATCH_PARENT height fills it.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackground = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        mTextSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    Drawable getBackground() {
        return mBackground;
    }

    String getText() {
        return mText;
    }

    int getTextColor() {
        return mTextColor;
    }

    int getTextSize() {
        return mTextSize;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

}
