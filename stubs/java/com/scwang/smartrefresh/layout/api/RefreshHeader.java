/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry
 * serves: 
 * a header view shown while pulling down.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {

    /**
     * The header's visible part changed while pulled or springing back (not while refreshing).
     * percent is offset / headerHeight, so 1 or more means a release starts the refresh.
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);
}
