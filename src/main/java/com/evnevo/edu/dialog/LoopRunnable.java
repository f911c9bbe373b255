/*
 * Runnable that passes the loop view's currently selected index to its listener.
 */
package com.evnevo.edu.dialog;

final class LoopRunnable implements Runnable {
    final LoopViewTime loopView;

    LoopRunnable(LoopViewTime loopview) {
        loopView = loopview;
    }

    public final void run() {
        loopView.loopListener.onItemSelect(LoopViewTime.getSelectItem(loopView));
    }
}
