/*
 * Turns a VideoFid into an encoded image stream for Glide. The fetcher opens the path with
 * MediaMetadataRetriever and takes a frame. It compresses that frame to JPEG in memory and returns
 * it as a stream, which Glide decodes and caches under the VideoFid id.
 */
package com.evnevo.edu.media.decoder.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads a VideoFid as the JPEG of the video's first frame, read with MediaMetadataRetriever from
 * the local file or the url.
 */
public class VideoFidLoader implements StreamModelLoader<VideoFid> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final VideoFid model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    String path = model.getPath();
                    // Paths starting with http use the network form of setDataSource with no extra
                    // request headers; anything else is handed over as a local path.
                    if (path != null && path.startsWith("http")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame == null) {
                        // A missing frame becomes an exception, so Glide reports a failed load
                        // instead of decoding an empty stream.
                        throw new IOException("no frame in " + path);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Quality 90 of 100; the whole JPEG is held in memory before it is returned.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    return new ByteArrayInputStream(out.toByteArray());
                } finally {
                    // Released on success and on failure; the returned stream is in memory and no
                    // longer needs the retriever.
                    retriever.release();
                }
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // Glide builds its cache key from this id, so two VideoFids with the same id share
                // one cached thumbnail even when their paths differ.
                return model.getId();
            }

            @Override
            public void cancel() {
            }
        };
    }

    public static class Factory implements ModelLoaderFactory<VideoFid, InputStream> {

        @Override
        public ModelLoader<VideoFid, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The loader keeps no state, so each build returns a new instance.
            return new VideoFidLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
