/*
 * Builds a WebView whose every constructor first passes its Context through getFixedContext.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 在 API 21-22 上使用新的配置 Context 创建 WebView。
 */
public class SuperWebview extends WebView {

    public SuperWebview(Context context) {
        super(getFixedContext(context));
    }

    public SuperWebview(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public SuperWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * On API 21 and 22 this returns a context created with an empty Configuration; on any other
     * level it returns the given context unchanged.
     */
    public static Context getFixedContext(Context context) {
        //5.0-6.0
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());

        return context;
    }

}
