/*
 * Lets the user pick message recipients from one node of a group tree: the node's sub-groups and
 * users fill a vertical list, and the current picks sit in a horizontal result strip. The parent
 * node, prior picks, a type and a class ID come from the launching intent. onCreate builds the
 * views, then (for whereFrom 0) fetches the node's children, converts them to NotifyHelpBean and
 * seeds both adapters in initData2UI. gotoNextActivity opens this same screen for a child node,
 * and the list it returns replaces the strip. Confirm or back returns the strip's items, each
 * tagged with classBaseID, as the "sendList" extra.
 */
package com.evnevo.edu.ui.schoolmessage.notify.activity;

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
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.NewMailListBean;
import com.evnevo.edu.module.bean.SearchNewMailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.ReturnResultInterface;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.NoAlphaItemAnimator;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.NotifyChooseAdapter;
import com.evnevo.edu.ui.schoolmessage.notify.adapter.ResultAdapter2;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * notify的收件人的选择
 */
public class NotifyChooseActivity extends JBaseHeaderActivity implements
        ResultAdapter2.ResultRefreshListener, ReturnResultInterface {
    /**
     * These view fields are set by NotifyChooseActivity_ViewBinding, which also routes chooseBtn
     * clicks to affirm and tvAll clicks to allTVseleted.
     */
    RecyclerView recyclerView;
    RecyclerView resultRecyclerView;
    Button chooseBtn;
    SearchView mSearchView;
    TextView tvGroupClass;
    TextView tvAll;
    TextView countSumTV;

    private NotifyChooseAdapter adapter;
    /**
     * Children of fatherBean built in loadNotifyAddress: sub-groups first, then users. The list is
     * shown again whenever the search text is cleared.
     */
    private List<NotifyHelpBean> datas;
    /**
     * Picks passed in by the caller; may be null. initData2UI uses them to seed the result strip
     * and to mark list rows.
     */
    private List<NotifyHelpBean> resultDatas;
    /**
     * Reused by every search; cleared both when a search request starts and when its response
     * arrives.
     */
    private ArrayList<NotifyHelpBean> searchList = Lists.newArrayList();
    private ResultAdapter2 resultAdapter;
    /**
     * Must be present in the intent, since initUI and loadNotifyAddress read it without a null
     * check; its fatherID is the prefix for every child's fatherID.
     */
    private NotifyHelpBean fatherBean;   // 父节点
    /**
     * When true, initData2UI swaps fatherBean in the result strip for its children.
     */
    private boolean firstStatu;   // 第一次页面进入时的记录
    /**
     * Holds the level of the child last opened; onActivityResult only accepts results carrying
     * this code.
     */
    private int REQUEST_CODE;
    private Dialog loadingDialog;
    /**
     * Read with default 0. Value 1 gives a fixed title and skips collapsing all-selected children
     * into the parent on return.
     */
    private int type;
    private String classBaseID;
    /**
     * The in-flight search, cancelled on each text change so that an older response cannot
     * overwrite a newer one.
     */
    private Subscription searchSubscription;

    /**
     * Confirm button handler; takes the same path as the back icon.
     */
    void affirm() {
        returnResultAndFinish();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_re_choose_people;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fatherBean = getIntent().getParcelableExtra("notifyHelperBean");
        firstStatu = getIntent().getBooleanExtra("isChecked", false);
        resultDatas = getIntent().getParcelableArrayListExtra("sendList");
        type = getIntent().getIntExtra("type", 0);
        classBaseID = getIntent().getStringExtra("classBaseID");
        initUI();
        loadNotifyAddress();
    }

    /**
     * Compares tvAll's text with the label setSelectTV shows when not everything is selected. If
     * they match, every item in datas is added to the strip; otherwise every item in datas is
     * removed. It always acts on datas, even while search results are on screen.
     */
    void allTVseleted() {
        if (TextUtils.equals("全选", tvAll.getText())) {
            for (NotifyHelpBean bean : datas) {
                resultAdapter.addItem(bean);
            }
        } else {
            for (NotifyHelpBean bean : datas) {
                resultAdapter.removeItem(bean);
            }
        }
    }

    private void initUI() {
        if (type == 1) {
            setTitle("选择成员");
        } else {
            if (fatherBean.getWhereFrom() == 0)
                setTitle(getResources().getString(R.string.select_recipients));
            else if (fatherBean.getWhereFrom() == 1)
                setTitle(getResources().getString(R.string.select_disk_share_person));
        }
        tvGroupClass.setText(fatherBean.getGroupName());

        // Configures the search box. datas must exist before loadNotifyAddress's callback appends
        // to it, so it is created right after.
        initSearchView();
        datas = Lists.newArrayList();

        // The back icon also returns the picks rather than discarding them.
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

        // The result adapter reports changes back through onResultUpdata.
        resultAdapter = new ResultAdapter2(this);
        resultAdapter.setResultUpdataListener(this);
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultRecyclerView.setLayoutManager(ms);
        resultRecyclerView.setAdapter(resultAdapter);
    }


    /**
     * Runs once, after the children are loaded. It seeds the strip with the incoming picks, shows
     * datas, then either expands the parent or marks the rows already picked.
     */
    private void initData2UI() {
        if (resultDatas != null && resultDatas.size() > 0) {
            resultAdapter.setDatas(resultDatas);
        }
        adapter.setDatas(datas, false);

        // Parent arrived checked: it leaves the strip and each child joins instead, except groups
        // (typeFlag 0) with no users. For example, children of a 0-user group, a 5-user group and
        // two users add three items.
        if (firstStatu) {
            resultAdapter.removeItem(fatherBean);
            for (NotifyHelpBean bean : datas) {
                if (bean.getTypeFlag() == 0 && bean.getUserCount() == 0) {
                    continue;
                }
                resultAdapter.addItem(bean);
            }
        } else {
            // Otherwise, rows are checked to match the incoming picks.
            adapter.refreshUI(resultDatas);
        }
    }


    /**
     * 加载此部门节点的子节点数据
     */
    private void loadNotifyAddress() {
        // Only whereFrom 0 triggers a load; any other value leaves the list empty.
        if (fatherBean.getWhereFrom() == 0) {
            // The dialog is dismissed in doOnTerminate, so it closes on success and on error
            // alike.
            loadingDialog = JDialogUtils.showLoadDialog(this, getResources().getString(R.string.loading));
            JRetrofitHelper.fetchSearchNewMailList(fatherBean.getGroupType(), fatherBean.getId())
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                    .map(new Func1<NewMailListBean, NewMailListBean.DataBean>() {
                        @Override
                        public NewMailListBean.DataBean call(NewMailListBean newMailListBean) {
                            return newMailListBean.getData();
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<NewMailListBean.DataBean>() {
                        @Override
                        public void call(NewMailListBean.DataBean dataBean) {
                            List<NewMailListBean.DataBean.UserListBean> users = dataBean.getUserList();
                            List<NewMailListBean.DataBean.GroupsBean> sondepts = dataBean.getGroups();

                            // Sorts users by the pinyin of their names, ignoring case. Each
                            // comparison converts both names again.
                            Collections.sort(users, new Comparator<NewMailListBean.DataBean.UserListBean>() {
                                @Override
                                public int compare(NewMailListBean.DataBean.UserListBean lhs, NewMailListBean.DataBean.UserListBean rhs) {
                                    String pinyin1 = GetPinyin.getPingYin(lhs.getEmployeeName());
                                    String pinyin2 = GetPinyin.getPingYin(rhs.getEmployeeName());
                                    return pinyin1.compareToIgnoreCase(pinyin2);
                                }
                            });

                            // Sub-groups keep server order and come before the sorted users.
                            if (sondepts != null && sondepts.size() > 0) {
                                for (int i = 0; i < sondepts.size(); i++) {
                                    datas.add(sonDeptsBean2NotifyHelpBean(sondepts.get(i)));
                                }
                            }
                            if (users.size() > 0) {
                                for (int i = 0; i < users.size(); i++) {
                                    datas.add(depUsersBean2NotifyHelpBean(users.get(i)));
                                }
                            }
                            initData2UI();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }


    /**
     * Builds a user entry (typeFlag 1). fatherID appends the user ID and "@" to the parent's path;
     * for example, "A@" plus ID 7 gives "A@7@".
     */
    private NotifyHelpBean depUsersBean2NotifyHelpBean(NewMailListBean.DataBean.UserListBean bean) {
        NotifyHelpBean notifyHelperBean = new NotifyHelpBean();
        notifyHelperBean.setWhereFrom(fatherBean.getWhereFrom());
        notifyHelperBean.setTypeFlag(1);
        notifyHelperBean.setFatherName(fatherBean.getGroupName());
        notifyHelperBean.setFatherID(fatherBean.getFatherID() + bean.getUserID() + "@");

        notifyHelperBean.setId(bean.getUserID());  //  userID
        notifyHelperBean.setPhotoPath(bean.getUserPhoto()); //  userPhoto
        notifyHelperBean.setEmpName(bean.getEmployeeName());  //  employeeName
        return notifyHelperBean;
    }

    /**
     * Builds a group entry (typeFlag 0). A null or empty userCount becomes 0, and a non-numeric
     * one makes Integer.parseInt throw.
     */
    private NotifyHelpBean sonDeptsBean2NotifyHelpBean(NewMailListBean.DataBean.GroupsBean bean) {
        NotifyHelpBean notifyHelperBean = new NotifyHelpBean();
        notifyHelperBean.setWhereFrom(fatherBean.getWhereFrom());
        notifyHelperBean.setTypeFlag(0);
        notifyHelperBean.setFatherName(fatherBean.getGroupName());
        notifyHelperBean.setFatherID(fatherBean.getFatherID() + bean.getId() + "@");

        notifyHelperBean.setId(bean.getId());
        notifyHelperBean.setGroupType(bean.getGroupType());
        notifyHelperBean.setGroupName(bean.getGroupName());
        notifyHelperBean.setTypeName(bean.getTypeName());
        notifyHelperBean.setUserCount(!TextUtils.isEmpty(bean.getUserCount()) ? Integer.parseInt(bean.getUserCount()) : 0);
        return notifyHelperBean;
    }

    @Override
    public void returnResultAndFinish() {


        // rg1.如果adapter里的适配数据全选了，得return出去一个父节点，而不是那么多个子节点
        if (type == 0) {
            if (adapter.isAllSelected()) {
                // 如果父节点的位置已经有其他的的一些个新增的子节点,新增的子节点都是选中的
                if (adapter.getItemCount() == datas.size()) {
                    for (NotifyHelpBean bean : datas) {
                        resultAdapter.removeItemNoRefresh(bean);
                    }
                    resultAdapter.addItemNoRefresh(fatherBean);
                }

            }
        }
        if (resultAdapter.getDatas() != null) {
            // Mutates the beans in place; no copies are made.
            Observable.from(resultAdapter.getDatas()).map(new Func1<NotifyHelpBean, NotifyHelpBean>() {
                @Override
                public NotifyHelpBean call(NotifyHelpBean notifyHelpBean) {
                    notifyHelpBean.setClassBaseID(classBaseID);
                    return notifyHelpBean;
                }
            }).toList().subscribe(new Action1<List<NotifyHelpBean>>() {
                @Override
                public void call(List<NotifyHelpBean> list) {
                    Intent inte = new Intent();
                    inte.putParcelableArrayListExtra("sendList", (ArrayList<? extends Parcelable>) list);
                    setResult(RESULT_OK, inte);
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
     * Called with a single item; the change is forwarded to the result strip.
     */
    public void addItem(NotifyHelpBean s) {
        resultAdapter.addItem(s);
    }

    public void removeItem(NotifyHelpBean s) {
        resultAdapter.removeItem(s);
    }

    /**
     * The child screen gets the current picks, and s becomes its firstStatu. Type and classBaseID
     * are not passed, so the child runs as type 0 with a null classBaseID. The bean's level
     * doubles as the request code.
     */
    public void gotoNextActivity(NotifyHelpBean bean, Boolean s) {
        Intent in = new Intent(this, NotifyChooseActivity.class);
        in.putExtra("notifyHelperBean", bean);
        in.putExtra("sendList", resultAdapter.getDatas());
        in.putExtra("isChecked", s);
        REQUEST_CODE = bean.getLevel();
        startActivityForResult(in, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the latest request code applies, and the child's list
        // replaces the strip outright.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                ArrayList<NotifyHelpBean> list = data.getParcelableArrayListExtra("sendList");
                resultAdapter.setDatas(list);
            }
        }
    }

    @Override
    public void onResultUpdata(List<NotifyHelpBean> datas, int count) {
        chooseBtn.setText("确认(" + count + ")");
        adapter.refreshUI(datas);
        if (resultAdapter.getItemCount() > 0) {
            resultRecyclerView.smoothScrollToPosition(resultAdapter.getItemCount() - 1);
        }
    }

    /**
     * Shows the row tally; for example, 2 of 5 gives "(2/5)".
     */
    public void setSelectedCountTV(int result, int all) {
        countSumTV.setText("(" + result + "/" + all + ")");
    }

    /**
     * Sets the label that allTVseleted later compares against.
     */
    public void setSelectTV(boolean isAll) {
        if (isAll) {
            tvAll.setText("反选");
        } else {
            tvAll.setText("全选");
        }
    }

    /**
     * Re-runs onResultUpdata from the result adapter's current state.
     */
    public void notifyDataSetChanged() {
        onResultUpdata(resultAdapter.getDatas(), resultAdapter.getSelectCount());
    }


    private void initSearchView() {
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setQueryHint("搜索姓名/拼音/首字母...");
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Clears the default underline plate so the search box blends into the header.
        LinearLayout search_plate = (LinearLayout) mSearchView.findViewById(R.id.search_plate);
        search_plate.setBackgroundResource(android.R.color.transparent);
        // The title is hidden while the search box is open and restored when it closes.
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTxtTitle().setVisibility(View.GONE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // -------------设置搜索框手动关闭事件------------
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getTxtTitle().setVisibility(View.VISIBLE);
                mSearchView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Returning false lets SearchView carry out its default close behaviour.
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                JSystemUtils.hideSoftwareKeyboard(NotifyChooseActivity.this);
                mSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchSubscription != null) {
                    searchSubscription.unsubscribe();
                }
                // Empty text restores the node view and the loaded children.
                if (newText.equals("")) {
                    tvGroupClass.setText(fatherBean.getGroupName());
                    tvAll.setVisibility(View.VISIBLE);
                    countSumTV.setVisibility(View.VISIBLE);
                    adapter.setDatas(datas, false);
                } else {
                    tvGroupClass.setText("搜索结果");
                    tvAll.setVisibility(View.GONE);
                    // Each non-empty change sends a new server search, independent of the current
                    // node.
                    searchSubscription = JRetrofitHelper.fetchSearchNewMailUser(newText)
                            .compose(JRxUtils.rxRetrofitHelper(NotifyChooseActivity.this, ""))
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    searchList.clear();
                                }
                            })
                            .subscribe(new Action1<SearchNewMailBean>() {
                                @Override
                                public void call(SearchNewMailBean searchNewMailBean) {
                                    // Each hit is copied into a UserListBean so the user
                                    // conversion can be reused, then marked typeFlag 3. Its
                                    // fatherID path is built from this screen's parent.
                                    searchList.clear();
                                    for (SearchNewMailBean.DataBean.UserListBean user : searchNewMailBean.getData().getUserList()) {
                                        NewMailListBean.DataBean.UserListBean temp = new NewMailListBean.DataBean.UserListBean();
                                        temp.setUserID(user.getUserID());
                                        temp.setUserType(user.getUserType());
                                        temp.setIsAppFamilyDetailShow(user.getIsAppFamilyDetailShow());
                                        temp.setEmployeeName(user.getEmployeeName());
                                        temp.setUserPhoto(user.getUserPhoto());
                                        temp.setMobile(user.getMobile());
                                        temp.setConner(user.getConner());
                                        temp.setGenderName(user.getGenderName());
                                        temp.setDepartName(user.getDepartName());
                                        temp.setGuardian(user.getGuardian());
                                        temp.setRelationship(user.getRelationship());
                                        temp.setEmail(user.getEmail());
                                        temp.setAddres(user.getAddres());
                                        NotifyHelpBean hbean = depUsersBean2NotifyHelpBean(temp);
                                        hbean.setTypeFlag(3);
                                        searchList.add(hbean);
                                    }

                                    // UI显示
                                    if (searchList.size() == 0) {
                                        tvGroupClass.setText("无搜索结果");
                                        countSumTV.setVisibility(View.GONE);
                                    } else {
                                        tvGroupClass.setText("有" + searchList.size() + "条搜索结果");
                                        countSumTV.setVisibility(View.VISIBLE);
                                    }
                                    // Shows the hits in search mode instead of datas.
                                    adapter.setDatasSearchMode(searchList, false);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                }
                return true;
            }
        });
    }
}
