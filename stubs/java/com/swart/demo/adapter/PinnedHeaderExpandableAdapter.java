/*
 * Stand-in for the PinnedHeaderExpandableListView demo adapter (com.swart.demo.adapter), which
 * no registry serves: the address book's two-level adapter, one row per group (name and user
 * count) with its users below (name, then department and mobile), for the pinned-header list.
 */
package com.swart.demo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevo.edu.module.bean.YMailListBean;
import com.zallalin.demo.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<YMailListBean.GroupListBean> groups;
    /**
     * When false (a search result), a group row counts the users it now holds instead of the
     * group's full user count.
     */
    private boolean isAll = true;

    /**
     * listView is the list this adapter is set on; it draws the pinned group row itself from
     * getGroupView.
     */
    public PinnedHeaderExpandableAdapter(Context context, List<YMailListBean.GroupListBean> groups,
                                         PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.groups = groups == null ? new ArrayList<YMailListBean.GroupListBean>() : groups;
    }

    /**
     * Shows another list of groups: the whole address book when isAll, else a search result.
     */
    public void updateList(List<YMailListBean.GroupListBean> groups, boolean isAll) {
        this.groups = groups == null ? new ArrayList<YMailListBean.GroupListBean>() : groups;
        this.isAll = isAll;
        notifyDataSetChanged();
    }

    private List<YMailListBean.GroupListBean.UserListBean> users(int groupPosition) {
        return groups.get(groupPosition).getUserList();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<YMailListBean.GroupListBean.UserListBean> users = users(groupPosition);
        return users == null ? 0 : users.size();
    }

    @Override
    public YMailListBean.GroupListBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public YMailListBean.GroupListBean.UserListBean getChild(int groupPosition, int childPosition) {
        return users(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RowViews row = convertView != null && convertView.getTag() instanceof RowViews
                && ((RowViews) convertView.getTag()).group ? (RowViews) convertView.getTag() : new RowViews(true);
        YMailListBean.GroupListBean group = getGroup(groupPosition);
        row.title.setText(group.getGroupName());
        String count = isAll ? group.getGroupUserCount() : String.valueOf(getChildrenCount(groupPosition));
        row.detail.setText(TextUtils.isEmpty(count) ? "" : count + "人");
        return row.root;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RowViews row = convertView != null && convertView.getTag() instanceof RowViews
                && !((RowViews) convertView.getTag()).group ? (RowViews) convertView.getTag() : new RowViews(false);
        YMailListBean.GroupListBean.UserListBean user = getChild(groupPosition, childPosition);
        row.title.setText(user.getEmployeeName());
        StringBuilder detail = new StringBuilder();
        if (!TextUtils.isEmpty(user.getDepartName())) {
            detail.append(user.getDepartName());
        }
        if (!TextUtils.isEmpty(user.getMobile())) {
            if (detail.length() > 0) {
                detail.append("  ");
            }
            detail.append(user.getMobile());
        }
        row.detail.setText(detail);
        row.detail.setVisibility(detail.length() > 0 ? View.VISIBLE : View.GONE);
        return row.root;
    }

    /**
     * A row built in code: a title and a detail line, side by side for groups, stacked for users.
     */
    private class RowViews {
        final boolean group;
        final LinearLayout root;
        final TextView title;
        final TextView detail;

        RowViews(boolean group) {
            this.group = group;
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            root = new LinearLayout(context);
            root.setOrientation(group ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(group ? padding : padding * 3, padding, padding, padding);
            root.setBackgroundColor(group ? 0xfff2f2f2 : Color.WHITE);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextColor(0xff333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, group ? 15 : 16);
            detail = new TextView(context);
            detail.setTextColor(0xff999999);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, group ? 13 : 12);
            if (group) {
                root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            } else {
                root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            root.addView(detail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setTag(this);
        }
    }
}
