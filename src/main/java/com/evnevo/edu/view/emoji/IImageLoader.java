/*
 * Loads the image named by a data string into an ImageView.
 */
package com.evnevo.edu.view.emoji;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {

    void displayImage(Context context, String data, ImageView imageView);

}
