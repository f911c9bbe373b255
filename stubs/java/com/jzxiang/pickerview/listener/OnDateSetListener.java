/*
 * Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry serves: told the
 * picked time when the dialog is confirmed.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
