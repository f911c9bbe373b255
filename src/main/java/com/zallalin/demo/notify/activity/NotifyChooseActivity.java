/*
 * Lets the user pick notice recipients under one node: it fetches the node's sub-departments and
 * members for its source, lists them, and keeps the picked items in a horizontal result strip. Two
 * adapters cooperate: NotifyChooseAdapter shows the rows, and ResultAdapter2 holds the selection
 * and reports every change through onResultUpdata, which re-syncs the row check marks and the
 * confirm count. Opening a child node starts another instance of this activity for a result,
 * passing the current selection down, and the returned list replaces the local selection.
 * Confirming or navigating back stamps classBaseID on each selected bean and returns them as
 * "sendList".
 */
package com.zallalin.demo.notify.activity;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.zallalin.demo.notify.NotifyHelpBean;
import com.zallalin.demo.notify.ReturnResultInterface;
import com.zallalin.demo.notify.adapter.NoAlphaItemAnimator;
import com.zallalin.demo.notify.adapter.NotifyChooseAdapter;
import com.zallalin.demo.notify.adapter.ResultAdapter2;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.NoticeAddresDepUserAndSonBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 通知选择接收人的activity
 * 传入参数:
 * 1.notifyHelperBean，当前节点（NotifyHelpBean）
 * 2.isChecked，是否默认勾选
 * 3.type ,发送对象的类型0：发送对象节点1：成员需要选择
 * 4.classBaseID，写入返回的每个对象
 * 5.sendList,已经添加的对象到结果列表
 * 返回参数
 * 1.sendList，被选择的对象列表
 */

public class NotifyChooseActivity extends JBaseHeaderActivity implements ResultAdapter2.ResultRefreshListener,
        ReturnResultInterface {

    @BindView(R.id.mail_search_view)
    SearchView mSearchView;
    @BindView(R.id.recy_choose_people)
    RecyclerView recyclerView;
    @BindView(R.id.horizontallistView1)
    RecyclerView resultRecyclerView;
    @BindView(R.id.choose_btn)
    Button chooseBtn;
    @BindView(R.id.tv_group_class)
    TextView tvGroupClass;// 标题
    @BindView(R.id.tv_all_p)
    TextView tvAll;// 全选或者反选
    @BindView(R.id.countSum)
    TextView countSumTV;// 已选/总数

    private NotifyChooseAdapter adapter;
    /**
     * Node whose children are listed; it supplies the title, the request ids and the fatherID
     * prefix of every child built from the response.
     */
    private NotifyHelpBean fatherBean;
    /**
     * Full child list for this node, filled once by the load; search filters into searchList and
     * never modifies it.
     */
    private List<NotifyHelpBean> datas;
    /**
     * From "isChecked"; when true, initData2UI moves the parent's selection down onto its children
     * after loading.
     */
    private boolean firstStatu;
    private Dialog loadingDialog;

    /**
     * Selection passed in by the caller; null when the "sendList" extra is absent, so uses of it
     * are null-checked.
     */
    private List<NotifyHelpBean> resultDatas;
    private ResultAdapter2 resultAdapter;//结果适配器，用于显示当前列表内人员头像

    /**
     * Level of the node most recently opened by gotoNextActivity; onActivityResult ignores any
     * result whose request code differs.
     */
    private int REQUEST_CODE;
    /**
     * 1 sets the member-selection title; 0 lets a fully selected list collapse into the parent
     * entry on return.
     */
    private int type;
    private String classBaseID;
    /**
     * Reused across queries and cleared at the start of each non-empty query.
     */
    private ArrayList<NotifyHelpBean> searchList = Lists.newArrayList();

    @Override
    protected int requestLayout() {
        return R.layout.activity_re_choose_people;
    }

    /**
     * Shares the exit path with the navigation icon, so both confirm and back return the
     * selection.
     */
    @OnClick(R.id.choose_btn)
    void affirm() {
        returnResultAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required: initUI and loadNotifyAddress both dereference this bean without a null check.
        fatherBean = getIntent().getParcelableExtra("notifyHelperBean");
        //是否默认勾选
        firstStatu = getIntent().getBooleanExtra("isChecked", false);
        //之前已经有选择的人，直接添加到结果内
        resultDatas = getIntent().getParcelableArrayListExtra("sendList");
        // 发送对象的类型0：发送对象节点1：成员需要选择
        type = getIntent().getIntExtra("type", 0);
        classBaseID = getIntent().getStringExtra("classBaseID");
        // Must run before the load, because the response callback writes into datas and both
        // adapters that initUI creates.
        initUI();
        // 加载数据
        loadNotifyAddress();
    }

    /**
     * 全选(或者反选)按钮监听
     */
    @OnClick(R.id.tv_all_p)
    void allTVseleted() {
        // The label text is the state: setSelectTV switches it to "反选" once all rows are selected.
        // Both branches walk the full datas, not the search matches.
        if (TextUtils.equals("全选", tvAll.getText())) {
            //全选
            for (NotifyHelpBean bean : datas) {
                resultAdapter.addItem(bean);
            }
        } else {
            // 反选
            for (NotifyHelpBean bean : datas) {
                resultAdapter.removeItem(bean);
            }
        }
    }

    /**
     * Picks the title by type and then by source; any other source value leaves the title
     * unchanged. Creates datas and both adapters, and registers this activity as the result
     * adapter's listener.
     */
    private void initUI() {
        // 设置标题
        if (type == 1) {
            setTitle("选择成员");
        } else {
            if (fatherBean.getWhereFrom() == NotifyGroupActivity.NOTIFYID_FROM_SCHOOLMSG) {
                setTitle(getResources().getString(R.string.select_recipients));
            } else if (fatherBean.getWhereFrom() == NotifyGroupActivity.NOTIFYID_FROM_DISKSHARE) {
                setTitle(getResources().getString(R.string.select_disk_share_person));
            }
        }
        //设置标题
        tvGroupClass.setText(fatherBean.getGroupName());
        initSearchView();
        datas = Lists.newArrayList();
        // Back returns the current selection, the same as the confirm button, instead of
        // discarding it.
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultAndFinish();
            }
        });
        adapter = new NotifyChooseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);
        resultAdapter = new ResultAdapter2(this);
        // Every selection change now arrives in onResultUpdata.
        resultAdapter.setResultUpdataListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultRecyclerView.setLayoutManager(linearLayoutManager);
        resultRecyclerView.setAdapter(resultAdapter);
    }

    /**
     * Runs once per load, after datas is filled. With firstStatu set, the parent leaves the result
     * and each child enters it, except departments whose userCount is 0; members are always added.
     * Example: children D1 (department, 0 users), D2 (department, 5 users) and U1 (member) give a
     * result of D2 and U1. Otherwise the rows are only marked to match the incoming selection.
     */
    private void initData2UI() {
        if (resultDatas != null && resultDatas.size() > 0) {
            resultAdapter.setDatas(resultDatas);
        }
        adapter.setDatas(datas, false);
        if (firstStatu) {
            resultAdapter.removeItem(fatherBean);
            for (NotifyHelpBean bean : datas) {
                if (bean.getTypeFlag() == 0) {
                    if (bean.getUserCount() == 0) {
                        continue;
                    }
                }
                resultAdapter.addItem(bean);
            }
        } else {
            adapter.refreshUI(resultDatas);
        }
    }

    /**
     * 按来源加载数据，0:通知地址，1:部门
     */
    private void loadNotifyAddress() {
        // Shown before the request; doOnTerminate in either branch dismisses it on completion or
        // error.
        loadingDialog = JDialogUtils.showLoadDialog(this, getResources().getString(R.string.loading));
        // Both sources run the same pipeline and differ only in the endpoint called.
        switch (fatherBean.getWhereFrom()) {
            case NotifyGroupActivity.NOTIFYID_FROM_SCHOOLMSG:
                // Requests the node's children by its id and group type; the composed helper
                // applies the shared request handling and the failure message.
                JRetrofitHelper.noticeAddresDepUserAndSonDep(fatherBean.getId(), fatherBean.getGroupType())
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<NoticeAddresDepUserAndSonBean, NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public NoticeAddresDepUserAndSonBean.DataBean call(NoticeAddresDepUserAndSonBean noticeAddresDepUserAndSonBean) {
                                return noticeAddresDepUserAndSonBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public void call(NoticeAddresDepUserAndSonBean.DataBean dataBean) {
                                List<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean> depUsers = dataBean.getDepUsers();
                                List<NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean> sonDepts = dataBean.getSonDepts();
                                //对部门成员排序
                                Collections.sort(depUsers, new Comparator<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean>() {
                                    @Override
                                    public int compare(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean o1, NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean o2) {
                                        String pingyin1 = GetPinyin.getPingYin(o1.getEmpName());
                                        String pingyin2 = GetPinyin.getPingYin(o2.getEmpName());
                                        return pingyin1.compareToIgnoreCase(pingyin2);
                                    }
                                });
                                // Sub-departments are appended first and members after them, so
                                // departments head the list.
                                if (sonDepts != null && sonDepts.size() > 0) {
                                    for (int i = 0; i < sonDepts.size(); i++) {
                                        datas.add(sonDeptsBean2NotifyHelpBean(sonDepts.get(i)));
                                    }
                                }
                                if (depUsers.size() > 0) {
                                    for (int i = 0; i < depUsers.size(); i++) {
                                        datas.add(depUsersBean2NotifyHelpBean(depUsers.get(i)));
                                    }
                                }
                                // Applies the selection state only after datas holds the whole
                                // response.
                                initData2UI();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                break;
            case NotifyGroupActivity.NOTIFYID_FROM_DISKSHARE:
                // Same pipeline as above, using the disk-share endpoint.
                JRetrofitHelper.searchDepUserAndSonDep(fatherBean.getId(), fatherBean.getGroupType())
                        .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                        .map(new Func1<NoticeAddresDepUserAndSonBean, NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public NoticeAddresDepUserAndSonBean.DataBean call(NoticeAddresDepUserAndSonBean noticeAddresDepUserAndSonBean) {
                                return noticeAddresDepUserAndSonBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                loadingDialog.dismiss();
                            }
                        })
                        .subscribe(new Action1<NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public void call(NoticeAddresDepUserAndSonBean.DataBean dataBean) {
                                List<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean> depUsers = dataBean.getDepUsers();
                                List<NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean> sonDepts = dataBean.getSonDepts();
                                //对部门成员排序
                                Collections.sort(depUsers, new Comparator<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean>() {
                                    @Override
                                    public int compare(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean o1, NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean o2) {
                                        String pingyin1 = GetPinyin.getPingYin(o1.getEmpName());
                                        String pingyin2 = GetPinyin.getPingYin(o2.getEmpName());
                                        return pingyin1.compareToIgnoreCase(pingyin2);
                                    }
                                });
                                if (sonDepts != null && sonDepts.size() > 0) {
                                    for (int i = 0; i < sonDepts.size(); i++) {
                                        datas.add(sonDeptsBean2NotifyHelpBean(sonDepts.get(i)));
                                    }
                                }
                                if (depUsers.size() > 0) {
                                    for (int i = 0; i < depUsers.size(); i++) {
                                        datas.add(depUsersBean2NotifyHelpBean(depUsers.get(i)));
                                    }
                                }
                                initData2UI();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Member node: typeFlag 1, id from the user id, and fatherID extended by the user id plus "@".
     * Example: a parent fatherID of "A@" and user id "7" give "A@7@".
     */
    private NotifyHelpBean depUsersBean2NotifyHelpBean(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean bean) {
        NotifyHelpBean helpBean = new NotifyHelpBean();
        helpBean.setWhereFrom(fatherBean.getWhereFrom());
        helpBean.setTypeFlag(1);
        helpBean.setFatherName(fatherBean.getGroupName());
        helpBean.setFatherID(fatherBean.getFatherID() + bean.getUserID() + "@");
        helpBean.setId(bean.getUserID());
        helpBean.setPhotoPath(bean.getPhotoPath());
        helpBean.setEmpName(bean.getEmpName());
        return helpBean;
    }

    /**
     * Department node: typeFlag 0 plus group type, name and userCount; initData2UI reads userCount
     * to skip empty departments when auto-selecting.
     */
    private NotifyHelpBean sonDeptsBean2NotifyHelpBean(NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean bean) {
        NotifyHelpBean helpBean = new NotifyHelpBean();
        helpBean.setWhereFrom(fatherBean.getWhereFrom());
        helpBean.setTypeFlag(0);
        helpBean.setFatherName(fatherBean.getGroupName());
        helpBean.setFatherID(fatherBean.getFatherID() + bean.getId() + "@");
        helpBean.setId(bean.getId());
        helpBean.setGroupType(bean.getGroupType());
        helpBean.setGroupName(bean.getGroupName());
        helpBean.setUserCount(bean.getUserCount());
        return helpBean;
    }

    /**
     * 返回选择结果
     */
    @Override
    public void returnResultAndFinish() {
        // 全选反馈
        if (type == 0)
            if (adapter.isAllSelected() && adapter.getItemCount() == datas.size()) {
                // Collapse applies only when type is 0, every row is selected and the list shows
                // the full datas rather than search matches. Each child leaves the result and the
                // parent enters it instead, without refreshing the strip because the activity is
                // about to finish. Example: three children all selected become one parent entry.
                for (NotifyHelpBean bean : datas) {
                    resultAdapter.removeItemNoRefresh(bean);
                }

                resultAdapter.addItemNoRefresh(fatherBean);
            }

        // When the result list is null, no result is set and the activity stays open.
        if (resultAdapter.getDatas() != null) {
            Observable.from(resultAdapter.getDatas())
                    .map(new Func1<NotifyHelpBean, NotifyHelpBean>() {
                        @Override
                        public NotifyHelpBean call(NotifyHelpBean notifyHelpBean) {
                            // Sets the id on the beans held by the result adapter itself, not on
                            // copies.
                            notifyHelpBean.setClassBaseID(classBaseID);
                            return notifyHelpBean;
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<NotifyHelpBean>>() {
                        @Override
                        public void call(List<NotifyHelpBean> notifyHelpBeen) {
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("sendList", (ArrayList<? extends Parcelable>) notifyHelpBeen);
                            // RESULT_OK lets the parent instance's onActivityResult take this list
                            // as its new selection.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }

    }

    /**
     * 添加某个条目到结果表
     */
    public void addItem(NotifyHelpBean bean) {
        resultAdapter.addItem(bean);
    }

    /**
     * 从结果表移除某个条目
     */
    public void removeItem(NotifyHelpBean bean) {
        resultAdapter.removeItem(bean);
    }

    /**
     * 进入下一级
     */
    public void gotoNextActivity(NotifyHelpBean bean, Boolean isCheck) {
        // Opens the same activity for the child node, passing down the current selection and
        // whether the child starts checked. No type or classBaseID extras are sent, so the child
        // runs with type 0 and a null classBaseID.
        Intent intent = new Intent(this, NotifyChooseActivity.class);
        intent.putExtra("notifyHelperBean", bean);
        intent.putExtra("sendList", resultAdapter.getDatas());
        intent.putExtra("isChecked", isCheck);
        // The child's level doubles as the request code, and onActivityResult matches against it.
        REQUEST_CODE = bean.getLevel();
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list already contains everything passed down plus the child's changes, so
        // it replaces the selection entirely rather than being merged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            List<NotifyHelpBean> list = data.getParcelableArrayListExtra("sendList");
            resultAdapter.setDatas(list);
        }
    }


    /**
     * 选中数量更新
     */
    @Override
    public void onResultUpdata(List<NotifyHelpBean> datas, int count) {
        // For example, three selected items give the label "确认(3)".
        chooseBtn.setText("确认" + "(" + count + ")");

        // Re-syncs row check marks with the current selection after every change.
        adapter.refreshUI(datas);
    }

    /**
     * 更新已选人数/总人数
     */
    public void setSelectedCountTV(int selectedCount, int count) {
        // For example, 2 selected out of 5 shows "(2/5)".
        countSumTV.setText("(" + selectedCount + "/" + count + ")");
    }

    /**
     * 设置已全选状态
     */
    public void setSelectTV(boolean statu) {
        // This text is what allTVseleted reads to decide between selecting and clearing.
        if (statu) {
            tvAll.setText("反选");
        } else {
            tvAll.setText("全选");
        }
    }

    /**
     * Re-runs the same refresh a selection change triggers, using the result adapter's current
     * data and count.
     */
    public void notifyDataSetChanged() {
        //刷新列表显示
        onResultUpdata(resultAdapter.getDatas(),resultAdapter.getSelectCount());
    }

    private void initSearchView() {
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setQueryHint("搜索姓名/拼音/首字母...");
        // Binds the view to the searchable configuration registered for this activity's component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Looks up the search view's internal plate to remove its rounded background.
        LinearLayout search_plate = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        // 去除圆角背景
        search_plate.setBackgroundResource(android.R.color.transparent);
        // Expanding the search hides the header title and gives the view a white background;
        // closing restores both.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTxtTitle().setVisibility(View.GONE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                getTxtTitle().setVisibility(View.VISIBLE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Returning false keeps SearchView's default close behaviour.
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // 收回键盘
                JSystemUtils.hideSoftwareKeyboard(NotifyChooseActivity.this);
                mSearchView.clearFocus();
                // Returning true marks the submit as handled, so SearchView performs no default
                // search action; filtering already happens as the text changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query restores the header, the controls and the full list.
                if (s.equals("")) {
                    tvGroupClass.setText(fatherBean.getGroupName());
                    tvAll.setVisibility(View.VISIBLE);
                    countSumTV.setVisibility(View.VISIBLE);
                    // 恢复完整列表
                    adapter.setDatas(datas, false);
                } else {
                    tvGroupClass.setText("搜索结果");
                    // The select-all label is hidden while filtering, since its handler acts on
                    // the full datas rather than on the matches.
                    tvAll.setVisibility(View.GONE);
                    searchList.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        String pinyin = "";
                        String shouzimu = "";
                        String name = "";
                        String fpinyin = "";
                        String fshouzimu = "";
                        String fname = "";
                        // Member rows match on name, pinyin initials or full pinyin; other rows
                        // match on group name, initials or full pinyin. Matching is a
                        // case-sensitive substring test.
                        if (datas.get(i).isDepUser()) {
                            // 取出人员名称
                            fname = datas.get(i).getEmpName().trim();
                            // 取拼音首字母
                            fshouzimu = GetPinyin.getPinYinHeadChar(fname);
                            // 全拼
                            fpinyin = GetPinyin.getPingYin(fname);
                        } else {
                            name = datas.get(i).getGroupName().trim();
                            shouzimu = GetPinyin.getPinYinHeadChar(name);
                            pinyin = GetPinyin.getPingYin(name);
                        }
                        if ((fshouzimu.contains(s) || fname.contains(s)
                                || fpinyin.contains(s))
                                || name.contains(s) || shouzimu.contains(s)
                                || pinyin.contains(s)) {
                            searchList.add(datas.get(i));
                        }

                    }
                    // The header shows either no results or the match count; the selected/total
                    // counter is hidden when nothing matches.
                    if (searchList.size() == 0) {
                        tvGroupClass.setText("无搜索结果");
                        countSumTV.setVisibility(View.GONE);
                    } else {
                        tvGroupClass.setText("有" + searchList.size() + "条搜索结果");
                        countSumTV.setVisibility(View.VISIBLE);
                    }
                    // Only the matches are shown; datas is untouched, so clearing the query brings
                    // every row back.
                    adapter.setDatas(searchList, false);
                }
                return true;
            }
        });
    }

}
