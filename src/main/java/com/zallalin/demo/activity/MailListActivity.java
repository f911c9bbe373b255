/*
 * Shows an address book as groups of users in a pinned-header expandable list and filters it
 * locally as the user types in a SearchView. twoLeveLlists holds every group as loaded, while
 * newList holds what the click handlers read: either the same group objects or filtered copies.
 * onCreate shows the cached bean first, then obtainMailList fetches a fresh one, caches it and
 * passes it to resetMailList, which refills both lists. Swipe-to-refresh repeats the fetch.
 * initDate has to run before any of this, because it creates twoLeveLlists, listView and the first
 * adapter.
 */
package com.zallalin.demo.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.zallalin.demo.view.PinnedHeaderExpandableListView;
import com.swart.demo.adapter.PinnedHeaderExpandableAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThemeUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class MailListActivity extends JBaseHeaderActivity {

    private Context context = this;
    private PinnedHeaderExpandableAdapter expandableAdapter;
    /**
     * Full, unfiltered groups from the last loaded bean; filtering copies groups and users out of
     * it and never changes it.
     */
    private List<YMailListBean.GroupListBean> twoLeveLlists;
    private PinnedHeaderExpandableListView listView;
    /**
     * True while the search field is open; onBackPressed reads it to collapse the search instead
     * of leaving the activity.
     */
    private boolean expandedInActionView;
    /**
     * Scratch list of the matching users for the group currently being filtered; a new list is
     * made for each group.
     */
    private List<YMailListBean.GroupListBean.UserListBean> newGrouping;
    /**
     * Groups currently shown: the same objects as twoLeveLlists when no query is active, otherwise
     * filtered copies. Group and child clicks index into it, so its order has to match the
     * adapter's.
     */
    private List<YMailListBean.GroupListBean> newList = Lists.newArrayList();
    SearchView mSearchView;
    SuperSwipeRefreshLayout refreshLayout;
    /**
     * Kept so resetMailList can run the active query again after new data arrives; it stays null
     * until onCreate assigns it near its end.
     */
    private SearchView.OnQueryTextListener queryTextListener;
    @Override
    protected int requestLayout() {
        return R.layout.activity_mail_list;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come first, because resetMailList and the listeners below use twoLeveLlists,
        // listView and the adapter that initDate creates.
        initDate();
        // The cached bean, if any, fills the list at once, before the network answers.
        YMailListBean bean = JDBUtils.get(JDBUtils.getAddressList(), YMailListBean.class);
        if (bean != null) {
            resetMailList(bean);
        }
        // The fetch runs even when the cache was present, and its result replaces the cached
        // content when it succeeds.
        obtainMailList();
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainMailList();
            }
        });
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // search_plate is the SearchView's inner text container; a transparent background removes
        // its default background.
        LinearLayout view = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        view.setBackgroundResource(android.R.color.transparent);

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search hides the title so the field can take its place; the close
                // listener and onBackPressed restore both the title and the flag.
                getTxtTitle().setVisibility(View.GONE);
                expandedInActionView = true;
                mSearchView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getTxtTitle().setVisibility(View.VISIBLE);
                expandedInActionView = false;
                mSearchView.setBackgroundColor(getResources().getColor(R.color.transparent));
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                JSystemUtils.hideSoftwareKeyboard(MailListActivity.this);
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Pull-to-refresh is turned off on every change and turned back on only when the
                // text is empty, so a manual refresh cannot start while a filter is shown.
                refreshLayout.setEnabled(false);
                if (TextUtils.isEmpty(newText)) {
                    // Empty text points newList back at the same group objects as twoLeveLlists
                    // and collapses every group.
                    newList.clear();
                    newList.addAll(twoLeveLlists);
                    refreshLayout.setEnabled(true);
                    expandableAdapter.updateList(newList, true);
                    for (int i = 0; i < newList.size(); i++) {
                        listView.collapseGroup(i);
                    }
                } else {
                    // Each group is copied without its users, so every group keeps its position in
                    // newList whether or not it has matches.
                    newList.clear();
                    for (int i = 0; i < twoLeveLlists.size(); i++) {
                        YMailListBean.GroupListBean groupListBean = new YMailListBean.GroupListBean();
                        groupListBean.setGroupId(twoLeveLlists.get(i).getGroupId());
                        groupListBean.setGroupName(twoLeveLlists.get(i).getGroupName());
                        groupListBean.setGroupUserCount(twoLeveLlists.get(i).getGroupUserCount());
                        newList.add(groupListBean);
                        newGrouping = Lists.newArrayList();
                        // A user matches when newText is a substring of the name, of either
                        // GetPinyin form of the name, or of the mobile, and the test is
                        // case-sensitive. Example: newText "138" matches every user whose mobile
                        // contains 138, whatever the name.
                        for (int j = 0; j < twoLeveLlists.get(i).getUserList().size(); j++) {
                            String name = twoLeveLlists.get(i).getUserList().get(j).getEmployeeName();
                            String pinYin = GetPinyin.getPinYinHeadChar(name);
                            String turnPinYin = GetPinyin.getPingYin(name);
                            String tel = twoLeveLlists.get(i).getUserList().get(j).getMobile();
                            if (name.contains(newText) || pinYin.contains(newText) ||
                                    turnPinYin.contains(newText) || tel.contains(newText)) {
                                // A match is copied field by field into a new bean rather than
                                // shared with twoLeveLlists.
                                YMailListBean.GroupListBean.UserListBean userListBean
                                        = new YMailListBean.GroupListBean.UserListBean();
                                userListBean.setUserID(twoLeveLlists.get(i).getUserList().get(j).getUserID());
                                userListBean.setEmployeeName(twoLeveLlists.get(i).getUserList().get(j).getEmployeeName());
                                userListBean.setEmployeeID(twoLeveLlists.get(i).getUserList().get(j).getEmployeeID());
                                userListBean.setGroupId(twoLeveLlists.get(i).getUserList().get(j).getGroupId());
                                userListBean.setUserType(twoLeveLlists.get(i).getUserList().get(j).getUserType());
                                userListBean.setUserPhoto(twoLeveLlists.get(i).getUserList().get(j).getUserPhoto());
                                userListBean.setMobile(twoLeveLlists.get(i).getUserList().get(j).getMobile());
                                userListBean.setGenderName(twoLeveLlists.get(i).getUserList().get(j).getGenderName());
                                userListBean.setUserTypeName(twoLeveLlists.get(i).getUserList().get(j).getUserTypeName());
                                userListBean.setConner(twoLeveLlists.get(i).getUserList().get(j).getConner());
                                userListBean.setPost(twoLeveLlists.get(i).getUserList().get(j).getPost());
                                userListBean.setDepartName(twoLeveLlists.get(i).getUserList().get(j).getDepartName());
                                userListBean.setGuardian(twoLeveLlists.get(i).getUserList().get(j).getGuardian());
                                userListBean.setRelationship(twoLeveLlists.get(i).getUserList().get(j).getRelationship());
                                userListBean.setEmail(twoLeveLlists.get(i).getUserList().get(j).getEmail());
                                userListBean.setAddres(twoLeveLlists.get(i).getUserList().get(j).getAddres());
                                newGrouping.add(userListBean);

                            }
                            if (name.contains(newText) || pinYin.contains(newText) ||
                                    turnPinYin.contains(newText) || tel.contains(newText)) {
                                // The user list is set only once some user has matched, so a group
                                // with no matches keeps a null list. Example: in a group with
                                // users A and B where only B matches, the list becomes [copy of
                                // B]; if neither matches, it stays null, and onGroupClick then
                                // refuses to open that group.
                                newList.get(i).setUserList(newGrouping);
                            }
                        }
                    }
                    // Every group is expanded so the matching users are visible without tapping
                    // the headers.
                    for (int i = 0; i < newList.size(); i++) {
                        listView.expandGroup(i);
                    }
                    expandableAdapter.updateList(newList, false);
                }
                return true;
            }
        });
    }

    /**
     * Replaces both lists with the bean's groups. Observable.from runs on the calling thread.
     * doOnSubscribe clears both lists before the first group arrives, so loading the cached list
     * and then the fetched one does not duplicate groups. An active query is applied again
     * afterwards; otherwise newList and twoLeveLlists share the same group objects.
     */
    private void resetMailList(final YMailListBean bean) {
        Observable.from(bean.getGroupList())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        twoLeveLlists.clear();
                        newList.clear();
                    }
                })
                .subscribe(new Action1<YMailListBean.GroupListBean>() {
                    @Override
                    public void call(YMailListBean.GroupListBean g) {
                        twoLeveLlists.add(g);
                        newList.add(g);
                        // The adapter is rebuilt over twoLeveLlists and set again after each
                        // group, so the list ends on the adapter built after the last group. An
                        // empty group list creates no adapter and leaves the previous one in
                        // place.
                        expandableAdapter = new PinnedHeaderExpandableAdapter
                                (context, twoLeveLlists, listView);
                        listView.setAdapter(expandableAdapter);
                    }
                }, new Action1<Throwable>() {
                    // An RxJava 1 subscribe with no error handler would rethrow errors as
                    // OnErrorNotImplementedException; this handler ignores them instead.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        if (queryTextListener != null && !TextUtils.isEmpty(mSearchView.getQuery())) {
            queryTextListener.onQueryTextChange(mSearchView.getQuery().toString());
        }

    }

    /**
     * Creates twoLeveLlists and listView, wires both click listeners and sets a first adapter over
     * the still-empty list, so the view has an adapter before any data arrives.
     */
    private void initDate() {
        twoLeveLlists = Lists.newArrayList();
        listView = (PinnedHeaderExpandableListView) findViewById(android.R.id.list);

        listView.setOnChildClickListener(childClickListener);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group whose user list is null or empty
                // (for example, one with no search matches) neither expands nor collapses.
                // Returning false lets the default handling toggle it.
                if (newList.get(groupPosition).getUserList() == null
                        || (newList.get(groupPosition).getUserList().isEmpty())) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        expandableAdapter = new PinnedHeaderExpandableAdapter(context, twoLeveLlists, listView);
        listView.setAdapter(expandableAdapter);
    }

    /**
     * Shows the spinner, then fetches the address list; doAfterTerminate hides the spinner whether
     * the request succeeds or fails.
     */
    private void obtainMailList() {
        refreshLayout.setRefreshing(true);
        JRetrofitHelper.fetchAddressList()
                .compose(JRxUtils.<YMailListBean>rxRetrofitHelper(this, "数据加载失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<YMailListBean>() {
                    @Override
                    public void call(YMailListBean bean) {
                        if (bean != null) {
                            // A non-null response is cached before the list is reset, so the next
                            // onCreate starts from it.
                            JDBUtils.save(JDBUtils.getAddressList(), bean);
                            resetMailList(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    // After a failure the spinner is already hidden by doAfterTerminate and the
                    // shown list is left unchanged.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
    @Override
    public void onBackPressed() {
        // While the search is open, back collapses it and restores the title and flag by hand,
        // matching what the close listener does, instead of closing the activity.
        if (expandedInActionView) {
            mSearchView.onActionViewCollapsed();
            getTxtTitle().setVisibility(View.VISIBLE);
            expandedInActionView = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens CommunicationActivity for the tapped user, read from newList at the clicked group and
     * child positions, and passes it under the "mail_list" extra; returning true marks the click
     * as handled.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            Intent intent = new Intent();
            intent.setClass(MailListActivity.this, CommunicationActivity.class);
            intent.putExtra("mail_list", newList.get(groupPosition).getUserList().get(childPosition));
            startActivity(intent);
            return true;
        }
    };
}
