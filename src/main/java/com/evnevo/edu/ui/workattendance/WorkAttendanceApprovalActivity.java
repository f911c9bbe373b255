/*
 * Shows a paged list of attendance requests, either the ones the user must approve (mode 0) or the
 * user's own applications (mode 1), picked by the "index" extra. onRefresh loads page 1 and
 * replaces the adapter rows, and onLoadmore appends the next page; load more stays enabled only
 * while a page comes back full. The filter menu sets stateType and reloads, and a bus event "APP
 * refresh" also reloads until the screen is destroyed. Row buttons go through onItemChildClick to
 * checkAttendance (updates the row in place), deleteApply (removes the row) or getAttAdminUserList
 * (opens the apply screen to re-apply).
 */
package com.evnevo.edu.ui.workattendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.AttAdminUserListBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.WorkAttendanceApprovalApplyBean;
import com.evnevo.edu.module.bean.WorkAttendanceApprovalApplyBean.DataBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/***************
 *  日常考勤审核
 **/
public class WorkAttendanceApprovalActivity extends JBaseHeaderActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "WorkAttendanceApprovalActivity";
    /**
     * Used both as the requested page size and as the test for more data: a page with fewer than
     * 20 rows disables load more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Mode codes are sent as typeMode to searchApprovalList and passed to the adapter, where they
     * decide which labels and buttons a row shows.
     */
    public static final int WORKATTENDANCE_TYPE_APPROVAL = 0;//考勤审核（我审批的）
    public static final int WORKATTENDANCE_TYPE_APPLY = 1;//考勤申请（我申请的）

    /**
     * Menu item ids, mapped in onOptionsItemSelected to the server state codes: FILTER_NONE gives
     * "0", FILTER_PASS gives "1", FILTER_REJECT gives "2", and FILTER_ALL gives an empty string.
     */
    public static final int FILTER_ALL = 1;     //全部
    public static final int FILTER_NONE = 2;    //未审核
    public static final int FILTER_PASS = 3;    //通过
    public static final int FILTER_REJECT = 4;  //驳回

    WorkAttendApprovalApplyAdapter mAdapter;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    private int typeMode = WORKATTENDANCE_TYPE_APPROVAL;//默认为考勤审核
    /**
     * Sent with every page request, so load more keeps the filter that the last refresh used. Only
     * the filter menu changes it.
     */
    private String stateType = "";//默认为全部，0=审核中，1=通过，2=驳回
    /**
     * One-based page counter. onRefresh sets it to 1, onLoadmore raises it, and a failed load more
     * rolls it back.
     */
    int pageIndex = 1;

    /**
     * obj may be a Fragment, an Activity or any other Context. REQUEST_WORK_ATTENDANCE_APPROVL_APPLY
     * is used only for the first two. A plain Context ignores isforResult and just starts the
     * screen, and any other object shows a toast without starting anything.
     */
    public static void launch(Object obj, boolean isforResult, int typeAttend) {
        // Activity is a subclass of Context, so it must be tested before the plain Context branch.
        // Otherwise an Activity caller would lose the startActivityForResult path.
        if (obj instanceof Fragment) {
            Fragment fragement = (Fragment) obj;
            Intent intent = new Intent(fragement.getActivity(), WorkAttendanceApprovalActivity.class);
            // onCreate and onNewIntent read this "index" extra into typeMode, defaulting to the
            // approval mode.
            intent.putExtra("index", typeAttend);
            if (isforResult) {
                fragement.startActivityForResult(intent, JConstants.REQUEST_WORK_ATTENDANCE_APPROVL_APPLY);
            } else {
                fragement.startActivity(intent);
            }
        } else if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            Intent intent = new Intent(activity, WorkAttendanceApprovalActivity.class);
            intent.putExtra("index", typeAttend);
            if (isforResult) {
                activity.startActivityForResult(intent, JConstants.REQUEST_WORK_ATTENDANCE_APPROVL_APPLY);
            } else {
                activity.startActivity(intent);
            }
        } else if (obj instanceof Context) {
            Context context = (Context) obj;
            Intent intent = new Intent(context, WorkAttendanceApprovalActivity.class);
            intent.putExtra("index", typeAttend);
            context.startActivity(intent);
        } else {
            JToastUtils.show("无法启动界面");
        }
    }

    @Override
    public void onClick(View v) {
        // The navigation click and back both return RESULT_OK, so a caller that started this
        // screen with REQUEST_WORK_ATTENDANCE_APPROVL_APPLY gets a result however the screen is
        // left.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView uses typeMode for the title and for the adapter's
        // mode.
        typeMode = getIntent().getIntExtra("index", WORKATTENDANCE_TYPE_APPROVAL);
        initView();

        // The subscription is bound until DESTROY so it does not outlive the screen. ofType drops
        // non-String bus events, and only the exact text "APP refresh" reloads page 1 with the
        // current filter.
        JRxBus.getInstance().toObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .ofType(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String event) {
                        if (TextUtils.equals("APP refresh", event)) {
                            onRefresh(refreshLayout);
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All four items use order 0, so they appear in insertion order. Their ids are the
        // FILTER_* constants that onOptionsItemSelected switches on.
        SubMenu moreMenu = menu.addSubMenu("更多");
        moreMenu.add(Menu.NONE, FILTER_ALL, 0, "全部");
        moreMenu.add(Menu.NONE, FILTER_REJECT, 0, "已驳回");
        moreMenu.add(Menu.NONE, FILTER_NONE, 0, "未审核");
        moreMenu.add(Menu.NONE, FILTER_PASS, 0, "已通过");
        // This is the item that opens the submenu. Giving it an icon and SHOW_AS_ACTION_ALWAYS
        // puts the filter in the toolbar instead of the overflow.
        MenuItem item = moreMenu.getItem();
        item.setIcon(R.mipmap.icon_menu_attendance_filter);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each filter sets stateType and reloads from page 1. For example, tapping "未审核" sends id
        // 2 (FILTER_NONE), which sets stateType "0". Any other id, such as toolbar navigation,
        // goes to the base class.
        switch (item.getItemId()) {
            case FILTER_ALL:
                stateType = "";
                onRefresh(refreshLayout);
                return true;
            case FILTER_NONE:
                stateType = "0";
                onRefresh(refreshLayout);
                return true;
            case FILTER_PASS:
                stateType = "1";
                onRefresh(refreshLayout);
                return true;
            case FILTER_REJECT:
                stateType = "2";
                onRefresh(refreshLayout);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        setTitle(typeMode == WORKATTENDANCE_TYPE_APPROVAL ? "考勤审批" : "考勤申请");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load more starts off. onRefresh enables it only when the first page returns PAGE_SIZE
        // rows.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        // The adapter keeps its own copy of typeMode from construction.
        recyclerView.setAdapter(mAdapter = new WorkAttendApprovalApplyAdapter(typeMode));
        mAdapter.setOnItemChildClickListener(this);
        // autoRefresh calls back into onRefresh through the listener set above, so the first page
        // load starts here.
        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the approver list before re-applying. If the list is non-empty, the apply screen
     * opens with the rejected item, the list and its type. A null or empty list shows the contact
     * dialog instead.
     */
    private void getAttAdminUserList(DataBean item) {
        // The loading dialog is dismissed in both the success and the error callback, so it never
        // stays on screen after the request ends.
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "");
        JRetrofitHelper.getAttAdminUserList()
                .compose(JRxUtils.rxRetrofitHelper("数据获取失败"))
                .subscribe(new Action1<AttAdminUserListBean>() {
                    @Override
                    public void call(AttAdminUserListBean attAdminUserListBean) {
                        dialog.dismiss();
                        if (attAdminUserListBean.getUserList() != null
                                && attAdminUserListBean.getUserList().size() > 0) {
                            WorkAttendanceApplyActivity.launch(WorkAttendanceApprovalActivity.this
                                    , item, attAdminUserListBean, item.getType(), true, "");
                        } else {
                            JDialogUtils.showContactUsDialog(WorkAttendanceApprovalActivity.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dialog.dismiss();
                        JLogUtils.i(TAG, "获取审核人列表失败：" + JThrowableUtils.toMessage(e));
                    }
                });
    }

    /**
     * Called only after the user confirms in the dialog built in onItemChildClick.
     */
    private void deleteApply(DataBean item) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "删除中...");
        JRetrofitHelper.deleteApproval(item.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "删除失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jhomeworkListBean) {
                        dialog.dismiss();
                        // The row's position is looked up when the response arrives, not taken
                        // from the clicked position, because the list may have changed while the
                        // request was running.
                        mAdapter.remove(mAdapter.getData().indexOf(item));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dialog.dismiss();
                        JLogUtils.i(TAG, "申请删除失败：" + JThrowableUtils.toMessage(e));
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the field is updated. The next searchApprovalList call, from a refresh or load
        // more, sends the new mode.
        typeMode = intent.getIntExtra("index", WORKATTENDANCE_TYPE_APPROVAL);
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        pageIndex++;
        // Captures the page this request asks for. The error callback uses it to undo the
        // increment only if no other load has changed pageIndex since. Example: pageIndex goes
        // from 2 to 3 and the request fails while still 3, so it returns to 2 and the same page is
        // asked for next time. If a refresh reset it to 1 in the meantime, it stays 1.
        final int requestedPage = pageIndex;
        JRetrofitHelper.searchApprovalList(typeMode, stateType, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<WorkAttendanceApprovalApplyBean>() {
                    @Override
                    public void call(WorkAttendanceApprovalApplyBean approvalApplyBean) {
                        // A null response appends nothing, but the footer is still finished below.
                        if (approvalApplyBean != null) {
                            mAdapter.addData(approvalApplyBean.getData());
                            // Example: a page of 20 rows keeps load more on; a page of 13 rows
                            // turns it off.
                            refreshlayout.setEnableLoadmore(approvalApplyBean.getData().size() >= PAGE_SIZE);
                        }
                        refreshlayout.finishLoadmore();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (pageIndex == requestedPage)
                            pageIndex--;
                        refreshlayout.finishLoadmore();
                        JLogUtils.i(WorkAttendanceApprovalActivity.class.getSimpleName(), "错误：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Resets paging so the next load more asks for page 2, whichever filter or mode is now
        // set.
        pageIndex = 1;
        JRetrofitHelper.searchApprovalList(typeMode, stateType, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        mAdapter.setEmptyView(getEmptyView());
                    }
                })
                .subscribe(new Action1<WorkAttendanceApprovalApplyBean>() {
                    @Override
                    public void call(WorkAttendanceApprovalApplyBean approvalApplyBean) {
                        if (approvalApplyBean != null) {
                            // Replaces all rows instead of appending, which drops pages loaded
                            // earlier with another filter.
                            mAdapter.setNewData(approvalApplyBean.getData());
                            refreshlayout.setEnableLoadmore(approvalApplyBean.getData().size() >= PAGE_SIZE);
                        }
                        refreshlayout.finishRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, the rows already shown stay in place and pageIndex stays 1.
                        refreshlayout.finishRefresh();
                        JLogUtils.i(WorkAttendanceApprovalActivity.class.getSimpleName(), "错误：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /*****
     *  获取空view
     **/
    private View getEmptyView() {
        // Inflated without a parent; the adapter attaches it itself when it shows the empty state.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyView, R.id.empty_view);
        textView.setText("暂无数据");
        // The empty-state image is drawn above the "暂无数据" text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_leave_request_empty, 0, 0);
        return emptyView;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_workattandance_approval_apply;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Binds one request per row. The typeMode fixed at construction decides whether a row shows
     * approve and reject buttons or delete and re-apply controls.
     */
    public static class WorkAttendApprovalApplyAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

        private int typeMode = WORKATTENDANCE_TYPE_APPROVAL;

        public WorkAttendApprovalApplyAdapter(int typeMode) {
            super(R.layout.item_workattend_approval_apply);
            this.typeMode = typeMode;
        }

        @Override
        protected void convert(BaseViewHolder holder, final DataBean item) {
            // The bottom description line exists only for the user's own applications.
            holder.setVisible(R.id.attend_desc_tv, typeMode == WORKATTENDANCE_TYPE_APPLY);
            // Registers every row button with the adapter. The clicks arrive in the activity's
            // onItemChildClick, which dispatches on the view id.
            holder.addOnClickListener(R.id.pass)
                    .addOnClickListener(R.id.reject)
                    .addOnClickListener(R.id.btn_reApply)
                    .addOnClickListener(R.id.btn_delete_underway)
                    .addOnClickListener(R.id.btn_delete);
            JCornerLabelView jCornerLabelView = holder.getView(R.id.approval_state);
            // Re-apply is offered only in apply mode and only for a rejected request (state 2).
            holder.setVisible(R.id.btn_reApply, this.typeMode == WORKATTENDANCE_TYPE_APPLY && item.getState() == 2);
            // State codes are 0 for in progress, 1 for passed and 2 for rejected. Each branch
            // first hides the delete controls, because rows are recycled and a view could still
            // show buttons left over from another request's state.
            switch (typeMode) {
                case WORKATTENDANCE_TYPE_APPROVAL:
                    holder.setVisible(R.id.btn_delete_underway, false);
                    holder.setVisible(R.id.layout_del_re, false);
                    if (item.getState() == 0) {
                        //审批中
                        jCornerLabelView.setVisibility(View.VISIBLE);
                        jCornerLabelView.setText1("审批中");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.colcor_in_approval));
                        // The approve and reject buttons appear only while a request is still in
                        // progress. After updateState sets 1 or 2, the redraw hides them.
                        holder.setVisible(R.id.layout_btn, true);
                    } else if (item.getState() == 1) {
                        //审批通过
                        jCornerLabelView.setVisibility(View.VISIBLE);
                        jCornerLabelView.setText1("已通过");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.leave_state_complete));
                        holder.setVisible(R.id.layout_btn, false);
                    } else if (item.getState() == 2) {
                        //审批驳回
                        jCornerLabelView.setVisibility(View.VISIBLE);
                        jCornerLabelView.setText1("已驳回");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.work_attendance_approval_reject));
                        holder.setVisible(R.id.layout_btn, false);
                    }
                    break;
                case WORKATTENDANCE_TYPE_APPLY:
                    holder.setVisible(R.id.btn_delete_underway, false);
                    holder.setVisible(R.id.layout_del_re, false);
                    // Users never approve their own applications, so the approve and reject
                    // buttons are always hidden in this mode.
                    holder.setVisible(R.id.layout_btn, false);
                    if (item.getState() == 1) {
                        //审批通过
                        jCornerLabelView.setText1("已通过");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.leave_state_complete));
                    } else if (item.getState() == 2) {
                        //审批驳回
                        jCornerLabelView.setText1("已驳回");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.work_attendance_approval_reject));
                        holder.setVisible(R.id.layout_del_re, true);
                        holder.setVisible(R.id.btn_delete_underway, false);
                    } else if (item.getState() == 0) {
                        //审批中
                        jCornerLabelView.setText1("审批中");
                        jCornerLabelView.setFillColor(mContext.getResources().getColor(R.color.colcor_in_approval));
                        holder.setVisible(R.id.btn_delete_underway, true);
                        holder.setVisible(R.id.layout_del_re, false);
                    }
                    break;
            }

            // The body and the title are rendered with Html.fromHtml, so the server may send
            // markup in both.
            holder.setVisible(R.id.content, !TextUtils.isEmpty(item.getContent()));
            holder.setText(R.id.tv_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                    .setText(R.id.title, Html.fromHtml(item.getTitle()))
                    .setText(R.id.content, Html.fromHtml(item.getContent()))
                    .setText(R.id.attend_desc_tv, typeMode == WORKATTENDANCE_TYPE_APPLY ? Html.fromHtml(item.getBottomText()) : "");

            FrameLayout gridViewLayout = holder.getView(R.id.GridView_layout);
            // A recycled row may still hold the grid from another item. Clearing it first stops
            // attachment grids from piling up.
            gridViewLayout.removeAllViews();
            // A grid is built only when the request has at least one attachment, so rows without
            // attachments keep an empty frame.
            if (item.getRsList().size() > 0) {
                JHomeWorkAttachGridView3 gridView = new JHomeWorkAttachGridView3(mContext);
                gridView.setData(change2RsList(item.getRsList()));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);
                params.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp10);
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp4);
                gridView.setLayoutParams(params);
                // Only image taps do anything: they open a preview of the attachment list at the
                // tapped position. Generic and audio taps are ignored.
                gridView.setOnItemClickListenter(new JHomeWorkAttachGridView3.OnItemClickListenter() {
                    @Override
                    public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView view, int pos, boolean isConverted) {
                    }

                    @Override
                    public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView view, int pos, boolean isConverted) {
                        FilePreviewUtils.photoPreview(mContext, data, pos);
                    }

                    @Override
                    public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView view, int pos, boolean isConverted, int duration) {
                    }
                });
                gridViewLayout.addView(gridView);
            }
            // The divider shows when there is text or at least one attachment.
            holder.setVisible(R.id.line, !TextUtils.isEmpty(item.getContent()) || item.getRsList().size() > 0);
        }

        /**
         * Converts each attachment into the homework attachment bean that JHomeWorkAttachGridView3
         * takes. It copies the fields one by one, renaming filePath to path and fileFormat to
         * format. isConverted is turned into a string by string concatenation.
         */
        private List<JHomeWorkDetailsBean.DataBean.RsListBean> change2RsList(List<DataBean.RsListBean> rsList) {
            List<JHomeWorkDetailsBean.DataBean.RsListBean> list = Lists.newArrayList();
            for (DataBean.RsListBean rsListBean : rsList) {
                JHomeWorkDetailsBean.DataBean.RsListBean bean = new JHomeWorkDetailsBean.DataBean.RsListBean();
                bean.setId(rsListBean.getId());
                bean.setFileName(rsListBean.getFileName());
                bean.setPath(rsListBean.getFilePath());
                bean.setFilePreview(rsListBean.getFilePreview());
                bean.setFormat(rsListBean.getFileFormat());
                bean.setIsConverted(rsListBean.getIsConverted() + "");
                bean.setSize(rsListBean.getFileSize());
                list.add(bean);
            }
            return list;
        }

        /**
         * Matches by id, so the row is refreshed even when the list holds a different instance
         * with the same id. The new state is written to the matching list entry, and its position
         * is redrawn.
         */
        public void updateState(DataBean item, int state) {
            // The loop does not stop at the first match, so every entry with that id gets the new
            // state and is redrawn.
            for (DataBean dataBean : mData) {
                if (TextUtils.equals(item.getId(), dataBean.getId())) {
                    dataBean.setState(state);
                    notifyItemChanged(mData.indexOf(dataBean));
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is read from the adapter at the clicked position. The dialog callbacks
        // and requests below capture this bean.
        DataBean item = (DataBean) adapter.getItem(position);
        switch (view.getId()) {
            // Pass sends state 1 and reject sends state 2, the same codes that convert uses for
            // the labels.
            case R.id.pass:
                checkAttendance(item, 1);
                break;
            case R.id.reject:
                checkAttendance(item, 2);
                break;
            case R.id.btn_reApply:
                getAttAdminUserList(item);
                break;
            case R.id.btn_delete_underway:
                //删除审批中的
                new AlertDialog.Builder(this).setMessage("确认删除该条申请吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteApply(item);
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
            // Same confirmation and deleteApply call as the in-progress delete button, for the
            // delete control shown on rejected requests.
            case R.id.btn_delete:
                new AlertDialog.Builder(this).setMessage("确认删除该条申请吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteApply(item);
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
        }
    }

    /**
     * Sends the decision for this request id. On success, the row's state is changed locally
     * through updateState instead of reloading the list. On failure, only the dialog is dismissed
     * and the error is logged, so the row keeps its old state.
     */
    private void checkAttendance(DataBean item, final int state) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "");
        JRetrofitHelper.checkAttendance(item.getId(), state)
                .compose(JRxUtils.rxRetrofitHelper(this, "提交审批失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        dialog.dismiss();
                        mAdapter.updateState(item, state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        JLogUtils.i(WorkAttendanceApprovalActivity.class.getSimpleName(), "提交审批失败: " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

}
