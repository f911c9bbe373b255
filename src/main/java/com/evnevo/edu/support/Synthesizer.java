/*
 * Declares three operations: an image-list load that returns a boolean, drawing onto a Canvas, and
 * producing a Bitmap.
 */
package com.evnevo.edu.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 功能:合成器
 */
public interface Synthesizer {

    boolean asyncLoadImageList();

    void drawDrawable(Canvas canvas);

    Bitmap synthesizeImageList();

}
