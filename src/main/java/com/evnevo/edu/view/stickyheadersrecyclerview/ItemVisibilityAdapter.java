package com.evnevo.edu.view.stickyheadersrecyclerview;

/**
 * Lets the header logic ask whether an adapter position is on screen now.
 */
public interface ItemVisibilityAdapter {

    /**
     * Check if the item in adapter with position is visible
     *
     * @param position the specified item where we are checking the visibility status
     * @return true if the item is visible
     */
    boolean isPositionVisible(int position);
}
