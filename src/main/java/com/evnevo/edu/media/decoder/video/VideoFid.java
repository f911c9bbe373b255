package com.evnevo.edu.media.decoder.video;

/**
 * Glide model for a video's thumbnail: the cache id and the video's local path or url. Loaded by
 * VideoFidLoader, which VideoFidGlideModule registers.
 */
public class VideoFid {

    private String id;
    private String path;

    public VideoFid(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
