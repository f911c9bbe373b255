/*
 * Runs LoopViewTime updates on the handler's thread for codes posted from the timer tasks' thread:
 * 1000 redraws, 2000 reports that scrolling stopped, 3000 handles a selection.
 */
package com.evnevo.edu.dialog;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopViewTime loopView;

    MessageHandler(LoopViewTime loopview) {
        loopView = loopview;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1000) loopView.invalidate();
        if (message.what == 2000) {
            LoopViewTime.onScrollStopped(loopView);
        } else if (message.what == 3000) {
            loopView.handleSelectMessage();
        }
        super.handleMessage(message);
    }
}
