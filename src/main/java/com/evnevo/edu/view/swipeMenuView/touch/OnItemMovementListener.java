/*
 * Callback that reports, as bit flags, which directions a list item may be dragged or swiped.
 */
package com.evnevo.edu.view.swipeMenuView.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    /**
     * Each direction is its own bit, so they combine with |; INVALID (0) allows no movement.
     */
    int INVALID = 0;

    int UP = 1;

    int DOWN = 1 << 1;

    int LEFT = 1 << 2;

    int RIGHT = 1 << 3;

    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
