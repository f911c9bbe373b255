/*
 * Builds or edits a group through three steps that depend on each other: loadClasses keeps one
 * course per distinct class ID and shows the first, showClass replaces the member list with the
 * people of the chosen class, and save sends the name, the ticked people of the shown class and
 * that class's ID. checkedIds is shared state: it starts from the edited group's user list, the
 * member rows read and write it, and save filters it by the members currently listed. Each network
 * call goes through JRetrofitHelper and JRxUtils' helper, which is given that call's failure
 * message.
 */
package com.evnevo.edu.ui.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GroupInfomsgBean;
import com.evnevo.edu.module.bean.GroupListBean;
import com.evnevo.edu.module.bean.GroupSaveResult;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/**
 * 添加或修改小组: a teacher's own group of people of one class. The group's name is typed; the
 * class is one of the teacher's course classes (the first at start, the class row switches it);
 * the members are ticked in the class's member list. Saving sends the group to the server and
 * returns it to the caller under "data" with RESULT_OK: a new group with the ID the server gave
 * it, an edited one with its own ID. The members' IDs are kept joined by commas in userDatas.
 */
public class GroupNewActivity extends JBaseHeaderActivity {

    private EditText etName;
    private TextView txtClass;
    private MemberAdapter memberAdapter;

    /** The group being edited, null for a new group. */
    private GroupListBean.DataBean group;
    /** One course of each of the teacher's classes. */
    private List<JAnnualCourseBean.JCourseBean> classes = Lists.newArrayList();
    /**
     * Set as soon as a class is chosen, before its member request returns, so a late reply for
     * another class can be recognised and dropped.
     */
    private JAnnualCourseBean.JCourseBean shownClass;
    /** IDs of the ticked people; kept while the class is switched. */
    private Set<String> checkedIds = Sets.newHashSet();

    /**
     * @param data the group to edit, or null to create one
     */
    public static void launch(Activity activity, GroupListBean.DataBean data, int requestCode) {
        Intent intent = new Intent(activity, GroupNewActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_group_new;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when launched for a new group; it decides the title, the group ID that save sends
        // and the ID put in the result.
        group = getIntent().getParcelableExtra("data");
        setTitle(group == null ? "新建分组" : "编辑分组");
        etName = ButterKnife.findById(this, R.id.et_group_name);
        txtClass = ButterKnife.findById(this, R.id.txt_group_class);
        RecyclerView rclMember = ButterKnife.findById(this, R.id.rcl_group_member);
        rclMember.setLayoutManager(new LinearLayoutManager(this));
        rclMember.setAdapter(memberAdapter = new MemberAdapter());
        if (group != null) {
            etName.setText(group.getGroupName());
            if (!TextUtils.isEmpty(group.getUserDatas())) {
                // The stored user list is split on commas into the ticked set, so "u1,u2" ticks u1
                // and u2. IDs of people not in the class shown later stay in the set but are not
                // sent, because save only sends listed members.
                checkedIds.addAll(Lists.newArrayList(group.getUserDatas().split(",")));
            }
        }
        txtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassChoiceDialog();
            }
        });
        ButterKnife.findById(this, R.id.txt_group_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadClasses();
    }

    private void loadClasses() {
        JRetrofitHelper.fetchAnnualCourses()
                .compose(JRxUtils.<JAnnualCourseBean>rxRetrofitHelper(this, "班级加载失败"))
                .subscribe(new Action1<JAnnualCourseBean>() {
                    @Override
                    public void call(JAnnualCourseBean bean) {
                        // classIds.add returns false for a class ID already seen, so only the
                        // first course of each class is kept: two courses of the same class give
                        // one entry.
                        Set<String> classIds = Sets.newHashSet();
                        for (int i = 0; bean.getData() != null && i < bean.getData().size(); i++) {
                            List<JAnnualCourseBean.JCourseBean> courses = bean.getData().get(i).getCourses();
                            for (int j = 0; courses != null && j < courses.size(); j++) {
                                if (classIds.add(courses.get(j).getClassBaseID())) classes.add(courses.get(j));
                            }
                        }
                        // With no class found, nothing is shown, the member list stays empty and
                        // save stops at its member check.
                        if (classes.size() > 0) showClass(classes.get(0));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void showClassChoiceDialog() {
        // Nothing to choose before loadClasses has found a class.
        if (classes.size() == 0) return;
        String[] names = new String[classes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = className(classes.get(i));
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showClass(classes.get(which));
            }
        }).show();
    }

    /**
     * Grade name followed by class name, with no separator.
     */
    private static String className(JAnnualCourseBean.JCourseBean course) {
        return course.getGradeName() + course.getClassName();
    }

    /**
     * Shows the class and loads its people (all sections of the class's member list).
     */
    private void showClass(final JAnnualCourseBean.JCourseBean course) {
        shownClass = course;
        txtClass.setText(className(course));
        // Clearing first keeps the previous class's people from being shown or saved while the new
        // list loads.
        memberAdapter.setMembers(Lists.<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean>newArrayList());
        JRetrofitHelper.getClassGroupInfo(RoleUtils.getEdunitID(), course.getClassAdjustID(), "")
                .compose(JRxUtils.<GroupInfomsgBean>rxRetrofitHelper(this, "成员加载失败"))
                .subscribe(new Action1<GroupInfomsgBean>() {
                    @Override
                    public void call(GroupInfomsgBean bean) {
                        // Identity comparison works because showClass is given the course objects
                        // held in classes, so a reply for a class no longer shown is ignored.
                        if (shownClass != course) return;
                        List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> members = Lists.newArrayList();
                        // Only the first data entry is read; the people of all its sections are
                        // flattened into one list, in order.
                        if (bean.getData() != null && bean.getData().size() > 0 && bean.getData().get(0).getEmployeeList() != null) {
                            for (GroupInfomsgBean.DataBean.EmployeeListBean section : bean.getData().get(0).getEmployeeList()) {
                                if (section.getUserList() != null) members.addAll(section.getUserList());
                            }
                        }
                        memberAdapter.setMembers(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Needs a name and at least one ticked person of the shown class; only those are sent.
     */
    private void save() {
        // Trimmed, so a name made only of spaces counts as empty.
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            JToastUtils.show("请输入分组名称");
            return;
        }
        final List<String> userIds = Lists.newArrayList();
        // Only listed people who are also ticked are sent, in list order: with members A, B, C and
        // A and C ticked, userIds is A, C.
        for (GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean member : memberAdapter.members) {
            if (checkedIds.contains(member.getUserID())) userIds.add(member.getUserID());
        }
        if (shownClass == null || userIds.size() == 0) {
            JToastUtils.show("请选择分组成员");
            return;
        }
        // A new group sends an empty group ID; the IDs go as one comma-joined string, the same
        // form the group's user list is split from in onCreate.
        JRetrofitHelper.fetchSaveGroup(group == null ? "" : group.getGroupID(), name, Joiner.on(",").join(userIds), shownClass.getClassBaseID())
                .compose(JRxUtils.<GroupSaveResult>rxRetrofitHelper(this, "保存失败"))
                .subscribe(new Action1<GroupSaveResult>() {
                    @Override
                    public void call(GroupSaveResult result) {
                        // The returned group is built from the values that were sent; only a new
                        // group's ID comes from the server's reply.
                        GroupListBean.DataBean saved = new GroupListBean.DataBean();
                        saved.setGroupID(group == null ? result.getData() : group.getGroupID());
                        saved.setGroupName(name);
                        // The count is the number of members sent, as text, such as "2" for A and
                        // C.
                        saved.setUserCount(String.valueOf(userIds.size()));
                        saved.setUserDatas(Joiner.on(",").join(userIds));
                        setResult(RESULT_OK, new Intent().putExtra("data", saved));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Each row is a single CheckBox; whether it is ticked is kept in checkedIds, not in the row.
     */
    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced as a whole by setMembers; save reads it directly to decide who is sent.
         */
        private List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> members = Lists.newArrayList();

        void setMembers(List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> list) {
            members = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_group_member, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean member = members.get(position);
            CheckBox checkBox = (CheckBox) holder.itemView;
            checkBox.setText(member.getEmployeeName());
            // A recycled row takes its state from the set, not from its previous member.
            checkBox.setOnClickListener(null);
            checkBox.setChecked(checkedIds.contains(member.getUserID()));
            // The listener captures this row's member, so a tap adds or removes exactly that
            // person's ID to match the box's new state.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        checkedIds.add(member.getUserID());
                    } else {
                        checkedIds.remove(member.getUserID());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
