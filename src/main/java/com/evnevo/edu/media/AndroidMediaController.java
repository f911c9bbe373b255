package com.evnevo.edu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evnevo.edu.utils.JRxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The player's controls: the given views show and hide together. Once shown they hide again after
 * a few seconds, unless a MediaControllerHideDelay(false) on JRxBus holds them up (while the user
 * drags a seek bar); MediaControllerHideDelay(true) lets them hide again.
 */
public class AndroidMediaController {

    private static final int HIDE_DELAY = 3000;

    private final List<View> mViews;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowing;
    private Subscription mSubscription;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public AndroidMediaController(Context context, List<View> views) {
        mViews = views == null ? new ArrayList<View>() : views;
        mShowing = true;
    }

    /**
     * Event on JRxBus: true lets the controls hide after the delay, false keeps them shown.
     */
    public static class MediaControllerHideDelay {
        private final boolean hideDelay;

        public MediaControllerHideDelay(boolean hideDelay) {
            this.hideDelay = hideDelay;
        }

        public boolean isHideDelay() {
            return hideDelay;
        }
    }

    /**
     * Starts listening for MediaControllerHideDelay events; called when the video view attaches.
     */
    void attach() {
        if (mSubscription != null) {
            return;
        }
        mSubscription = JRxBus.getInstance().toObservable()
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof MediaControllerHideDelay;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (((MediaControllerHideDelay) o).isHideDelay()) {
                            show();
                        } else {
                            mHandler.removeCallbacks(mHideRunnable);
                            showViews(true);
                        }
                    }
                });
    }

    void detach() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Shows the controls and hides them again after the delay.
     */
    public void show() {
        showViews(true);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        showViews(false);
    }

    private void showViews(boolean show) {
        mShowing = show;
        for (View view : mViews) {
            if (view != null) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }
}
