package com.zallalin.demo.schoolletter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zallalin.demo.schoolletter.activity.Holder.JNoticeDetailBySendUserHolder;
import com.zallalin.demo.schoolletter.activity.adapter.JNoticeDetailBySendUserAdapter;
import com.zallalin.demo.schoolletter.activity.entity.JNoticeDetailBySendUser;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.ReplyNoticeResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 某一发送人发给我的通知（学生/家长打开老师的校信，老师打开某一发送人的校信）
 * Started with "id", the sender's user id. Notices can be replied to and deleted. Leaving it
 * returns that id, so the message list clears the sender's unread count.
 */

public class StudentLetterOfReditActivity extends JBaseHeaderActivity implements JNoticeDetailBySendUserHolder.EditReplyLayoutClickListener {

    private static final int PAGE_SIZE = 10;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llReplyContainer;
    EditText edtComment;
    Button btnComment;

    private JNoticeDetailBySendUserAdapter mAdapter;
    /**
     * The rows on screen, in adapter order.
     */
    private List<JNoticeDetailBySendUser.DataBean> notices = Lists.newArrayList();
    private String sendUserID;
    private int pageIndex = 1;
    /**
     * The notice the reply bar writes to.
     */
    private String replyNoticeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setTitle("校信");
        sendUserID = getIntent().getStringExtra("id");

        Intent result = new Intent();
        result.putExtra("id", sendUserID);
        setResult(RESULT_OK, result);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadNotices(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadNotices(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new JNoticeDetailBySendUserAdapter(this);
        recyclerView.setAdapter(mAdapter);
        loadNotices(true);
    }

    private void loadNotices(final boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        JRetrofitHelper.fetchNoticeDetailBySendUser(sendUserID, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE))
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (isReset) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
                .subscribe(new Action1<JNoticeDetailBySendUser>() {
                    @Override
                    public void call(JNoticeDetailBySendUser bean) {
                        List<JNoticeDetailBySendUser.DataBean> data = bean.getData() == null
                                ? Lists.<JNoticeDetailBySendUser.DataBean>newArrayList() : bean.getData();
                        if (isReset) {
                            notices.clear();
                            notices.addAll(data);
                            mAdapter.resetNoticeDetailBySendUser(data);
                        } else {
                            notices.addAll(data);
                            mAdapter.addNoticeDetailBySendUser(data);
                        }
                        refreshLayout.setEnableLoadmore(data.size() >= PAGE_SIZE);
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

    /**
     * 删除一条通知（列表中的删除按钮，确认后调用）
     */
    public void deleteSingleNotice(final JNoticeDetailBySendUser.DataBean bean) {
        final Dialog dialog = JDialogUtils.showLoadDialog(this, "删除中...");
        JRetrofitHelper.deleteSingleNotice(bean.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "删除失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        dialog.dismiss();
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean result) {
                        JToastUtils.show("删除成功");
                        notices.remove(bean);
                        mAdapter.resetNoticeDetailBySendUser(Lists.newArrayList(notices));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * The reply field under a notice: opens the reply bar for that notice.
     */
    @Override
    public void onEditReplyClick(String id) {
        replyNoticeID = id;
        llReplyContainer.setVisibility(View.VISIBLE);
        edtComment.requestFocus();
        JSystemUtils.showSoftwareKeyboard(edtComment);
    }

    private void hideReplyContainer() {
        llReplyContainer.setVisibility(View.GONE);
        edtComment.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    void submitReply() {
        String content = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            JToastUtils.show("请输入回复内容");
            return;
        }
        final String noticeID = replyNoticeID;
        hideReplyContainer();
        // A reply to the notice itself goes to nobody in particular.
        JRetrofitHelper.replyNotice(noticeID, content, "", "")
                .compose(JRxUtils.rxRetrofitHelper(this, "回复失败"))
                .subscribe(new Action1<ReplyNoticeResultBean>() {
                    @Override
                    public void call(ReplyNoticeResultBean resultBean) {
                        JToastUtils.show("回复成功");
                        for (JNoticeDetailBySendUser.DataBean notice : notices) {
                            if (TextUtils.equals(notice.getId(), noticeID) && resultBean.getData() != null) {
                                if (notice.getReplys() == null) {
                                    notice.setReplys(Lists.<YNoticeDetails.DataBean.ReplysBean>newArrayList());
                                }
                                notice.getReplys().add(resultBean.getData());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.stopVoicePlay();
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llReplyContainer = (LinearLayout) findViewById(R.id.lyt_edt_comment);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        btnComment = (Button) findViewById(R.id.btn_comment);
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_letter_of_redit;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
