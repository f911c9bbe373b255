package com.evnevo.edu.ui.classroom.chapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * RecyclerView holder around a JAbstractAdapterItem: the row view is inflated from the item's
 * layout, then the item binds and sets up its views once.
 */
public class JAdapterItem extends RecyclerView.ViewHolder {

    private final JAbstractAdapterItem<Object> mItem;

    public JAdapterItem(Context context, ViewGroup parent, JAbstractAdapterItem<Object> item) {
        super(LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false));
        mItem = item;
        mItem.onBindViews(itemView);
        mItem.onSetViews();
    }

    public JAbstractAdapterItem<Object> getItem() {
        return mItem;
    }
}
