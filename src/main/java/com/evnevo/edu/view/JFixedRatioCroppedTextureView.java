/*
 * Sizes itself from the offered width alone and sets the height to three quarters of it.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 拍摄预览用的 TextureView：高度按宽度以固定比例（宽:高 = 4:3）定下，预览画面在其中裁切显示。
 */
public class JFixedRatioCroppedTextureView extends TextureView {

    private static final int WIDTH_WEIGHT = 4;
    private static final int HEIGHT_WEIGHT = 3;

    public JFixedRatioCroppedTextureView(Context context) {
        super(context);
    }

    public JFixedRatioCroppedTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and integer division truncates: width 1080 gives 810, and
        // width 1001 gives 750.
        int height = width * HEIGHT_WEIGHT / WIDTH_WEIGHT;
        setMeasuredDimension(width, height);
    }

}
