/*
 * Callback that hands a single result string to its listener.
 */
package com.evnevo.edu.TimeDailog;

public interface OnConfirmeListener {
    void result(String msg);
}
