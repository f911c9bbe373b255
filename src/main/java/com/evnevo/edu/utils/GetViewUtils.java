package com.evnevo.edu.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;

public class GetViewUtils {
    /**
     * 创建一个View，内容为文字
     * @param context   上下文
     * @param text  显示内容
     * @return  返回自建View
     */
    public static View getEmptyView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(view, R.id.empty_view);
        textView.setText(text);
        return view;
    }

    /**
     * 创建一个View，内容为文字
     * @param context   上下文
     * @param id        高度尺寸资源id
     * @param text      显示内容
     * @return 返回自建View
     */
    public static View getEmptyTextView(Context context, String text, int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_textview, null);
        TextView textView = ButterKnife.findById(view, R.id.tv_empty_text);
        textView.setHeight(context.getResources().getDimensionPixelSize(id));
        textView.setText(text);
        return view;
    }

    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

}
