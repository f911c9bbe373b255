/*
 * Holds one side's swipe-menu buttons in the order added, tagged with a direction that
 * SwipeMenuLayout reports back on clicks; a menu with no items gives that side no menu view at
 * all.
 */
package com.evnevo.edu.view.swipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行一侧的侧滑菜单：按加入顺序从左到右排的按钮。
 */
public class SwipeMenu {

    /** 左侧菜单（向右滑出）。 */
    public static final int LEFT_DIRECTION = 1;
    /** 右侧菜单（向左滑出）。 */
    public static final int RIGHT_DIRECTION = -1;

    private final int mDirection;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu(int direction) {
        mDirection = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    int getDirection() {
        return mDirection;
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    boolean hasMenuItems() {
        return !mItems.isEmpty();
    }

}
