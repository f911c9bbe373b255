package com.evnevo.edu.view.swipeMenuView;

/**
 * The int overload takes a position; the left and right variants close one side.
 */
public interface Closeable {

    /**
     * Close Menu.
     */
    void smoothCloseMenu();

    /**
     * close menu
     */
    void smoothCloseMenu(int position);

    /**
     * Close left Menu.
     */
    void smoothCloseLeftMenu();

    /**
     * Close right Menu.
     */
    void smoothCloseRightMenu();

}
