/*
 * Queries and commands for opening swipe menus. The is...Open checks report left, right or either
 * menu state. The smoothOpen calls open a menu, optionally for a position.
 */
package com.evnevo.edu.view.swipeMenuView;

/**
 * Openable the menu.
 */

public interface Openable {

  boolean isMenuOpen();

  boolean isMenuOpenNotEqual();

  boolean isLeftMenuOpen();

  boolean isLeftMenuOpenNotEqual();

  boolean isRightMenuOpen();

  boolean isRightMenuOpenNotEqual();

  /**
   * Open left Menu.
   */
  void smoothOpenLeftMenu();

  void smoothOpenRightMenu();

  /**
   * Open Menu.
   */
  void smoothOpenMenu();

  void smoothOpenLeftMenu(int position);

  void smoothOpenRightMenu(int position);
}
