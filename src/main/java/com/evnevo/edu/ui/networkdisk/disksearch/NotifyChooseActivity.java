/*
 * Lets the user pick members of one group: it loads the sub-departments and users of the parent
 * bean passed in the intent, lists them with NotifyChooseAdapter, and keeps the picked set in
 * ResultAdapter2. ResultAdapter2 reports changes back through onResultUpdata, which relabels the
 * confirm button and refreshes the check marks. Opening a sub-department starts another instance
 * of this screen with the current selection, and the selection it returns replaces this one. Back
 * and confirm both return the selection as sendList, collapsing a fully selected list into the
 * parent bean. A search box filters the loaded list by name and pinyin.
 */
package com.evnevo.edu.ui.networkdisk.disksearch;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.ReturnResultInterface;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.NoAlphaItemAnimator;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.ResultAdapter2;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.NoticeAddresDepUserAndSonBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * description：网盘详情添加（修改）可见成员
 */
public class NotifyChooseActivity extends JBaseHeaderActivity implements ResultAdapter2.ResultRefreshListener,ReturnResultInterface {
    private static final String TAG = "NotifyChooseActivity";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.countSum_tv)
    TextView countSumTV;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.affirm)
    Button chooseBtn;
    @BindView(R.id.emoji_activity_chat_group)
    TextView tvGroupClass;

    private boolean firstStatu;//添加成员先判断父目录，如何父目录是普通成员时，才进行判断当前item是文件夹还是人，再进行人的查询
    private Dialog loadingDialog;
    private NotifyChooseAdapter adapter;
    private ResultAdapter2 resultAdapter;

    private StickyRecyclerHeadersDecoration headersDecoration;
    private RecyclerView.AdapterDataObserver headersObserver;
    private List<NotifyHelpBean> datas;
    private ArrayList<NotifyHelpBean> searchList = Lists.newArrayList();
    /**
     * The selection passed in by the caller; it is applied to resultAdapter only after the data
     * has loaded.
     */
    private List<NotifyHelpBean> resultDatas;
    /**
     * The group this screen lists; its whereFrom picks the endpoint, and its fatherID is the
     * prefix of every child's fatherID.
     */
    private NotifyHelpBean fatherBean;
    /**
     * The request code of the last child screen opened, taken from that child's level;
     * onActivityResult accepts only a result carrying this code.
     */
    private int REQUEST_CODE;
    @BindView(R.id.resultRecyclerView)
    RecyclerView resultRecyclerView;
    @BindView(R.id.mSearchView)
    SearchView mSearchView;

    /**
     * Set true when the search box opens and false when it closes.
     */
    private boolean expandedInActionView;

    /**
     * The label doubles as state: while it reads 全选, every loaded item is added to the selection;
     * otherwise every loaded item is removed. It walks the whole of datas, not the search subset,
     * but the button is hidden while a query is active.
     */
    @OnClick(R.id.tv_all)
    void allTVseleted() {
        if (TextUtils.equals("全选",tvAll.getText())) {
            for (NotifyHelpBean notifyHelpBean : datas) {
                resultAdapter.addItem(notifyHelpBean);
            }
        } else {
            for (NotifyHelpBean notifyHelpBean : datas) {
                resultAdapter.removeItem(notifyHelpBean);
            }
        }
    }

    @OnClick(R.id.affirm)
    void affirm() {
        returnResultAndFinish();
    }
    @Override
    protected int requestLayout() {
        return R.layout.activity_disk_choose_people;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI reads fatherBean, so these extras must be read before it runs.
        fatherBean = getIntent().getParcelableExtra("notifyHelperBean");
        firstStatu = getIntent().getBooleanExtra("isChecked", false);
        resultDatas = getIntent().getParcelableArrayListExtra("sendList");
        initUI();
        // Runs last because its callback fills datas and feeds both adapters created in initUI.
        loadNotifyAddress();
    }

    private void initUI() {
        setTitle(getResources().getString(R.string.select_recipients));

        tvGroupClass.setText(fatherBean.getGroupName());
        initSearchView();
        datas = Lists.newArrayList();

        // The back arrow returns the selection, just like the confirm button, rather than
        // discarding it.
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResultAndFinish();
            }
        });

        adapter = new NotifyChooseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        recyclerView.setAdapter(adapter);

        // ResultAdapter2 holds the selection and reports each change to onResultUpdata through
        // this listener.
        resultAdapter = new ResultAdapter2(this);
        resultAdapter.setResultUpdataListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultRecyclerView.setLayoutManager(manager);
        resultRecyclerView.setAdapter(resultAdapter);
    }

    /**
     * Called from the load callback once datas is filled. The incoming selection is applied first,
     * so both branches below work on top of it.
     */
    private void initData2UI() {
        if (resultDatas != null && resultDatas.size() > 0) {
            resultAdapter.setDatas(resultDatas);
        }
        adapter.setDatas(datas, false);
        // When the parent arrived already selected, the parent entry is swapped for its children.
        // Each child is added except sub-departments (typeFlag 0) whose userCount is 0.
        if (firstStatu) {
            //当前的父目录已被选择
            resultAdapter.removeItem(fatherBean);
            for (NotifyHelpBean notifyHelpBean : datas) {
                //点进来，没选中或选中时，有人员的文件夹，则不允许添加群成员
                if(notifyHelpBean.getTypeFlag()==0&&notifyHelpBean.getUserCount()==0){
                    continue;
                }
                resultAdapter.addItem(notifyHelpBean);
            }

        } else {
            //判断父目录是否选中，若未选中，每一个item都是单独的人，根据是否在resultDatas里显示是否选中
            adapter.refreshUI(resultDatas);
        }
    }

    /**
     * Shows a loading dialog, then requests the parent's sub-departments and users. whereFrom 0
     * uses the notice endpoint and 1 the network-disk endpoint, and both branches treat the reply
     * the same way. doOnTerminate dismisses the dialog on both completion and error.
     */
    private void loadNotifyAddress() {
        loadingDialog = JDialogUtils.showLoadDialog(this, getResources().getString(R.string.loading));
        switch (fatherBean.getWhereFrom()) {
            case 0://通知公告调用的班级群
                JRetrofitHelper.noticeAddresDepUserAndSonDep(fatherBean.getId(), fatherBean.getGroupType())
                        .compose(JRxUtils.rxRetrofitHelper(NotifyChooseActivity.this, "数据加载失败"))
                        .map(new Func1<NoticeAddresDepUserAndSonBean, NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public NoticeAddresDepUserAndSonBean.DataBean call(NoticeAddresDepUserAndSonBean noticeAddresDepUserAndSonBean) {
                                return noticeAddresDepUserAndSonBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                //结束时
                                loadingDialog.dismiss();
                            }
                        }).subscribe(new Action1<NoticeAddresDepUserAndSonBean.DataBean>() {
                    @Override
                    public void call(NoticeAddresDepUserAndSonBean.DataBean dataBean) {
                        List<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean> dataListDep = dataBean.getDepUsers();
                        List<NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean> dataListSon = dataBean.getSonDepts();
                        // Only users are sorted, by a case-insensitive comparison of their names'
                        // pinyin. Sub-departments keep the server's order and are appended first,
                        // so every sub-department is listed before any user.
                        Collections.sort(dataListDep, new Comparator<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean>() {
                            @Override
                            public int compare(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean depUsersBean, NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean t1) {
                                return GetPinyin.getPingYin(depUsersBean.getEmpName()).compareToIgnoreCase(GetPinyin.getPingYin(t1.getEmpName()));
                            }
                        });
                        if (dataListSon != null && dataListSon.size() > 0) {
                            for (int i = 0; i < dataListSon.size(); i++) {
                                NotifyHelpBean notifyHelpBean = sonDeptsBean2NotifyHelpBean(dataListSon.get(i));
                                datas.add(notifyHelpBean);
                            }
                        }
                        if (dataListDep.size() > 0) {
                            for (int i = 0; i < dataListDep.size(); i++) {
                                NotifyHelpBean notifyHelpBean = depUsersBean2NotifyHelpBean(dataListDep.get(i));
                                datas.add(notifyHelpBean);
                            }
                        }
                        // Must follow both loops, because initData2UI pushes the finished datas
                        // into the list adapter.
                        initData2UI();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
                break;
            case 1://网盘调用的班级群
                JRetrofitHelper.searchDepUserAndSonDep(fatherBean.getId(), fatherBean.getGroupType())
                        .compose(JRxUtils.rxRetrofitHelper(NotifyChooseActivity.this, "数据加载失败"))
                        .map(new Func1<NoticeAddresDepUserAndSonBean, NoticeAddresDepUserAndSonBean.DataBean>() {
                            @Override
                            public NoticeAddresDepUserAndSonBean.DataBean call(NoticeAddresDepUserAndSonBean noticeAddresDepUserAndSonBean) {
                                return noticeAddresDepUserAndSonBean.getData();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                //结束时
                                loadingDialog.dismiss();
                            }
                        }).subscribe(new Action1<NoticeAddresDepUserAndSonBean.DataBean>() {
                    @Override
                    public void call(NoticeAddresDepUserAndSonBean.DataBean dataBean) {
                        List<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean> dataListDep = dataBean.getDepUsers();
                        List<NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean> dataListSon = dataBean.getSonDepts();
                        // This is the same handling as the whereFrom 0 branch.
                        Collections.sort(dataListDep, new Comparator<NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean>() {
                            @Override
                            public int compare(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean depUsersBean, NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean t1) {
                                return GetPinyin.getPingYin(depUsersBean.getEmpName()).compareToIgnoreCase(GetPinyin.getPingYin(t1.getEmpName()));
                            }
                        });
                        if (dataListSon != null && dataListSon.size() > 0) {
                            for (int i = 0; i < dataListSon.size(); i++) {
                                NotifyHelpBean notifyHelpBean = sonDeptsBean2NotifyHelpBean(dataListSon.get(i));
                                datas.add(notifyHelpBean);
                            }
                        }
                        if (dataListDep.size() > 0) {
                            for (int i = 0; i < dataListDep.size(); i++) {
                                NotifyHelpBean notifyHelpBean = depUsersBean2NotifyHelpBean(dataListDep.get(i));
                                datas.add(notifyHelpBean);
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
        }

    }

    /**
     * Builds a person entry (typeFlag 1) under the current parent. It inherits whereFrom and the
     * parent's group name, and its fatherID is the parent's fatherID followed by the user's id and
     * @, which records the path down to this entry.
     */
    private NotifyHelpBean depUsersBean2NotifyHelpBean(NoticeAddresDepUserAndSonBean.DataBean.DepUsersBean depUsersBean) {
        NotifyHelpBean notifyHelpBean = new NotifyHelpBean();
        notifyHelpBean.setWhereFrom(fatherBean.getWhereFrom());
        notifyHelpBean.setTypeFlag(1);
        notifyHelpBean.setFatherName(fatherBean.getGroupName());
        notifyHelpBean.setFatherID(fatherBean.getFatherID() + depUsersBean.getUserID() + "@");
        notifyHelpBean.setId(depUsersBean.getUserID());
        notifyHelpBean.setPhotoPath(depUsersBean.getPhotoPath());
        notifyHelpBean.setEmpName(depUsersBean.getEmpName());
        return notifyHelpBean;
    }

    /**
     * Builds a sub-department entry (typeFlag 0) the same way, also carrying its group type, name
     * and user count; initData2UI uses that count to skip empty sub-departments.
     */
    private NotifyHelpBean sonDeptsBean2NotifyHelpBean(NoticeAddresDepUserAndSonBean.DataBean.SonDeptsBean sonDeptsBean) {
        NotifyHelpBean notifyHelpBean = new NotifyHelpBean();
        notifyHelpBean.setWhereFrom(fatherBean.getWhereFrom());
        notifyHelpBean.setTypeFlag(0);
        notifyHelpBean.setFatherName(fatherBean.getGroupName());
        notifyHelpBean.setFatherID(fatherBean.getFatherID() + sonDeptsBean.getId() + "@");
        notifyHelpBean.setId(sonDeptsBean.getId());
        notifyHelpBean.setGroupType(sonDeptsBean.getGroupType());
        notifyHelpBean.setGroupName(sonDeptsBean.getGroupName());
        notifyHelpBean.setUserCount(sonDeptsBean.getUserCount());
        return notifyHelpBean;
    }


    /*返回选中的成员*/
    @Override
    public void returnResultAndFinish() {
        // When every listed item is selected and the list holds as many items as datas, the
        // children are swapped for the parent bean without a redraw, so the caller receives the
        // whole group as a single entry.
        if (adapter.isAllSelected() && adapter.getItemCount() == datas.size()) {
            for (NotifyHelpBean noticeHelperBean : datas) {
                resultAdapter.removeItemNoRefresh(noticeHelperBean);
            }
            resultAdapter.addItemNoRefresh(fatherBean);
        }

        // This local datas shadows the field and is the selection to return; the screen sets
        // RESULT_OK and finishes only when it is non-null.
        ArrayList<NotifyHelpBean> datas = resultAdapter.getDatas();
        if(datas!=null){
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("sendList", datas);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    public void addItem(NotifyHelpBean noticeHelperBean) {
        resultAdapter.addItem(noticeHelperBean);
    }

    public void removeItem(NotifyHelpBean noticeHelperBean) {
        resultAdapter.removeItem(noticeHelperBean);
    }

    /**
     * Opens this same screen for a child entry, passing the current selection and whether the
     * child is already checked. The child's level becomes the request code: a level of 2 gives
     * request code 2, which onActivityResult then expects.
     */
    public void gotoNextActivity(NotifyHelpBean notifyHelpBean, Boolean isChecked) {
        Intent intent = new Intent(this, NotifyChooseActivity.class);
        intent.putExtra("notifyHelperBean", notifyHelpBean);
        intent.putExtra("sendList", resultAdapter.getDatas());
        intent.putExtra("isChecked", isChecked);
        REQUEST_CODE = notifyHelpBean.getLevel();
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a code other than the last child's level, leaves the selection untouched;
        // otherwise the child's returned list replaces it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            ArrayList<NotifyHelpBean> resultData = data.getParcelableArrayListExtra("sendList");
            resultAdapter.setDatas(resultData);
        }
    }

    //更新选中个数
    @Override
    public void onResultUpdata(List<NotifyHelpBean> noticeHelperBeen, int count) {
        // The count comes from ResultAdapter2, so with 3 members picked the button reads 确认(3);
        // refreshUI then syncs the check marks in the member list.
        chooseBtn.setText("确认" + "(" + count + ")");
        adapter.refreshUI(noticeHelperBeen);

    }

    /**
     * Shows checked over total, for example (2/5).
     */
    public void setSelectedCountTV(int checkedCount, int totalCount) {
        countSumTV.setText("(" + checkedCount + "/" + totalCount + ")");
    }

    /**
     * Sets the label that allTVseleted reads as its state.
     */
    public void setSelectTV(boolean isAllSelected) {
        if (isAllSelected) {
            tvAll.setText("反选");
        } else {
            tvAll.setText("全选");
        }
    }


    /**
     * Re-reads the selection and count from resultAdapter and applies them as a ResultAdapter2
     * update would.
     */
    public void notifyDataSetChanged() {
        onResultUpdata(resultAdapter.getDatas(), resultAdapter.getSelectCount());
    }

    private void initSearchView() {
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setQueryHint("搜索姓名/拼音/首字母...");
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        LinearLayout searchPlate = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        searchPlate.setBackgroundResource(android.R.color.transparent);

        // Opening the search box hides the header title and closing it shows the title again.
        // onClose returns false so that SearchView still carries out its default close handling.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTxtTitle().setVisibility(View.GONE);
                expandedInActionView = true;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getTxtTitle().setVisibility(View.VISIBLE);
                expandedInActionView = false;
                return false;
            }
        });


        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard and drops focus, because filtering already
                // happens on every text change.
                JSystemUtils.hideSoftwareKeyboard(NotifyChooseActivity.this);
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query restores the full list, the group name and both header controls.
                if (newText.equals("")) {
                    tvGroupClass.setText(fatherBean.getGroupName());
                    tvAll.setVisibility(View.VISIBLE);
                    countSumTV.setVisibility(View.VISIBLE);
                    adapter.setDatas(datas,false);



                } else {
                    //搜多之前清空相应数据集合，保证每次都是搜索出来的数据
                    tvGroupClass.setText("搜索结果");
                    tvAll.setVisibility(View.GONE);

                    // searchList is a single reused list, cleared before each query and then
                    // handed to the adapter again.
                    searchList.clear();
                    for (int j = 0; j < datas.size(); j++) {
                        String depHeadChar = "";
                        String depUsersName = "";
                        String depPinyin = "";
                        String rawName = "";
                        String rawHearchar = "";
                        String rawPinyin = "";
                        // A user matches on empName and a group on groupName, each also by its
                        // pinyin initials and full pinyin; the strings for the other kind stay
                        // empty.
                        if (datas.get(j).isDepUser()) {
                            depUsersName = datas.get(j).getEmpName().trim();
                            depHeadChar = GetPinyin.getPinYinHeadChar(depUsersName);
                            depPinyin = GetPinyin.getPingYin(depUsersName);
                        } else {
                            rawName = datas.get(j).getGroupName().trim();
                            rawHearchar = GetPinyin.getPinYinHeadChar(rawName);
                            rawPinyin = GetPinyin.getPingYin(rawName);
                        }

                        // This is a case-sensitive substring test: a query matches only if it
                        // appears exactly in the name or in one of its pinyin forms.
                        if (depHeadChar.contains(newText) || depUsersName.contains(newText) || depPinyin.contains(newText) || rawName.contains(newText) || rawHearchar.contains(newText) || rawPinyin.contains(newText)) {
                            searchList.add(datas.get(j));
                        }

                    }
                    // The header shows how many entries matched; with no match it shows a
                    // no-result label and hides the selected count.
                    if (searchList.size() == 0) {
                        tvGroupClass.setText("无搜索结果");
                        countSumTV.setVisibility(View.GONE);
                    } else {
                        tvGroupClass.setText("有" + searchList.size() + "条搜索结果");
                        countSumTV.setVisibility(View.VISIBLE);}

                    adapter.setDatas(searchList, false);

                }

                return true;
            }
        });

    }

}
