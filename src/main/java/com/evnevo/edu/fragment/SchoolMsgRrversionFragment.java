/*
 * Shows the school message list. onCreateView binds the layout, onActivityCreated sets up the
 * RecyclerView and pull-to-refresh and starts the first load, and loadMsg fetches SchoolMsgBean
 * data and hands it to the adapter. The mIsRefreshing flag is set when a load starts and cleared
 * when it ends, and the list ignores touches while it is set. Message-count changes from
 * EduMsgUtils switch the navigation icon between plain and red-dotted; the listeners are
 * registered in onActivityCreated and removed in onDestroyView. The options menu depends on the
 * account role, and its scan item opens QRScanActivity only after the camera permission is
 * granted.
 */
package com.evnevo.edu.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zallalin.demo.schoolletter.activity.ISendANoticeActivity;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JSchoolMsgAdapter2;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.SchoolMsgBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JEduMomentActivity;
import com.evnevo.edu.ui.qr_scan.QRScanActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 校信
 */

public class SchoolMsgRrversionFragment extends JBaseTabFragment implements View.OnClickListener,
        EduMsgUtils.OnMsgChangeListener, EduMsgUtils.OnNoticeChangeListener {

    /**
     * Filled by the generated view binding during ButterKnife.bind in onCreateView; null before
     * that.
     */
    SuperSwipeRefreshLayout sMsgSwipeRefreshLayout;
    RecyclerView sMsgRecyclerView;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * True from the start of loadMsg until its request terminates; read by the RecyclerView touch
     * listener.
     */
    private boolean mIsRefreshing;
    JSchoolMsgAdapter2 adapter;
    /**
     * Menu item IDs shared by onCreateOptionsMenu and onOptionsItemSelected; they must stay
     * distinct.
     */
    private static final int ACTION_SEND_NOTICE = 1;
    private static final int ACTION_MY_NOTICE = 2;
    private static final int ACTION_SCAN = 3;

    public void updateSchoolMsg() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered before the list is set up, and paired with the removals in onDestroyView.
        EduMsgUtils.getIntences().registerListener(this);
        EduMsgUtils.getIntences().registerNoticeListener(this);
        super.onActivityCreated(savedInstanceState);

        sMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sMsgRecyclerView.setHasFixedSize(true);
        sMsgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new JSchoolMsgAdapter2(getActivity());
        sMsgRecyclerView.setAdapter(adapter);

        sMsgRecyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
        // Returning true consumes the event, so the list cannot scroll or be tapped while loadMsg
        // has mIsRefreshing set.
        sMsgRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 刷新过程中，不接受RecyclerView 的消息
                return mIsRefreshing;
            }
        });

        sMsgSwipeRefreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        sMsgSwipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadMsg();
            }
        });
        loadMsg();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Shows the spinner and sets mIsRefreshing before subscribing, so touches stay blocked for the
     * whole request.
     */
    private void loadMsg() {
        sMsgSwipeRefreshLayout.setRefreshing(true);
        mIsRefreshing = true;
        JRetrofitHelper.searchSMMainPage2()
                .compose(JRxUtils.<SchoolMsgBean>rxRetrofitHelper(this, "数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        sMsgSwipeRefreshLayout.setRefreshing(false);
                        mIsRefreshing = false;
                    }
                })
                .subscribe(new Action1<SchoolMsgBean>() {
                    @Override
                    public void call(SchoolMsgBean schoolMsgBean) {
                        adapter.setDatas(schoolMsgBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void updateParentActivityHeader() {
        clearNavigationIcon();
        getTitle().setVisibility(View.VISIBLE);
        setTitle("校信");
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(true);
        // mHasLoadedOnce is set here, when the host shows this tab's header, not when data
        // arrives.
        this.mHasLoadedOnce = true;
        // The fragment itself handles the navigation icon click in onClick; onMsgChange may later
        // swap in a red-dotted version.
        setNavigationIcon(R.mipmap.ic_edu_moment, this);
        EduMsgUtils.getIntences().setFlag(true);
        setStatusBarBackgroundAlpha(1);
        setActionBarBackgroundAlpha(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu, so only this fragment's actions appear.
        menu.clear();
        // Non-student accounts get a submenu with three actions; students get just the scan item.
        if (!RoleUtils.isStudentAccount()) {
            SubMenu subMenu = menu.addSubMenu("更多");
            subMenu.add(0, ACTION_SEND_NOTICE, 0, "发校信").setIcon(R.mipmap.notice_icon);
            subMenu.add(0, ACTION_MY_NOTICE, 0, "我发的校信").setIcon(R.mipmap.isendanotice);
            subMenu.add(0, ACTION_SCAN, 0, "扫一扫").setIcon(R.mipmap.scan_icon);

            // getItem returns the submenu's own entry in the action bar, which gets the add icon
            // and is always shown.
            MenuItem section = subMenu.getItem();
            section.setIcon(R.mipmap.add_icon);
            section.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(0, ACTION_SCAN, 0, "扫一扫").setIcon(R.mipmap.scan_icon_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The role check mirrors onCreateOptionsMenu. IDs not handled for the current role fall
        // through to super.
        if (!RoleUtils.isStudentAccount()) {
            switch (item.getItemId()) {
                case ACTION_SEND_NOTICE:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SendNotifiActivity.class);
                    startActivity(intent);
                    return true;
                case ACTION_MY_NOTICE:
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), ISendANoticeActivity.class);
                    startActivity(mIntent);
                    return true;
                case ACTION_SCAN:
                    //扫一扫权限检查
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 120);
                    return true;
            }
        } else {
            if (item.getItemId() == ACTION_SCAN) {
                //扫一扫权限检查
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 120);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 120:
                //扫一扫权限
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        QRScanActivity.launch(getActivity(), true, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registrations made in onActivityCreated, so EduMsgUtils stops calling this
        // fragment once its view is gone.
        EduMsgUtils.getIntences().unregisterListener(this);
        EduMsgUtils.getIntences().unregisterNoticeListener(this);
    }

    @Override
    public void onMsgChange(int count) {
        // A count of 0 restores the plain icon; any other count, negative ones included, shows the
        // icon with a red point.
        if (count == 0) {
            setNavigationIcon(R.mipmap.ic_edu_moment, this);
        } else {
            Drawable drawable = RedPointUtils.getRedPoint(getActivity(), R.mipmap.ic_edu_moment);
            // Bounds are set to the drawable's minimum size so it has a drawing area before it is
            // used as the icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setNavigationIcon(drawable, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same in onResume and onPause so that start and end pair up; it
        // differs from this class's name.
        MobclickAgent.onPageStart("SchoolMsgFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SchoolMsgFragment");
    }

    @Override
    public void onClick(View view) {
        // Every click routed here opens JEduMomentActivity, whatever view was clicked. In this
        // class the navigation icon is the only view given this as its listener.
        Intent intent = new Intent(getActivity(), JEduMomentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNoticeChange(int count) {

    }
}
