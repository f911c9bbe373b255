/*
 * Shakes a view by chaining two 50 ms rotations that swing it between 1.8 and -1.8 degrees about
 * its center, each one starting the other when it ends until a stop flag is set. One shared
 * singleton holds that flag and the last view started. shakeAnimationStop therefore clears the
 * animation of the most recently started view and, through the shared flag, ends every running
 * chain at its next swing.
 */
package com.evnevo.edu.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class MAnimationUtils {
    private static MAnimationUtils instance;

    private View shakeView;
    private boolean isShakeAnimationStop;

    public static MAnimationUtils getInstance() {
        if (instance == null) {
            instance = new MAnimationUtils();
        }
        return instance;
    }

    public void shakeAnimation(final View view) {
        // Reset first so a new shake runs even after an earlier stop.
        isShakeAnimationStop = false;

        shakeView = view;
        final RotateAnimation mra = new RotateAnimation(1.8f, -1.8f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);
        final RotateAnimation mrb = new RotateAnimation(-1.8f, 1.8f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
                .5f);

        mra.setDuration(50);
        mrb.setDuration(50);
        mra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // reset lets the same animation object be started again later by the other
                // listener.
                mra.reset();
                if (!isShakeAnimationStop) {
                    view.startAnimation(mrb);
                }
            }
        });

        mrb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mrb.reset();
                if (!isShakeAnimationStop) {
                    view.startAnimation(mra);
                }
            }
        });

        view.startAnimation(mra);
    }

    public void shakeAnimationStop() {
        isShakeAnimationStop = true;
        // Precondition: shakeAnimation must have been called first, since shakeView is only
        // assigned there.
        shakeView.clearAnimation();
    }

}
