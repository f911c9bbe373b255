/*
 * Lists leave requests page by page in a pull-to-refresh list, with behaviour split by account
 * role: a student sees their own requests and can cancel one, while any other account sees
 * requests to approve and can approve one or phone the requester. onCreate builds the view for the
 * role and loads the first page. Refresh reloads from page 1 and load-more fetches the next page,
 * both through loadLeaveRecords, which tracks the current page in pageIndex. Only the adapter
 * matching the role is created, and each later step repeats the same role check to pick it.
 */
package com.evnevo.edu.ui.leaveapplication;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.module.bean.LeaveApproveBean;
import com.evnevo.edu.module.bean.StuLeaveRecordsBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.leaveapplication.nav.SearchLeaveRecords2ApproveAdapter;
import com.evnevo.edu.ui.leaveapplication.nav.SearchStuLeaveRecordsAdapter;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.MItemDecoration;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 查询学生请假记录
 */

public class SearchStuLeaveRecordsActivity extends JBaseHeaderActivity {
    /**
     * Page length sent to the server and also the threshold for deciding that the last page has
     * been reached.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    SearchStuLeaveRecordsAdapter mAdapter;

    /**
     * Created only for non-student accounts, just as mAdapter is created only for students; the
     * other adapter stays null.
     */
    SearchLeaveRecords2ApproveAdapter mAdapter2;
    /**
     * One-based number of the most recently requested page.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadLeaveRecords(true);
    }

    private void initView() {
        // Both the title and the adapter below depend on the role read here; loadLeaveRecords
        // reads the role again on each call.
        if (RoleUtils.isStudentAccount()) {
            setTitle("请假申请");
        } else {
            setTitle("请假审批");
        }
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.identity_background));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh restarts at page 1, while pull-up load-more asks for the next page.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadLeaveRecords(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadLeaveRecords(true);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(MItemDecoration.getInstance().setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp10)));
        if (RoleUtils.isStudentAccount()) {
            mAdapter = new SearchStuLeaveRecordsAdapter(R.layout.item_stu_leave_records);
            // Any registered child view of a student row cancels that row's record; the clicked
            // view's id is not checked.
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    StuLeaveRecordsBean.DataBean records = (StuLeaveRecordsBean.DataBean) adapter.getData().get(position);
                    cancelLeave(records);
                }
            });
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter2 = new SearchLeaveRecords2ApproveAdapter(R.layout.item_teacher_approve_leave);
            mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    LeaveApproveBean.DataBean records = (LeaveApproveBean.DataBean) adapter.getData().get(position);
                    // Child clicks with any other id fall through and do nothing.
                    switch (view.getId()) {
                        case R.id.btn_agree: // 同意
                            agreeLeave(records);
                            break;
                        case R.id.btn_phone:
                            UIHelper.toTelephone(SearchStuLeaveRecordsActivity.this, records.getMobile());
                            break;
                    }
                }
            });
            recyclerView.setAdapter(mAdapter2);
        }
    }


    /**
     * With isReset true, pageIndex goes back to 1 and the result replaces the list. With false,
     * pageIndex is raised first, e.g. from 2 to 3, and page 3 is appended to the end.
     */
    private void loadLeaveRecords(final boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        if (RoleUtils.isStudentAccount()) {  // 学生账号
            JRetrofitHelper.searchStuLeaveRecords(pageIndex, PAGE_SIZE)
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            // This runs after success or error, so the refresh or load-more
                            // animation is stopped and the empty view is attached even when the
                            // request fails.
                            mAdapter.setEmptyView(getEmptyView());
                            if (isReset) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                        }
                    })
                    .subscribe(new Action1<StuLeaveRecordsBean>() {
                        @Override
                        public void call(StuLeaveRecordsBean stuLeaveRecordsBean) {
                            if (isReset) {
                                mAdapter.setNewData(stuLeaveRecordsBean.getData());
                                refreshLayout.finishRefresh();
                            } else {
                                mAdapter.addData(stuLeaveRecordsBean.getData());
                                refreshLayout.finishLoadmore();
                            }

                            // A short page means there is nothing more to fetch. With PAGE_SIZE
                            // 10, a page of 7 items turns load-more off, while a full page of 10
                            // keeps it on so the next pull asks for the following page.
                            if (stuLeaveRecordsBean.getData().size() < PAGE_SIZE) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                refreshLayout.setEnableLoadmore(true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed load-more rolls the index back, e.g. from 3 to 2, so the
                            // next pull retries page 3 instead of skipping it; a failed refresh
                            // leaves it at 1.
                            if (!isReset) {
                                pageIndex -= 1;
                            }
                        }
                    });
        } else {
            // Same flow as the student branch, but using the teacher endpoint and mAdapter2.
            JRetrofitHelper.searchStuLeaveRecordsForTeacher(pageIndex, PAGE_SIZE)
                    .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))

                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            mAdapter2.setEmptyView(getEmptyView());
                            if (isReset) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                        }
                    })
                    .subscribe(new Action1<LeaveApproveBean>() {
                        @Override
                        public void call(LeaveApproveBean stuLeaveRecordsBean) {
                            if (isReset) {
                                mAdapter2.setNewData(stuLeaveRecordsBean.getData());
                                refreshLayout.finishRefresh();
                            } else {
                                mAdapter2.addData(stuLeaveRecordsBean.getData());
                                refreshLayout.finishLoadmore();
                            }

                            if (stuLeaveRecordsBean.getData().size() < PAGE_SIZE) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                refreshLayout.setEnableLoadmore(true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isReset) {
                                pageIndex -= 1;
                            }
                        }
                    });
        }
    }

    /**
     * On success the row is removed from the list locally without reloading; on failure the list
     * is left unchanged.
     */
    private void cancelLeave(final StuLeaveRecordsBean.DataBean records) {
        JRetrofitHelper.cancelLeave(records.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, getResources().getString(R.string.cancel_fail)))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        JToastUtils.show(getResources().getString(R.string.cancel_success));
                        mAdapter.removeRecords(records);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * On success the row is marked as approved in place through the adapter, without reloading the
     * list.
     */
    private void agreeLeave(final LeaveApproveBean.DataBean records) {
        JRetrofitHelper.agreeLeave(records.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "审批失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean o) {
                        JToastUtils.show("审批成功");
                        mAdapter2.updataRecord2Agree(records);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * A fresh view is inflated on every call, so each finished request hands the adapter a new
     * empty-state view with the leave-request text and icon.
     */
    private View getEmptyView() {
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(empty, R.id.empty_view);
        textView.setText("暂无任何请假申请");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_leave_request_empty, 0, 0);
        return empty;
    }

    /**
     * Supplies the content layout resource for this screen to the base class's layout hook.
     */
    @Override
    protected int requestLayout() {
        return R.layout.activity_operation;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
