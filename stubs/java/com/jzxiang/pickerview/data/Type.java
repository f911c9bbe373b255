/*
 * Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry serves: which wheels
 * the dialog shows.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * Hour and minute.
     */
    HOURS_MINS
}
