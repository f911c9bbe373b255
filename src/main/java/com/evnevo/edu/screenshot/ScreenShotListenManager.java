/*
 * Two ContentObservers, one for the internal and one for the external image table, call
 * handleMediaContentChange on the main thread. It reads the newest row of that table and passes it
 * through isScreenShot, and handleMediaRowData drops paths already reported before calling the
 * listener. startListen must run before any report, since it sets the start time every image is
 * checked against and registers the observers. stopListen unregisters them and forgets the
 * reported paths, so a later startListen can report the same path again.
 */
package com.evnevo.edu.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evnevo.edu.utils.JLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Notices screenshots while listening: it watches the media store for new images, and one added
 * since startListen, within the last 10 seconds, whose path names a screenshot folder or file and
 * which fits the screen, is reported to the listener with its path, once.
 */
public class ScreenShotListenManager {

    private static final String TAG = "ScreenShotListenManager";

    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
    };

    /**
     * Words that screenshot paths contain on the common phones (lowercase).
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    /**
     * Example: an image taken at 5000 ms is accepted until the clock passes 15000 ms; later
     * changes to the table no longer report it.
     */
    private static final long MAX_AGE_MS = 10 * 1000;

    private final Context mContext;
    /**
     * Observers get this handler, so onChange and the media query run on the main thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Read once at construction; rotation does not matter because isScreenShot tries both
     * orientations.
     */
    private final Point mScreenRealSize;
    /**
     * Paths reported since startListen: one new image can fire onChange several times, and each
     * time the same newest row comes back.
     */
    private final List<String> mReportedPaths = new ArrayList<>();

    private OnScreenShotListener mListener;
    private long mStartListenTime;
    private MediaContentObserver mInternalObserver;
    private MediaContentObserver mExternalObserver;

    private ScreenShotListenManager(Context context) {
        mContext = context;
        mScreenRealSize = getRealScreenSize();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    /**
     * null stops the reports without stopping the watch.
     */
    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        mReportedPaths.clear();
        // Images taken before this moment are never reported, even if the media store adds them
        // later.
        mStartListenTime = System.currentTimeMillis();
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        mStartListenTime = 0;
        mReportedPaths.clear();
    }

    /**
     * Size of the whole display in pixels, system bars included.
     */
    public Point getRealScreenSize() {
        Point size = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }

    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorted newest-added first so moveToFirst lands on the image that most likely caused
            // the change; older rows are never looked at.
            cursor = mContext.getContentResolver().query(contentUri, MEDIA_PROJECTIONS, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
            int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
            handleMediaRowData(path, dateTaken, width, height);
        } catch (RuntimeException e) {
            JLogUtils.e(TAG, "query media store", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String path, long dateTaken, int width, int height) {
        if (!isScreenShot(path, dateTaken, width, height)) {
            JLogUtils.d(TAG, "not a screenshot: " + path);
            return;
        }
        if (mReportedPaths.contains(path)) {
            return;
        }
        // The path is recorded before the listener check, so a shot seen while the listener is
        // null is not reported after a listener is set.
        mReportedPaths.add(path);
        if (mListener != null) {
            mListener.onShot(path);
        }
    }

    private boolean isScreenShot(String path, long dateTaken, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Both ends matter: an old image indexed only now fails the first test, and a fresh one
        // noticed late fails the second.
        if (dateTaken < mStartListenTime || System.currentTimeMillis() - dateTaken > MAX_AGE_MS) {
            return false;
        }
        // A screenshot is never larger than the screen in either orientation.
        if (mScreenRealSize != null && mScreenRealSize.x > 0 && mScreenRealSize.y > 0) {
            // Example: on a 1080 by 2340 screen a 2340 by 1080 landscape shot passes the second
            // test, while 1440 by 2560 fails both. A 0 by 0 size, as when no WindowManager is
            // found, skips this check.
            boolean fits = (width <= mScreenRealSize.x && height <= mScreenRealSize.y)
                    || (height <= mScreenRealSize.x && width <= mScreenRealSize.y);
            if (!fits) {
                return false;
            }
        }
        String lower = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private class MediaContentObserver extends ContentObserver {

        private final Uri mContentUri;

        MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(mContentUri);
        }
    }
}
