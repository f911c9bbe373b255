package com.evnevo.edu.recyclerview.library;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree of Items: the top-level rows always show, the children of an
 * expanded row show right below it. Subclasses create and bind the holders; the view type of a
 * position is its item's getType.
 */
public abstract class ExpandableItemAdapter extends RecyclerView.Adapter<ItemVH> {

    private final List<Item> topItems = new ArrayList<>();
    private final List<Item> visibleItems = new ArrayList<>();

    /**
     * Shows items as the top-level rows, all collapsed.
     */
    public void setItems(List<? extends Item> items) {
        topItems.clear();
        topItems.addAll(items);
        for (Item item : topItems) {
            item.expanded = false;
        }
        rebuild();
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return visibleItems.get(position);
    }

    /**
     * Expands a collapsed row or collapses an expanded one. The caller notifies the change.
     */
    public void toggle(Item item) {
        item.expanded = !item.expanded;
        rebuild();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    private void rebuild() {
        visibleItems.clear();
        for (Item item : topItems) {
            addVisible(item);
        }
    }

    private void addVisible(Item item) {
        visibleItems.add(item);
        if (item.expanded) {
            for (Item sub : item.subItems) {
                addVisible(sub);
            }
        }
    }
}
