/*
 * Shows a searchable list of chat groups and picks its source by role. A headmaster opened with
 * classtype 1 gets class groups from getClassGroup. A user of type "1" or "2" gets their own
 * groups from GetMyGroup. Anyone else sees no list and no title. Creation, pull to refresh and
 * clearing the search all first put the cached copy on screen and then ask the server; a non-empty
 * answer replaces both the list and the cache. Typing in the search box filters the cached list
 * locally, with no request.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evnevo.edu.R;
import com.evnevo.edu.app.GroupListAdapter;
import com.evnevo.edu.module.bean.DeviceLinkBean;
import com.evnevo.edu.module.bean.GetMyGroupBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action0;
import rx.functions.Action1;

public class GroupActivity extends JBaseHeaderActivity {
    @BindView(R.id.recyclerviewstuden)
    RecyclerView recyclerviewstuden;
    @BindView(R.id.et_search)
    AppCompatEditText et_search;
    @BindView(R.id.refreshLayoutstuden)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_search_close)
    AppCompatImageView mSearchClose;
    private GroupListAdapter groupListAdapter;
    private List<DeviceLinkBean> mInventories;
    private LinearLayoutManager layoutManagerteach;
    private LinkedList<DeviceLinkBean> chats = new LinkedList<>();
    /**
     * Read from the "classtype" intent extra. The value 1 together with the headmaster role
     * selects the class-group source; the default 0 leads to the personal-group source for user
     * types "1" and "2".
     */
    private int classtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI only registers listeners, and they read classtype when they fire, so assigning
        // classtype after this call is still seen by them.
        initUI();
        classtype = getIntent().getIntExtra("classtype", 0);

        if (RoleUtils.getHeadmaster() && classtype == 1) {
            setTitle("班级群组");

            // A cached copy is shown at once, until the request below brings the server's list.
            if (JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class) != null) {
                GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class);
                List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                recyclerviewstuden.setAdapter(new GroupListAdapter(this, dataBeen, classtype));
            }
            headmaster();

        } else if (RoleUtils.getUserType().equals("2") || RoleUtils.getUserType().equals("1")) {


            // Same cache-then-request order for the personal groups, which are kept under the
            // getMyGroupBean key.
            if (JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class) != null) {
                GetMyGroupBean getMyGroupBean1 = JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class);
                List<GetMyGroupBean.DataBean> dataBeen1 = getMyGroupBean1.getData();
                recyclerviewstuden.setAdapter(new GroupListAdapter(this, dataBeen1, classtype));
            }

            setTitle("群组");
            queryGroupMember();
        }
    }

    private void initUI() {
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(GroupActivity.this));

        // A pull repeats the role choice made in onCreate, so the cached list reappears before the
        // server's answer arrives.
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (RoleUtils.getHeadmaster() && classtype == 1) {
                    setTitle("班级群组");

                    if (JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class) != null) {
                        GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class);
                        List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                        recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, dataBeen, classtype));
                    }
                    headmaster();

                } else if (RoleUtils.getUserType().equals("2") || RoleUtils.getUserType().equals("1")) {

                    if (JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class) != null) {

                        GetMyGroupBean getMyGroupBean1 = JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class);
                        List<GetMyGroupBean.DataBean> dataBeen1 = getMyGroupBean1.getData();
                        recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, dataBeen1, classtype));
                    }
                    setTitle("群组");
                    queryGroupMember();
                }
            }
        });

        recyclerviewstuden.setLayoutManager(new LinearLayoutManager(GroupActivity.this, LinearLayoutManager.VERTICAL, false));

        // The cursor stays hidden until the box is tapped, so an untouched search field shows no
        // blinking cursor.
        et_search.clearFocus();
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_search.setCursorVisible(true);
                et_search.hasFocus();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence strChar, int start, int before, int count) {
                // Empty text, for example after deleting the last letter or after clearText,
                // restores the full cached list and fetches from the server again.
                if (strChar.toString().equals("")) {
                    if (RoleUtils.getHeadmaster() && classtype == 1) {

                        if (JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class) != null) {
                            GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class);
                            List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, dataBeen, classtype));
                        }
                        headmaster();

                    } else if (RoleUtils.getUserType().equals("2") || RoleUtils.getUserType().equals("1")) {
                        if (JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class) != null) {
                            GetMyGroupBean getMyGroupBean1 = JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class);
                            List<GetMyGroupBean.DataBean> dataBeen1 = getMyGroupBean1.getData();
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, dataBeen1, classtype));
                        }
                        queryGroupMember();
                    }

                } else {
                    // Non-empty text only filters the cached class groups and sends no request. A
                    // group is kept when its name contains the text, matched case-sensitively:
                    // "Math" keeps "Math 3" (indexOf gives 0) but drops "math club" (indexOf gives
                    // -1). With no cache, the list on screen is left unchanged.
                    if (RoleUtils.getHeadmaster() && classtype == 1) {

                        if (JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class) != null) {
                            GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class);
                            List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                            List<GetMyGroupBean.DataBean> list = new ArrayList<>();
                            for (int j = 0; j < dataBeen.size(); j++) {
                                if (dataBeen.get(j).getGroupName().indexOf(strChar.toString()) != -1) {
                                    list.add(dataBeen.get(j));
                                }
                            }
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, list, classtype));
                        }
                    } else if (RoleUtils.getUserType().equals("2") || RoleUtils.getUserType().equals("1")) {

                        // Same substring filter, applied over the personal-group cache.
                        if (JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class) != null) {
                            GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class);
                            List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                            List<GetMyGroupBean.DataBean> list = new ArrayList<>();
                            for (int j = 0; j < dataBeen.size(); j++) {
                                if (dataBeen.get(j).getGroupName().indexOf(strChar.toString()) != -1) {
                                    list.add(dataBeen.get(j));
                                }
                            }
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, list, classtype));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The close icon is visible only while the box holds text, so it hides again once
                // the text is cleared.
                if (GroupActivity.this.et_search.getText().toString().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on a click of the close icon. Setting empty text also fires the watcher's empty-text
     * branch before the reload below.
     */
    @OnClick({R.id.iv_search_close})
    void clearText() {
        et_search.setText("");
        if (RoleUtils.getHeadmaster() && classtype == 1) {
            if (JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class) != null) {
                GetMyGroupBean getMyGroupBean = JDBUtils.get(JDBUtils.getClassGroupBean(), GetMyGroupBean.class);
                List<GetMyGroupBean.DataBean> dataBeen = getMyGroupBean.getData();
                recyclerviewstuden.setAdapter(new GroupListAdapter(this, dataBeen, classtype));
            }
            headmaster();

        } else if (RoleUtils.getUserType().equals("2") || RoleUtils.getUserType().equals("1")) {

            if (JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class) != null) {
                GetMyGroupBean getMyGroupBean1 = JDBUtils.get(JDBUtils.getMyGroupBean(), GetMyGroupBean.class);
                List<GetMyGroupBean.DataBean> dataBeen1 = getMyGroupBean1.getData();
                recyclerviewstuden.setAdapter(new GroupListAdapter(this, dataBeen1, classtype));
            }
            queryGroupMember();
        }


    }

    /**
     * 我的群组
     */
    private void queryGroupMember() {
        // The spinner is turned on here, so it also shows for loads started from onCreate and the
        // search box, not only for a pull.
        refreshLayout.setRefreshing(true);
        // doAfterTerminate stops the spinner after either success or error, so neither handler has
        // to do it.
        JRetrofitHelper.GetMyGroup()
                .compose(JRxUtils.rxRetrofitHelper(""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<GetMyGroupBean>() {
                    @Override
                    public void call(GetMyGroupBean getMyGroupBean) {
                        // A null or empty answer is ignored, and both the list on screen and the
                        // stored cache stay as they were.
                        if (getMyGroupBean.getData() != null && getMyGroupBean.getData().size() > 0) {
                            // The fresh list replaces the cached one on screen and in the cache.
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, getMyGroupBean.getData(), classtype));
                            JDBUtils.save(JDBUtils.getMyGroupBean(), getMyGroupBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and whatever list is on screen, cached or
                        // none, remains.
                        JLogUtils.e("GroupActivity", "GetMyGroup request failed", throwable);

                    }
                });
    }


    /**
     * 班主任群组
     */
    private void headmaster() {
        refreshLayout.setRefreshing(true);
        String userID = RoleUtils.getUserId();
        String classEmpId = RoleUtils.getEmpID();
        // The class groups are requested for the employee ID and the unit ID that RoleUtils holds
        // for the current user.
        JRetrofitHelper.getClassGroup(RoleUtils.getEmpID(), RoleUtils.getEdunitID())
                .compose(JRxUtils.rxRetrofitHelper(""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<GetMyGroupBean>() {
                    @Override
                    public void call(GetMyGroupBean result1) {

                        // As in queryGroupMember, only a non-empty answer replaces the screen and
                        // the class-group cache.
                        if (result1.getData() != null && result1.getData().size() > 0) {
                            recyclerviewstuden.setAdapter(new GroupListAdapter(GroupActivity.this, result1.getData(), classtype));
                            JDBUtils.save(JDBUtils.getClassGroupBean(), result1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the cached class groups stay on screen.
                        JLogUtils.e("GroupActivity", "getClassGroup request failed", throwable);

                    }
                });
    }


    @Override
    protected int requestLayout() {
        // Returns the layout resource the base header activity uses for this screen.
        return R.layout.activity_group;
    }

    @Override
    protected boolean requestNavigationIcon() {
        // Returns true to ask the base header activity for a navigation icon.
        return true;
    }


}
