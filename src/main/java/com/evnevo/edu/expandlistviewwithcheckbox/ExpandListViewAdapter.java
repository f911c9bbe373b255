/*
 * Adapts a list of FirstModel groups, each holding SecondModel children, to an ExpandableListView.
 * Group rows show the unit name. Child rows show the name, and in TYPE_PERSON also a photo or a
 * coloured portrait. The adapter puts its own child-click handler on the list view it is given, so
 * a tapped child opens a new screen built from that child's fields. The type passed in chooses
 * both the child row look and which screen a tap opens.
 */
package com.evnevo.edu.expandlistviewwithcheckbox;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.DepartmentActivity;
import com.evnevo.edu.ui.TeacherInfoActivity;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;

import java.util.List;

/**
 * The unit tree in an ExpandableListView: first-level rows are groups, second-level rows their
 * children. TYPE_SCHOOL lists areas with their schools, and a school opens its departments;
 * TYPE_PERSON lists departments with their people, and a person opens their details. Tapping a
 * group opens or closes it.
 */
public class ExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Mode chosen at construction. Any value other than TYPE_SCHOOL takes the person branch in
     * openChild, and only TYPE_PERSON shows portraits.
     */
    public static final int TYPE_SCHOOL = 0;
    public static final int TYPE_PERSON = 1;

    /**
     * The group count treats a null list as empty.
     */
    private final List<FirstModel> mListData;
    private final Activity mActivity;
    private final int mType;

    /**
     * The child-click listener goes on the list view passed in here, so it should be the same list
     * view this adapter is set on.
     */
    public ExpandListViewAdapter(List<FirstModel> listData, Activity activity, final ExpandableListView listView, int type) {
        mListData = listData;
        mActivity = activity;
        mType = type;
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openChild(getChild(groupPosition, childPosition));
                // Returning true marks the click as consumed.
                return true;
            }
        });
    }

    /**
     * A school child opens DepartmentActivity with type 0, its id as unitId and its name as title.
     * A person child opens TeacherInfoActivity with the employee id, unit id, user type and name.
     */
    private void openChild(SecondModel child) {
        Intent intent;
        if (mType == TYPE_SCHOOL) {
            intent = new Intent(mActivity, DepartmentActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("unitId", child.getId());
            intent.putExtra("title", child.getName());
        } else {
            intent = new Intent(mActivity, TeacherInfoActivity.class);
            intent.putExtra("employeeID", child.getId());
            intent.putExtra("unitID", child.getUnitID());
            intent.putExtra("userType", child.getUserType());
            intent.putExtra("byname", child.getName());
        }
        mActivity.startActivity(intent);
    }

    @Override
    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports no children, so getChild is never asked for
        // one.
        List<SecondModel> children = mListData.get(groupPosition).getListSecondModel();
        return children == null ? 0 : children.size();
    }

    @Override
    public FirstModel getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public SecondModel getChild(int groupPosition, int childPosition) {
        return mListData.get(groupPosition).getListSecondModel().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions and hasStableIds is false, so the list view does not rely on ids
        // across data changes.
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
        // A recycled row is reused and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_department_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(getGroup(groupPosition).getUnitName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_detail_view, parent, false);
        }
        SecondModel child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.name_child)).setText(child.getName());
        ImageView portrait = (ImageView) convertView.findViewById(R.id.img_profile);
        TextView portraitText = (TextView) convertView.findViewById(R.id.img_profile_text);
        // In person mode the portrait is made visible again, because a recycled row may have been
        // hidden.
        if (mType == TYPE_PERSON) {
            // A person without a photo shows a plain colour with the last two characters of
            // the name on it.
            portrait.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(child.getPath())
                    .placeholder(JColorUtils.getPortraitColor(child.getName()))
                    .error(JColorUtils.getPortraitColor(child.getName()))
                    .into(portrait);
            // A null name becomes empty, so the substring below works.
            String name = child.getName() == null ? "" : child.getName();
            // For example, "ABCD" shows "CD", and a name of two characters or fewer is shown
            // whole.
            portraitText.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
            // The initials show only when there is no photo path, on top of the colour that Glide
            // shows as placeholder or error.
            portraitText.setVisibility(child.getPath() == null || child.getPath().isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // Both portrait views are hidden in school mode.
            portrait.setVisibility(View.GONE);
            portraitText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // This must be true or the child-click listener set in the constructor would not receive
        // taps.
        return true;
    }
}
