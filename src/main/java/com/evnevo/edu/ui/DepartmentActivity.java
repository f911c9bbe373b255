/*
 * Shows a unit's departments as an expandable list, each department a group whose children are its
 * people, with a search box that filters departments by name. For user types "1" and "2" with a
 * type extra of 0, the list is drawn first from the copy JDBUtils holds under the unit id, and
 * getUnitDepartUserInfo then fetches fresh data and saves it back under that key. Every redraw
 * goes through initDate, which rebuilds the models and the adapter from a department list.
 * Pull-to-refresh, the search watcher and clearText all repeat this cache-then-fetch path. For
 * other combinations onCreate loads nothing, and the list fills only if a later pull or search
 * fetch finds no cache entry.
 */
package com.evnevo.edu.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.app.GroupListAdapter;
import com.evnevo.edu.expandlistviewwithcheckbox.ExpandListViewAdapter;
import com.evnevo.edu.expandlistviewwithcheckbox.FirstModel;
import com.evnevo.edu.expandlistviewwithcheckbox.SecondModel;
import com.evnevo.edu.expandlistviewwithcheckbox.ThirdModel;
import com.evnevo.edu.module.bean.DeviceLinkBean;
import com.evnevo.edu.module.bean.GetUnitDepartBean;
import com.evnevo.edu.module.bean.GetUnitDepartUserBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.recyclerview.library.ExpandableItemAdapter;
import com.evnevo.edu.recyclerview.library.Item;
import com.evnevo.edu.recyclerview.library.ItemVH;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class DepartmentActivity extends JBaseHeaderActivity {

    private static final String TAG = "DepartmentActivity";
    /**
     * Expandable list of departments; DepartmentActivity_ViewBinding assigns it along with
     * et_search, mSearchClose, refreshLayout and lay_head.
     */
    ExpandableListView recyclerviewstuden;
    private LinkedList<DeviceLinkBean> chats = new LinkedList<>();
    AppCompatEditText et_search;
    AppCompatImageView mSearchClose;
    SuperSwipeRefreshLayout refreshLayout;
    /**
     * Header row, hidden for user types "1" and "2" with type 0 and shown by the search watcher
     * and clearText in the other cases.
     */
    LinearLayout lay_head;

    private int postion;
    private LinearLayoutManager layoutManagerteach;
    private List<DeviceLinkBean> mInventories;
    private GetUnitDepartBean unitdataBean;
    /**
     * unitId keys both the cache entry and the request, so every read and write for one screen
     * uses the same key.
     */
    private String unitId, title;
    /**
     * Only the value 0 enables the cache-backed branches; a missing extra also reads as 0.
     */
    private int type;


    private GroupListAdapter groupListAdapter;
    private List<GetUnitDepartBean.DataBean> dataBeanArrayList = new ArrayList<>();
    /**
     * Each initDate call replaces this with fresh, unchecked models, so check marks from the
     * previous draw are not kept.
     */
    List<FirstModel> mListData;
    private ExpandListViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        unitId = getIntent().getStringExtra("unitId");
        title = getIntent().getStringExtra("title");
        // A missing or empty unitId extra falls back to the user's own unit from RoleUtils.
        if (unitId == null || unitId.equals("")) {
            unitId = RoleUtils.getEdunitID();
        }
        // A non-empty title extra wins; otherwise the title follows the same user-type and type
        // test that picks the loading branch below.
        if (title != null && !title.equals("")) {
            setTitle(title);
        } else {

            if (RoleUtils.getUserType().equals("1") && type == 0) {
                setTitle("教育局");
            } else {
                setTitle("学校");
            }
        }


        // This runs right after super.onCreate, so the bound view fields must already be assigned
        // by then.
        recyclerviewstuden.setGroupIndicator(null);
        recyclerviewstuden.setChildIndicator(null);
        initUI();


        // data.get(0) holds for entries this class writes, because getUnitDepartUserInfo only
        // saves responses with at least one element. The fetch runs after the cached draw so the
        // screen is never empty while the request is in flight.
        if (RoleUtils.getUserType().equals("1") && type == 0) {
            lay_head.setVisibility(View.GONE);
            if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                initDate(data.get(0).getDepartmentList());
            }
            getUnitDepartUserInfo(unitId);
        } else if (RoleUtils.getUserType().equals("2") && type == 0) {
            lay_head.setVisibility(View.GONE);
            if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                initDate(data.get(0).getDepartmentList());
            }
            getUnitDepartUserInfo(unitId);
        }


    }

    /**
     * Both handlers read the cache again on every event instead of keeping a copy in a field.
     */
    private void initUI() {
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Redraws from the cache before fetching; unlike onCreate, the fetch at the end
                // runs for every user type.
                if (RoleUtils.getUserType().equals("1") && type == 0) {
                    lay_head.setVisibility(View.GONE);
                    if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                        List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                        initDate(data.get(0).getDepartmentList());
                    }
                } else if (RoleUtils.getUserType().equals("2") && type == 0) {
                    lay_head.setVisibility(View.GONE);
                    if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                        List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                        initDate(data.get(0).getDepartmentList());
                    }
                } else {
                    lay_head.setVisibility(View.GONE);
                }
                getUnitDepartUserInfo(unitId);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores the full cached list and fetches again; a non-empty
                // query only filters the cache and sends no request.
                if (s.toString().equals("")) {
                    if (RoleUtils.getUserType().equals("1") && type == 0) {
                        lay_head.setVisibility(View.GONE);
                        if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                            List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                            initDate(data.get(0).getDepartmentList());
                        }
                    } else if (RoleUtils.getUserType().equals("2") && type == 0) {
                        lay_head.setVisibility(View.GONE);
                        if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                            List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                            initDate(data.get(0).getDepartmentList());
                        }
                    } else {
                        lay_head.setVisibility(View.VISIBLE);
                    }
                    getUnitDepartUserInfo(unitId);
                } else {
                    if (RoleUtils.getUserType().equals("1") && type == 0) {
                        lay_head.setVisibility(View.GONE);
                        if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                            List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                            List<GetUnitDepartUserBean.DataBean.DepartmentListBean> departmentListBeans = new ArrayList<>();
                            for (int i = 0; i < data.get(0).getDepartmentList().size(); i++) {
                                // The match is a case-sensitive substring anywhere in the name:
                                // the query "art" keeps "Smart Lab" but not "Art Room".
                                if (data.get(0).getDepartmentList().get(i).getName().indexOf(s.toString()) != -1) {
                                    departmentListBeans.add(data.get(0).getDepartmentList().get(i));
                                }
                            }
                            // A query with no matches still goes through initDate and leaves an
                            // empty list.
                            initDate(departmentListBeans);
                        }
                    } else if (RoleUtils.getUserType().equals("2") && type == 0) {
                        lay_head.setVisibility(View.GONE);
                        if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                            List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                            List<GetUnitDepartUserBean.DataBean.DepartmentListBean> departmentListBeans = new ArrayList<>();
                            for (int i = 0; i < data.get(0).getDepartmentList().size(); i++) {
                                if (data.get(0).getDepartmentList().get(i).getName().indexOf(s.toString()) != -1) {
                                    departmentListBeans.add(data.get(0).getDepartmentList().get(i));
                                }
                            }
                            initDate(departmentListBeans);
                        }
                    } else {
                        // For other users typing only shows the header; nothing is filtered.
                        lay_head.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon appears only while the box has text, so clearText can be tapped
                // only then.
                if (et_search.getText().toString().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.GONE);
                }
            }
        });
        // The cursor stays hidden until the box is tapped.
        et_search.clearFocus();
        et_search.setCursorVisible(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setCursorVisible(true);
                et_search.hasFocus();
            }
        });

    }

    /**
     * Called by the close icon through the view binding. setText("") fires the watcher's
     * empty-text branch, which already redraws and fetches; the steps below then redraw and fetch
     * once more.
     */
    void clearText() {
        et_search.setText("");
        if (RoleUtils.getUserType().equals("1") && type == 0) {
            lay_head.setVisibility(View.GONE);
            if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                initDate(data.get(0).getDepartmentList());
            }
        } else if (RoleUtils.getUserType().equals("2") && type == 0) {
            lay_head.setVisibility(View.GONE);
            if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class) != null) {
                List<GetUnitDepartUserBean.DataBean> data = JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitId), GetUnitDepartUserBean.class).getData();
                initDate(data.get(0).getDepartmentList());
            }
        } else {
            lay_head.setVisibility(View.VISIBLE);
        }
        getUnitDepartUserInfo(unitId);
    }


    /**
     * Starts the spinner itself; doAfterTerminate stops it once the stream ends, with either a
     * result or an error.
     */
    private void getUnitDepartUserInfo(String unitid) {
        refreshLayout.setRefreshing(true);
        RoleUtils.getEdunitID();
        RoleUtils.getUserId();
        RoleUtils.getToken();
        JRetrofitHelper
                .getUnitDepartUserInfo(unitid)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<GetUnitDepartUserBean>() {
                    @Override
                    public void call(GetUnitDepartUserBean getUnitDepartUserBean) {
                        // Null or empty data is neither drawn nor saved, so the existing cache
                        // entry stays as it was.
                        if (getUnitDepartUserBean.getData() != null && getUnitDepartUserBean.getData().size() > 0) {
                            // The response is drawn only when no cache entry exists yet, as on the
                            // first load for this unit. Otherwise the screen keeps the cached
                            // list, and the new copy appears at the next rebuild from cache, such
                            // as a pull or a cleared search.
                            if (JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitid), GetUnitDepartUserBean.class) == null ||
                                    JDBUtils.get(JDBUtils.getUnitDepartUserBean(unitid), GetUnitDepartUserBean.class).equals("")) {
                                initDate(getUnitDepartUserBean.getData().get(0).getDepartmentList());
                            }
                            // Saved under the same unit key that every reader in this class uses.
                            JDBUtils.save(JDBUtils.getUnitDepartUserBean(unitid), getUnitDepartUserBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the spinner stops and the list stays as it was, so a pull
                        // can retry.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_department_view;
    }


    /**
     * Turns each department into a FirstModel group and each of its people into a SecondModel
     * child with an empty ThirdModel list, all unchecked, then installs a new
     * ExpandListViewAdapter. Every call replaces mListData and mAdapter, so nothing from the
     * previous draw carries over.
     */
    private void initDate(List<GetUnitDepartUserBean.DataBean.DepartmentListBean> data) {

        mListData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            FirstModel firstModel = new FirstModel();
            List<SecondModel> listSecondModel = new ArrayList<>();
            firstModel.setCheck(false);
            firstModel.setUnitID(data.get(i).getId());
            firstModel.setUnitName(data.get(i).getName());
            firstModel.setListSecondModel(listSecondModel);
            mListData.add(firstModel);
            // getPersonList must not be null; a department with no people becomes a group with no
            // children.
            for (int j = 0; j < data.get(i).getPersonList().size(); j++) {
                SecondModel secondModel = new SecondModel();
                List<ThirdModel> listThirdModel = new ArrayList<>();
                secondModel.setCheck(false);
                secondModel.setId(data.get(i).getPersonList().get(j).getEmployeeID());
                secondModel.setName(data.get(i).getPersonList().get(j).getName());
                secondModel.setUnitID(data.get(i).getPersonList().get(j).getUnitID());
                secondModel.setPath(data.get(i).getPersonList().get(j).getPhotoPath());
                secondModel.setUserType(data.get(i).getPersonList().get(j).getUserType());
                secondModel.setListThirdModel(listThirdModel);
                listSecondModel.add(secondModel);

            }
        }


        recyclerviewstuden.setGroupIndicator(null);
        recyclerviewstuden.setChildIndicator(null);
        //设置Adapter的数据
        mAdapter = new ExpandListViewAdapter(mListData, this, recyclerviewstuden, 1);
        recyclerviewstuden.setAdapter(mAdapter);

        // With a fresh adapter every group starts collapsed, so getCount equals the number of
        // groups. For example, 3 departments give a count of 3 and groups 0 to 2 are expanded; an
        // empty list gives 0 and expands nothing.
        int count = recyclerviewstuden.getCount();

        for (int i = 0; i < count; i++) {
            recyclerviewstuden.expandGroup(i);
        }
    }

    /**
     * Two-level item adapter in which the view type picks list_department_view for groups and
     * layout_detail_view for children.
     */
    public class RecyclerViewAdapter extends ExpandableItemAdapter {
        @Override
        public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemVH vh = null;
            // Any view type other than the two constants yields a null holder.
            switch (viewType) {
                case TYPE_GROUP:
                    View gView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_department_view, parent, false);
                    vh = new GroupVH(gView);
                    break;
                case TYPE_CHILD:
                    View cView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_detail_view, parent, false);
                    vh = new ChildVH(cView);
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(ItemVH holder, int position) {
            Item item = getItem(position);
            switch (getItemViewType(position)) {
                case TYPE_GROUP:
                    final Group g = (Group) item;
                    GroupVH groupVH = (GroupVH) holder;
                    groupVH.text.setText(g.title);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // toggle changes which items are listed, so the whole data set is
                            // redrawn.
                            toggle(g);
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case TYPE_CHILD:
                    Child c = (Child) item;
                    ChildVH cvh = (ChildVH) holder;
                    cvh.text1.setText("" + c.name);

                    break;
            }
        }


    }

    /**
     * Holder for a group row; its type must match Group's so that items and holders pair up.
     */
    private class GroupVH extends ItemVH {
        public TextView text;

        public GroupVH(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.txt_name);
        }

        @Override
        public int getType() {
            return TYPE_GROUP;
        }
    }

    private class ChildVH extends ItemVH {
        public TextView text1, text2;

        public ChildVH(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.name_child);
            // Child names are drawn in light grey.
            text1.setTextColor(Color.LTGRAY);
        }

        @Override
        public int getType() {
            return TYPE_CHILD;
        }
    }

    /**
     * Distinct type ids; Group and GroupVH must return one, and Child and ChildVH the other, or
     * the casts in onBindViewHolder fail.
     */
    private final int TYPE_GROUP = 64001, TYPE_CHILD = 64002;

    private class Group extends Item {
        public String title;

        @Override
        public int getType() {
            return TYPE_GROUP;
        }
    }

    private class Child extends Item {
        /**
         * Links a child back to its parent group.
         */
        public Group group;

        @Override
        public int getType() {
            return TYPE_CHILD;
        }

    }
}
