/*
 * Plays a frame animation set as this view's image. Both calls look up the current drawable each
 * time, so they act on whichever image was set last and do nothing when it isn't an
 * AnimationDrawable.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 播放帧动画的图片（如网页加载中的动画）：setImageResource 放入 animation-list，
 * playAnimation 开始播放，stopAnimation 停在当前帧。
 */
public class AnimationView extends AppCompatImageView {

    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始播放；已在播放时不重新开始。 */
    public void playAnimation() {
        AnimationDrawable anim = getAnimation(getDrawable());
        if (anim != null && !anim.isRunning()) {
            anim.start();
        }
    }

    public void stopAnimation() {
        AnimationDrawable anim = getAnimation(getDrawable());
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
    }

    /**
     * Returns null for any other drawable, or none, which both callers treat as nothing to play or
     * stop.
     */
    private AnimationDrawable getAnimation(Drawable drawable) {
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

}
