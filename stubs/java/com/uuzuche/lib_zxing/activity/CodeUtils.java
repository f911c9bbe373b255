/*
 * Stand-in for the lib_zxing scanner library (com.uuzuche.lib_zxing.activity), which no registry
 * serves: helpers of CaptureFragment, decoding with ZXing's core.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    static final String LAYOUT_ID = "layout_id";

    private CodeUtils() {
    }

    /**
     * Told, on the main thread, what a scan found.
     */
    public interface AnalyzeCallback {
        /**
         * @param mBitmap grey picture of the camera frame the code was read from
         * @param result  the text of the code
         */
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        /**
         * The camera could not be used, so nothing can be scanned.
         */
        void onAnalyzeFailed();
    }

    /**
     * Gives the fragment the layout to show around the camera preview; the first SurfaceView in it
     * shows the preview (one is added when it has none).
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * Reads a code from a camera frame in the camera's default NV21 format.
     *
     * @return the code, or null when the frame holds none
     */
    static Result decode(byte[] yuv, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Grey picture of a camera frame at half size, as the luminance source renders it.
     */
    static Bitmap thumbnail(byte[] yuv, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        int[] pixels = source.renderThumbnail();
        int w = source.getThumbnailWidth();
        int h = source.getThumbnailHeight();
        return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888);
    }
}
