/*
 * Shows a recipient picker. On create it loads groups and users from one of two back-end sources,
 * chosen by the "index" extra, and turns each entry into a NotifyHelpBean. It shows them in a
 * sticky-header list run by NotifyGroupAdapter, while a horizontal ResultAdapter2 strip holds the
 * current selection. Typing in the search view swaps the list for server search results, and an
 * empty query restores the loaded list. Drilling into a group opens NotifyChooseActivity or
 * another instance of this screen with the selection; a matching result replaces the strip.
 * Confirming either returns the selection as "sendList" or posts a disk-share request built from
 * it, then closes.
 */
package com.evnevo.edu.ui.schoolmessage.notify.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MSendDiskShareBean;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.bean.NoticeAddressBean;
import com.evnevo.edu.module.bean.SearchNewMailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.ReturnResultInterface;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.NotifyGroupAdapter;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.ResultAdapter2;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 收件人选择列表界面
 */

public class NotifyGroupActivity extends JBaseHeaderActivity implements ReturnResultInterface, ResultAdapter2.ResultRefreshListener {

    /**
     * Search box whose query-change listener runs a server search on each edit.
     */
    @BindView(R.id.mail_search_view)
    SearchView mSearchView;

    /**
     * Main list of groups and users; it gets its adapter and layout manager only after the first
     * load succeeds.
     */
    @BindView(R.id.recy_choose_people)
    RecyclerView recyclerView;

    /**
     * Horizontal strip of chosen recipients, backed by resultAdapter.
     */
    @BindView(R.id.horizontallistView1)
    RecyclerView resultListview;

    /**
     * Confirm button; onResultUpdata rewrites its label with the selection count, and the wording
     * depends on whereFrom.
     */
    @BindView(R.id.choose_btn)
    Button chooseBtn;

    /**
     * Holds the selection that is returned, shared or handed to child screens; it is created in
     * onCreate before the load starts so the load callback can seed it.
     */
    private ResultAdapter2 resultAdapter;

    /**
     * Read from the "type" extra (default 0); value 1 changes the title, is forwarded to the list
     * adapter and NotifyChooseActivity, and makes onResultUpdata pin the class base ID of the
     * first selected item.
     */
    private int type;

    @BindView(R.id.titleBar)
    LinearLayout titleBar;
    @BindView(R.id.empty_view_layout)
    RelativeLayout emptyViewLayout;
    @BindView(R.id.empty_view)
    TextView sEmptyView;


    /**
     * Possible values of the "index" extra, stored in whereFrom; any other value loads nothing and
     * leaves the title unset unless type is 1.
     */
    public static final int NOTIFYID_FROM_SCHOOLMSG = 0; //从校信跳转的通讯录
    public static final int NOTIFYID_FROM_DISKSHARE = 1; //从云盘共享跳转的通讯录

    /**
     * 使用常量来区分
     */
    private int whereFrom;

    @Override
    protected int requestLayout() {
        return R.layout.activity_re_choose_people;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Full loaded list, filled once by requestNoticeAddresList and put back into the adapter when
     * the search query becomes empty.
     */
    private List<NotifyHelpBean> datas = Lists.newArrayList();

    private NotifyGroupAdapter cAdapter;

    // 传来分类标示
    private int clsCount, cusCount, depCount, disCount;

    //data 参数来限定请求的数据范围
    String parmaType = "";
    //具体班级id或部门id等
    String paramId = "";

    /**
     * Reused for every search response and cleared before each one is applied, so it only holds
     * the latest applied result.
     */
    private ArrayList<NotifyHelpBean> searchList = Lists.newArrayList(); //保存搜索结果的临时变量

    /**
     * 记录最后一次请求的ID 来限定返回的数据
     */
    private int REQUEST_CODE;

    /**
     * Shown when loading starts and dismissed by doOnTerminate, which runs on success and on
     * error.
     */
    private Dialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing "type" counts as 0, so the title then depends on whereFrom.
        type = getIntent().getIntExtra("type", 0);
        resultDatas = getIntent().getParcelableArrayListExtra("sendList");

        // 默认是从校信中进入
        whereFrom = getIntent().getIntExtra("index", NOTIFYID_FROM_SCHOOLMSG);

        // Type 1 overrides the source-based title.
        if (type == 1) {
            setTitle("选择成员");
        } else {
            if (whereFrom == NOTIFYID_FROM_SCHOOLMSG) {
                setTitle(getResources().getString(R.string.select_recipients));
            } else if (whereFrom == NOTIFYID_FROM_DISKSHARE) {
                setTitle(getResources().getString(R.string.select_disk_share_person));
            }
        }

        // Both are null when absent; for the school-message source they narrow the address
        // request, and gotoNextActivity(NotifyHelpBean) fills them with a group's type and id for
        // a nested instance.
        parmaType = getIntent().getStringExtra("data");
        paramId = getIntent().getStringExtra("attch");

        // The bound title bar is hidden; the header's own title is toggled by the search listeners
        // instead.
        titleBar.setVisibility(View.GONE);

        resultAdapter = new ResultAdapter2(this);
        resultAdapter.setResultUpdataListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultListview.setLayoutManager(layoutManager);
        resultListview.setAdapter(resultAdapter);

        // The load runs before the search view is wired, but cAdapter stays null until the
        // response arrives, which is why onQueryTextChange checks it first.
        requestNoticeAddresList();

        initEmptyView();
        initSearchView();
    }

    /**
     * 初始化空白视图
     */
    private void initEmptyView() {
        sEmptyView.setText("暂无搜索结果");
        sEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
    }

    private void initSearchView() {
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setQueryHint("搜索姓名/号码");

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to the searchable configuration of this activity's component.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //Find the search plate of SearchView
        LinearLayout search_edit_frame = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        // Clears the background of the search plate so only the color set on mSearchView shows.
        search_edit_frame.setBackgroundResource(android.R.color.transparent);   //需要进行透明处理

        //设置其他动作
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search field is expanded the header title is hidden and the search
                // view gets a white background; the close listener undoes both.
                getTxtTitle().setVisibility(View.GONE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getTxtTitle().setVisibility(View.VISIBLE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Returning false lets SearchView run its default close handling.
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                JSystemUtils.hideSoftwareKeyboard(NotifyGroupActivity.this);
                mSearchView.clearFocus();
                // Searching already happens on each text change, so submit only hides the keyboard
                // and drops focus.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Typing before the first load finishes is ignored, because there is no adapter to
                // show results in.
                if (cAdapter == null) {
                    return true;
                }
                // An empty query leaves search mode by restoring the full loaded list and hiding
                // the empty view.
                if (newText.equals("")) {
                    emptyViewLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    cAdapter.setNewDatas(datas);
                } else {

                    // One request is sent per text change, and responses can arrive in any order.
                    // Each callback compares its own newText with the live query and drops stale
                    // results. Example: typing "a" then "ab" sends two requests; if the "a" reply
                    // arrives last, the query is "ab", so it is ignored.
                    JRetrofitHelper.fetchSearchNewMailUser(newText).compose(JRxUtils.rxRetrofitHelper(NotifyGroupActivity.this, ""))
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    searchList.clear();
                                }
                            })
                            .subscribe(new Action1<SearchNewMailBean>() {
                                @Override
                                public void call(SearchNewMailBean data) {
                                    if (!newText.equals(mSearchView.getQuery().toString())) {
                                        return;
                                    }
                                    searchList.clear();
                                    // Each search hit is copied into a NewMailListBean user bean
                                    // so it can go through the same depUsersBean2NotifyHelpBean
                                    // conversion as loaded users.
                                    for (SearchNewMailBean.DataBean.UserListBean ulBean : data.getData().getUserList()) {
                                        NewMailListBean.DataBean.UserListBean mailUserBean = new NewMailListBean.DataBean.UserListBean();
                                        mailUserBean.setUserID(ulBean.getUserID());
                                        mailUserBean.setUserType(ulBean.getUserType());
                                        mailUserBean.setIsAppFamilyDetailShow(ulBean.getIsAppFamilyDetailShow());
                                        mailUserBean.setEmployeeName(ulBean.getEmployeeName());
                                        mailUserBean.setUserPhoto(ulBean.getUserPhoto());
                                        mailUserBean.setMobile(ulBean.getMobile());
                                        mailUserBean.setConner(ulBean.getConner());
                                        mailUserBean.setGenderName(ulBean.getGenderName());
                                        mailUserBean.setDepartName(ulBean.getDepartName());
                                        mailUserBean.setGuardian(ulBean.getGuardian());
                                        mailUserBean.setRelationship(ulBean.getRelationship());
                                        mailUserBean.setEmail(ulBean.getEmail());
                                        mailUserBean.setAddres(ulBean.getAddres());

                                        NotifyHelpBean helpBean = depUsersBean2NotifyHelpBean(mailUserBean);
                                        // Overrides the user flag 1 set by the converter, marking
                                        // the item as a search result.
                                        helpBean.setTypeFlag(3);
                                        searchList.add(helpBean);
                                    }
                                    // Zero hits shows the empty view instead of the list; either
                                    // way the adapter is switched to search mode with the new
                                    // list.
                                    if (searchList.size() <= 0) {
                                        emptyViewLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        emptyViewLayout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    cAdapter.setNewDatasSearchMode(searchList);
                                }

                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failed search clears the list and shows the empty view,
                                    // but only when the failed query is still the one on screen.
                                    if (newText.equals(mSearchView.getQuery().toString())) {
                                        searchList.clear();
                                        emptyViewLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        cAdapter.setNewDatasSearchMode(searchList);
                                    }
                                }
                            });


                }
                return true;
            }
        });
    }


    //加载群组及用户信息：校信的通讯录，或网盘分享的联系人
    private void requestNoticeAddresList() {

        // The dialog is dismissed when either branch below terminates.
        loadingDialog = JDialogUtils.showLoadDialog(this, getResources().getString(R.string.loading));

        // 默认是从校信中进入
        if (whereFrom == NOTIFYID_FROM_SCHOOLMSG) {
            // School-message source: fetches groups and users, narrowed by parmaType and paramId.
            JRetrofitHelper.fetchSearchNewMailList(parmaType, paramId)
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // Runs on completion and on error, so the loading dialog never
                            // outlives the request.
                            loadingDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<NewMailListBean>() {
                        @Override
                        public void call(NewMailListBean data) {
                            // With no data the adapter is still built, over an empty list.
                            if (data.getData() != null) {

                                //群组处理
                                for (NewMailListBean.DataBean.GroupsBean gBean : data.getData().getGroups()) {
                                    // Groups are appended before users, so groups come first in
                                    // the list order the adapter receives.
                                    datas.add(clsOrDepDataBeanToNotifyHelperBean(gBean));
                                }
                                //人队员处理
                                if (data.getData().getUserList() != null && data.getData().getUserList().size() > 0) {
                                    for (NewMailListBean.DataBean.UserListBean uBean : data.getData().getUserList()) {
                                        datas.add(depUsersBean2NotifyHelpBean(uBean));
                                    }
                                }
                            }

                            // In this branch the four group counters are never incremented, so the
                            // adapter gets zeros; only the disk-share branch counts.
                            cAdapter = new NotifyGroupAdapter(NotifyGroupActivity.this, datas, clsCount, depCount, disCount, cusCount, type);
                            recyclerView.addItemDecoration(headersDecoration = new StickyRecyclerHeadersDecoration(cAdapter));
                            cAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onChanged() {
                                    // Sticky headers are cached, so they are recomputed whenever
                                    // the adapter reports a data change, such as when switching
                                    // between search and full lists.
                                    headersDecoration.invalidateHeaders();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotifyGroupActivity.this));
                            recyclerView.setAdapter(cAdapter);

                            // The selection passed in by the caller seeds the strip once the list
                            // exists; this local shadows the resultDatas field.
                            List<NotifyHelpBean> resultDatas = getIntent().getParcelableArrayListExtra("sendList");
                            if (resultDatas != null && resultDatas.size() > 0) {
                                resultAdapter.setDatas(resultDatas);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else if (whereFrom == NOTIFYID_FROM_DISKSHARE) {//网盘分享

            // Disk-share source: fetches shareable contact groups with no filter.
            JRetrofitHelper.searchShareContacts()
                    .compose(JRxUtils.<NoticeAddressBean>rxRetrofitHelper(this, "数据加载失败"))
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<NoticeAddressBean>() {
                        @Override
                        public void call(NoticeAddressBean noticeAddressBean) {
                            if (noticeAddressBean.getData() != null) {
                                List<NoticeAddressBean.DataBean> newData = noticeAddressBean.getData();
                                // Four passes order groups as Cls, Dep, Cus, Dis and count each
                                // type. Groups of any other type are dropped. Example: [Dep A, Cls
                                // B, Dis C, Cls D] gives datas B, D, A, C with clsCount 2,
                                // depCount 1, cusCount 0 and disCount 1.
                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cls", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        clsCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dep", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        depCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cus", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        cusCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dis", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        disCount++;
                                    }
                                }
                            }

                            // The counts are passed in the order cls, dep, dis, cus, which differs
                            // from the order the loops add them.
                            cAdapter = new NotifyGroupAdapter(NotifyGroupActivity.this, datas, clsCount, depCount, disCount, cusCount, type);
                            headersDecoration = new StickyRecyclerHeadersDecoration(cAdapter);
                            recyclerView.addItemDecoration(headersDecoration);
                            // Add adapter auto update stickyheader ability
                            cAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onChanged() {
                                    headersDecoration.invalidateHeaders();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotifyGroupActivity.this));
                            recyclerView.setAdapter(cAdapter);

                            List<NotifyHelpBean> sendList = getIntent().getParcelableArrayListExtra("sendList");
                            if (sendList != null && sendList.size() > 0) {
                                resultAdapter.setDatas(sendList);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the most recently launched request code is used, and it replaces
        // the whole selection with the child's "sendList".
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                //返回的带出的数据源
                ArrayList<NotifyHelpBean> result = data.getParcelableArrayListExtra("sendList");
                resultAdapter.setDatas(result);
            }
        }
    }


    @OnClick(R.id.choose_btn)
    void submit() {
        returnResultAndFinish();
    }

    /**
     * Converts a disk-share group into a group item (flag 0). Its fatherID joins type, id and "@",
     * for example "Cls" + "12" + "@" gives "Cls12@".
     */
    private NotifyHelpBean clsOrDepDataBeanToNotifyHelperBean(NoticeAddressBean.DataBean bean) {
        NotifyHelpBean helpBean = new NotifyHelpBean();
        helpBean.setWhereFrom(whereFrom);
        helpBean.setTypeFlag(0);
        helpBean.setFatherID(bean.getGroupType() + bean.getId() + "@");
        helpBean.setId(bean.getId());
        helpBean.setGroupType(bean.getGroupType());
        helpBean.setGroupName(bean.getGroupName());
        helpBean.setUserCount(bean.getUserCount());
        helpBean.setClassBaseID(bean.getClassBaseID());
        return helpBean;
    }

    /**
     * Same group conversion for the school-message source, which also carries a type name. Its
     * user count arrives as a string: an empty string becomes 0, and a non-numeric value makes
     * parseInt throw.
     */
    private NotifyHelpBean clsOrDepDataBeanToNotifyHelperBean(NewMailListBean.DataBean.GroupsBean clsBean) {

        NotifyHelpBean ret = new NotifyHelpBean();

        ret.setWhereFrom(whereFrom);

        ret.setTypeFlag(0);    //群组标示
        String myFatherId = clsBean.getGroupType() + clsBean.getId() + "@";    //父级类型
        ret.setFatherID(myFatherId);

        ret.setId(clsBean.getId());                    //我的ID
        ret.setGroupType(clsBean.getGroupType());
        ret.setGroupName(clsBean.getGroupName());

        ret.setTypeName(clsBean.getTypeName());
        ret.setUserCount(
                TextUtils.isEmpty(clsBean.getUserCount()) ? 0 : Integer.parseInt(clsBean.getUserCount())
        );

        return ret;
    }

    /**
     * Converts a user into a user item (flag 1) with fatherID "User" plus the user ID, an empty
     * father name and the fixed type name "其他".
     */
    private NotifyHelpBean depUsersBean2NotifyHelpBean(NewMailListBean.DataBean.UserListBean userBean) {

        NotifyHelpBean ret = new NotifyHelpBean();

        ret.setWhereFrom(whereFrom);
        ret.setTypeFlag(1);    //用户标示

        ret.setFatherName("");

        String myFatherId = "User" + userBean.getUserID();    //父级类型
        ret.setFatherID(myFatherId);

        ret.setId(userBean.getUserID());
        ret.setPhotoPath(userBean.getUserPhoto());
        ret.setEmpName(userBean.getEmployeeName());
        ret.setTypeName("其他");

        return ret;
    }

    /**
     * Selection changes go straight to the strip's adapter.
     */
    public void addSelectItem(NotifyHelpBean data) {
        resultAdapter.addItem(data);
    }

    public void removeItem(NotifyHelpBean data) {
        resultAdapter.removeItem(data);
    }

    /**
     * Opens the member chooser for one group, passing the current selection and the check state.
     * The group's level becomes REQUEST_CODE, so onActivityResult only accepts the result of the
     * latest launch.
     */
    public void gotoNextActivity(NotifyHelpBean myBean, Boolean isChecked) {
        Intent intent = new Intent(this, NotifyChooseActivity.class);

        intent.putExtra("notifyHelperBean", myBean);
        intent.putExtra("sendList", resultAdapter.getDatas());
        intent.putExtra("isChecked", isChecked);
        intent.putExtra("type", type);
        intent.putExtra("classBaseID", myBean.getClassBaseID());
        //发起的请求CODE
        REQUEST_CODE = myBean.getLevel();
        startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Opens another instance of this screen limited to the given group, whose type and id become
     * the child's parmaType and paramId. No "index" or "type" is passed, so the child uses the
     * school-message source and type 0.
     */
    public void gotoNextActivity(NotifyHelpBean myBean) {
        Intent intent = new Intent(this, NotifyGroupActivity.class);
        intent.putExtra("data", myBean.getGroupType());
        intent.putExtra("attch", myBean.getId());
        intent.putExtra("sendList", resultAdapter.getDatas());
        //发起的请求CODE
        REQUEST_CODE = myBean.getLevel();
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void returnResultAndFinish() {
        // With an empty selection the screen stays open with a toast.
        if (resultAdapter.getDatas() != null && resultAdapter.getDatas().size() > 0) {
            // Only the school-message source gets a result. The disk-share source posts the share
            // and finishes with the default RESULT_CANCELED.
            if (whereFrom == NOTIFYID_FROM_SCHOOLMSG) {
                ArrayList<NotifyHelpBean> result = resultAdapter.getDatas();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("sendList", result);
                setResult(RESULT_OK, intent);
            } else if (whereFrom == NOTIFYID_FROM_DISKSHARE) {
                request2DiskShare();
            }
            // The screen finishes right after the share request is started, without waiting for
            // its reply.
            finish();
        } else {
            if (whereFrom == NOTIFYID_FROM_SCHOOLMSG) {
                JToastUtils.show("请选择发送校信的人员");
            } else if (whereFrom == NOTIFYID_FROM_DISKSHARE) {
                JToastUtils.show("请选择分享的人员");
            }
        }

    }

    private void request2DiskShare() {
        // The share payload comes from the "data" extra as a Serializable and is filled in with
        // the current selection before sending.
        final MSendDiskShareBean mSendDiskShareBean = (MSendDiskShareBean) getIntent().getSerializableExtra("data");

        List<MSendDiskShareBean.UserIDsBean> uIds = Lists.newArrayList();
        // Only items reporting isDepUser go into the user ID list, each with its ID and name.
        for(NotifyHelpBean bean : resultAdapter.getDatas()){
            if(bean.isDepUser()){
                MSendDiskShareBean.UserIDsBean uBean = new MSendDiskShareBean.UserIDsBean();
                uBean.setUserID(bean.getId());
                uBean.setEmpName(bean.getEmpName());

                uIds.add(uBean);
            }
        }
        mSendDiskShareBean.setUserIDs(uIds);

        List<String> classAdjningIds = Lists.newArrayList();
        List<String> depAdjningIds = Lists.newArrayList();
        List<String> disAdjningIds = Lists.newArrayList();
        List<String> cusAdjningIds = Lists.newArrayList();

        // Group items are sorted into four ID lists by group type; items of any other type, users
        // included, are skipped.
        for(NotifyHelpBean bean : resultAdapter.getDatas()){
            if(TextUtils.equals(bean.getGroupType(), "Cls")){
                classAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Dep")){
                depAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Cus")){
                cusAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Dis")){
                disAdjningIds.add(bean.getId());
            }
        }
        mSendDiskShareBean.setClassAdjusetIDs(classAdjningIds);
        mSendDiskShareBean.setDepatmentIDs(depAdjningIds);
        mSendDiskShareBean.setCusIDs(cusAdjningIds);
        mSendDiskShareBean.setDisIDs(disAdjningIds);

        // The filled payload is sent as a JSON string.
        String jsonStr = new Gson().toJson(mSendDiskShareBean);
        JLogUtils.i("NotifyGroupActivity", "Send Notice jsonStr = " + jsonStr);

        // Not bound to this screen, which finishes at once: its toasts still report the result.
        JRetrofitHelper.shareDiskFile(jsonStr)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper("数据加载失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jResponseBody) {
                        // A nonzero error code is turned into an error that carries the server
                        // message, so it goes down the error path instead of showing the success
                        // toast.
                        if (jResponseBody.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(jResponseBody.getMessage()));
                        }
                        JToastUtils.show("分享成功！");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 从RESULT 删除或者添加的时候，补更新
     */
    public void notifyDataSetChanged() {
        // Lets outside code force the same refresh that resultAdapter triggers through
        // onResultUpdata after an add or remove.
        onResultUpdata(resultAdapter.getDatas(), resultAdapter.getSelectCount());
    }

    @Override
    public void onResultUpdata(List<NotifyHelpBean> data, int count) {
        if (whereFrom == NOTIFYID_FROM_SCHOOLMSG) {
            chooseBtn.setText("确认(" + count + ")");
        } else if (whereFrom == NOTIFYID_FROM_DISKSHARE) {
            chooseBtn.setText("分享(" + count + ")");
        }
        cAdapter.refreshUI(data);
        if (resultAdapter.getItemCount() > 0) {
            resultListview.smoothScrollToPosition(resultAdapter.getItemCount() - 1);
        }

        // For type 1 the list adapter gets the class base ID of the first selected item;
        // otherwise, or with nothing selected, it gets null.
        if (type == 1 && data != null && !data.isEmpty()) {
            cAdapter.setClassBaseID(data.get(0).getClassBaseID());
        } else {
            cAdapter.setClassBaseID(null);
        }
    }

    /**
     * Kept as a field so the data observer registered in the load callbacks can invalidate the
     * same decoration that was added to the list.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;

    private List<NotifyHelpBean> resultDatas;

}
