/*
 * Backs an ExpandableListView of documents grouped by FileType for OfficeFilePickerActivity.
 * groupList holds the group headers, and chileList holds a list of documents for each group at the
 * same index. Selected documents are kept in selectedList, which row clicks, checkbox clicks and
 * setSelectedAll change. Each change refreshes the activity's options menu and reports the new
 * count through notifySelectCountChanged. setData replaces the content and triggers a full redraw.
 */
package com.evnevo.edu.ui.filepicker;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.utils.FilePreviewUtils;

import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.FileType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileExpandedAdapter extends BaseExpandableListAdapter {
    private OfficeFilePickerActivity activity;
    private List<FileType> groupList = Lists.newArrayList();
    private List<List<Document>> chileList = Lists.newArrayList();
    /**
     * Selected documents across all groups; membership uses contains and remove, so it follows
     * Document equality. getSelectedList returns this same list.
     */
    private List<Document> selectedList = Lists.newArrayList();

    public List<Document> getSelectedList() {
        return selectedList;
    }

    public FileExpandedAdapter(OfficeFilePickerActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero until both lists are filled; after that groupPosition must also be a valid
        // index into chileList.
        if (groupList.size() <= 0 || chileList.size() <= 0) {
            return 0;
        }
        return chileList.get(groupPosition).size();
    }

    @Override
    public FileType getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Document getChild(int groupPosition, int childPosition) {
        return chileList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // The holder is kept in the view tag so recycled views skip the findViewById lookups.
            holder = new GroupHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_expandlist_group, null);

            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.title.setText(getGroup(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        final ChildeHolder finalHolder;
        final Document childItem = getChild(groupPosition, childPosition);
        if (convertView == null) {
            finalHolder = new ChildeHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_expandlist_child, parent, false);

            finalHolder.title = (TextView) convertView.findViewById(R.id.title);
            finalHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            finalHolder.data = (TextView) convertView.findViewById(R.id.data);
            finalHolder.size = (TextView) convertView.findViewById(R.id.size);
            finalHolder.line = convertView.findViewById(R.id.line);
            finalHolder.content = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            finalHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ChildeHolder) convertView.getTag();
        }

        // The divider is hidden under the last child of each group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            finalHolder.line.setVisibility(View.GONE);
        } else {
            finalHolder.line.setVisibility(View.VISIBLE);
        }
        // The checked state is reset from selectedList on every bind because a recycled view keeps
        // the previous item's state.
        if (selectedList.contains(childItem)) {
            finalHolder.checkbox.setChecked(true);
        } else {
            finalHolder.checkbox.setChecked(false);
        }

        finalHolder.icon.setImageResource(FilePreviewUtils.defaultFileIcon(childItem.getPath()));
        finalHolder.title.setText(childItem.getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Modification date and size are numeric strings, read as epoch milliseconds and bytes; a
        // non-numeric value makes parseLong throw.
        finalHolder.data.setText(sdf.format(new Date(Long.parseLong(childItem.getModificationDate()))));
        finalHolder.size.setText(Formatter.formatFileSize(activity, Long.parseLong(childItem.getSize())));
        // 点击整项的回调
        finalHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取反逻辑
                boolean checked = !(finalHolder.checkbox.isChecked());
                // A row click does not toggle the checkbox itself, so the state is flipped here
                // before selectedList is updated. Both listeners are reattached on each bind so
                // they capture the current childItem.
                finalHolder.checkbox.setChecked(checked);
                if (checked) {
                    selectedList.add(childItem);
                } else {
                    selectedList.remove(childItem);
                }
                activity.invalidateOptionsMenu();
                notifyCheckedChanged();
            }
        });
        // 点击checkbox的回调
        finalHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选中逻辑
                if (finalHolder.checkbox.isChecked()) {
                    // The checkbox has already toggled itself when this runs, so its new state
                    // decides whether the document is added or removed.
                    selectedList.add(childItem);
                } else {
                    selectedList.remove(childItem);
                }
                activity.invalidateOptionsMenu();
                notifyCheckedChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not list-selectable; selection goes through the content layout and checkbox
        // listeners instead.
        return false;
    }


    private class ChildeHolder {
        TextView title;
        ImageView icon;
        TextView data;
        TextView size;
        View line;
        RelativeLayout content;
        CheckBox checkbox;
    }

    private class GroupHolder {
        TextView title;
    }

    public void setData(List<FileType> group, List<List<Document>> child) {
        // A null or empty argument keeps the previous content for that list, so groups and
        // children must be passed together to stay in step.
        if (group != null && group.size() > 0) {
            groupList.clear();
            groupList.addAll(group);
        }
        if (child != null && child.size() > 0) {
            chileList.clear();
            chileList.addAll(child);
        }
        notifyDataSetChanged();
    }

    public boolean isSeletedAll() {
        int cSize = 0;
        for (List<Document> li : chileList) {
            cSize += li.size();
        }
        // Counts as all selected only if at least one document exists and the counts match, which
        // relies on selectedList holding no duplicates.
        if (cSize != 0 && cSize == selectedList.size()) {
            return true;
        } else {
            return false;
        }
    }

    public void setSelectedAll() {
        // Works as a toggle: if all are selected it clears them, otherwise it adds only the
        // missing documents and expands every group so the checks are visible.
        if (isSeletedAll()) {
            selectedList.clear();
        } else {
            for (List<Document> li : chileList) {
                for (Document document : li) {
                    if (!selectedList.contains(document)) {
                        selectedList.add(document);
                    }
                }
            }
            activity.expandAllGroup();
        }
        notifyDataSetChanged();
        notifyCheckedChanged();
    }

    private void notifyCheckedChanged() {
        // Pushes the current selection count to the activity after every change.
        activity.notifySelectCountChanged(selectedList.size());
    }
}
