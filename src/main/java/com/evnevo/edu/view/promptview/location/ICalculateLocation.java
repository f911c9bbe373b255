package com.evnevo.edu.view.promptview.location;

import android.view.View;

/**
 * The returned array holds four values, in the order named in the doc below.
 */
public interface ICalculateLocation {
    /**
     * @param align      对齐参数
     * @param targetView 目标视图
     * @param promptView 提示视图
     * @return 计算目标在提示视图的align, gravity, offsetX, offsetY
     */
    int[] calculate(int[] align, View targetView, View promptView);
}
