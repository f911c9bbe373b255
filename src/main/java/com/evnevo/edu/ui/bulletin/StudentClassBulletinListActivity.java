/*
 * Lists the student's class bulletins page by page, with pull-to-refresh and load-more, and lets
 * the user reply to one bulletin through an inline comment box. onCreate restores the passed
 * DataBean, wires the list, adapter and refresh listener, then calls autoRefresh, which loads page
 * 1 through getData. Tapping a row's reply area records that row's bean and position, shows the
 * comment box and attaches this activity's text, focus and key listeners to it. Pressing Enter
 * sends the text through submitReply, which appends the returned reply to that bean and redraws
 * the row. itemBean and mPosition carry the state from the tap to the send.
 */
package com.evnevo.edu.ui.bulletin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JSearchSMMainPageBean;
import com.evnevo.edu.module.bean.ReplyNoticeResultBean;
import com.evnevo.edu.module.bean.StudentClassBulletinInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentClassBulletinListActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener, TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {


    /**
     * Used both as the request's page size and to work out the next page and whether more pages
     * exist.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.recyclerView)RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)SmartRefreshLayout refreshLayout;
    @BindView(R.id.lyt_edt_comment)ViewGroup lytEdtComment;
    @BindView(R.id.edt_comment)AppCompatEditText edtComment;
    @BindView(R.id.btn_comment)Button btnComment;

    /**
     * Comes from launch and is kept across recreation by onSaveInstanceState; only its id is read,
     * for the activity result.
     */
    private JSearchSMMainPageBean.DataBean dataBean;
    private StudentClassBulletinListAdapter adapter;

    @Override
    protected int requestLayout() {
        return R.layout.activity_student_class_bulletin_info;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first start the bean comes from the intent; after recreation it comes from the state
        // saved under the same "data" key.
        if (savedInstanceState == null) {
            dataBean = getIntent().getParcelableExtra("data");
        } else {
            dataBean = savedInstanceState.getParcelable("data");
        }
        setTitle("班级公告");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new StudentClassBulletinListAdapter(this));

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Integer division gives the next page: with 40 loaded rows and PAGE_SIZE 20 this
                // requests page 3.
                getData(adapter.getItemCount() / PAGE_SIZE + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        adapter.setOnItemChildClickListener(this);
        // autoRefresh fires onRefresh, so the first load follows the same path as a
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Inflated fresh on each call and installed after every request terminates, so an empty list
     * shows this message and icon.
     */
    private View getEmptyView() {
        @SuppressLint("InflateParams")
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView empty = ButterKnife.findById(emptyView, R.id.empty_view);
        empty.setText("暂无任何班级公告");
        empty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_leave_request_empty, 0, 0);
        return emptyView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back, so the result id survives recreation.
        outState.putParcelable("data", dataBean );
    }

    /**
     * pageIndex 1 replaces the list and ends the refresh animation; any higher page appends to the
     * list and ends the load-more animation.
     */
    private void getData(final int pageIndex) {
        JRetrofitHelper.fetchStudentClassBulletinInfo(pageIndex,PAGE_SIZE)
                .compose(JRxUtils.<StudentClassBulletinInfoBean>rxRetrofitHelper(this,"数据加载失败"))
                .map(new Func1<StudentClassBulletinInfoBean, List<StudentClassBulletinInfoBean.DataBean>>() {
                    @Override
                    public List<StudentClassBulletinInfoBean.DataBean> call(
                            StudentClassBulletinInfoBean studentClassBulletinInfoBean) {
                        return studentClassBulletinInfoBean.getData();
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        adapter.setEmptyView(getEmptyView());
                    }
                })
                .subscribe(new Action1<List<StudentClassBulletinInfoBean.DataBean>>() {
                               @Override
                               public void call(List<StudentClassBulletinInfoBean.DataBean> dataBeans) {
                                   if (pageIndex > 1) {
                                       adapter.addData(dataBeans);
                                   } else {
                                       adapter.setNewData(dataBeans);
                                   }
                                   if (pageIndex > 1) {
                                       refreshLayout.finishLoadmore();
                                   } else {
                                       refreshLayout.finishRefresh();
                                   }
                                   // Load-more stays on only when the page came back full: 20
                                   // items keep it enabled, while 19 items or a null list turn it
                                   // off because a short page is taken as the last.
                                   refreshLayout.setEnableLoadmore(dataBeans != null && dataBeans.size() >= PAGE_SIZE);
                                   // Every successful load sets RESULT_OK with the id of the
                                   // bulletin that was passed in, or "" when none was given.
                                   // Callers started with REQUEST_CLASS_BULLETIN read it.
                                   Intent data = new Intent();
                                   data.putExtra("id",dataBean == null ? "" : dataBean.getId());
                                   setResult(Activity.RESULT_OK, data);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failure only stops the matching animation; the rows already
                                // shown stay in place.
                                if (pageIndex > 1) {
                                    refreshLayout.finishLoadmore();
                                } else {
                                    refreshLayout.finishRefresh();
                                }
                            }
                        });
    }

    /**
     * Starts the list. With isForResult it uses REQUEST_CLASS_BULLETIN so the caller can receive
     * the "id" result.
     */
    public static void launch(Fragment fragment, JSearchSMMainPageBean.DataBean dataBean, boolean isForResult) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), StudentClassBulletinListActivity.class);
        intent.putExtra("data", dataBean);
        if(isForResult){
            fragment.startActivityForResult(intent, JConstants.REQUEST_CLASS_BULLETIN);
        }else{
            fragment.startActivity(intent);
        }
    }
    /**
     * Same as the Fragment overload, except that a requested result returns to this activity's
     * onActivityResult.
     */
    public static void launch(Activity activity, JSearchSMMainPageBean.DataBean dataBean, boolean isForResult) {
        Intent intent = new Intent();
        intent.setClass(activity, StudentClassBulletinListActivity.class);
        intent.putExtra("data", dataBean);
       if(isForResult){
           activity.startActivityForResult(intent, JConstants.REQUEST_CLASS_BULLETIN);
       }else{
           activity.startActivity(intent);
       }

    }

    /**
     * Replies to itemBean, the bulletin chosen in onItemChildClick, with the comment box text; a
     * loading dialog stays up until the request succeeds or fails.
     */
    void submitReply(){
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "正在发送，请稍后...");
        String content = edtComment.getText().toString();


        JRetrofitHelper.replyNotice(itemBean.getId(),content,"","")
                .compose(JRxUtils.<ReplyNoticeResultBean>rxRetrofitHelper(this,"添加回复失败"))
                .subscribe(new Action1<ReplyNoticeResultBean>() {
                    @Override
                    public void call(ReplyNoticeResultBean replyNoticeResultBean) {
                        dialog.dismiss();
                        // Clears and hides the comment box and the keyboard before the row
                        // updates.
                        hideSoftware();

                        // A local reply entry is built from the content, date and id the server
                        // returned and appended to the bean's reply list, so the row redraws
                        // without reloading the page.
                        YNoticeDetails.DataBean.ReplysBean replysBean = new YNoticeDetails.DataBean.ReplysBean();
                        replysBean.setContent(replyNoticeResultBean.getData().getContent());
                        replysBean.setCreateDate(replyNoticeResultBean.getData().getCreateDate());
                        replysBean.setId(replyNoticeResultBean.getData().getId());
                        List<YNoticeDetails.DataBean.ReplysBean> replys = itemBean.getReplys();
                        replys.add(replysBean);
                        // Rebinds the row tapped in onItemChildClick, and the adapter then
                        // rebuilds that row's replies with the new one included.
                        adapter.notifyItemChanged(mPosition);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                    }
                });

    }


    /**
     * Adapter position of the row the reply is being written for; only a tap on the reply area
     * sets it.
     */
    private int mPosition;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click updates itemBean, but only a tap on the reply area opens the box.
        itemBean = (StudentClassBulletinInfoBean.DataBean) adapter.getData().get(position);
        if (view.getId() ==
                R.id.ll_reply){
            mPosition = position;
            // This activity becomes the box's text, focus and key listener before the box is shown
            // and focused, so requestFocus reaches onFocusChange and brings up the keyboard.
            edtComment.addTextChangedListener(this);
            edtComment.setOnFocusChangeListener(this);
            edtComment.setOnKeyListener(this);
            lytEdtComment.setVisibility(View.VISIBLE);
            edtComment.requestFocus();
        }


    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftware(v);
        }
    }

    private void showSoftware(final View view) {
        // Posts the keyboard request to the view's queue to run 100 ms later, rather than calling
        // it inside the focus callback.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSystemUtils.showSoftwareKeyboard(view);
            }
        }, 100);
    }

    private void hideSoftware() {
        // Clearing the text also runs onTextChanged, which disables the send button for the empty
        // box.
        edtComment.setText("");
        lytEdtComment.setVisibility(View.GONE);
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key releases are handled, so each press acts once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Back closes the box and consumes the key; Enter sends only while the button is
            // enabled and otherwise falls through to return false.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK://返回
                    hideSoftware();
                    return true;
                case KeyEvent.KEYCODE_ENTER://回车（发送）
                      if (btnComment.isEnabled()) {//有内容时才发送
                          submitReply();
                       return true;
                   }
            }
        }
        return false;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the send button enabled only for non-empty text, which is also the check onKey
        // makes before sending on Enter.
        btnComment.setEnabled(!TextUtils.isEmpty(s));
                Editable editable = edtComment.getText();
                int len = editable.length();
                // Text over 500 characters is cut back to 500 with a toast. Pasting up to 520
                // keeps the first 500 and moves a cursor that was past 500 to the end. The setText
                // below runs onTextChanged again, but with length 500 it skips this branch.
                if (len > 500) {
                    JToastUtils.show("当前可输入最大字数500");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    edtComment.setText(newStr);
                    editable = edtComment.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

    /**
     * The bulletin of the last clicked row; submitReply replies to it and appends the new reply to
     * its list.
     */
    private StudentClassBulletinInfoBean.DataBean itemBean;


    @Override
    public void afterTextChanged(Editable s) {

    }
}
