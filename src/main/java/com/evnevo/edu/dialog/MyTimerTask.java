/*
 * Timer task that scrolls a LoopViewTime to targetItem at a fixed speed. On the first run it
 * computes the pixel distance from the item gap. Each run then moves 10 px, posting 1000, until
 * less than 1 px remains; then it cancels the timer and posts 2000.
 */
package com.evnevo.edu.dialog;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final LoopViewTime loopView;
    final int targetItem;
    final Timer timer;
    float distance;
    float speed;

    MyTimerTask(LoopViewTime loopview, int targetItem, Timer timer) {
        loopView = loopview;
        this.targetItem = targetItem;
        this.timer = timer;
        // This value marks the distance as not yet computed; the first run replaces it.
        distance = 2.147484E09F;
        speed = 0.0F;
    }

    public final void run() {
        if (distance == 2.147484E09F) {
            // Example: target 5, current 2 and lineSpacing * textHeight = 40 give a distance of
            // 120 and speed -1000, so step = -10.
            distance = (targetItem - LoopViewTime.getSelectItem(loopView)) * loopView.lineSpacing * loopView.textHeight;
            if (targetItem > LoopViewTime.getSelectItem(loopView)) speed = -1000F;
            else speed = 1000F;
        }
        if (Math.abs(distance) < 1D) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int step = (int) ((speed * 10D) / 1000D);
        // The final step is shortened to the remaining distance; for example, 5 px left with step
        // -10 gives step -5, and distance becomes 0.
        if (Math.abs(distance) < Math.abs(step)) step = (int) -distance;
        loopView.totalScrollY = loopView.totalScrollY - step;
        distance = step + distance;
        loopView.handler.sendEmptyMessage(1000);
    }
}
