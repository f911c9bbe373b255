/*
 * Returns the header View for a position in a RecyclerView, plus an invalidate hook.
 */
package com.evnevo.edu.view.stickyheadersrecyclerview.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {

    View getHeader(RecyclerView parent, int position);

    void invalidate();
}
