package com.evnevo.edu.recyclerview.library;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of an ExpandableItemAdapter. A group row holds its child rows, which show while the
 * group is expanded; getType must match the view holder type of the row.
 */
public abstract class Item {

    public String name;

    final List<Item> subItems = new ArrayList<>();
    boolean expanded;

    public abstract int getType();
}
