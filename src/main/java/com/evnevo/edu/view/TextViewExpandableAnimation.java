/*
 * Wraps a TextView and a clickable toggle label in a vertical layout, folding text longer than
 * five lines and animating its height when the label is tapped. setText and resetState both go
 * through applyState. applyState lifts the line cap, lets the text lay out, then decides in a
 * posted task whether the label shows and whether the cap returns. toggle flips the shared mShrink
 * flag and animates the TextView's layout height between the five-line and full heights. When the
 * animation ends it restores wrap-content height.
 */
package com.evnevo.edu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的长文字：超过 5 行时收起成 5 行，下方显示“全文”，点一下带动画展开并显示“收起”。
 * 收起/展开的状态通过 OnStateChangeListener 报出，列表复用时用 resetState 恢复。
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private static final int MAX_LINES_ON_SHRINK = 5;
    private static final long DURATION = 200;

    private final TextView mTextView;
    private final TextView mTvToggle;
    /**
     * True while folded; read by both applyState and toggle, and reported to the listener on each
     * tap.
     */
    private boolean mShrink = true;
    private OnStateChangeListener mOnStateChangeListener;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTvToggle = new TextView(context);
        mTvToggle.setTextColor(Color.parseColor("#576B95"));
        // Stays hidden until the posted check in applyState finds more than five lines.
        mTvToggle.setVisibility(GONE);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mTvToggle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        applyState();
    }

    /** 按 shrink 恢复收起（true）或展开（false）状态，不带动画。 */
    public void resetState(boolean shrink) {
        mShrink = shrink;
        applyState();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /** 行数要等排版后才知道，所以在 TextView 排版后再决定是否收起和显示开关。 */
    private void applyState() {
        // Drops any fixed height left by an animation and removes the cap, so the line count read
        // after layout is the full count rather than a clipped one.
        mTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTextView.setMaxLines(Integer.MAX_VALUE);
        // Posting defers the check until the queued layout pass has built the new text's lines;
        // before that getLineCount can still describe the old text.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                boolean tooLong = mTextView.getLineCount() > MAX_LINES_ON_SHRINK;
                mTvToggle.setVisibility(tooLong ? VISIBLE : GONE);
                mTvToggle.setText(mShrink ? "全文" : "收起");
                // Text of five lines or fewer is never capped, so the toggle stays hidden and the
                // flag has no visible effect.
                if (tooLong && mShrink) {
                    mTextView.setMaxLines(MAX_LINES_ON_SHRINK);
                }
            }
        });
    }

    private void toggle() {
        mShrink = !mShrink;
        mTvToggle.setText(mShrink ? "全文" : "收起");
        final int lineHeight = mTextView.getLineHeight();
        // Heights are estimated as line height times lines plus vertical padding; with a 40 px
        // line, 12 lines and no padding, shrunk is 200 and full is 480.
        int shrunk = lineHeight * MAX_LINES_ON_SHRINK + mTextView.getPaddingTop() + mTextView.getPaddingBottom();
        int full = lineHeight * mTextView.getLineCount() + mTextView.getPaddingTop() + mTextView.getPaddingBottom();
        // The cap is lifted before animating so lines past the fifth are drawn as the height
        // changes; the animated height does the clipping meanwhile.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        ValueAnimator animator = mShrink ? ValueAnimator.ofInt(full, shrunk) : ValueAnimator.ofInt(shrunk, full);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTextView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mTextView.requestLayout();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Returning to wrap-content and re-applying the five-line cap when folded leaves
                // the view sized by its text, not by the last animated value.
                mTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (mShrink) {
                    mTextView.setMaxLines(MAX_LINES_ON_SHRINK);
                }
                mTextView.requestLayout();
            }
        });
        animator.start();
        // The listener hears the new state as soon as the animation starts, not when it ends.
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStateChange(mShrink);
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(boolean shrink);
    }

}
