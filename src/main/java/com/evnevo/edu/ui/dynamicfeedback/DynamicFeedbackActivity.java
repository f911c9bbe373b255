/*
 * Shows the user's feedback and its replies in a paged pull-to-refresh list, and lets the user
 * answer a reply. loadFeedback shares pageIndex with the refresh and load-more callbacks, starting
 * over at page 1 on a reset and stepping one page ahead for load-more. showFeedbackReply stores
 * which feedback, parent reply and row the next reply belongs to, then opens the reply bar.
 * submitReply sends the text with those ids and hands the reply the server returns to the adapter
 * for that row. Taps on attachment-grid items open an image preview or a file preview.
 */
package com.evnevo.edu.ui.dynamicfeedback;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.FeedBackResult;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.base.DynamicFeedbackDetailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.dynamicfeedback.nav.DynamicFeedbackAdapter;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 动态反馈：我提交的意见反馈及客服的回复，可继续回复客服
 * Opened from the school message list (feedback row) and from a feedback push. Leaving it sets
 * RESULT_OK, so the message list clears the feedback row's unread count.
 */

public class DynamicFeedbackActivity extends JBaseHeaderActivity implements JHomeWorkAttachGridView3.OnItemClickListenter {

    /**
     * Rows asked for per request, and also the load-more threshold.
     */
    private static final int PAGE_SIZE = 10;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llReplyContainer;
    EditText edtComment;
    Button btnComment;

    private DynamicFeedbackAdapter mAdapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;

    /**
     * The reply being written: the feedback, the reply it answers and the row to refresh.
     */
    private String replyFeedbackID;
    private String replyParentID;
    /**
     * -1 means no row; submitReply skips the row update when the position is below 0.
     */
    private int replyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used; it also wires the send button to submitReply.
        bindViews();
        setTitle("动态反馈");
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                loadFeedback(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                loadFeedback(true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DynamicFeedbackAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The first page is loaded as a reset, so finishRefresh ends it.
        loadFeedback(true);
        // 进入即视为已读
        setResult(RESULT_OK);
    }

    private void loadFeedback(final boolean isReset) {
        if (isReset) {
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        // Captured so the error handler rolls back only if nothing has moved pageIndex since.
        // Example: load-more asks for page 3, then a refresh resets pageIndex to 1 before the
        // failure arrives; 1 differs from 3, so pageIndex stays at 1.
        final int requestedPage = pageIndex;
        JRetrofitHelper.fetchFeedbackDetail(pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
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
                .subscribe(new Action1<DynamicFeedbackDetailBean>() {
                    @Override
                    public void call(DynamicFeedbackDetailBean bean) {
                        List<DynamicFeedbackDetailBean.DataBean> data = bean.getData();
                        if (isReset) {
                            mAdapter.setDatas(data);
                        } else {
                            mAdapter.addDatas(data);
                        }
                        // Load-more stays on only after a full page: a null page or 4 rows turn it
                        // off, while 10 rows keep it on.
                        refreshLayout.setEnableLoadmore(data != null && data.size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isReset && pageIndex == requestedPage) {
                            pageIndex -= 1;
                        }
                    }
                });
    }

    /**
     * Opens the reply bar for a feedback; parentId is the customer-service reply being answered.
     */
    public void showFeedbackReply(String feedbackId, String parentId, int position) {
        // The stored values are read later by submitReply; a new call replaces them.
        replyFeedbackID = feedbackId;
        replyParentID = parentId;
        replyPosition = position;
        llReplyContainer.setVisibility(View.VISIBLE);
        edtComment.requestFocus();
    }

    public void hideFeedbackReply() {
        llReplyContainer.setVisibility(View.GONE);
        // Clearing the text makes the next reply start empty, whichever row it answers.
        edtComment.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    void submitReply() {
        // The text is trimmed, so input made only of spaces counts as empty and nothing is sent.
        String content = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            JToastUtils.show("请输入回复内容");
            return;
        }
        // Copied now, so a showFeedbackReply call for another row before the response arrives does
        // not send the update to that row.
        final int position = replyPosition;
        // The bar is closed and cleared before the request; the text is already held in content.
        hideFeedbackReply();
        // Sends the feedback and parent ids stored by the most recent showFeedbackReply.
        JRetrofitHelper.feedbackReply(replyFeedbackID, replyParentID, content)
                .compose(JRxUtils.rxRetrofitHelper(this, "回复失败"))
                .subscribe(new Action1<FeedBackResult>() {
                    @Override
                    public void call(FeedBackResult result) {
                        JToastUtils.show("回复成功");
                        // The row is updated only when the server returned reply data and a row
                        // position was stored.
                        if (result.getData() != null && position >= 0) {
                            mAdapter.refreshPositionReply(position, result.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple, int lastClickPosition) {

    }

    @Override
    public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple) {
        // An image tap previews the whole image list, starting at the tapped index.
        FilePreviewUtils.photoPreview(this, allImages, position);
    }

    @Override
    public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> allImages, ImageView view, int position, boolean isLastMultiple) {
        // Other attachments open as a file preview built from the tapped entry's path, format,
        // preview field, conversion flag and file name.
        JHomeWorkDetailsBean.DataBean.RsListBean bean = allImages.get(position);
        FilePreviewUtils.getIntence(this).preview(bean.getPath(), bean.getFormat(), bean.getFilePreview(), bean.getIsConverted(), "", bean.getFileName());
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        // The casts expect activity_dynamic_feedback to hold these ids with these view types.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llReplyContainer = (LinearLayout) findViewById(R.id.lyt_edt_comment);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        btnComment = (Button) findViewById(R.id.btn_comment);
        // The send button gets a plain listener here, so submitReply runs on every tap.
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
    }

    @Override
    protected int requestLayout() {
        // This layout must contain every id that bindViews looks up.
        return R.layout.activity_dynamic_feedback;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
