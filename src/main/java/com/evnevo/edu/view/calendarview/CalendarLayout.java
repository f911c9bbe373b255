/*
 * Vertical LinearLayout container; its constructors only fix the orientation, and whoever inflates
 * or fills it supplies the children.
 */
package com.evnevo.edu.view.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 月历页面的容器：CalendarView 在上，下面放当天的内容列表，竖直排列。
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

}
