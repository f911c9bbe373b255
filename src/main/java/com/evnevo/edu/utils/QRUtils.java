/*
 * Turns a text into a QR code bitmap. createQRImage asks ZXing's QRCodeWriter for a pixel matrix
 * at the requested size and copies it into an ARGB bitmap. When a logo is passed, the result goes
 * through addLogo, which returns a new bitmap with the logo drawn over its centre.
 */
package com.evnevo.edu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images.
 */
public class QRUtils {

    private static final String TAG = "QRUtils";

    /**
     * Encodes content as a black-on-white QR code of widthPix x heightPix pixels. A logo, when
     * given, is drawn in the middle at a fifth of the code's width; the high error correction
     * level keeps the code readable under it. Returns null when the content can't be encoded.
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets Chinese and other non-ASCII content be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps the white border around the code one module wide.
            hints.put(EncodeHintType.MARGIN, 1);
            // The writer scales its modules up to at least widthPix x heightPix, so get(x, y)
            // below reads pixels, not modules.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major layout, which matches the stride of widthPix passed to setPixels.
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (WriterException e) {
            JLogUtils.e(TAG, "createQRImage", e);
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Guards the division by logoWidth and an empty canvas; the code is then returned without
        // a logo.
        if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // For example, a 500 px code and a 200 px wide logo give 500 / 5 / 200 = 0.5, so the logo
        // ends up 100 px wide, keeping its aspect ratio.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre keeps the centred draw below centred. With the numbers above,
        // the logo is drawn at x 150–350, and scaling by 0.5 about 250 maps that to 200–300.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
