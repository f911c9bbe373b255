package com.evnevo.edu.ui.classroom.chapter.holder;

import com.evnevo.edu.ui.classroom.chapter.model.JExpandableListItem;

/**
 * Base for parent rows that open and close their children. onUpdateViews keeps the row's model
 * and position (subclasses call super); doExpandOrUnexpand asks the adapter to toggle it, and the
 * adapter answers through onExpansionToggled.
 */
public abstract class JAbstractExpandableAdapterItem extends JAbstractAdapterItem<Object> {

    private JExpandableListItem mExpandableListItem;
    private int mPosition;
    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;

    /**
     * Called when the row's children were shown (true) or hidden (false).
     */
    public abstract void onExpansionToggled(boolean expanded);

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        mParentListItemExpandCollapseListener = listener;
    }

    public JExpandableListItem getExpandableListItem() {
        return mExpandableListItem;
    }

    /**
     * Collapses the row when it is expanded, expands it otherwise.
     */
    public void doExpandOrUnexpand() {
        if (mExpandableListItem == null || mParentListItemExpandCollapseListener == null) {
            return;
        }
        if (mExpandableListItem.isExpanded()) {
            mParentListItemExpandCollapseListener.onParentListItemCollapsed(mPosition);
        } else {
            mParentListItemExpandCollapseListener.onParentListItemExpanded(mPosition);
        }
    }

    /**
     * The model must be a JExpandableListItem.
     */
    @Override
    public void onUpdateViews(Object model, int position) {
        mPosition = position;
        mExpandableListItem = (JExpandableListItem) model;
    }

    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }
}
