/*
 * Loads recipient groups from the server, shows them in a sticky-header list, and keeps a
 * horizontal strip of the recipients picked so far. The "index" extra picks the source (school
 * message or disk share), and the "type" extra changes the title, the school-message request and
 * the adapter. Tapping into a group opens NotifyChooseActivity with the current selection, and its
 * returned list replaces the strip. Confirming either returns the selection as the activity result
 * or sends a disk-share request and closes. The group adapter exists only after the first
 * successful load, since it is built in the request callback.
 */
package com.zallalin.demo.notify.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.notify.NotifyHelpBean;
import com.zallalin.demo.notify.ReturnResultInterface;
import com.zallalin.demo.notify.adapter.NotifyGroupAdapter;
import com.zallalin.demo.notify.adapter.ResultAdapter2;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MSendDiskShareBean;
import com.evnevo.edu.module.bean.NoticeAddressBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;

public class NotifyGroupActivity extends JBaseHeaderActivity implements ReturnResultInterface, ResultAdapter2.ResultRefreshListener {

    /**
     * Values of the "index" extra. Any other value gets no title and no data request.
     */
    public static final int NOTIFYID_FROM_SCHOOLMSG = 0;//来自校信
    public static final int NOTIFYID_FROM_DISKSHARE = 1;//来自网盘分享

    RecyclerView recyclerView;
    Button chooseBtn;
    SearchView mSearchView;
    RecyclerView resultListview;
    LinearLayout titleBar;
    /**
     * Flat group list. It is grouped by type in the order Cls, Dep, Cus, Dis, so each type forms
     * one run whose length is kept in the matching counter.
     */
    private List<NotifyHelpBean> datas = Lists.newArrayList();
    private NotifyGroupAdapter cAdapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private ResultAdapter2 resultAdapter;
    private Dialog loadingDialog;
    /**
     * Set to the level of the group last opened in gotoNextActivity. onActivityResult accepts a
     * result only if its code matches this value, so only the latest launch counts.
     */
    private int REQUEST_CODE;

    /**
     * Sizes of the four runs in datas. They start at zero and only grow, so they match datas only
     * while it is filled once.
     */
    private int clsCount, depCount, cusCount, disCount;
    /**
     * From the "type" extra, 0 by default. It goes to the school-message request and the group
     * adapter, and a value of 1 also switches on the classBaseID handling in onResultUpdata.
     */
    private int type;
    private int whereFrom;//0=NOTIFYID_FROM_SCHOOLMSG，1=NOTIFYID_FROM_DISKSHARE

    @Override
    protected int requestLayout() {
        return R.layout.activity_re_choose_people;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        whereFrom = getIntent().getIntExtra("index", 0);
        // The "type" title wins over the source-specific titles.
        if (type == 1){
            setTitle("选择成员");
        }else{
            if(whereFrom == NOTIFYID_FROM_SCHOOLMSG) setTitle(getResources().getString(R.string.select_recipients));
            else if(whereFrom == NOTIFYID_FROM_DISKSHARE) setTitle(getResources().getString(R.string.select_disk_share_person));
        }

        titleBar.setVisibility(View.GONE);
        // The result adapter is set up before the request starts, so the load callback can seed it
        // with the caller's preselected recipients.
        resultAdapter = new ResultAdapter2(this);
        resultAdapter.setResultUpdataListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(NotifyGroupActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultListview.setLayoutManager(manager);
        resultListview.setAdapter(resultAdapter);

        requestNoticeAddresList();

        mSearchView.setVisibility(View.GONE);

    }

    /**
     * Shows a loading dialog and fetches the groups for the current source. doOnTerminate closes
     * the dialog after either success or error.
     */
    private void requestNoticeAddresList() {
        loadingDialog = JDialogUtils.showLoadDialog(this, getResources().getString(R.string.loading));
        if(whereFrom == NOTIFYID_FROM_SCHOOLMSG){//校信
            // Only the school-message request takes type; the disk-share request below takes no
            // argument.
            JRetrofitHelper.noticeAddresList(type)
                    .compose(JRxUtils.<NoticeAddressBean>rxRetrofitHelper(this, "数据加载失败"))
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<NoticeAddressBean>() {
                        @Override
                        public void call(NoticeAddressBean noticeAddressBean) {
                            // With null data no rows are added, but the adapter is still built
                            // with all counts at zero, so the list shows empty.
                            if (noticeAddressBean.getData() != null) {
                                List<NoticeAddressBean.DataBean> newData = noticeAddressBean.getData();
                                // Four passes over the same response put the groups in a fixed
                                // type order whatever order the server sends. For example, Dep A,
                                // Cls B, Dis C, Cls D becomes B, D, A, C with clsCount 2, depCount
                                // 1, cusCount 0 and disCount 1. Rows of any other group type are
                                // dropped.
                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cls", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        clsCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dep", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        depCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cus", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        cusCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dis", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        disCount++;
                                    }
                                }
                            }

                            // The counts are passed as cls, dep, dis, cus, while datas holds the
                            // Cus run before the Dis run.
                            cAdapter = new NotifyGroupAdapter(NotifyGroupActivity.this, datas, clsCount, depCount, disCount, cusCount, type);
                            headersDecoration = new StickyRecyclerHeadersDecoration(cAdapter);
                            recyclerView.addItemDecoration(headersDecoration);
                            // Add adapter auto update stickyheader ability
                            cAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onChanged() {
                                    headersDecoration.invalidateHeaders();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotifyGroupActivity.this));
                            recyclerView.setAdapter(cAdapter);

                            // Recipients the caller already chose are shown only after the group
                            // list exists. A missing or empty extra leaves the strip as it is.
                            List<NotifyHelpBean> sendList = getIntent().getParcelableArrayListExtra("sendList");
                            if (sendList != null && sendList.size() > 0) {
                                resultAdapter.setDatas(sendList);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are not handled here. The dialog is still closed by
                        // doOnTerminate.
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }else if(whereFrom == NOTIFYID_FROM_DISKSHARE){//网盘分享

            // Disk-share source. The response handling matches the school-message branch step for
            // step.
            JRetrofitHelper.searchShareContacts()
                    .compose(JRxUtils.<NoticeAddressBean>rxRetrofitHelper(this, "数据加载失败"))
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            loadingDialog.dismiss();
                        }
                    })
                    .subscribe(new Action1<NoticeAddressBean>() {
                        // Same four-pass grouping, counting and adapter setup as the
                        // school-message callback.
                        @Override
                        public void call(NoticeAddressBean noticeAddressBean) {
                            if (noticeAddressBean.getData() != null) {
                                List<NoticeAddressBean.DataBean> newData = noticeAddressBean.getData();
                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cls", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        clsCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dep", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        depCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Cus", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        cusCount++;
                                    }
                                }

                                for (NoticeAddressBean.DataBean bean : newData) {
                                    if (TextUtils.equals("Dis", bean.getGroupType())) {
                                        datas.add(clsOrDepDataBeanToNotifyHelperBean(bean));
                                        disCount++;
                                    }
                                }
                            }

                            cAdapter = new NotifyGroupAdapter(NotifyGroupActivity.this, datas, clsCount, depCount, disCount, cusCount, type);
                            headersDecoration = new StickyRecyclerHeadersDecoration(cAdapter);
                            recyclerView.addItemDecoration(headersDecoration);
                            // Add adapter auto update stickyheader ability
                            cAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onChanged() {
                                    headersDecoration.invalidateHeaders();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(NotifyGroupActivity.this));
                            recyclerView.setAdapter(cAdapter);

                            // The caller's preselected recipients are seeded into the strip here
                            // too, after the list is built.
                            List<NotifyHelpBean> sendList = getIntent().getParcelableArrayListExtra("sendList");
                            if (sendList != null && sendList.size() > 0) {
                                resultAdapter.setDatas(sendList);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only on RESULT_OK with the latest request code. The returned list then
        // replaces the whole strip, which NotifyChooseActivity received as "sendList" when it was
        // opened.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                ArrayList<NotifyHelpBean> selectList = data.getParcelableArrayListExtra("sendList");
                resultAdapter.setDatas(selectList);
            }
        }
    }

    void submit() {
        returnResultAndFinish();
    }

    /**
     * Every group row gets typeFlag 0 and a fatherID made of the type, the id and "@". For
     * example, a Cls group with id 12 gets "Cls12@".
     */
    private NotifyHelpBean clsOrDepDataBeanToNotifyHelperBean(NoticeAddressBean.DataBean bean) {
        NotifyHelpBean h = new NotifyHelpBean();
        h.setWhereFrom(whereFrom);
        h.setTypeFlag(0);
        h.setFatherID(bean.getGroupType() + bean.getId() + "@");
        h.setId(bean.getId());
        h.setGroupType(bean.getGroupType());
        h.setGroupName(bean.getGroupName());
        h.setUserCount(bean.getUserCount());
        h.setClassBaseID(bean.getClassBaseID());
        return h;
    }

    /**
     * Called from the group list. The strip adapter owns the selection that is passed on or
     * submitted.
     */
    public void addSelectItem(NotifyHelpBean notifyHelpBean) {
        resultAdapter.addItem(notifyHelpBean);
    }

    public void removeItem(NotifyHelpBean notifyHelpBean) {
        resultAdapter.removeItem(notifyHelpBean);
    }

    /**
     * Hands the child screen the tapped group, a snapshot of the current selection, the checked
     * state, type and the group's classBaseID. The group's level becomes the request code checked
     * in onActivityResult.
     */
    public void gotoNextActivity(NotifyHelpBean bean, Boolean isChecked) {
        Intent intent = new Intent(NotifyGroupActivity.this, NotifyChooseActivity.class);
        intent.putExtra("notifyHelperBean", bean);
        intent.putExtra("sendList", resultAdapter.getDatas());
        intent.putExtra("isChecked", isChecked);
        intent.putExtra("type", type);
        intent.putExtra("classBaseID", bean.getClassBaseID());
        REQUEST_CODE = bean.getLevel();
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void returnResultAndFinish() {
        // With nothing selected, a toast asks for recipients and the screen stays open.
        if (resultAdapter.getDatas() != null && resultAdapter.getDatas().size() > 0) {
            if(whereFrom == NOTIFYID_FROM_SCHOOLMSG){//校信
                ArrayList<NotifyHelpBean> selectList = resultAdapter.getDatas();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("sendList", selectList);
                setResult(Activity.RESULT_OK, intent);

            }else if(whereFrom == NOTIFYID_FROM_DISKSHARE){
                // The disk-share branch sets no activity result. It sends the request and then
                // finishes straight away, without waiting for the response.
                request2DiskShare();
            }
            finish();
        } else {
            if(whereFrom == NOTIFYID_FROM_SCHOOLMSG) JToastUtils.show("请选择发送校信的人员");
            else if (whereFrom == NOTIFYID_FROM_DISKSHARE) JToastUtils.show("请选择分享的人员");
        }
    }

    private void request2DiskShare() {
        // Reads the share payload prepared by the caller from the "data" extra and fills in the
        // recipients before sending.
        final MSendDiskShareBean mSendDiskShareBean = (MSendDiskShareBean) getIntent().getSerializableExtra("data");

        List<MSendDiskShareBean.UserIDsBean> uIds = Lists.newArrayList();
        // Only selected entries that report isDepUser become individual user IDs, each with its
        // user ID and employee name.
        for(NotifyHelpBean bean : resultAdapter.getDatas()){
            if(bean.isDepUser()){
                MSendDiskShareBean.UserIDsBean uBean = new MSendDiskShareBean.UserIDsBean();
                uBean.setUserID(bean.getId());
                uBean.setEmpName(bean.getEmpName());

                uIds.add(uBean);
            }
        }
        mSendDiskShareBean.setUserIDs(uIds);

        List<String> classAdjningIds = Lists.newArrayList();
        List<String> depAdjningIds = Lists.newArrayList();
        List<String> disAdjningIds = Lists.newArrayList();
        List<String> cusAdjningIds = Lists.newArrayList();

        // Each selected entry's id goes into the list for its group type. Entries with any other
        // group type, including null, go into none of the four lists.
        for(NotifyHelpBean bean : resultAdapter.getDatas()){
            if(TextUtils.equals(bean.getGroupType(), "Cls")){
                classAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Dep")){
                depAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Cus")){
                cusAdjningIds.add(bean.getId());
            }else if(TextUtils.equals(bean.getGroupType(), "Dis")){
                disAdjningIds.add(bean.getId());
            }
        }
        mSendDiskShareBean.setClassAdjusetIDs(classAdjningIds);
        mSendDiskShareBean.setDepatmentIDs(depAdjningIds);
        mSendDiskShareBean.setCusIDs(cusAdjningIds);
        mSendDiskShareBean.setDisIDs(disAdjningIds);

        // The whole payload, including fields set by the caller, is sent as one JSON string.
        String jsonStr = new Gson().toJson(mSendDiskShareBean);
        JLogUtils.i("NotifyGroupActivity", "Send Notice jsonStr = " + jsonStr);

        // Not bound to this screen, which finishes at once: its toasts still report the result.
        JRetrofitHelper.shareDiskFile(jsonStr)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper("数据加载失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jResponseBody) {
                        // A non-zero error code becomes a thrown exception carrying the server
                        // message, so the success toast appears only for error 0.
                        if (jResponseBody.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(jResponseBody.getMessage()));
                        }
                        JToastUtils.show("分享成功！");
                    }
                }, new Action1<Throwable>() {
                    // Failures, including the server error raised above, end here and show nothing
                    // further.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onResultUpdata(List<NotifyHelpBean> results, int count) {
        // The button shows the selection size. For example, 3 chosen shows "确认(3)" for school
        // messages or "分享(3)" for disk share.
        if(whereFrom == NOTIFYID_FROM_SCHOOLMSG) chooseBtn.setText("确认(" + count + ")");
        else if(whereFrom == NOTIFYID_FROM_DISKSHARE) chooseBtn.setText("分享(" + count + ")");
        // The group list is redrawn to reflect the current selection.
        cAdapter.refreshUI(results);
        // With type 1 and a non-empty selection, the first selected entry's classBaseID goes to
        // the group adapter. In every other case it is reset to null.
        if (type == 1 && results != null && !results.isEmpty()) {
            cAdapter.setClassBaseID(results.get(0).getClassBaseID());
        } else cAdapter.setClassBaseID(null);
    }

}
