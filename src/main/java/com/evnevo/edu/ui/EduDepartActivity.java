/*
 * Shows a contacts screen of sections, each holding areas and their schools. initUI first renders
 * the section list cached by JDBUtils, then getheadList fetches it from the server, draws it only
 * when nothing was cached, and always saves it back to the cache. departInfo draws one header tab
 * per section and builds the list for the section flagged as selected. initDate turns an area list
 * into a fully expanded two-level list of areas and schools. Typing in the search box filters the
 * selected section's areas by name, using cityListBeanList as the unfiltered source.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevo.edu.R;
import com.evnevo.edu.expandlistviewwithcheckbox.ExpandListViewAdapter;
import com.evnevo.edu.expandlistviewwithcheckbox.FirstModel;
import com.evnevo.edu.expandlistviewwithcheckbox.SecondModel;
import com.evnevo.edu.expandlistviewwithcheckbox.ThirdModel;
import com.evnevo.edu.module.bean.GetUnitDepartBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class EduDepartActivity extends JBaseHeaderActivity {
    @BindView(R.id.recyclerviewstuden)
    ExpandableListView recyclerviewstuden;
    @BindView(R.id.lay_head)
    LinearLayout lay_head;
    @BindView(R.id.refreshLayoutstuden)
    SuperSwipeRefreshLayout refreshLayout;

    private List<GetUnitDepartBean.DataBean> dataBeanArrayList = new ArrayList<>();
    @BindView(R.id.et_search)
    AppCompatEditText et_search;
    @BindView(R.id.iv_search_close)
    AppCompatImageView mSearchClose;
    private ExpandListViewAdapter mAdapter;
    /**
     * Index of the header tab currently flagged as selected, set while departInfo draws the tabs.
     */
    private int postion; //记录头部 选中的哪一个
    List<FirstModel> mListData;


    /**
     * Full area list of the selected section; search results are built from it, and clearing the
     * search restores it.
     */
    private List<GetUnitDepartBean.DataBean.CityListBean> cityListBeanList = new ArrayList<>();

    @Override
    protected int requestLayout() {
        return R.layout.activity_department_view;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("通讯录");
        recyclerviewstuden.setGroupIndicator(null);
        recyclerviewstuden.setChildIndicator(null);
        initUI();

    }


    private void initUI() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty query rebuilds the list from every area of the selected section.
                if (s.toString().equals("")) {
                    initDate(cityListBeanList);
                } else {
                    if (cityListBeanList != null && cityListBeanList.size() > 0) {
                        List<GetUnitDepartBean.DataBean.CityListBean> cityListBeens = new ArrayList<>();
                        for (int i = 0; i < cityListBeanList.size(); i++) {
                            // Matching is a case-sensitive substring test on the area name: the
                            // query "North" keeps "Northeast" but drops "northeast". Schools
                            // inside an area are not searched. If the selected section has no
                            // areas, the list is left as it was.
                            if (cityListBeanList.get(i).getAreaName().indexOf(s.toString()) != -1) {
                                cityListBeens.add(cityListBeanList.get(i));
                            }
                        }
                        initDate(cityListBeens);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon shows only while the box holds text.
                if (et_search.getText().toString().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.GONE);
                }
            }
        });
        lay_head.setVisibility(View.VISIBLE);
        GetUnitDepartBean getUnitDepartBean = JDBUtils.get(JDBUtils.getUnitDepartBean(), GetUnitDepartBean.class);


        if (getUnitDepartBean != null) {
            List<GetUnitDepartBean.DataBean> dataBeans = JDBUtils.get(JDBUtils.getUnitDepartBean(), GetUnitDepartBean.class).getData();
            // The first section is flagged so that departInfo renders its areas before the server
            // answers.
            dataBeans.get(0).setFlag(true);
            departInfo(dataBeans);
        }
        // The fetch runs even when a cached copy was shown, so the cache is refreshed for the next
        // visit.
        getheadList();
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

    @OnClick({R.id.iv_search_close})
    void clearText() {
        et_search.setText("");
        initDate(cityListBeanList);
    }


    private void getheadList() {
        refreshLayout.setRefreshing(true);
        String unitID = RoleUtils.getEdunitID();
        String userId = RoleUtils.getUserId();
        String token = RoleUtils.getToken();

        // doAfterTerminate stops the refresh spinner after either success or error. An error is
        // otherwise consumed without a message.
        JRetrofitHelper.getUnitSchoolInfo().compose(JRxUtils.rxRetrofitHelper(this, "")).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                refreshLayout.setRefreshing(false);
            }
        }).subscribe(new Action1<GetUnitDepartBean>() {
            @Override
            public void call(GetUnitDepartBean getEduOrganizationBean) {

                if (getEduOrganizationBean.getData() != null && getEduOrganizationBean.getData().size() > 0) {
                    // Only when the store holds no cached bean is the fresh data drawn. Otherwise
                    // the cached view stays on screen and the new data is only saved.
                    if (JDBUtils.get(JDBUtils.getUnitDepartBean(), GetUnitDepartBean.class) == null || JDBUtils.get(JDBUtils.getUnitDepartBean(), GetUnitDepartBean.class).equals("")) {
                        getEduOrganizationBean.getData().get(0).setFlag(true);
                        departInfo(getEduOrganizationBean.getData());
                        dataBeanArrayList = getEduOrganizationBean.getData();
                    }
                    //存入数据库
                    JDBUtils.save(JDBUtils.getUnitDepartBean(), getEduOrganizationBean);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


    /**
     * Rebuilds the header row from scratch on each call, one tab per section name. The flagged
     * section is drawn in the accent color with its underline visible, and its areas become both
     * the displayed list and cityListBeanList. If no section is flagged, the list is not rebuilt.
     */
    private void departInfo(List<GetUnitDepartBean.DataBean> dataBeans) {
        lay_head.removeAllViews();

        for (int i = 0; i < dataBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_head_view, null);
            TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
            View view_check = view.findViewById(R.id.view_check);
            txt_name.setText(dataBeans.get(i).getSectionName().toString());

            if (dataBeans.get(i).isFlag()) {
                txt_name.setTextColor(getResources().getColor(R.color.color_17a7e6));
                txt_name.setTextSize(14);
                view_check.setVisibility(View.VISIBLE);
                postion = i;
                initDate(dataBeans.get(i).getCityList());
                cityListBeanList = dataBeans.get(postion).getCityList();
            } else {
                txt_name.setTextColor(getResources().getColor(R.color.black));
                txt_name.setTextSize(14);
                view_check.setVisibility(View.GONE);
            }

            // The index is copied into an effectively final local so the click listener can
            // capture it.
            int finalI = i;
            txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab makes it the only flagged section and redraws the row, which
                    // in turn rebuilds the list for that section.
                    dataBeans.get(finalI).setFlag(true);
                    for (int j = 0; j < dataBeans.size(); j++) {
                        if (j != finalI) {
                            dataBeans.get(j).setFlag(false);
                        }
                    }
                    dataBeanArrayList = dataBeans;
                    departInfo(dataBeans);
                }
            });
            lay_head.addView(view);
        }
    }


    /**
     * Builds one unchecked first-level model per area, and under it one unchecked second-level
     * model per school, carrying the school's ID, name and path and an empty third-level list.
     * Each call replaces the adapter with a new one, so earlier check states are dropped.
     */
    private void initDate(List<GetUnitDepartBean.DataBean.CityListBean> dataBeens) {
        mListData = new ArrayList<>();

        for (int j = 0; j < dataBeens.size(); j++) {
            FirstModel firstModel = new FirstModel();
            List<SecondModel> listSecondModels = new ArrayList<>();
            firstModel.setCheck(false);
            firstModel.setUnitName(dataBeens.get(j).getAreaName());
            firstModel.setListSecondModel(listSecondModels);
            mListData.add(firstModel);
            for (int i = 0; i < dataBeens.get(j).getSchoolList().size(); i++) {
                SecondModel secondModel = new SecondModel();
                ArrayList<ThirdModel> listThirdModels = new ArrayList<>();
                secondModel.setCheck(false);
                secondModel.setId(dataBeens.get(j).getSchoolList().get(i).getUnitID());
                secondModel.setName(dataBeens.get(j).getSchoolList().get(i).getUnitName());
                secondModel.setPath(dataBeens.get(j).getSchoolList().get(i).getPath());
                secondModel.setListThirdModel(listThirdModels);
                listSecondModels.add(secondModel);
            }
        }
        recyclerviewstuden.setGroupIndicator(null);
        recyclerviewstuden.setChildIndicator(null);
        mAdapter = new ExpandListViewAdapter(mListData, this, recyclerviewstuden, 0);
        recyclerviewstuden.setAdapter(mAdapter);
        //展开所有分组
        int groupCount = recyclerviewstuden.getCount();
        for (int i = 0; i < groupCount; i++) {
            recyclerviewstuden.expandGroup(i);
        }
    }

}
