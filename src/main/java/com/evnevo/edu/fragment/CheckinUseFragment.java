/*
 * Shows check-in rules fetched through JRetrofitHelper.getRulelist in one RecyclerView. It keeps
 * only rows whose isDisable is "0" when stateflage is 0, or "1" when it is 1, and swaps in
 * mAdapter or checkinTopAdapter to match. Both adapters post selections to the shared handler,
 * which adds or removes rule ids in checkList, updates the count in txt_number and keeps cb_check
 * in step. Broadcasts turn selection mode on or off and trigger reloads. delectCheck sends the
 * selected ids for deletion, then reloads and broadcasts INTENT_Checkset. onAttach must run before
 * onActivityCreated, which builds the adapters with the stored activity and registers the receiver
 * that onDestroyView unregisters.
 */
package com.evnevo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.CheckinTopAdapter;
import com.evnevo.edu.adapter.CheckinUseAdapter;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.CheckinUseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.CheckinSetKeepActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class CheckinUseFragment extends JBaseTabFragment {

    /**
     * Ids of the rules currently selected for deletion; its size is the number shown in
     * txt_number.
     */
    private List<String> checkList = new ArrayList<>();
    private boolean isPrepared;//准备加载
    private boolean mHasLoadedOnce;//加载一次

    /**
     * 判断使用 失效页面删除在那个页面
     */
    private int stateflage = 0;


    @BindView(R.id.txt_delect)
    TextView txt_delect;
    @BindView(R.id.txt_number)
    TextView txt_number;
    @BindView(R.id.choose_number)
    LinearLayout choose_number;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Adapter for in-use rules (stateflage 0); checkinTopAdapter serves the disabled ones.
     */
    private CheckinUseAdapter mAdapter;
    LinearLayoutManager layoutManager;
    RelativeLayout allDataErrorView;
    TextView emptyViewTv;
    /**
     * Set in onAttach and passed to both adapters when they are built in onActivityCreated.
     */
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkin_rule, container, false);
        // ButterKnife binds txt_delect, txt_number, choose_number, cb_check and recyclerview here,
        // before onActivityCreated reads them.
        ButterKnife.bind(this, view);
        mHasLoadedOnce = true;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the two registerReceiver calls in onActivityCreated; both filters belong to
        // the one mReceiver, so a single unregister drops both.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        recyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        // Both adapters get the same handler, so selections made in either list update the one
        // checkList.
        checkinTopAdapter = new CheckinTopAdapter(activity, this, R.layout.list_checkin, handler);
        mAdapter = new CheckinUseAdapter(activity, this,R.layout.list_checkin,handler);
        isPrepared = true;
        // position indexes UseBeanlist, the list loadRules hands to mAdapter, so the two must
        // stay the same list.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CheckinSetKeepActivity.class);
                intent.putExtra("ruleId",UseBeanlist.get(position).getId());
                startActivity(intent);
            }});
        // For the disabled list, position indexes StopBeanlist, which loadRules hands to
        // checkinTopAdapter.
        checkinTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CheckinSetKeepActivity.class);
                intent.putExtra("ruleId",StopBeanlist.get(position).getId());
                startActivity(intent);
            }});

        // First fetch, using whatever stateflage holds now, which is 0 by default.
        loadRules();
        //checkbox的全选
        cb_check.setOnClickListener(v -> {
            // Select-all acts on whichever adapter is shown. Checking the box clears checkList and
            // refills it from dataBeanArrayList, so with three rules shown the count reads 3.
            // Unchecking empties it and shows 0. Both branches reload the rules afterwards.
            if (stateflage ==0){
                if (cb_check.isChecked()) {
                    mAdapter.flash(1, 1);
                    checkList.clear();
                    checkout();
                    txt_number.setText(String.valueOf(checkList.size()));
                    //全选刷新数据
                    loadRules();

                } else {
                    mAdapter.flash(1, 0);
                    checkList.clear();
                    txt_number.setText("0");
                    loadRules();
                }
            }else {
                if (cb_check.isChecked()) {
                    checkinTopAdapter.flash(1, 1);
                    checkList.clear();
                    checkout();
                    txt_number.setText(String.valueOf(checkList.size()));
                    //全选刷新数据
                    loadRules();
                } else {
                    checkinTopAdapter.flash(1, 0);
                    checkList.clear();
                    txt_number.setText("0");
                    loadRules();
                }
            }

        });
        // One receiver listens for two actions: a selection-mode toggle and a plain refresh
        // request.
        IntentFilter intentFilter = new IntentFilter("com.evnevo.edu.ui.checkin.CheckinSetActivity.FROM_SETTING_PLAYER_ALBUM");
        getActivity().registerReceiver(mReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter("com.evnevo.edu.ui.CheckinSetKeepActivity.CHECK_UseFragment");
        getActivity().registerReceiver(mReceiver, intentFilter1);
    }


    /**
     * Action broadcast after a successful delete.
     */
    public static final String INTENT_Checkset = "com.evnevo.edu.ui.checkin.CheckinUseFragment.FROM_SETTING_PLAYER_ALBUM";




    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evnevo.edu.ui.checkin.CheckinSetActivity.FROM_SETTING_PLAYER_ALBUM")) {
                // state defaults to 0 when the extra is missing, which the code treats as leaving
                // selection mode.
                state = intent.getIntExtra("state", 0);
                if (stateflage == 0) {
                    mAdapter.flash(state,0);
                }else {
                    checkinTopAdapter.flash(state,0);

                }
                // Selection mode 1 shows the count bar and any other value hides it. The
                // select-all box is unchecked in both cases.
                if (state == 1) {
                    choose_number.setVisibility(View.VISIBLE);
                    cb_check.setChecked(false);
                } else {
                    choose_number.setVisibility(View.GONE);
                    cb_check.setChecked(false);
                    //取消删除刷新数据恢复初始状态
                }
                loadRules();
            }else  if (intent.getAction().equals("com.evnevo.edu.ui.CheckinSetKeepActivity.CHECK_UseFragment")){
                // The second action only reloads, without changing selection mode.
                loadRules();
            }

        }
    };
    /**
     * Last selection-mode value received by broadcast.
     */
    private int state ;

    /**
     * Switches between the in-use list (0) and the disabled list (1) and reloads, since loadRules
     * picks the adapter and filter from stateflage.
     */
    public void state(int state){
        stateflage=state;
        loadRules();
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Adapters post what 0 to add the rule id in msg.obj and what 1 to remove it; other
            // values are ignored. remove drops only the first matching id.
            switch (msg.what) {
                case 0:
                    checkList.add((String) msg.obj);
                    //设置数字，即参与号码多少
                    txt_number.setText(String.valueOf(checkList.size()));
                    checklist();
                    break;
                case 1:
                    //去除数据，即参与号码
                    checkList.remove((String) msg.obj);
                    //去除后数字-1，
                    txt_number.setText(String.valueOf(checkList.size()));
                    checklist();
                    break;
            }
        }
    };



    /**
     * Appends every id of the shown list; callers clear checkList first, so no id is counted
     * twice.
     */
    private void checkout() {

        for (int i = 0; i < dataBeanArrayList.size(); i++) {
            checkList.add(dataBeanArrayList.get(i).getId());
        }
    }

    /**
     * Compares counts only. Two selected out of two shown checks the box, one out of two unchecks
     * it, and zero out of zero also checks it.
     */
    private void checklist() {
        if (checkList.size() == dataBeanArrayList.size()) {
            cb_check.setChecked(true);
        } else {
            cb_check.setChecked(false);
        }
    }

    private int size;
    /**
     * Points at StopBeanlist or UseBeanlist, whichever loadRules showed last, not at a copy.
     */
    private List<CheckinUseBean.DataBean> dataBeanArrayList = new ArrayList<>();
    private List<CheckinUseBean.DataBean> StopBeanlist = new ArrayList<>();
    private List<CheckinUseBean.DataBean> UseBeanlist = new ArrayList<>();
    private CheckinTopAdapter checkinTopAdapter;

    /**
     * Stores the activity before the adapters need it; onActivityCreated runs later in the
     * fragment lifecycle.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Fetches the full rule list and keeps only the rows matching stateflage. It is called after
     * each select-all change, broadcast, mode switch and delete, so each of those redraws from a
     * new request.
     */
    public void loadRules() {
        JRetrofitHelper.getRulelist()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .doOnSubscribe(() -> {

                })
                .doOnTerminate(() -> {

                }).subscribe(new Action1<CheckinUseBean>() {
            @Override
            public void call(CheckinUseBean useBean) {
                // A null response, null data or zero rows shows the empty view and clears
                // mAdapter, whichever list is active.
                if (useBean != null&&useBean.getData()!=null&&useBean.getData().size()>0) {

                    //stateflage ==1 已失效 0使用中
                    if(stateflage ==1){
                        StopBeanlist.clear();
                        // The adapter is set on every load because state() may have switched lists
                        // since the previous one.
                        recyclerview.setAdapter(checkinTopAdapter);
                        for (int i = 0; i < useBean.getData().size(); i++) {
                            if (useBean.getData().get(i).getIsDisable().equals("1")) {
                                StopBeanlist.add(useBean.getData().get(i));
                            }
                        }
                        // This assigns a reference, not a copy. Select-all and checklist()
                        // read this list, so it is the shown one even when empty.
                        dataBeanArrayList = StopBeanlist;
                        if (StopBeanlist.size() > 0) {
                            showErrorView(false);
                            checkinTopAdapter.setNewData(StopBeanlist);
                        } else {
                            showErrorView(true);
                        }
                    }else {
                        UseBeanlist.clear();
                        for (int i = 0; i < useBean.getData().size(); i++) {
                            if (useBean.getData().get(i).getIsDisable().equals("0")) {
                                UseBeanlist.add(useBean.getData().get(i));
                            }
                        }

                        recyclerview.setAdapter(mAdapter);
                        dataBeanArrayList = UseBeanlist;
                        if (UseBeanlist.size() > 0) {
                            showErrorView(false);
                            mAdapter.setNewData(UseBeanlist);
                        } else {
                            showErrorView(true);
                        }
                    }
                } else {
                    showErrorView(true);
                    mAdapter.setNewData(null);

                }
            }}, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request shows the empty view and leaves checkList as it was.
                showErrorView(true);

            }
        });
    }

    @OnClick(R.id.txt_delect)
    void delectCheck() {
        // With nothing selected, the user gets a prompt and no request is sent.
        if (checkList != null) {
            if ( !checkList.isEmpty()) {
                // Each id is prepended along with a trailing comma, so ids a and b give "a," then
                // "b,a,". The order comes out reversed and the string ends in a comma.
                String s ="";
                for ( int i =0;i<checkList.size();i++){
                    s = checkList.get(i).toString() + ","+s;

                }
                JRetrofitHelper.delectRule(s)
                        .compose(JRxUtils.rxRetrofitHelper(this, null, "删除请求失败"))
                        .subscribe(new Action1<ResponseBody>() {
                            @Override
                            public void call(ResponseBody responseBody) {
                                try {
                                    JSONObject obj = new JSONObject(responseBody.string());
                                    // An error field of 0 counts as success; anything else is a
                                    // failure that carries message.
                                    if (obj.getInt("error") == 0) {
                                        JToastUtils.show("删除成功");
                                        //删除成功出发父类请求列表事件
                                        loadRules();
                                        // Selection state is reset and the bar hidden; the
                                        // broadcast then tells INTENT_Checkset listeners that
                                        // deletion finished.
                                        checkList.clear();
                                        txt_number.setText("0");
                                        choose_number.setVisibility(View.GONE);
                                        Intent intent =new Intent(INTENT_Checkset);
                                        getActivity().sendBroadcast(intent);
                                        // flash(0,0) on the shown adapter matches what the
                                        // receiver passes when selection mode ends.
                                        if (stateflage == 0) {
                                            mAdapter.flash(0,0);
                                        } else {
                                            checkinTopAdapter.flash(0,0);
                                        }
                                    } else {
                                        JToastUtils.show("删除失败");
                                        // This throw is caught by the catch below and wrapped
                                        // again. RxJava 1 then routes an exception thrown from the
                                        // success action to the error action, which logs it.
                                        throw Exceptions.propagate(new Throwable(obj.getString("message")));
                                    }

                                } catch (Exception e) {
                                    throw Exceptions.propagate(new Throwable(e.getMessage()));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                JLogUtils.i("CheckinSetKeepActivity", "删除规则请求失败：" + JThrowableUtils.toMessage(throwable));
                            }
                        });

            } else {
                JToastUtils.show("请选择删除选项");
            }
        }else {
            JToastUtils.show("请选择删除选项");
        }
    }

    /**
     * true hides the list and shows the empty view with its no-data text; false does the reverse.
     */
    private void showErrorView(boolean b) {
        if (b) {
            recyclerview.setVisibility(View.GONE);
            allDataErrorView.setVisibility(View.VISIBLE);
            emptyViewTv.setText("暂无数据");
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            allDataErrorView.setVisibility(View.GONE);
        }
    }
}
