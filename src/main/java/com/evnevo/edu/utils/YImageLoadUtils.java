/*
 * Thin Glide wrappers that load a URL, a resource ID, a GIF or a file-type icon into an ImageView.
 * Each one caches the source data on disk with DiskCacheStrategy.SOURCE.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zallalin.demo.view.CircleTransform;
import com.evnevo.edu.R;

public class YImageLoadUtils {

  //网络加载
  public static void ImgLoad(Context context, String URL, ImageView imageView, int ErrorResID, boolean Iscircle) {
    // The same resource serves as the placeholder while loading and as the error image, so a
    // failed load looks the same as the loading state.
    DrawableRequestBuilder<String> request = Glide.with(context)
        .load(URL)
        .placeholder(ErrorResID)
        .error(ErrorResID)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE);

    // When Iscircle is true, the bitmap passes through CircleTransform before it is shown;
    // otherwise it is shown as loaded.
    if (Iscircle) {
      request.transform(new BitmapTransformation[]{new CircleTransform(context)}).into(imageView);
    } else {
      request.into(imageView);
    }
  }

  /**
   * The resource doubles as its own placeholder, so it appears at once while Glide decodes it.
   */
  static void ImgIntegerLoad(Context context, int drawable, ImageView imageView) {
    Glide.with(context)
        .load(drawable)
        .placeholder(drawable)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(imageView);
  }

  //gif加载
  static void ImgGifLoad(Context context, String URL, ImageView imageView) {
    Glide.with(context)
        .load(URL)
        .asGif()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(imageView);
  }

  static void loadDiskFileImage(Context context, String URL, int ErrorResID, final ImageView imageView) {
    Glide.with(context)
        .load(URL)
        .placeholder(R.mipmap.ic_disk_file_default)
        .error(ErrorResID)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(imageView);
  }

  /**
   * The image shown is not the file itself but whatever FilePreviewUtils.defaultFileIcon returns
   * for the given path.
   */
  static void loadDiskFileOthers(Context context, String path, ImageView imageView) {

    Glide.with(context)
        .load(FilePreviewUtils.defaultFileIcon(path))
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(imageView);
  }
}
