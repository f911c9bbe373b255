/*
 * Shows a paged timeline of class moments: a cached first page is drawn at once, then page one is
 * fetched and further pages load when the list is scrolled to its end. Two flags guard paging:
 * mLoading blocks overlapping requests and mLoadComplete stops paging once a short page arrives,
 * until a refresh recomputes it. Publishing goes through a bottom sheet to the media picker or the
 * recorder, and their results are forwarded with the cached labels to the publishing screen, whose
 * result is inserted at the top. Comments keep the target moment and reply in fields between
 * opening the input box and submitting. A new backdrop is uploaded, then registered with the
 * server, and only then shown.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JEduMomentAdapter;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JBackdropResultBean;
import com.evnevo.edu.module.bean.JEduMomentCommentResponseBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.media.MediaPickerActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.JEduMomentLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 班级圈（家校互动）时间线：先显示缓存，再从服务端按页加载；可下拉刷新、发布图片或小视频动态、
 * 点赞、评论与回复、删除自己的动态、更换背景图，头部显示新消息数。
 */
public class JEduMomentActivity extends JBaseHeaderActivity {
    /**
     * A page with fewer items than this is treated as the last one.
     */
    static final int PAGE_SIZE = 20;
    /**
     * These codes only have to differ from each other and from JConstants.REQUEST_MOMENT, which
     * onActivityResult checks first.
     */
    private static final int REQUEST_TAKE_VIDEO = 107;
    private static final int REQUEST_PICK_PHOTO = 129;
    private static final int REQUEST_PUBLISH_MOMENT = 97;
    private static final int REQUEST_PICK_BACKDROP = 132;

    JEduMomentLayout mLytRoot;
    SuperSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ViewGroup lytEdtComment;
    AppCompatEditText edtComment;
    Button btnComment;
    RelativeLayout notHomework;

    private JEduMomentAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The last page loaded successfully; loading more asks for this plus one, and it changes only
     * on success, so a failed page is requested again on the next scroll.
     */
    private int mPageIndex = 1;
    /**
     * True from the moment a request starts until its success or error callback runs; it blocks
     * further scroll-triggered loads and hides the empty page.
     */
    private boolean mLoading;
    /**
     * Recomputed from every successful reply, refresh included, so pulling to refresh re-enables
     * paging after the end was reached.
     */
    private boolean mLoadComplete;

    /**
     * 正在评论的动态，以及被回复的评论（直接评论动态时为null）。
     */
    private JFriendsMemoryBean.DataBean.DtMemoryBean mCommentMemory;
    private JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean mReplyComment;
    /**
     * Adapter position to redraw after the comment is posted; it is not cleared when the input is
     * hidden.
     */
    private int mCommentPosition;

    @Override
    protected int requestLayout() {
        return R.layout.activity_edu_moment;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("班级圈");
        // The layout manager is kept in a field because the scroll listener and showFirstPage ask
        // it for visible positions.
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter = new JEduMomentAdapter(this, recyclerView));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on any scroll, upward too, once the last row is visible. Example: with 21
                // rows, row 20 becoming visible loads the next page, and the flags stop a second
                // request while that one is running or after the end.
                if (mLayoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1
                        && !mLoading && !mLoadComplete) {
                    fetchMemory(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchMemory(true);
            }
        });

        // 先显示缓存的第一页
        JFriendsMemoryBean cached = JDBUtils.get(JDBUtils.getEduMemory(), JFriendsMemoryBean.class);
        // With no cache, or a cache without data, the list stays empty until the network reply
        // arrives.
        if (cached != null && cached.getData() != null) {
            showFirstPage(cached.getData());
        }
        // Runs even when the cache was shown, so the cached page is replaced by fresh data; labels
        // are fetched at the same time.
        fetchMemory(true);
        fetchLabels();
    }

    /**
     * 加载一页动态；refresh 为 true 时从第一页重新加载并缓存。
     */
    void fetchMemory(final boolean refresh) {
        mLoading = true;
        // Example: after pages 1 and 2, mPageIndex is 2, so loading more asks for 3, while a
        // refresh always asks for 1.
        final int pageIndex = refresh ? 1 : mPageIndex + 1;
        // The spinner shows for both refresh and load-more, and both callbacks hide it.
        refreshLayout.setRefreshing(true);
        JRetrofitHelper.fetchEduMemory("", "", "", pageIndex, PAGE_SIZE)
                .compose(JRxUtils.<JFriendsMemoryBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<JFriendsMemoryBean>() {
                    @Override
                    public void call(JFriendsMemoryBean bean) {
                        mLoading = false;
                        refreshLayout.setRefreshing(false);
                        // A refresh sets this back to 1, so paging after a refresh starts again
                        // from page 2.
                        mPageIndex = pageIndex;
                        JFriendsMemoryBean.DataBean data = bean.getData();
                        List<JFriendsMemoryBean.DataBean.DtMemoryBean> memories =
                                data == null ? null : data.getDtMemory();
                        // Example: 20 items leaves paging on, 7 items ends it, and a missing list
                        // ends it too.
                        mLoadComplete = memories == null || memories.size() < PAGE_SIZE;
                        if (refresh) {
                            // Only first pages are cached, so the cache always holds what onCreate
                            // shows before the first reply.
                            JDBUtils.save(JDBUtils.getEduMemory(), bean);
                            if (data != null) {
                                showFirstPage(data);
                            }
                        } else {
                            // Load-more appends to the list instead of replacing it.
                            mAdapter.addMemories(memories);
                        }
                        // Runs after mLoading is cleared so the empty page can appear when the
                        // reply had nothing.
                        checkMemorySize();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the flags and spinner are reset on error; the page index stays the
                        // same, so the next scroll retries that page.
                        mLoading = false;
                        refreshLayout.setRefreshing(false);
                        checkMemorySize();
                    }
                });
    }

    private void showFirstPage(JFriendsMemoryBean.DataBean data) {
        // Header data is set before the rows are replaced, so the header is up to date when the
        // list redraws.
        mAdapter.setFirstPraisePhoto(data.getFirstParisePhoto());
        mAdapter.setFirstPraiseUserName(data.getFirstPariseUserName());
        mAdapter.setBackdropUrl(data.getMemoryBgUrl());
        // Before the list is filled: the adapter looks up the first visible row, which is -1 until
        // the list has been laid out, and only an empty list answers that safely.
        if (mLayoutManager.findFirstVisibleItemPosition() >= 0 || mAdapter.getItemCount() <= 1) {
            // A missing or empty count is shown as "0".
            mAdapter.setNewCount(TextUtils.isEmpty(data.getNewCount()) ? "0" : data.getNewCount());
        }
        // Replaces every row, so pages loaded before a refresh are dropped and paging starts
        // again.
        mAdapter.resetMemories(data.getDtMemory());
        checkMemorySize();
    }

    /**
     * 标签缓存起来，发布时使用。
     */
    private void fetchLabels() {
        // Errors are ignored and a reply without data is not saved, so the last good label list
        // stays cached for onActivityResult.
        JRetrofitHelper.fetchEduMemoryLabels()
                .compose(JRxUtils.<JFriendsLabelBean>rxIOSchedulerHelper())
                .subscribe(new Action1<JFriendsLabelBean>() {
                    @Override
                    public void call(JFriendsLabelBean bean) {
                        if (bean != null && bean.getData() != null) {
                            JDBUtils.save(JDBUtils.getEduMemoryLabels(), bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 没有任何动态时显示“发布动态”的空页面。
     */
    public void checkMemorySize() {
        // 头部之外的行数即动态条数
        boolean empty = mAdapter.getItemCount() <= 1;
        // While a request is running the empty page stays hidden, so it does not appear before the
        // first reply.
        notHomework.setVisibility(empty && !mLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * 空页面上的“发布动态”。
     */
    void publish() {
        onPublishClicked();
    }

    /**
     * 选择发布图片还是小视频。
     */
    public void onPublishClicked() {
        // The dialog is stored as each item's tag so the one shared listener can dismiss it from
        // the clicked view.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_publish_via, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
                // Cancel matches neither branch, so tapping it only dismisses the sheet.
                if (v.getId() == R.id.tv_photo) {
                    Bundle extras = new Bundle();
                    // The picker is told it was opened from this screen through the "from_where"
                    // extra.
                    extras.putString("from_where", JConstants.FROM_EDU_MOMENT);
                    MediaPickerActivity.launch(JEduMomentActivity.this, false, 1, true, 9, extras, REQUEST_PICK_PHOTO);
                } else if (v.getId() == R.id.tv_video) {
                    // Recording starts only after camera permission is granted; denial shows a
                    // toast and nothing else happens.
                    CameraPermissionCompatUtils.checkCameraPermission(JEduMomentActivity.this,
                            new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                                @Override
                                public void onGrantResult(boolean granted) {
                                    if (granted) {
                                        startActivityForResult(new Intent(JEduMomentActivity.this,
                                                JEduMomentRecordActivity.class), REQUEST_TAKE_VIDEO);
                                    } else {
                                        JToastUtils.show("权限被禁止，无法开启小视频");
                                    }
                                }
                            });
                }
            }
        };
        // All three items are looked up in the inflated sheet before it becomes the dialog's
        // content.
        for (int id : new int[]{R.id.tv_photo, R.id.tv_video, R.id.btn_cancel}) {
            View item = ButterKnife.findById(view, id);
            item.setTag(dialog);
            item.setOnClickListener(listener);
        }
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 点击背景图：选一张图片作为新的背景。
     */
    public void onBackdropClicked() {
        MediaPickerActivity.launch(this, false, 1, true, 1, null, REQUEST_PICK_BACKDROP);
    }

    /**
     * 点击评论按钮或某条评论：打开底部输入框。回复自己的评论时不打开。
     */
    public void onCommentClicked(JFriendsMemoryBean.DataBean.DtMemoryBean memory,
                                 JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment, int position) {
        // A null comment means the moment itself is being commented on; a tap on one's own comment
        // leaves the input closed.
        if (comment != null && TextUtils.equals(comment.getUserID(), RoleUtils.getUserId())) {
            return;
        }
        // Kept until submission or hiding, since onCommentSubmit reads them after the user has
        // typed.
        mCommentMemory = memory;
        mReplyComment = comment;
        mCommentPosition = position;
        edtComment.setText("");
        // The hint names the person being replied to, or simply asks for a comment.
        edtComment.setHint(comment == null ? "评论" : "回复" + comment.getEmployeeName() + "：");
        lytEdtComment.setVisibility(View.VISIBLE);
        edtComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service may be missing, so the keyboard request is skipped rather than
        // failing.
        if (imm != null) {
            imm.showSoftInput(edtComment, 0);
        }
    }

    /**
     * 提交评论；内容为空时提示。
     */
    void onCommentSubmit() {
        // Trimmed first, so input of only spaces counts as empty.
        final String content = edtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            JToastUtils.show("请输入评论内容");
            return;
        }
        // Copied to a final local so the success callback updates the moment that was commented on
        // even though hiding the input clears the field.
        final JFriendsMemoryBean.DataBean.DtMemoryBean memory = mCommentMemory;
        // Null here means the input was hidden and the target was already cleared.
        if (memory == null) {
            return;
        }
        // An empty reply id sends a direct comment on the moment.
        JRetrofitHelper.getCommentEduMemoryResult(memory.getId(), mReplyComment != null ? mReplyComment.getId() : "",
                content, memory.getGroupid())
                .compose(JRxUtils.<JEduMomentCommentResponseBean>rxRetrofitHelper(this, "评论失败"))
                .subscribe(new Action1<JEduMomentCommentResponseBean>() {
                    @Override
                    public void call(JEduMomentCommentResponseBean responseBean) {
                        // The comment list is created on first use and the returned comment is
                        // appended locally instead of reloading the page.
                        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean> comments = memory.getDtMemoryComment();
                        if (comments == null) {
                            comments = Lists.newArrayList();
                            memory.setDtMemoryComment(comments);
                        }
                        if (responseBean.getDtMemoryComment() != null) {
                            comments.add(responseBean.getDtMemoryComment());
                        }
                        mAdapter.notifyItemChanged(mCommentPosition);
                        // The input is hidden only on success, so the typed text stays for another
                        // try when posting fails.
                        hideCommentInput();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void hideCommentInput() {
        edtComment.setText("");
        lytEdtComment.setVisibility(View.GONE);
        mCommentMemory = null;
        mReplyComment = null;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edtComment.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open comment box first; only a second press leaves the screen.
        if (lytEdtComment.getVisibility() == View.VISIBLE) {
            hideCommentInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so returning from that screen always refreshes, whatever
        // it returned.
        if (requestCode == JConstants.REQUEST_MOMENT) {
            // 看过新消息后刷新
            fetchMemory(true);
            return;
        }
        // Every other request needs RESULT_OK and an Intent; a cancelled picker or recorder does
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Labels come from the cache written by fetchLabels; if none were ever saved, a null list
        // is passed on.
        JFriendsLabelBean labelBean = JDBUtils.get(JDBUtils.getEduMemoryLabels(), JFriendsLabelBean.class);
        ArrayList<JFriendsLabelBean.DataBean.SelectItemBean> labels = null;
        if (labelBean != null && labelBean.getData() != null && labelBean.getData().getSelectItem() != null) {
            labels = Lists.newArrayList(labelBean.getData().getSelectItem());
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO: {
                ArrayList<JPhotoBean> items = Lists.newArrayList();
                ArrayList<MediaBean> picked = data.getParcelableArrayListExtra("data");
                // A missing picker list produces an empty photo list, which is still passed to the
                // publishing screen.
                for (int i = 0; picked != null && i < picked.size(); i++) {
                    JPhotoBean photo = new JPhotoBean();
                    // The picker's id is sent as a string alongside the file path.
                    photo.id = String.valueOf(picked.get(i).getId());
                    photo.path = picked.get(i).getPath();
                    items.add(photo);
                }
                Intent intent = new Intent(this, JPublishEduMomentActivity.class);
                intent.putParcelableArrayListExtra("labels", labels);
                intent.putParcelableArrayListExtra("items", items);
                startActivityForResult(intent, REQUEST_PUBLISH_MOMENT);
                break;
            }
            case REQUEST_TAKE_VIDEO: {
                Intent intent = new Intent(this, JPublishEduMomentActivity.class);
                intent.putParcelableArrayListExtra("labels", labels);
                intent.putExtra("video_path", data.getStringExtra("video_path"));
                // Duration is forwarded in milliseconds, defaulting to 0 when the recorder sent
                // none.
                intent.putExtra("video_time_length", data.getLongExtra("video_time_length", 0));
                startActivityForResult(intent, REQUEST_PUBLISH_MOMENT);
                break;
            }
            case REQUEST_PUBLISH_MOMENT: {
                JFriendsMemoryBean.DataBean.DtMemoryBean memory = data.getParcelableExtra("memory");
                // A returned moment is inserted at the top without a reload; without one the whole
                // first page is fetched again.
                if (memory != null) {
                    mAdapter.addLatestMemory(memory);
                    recyclerView.scrollToPosition(0);
                } else {
                    fetchMemory(true);
                }
                checkMemorySize();
                break;
            }
            case REQUEST_PICK_BACKDROP: {
                ArrayList<MediaBean> picked = data.getParcelableArrayListExtra("data");
                // Only the first picked item is used as the backdrop.
                if (picked != null && picked.size() > 0) {
                    changeBackdrop(new File(picked.get(0).getPath()));
                }
                break;
            }
        }
    }

    private void changeBackdrop(File file) {
        final Dialog dialog = com.evnevo.edu.utils.JDialogUtils.showLoadDialog(this, "正在上传，请稍后...");
        // A one-element array lets the upload step hand the uploaded URL to the success callback,
        // since both are anonymous classes.
        final String[] url = new String[1];
        JUploadUtils.upload(Lists.newArrayList(file))
                .flatMap(new Func1<JUploadUtils.UploadResult, Observable<JBackdropResultBean>>() {
                    @Override
                    public Observable<JBackdropResultBean> call(JUploadUtils.UploadResult result) {
                        url[0] = result.url;
                        String name = result.file.getName();
                        // The extension is the text after the last dot: "photo.jpg" gives "jpg",
                        // and a name without a dot gives the whole name.
                        return JRetrofitHelper.changeEduMemoryBackdrop(result.url, result.md5, name,
                                name.substring(name.lastIndexOf('.') + 1), result.file.length());
                    }
                })
                .compose(JRxUtils.<JBackdropResultBean>rxRetrofitHelper(this, "背景更换失败"))
                .subscribe(new Action1<JBackdropResultBean>() {
                    @Override
                    public void call(JBackdropResultBean result) {
                        dialog.dismiss();
                        // The new backdrop is shown only after the server accepted the change,
                        // using the URL saved during upload.
                        mAdapter.setBackdropUrl(url[0]);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The loading dialog is dismissed on failure too, so it never stays on
                        // screen.
                        dialog.dismiss();
                    }
                });
    }
}
