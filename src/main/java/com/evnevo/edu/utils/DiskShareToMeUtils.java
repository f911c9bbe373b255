/*
 * Lazily created singleton that passes a position and an id to a single registered listener;
 * registering a new listener replaces the previous one.
 */
package com.evnevo.edu.utils;

public class DiskShareToMeUtils {

    private DiskShareToMeChangedListener mListener;

    private static DiskShareToMeUtils diskShareToMeUtils;

    private DiskShareToMeUtils() {

    }

    public static DiskShareToMeUtils getInstance() {
        if (diskShareToMeUtils == null) {
            diskShareToMeUtils = new DiskShareToMeUtils();
        }
        return diskShareToMeUtils;
    }

    public void registerDiskShareToMeListener(DiskShareToMeChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Calls the listener directly, so it must only be called while a listener is registered, and
     * never after unregistering.
     */
    public void setChangedRed(int position, String fid) {
        mListener.changedRed(position, fid);
    }

    public void unregisterDiskShareToMeListener() {
        mListener = null;
    }

    //云盘数据监听
    public interface DiskShareToMeChangedListener {
        void changedRed(int position, String fid);
    }
}
