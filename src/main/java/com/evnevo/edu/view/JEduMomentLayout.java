/*
 * A plain RelativeLayout with the two standard constructors; it adds no measuring, layout or touch
 * behaviour of its own.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 班级圈页面的根布局，列表和底部评论输入栏都放在里面。
 */
public class JEduMomentLayout extends RelativeLayout {

    public JEduMomentLayout(Context context) {
        super(context);
    }

    public JEduMomentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
