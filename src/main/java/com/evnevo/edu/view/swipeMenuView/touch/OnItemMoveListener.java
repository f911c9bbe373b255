/*
 * Callback for moving list items between positions or dismissing one.
 */
package com.evnevo.edu.view.swipeMenuView.touch;

public interface OnItemMoveListener {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
