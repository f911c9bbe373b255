/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry
 * serves: 
 * what the layout asks of its header and footer views.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    /**
     * The view the layout places above (header) or below (footer) its content.
     */
    View getView();

    /**
     * Refreshing or loading has begun; the view is held open at its full height.
     */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /**
     * Refreshing or loading ended. Returns how many milliseconds the view stays open to show
     * the result before it closes.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
