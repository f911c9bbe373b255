package com.evnevo.edu.view.swipeMenuView;

/**
 * Both menus are passed in to be filled; viewType lets one creator serve several item layouts.
 */
public interface SwipeMenuCreator {

    /**
     * Helper method for developer.
     *
     * @param leftMenu left menu.
     * @param rightMenu right menu.
     * @param viewType Refer to the method {@link android.support.v7.widget.RecyclerView.Adapter#getItemViewType(int)}.
     *                 In the implementation method you can according to this viewType to decide which menu is created.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
