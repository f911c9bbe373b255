/*
 * Timer task that animates a fling on a LoopViewTime. Each run moves totalScrollY by a step
 * derived from the velocity, slows the velocity by 20, and posts 1000 to redraw. Once the velocity
 * falls to 20 or below, it cancels the timer and posts 2000.
 */
package com.evnevo.edu.dialog;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopViewTime loopView;
    final float vy;
    final Timer timer;
    float velocity;

    LoopTimerTask(LoopViewTime loopview, float velocityY, Timer timer) {
        loopView = loopview;
        vy = velocityY;
        this.timer = timer;
        // This value marks the velocity as not yet taken from vy; the first run replaces it.
        velocity = 2.147484E09F;
    }

    public final void run() {
        if (velocity == 2.147484E09F) {
            // The starting velocity is clamped to ±2000; for example, vy = -3500 becomes -2000.
            if (Math.abs(vy) > 2000F) {
                if (vy > 0.0F) velocity = 2000F;
                else velocity = -2000F;
            } else {
                velocity = vy;
            }
        }
        if (Math.abs(velocity) >= 0.0D && Math.abs(velocity) <= 20D) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Step = velocity * 10 / 1000, so a velocity of 2000 moves 20 px per run.
        int step = (int) (velocity * 10F / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - step;
        // When not looping, scrolling is clamped to the first and last item. Setting the velocity
        // to ±40 leaves ±20 after this run's decrement, so the next run stops the fling.
        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacing * loopView.textHeight;
            if (loopView.totalScrollY <= (int) ((-loopView.positon) * itemHeight)) {
                velocity = 40F;
                loopView.totalScrollY = (int) ((-loopView.positon) * itemHeight);
            } else if (loopView.totalScrollY >= (int) (((loopView.arrayList.size() - 1) - loopView.positon) * itemHeight)) {
                loopView.totalScrollY = (int) (((loopView.arrayList.size() - 1) - loopView.positon) * itemHeight);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) velocity = velocity + 20F;
        else velocity = velocity - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
