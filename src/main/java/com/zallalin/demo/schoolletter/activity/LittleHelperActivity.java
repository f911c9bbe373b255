/*
 * Shows the assistant message list for the current account, choosing a student or a teacher
 * adapter once in initView by RoleUtils.isStudentAccount and sending each later list call to that
 * adapter. initDate first fills the list from the copy cached by JDBUtils, then loadData fetches
 * page 1 of PAGE_SIZE items. Pull-to-refresh and scrolling to the bottom call loadData again, so
 * both share the page and canLoadMore fields. An options-menu item toggles a delete bar whose
 * buttons remove selected items or all items through JRetrofitHelper and then reload. A successful
 * load sets RESULT_OK with the "id" extra the screen was opened with.
 */
package com.zallalin.demo.schoolletter.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalin.demo.schoolletter.activity.adapter.JStudentLittleHelperAdapter;
import com.zallalin.demo.schoolletter.activity.adapter.JTeachersLittleHelperAdapter;
import com.zallalin.demo.schoolletter.activity.entity.JLittleHelp;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.JSafeLinearLayoutManager;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 名称：小助手
 */

public class LittleHelperActivity extends JBaseHeaderActivity {

    /**
     * Items requested per page; a response shorter than this marks the last page by clearing
     * canLoadMore, and after a delete a list shorter than this triggers a reload.
     */
    private static final int PAGE_SIZE = 20;

    private static final String TAG = "LittleHelperActivity";

    /**
     * Menu item id of the delete/cancel toggle, added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int ACTION_EDIT = 1;

    @BindView(R.id.little_helper_SRLayout)
    SuperSwipeRefreshLayout refreshLayout;

    @BindView(R.id.little_helper_RV)
    RecyclerView recyclerView;

    /**
     * Bar holding the select-all, delete and clear-all buttons; whether it is VISIBLE is the
     * edit-mode state that the options menu reads to pick its title.
     */
    @BindView(R.id.del_layout)
    LinearLayout mDelLayout;

    @BindView(R.id.all_del)
    TextView btnAllDel;

    @BindView(R.id.delete)
    TextView btnDel;

    @BindView(R.id.select_all)
    TextView btnSelectAll;

    @BindView(R.id.empty_view_layout)
    RelativeLayout emptyViewLayout;

    /**
     * Only one of the two adapters is created in initView, according to the account role, and the
     * other stays null, so every use checks RoleUtils.isStudentAccount first.
     */
    private JTeachersLittleHelperAdapter teacherAdapter;
    private JStudentLittleHelperAdapter studentAdapter;

    private JSafeLinearLayoutManager layoutManager;

    /**
     * 1-based page last requested: loadData sets it to 1 on reset, increments it for more, and the
     * error handler rolls a failed increment back.
     */
    private int page = 1;

    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items, which stops the scroll
     * listeners from requesting more until a reset load sets it true again.
     */
    private boolean canLoadMore = true;

    // schoolMsgId:小助手id
    private String schoolMsgId;
    /**
     * Loading dialog of the delete request in progress; both the success and the error handler
     * dismiss it.
     */
    Dialog loadingDia;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_little_helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initDate, because the cached data and the refresh listener need
        // the adapter and views that initView sets up.
        super.onCreate(savedInstanceState);
        // 初始化基本UI
        initView();
        // 初始化数据
        initDate();
    }



    /**
     * Runs again after each invalidateOptionsMenu. It adds the toggle only when the role's adapter
     * has items, titled cancel while the delete bar is shown, and titled delete with an icon while
     * it is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean hasAdaptor;
        if (RoleUtils.isStudentAccount()) {
            hasAdaptor = studentAdapter != null && studentAdapter.getItemCount() > 0;
        } else {
            hasAdaptor = teacherAdapter != null && teacherAdapter.getItemCount() > 0;
        }
        if (hasAdaptor) {
            MenuItem menuItem = menu.add(Menu.NONE, ACTION_EDIT, Menu.NONE,
                    mDelLayout.getVisibility() == View.VISIBLE ? "取消" : "删除");
            if (mDelLayout.getVisibility() == View.GONE) {
                menuItem.setIcon(R.mipmap.notifi_delete_icon);
            }
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles edit mode. Hiding the bar always works, but showing it is refused with a toast
        // when the adapter reports its content can't be deleted. Otherwise the adapter's mode is
        // switched, the button states are refreshed and the menu is rebuilt so its title follows.
        if (item.getItemId() == ACTION_EDIT) {
            boolean visibility = (mDelLayout.getVisibility() == View.VISIBLE);
            if (visibility) {
                mDelLayout.setVisibility(View.GONE);
            } else {
                if (RoleUtils.isStudentAccount()) {
                    if (!studentAdapter.isCanDelete()) {
                        JToastUtils.show("当前内容不支持删除");
                        // Returning here, before changeMode, leaves the bar and the adapter mode
                        // unchanged.
                        return true;
                    }
                } else if (!teacherAdapter.isCanDelete()) {
                    JToastUtils.show("当前内容不支持删除");
                    return true;
                }
                mDelLayout.setVisibility(View.VISIBLE);
            }
            if (RoleUtils.isStudentAccount()) {
                studentAdapter.changeMode();
            } else {
                teacherAdapter.changeMode();
            }
            checkBtnDeleteEnable();
            checkBtnAllDeleteEnable();
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After confirmation, asks the server to clear every message with type argument "1" and no ids
     * (the selected-items path sends "0" with ids). On success it leaves edit mode and reloads
     * from page 1.
     */
    @OnClick(R.id.all_del)
    void deleteAll() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否清空所有消息？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDia = JDialogUtils.showLoadDialog(LittleHelperActivity.this, "删除中...");
                        JRetrofitHelper.deleteLitterHelperRemind("1", "")
                                .compose(JRxUtils.rxRetrofitHelper(LittleHelperActivity.this, "小助手消息删除失败"))
                                .subscribe(new Action1<JRetrofitBaseBean>() {
                                    @Override
                                    public void call(JRetrofitBaseBean jBaseBean) {
                                        // RESULT_OK is set before the reload starts, so it stays
                                        // set even if that reload fails.
                                        setResult(RESULT_OK);

                                        loadingDia.dismiss();
                                        JToastUtils.show("删除成功");
                                        // Hides the bar and switches the adapter's mode, as the
                                        // toggle in onOptionsItemSelected does.
                                        mDelLayout.setVisibility(View.GONE);
                                        if (RoleUtils.isStudentAccount()) {
                                            studentAdapter.changeMode();
                                        } else {
                                            teacherAdapter.changeMode();
                                        }
                                        invalidateOptionsMenu();
                                        // 全部删除后,刷新
                                        loadData(true);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The null check guards the dismiss; the failure is only
                                        // logged here.
                                        if (loadingDia != null) {
                                            loadingDia.dismiss();
                                        }
                                        JLogUtils.i(TAG, "删除失败：" + JThrowableUtils.toMessage(throwable));
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
    }

    /**
     * After confirmation, deletes the items the adapter holds as selected; with none selected it
     * only shows a toast.
     */
    @OnClick(R.id.delete)
    void delete() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("是否删除选中消息？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (RoleUtils.isStudentAccount()) {
                            List<JLittleHelp.DataBean> delLittleBeans = studentAdapter.getDelLittleBeans();
                            if (delLittleBeans.size() <= 0) {
                                JToastUtils.show("请选择要删除的消息！");
                            } else {
                                deleteLitterHelperRemind(studentAdapter.getDelLittleBeans());
                            }
                        } else {
                            List<JLittleHelp.DataBean> delLittleBeans = teacherAdapter.getDelLittleBeans();
                            if (delLittleBeans.size() <= 0) {
                                JToastUtils.show("请选择要删除的消息！");
                            } else {
                                deleteLitterHelperRemind(teacherAdapter.getDelLittleBeans());
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null).create();
        alertDialog.show();
    }

    @OnClick(R.id.select_all)
    void selectAll() {
        // The adapter applies select-all, then the label and the delete button are refreshed from
        // the adapter's resulting selection.
        if (RoleUtils.isStudentAccount()) {
            studentAdapter.selectedAll();
        } else {
            teacherAdapter.selectedAll();
        }
        checkBtnIsSelectedAll();
        checkBtnDeleteEnable();
    }

    /**
     * 检查全选按钮显示
     */
    public void checkBtnIsSelectedAll() {
        // The label reads cancel-select-all when the adapter reports every item selected, and
        // select-all otherwise.
        if (RoleUtils.isStudentAccount()) {
            boolean isSelectAll = studentAdapter.checkIsSelectedAll();
            btnSelectAll.setText(isSelectAll ? "取消全选" : "全选");
        } else {
            boolean isSelectAll = teacherAdapter.checkIsSelectedAll();
            btnSelectAll.setText(isSelectAll ? "取消全选" : "全选");
        }
    }

    /**
     * 检查删除按钮是否可用
     */
    public void checkBtnDeleteEnable() {
        // Delete is enabled only while at least one item is selected.
        if (RoleUtils.isStudentAccount()) {
            List<JLittleHelp.DataBean> delLittleBeans = studentAdapter.getDelLittleBeans();
            btnDel.setEnabled(delLittleBeans.size() > 0);
        } else {
            List<JLittleHelp.DataBean> delLittleBeans = teacherAdapter.getDelLittleBeans();
            btnDel.setEnabled(delLittleBeans.size() > 0);
        }
    }

    /**
     * 检查全部删除按钮是否可用
     */
    public void checkBtnAllDeleteEnable() {
        // Clear-all is enabled only while the list has items.
        if (RoleUtils.isStudentAccount()) {
            int itemCount = studentAdapter.getItemCount();
            btnAllDel.setEnabled(itemCount > 0);
        } else {
            int itemCount = teacherAdapter.getItemCount();
            btnAllDel.setEnabled(itemCount > 0);
        }
    }

    /**
     * Deletes the given items on the server by id. On success it removes them from the adapter and
     * refills from page 1 when the list is short or spans several pages.
     */
    private void deleteLitterHelperRemind(final List<JLittleHelp.DataBean> delLittleBeans) {
        loadingDia = JDialogUtils.showLoadDialog(LittleHelperActivity.this, "删除中...");
        // Builds a comma-joined id list that ends with a comma: ids 7 and 9 give "7,9,".
        StringBuilder stringBuilder = new StringBuilder();
        for (JLittleHelp.DataBean dataBean : delLittleBeans) {
            stringBuilder.append(dataBean.getId());
            stringBuilder.append(",");
        }
        JRetrofitHelper.deleteLitterHelperRemind("0", stringBuilder.toString())
                .compose(JRxUtils.rxRetrofitHelper(LittleHelperActivity.this, "小助手消息删除失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean iLittleHelpResponse) {
                        setResult(RESULT_OK);
                        loadingDia.dismiss();
                        JToastUtils.show("删除成功");
                        if (RoleUtils.isStudentAccount()) {
                            // The beans are removed from the adapter before its item count is read
                            // below.
                            studentAdapter.notifyDelete(delLittleBeans);
                        } else {
                            teacherAdapter.notifyDelete(delLittleBeans);
                        }
                        // Fewer than PAGE_SIZE items left, or more than one page loaded, triggers
                        // a reload from page 1. For example, deleting 3 of 20 loaded items leaves
                        // 17 and reloads; deleting every loaded item reloads too.
                        if (RoleUtils.isStudentAccount()){
                            // 删除消息后补齐数据
                            if (page > 1 || studentAdapter.getItemCount() < PAGE_SIZE) {
                                // 可能存在1页已删完情况
                                loadData(true);
                            }
                        } else {
                            // 删除消息后补齐数据
                            if (page > 1 || teacherAdapter.getItemCount() < PAGE_SIZE) {
                                // 可能存在1页已删完情况
                                loadData(true);
                            }
                        }

                        // Refreshes the select-all label against the shortened list; a reload
                        // started above refreshes it again when it completes.
                        checkBtnIsSelectedAll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (loadingDia != null) {
                            loadingDia.dismiss();
                        }
                        JLogUtils.i(TAG, "删除失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * 初始化基本UI
     */
    private void initView() {
        // 获取小助手id
        schoolMsgId = getIntent().getStringExtra("id");

        // The role decides which adapter and scroll listener are installed. Only the student list
        // gets the divider, inset from the left by the dp80 dimension.
        if (RoleUtils.isStudentAccount()) {
            //学生
            studentAdapter = new JStudentLittleHelperAdapter(this);
            recyclerView.setAdapter(studentAdapter);
            // 添加分割线
            recyclerView.addItemDecoration(
                    new JItemDecoration(LittleHelperActivity.this, LinearLayoutManager.VERTICAL)
                    .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp80)));
            recyclerView.addOnScrollListener(studentScrollListener);
        } else {
            //教师
            teacherAdapter = new JTeachersLittleHelperAdapter(this);
            recyclerView.setAdapter(teacherAdapter);
            recyclerView.addOnScrollListener(teacherScrollListener);
        }
        // Both scroll listeners read this layout manager to find the last fully visible row.
        layoutManager = new JSafeLinearLayoutManager(LittleHelperActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(this));
    }

    /**
     * Requests the next page when the last row is fully visible, no refresh is running and more
     * pages remain. isRefreshing also works as the in-flight guard, because loadData turns it on
     * before each request. With 20 items loaded, reaching position 19 requests page 2.
     */
    private RecyclerView.OnScrollListener teacherScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    boolean isButtom = layoutManager.findLastCompletelyVisibleItemPosition() >=
                            teacherAdapter.getItemCount() - 1;
                    //下拉刷新未执行&&划到底&&可加载更多回调
                    if (!refreshLayout.isRefreshing() && isButtom && canLoadMore) {
                        loadData(false);
                    }
                    // After the last page, each scroll event at the bottom shows the no-more
                    // toast. The page > 1 check keeps it silent when a single short first page is
                    // all there is.
                    if (page > 1 && !canLoadMore && isButtom) {
                        JToastUtils.show("没有更多数据了");
                    }
                }
            };

    /**
     * Same paging rule as the teacher listener, counting against the student adapter.
     */
    private RecyclerView.OnScrollListener studentScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    boolean isButtom = layoutManager.findLastCompletelyVisibleItemPosition() >=
                            studentAdapter.getItemCount() - 1;
                    //下拉刷新未执行&&划到底&&可加载更多回调
                    if (!refreshLayout.isRefreshing() && isButtom && canLoadMore) {
                        loadData(false);
                    }
                    if (page > 1 && !canLoadMore && isButtom) {
                        JToastUtils.show("没有更多数据了");
                    }
                }
            };

    /**
     * 初始化数据 更新数据
     */
    private void initDate() {
        // Pull-to-refresh always reloads from page 1.
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Shows the cached copy of the last page-1 response first, so the list isn't blank while
        // the network load runs; loadData(true) then replaces it.
        JLittleHelp littleHelp = JDBUtils.get(JDBUtils.getLittleHelp(), JLittleHelp.class);
        if (littleHelp != null) {
            resetLittleHelp(littleHelp);
        }
        loadData(true);
    }

    /**
     * Replaces the adapter contents with the given page-1 data and clears canLoadMore when that
     * data is shorter than a full page. It never sets canLoadMore back to true; loadData does that
     * on reset.
     */
    private void resetLittleHelp(JLittleHelp littleHelp) {
        List<JLittleHelp.DataBean> data = littleHelp.getData();
        if (RoleUtils.isStudentAccount()) {
            studentAdapter.resetStudentLittleHelperAdapter(data);
        } else {
            teacherAdapter.resetTeachersLittleHelperAdapter(data);
        }
        if (data.size() < PAGE_SIZE) {
            canLoadMore = false;
        }
    }

    /**
     * With reset, loads page 1 and replaces both the list and the cache; otherwise loads the next
     * page and appends it. The spinner is turned on first and turned off in doOnTerminate on
     * either outcome.
     */
    private void loadData(final boolean reset) {
        refreshLayout.setRefreshing(true);
        if (reset) {
            page = 1;
            canLoadMore = true;
        } else {
            page++;
        }
        // Page and size are sent as strings. For example, the first scroll-to-bottom after a reset
        // sends page "2" and size "20".
        JRetrofitHelper.fetchLittleHelp(String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<JLittleHelp>() {
                               @Override
                               public void call(JLittleHelp iLittleHelpResponse) {
                                   List<JLittleHelp.DataBean> littleList = iLittleHelpResponse.getData();
                                   if (reset) {
                                       // Only page-1 responses are cached, so initDate restores
                                       // just the first page.
                                       JDBUtils.save(JDBUtils.getLittleHelp(), iLittleHelpResponse);
                                       resetLittleHelp(iLittleHelpResponse);
                                   } else {
                                       if (RoleUtils.isStudentAccount()) {
                                           studentAdapter.addStudentLittleHelperAdapter(littleList);
                                       } else {
                                           teacherAdapter.addTeachersLittleHelperAdapter(littleList);
                                       }
                                       // An empty next page gets an immediate toast; the size
                                       // check below then stops further paging.
                                       if (littleList.size() == 0) {
                                           JToastUtils.show("没有更多数据了");
                                       }
                                   }

                                   // Applies to both paths: a page of, say, 12 items out of 20 is
                                   // treated as the last.
                                   if (littleList.size() < PAGE_SIZE) {
                                       canLoadMore = false;
                                   }

                                   // The result carries back the id extra this screen was opened
                                   // with.
                                   Intent intent = new Intent();
                                   intent.putExtra("id", schoolMsgId);
                                   setResult(RESULT_OK, intent);

                                   // Rebuilds the menu so the delete toggle appears or disappears
                                   // with the new item count.
                                   invalidateOptionsMenu();
                                   checkBtnIsSelectedAll();

                                   // Shows the empty view and hides the refresh layout when the
                                   // list ended up empty, and does the reverse otherwise.
                                   if (RoleUtils.isStudentAccount()) {
                                       if (studentAdapter.getItemCount() <= 0) {
                                           emptyViewLayout.setVisibility(View.VISIBLE);
                                           refreshLayout.setVisibility(View.GONE);
                                       } else {
                                           emptyViewLayout.setVisibility(View.GONE);
                                           refreshLayout.setVisibility(View.VISIBLE);
                                       }
                                   } else {
                                       if (teacherAdapter.getItemCount() <= 0) {
                                           emptyViewLayout.setVisibility(View.VISIBLE);
                                           refreshLayout.setVisibility(View.GONE);
                                       } else {
                                           emptyViewLayout.setVisibility(View.GONE);
                                           refreshLayout.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed next-page request undoes the increment so the same page
                                // is requested again; a reset load keeps page at 1.
                                if (!reset) {
                                    page--;
                                }
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initView added for this role.
        if (RoleUtils.isStudentAccount()) {
            recyclerView.removeOnScrollListener(studentScrollListener);
        } else {
            recyclerView.removeOnScrollListener(teacherScrollListener);
        }
    }
}
