/*
 * Shows the user's groups in a swipe-menu list that is loaded from the server when the screen is
 * created, and lets the user create, edit, delete and tick groups. Creating and editing both open
 * GroupNewActivity with one shared request code, and onActivityResult merges the returned group
 * into the adapter's list. Deleting starts from a row's right swipe menu and removes the row only
 * after the server call succeeds. After each change the whole current list is set as this screen's
 * result. The adapter is built only inside the first load's success callback, and onActivityResult
 * and onItemClick both read it.
 */
package com.evnevo.edu.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.GroupListBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.swipeMenuView.Closeable;
import com.evnevo.edu.view.swipeMenuView.OnSwipeMenuItemClickListener;
import com.evnevo.edu.view.swipeMenuView.SwipeMenu;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuAdapter;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuCreator;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuItem;
import com.evnevo.edu.view.swipeMenuView.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/***
 * 分组选择器Activity
 */
public class GroupPickerActivity extends JBaseHeaderActivity implements SwipeMenuCreator, OnSwipeMenuItemClickListener {

    @BindView(R.id.swipeMenuRecyclerView)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    /**
     * Assigned only in getData's success callback, so it stays null until the first load succeeds.
     */
    private GroupAdapter groupAdapter;
    @BindView(R.id.tvGroupCount)
    TextView tvGroupCount;

    @Override
    protected int requestLayout() {
        return R.layout.activity_group_picker;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * REQUEST_GROUP_NEW_OR_EDIT is shared by create and edit; onActivityResult tells them apart by
     * whether the returned group is already in the list.
     */
    void gotoNewGroupView() {
        GroupNewActivity.launch(this, null, JConstants.REQUEST_GROUP_NEW_OR_EDIT);
    }

    void groupPicked() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is both the menu creator and the menu click listener, so onCreateMenu and
        // onItemClick below serve every row.
        swipeMenuRecyclerView.setSwipeMenuCreator(this);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(this);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setBackgroundColor(Color.WHITE)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15))
                .hideLastDivider(true));
        swipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeMenuRecyclerView.setHasFixedSize(true);

        // The count label and list stay hidden behind the progress bar until this request
        // finishes.
        getData();
    }

    /**
     * Fetches the group list, unwraps it to its DataBean list and builds a fresh adapter around
     * it. On error the count label and list stay hidden, because only the success callback shows
     * them.
     */
    private void getData() {
        JRetrofitHelper.fetchGroupList()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .map(new Func1<GroupListBean, List<GroupListBean.DataBean>>() {
                    @Override
                    public List<GroupListBean.DataBean> call(GroupListBean groupListBean) {
                        return groupListBean.getData();
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        tvGroupCount.setVisibility(View.GONE);
                        swipeMenuRecyclerView.setVisibility(View.GONE);
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        pbLoading.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Action1<List<GroupListBean.DataBean>>() {
                    @Override
                    public void call(List<GroupListBean.DataBean> dataBeanList) {
                        // A null list counts as zero groups. For example, null gives the label
                        // count 0 and a three-item list gives 3.
                        int groupCount = (dataBeanList == null) ? 0 : dataBeanList.size();
                        tvGroupCount.setText("现有的分组(" + groupCount + ")");
                        tvGroupCount.setVisibility(View.VISIBLE);

                        // The adapter keeps the list object it receives, and add, update and
                        // remove change that object in place, so updateResultData can hand
                        // getData() straight back to the caller.
                        swipeMenuRecyclerView.setAdapter(groupAdapter = new GroupAdapter(dataBeanList, new OnListItemClickListener() {
                            @Override
                            public void onListItemClicked(View view, int position) {
                                // The group is read from the adapter at tap time, using the
                                // position the holder reports, and is passed to the editor with
                                // the shared request code.
                                GroupNewActivity.launch(GroupPickerActivity.this,
                                        groupAdapter.getData().get(position),
                                        JConstants.REQUEST_GROUP_NEW_OR_EDIT);
                            }
                        }));
                        swipeMenuRecyclerView.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing here and leaves any earlier result as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case JConstants.REQUEST_GROUP_NEW_OR_EDIT:
                // contains compares with DataBean's equals. A new group must equal no existing
                // entry to be added, and an edited group must equal its old entry to be updated in
                // place.
                GroupListBean.DataBean dataBean = data.getParcelableExtra("data");
                List<GroupListBean.DataBean> groupList = groupAdapter.getData();
                // A null list means the load returned no data. add then starts a new list that
                // holds just this group.
                if (groupList == null || groupList.contains(dataBean) == false) {
                    // 创建组
                    groupAdapter.add(dataBean);

                    // Only creation changes the count; an edit leaves the label as it is.
                    tvGroupCount.setText("现有的分组(" + groupAdapter.getItemCount() + ")");
                } else {
                    // 修改组
                    groupAdapter.update(dataBean);
                }

                // The result is refreshed after both create and edit, so the caller receives the
                // current list when this screen finishes.
                updateResultData();
                break;
        }
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        int width = getResources().getDimensionPixelSize(R.dimen.dp60);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackgroundDrawable(R.drawable.selector_purple)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setTextSize(getResources().getInteger(R.integer.swipe_menu_item_text_size))
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
        // The menu closes at once, before the server replies, so a failed delete leaves the row in
        // place with its menu closed.
        closeable.smoothCloseMenu();
        // The group object is kept rather than its position, because the list may change before
        // the delete reply arrives.
        final GroupListBean.DataBean group = groupAdapter.getData().get(adapterPosition);
        String groupId = group.getGroupID();
        JRetrofitHelper.fetchDeleteGroup(groupId)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "删除失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        // Searching again at reply time finds the group's current position. If the
                        // group is no longer there (index -1), nothing is removed, but the result
                        // and the count are still refreshed.
                        int index = groupAdapter.getData().indexOf(group);
                        if (index >= 0) {
                            groupAdapter.remove(index);
                        }
                        // 更新结果数据
                        updateResultData();
                        tvGroupCount.setText("现有的分组(" + groupAdapter.getItemCount() + ")");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void updateResultData() {
        Intent intent = new Intent();
        // The adapter's list is sent under the key "data" as a Parcelable array list, the same key
        // this activity reads single groups from.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) groupAdapter.getData());
        setResult(RESULT_OK, intent);
    }

    /**
     * Starts the picker for a result. The caller gets RESULT_OK with the current group list under
     * "data" only after a create, edit or delete has happened here.
     */
    public static void launch(Activity activity, int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, GroupPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds groups to rows and keeps the ticked groups in checkedDataList, apart from the row
     * views. Because row views are recycled, onBindViewHolder restores each checkbox from that
     * list.
     */
    private class GroupAdapter extends SwipeMenuAdapter<GroupHolder> implements View.OnClickListener {

        private List<GroupListBean.DataBean> dataList;
        private OnListItemClickListener onListItemClickListener;
        private List<GroupListBean.DataBean> checkedDataList = Lists.newArrayList();

        GroupAdapter(List<GroupListBean.DataBean> data, OnListItemClickListener listener) {
            dataList = data;
            onListItemClickListener = listener;
        }

        public List<GroupListBean.DataBean> getData() {
            return dataList;
        }

        /**
         * Copies name, user count and user list into the existing entry that equals data, so that
         * entry keeps its identity, including inside checkedDataList. Nothing happens when the
         * list is empty or holds no equal entry.
         */
        public void update(GroupListBean.DataBean data) {
            if (getItemCount() == 0) return;
            int index = dataList.indexOf(data);
            if (index < 0) return;
            GroupListBean.DataBean oldData = dataList.get(index);
            oldData.setGroupName(data.getGroupName());
            oldData.setUserCount(data.getUserCount());
            oldData.setUserDatas(data.getUserDatas());

            notifyItemChanged(index);
        }

        public void add(GroupListBean.DataBean data) {
            if (dataList == null) {
                dataList = Lists.newArrayList(data);
            } else {
                dataList.add(data);
            }

            notifyDataSetChanged();
        }

        /**
         * Fetches the object at index and removes it through List.remove(Object), which drops the
         * first equal entry. The group is also unticked, so a deleted group does not stay in
         * checkedDataList.
         */
        public void remove(int index) {
            GroupListBean.DataBean data = dataList.get(index);
            dataList.remove(data);
            notifyDataSetChanged();
            if (checkedDataList.contains(data)) {
                checkedDataList.remove(data);
            }
        }

        @Override
        public View onCreateContentView(ViewGroup viewGroup, int i) {
            return LayoutInflater.from(GroupPickerActivity.this).inflate(R.layout.row_item_group, viewGroup, false);
        }

        @Override
        public GroupHolder onCompatCreateViewHolder(View view, int i) {
            return new GroupHolder(view, onListItemClickListener);
        }

        /**
         * The checkbox tag carries the bound group, so the shared onClick knows which group was
         * toggled without looking up a position. The checked state is set on every bind because
         * the view may be recycled from another row.
         */
        @Override
        public void onBindViewHolder(GroupHolder groupHolder, int i) {
            GroupListBean.DataBean data = dataList.get(i);
            groupHolder.tvName.setText(data.getGroupName());
            groupHolder.tvCount.setText("(" + data.getUserCount() + ")");
            groupHolder.checkBox.setTag(data);
            groupHolder.checkBox.setChecked(checkedDataList.contains(data));
            groupHolder.checkBox.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * Mirrors a checkbox toggle into checkedDataList, and the contains checks keep each group
         * listed at most once. For example, ticking A adds it, unticking removes it, and a checked
         * event while A is already listed changes nothing.
         */
        @Override
        public void onClick(View v) {
            GroupListBean.DataBean data = (GroupListBean.DataBean) v.getTag();
            boolean isChecked = ((CheckBox) v).isChecked();
            if (isChecked && checkedDataList.contains(data) == false) {
                checkedDataList.add(data);
            } else if (isChecked == false && checkedDataList.contains(data)) {
                checkedDataList.remove(data);
            }
        }
    }

    /**
     * Holds one row's views and reports a tap on the row view together with the holder's current
     * adapter position.
     */
    class GroupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        private OnListItemClickListener onListItemClickListener;

        GroupHolder(View itemView, OnListItemClickListener listener) {
            super(itemView);
            // Fills the three @BindView fields from the row view; the click listener is attached
            // afterwards.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            onListItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (onListItemClickListener != null) {
                onListItemClickListener.onListItemClicked(v, getAdapterPosition());
            }
        }
    }

    /**
     * Callback from GroupHolder to the activity for row taps, carrying the adapter position at tap
     * time.
     */
    interface OnListItemClickListener {
        void onListItemClicked(View view, int position);
    }
}
