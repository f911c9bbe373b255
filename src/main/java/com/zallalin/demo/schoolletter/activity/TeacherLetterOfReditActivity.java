package com.zallalin.demo.schoolletter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;


import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zallalin.demo.schoolletter.activity.adapter.JTeacherLetterOfReditAdapter;
import com.zallalin.demo.schoolletter.activity.entity.JTeacherLetterOfRedit;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JRxUtils;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 教师信箱：第一行进入“我发送的通知”，其余每行是一位发送人，点击查看其发来的校信
 * Opened from the school message list (message row, for result 108); leaving it makes the list
 * reload.
 */

public class TeacherLetterOfReditActivity extends JBaseHeaderActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private JTeacherLetterOfReditAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setTitle("校信");
        setResult(RESULT_OK);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadLetters();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JTeacherLetterOfReditAdapter(this);
        recyclerView.setAdapter(mAdapter);
        loadLetters();
    }

    private void loadLetters() {
        JRetrofitHelper.fetchTeacherLetterOfRedit()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.finishRefresh();
                    }
                })
                .subscribe(new Action1<JTeacherLetterOfRedit>() {
                    @Override
                    public void call(JTeacherLetterOfRedit bean) {
                        mAdapter.resetTeacherLetterOfRedit(bean.getData() == null
                                ? Lists.<JTeacherLetterOfRedit.DataBean>newArrayList() : bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 109: a sender's letters were read; 117: back from the sent notices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == JConstants.REQUEST_TEACHER_LETTER && data != null) {
                mAdapter.updateList(data.getStringExtra("id"));
            } else if (requestCode == JConstants.REQUEST_SEND_NOTICE) {
                loadLetters();
            }
        }
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_operation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
