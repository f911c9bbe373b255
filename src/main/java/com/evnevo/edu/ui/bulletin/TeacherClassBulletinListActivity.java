/*
 * Shows the paged list of notices for one class, taken from the launch intent, with
 * pull-to-refresh reloading page 1 and load-more appending further pages of 20. onCreate restores
 * the class entry, wires the adapter and the refresh listeners, then autoRefresh starts the first
 * load through onRefresh. getData fetches one page, replaces or appends rows, decides whether more
 * pages exist and sets a RESULT_OK carrying the class id. Button taps inside rows arrive at
 * onItemChildClick and open detail or statistics screens. Receipt item taps in the adapter call
 * back into getReceiptItemMember, which loads the item's members behind a progress dialog and
 * lists them in a grid dialog.
 */
package com.evnevo.edu.ui.bulletin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.module.bean.SearchItemMemberListBean;
import com.evnevo.edu.module.bean.TeacherClassNoticeBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class TeacherClassBulletinListActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page size sent with each request; it is also used to derive the next page number and to
     * decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Both views are dereferenced right after super.onCreate, so they must be bound by the time it
     * returns.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private TeacherClassBulletinListAdapter mAdapter;
    /**
     * Class id copied from dataBean; every notice fetch and the create-receipt launch use it.
     */
    private String classAdjustID;
    /**
     * The class entry this screen shows, saved in onSaveInstanceState so the title, class id and
     * returned id survive recreation.
     */
    private JSearchSMMainPageBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the entry from the intent's "data" extra; after recreation it comes
        // back from the saved bundle under the same key.
        if (savedInstanceState == null) {
            dataBean = getIntent().getParcelableExtra("data");
        } else {
            dataBean = savedInstanceState.getParcelable("data");
        }
        setTitle(dataBean.getTitle());
        classAdjustID = dataBean.getClassAdjustID();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new TeacherClassBulletinListAdapter(this));

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page number comes from the rows already shown: with 40 rows, 40 / 20 +
                // 1 asks for page 3. This works because load-more is switched off after any short
                // page, so every earlier page held exactly 20 rows.
                getData(mAdapter.getItemCount() / PAGE_SIZE + 1);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });

        mAdapter.setOnItemChildClickListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Page 1 replaces the list and stops the refresh header; a higher page appends and stops the
     * load-more footer.
     */
    private void getData(int pageIndex) {
        JRetrofitHelper.fetchSearchTchClassNotice(classAdjustID, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(TeacherClassBulletinListActivity.this, "数据加载失败"))
                .map(new Func1<TeacherClassNoticeBean, List<TeacherClassNoticeBean.DataBean>>() {
                    @Override
                    public List<TeacherClassNoticeBean.DataBean> call(TeacherClassNoticeBean teacherClassNoticeBean) {
                        return teacherClassNoticeBean.getData();
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after both success and error, so the adapter has a fresh
                        // placeholder for an empty result or a failed first load.
                        TeacherClassBulletinListActivity.this.mAdapter.setEmptyView(getEmptyView());
                    }
                })
                .subscribe(new Action1<List<TeacherClassNoticeBean.DataBean>>() {
                    @Override
                    public void call(List<TeacherClassNoticeBean.DataBean> dataBeans) {
                        if (pageIndex > 1) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }

                        if (pageIndex > 1) {
                            mAdapter.addData(dataBeans);
                        } else {
                            mAdapter.setNewData(dataBeans);
                        }
                        // A short or null page ends paging: 20 rows keep load-more on, while 13
                        // rows or null turn it off until the next refresh.
                        refreshLayout.setEnableLoadmore((dataBeans == null || dataBeans.size() < PAGE_SIZE) ? false : true);

                        // Every successful load sets RESULT_OK with the class entry's id. This
                        // reaches a caller that used startActivityForResult, as launch does for
                        // admins.
                        Intent intent = new Intent();
                        intent.putExtra("id", dataBean.getId());
                        setResult(RESULT_OK, intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the indicator is stopped; the rows and the load-more
                        // setting stay as they were.
                        if (pageIndex > 1) {
                            refreshLayout.finishLoadmore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", dataBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result for REQUEST_CREATE_RECEIPT reloads the list from page 1.
                case JConstants.REQUEST_CREATE_RECEIPT:
                    getData(1);
            }
        }
    }

    /**
     * Starts the screen from a Fragment, so that in the admin case the result goes back to that
     * fragment's onActivityResult.
     */
    public static void launch(Fragment context, JSearchSMMainPageBean.DataBean dataBean, boolean isAdmin) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), TeacherClassBulletinListActivity.class);
        intent.putExtra("data", dataBean);
        // Only the admin launch expects a result back, under REQUEST_CLASS_BULLETIN. Other callers
        // start the screen without one.
        if (isAdmin) {
            context.startActivityForResult(intent, JConstants.REQUEST_CLASS_BULLETIN);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_teacher_class_bulletin_info;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // This local dataBean is the tapped row's notice and shadows the activity's class entry
        // inside this method.
        final TeacherClassNoticeBean.DataBean dataBean = (TeacherClassNoticeBean.DataBean) adapter.getData().get(position);

        switch (view.getId()) {
            // The see and not-see buttons open the same reply-detail screen with the notice's id
            // and type, passing 0 and 1 respectively. Only views registered with
            // addOnClickListener in the adapter reach this switch.
            case R.id.btn_teacher_bulletin_see:
                PatriarchReplysDetailActivity.launch(TeacherClassBulletinListActivity.this, dataBean.getId(), dataBean.getType(), 0, true);
                break;
            case R.id.btn_teacher_bulletin_not_see:
                PatriarchReplysDetailActivity.launch(TeacherClassBulletinListActivity.this, dataBean.getId(), dataBean.getType(), 1, true);
                break;
            case R.id.btn_teacher_receipt_report:
                StatisticalFormActivity.launch(TeacherClassBulletinListActivity.this, dataBean.getStatisticsID());
                break;

        }

    }

    void createClick() {
        CreateReceiptActivity.launch(TeacherClassBulletinListActivity.this, classAdjustID, true);
    }

    /**
     * Called by the adapter when a receipt item is tapped. The loading dialog shows on subscribe
     * and is dismissed on both success and error, and the member dialog opens only on success.
     */
    public void getReceiptItemMember(String itemID, final String title) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
        JRetrofitHelper.fetchSearchItemMemberListBean(itemID)
                .compose(JRxUtils.rxRetrofitHelper(TeacherClassBulletinListActivity.this, "获取人员失败"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.show();
                    }
                })
                .map(new Func1<SearchItemMemberListBean, List<SearchItemMemberListBean.DataBean>>() {
                    @Override
                    public List<SearchItemMemberListBean.DataBean> call(SearchItemMemberListBean searchItemMemberListBean) {
                        return searchItemMemberListBean.getData();
                    }
                }).subscribe(new Action1<List<SearchItemMemberListBean.DataBean>>() {
            @Override
            public void call(List<SearchItemMemberListBean.DataBean> dataBeanList) {
                dialog.dismiss();
                createReceiptItemMemberDialog(dataBeanList,title);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Builds a transparent dialog that lists the members in a 3-column grid under the given title.
     * The close icon dismisses it.
     */
    private void createReceiptItemMemberDialog(List<SearchItemMemberListBean.DataBean> dataBeanList,String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.JDialog_Transparent);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_receipt_item_member,null);
        final AlertDialog dialog = builder.create();
        TextView tv_dialog_title = ButterKnife.findById(dialogView,R.id.tv_dialog_receipt_title);
        tv_dialog_title.setText(title);
        ImageView tv_dialog_close = ButterKnife.findById(dialogView,R.id.tv_dialog_receipt_close);
        tv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView rcl = ButterKnife.findById(dialogView,R.id.tv_dialog_receipt_rcl);
        rcl.setLayoutManager(new GridLayoutManager(this,3));
        rcl.setAdapter(new ReceiptItemMemberDialog(R.layout.item_receipt_item_member,dataBeanList));
        dialog.show();
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Long member lists get a fixed dialog height
        if (window != null&&dataBeanList.size()>15) {
            // With 3 columns, 16 members need 6 rows and get a centred window of dp310 height; 15
            // or fewer, at most 5 rows, keep the window's default height.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.height = getResources().getDimensionPixelSize(R.dimen.dp310);
            dialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Builds the placeholder with its text and icon; a new view is inflated on every call.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView emptyText = ButterKnife.findById(emptyView, R.id.empty_view);
        emptyText.setText("暂无任何班级公告");
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_leave_request_empty, 0, 0);
        return emptyView;
    }

}
