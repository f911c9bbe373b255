/*
 * Joins Openable and Closeable into one type for full menu control.
 */
package com.evnevo.edu.view.swipeMenuView;

public interface SwipeSwitch extends Openable, Closeable {

}
