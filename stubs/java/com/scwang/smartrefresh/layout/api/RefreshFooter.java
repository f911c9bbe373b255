/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry
 * serves: 
 * a footer view shown while pulling up.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /**
     * The footer's visible part changed while pulled or springing back (not while loading).
     * percent is offset / footerHeight, so 1 or more means a release starts loading.
     */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);
}
