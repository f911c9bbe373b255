/*
 * Manages a student's guardians in a list backed by ParentsManageAdapter. fetchParents() replaces
 * the list with the server's data; each row's child views lead to the SMS toggle or to opening
 * SMS, an edit screen, or a delete confirmation. The add button and the edit action both start
 * AddParentsActivity under the same request code, and a RESULT_OK answer triggers a full reload,
 * while SMS toggling and deleting patch the shown list in place once the server agrees.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.ParentsManageAdapter;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.module.bean.SetMealBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.metrocard.SmsOpenActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;

import rx.functions.Action1;

/**
 * 家长管理（学生账号）：列出孩子的全部家长，可新增、编辑、删除家长，设置是否接收短信。
 * 从"我的"左上角、家长身份验证（ParentsIdentityActivity）和首次设置家长密码（SetParentsPwdActivity）进入。
 * 新增和编辑都在 AddParentsActivity 中完成（编辑时带 "change_parent"），返回 RESULT_OK 后重新加载列表。
 */
public class ParentsManageActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * AddParentsActivity 新增或编辑家长的请求码。
     */
    private static final int REQUEST_EDIT_PARENT = 100;

    RecyclerView mRecyclerView;
    /**
     * Its data is replaced wholesale by each fetchParents(), so a position held by an earlier
     * callback can point at a different row afterwards.
     */
    private ParentsManageAdapter mAdapter;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_parents_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("家长管理");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_parents);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ParentsManageAdapter(this, R.layout.item_parents_manage);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_add_parents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts without the "change_parent" extra that the edit path adds.
                startActivityForResult(new Intent(ParentsManageActivity.this, AddParentsActivity.class), REQUEST_EDIT_PARENT);
            }
        });
        // The first load; within this class, later loads come only from onActivityResult.
        fetchParents();
    }

    /**
     * 从服务器加载家长列表。
     */
    void fetchParents() {
        JRetrofitHelper.searchGuardianList()
                .compose(JRxUtils.rxRetrofitHelper(this, "获取家长信息失败"))
                .subscribe(new Action1<SearchParentsBean>() {
                    @Override
                    public void call(SearchParentsBean bean) {
                        // A null data list becomes an empty one, so the adapter is cleared instead
                        // of being given null.
                        mAdapter.setNewData(bean.getData() == null
                                ? Lists.<SearchParentsBean.DataBean>newArrayList() : bean.getData());
                    }
                }, new Action1<Throwable>() {
                    // Nothing is done on failure, so the list keeps what it showed before.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item ends the click with no action.
        SearchParentsBean.DataBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_note_center:
                // 未开通短信先去开通；已开通时在接收与不接收之间切换
                if (item.getIsPaid() == 1) {
                    // Only isPaid equal to 1 counts as opened; any other value, such as 0, leads
                    // to openSms().
                    updateSMSOption(item, position);
                } else {
                    openSms();
                }
                break;
            case R.id.iv_parents_change:
                Intent intent = new Intent(this, AddParentsActivity.class);
                // The row's bean is passed under "change_parent", and the answer comes back to
                // onActivityResult under the same request code as adding.
                intent.putExtra("change_parent", item);
                startActivityForResult(intent, REQUEST_EDIT_PARENT);
                break;
            case R.id.iv_parents_delete:
                confirmDelete(item);
                break;
        }
    }

    /**
     * 开通短信：先取可开通的套餐（与 SetMealActivity.launch 取套餐相同），再按 SmsOpenActivity.launch 打开。
     */
    private void openSms() {
        // The dialog is captured per call and dismissed on both outcomes.
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
        JRetrofitHelper.searchPayPackages(0, 0)
                .compose(JRxUtils.<SetMealBean>rxRetrofitHelper(this, "获取数据失败"))
                .subscribe(new Action1<SetMealBean>() {
                    @Override
                    public void call(SetMealBean bean) {
                        dialog.dismiss();
                        // A missing data object, a missing item list and an empty list all count
                        // as having no package, and SmsOpenActivity is not opened.
                        if (bean.getData() == null || bean.getData().getItems() == null || bean.getData().getItems().size() <= 0) {
                            JToastUtils.show("当前账户没有可用的套餐");
                            return;
                        }
                        SmsOpenActivity.launch(ParentsManageActivity.this, false, bean.getData(), RoleUtils.getUserId(), RoleUtils.getEmpName());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }

    private void updateSMSOption(final SearchParentsBean.DataBean item, final int position) {
        // The new value is the opposite of the current one: 1 becomes 0, and 0 or any other value
        // becomes 1.
        final int isReceiveSMS = item.getIsReceiveSMS() == 1 ? 0 : 1;
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在加载中...");
        JRetrofitHelper.updateSMSOption(item.getId(), isReceiveSMS)
                .compose(JRxUtils.rxRetrofitHelper(this, "设置失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        dialog.dismiss();
                        // The local bean changes only after the server accepts, so the row never
                        // shows a setting the server rejected.
                        item.setIsReceiveSMS(isReceiveSMS);
                        // Adapter rows count header views before data rows, so with one header the
                        // data item at position 2 is adapter row 3.
                        mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                        JToastUtils.show(isReceiveSMS == 1 ? "已设置接收短信" : "已设置不接收短信");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }

    private void confirmDelete(final SearchParentsBean.DataBean item) {
        // The null negative listener just closes the dialog; only the positive button deletes.
        new AlertDialog.Builder(this)
                .setMessage("确定删除家长" + item.getName() + "吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        deleteParent(item);
                    }
                })
                .show();
    }

    private void deleteParent(final SearchParentsBean.DataBean item) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在删除...");
        // The server delete runs first, and the row is removed only on success.
        JRetrofitHelper.delGuardian(item.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "删除家长失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        dialog.dismiss();
                        // 删除期间列表可能已重新加载，按对象而不是按位置移除
                        int index = mAdapter.getData().indexOf(item);
                        // An index of -1 means the item already left the list, so nothing is
                        // removed.
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                        JToastUtils.show("删除成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled edit leaves the list as it is; only RESULT_OK reloads it.
        if (requestCode == REQUEST_EDIT_PARENT && resultCode == RESULT_OK) {
            fetchParents();
        }
    }
}
