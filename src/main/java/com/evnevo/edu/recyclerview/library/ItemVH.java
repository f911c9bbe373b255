package com.evnevo.edu.recyclerview.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of an ExpandableItemAdapter row; getType is the row type it shows.
 */
public abstract class ItemVH extends RecyclerView.ViewHolder {

    public ItemVH(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
