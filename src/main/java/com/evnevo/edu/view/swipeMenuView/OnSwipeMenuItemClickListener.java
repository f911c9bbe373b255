package com.evnevo.edu.view.swipeMenuView;

/**
 * closeable lets the handler close the menu after acting on the tap.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * Triggered when user click the menu.
     *
     * @param closeable closeable.
     * @param adapterPosition adapter's position.
     * @param menuPosition menu's position.
     * @param direction the direction of menu, left or right.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);

}
