/*
 * A LinearLayoutManager with the default vertical orientation whose child layout pass catches
 * IndexOutOfBoundsException, prints it, and returns normally.
 */
package com.evnevo.edu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局途中被改动时 RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里吞掉该异常，本次布局作废，等下一次布局。
 */
public class JSafeLinearLayoutManager extends LinearLayoutManager {

    public JSafeLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other error from the layout pass still
            // propagates.
            e.printStackTrace();
        }
    }

}
