/*
 * Contract for a list item that can expand or collapse and expose its child items.
 */
package com.evnevo.edu.ui.classroom.chapter.model;

import java.util.List;

public interface JExpandableListItem {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<?> getChildItemList();
}
