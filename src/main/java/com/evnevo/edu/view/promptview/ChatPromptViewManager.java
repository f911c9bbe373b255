/*
 * Builds the chat long-press menu as a horizontal LinearLayout with a rounded dark background. It
 * holds one clickable TextView per entry in dataArray, with a one-pixel divider before every entry
 * but the first.
 */
package com.evnevo.edu.view.promptview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 聊天消息长按菜单：深色圆角条上横排各项文字（如 复制、粘贴、删除），项与项之间有竖线。
 */
public class ChatPromptViewManager extends PromptViewManager {

    public ChatPromptViewManager(Activity activity, String[] dataArray) {
        super(activity, dataArray);
    }

    @Override
    protected View inflateView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        // A 4dp radius converted to pixels with the screen density.
        bg.setCornerRadius(4 * activity.getResources().getDisplayMetrics().density);
        layout.setBackground(bg);
        return layout;
    }

    @Override
    protected void bindData(View view, String[] dataArray) {
        LinearLayout layout = (LinearLayout) view;
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding in pixels, truncated: at density 1.5, 12dp becomes 18 and 8dp becomes 12.
        int padH = (int) (12 * density);
        int padV = (int) (8 * density);
        for (int i = 0; i < dataArray.length; i++) {
            // Dividers go only between items, so three entries give two dividers.
            if (i > 0) {
                View line = new View(activity);
                line.setBackgroundColor(0x66FFFFFF);
                layout.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView tv = new TextView(activity);
            tv.setText(dataArray[i]);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            // The index in dataArray is reported, not the child index, which the dividers would
            // shift.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
            layout.addView(tv);
        }
    }

}
