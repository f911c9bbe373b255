/*
 * Process-wide static holder, filled by init and read by the emoji panel for its image loader;
 * both getters return null before init.
 */
package com.evnevo.edu.view.emoji;

import android.content.Context;

/**
 * 图文混排库入口：应用启动时调用 init，保存应用 Context 和表情面板所用的图片加载器。
 */
public class LQREmotionKit {

    private static Context sContext;
    private static IImageLoader sImageLoader;

    public static void init(Context context, IImageLoader imageLoader) {
        // Keeps the application context, so the static field does not hold on to an Activity.
        sContext = context.getApplicationContext();
        sImageLoader = imageLoader;
    }

    public static Context getContext() {
        return sContext;
    }

    public static IImageLoader getImageLoader() {
        return sImageLoader;
    }

}
