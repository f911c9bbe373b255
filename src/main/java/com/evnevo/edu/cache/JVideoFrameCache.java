/*
 * Keeps video frame bitmaps in memory keyed by video path, with least-recently-used eviction once
 * the stored bitmap bytes pass 5 * 1024 * 1024 = 5,242,880. Every method locks on the cache, so
 * the check-then-put in addFrame cannot interleave with other calls.
 */
package com.evnevo.edu.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Each entry counts by the byte size of its bitmap, via the sizeOf override.
 */
public class JVideoFrameCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(5 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * 添加缓存
     */
    public void addFrame(String videoPath, Bitmap bitmap) {
        synchronized (cache){
            // A frame already cached for this path is kept, and a later bitmap for the same path
            // is dropped; the get also marks the entry as recently used.
            if (cache.get(videoPath) == null) {
                cache.put(videoPath, bitmap);
            }
        }
    }

    /**
     * 获取缓存
     */
    public Bitmap getFrame(String videoPath) {
        synchronized (cache){
            return cache.get(videoPath);
        }
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        synchronized (cache){
            cache.evictAll();
        }
    }
}
