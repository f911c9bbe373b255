/*
 * Shows a contact directory screen: a sticky-header list of sub-groups and users fetched for one
 * type/id pair, and, at the top level, a strip of the user's IM groups. newInstance packs the
 * arguments into a Bundle, onCreate copies them into fields, and onActivityCreated runs initUI,
 * which wires the adapter, click handlers and an event-bus subscription and then calls onRefresh
 * for the first load. Tapping a group either opens ContactsActivity or pushes a nested instance of
 * this fragment onto the back stack. Tapping a user copies its row into a UserListBean and opens
 * CommunicationActivity. The fields type, id, groupType, attachToMainView and flag set how data is
 * fetched and how taps navigate; isCanRefreshInfo gates reloads from the bus.
 */
package com.evnevo.edu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.zallalin.demo.activity.CommunicationActivity;
import com.zallalin.demo.activity.NewMailListActivity;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.IMConstants;
import com.evnevo.edu.adapter.NewMailListAdapter;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.fragment.bean.NewMailListHelpBean;
import com.evnevo.edu.holder.GroupHolder;
import com.evnevo.edu.module.bean.GroupInfoBean;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.contacts.ContactsActivity;
import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.ui.moudle_im.CreateGroupChatActivity;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.GetViewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.groupIM.DensityUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.SynthesizedImageView;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 通讯录
 */
public class NewMailListFragment extends JBaseTabFragment implements SuperSwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Pull-to-refresh container; onRefresh turns its spinner on, and both the success and error
     * paths of onRefresh and getGroupList turn it off.
     */
    SuperSwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerview;

    /**
     * Kept as a field so the adapter observer registered in initUI can drop the cached sticky
     * headers whenever the data changes.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;
    private NewMailListAdapter mAdapter;
    /**
     * Request and header state. onCreate overwrites these empty defaults with Bundle.getString
     * results, which are null for any key the arguments lack.
     */
    private String type = "";
    private String id = "";
    private String groupName = "";
    private String groupType = "";
    private String userCount = "";

    LinearLayout lay_cluster;
    TextView tv_cluster_class;
    RecyclerView menuRecycleView;
    View mTitle;
    // 分组
    LinearLayout layout_group;
    TextView mGroupName;
    TextView mCount;
    TextView tv_all_p;
    private ImageView mImg;
    GroupAdapter groupAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Menu ids built from Menu.FIRST (1), giving 1 for search and 2 for the add item;
     * onCreateOptionsMenu adds only the search item.
     */
    private final static int ACTION_MAIL_LIST_SEARCH = Menu.FIRST;
    private final static int ACTION_SEARCH_ADD = Menu.FIRST+1;
    /**
     * False until getUser opens a contact. The only assignment sets it to true, so after the first
     * contact is opened every "userInfo refresh" string on the bus reloads the list.
     */
    boolean isCanRefreshInfo;
    @Override
    public void updateParentActivityHeader() {
        setTitle(getResources().getString(R.string.tpn));
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        clearNavigationIcon();
        setActionBarVisible(true);
        EduMsgUtils.getIntences().setFlag(false);
        setStatusBarBackgroundAlpha(1f);
        setActionBarBackgroundAlpha(1f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        type = getArguments().getString("new_mail_type");
        id = getArguments().getString("new_mail_id");
        groupType = getArguments().getString("new_mail_group_type");
        groupName = getArguments().getString("new_mail_group_name");
        userCount = getArguments().getString("new_mail_user_count");
        attachToMainView = getArguments().getBoolean("attach_to_main_view");
        flag = getArguments().getInt("group_list");
    }

    /**
     * Static activity reference written by every newInstance call and handed on to nested
     * instances; onDestroy clears it only when it still points at this fragment's own activity.
     */
    private static Activity activitys;

    /**
     * Factory for the fragment. The activity goes into the static field, and every other value
     * goes into the Bundle under the keys onCreate reads back.
     */
    public static NewMailListFragment newInstance(Activity activity, int flag, String type, String id, String groupType, String groupName, String userCount, boolean attachToMainView) {
        activitys = activity;

        Bundle args = new Bundle();
        args.putString("new_mail_type", type);
        args.putString("new_mail_id", id);
        args.putString("new_mail_group_type", groupType);
        args.putString("new_mail_group_name", groupName);
        args.putString("new_mail_user_count", userCount);
        args.putBoolean("attach_to_main_view", attachToMainView);
        args.putInt("group_list", flag);

        NewMailListFragment fragment = new NewMailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recursively climbs getParentFragment until a fragment has no parent. For a chain A hosting B
     * hosting C, calling it with C returns A; a fragment with no parent returns itself.
     */
    public static Fragment getRootFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        return (parentFragment != null) ? getRootFragment(parentFragment) : fragment;
    }

    /**
     * When true, group taps open ContactsActivity; when false, they push a nested fragment into
     * fl_container.
     */
    private boolean attachToMainView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the FragmentManager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_new_mail_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initUI();

    }

    /**
     * 初始化UI
     */
    public void initUI() {
        // The adapter must exist before the sticky-header decoration, which takes the adapter in
        // its constructor and reads header data from it.
        mSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //menurcyclerview
        menuRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecycleView.setAdapter(mAdapter = new NewMailListAdapter());
        mAdapter.setAttachToMainView(attachToMainView);
        menuRecycleView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp0_1)));
        menuRecycleView.addItemDecoration(headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter));
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //keep title sticky
                headersDecoration.invalidateHeaders();
            }
        });
        // Shown by the adapter whenever onRefresh delivers an empty list.
        mAdapter.setEmptyView(GetViewUtils.getEmptyView(getActivity(),"暂无联系人"));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read before the switch; group rows and user rows are the same
                // NewMailListHelpBean type, set apart only by the type field.
                NewMailListHelpBean newMailListHelpBean = (NewMailListHelpBean) adapter.getData().get(position);
                // View types match the type values set in onRefresh. Any other type does nothing.
                switch (adapter.getItemViewType(position)) {
                    case NewMailListAdapter.GROUP:
                        // The group's groupType is passed both as the name argument and as
                        // groupType, so the next screen receives it twice.
                        enterUser(newMailListHelpBean.groupType, newMailListHelpBean.id, newMailListHelpBean.groupType, newMailListHelpBean.groupName,newMailListHelpBean.userCount);
                        break;
                    case NewMailListAdapter.CHILD:
                        // Only inside a list opened with groupType "Cls" is this fragment's id
                        // passed on as the group id for the contact screen; otherwise an empty
                        // string is sent.
                        if (groupType.equals("Cls")) {
                            getUser(newMailListHelpBean,id);
                        } else {
                            getUser(newMailListHelpBean,"");
                        }
                        break;
                }
            }
        });


        // The header row shows the group name only when a name was given and the groupType is not
        // "School". With an empty name it stays hidden whatever the type.
        if (!TextUtils.isEmpty(groupName)) {
            mTitle.setVisibility(View.VISIBLE);
            if (TextUtils.equals("School", groupType)) {
                mTitle.setVisibility(View.GONE);
            }
            mGroupName.setText(groupName);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // The two decorations stack: a full-width thin divider, and a second divider indented by
        // dp10 that skips the last row.
        recyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp0_1)));

        recyclerview.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).hideLastDivider(true).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp10)));
        // Only a fragment created with flag 0 loads the IM group strip; nested instances from
        // enterUser are built with flag 1 and skip the request. lay_cluster is hidden on both
        // branches.
        if (flag==0){
            lay_cluster.setVisibility(View.GONE);
            tv_cluster_class.setText("群组");
            getGroupList();
        }else {
            lay_cluster.setVisibility(View.GONE);
        }

        // The bus subscription lives until DESTROY_VIEW, so it ends with the view that created it.
        JRxBus.getInstance().toObservable().compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).ofType(String.class).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (isCanRefreshInfo&&TextUtils.equals("userInfo refresh", s)) {
                    NewMailListFragment.this.onRefresh();
                }
            }
        });
        // Initial load; the spinner shows until the request finishes.
        onRefresh();
    }

    /**
     * The attachToMainView branch decides between a new activity and an in-place drill-down. The
     * boolean passed to ContactsActivity is true only for "School" groups.
     */
    private void enterUser(String name,String id, String groupType, String groupName, String userCount) {
        if (attachToMainView) {
            ContactsActivity.launch(getContext(),1, name,id, groupType, groupName, userCount, TextUtils.equals("School", groupType));
        } else {
            // The nested instance is created with flag 1 and attachToMainView false, so its own
            // group taps keep pushing fragments into the same container.
            NewMailListFragment fragment = NewMailListFragment.newInstance(activitys, 1,name,id,groupType, groupName, userCount, false);
            getActivity().
                    getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.fl_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        }
    }
    private String pa_group_id;
    public void pagegoupid(String pa_group_id){
            this.pa_group_id=pa_group_id;
    }
    /**
     * 通讯录跳转调用此方法
     *
     * @param newMailListHelpBean
     * @param id
     */
    private void getUser(NewMailListHelpBean newMailListHelpBean, final String id) {
        Observable.just(newMailListHelpBean)
                .map(new Func1<NewMailListHelpBean, YMailListBean.GroupListBean.UserListBean>() {
                    @Override
                    public YMailListBean.GroupListBean.UserListBean call(NewMailListHelpBean newMailListHelpBean) {

                        YMailListBean.GroupListBean.UserListBean userListBean = new YMailListBean.GroupListBean.UserListBean();
                        userListBean.setUserID(newMailListHelpBean.userID);
                        userListBean.setUserType(newMailListHelpBean.userType);
                        userListBean.setUserPhoto(newMailListHelpBean.userPhoto);
                        userListBean.setDepartName(newMailListHelpBean.departName);
                        userListBean.setMobile(newMailListHelpBean.mobile);
                        userListBean.setEmail(newMailListHelpBean.email);
                        userListBean.setEmployeeName(newMailListHelpBean.employeeName);
                        userListBean.setGenderName(newMailListHelpBean.genderName);
                        userListBean.setConner(newMailListHelpBean.conner);
                        userListBean.setGuardian(newMailListHelpBean.guardian);
                        userListBean.setRelationship(newMailListHelpBean.relationship);
                        userListBean.setAddres(newMailListHelpBean.addres);
                        userListBean.setIsAppFamilyDetailShow(newMailListHelpBean.isAppFamilyDetailShow);
                        return userListBean;
                    }
                }).subscribe(new Action1<YMailListBean.GroupListBean.UserListBean>() {
            @Override
            public void call(YMailListBean.GroupListBean.UserListBean userListBean) {
                // Set before the activity starts, so edits made on the contact screen and
                // announced on the bus can reload this list once the user returns.
                isCanRefreshInfo = true;
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommunicationActivity.class);
                intent.putExtra("mail_list", userListBean);
                intent.putExtra("groupid", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds the group strip from scratch: old rows are removed, then one row is inflated per
     * group, and each row starts its own queryGroupMember request to fill its avatar.
     */
    private void viewGroup(List<GroupInfoBean.DataBean> dataBeanList){
        layout_group.removeAllViews();
        for (int i=0;i<dataBeanList.size();i++){
            int wh = DensityUtils.dp2px(getContext(), 46);
            // Inflated with a null parent, so the row's root layout params from XML are not
            // applied until addView assigns defaults.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_view, null);

            TextView name_child =  (TextView)view.findViewById(R.id.name_child);
            SynthesizedImageView iv_merge_pic4 = (SynthesizedImageView) view.findViewById(R.id.iv_merge_pic4);

            name_child.setText(dataBeanList.get(i).getName());
                queryGroupMember(dataBeanList.get(i).getId(),iv_merge_pic4);
            // 可改为使用本地群成员缓存，群成员发生该表的时候，就更新缓存
            final GroupInfoBean.DataBean dataBean = dataBeanList.get(i);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                }
            });
            layout_group.addView(view);
        }

    }
    /**
     * Builds a combined avatar for one group from its member photos. The loop stops at index 9, so
     * at most nine paths are used, and it also stops at the first "add" or "sub" entry. A null or
     * empty photo path adds "" so that position still gets a tile. For example, users [u1 with
     * photo p1, u2 with no photo, add, u3] give ["p1", ""].
     */
    private void queryGroupMember(String groupid, final SynthesizedImageView synthesizedImageView) {

        // Avatar size in pixels for 46dp; the same value is used for both width and height of the
        // combined image.
        final int wh = DensityUtils.dp2px(getContext(), 46);


        JRetrofitHelper.queryGroupMember(groupid)
                .compose(JRxUtils.<GroupUserInfoBean>rxRetrofitHelper("查询失败"))
                .subscribe(new Action1<GroupUserInfoBean>() {
                    @Override
                    public void call(GroupUserInfoBean groupUserInfoBean) {
                        List<String> list;
                        list = new ArrayList<>();

                        for (int i = 0; i < groupUserInfoBean.getData().getUsers().size(); i++) {
                            if (i != 9) {
                                if (!groupUserInfoBean.getData().getUsers().get(i).getUserID().equals("add") &&
                                        !groupUserInfoBean.getData().getUsers().get(i).getUserID().equals("sub")) {
                                    if (groupUserInfoBean.getData().getUsers().get(i).getPhotoPath()!=null && !groupUserInfoBean.getData().getUsers().get(i).getPhotoPath().equals("")) {
                                        list.add(groupUserInfoBean.getData().getUsers().get(i).getPhotoPath());
                                    } else {
                                        list.add("");
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }

                        }


                        // 设置图片宽高
                        SynthesizedImageView ss = synthesizedImageView.displayImage(list);
                        ss.synthesizedWidthHeight(wh, wh)
                                // 设置默认图片 生成失败的情况
                                .defaultImage(R.mipmap.group_im)
                                // 设置图片唯一值
                                .bitmap(groupid)
                                // 加载,注意返回类型
                                .load(getContext());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.w("queryGroupMember", "获取会话信息失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });


    }
    /**
     * Loads the current user's IM groups. On success, each group's type is written into the local
     * conversation store before the strip is rebuilt, and the count label is set to the number of
     * groups.
     */
    public void getGroupList() {

        JRetrofitHelper.getIMGroupList(RoleUtils.getUserId())
                .compose(JRxUtils.<GroupInfoBean>rxRetrofitHelper("获取群组列表失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<GroupInfoBean>() {
                    @Override
                    public void call(GroupInfoBean groupInfoBean) {
                        // The refresh spinner is also stopped here, even though onRefresh runs its
                        // own request at the same time, so whichever finishes first hides it.
                        mSwipeRefreshLayout.setRefreshing(false);

                        for (GroupInfoBean.DataBean dataBean : groupInfoBean.getData()) {
                            // Keeps cached conversations in step with the server's group type,
                            // keyed by group id.
                            MIMDBUtils.changeConversationGroupType(dataBean.getId(), dataBean.getGroupType());
                        }
                        viewGroup(groupInfoBean.getData());
                        tv_all_p.setText(String.valueOf(groupInfoBean.getData().size()));
                        JLogUtils.w("RONGIM", "从服务器获取群 ：" + groupInfoBean.getData().toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        JLogUtils.w("RONGIM", "从服务器获取群失败 ：" + JThrowableUtils.toMessage(throwable));
                    }
                });

    }
    /**
     * 0 marks a top-level list that loads the group strip; any other value set through the
     * arguments skips it.
     */
    private int flag=0;
    private List<String> list =new ArrayList<>();
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        JRetrofitHelper.fetchSearchNewMailList(type, id)
                .compose(JRxUtils.<NewMailListBean>rxRetrofitHelper(this, "获取信息失败"))
                .map(new Func1<NewMailListBean, NewMailListBean.DataBean>() {
                    @Override
                    public NewMailListBean.DataBean call(NewMailListBean newMailListBean) {
                        return newMailListBean.getData();
                    }
                })
                .map(new Func1<NewMailListBean.DataBean, List<NewMailListHelpBean>>() {
                    @Override
                    public List<NewMailListHelpBean> call(NewMailListBean.DataBean dataBean) {
                        List<NewMailListHelpBean> list = Lists.newArrayList();
                        if (dataBean.getGroups() != null && dataBean.getGroups().size() > 0) {
                            for (NewMailListBean.DataBean.GroupsBean groupsBean : dataBean.getGroups()) {
                                NewMailListHelpBean newMailListHelpBean = new NewMailListHelpBean();
                                // The type set here is what the click handler in initUI switches
                                // on, so GROUP rows carry only group fields and CHILD rows only
                                // user fields.
                                newMailListHelpBean.type = NewMailListAdapter.GROUP;
                                newMailListHelpBean.id = groupsBean.getId();
                                newMailListHelpBean.groupName = groupsBean.getGroupName();
                                newMailListHelpBean.userCount = groupsBean.getUserCount();
                                newMailListHelpBean.groupType = groupsBean.getGroupType();
                                newMailListHelpBean.typeName = groupsBean.getTypeName();
                                list.add(newMailListHelpBean);
                            }
                        }

                        if (dataBean.getUserList() != null && dataBean.getUserList().size() > 0) {
                            for (NewMailListBean.DataBean.UserListBean userListBean : dataBean.getUserList()) {
                                NewMailListHelpBean newMailListHelpBean = new NewMailListHelpBean();
                                newMailListHelpBean.type = NewMailListAdapter.CHILD;
                                newMailListHelpBean.userID = userListBean.getUserID();
                                newMailListHelpBean.userType = userListBean.getUserType();
                                newMailListHelpBean.isAppFamilyDetailShow = userListBean.getIsAppFamilyDetailShow();
                                newMailListHelpBean.employeeName = userListBean.getEmployeeName();
                                newMailListHelpBean.userPhoto = userListBean.getUserPhoto();
                                newMailListHelpBean.mobile = userListBean.getMobile();
                                newMailListHelpBean.conner = userListBean.getConner();
                                newMailListHelpBean.genderName = userListBean.getGenderName();
                                newMailListHelpBean.departName = userListBean.getDepartName();
                                newMailListHelpBean.guardian = userListBean.getGuardian();
                                newMailListHelpBean.relationship = userListBean.getRelationship();
                                newMailListHelpBean.email = userListBean.getEmail();
                                newMailListHelpBean.addres = userListBean.getAddres();
                                list.add(newMailListHelpBean);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<NewMailListHelpBean>>() {
                    @Override
                    public void call(List<NewMailListHelpBean> newMailListHelpBeen) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // setNewData replaces the whole list rather than appending, so a
                        // pull-to-refresh never duplicates rows.
                        mAdapter.setNewData(newMailListHelpBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the spinner stops; the previously shown rows stay in the
                        // adapter.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        menu.add(Menu.NONE, ACTION_MAIL_LIST_SEARCH, Menu.NONE, "搜索")
                .setIcon(R.mipmap.ic_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_MAIL_LIST_SEARCH:
                startActivity(new Intent(getActivity(), NewMailListActivity.class));

                return true;
            case ACTION_SEARCH_ADD:
                CreateGroupChatActivity.launch(this,true,0,null);
                break;
            default:
                // 不要忘记对其他的菜单项进行响应操作
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Static RecyclerView adapter for IM groups. It creates GroupHolder rows from item_group_view,
     * binds only the group name, and reports as many items as the list it was given.
     */
    public static class GroupAdapter extends RecyclerView.Adapter {

        private Context contextF;
        private List<GroupInfoBean.DataBean> dataBeanList;
        private OnRecyclerItemClickListener listener;
        private List<String> list = new ArrayList<>();
        public GroupAdapter(Context contextFriends, List<GroupInfoBean.DataBean> dataBeanList) {
            this.contextF = contextFriends;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new GroupHolder(LayoutInflater.from(contextF)
                    .inflate(R.layout.item_group_view, parent, false), listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GroupHolder groupHolder = (GroupHolder) holder;
            int wh;
            list.clear();
            wh = DensityUtils.dp2px(contextF, 46);
            // 可改为使用本地群成员缓存，群成员发生该表的时候，就更新缓存
                groupHolder.name_child.setText(dataBeanList.get(position).getName());

        }
        /**
         * Callback handed to each GroupHolder on creation for row clicks by position.
         */
        public interface OnRecyclerItemClickListener {

            void onRecyclerItemClicked(View view, int position);
        }
        @Override
        public int getItemCount() {
            return dataBeanList.size();
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_address_list) {
            GroupInfoBean.DataBean model = (GroupInfoBean.DataBean) adapter.getItem(position);
            // A record is created only when none exists for this group id, so an already cached
            // conversation keeps its stored title, portrait and members.
            if (MIMDBUtils.getConversationByTargetID(model.getId()) == null) {
                ConversationCacheBean conversationCacheBean = new ConversationCacheBean();
                conversationCacheBean.setTargetId(model.getId());
                conversationCacheBean.setConversationTitle(model.getName());
                conversationCacheBean.setPortraitUrl("");
                // The title and admin details come from the clicked group.
                conversationCacheBean.setConversationType(IMConstants.GROUP);
                conversationCacheBean.setAdminUserId(model.getUserID());
                conversationCacheBean.setAdminUserIdName(model.getEmpName());
                conversationCacheBean.setGroupType(model.getGroupType());
                conversationCacheBean.setGroupUsers("");
                MIMDBUtils.addNewConversation(model.getId(), conversationCacheBean);
            }

            // Runs whether or not a record was just created, because by this point one exists in
            // the local store.
            ConversationActivity.launch(this, true, model.getId());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activitys == getActivity()) {
            activitys = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. REQUEST_SELECTED_MAIL turns the spinner on here and
        // does not start a request.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case JConstants.REQUEST_SELECTED_MAIL:
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
            }
        }
    }
}
