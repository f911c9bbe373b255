package com.evnevo.edu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Saving pictures into the ZdyEdu folder at the root of external storage, and watermarking.
 */
public class JPhotoUtils {

    private static final String TAG = "JPhotoUtils";

    private static final String SAVE_DIR = "ZdyEdu";

    private static File saveDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), SAVE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes bitmap as a JPEG named by the current time into the ZdyEdu folder and returns the
     * file; null when it can't be written. Runs on the caller's thread.
     */
    public static File saveImage(Bitmap bitmap) {
        File file = new File(saveDir(), System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            JLogUtils.e(TAG, "saveImage", e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Copies the picture at path (a local file or a URL, fetched through Glide's cache) into the
     * ZdyEdu folder, tells the media scanner, and emits the new file's Uri. Works on the io
     * scheduler and delivers on the main thread.
     */
    public static Observable<Uri> saveImageAndGetPathObservable(final Context context, final String path) {
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                try {
                    File source = new File(path);
                    if (!source.exists()) {
                        source = Glide.with(context.getApplicationContext()).load(path)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    }
                    // Glide's cache files have no picture extension, so the one of path is used
                    // when it names a picture, else ".jpg".
                    String ext = JMediaFile.isImageFileType(path) ? JMediaFile.getFileExtension(path) : "jpg";
                    File target = new File(saveDir(), System.currentTimeMillis() + "." + ext);
                    copy(source, target);
                    Uri uri = Uri.fromFile(target);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    subscriber.onNext(uri);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    throw Exceptions.propagate(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A copy of src with watermark drawn over it, its top-left corner at (paddingLeft,
     * paddingTop).
     */
    public static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        if (src == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    private static void copy(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
