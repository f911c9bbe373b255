/*
 * Shows a flat list of rows in a RecyclerView in which an expandable item (JExpandableListItem) is
 * followed by its children while it is expanded. Expanding inserts the children into the row list
 * right after the parent; collapsing removes them again, collapsing nested expanded children
 * first. Parent holders get this adapter as their expand/collapse listener in onBindViewHolder, so
 * a toggle on a parent comes back through onParentListItemExpanded or onParentListItemCollapsed
 * and can be passed on to an ExpandCollapseListener. Expansion state is kept on the items
 * themselves, and items already marked expanded get their children inserted when a list is set or
 * rebuilt. View creation depends on getItemViewType running for a row just before
 * onCreateViewHolder, since the type object is handed over through a field.
 */
package com.evnevo.edu.ui.classroom.chapter.adapter;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractAdapterItem;
import com.evnevo.edu.ui.classroom.chapter.holder.JAbstractExpandableAdapterItem;
import com.evnevo.edu.ui.classroom.chapter.holder.JAdapterItem;
import com.evnevo.edu.ui.classroom.chapter.holder.JAdapterItemUtil;
import com.evnevo.edu.ui.classroom.chapter.model.JExpandableListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class JExpandableAdapter<T> extends RecyclerView.Adapter implements JAbstractExpandableAdapterItem.ParentListItemExpandCollapseListener {
    
    /**
     * Maps the type object from getItemViewType(Object) to the int that RecyclerView works with.
     */
    private JAdapterItemUtil mUtil = new JAdapterItemUtil();
    /**
     * Copy of the rows as passed to the two-argument constructor, from which update() rebuilds;
     * stays null with the other constructor.
     */
    private List<T> mOrigDataList;
    /**
     * Rows currently shown: parents plus the children of expanded parents, in display order.
     */
    private List<Object> mDataList;
    /**
     * RecyclerViews this adapter is attached to; the first one is used to find holders when a
     * parent is toggled.
     */
    private List<RecyclerView> mRecyclerViewList = Lists.newArrayList();
    private ExpandCollapseListener mExpandCollapseListener;
    
    /**
     * Type object of the last row asked for in getItemViewType, read by onCreateViewHolder.
     */
    private Object mItemType;
    
    /**
     * The given list is used and mutated in place, not copied. With null, the data list
     * stays null, and getItemCount returns 0.
     */
    protected JExpandableAdapter(List dataList) {
        if (dataList == null) {
            return;
        }
        mDataList = dataList;
        
        // Items already marked expanded get their children inserted here.
        checkDefaultExpand();
        mRecyclerViewList = Lists.newArrayList();
    }
    protected JExpandableAdapter(List<T> dataList, boolean isHead) {
        if (dataList == null) {
            return;
        }
        // The caller's list is still used directly as the row list.
        mDataList = (List<Object>)dataList;
        // The copy is taken before checkDefaultExpand inserts children, so it holds only the rows
        // as passed in.
        mOrigDataList = Lists.newArrayList(dataList);
        
        checkDefaultExpand();
        mRecyclerViewList = Lists.newArrayList();
        
    }
    /**
     * 注册监听
     */
    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        mExpandCollapseListener = listener;
    }
    
    /**
     * 该主要解决，数据源中含有默认展开的parent item 的执行方法
     */
    private void checkDefaultExpand() {
        // Expanded parents are collected first and inserted afterwards, because adding to
        // mDataList while the for-each loop walks it would throw ConcurrentModificationException.
        // Only items present before insertion are checked, so an expanded item inside an inserted
        // child list does not get its own children here. Equal items share one map entry.
        ArrayMap<Object, List<?>> defaultExpandList = new ArrayMap<>();
        for (Object dataItem : mDataList) {
            if (dataItem instanceof JExpandableListItem) {
                JExpandableListItem item = (JExpandableListItem) dataItem;
                //如果默认状态是展开的,就把该parent item 添加到需要展开的列表中
                if (item.isExpanded()) {
                    List<?> childItemList = item.getChildItemList();
                    if (childItemList != null && !childItemList.isEmpty()) {
                        defaultExpandList.put(dataItem, childItemList);
                    }
                }
            }
        }
        int size = defaultExpandList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            Object parent = defaultExpandList.keyAt(i);
            List<?> childItemList = defaultExpandList.valueAt(i);
            // The index is looked up again for each parent, because earlier insertions shift later
            // rows and ArrayMap iterates by hash, not by row order. For [A (expanded: a1, a2), B
            // (expanded: b1)], inserting after A gives [A, a1, a2, B]; B is then found at 3 and b1
            // goes to 4.
            int position = mDataList.indexOf(parent);
            mDataList.addAll(position + 1, childItemList);
        }
    }
    
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
    
    public List<?> getDataList() {
        return mDataList;
    }
    public List<T> getOrigDataList() {
        return mOrigDataList;
    }
    public void update() {
        if (mOrigDataList == null && mDataList != null) {
            // Without a snapshot the current rows are kept.
            notifyDataSetChanged();
            return;
        }
        // Rebuilds from a fresh copy of the snapshot, or from an empty list when there is none, so
        // the snapshot itself is never changed; children are reinserted only for items still
        // marked expanded.
        this.mDataList = mOrigDataList == null ? Lists.newArrayList() : Lists.newArrayList(mOrigDataList);
        checkDefaultExpand();
        notifyDataSetChanged();
    }
    public void updateData(List<Object> dataList) {
        // Null or empty input is ignored and the current rows stay. The list is taken as is and
        // gets default-expanded children inserted into it; the snapshot used by update() is left
        // unchanged.
        if (dataList == null || dataList.isEmpty()) return;
        mDataList = dataList;
        checkDefaultExpand();
        notifyDataSetChanged();
    }
    
    public void addItem(int position, Object model) {
        // Nothing is added while the row list is null or empty, so this cannot fill an empty
        // adapter; position must not exceed the row count, since only negatives are filtered here.
        if (!isDataListNotEmpty() || position < 0) return;
        mDataList.add(position, model);
        notifyItemInserted(position);
    }
    
    public void addItem(Object obj) {
        if (!isDataListNotEmpty()) return;
        mDataList.add(obj);
        notifyItemInserted(mDataList.size() - 1);
    }
    
    public void addRangeItem(int position, List<Object> list) {
        // Position may equal the row count, which appends the range.
        if (!isDataListNotEmpty() || position > mDataList.size() || position < 0) return;
        mDataList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }
    
    public void modifyItem(int position, Object obj) {
        if (!isDataListNotEmpty() || position >= mDataList.size() || position < 0) return;
        // Only the row is replaced; a parent's child list still holds the old object.
        mDataList.set(position, obj);
        notifyItemChanged(position);
    }
    
    public void removedItem(int position) {
        if (!isDataListNotEmpty() || position >= mDataList.size() || position < 0) return;
        //1、判断是否是子item,如果是，那么就在父item中删除该对象
        //2、如果是父item,那么就不做任何操作
        Object removeItem = mDataList.get(position);
        // Every expandable row above the removed one is checked, not just the nearest, and
        // matching is by identity, so the first instance of that same object is dropped from each
        // child list above that holds it.
        for (int i = position - 1; i >= 0; i--) {
            Object o = mDataList.get(i);
            //获取当前parent item 数据
            if (o instanceof JExpandableListItem) {
                JExpandableListItem expandableListItem = (JExpandableListItem) o;
                List<?> childItemList = expandableListItem.getChildItemList();
                if (childItemList == null) {
                    continue;
                }
                int childItemSize = childItemList.size();
                for (int j = 0; j < childItemSize; j++) {
                    //判断是否为要删除的子item
                    if (removeItem == childItemList.get(j)) {
                        childItemList.remove(j);
                        break;
                    }
                }
            }
        }
        // Removing a parent row leaves its child rows in the list.
        mDataList.remove(position);
        notifyItemRemoved(position);
        // Later rows move up by one, so a range starting just above the removed position is
        // rebound to give onUpdateViews current positions; this is skipped when the removed row
        // was the last.
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position - 1, mDataList.size() - 1);
        }
    }
    
    private boolean isDataListNotEmpty() {
        return mDataList != null && !mDataList.isEmpty();
    }
    
    @Override
    public void onParentListItemCollapsed(int position) {
        // There is no bounds check here, so the holder must report a current position.
        Object obj = mDataList.get(position);
        if (obj instanceof JExpandableListItem) {
            collapseParentListItem((JExpandableListItem)obj, position, true);
        }
    }
    
    @Override
    public void onParentListItemExpanded(int position) {
        try {
            Object obj = mDataList.get(position);
            if (obj instanceof JExpandableListItem) {
                // A holder-triggered expansion inserts only direct children (isDefault false) and
                // reports to the listener.
                expandParentListItem((JExpandableListItem) obj, position, true, false);
            }
        } catch (IndexOutOfBoundsException e) {
            //位置越界时忽略
        }
    }
    
    private void collapseParentListItem(JExpandableListItem parentListItem, int position, boolean isNotify) {
        if (parentListItem.isExpanded()) {
            List<?> childObjectList = parentListItem.getChildItemList();
            if (childObjectList != null && !childObjectList.isEmpty()) {
                //通知holder 已经收起
                notifyItemExpandedOrCollapsed(position, false);
                int childObjectCount = childObjectList.size();
                // Children are expected in the rows directly after the parent, with child i at
                // position + i + 1. Going from the last child back keeps the indices of children
                // not yet removed valid. An expandable child is collapsed first so its own rows go
                // before it does; a failure there is printed, and the child row is still removed.
                for (int i = childObjectCount - 1; i >= 0; i--) {
                    int childPosition = position + i + 1;
                    Object object = mDataList.get(childPosition);
                    if (object instanceof JExpandableListItem) {
                        try {
                            collapseParentListItem((JExpandableListItem) object, childPosition, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mDataList.remove(childPosition);
                }
                int start = position + 1;

                //将展开的内容进行删除操作
                notifyItemRangeRemoved(start, childObjectCount);
                //将可能存在的item 进行刷新避免重复位置的view没有被刷新的问题
                parentListItem.setExpanded(false);
                // Rows after the parent are rebound so that their positions update. With the
                // parent at 2 and three children removed from ten rows, seven remain, and rows 3
                // to 6 (a count of 4) are rebound.
                int changeCount = mDataList.size() - position - 1;
                notifyItemRangeChanged(start, changeCount);
            }
            // An expanded parent whose child list is null or empty stays marked expanded but is
            // still reported.
            if (isNotify && mExpandCollapseListener != null) {
                int layoutCount = getExpandedItemCount(position);
                // The listener gets the parent's index among expandable rows only: with rows [P0,
                // c1, c2, P1], collapsing P1 at 3 subtracts the two plain rows above it and
                // reports 1.
                int truePosition = position - layoutCount;
                mExpandCollapseListener.onListItemCollapsed(truePosition);
            }
        }
    }
    
    private void notifyItemExpandedOrCollapsed(int position, boolean expanded) {
        // Holders are looked up in the first attached RecyclerView only.
        if (mRecyclerViewList == null || mRecyclerViewList.isEmpty()) {
            return;
        }
        JAdapterItem adapterItemView = (JAdapterItem) mRecyclerViewList.get(0).findViewHolderForAdapterPosition(position);
        // A row that is not laid out has no holder; the resulting exception is caught, so only
        // visible holders learn the new state.
        try {
            JAbstractAdapterItem<Object> absAdapterItemView = adapterItemView.getItem();
            if (absAdapterItemView != null && absAdapterItemView instanceof JAbstractExpandableAdapterItem) {
                JAbstractExpandableAdapterItem parentViewHolderCompat = (JAbstractExpandableAdapterItem) absAdapterItemView;
                parentViewHolderCompat.onExpansionToggled(expanded);
            }
        } catch (Exception e) {
            //防止某些因为position位置问题导致抛出异常 导致程序奔溃
        }
    }
    
    public void collapseAllParents() {
        if (mDataList == null || mDataList.isEmpty()) return;
        //获取所有展开的parent item
        List<Object> expandList = getParents(true);
        if (expandList == null || expandList.isEmpty()) return;
        int expandedSize = expandList.size();
        if (expandedSize > 0) {
            for (int i = 0; i < expandedSize; i++) {
                Object listItem = expandList.get(i);
                // Expanded parents are collected first and each is found again by indexOf, since
                // every collapse removes rows and shifts positions; a nested parent already
                // removed by its outer collapse gets -1 and is skipped. The listener is not called
                // here.
                int position = mDataList.indexOf(listItem);
                if (position >= 0) {
                    collapseParentListItem((JExpandableListItem) listItem, position, false);
                }
            }
        }
    }
    
    /**
     * 获取所有的父item
     *
     * @param isExpand 如果为true 那么就获取所有展开的父item 如果为false ，那么获取所有未展开的父item
     */
    private ArrayList<Object> getParents(boolean isExpand) {
        int listSize = mDataList.size();
        ArrayList<Object> objectList = Lists.newArrayList();
        for (int i = 0; i < listSize; i++) {
            Object object = mDataList.get(i);
            // Expandable children that are currently shown as rows are included as well.
            if (object instanceof JExpandableListItem) {
                JExpandableListItem parentListItem = (JExpandableListItem) object;
                if (isExpand) {
                    //如果parent item 处于展开状态，那么就加入到list中
                    if (parentListItem.isExpanded()) {
                        objectList.add(object);
                    }
                } else {
                    //如果处于收起，或者未展开状态那么就加进去
                    if (!parentListItem.isExpanded()) {
                        objectList.add(object);
                    }
                }
            }
        }
        return objectList;
    }
    
    protected void expandParentListItem(JExpandableListItem parentListItem, int position, boolean isNotify, boolean isDefault) {
        if (parentListItem.isExpanded()) {
            return;
        }
        List<?> childObjectList = parentListItem.getChildItemList();
        if (childObjectList != null && !childObjectList.isEmpty()) {
            // The flag is set before children are inserted. A parent with no children is left
            // unexpanded, yet with isNotify the listener is still called.
            parentListItem.setExpanded(true);
            int childObjectCount = childObjectList.size();
            int nestedCount = 0;
            for (int i = 0; i < childObjectCount; i++) {
                Object object = childObjectList.get(i);
                int start = position + i + 1;
                
                // In default mode each child's own children are inserted right after it, so child
                // i moves down by the rows inserted under earlier siblings. With children [X (2
                // children), Y] under position 0, X goes to 1, X's children to 2 and 3, and Y to 1
                // + 1 + 2 = 4.
                if (isDefault && i > 0) {
                    //如果当前是展开第二个parent item 那么我需要在第一个的基础上加上前一个的子item的数量，才能找出正确的位置
                    start += nestedCount;
                }
                
                mDataList.add(start, object);
                notifyItemInserted(start);
                // Only in default mode is an expandable child expanded too, and the rows this adds
                // are counted in nestedCount; a child already marked expanded returns at once and
                // adds nothing.
                if (isDefault && object instanceof JExpandableListItem) {
                    int sizeBefore = mDataList.size();
                    expandParentListItem((JExpandableListItem) object, start, isNotify, isDefault);
                    nestedCount += mDataList.size() - sizeBefore;
                }
            }
            // Rows from the last inserted direct child to the end are rebound; with the parent at
            // 2 and three children, that means rows 5 onward.
            int changeCount = position + childObjectCount;
            if (position != mDataList.size() - 1) {
                //将可能存在的item 进行刷新避免重复位置的view没有被刷新的问题
                notifyItemRangeChanged(changeCount, mDataList.size() - changeCount);
            }
        }
        if (isNotify && mExpandCollapseListener != null) {
            // This is the same index among expandable rows as the one reported on collapse.
            int layoutCount = getExpandedItemCount(position);
            //当前的position 位置减去当前的数量就是真实的位置 始终找头结点的位置
            int truePosition = position - layoutCount;
            mExpandCollapseListener.onListItemExpanded(truePosition);
        }
    }
    public void expandParent(int parentPosition) {
        // Expands direct children only and does not notify the listener.
        if (mDataList == null || mDataList.isEmpty() || (parentPosition >= mDataList.size() || parentPosition < 0)) {
            return;
        }
        Object obj = mDataList.get(parentPosition);
        //只对父item执行展开操作
        if (obj instanceof JExpandableListItem) {
            expandParentListItem((JExpandableListItem) obj, parentPosition, false, false);
        }
    }
    public void expandAllParents() {
        //将所有没有展开的parent item 获取出来
        List<Object> expandList = getParents(false);
        // Unexpanded parents are gathered before any expansion, and each is then found by its
        // current index. Default mode also expands nested children, so a row expanded that way
        // returns early when its own turn comes. mDataList must not be null here.
        if (expandList == null || expandList.isEmpty()) return;
        int expandedSize = expandList.size();
        if (expandedSize > 0) {
            for (int i = 0; i < expandedSize; i++) {
                Object listItem = expandList.get(i);
                int position = mDataList.indexOf(listItem);
                if (position >= 0) {
                    expandParentListItem((JExpandableListItem) listItem, position, false, true);
                }
            }
        }
    }
    
    /**
     * 根据位置计算当前上面有多少个展开的item 数量
     */
    private int getExpandedItemCount(int position) {
        // Counts the rows above position that are not JExpandableListItem, that is, plain child
        // rows; position 0 has none.
        if (position == 0) return 0;
        int count = 0;
        for (int i = 0; i < position; i++) {
            Object object = getListItem(i);
            if (!(object instanceof JExpandableListItem)) {
                count++;
            }
        }
        return count;
    }
    
    protected Object getListItem(int position) {
        // Returns null for positions outside the rows instead of throwing.
        boolean isListItemInBounds = position >= 0 && position < mDataList.size();
        Object obj = null;
        if (isListItemInBounds) {
            obj = mDataList.get(position);
        }
        return obj;
    }
    
    @Override
    @Deprecated
    public int getItemViewType(int position) {
        // The type object is kept in mItemType for onCreateViewHolder. The default overload
        // returns -1 for every row, so a subclass overrides getItemViewType(Object) to get several
        // view types.
        mItemType = getItemViewType(mDataList.get(position));
        return mUtil.getIntType(mItemType);
    }
    
    public Object getItemViewType(Object t){return -1;}
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored; the view item comes from the type object stored by the
        // last getItemViewType call.
        return new JAdapterItem(viewGroup.getContext(), viewGroup, getItemView(mItemType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        JAdapterItem holder = (JAdapterItem) viewHolder;
        // Parent rows must get a JAbstractExpandableAdapterItem from getItemView, or the cast
        // throws; the listener is set on every bind because holders are reused across rows.
        if (mDataList.get(position) instanceof JExpandableListItem) {
            JAbstractExpandableAdapterItem absItem = (JAbstractExpandableAdapterItem) holder.getItem();
            absItem.setParentListItemExpandCollapseListener(this);
        }

        // The row object and its current position are passed, which is why shifted rows are
        // rebound after inserts and removals.
        holder.getItem().onUpdateViews(mDataList.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Tracked for notifyItemExpandedOrCollapsed.
        mRecyclerViewList.add(recyclerView);
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerViewList.remove(recyclerView);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the current row index, so it changes whenever rows shift.
        return position;
    }

    /**
     * Supplies the view item for a type object returned by getItemViewType(Object).
     */
    public abstract JAbstractAdapterItem<Object> getItemView(Object type);

    /**
     * 展开关闭监听
     */
    public interface ExpandCollapseListener {
        /**
         * Positions here count expandable rows only, computed with getExpandedItemCount.
         */
        void onListItemExpanded(int position);
        
        void onListItemCollapsed(int position);
    }
    
}
