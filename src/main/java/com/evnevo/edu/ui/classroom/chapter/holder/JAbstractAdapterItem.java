package com.evnevo.edu.ui.classroom.chapter.holder;

import android.view.View;

/**
 * Base for list rows: a layout ID, one view binding, then onUpdateViews on every bind or reuse.
 */
public abstract class JAbstractAdapterItem<T> {

    /**
     * 返回item的layout ID，用于生成View
     *
     * @return 布局ID
     */
    public abstract int getLayoutResId();

    /**
     * 初始化Views，
     * 会在生成View时候被调用，
     * 把相关的View成员初始化
     *
     * @param view 根view
     */
    public abstract void onBindViews(View view);

    public abstract void onSetViews();

    /**
     * 根据当前的数据(BEAN)，更新Views，
     * 每次重用View时候都会调用，
     * 用来更新View的内容。
     *
     * @param model 数据
     * @param position  position
     */
    public abstract void onUpdateViews(T model, int position);
}
