/*
 * Callback told when something closes, receiving that thing as an Object.
 */
package com.evnevo.edu.TimeDailog;

public interface OnDismissListener {
    void onDismiss(Object object);
}
