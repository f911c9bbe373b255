/*
 * Callback for a tapped item, receiving the item and its position.
 */
package com.evnevo.edu.TimeDailog;

public interface OnItemClickListener {
    void onItemClick(Object object, int postion);
}
