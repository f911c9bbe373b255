/*
 * Writes a bitmap to a file as JPEG at quality 100 and returns that file, or null when creating or
 * writing the file throws.
 */
package com.evnevo.edu.utils.groupIM;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 将图片以 JPEG 格式存储到本地文件
     */
    public static File storeBitmap(File targetFile, Bitmap mBitmap) {
        // When the target is missing, its parent directories are created first so that
        // createNewFile and the stream can open the file.
        if (!targetFile.exists() || targetFile.isDirectory()) {
            targetFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The file is registered for deletion when the virtual machine exits, including on the
            // success path.
            targetFile.deleteOnExit();
            // createNewFile returns false without error when the file already exists, and the
            // stream then overwrites it.
            targetFile.createNewFile();
            fos = new FileOutputStream(targetFile);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.deleteOnExit();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    targetFile.deleteOnExit();
                }
            }
        }
        // Null is returned when writing failed; a failure while closing is only logged.
        return targetFile;
    }
}
