/*
 * Shows a single moment, identified by the intent extra "id", with its author header, photo or
 * video gallery, list of likers and comment thread. It also lets the user like or unlike it,
 * comment or reply, and delete it if they wrote it. onCreate wires the two adapters and the input
 * listeners, then getMomentDetail fetches the moment and hands it to initUI. initUI stores it in
 * dataBean, which the delete, share, comment and reply code later reads at index 0, so those
 * actions depend on a completed load. Tapping a comment stores it in commentComment as the reply
 * target for onCommentSubmit. Touches outside the comment bar and the back key close that bar.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.HorizontalListView;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.JEduMomentAdapter;
import com.evnevo.edu.adapter.YEduMomentDetailAdapter;
import com.evnevo.edu.adapter.YEduMomentHlistAdapter;
import com.evnevo.edu.module.bean.JEduMomentCommentResponseBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.JEduMomentGallery;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.swipeMenuView.JSlidingOptMenu;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The activity registers itself for gallery clicks, like and comment actions from the sliding menu
 * and comment adapter, comment text changes, focus and key events on the input, and taps on a
 * liker.
 */
public class MEduMomentDetailActivity extends JBaseHeaderActivity implements JEduMomentGallery.OnPhotoItemClickListener, JSlidingOptMenu.OnActionClickedListener, TextWatcher, View.OnFocusChangeListener, View.OnKeyListener, AdapterView.OnItemClickListener {
    @BindView(R.id.img_op_more) ImageView img_op_more;
    @BindView(R.id.img_profile) ImageView img_profile;
    @BindView(R.id.img_profile_text) TextView img_profile_text;
    @BindView(R.id.txt_name) TextView txt_name;
    @BindView(R.id.txt_text) TextView txt_text;
    @BindView(R.id.txt_tag) TextView txt_tag;
    @BindView(R.id.txt_location) TextView txt_location;
    @BindView(R.id.txt_date) TextView txt_date;
    /** 朋友圈分享按钮 */
    @BindView(R.id.img_share) ImageView img_share;

    /** 照片区 */
    @BindView(R.id.pgv_gallery) JEduMomentGallery pgv_gallery;

    /** 点赞评论切割区域 */
    @BindView(R.id.divider_like_comment) View divider_like_comment;
    /** 点赞区*/
    @BindView(R.id.lyt_like) ViewGroup lyt_like;
    /** 点赞用户列表 */
    @BindView(R.id.txt_like_users) HorizontalListView txt_like_users;

    /** 评论区 */
    @BindView(R.id.lyt_comment) RecyclerView lyt_comment;

    /** 评论输入区框 */
    @BindView(R.id.lyt_edt_comment) ViewGroup lytEdtComment;
    @BindView(R.id.edt_comment) AppCompatEditText edtComment;
    @BindView(R.id.btn_comment) Button btnComment;

    @BindView(R.id.net_scroll_moment_detail) ScrollView netScrollMomentDetail;
    @BindView(R.id.pb_moment_detail) ProgressBar pbMomentDetail;

    /**
     * Page size sent with page 1 in the detail request, so the fetch asks for one page of at most
     * 10 entries.
     */
    private static final int PAGE_SIZE = 10;

    private YEduMomentHlistAdapter mPraiseAdapter;
    private YEduMomentDetailAdapter mCommentAdapter;
    /**
     * Read once from the intent in onCreate, then used as the key for the fetch, delete and
     * comment requests.
     */
    private String memoryID;
    /**
     * Null until initUI runs after a successful fetch; removeContent, share and onCommentSubmit
     * read its first memory and need it set.
     */
    private JFriendsMemoryBean.DataBean dataBean;
    /** 对回复的评论 */
    private JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean commentComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before getMomentDetail, which sends it in the request.
        memoryID = getIntent().getStringExtra("id");

        // The adapter is kept in mPraiseAdapter so initUI and onLikeClicked can add and remove
        // likers in place.
        txt_like_users.setAdapter(mPraiseAdapter = new YEduMomentHlistAdapter(this));
        txt_like_users.setOnItemClickListener(this);

        mCommentAdapter = new YEduMomentDetailAdapter(this);
        mCommentAdapter.setOnActionClickedListener(this);
        lyt_comment.setAdapter(mCommentAdapter);
        // Vertical scrolling is turned off for the comment list so it does not scroll by itself;
        // the outer ScrollView moves the whole page instead.
        lyt_comment.setLayoutManager(new JSafeLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        lyt_comment.setItemAnimator(new DefaultItemAnimator());
        // Dividers start dp34 in from the left edge, and no divider is drawn after the last
        // comment.
        lyt_comment.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp34)).hideLastDivider(true));

        // Listeners are attached before the fetch starts.
        setupCommentWidget();
        getMomentDetail();
    }

    /**
     * The activity handles all three roles: the text watcher enables the send button, the focus
     * listener opens the keyboard, and the key listener closes the bar on back.
     */
    private void setupCommentWidget() {
        edtComment.addTextChangedListener(this);
        edtComment.setOnFocusChangeListener(this);
        edtComment.setOnKeyListener(this);
    }

    //region Moment Detail

    public void getMomentDetail() {
        //正在获取，隐藏滚动区，显示进度区
        netScrollMomentDetail.setVisibility(View.GONE);
        // Only the progress bar shows while loading; initUI reveals the scroll area, and
        // doOnTerminate hides the progress bar whether the request succeeds or fails.
        pbMomentDetail.setVisibility(View.VISIBLE);

        // Requests page 1 of size PAGE_SIZE for memoryID and passes a load-failure message to
        // JRxUtils.rxRetrofitHelper.
        Observable<JFriendsMemoryBean.DataBean> ob = JRetrofitHelper.fetchEduMemory(memoryID, "0, all", "", 1, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(MEduMomentDetailActivity.this, "数据加载失败"))
                .map(new Func1<JFriendsMemoryBean, JFriendsMemoryBean.DataBean>() {
                    @Override
                    public JFriendsMemoryBean.DataBean call(JFriendsMemoryBean response) {
                        // A null or empty memory list is turned into an error, so initUI can
                        // always read index 0; on that error only the error action runs and the
                        // scroll area stays GONE.
                        if (response.getData().getDtMemory() == null || response.getData().getDtMemory().size() == 0) {//请求结果为0
                            throw Exceptions.propagate(new Throwable("服务器加载失败"));
                        } else {
                            return response.getData();
                        }
                    }
                });
        // doOnTerminate fires on both onCompleted and onError, so the progress bar is hidden in
        // either case.
        ob.doOnTerminate(new Action0() {
            @Override
            public void call() {
                //  获取已终止，隐藏进度区
                pbMomentDetail.setVisibility(View.GONE);
            }
        })
                .subscribe(new Action1<JFriendsMemoryBean.DataBean>() {
                    @Override
                    public void call(JFriendsMemoryBean.DataBean data) {
                        initUI(data);
                    }
                }, new Action1<Throwable>() {
                    // Nothing is done here, so a failed load leaves a blank page with neither the
                    // spinner nor the content visible.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    //endregion

    //region Ui

    private void initUI(JFriendsMemoryBean.DataBean data) {
        // Kept for the later handlers that read the first memory.
        dataBean = data;

        // Only the first memory is shown; the map step upstream guarantees the list has at least
        // one entry.
        JFriendsMemoryBean.DataBean.DtMemoryBean memory = data.getDtMemory().get(0);

        String photo = memory.getEmployeePhoto();
        // The portrait URL is rewritten to a thumbnail sized dp40 × dp40 in pixels.
        int portraintSize = getResources().getDimensionPixelSize(R.dimen.dp40);
        photo = MStringUtils.createThumbOSSUrl(photo, portraintSize, portraintSize);
        RedPointUtils.setPortrait(this, photo, memory.getEmployeeName(), img_profile, img_profile_text);

        String relation = memory.getPaRelation();
        // A null relation becomes "", so the name is never followed by the text "null".
        if (relation == null) {
            relation = "";
        }
        String empName = memory.getEmployeeName().trim();
        if (TextUtils.isEmpty(relation)) {
            txt_name.setText(empName);
        } else {
            // Name and relation are joined with no separator: name "A" and relation "B" display
            // "AB".
            txt_name.setText(empName + relation);
        }

        // Content is trimmed, so text made only of whitespace hides the view.
        String text = memory.getMemoryContent().trim();
        if (TextUtils.isEmpty(text)) {
            txt_text.setVisibility(View.GONE);
        } else {
            txt_text.setText(text);
            txt_text.setVisibility(View.VISIBLE);
        }

        String tag = memory.getLabelName().trim();
        if (TextUtils.isEmpty(tag)) {
            txt_tag.setVisibility(View.GONE);
        } else {
            txt_tag.setText(tag);
            txt_tag.setVisibility(View.VISIBLE);
        }

        // A null location becomes "", which hides the location view.
        String address = "";
        if (memory.getLocation() != null) {
            address = memory.getLocation();
        }
        txt_location.setText(address);
        txt_location.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);

        String date = memory.getCreateDate();
        // Only when the signed-in user wrote the moment, three spaces and the delete word are
        // appended to the date. For a 10-character date the text is 15 characters, and the span
        // from lastIndexOf("删") covers positions 13 to 15.
        if (TextUtils.equals(RoleUtils.getUserId(), memory.getUserID())) {
            date = date + "   " + "删除";
            SpannableString dateS = new SpannableString(date);
            dateS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    removeContent();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The delete link is drawn in a fixed blue and without the default underline.
                    ds.setColor(Color.parseColor("#006d9e"));
                    ds.setUnderlineText(false);
                }
            }, date.lastIndexOf("删"), date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            txt_date.setText(dateS);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan,
            // and the delete link would not respond.
            txt_date.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            txt_date.setText(date);
        }

        // The memory is wrapped with index 0 and stored as the more button's tag; opMore reads the
        // tag back and casts it to MemoryItem.
        JEduMomentAdapter.MemoryItem item = new JEduMomentAdapter.MemoryItem(memory, 0);
        img_share.setTag(0);
        img_op_more.setTag(item);

        // The gallery receives the media type and resource list, and reports taps back through
        // onPhotoItemClicked.
        pgv_gallery.setData(memory.getMemoryType(), memory.getDtMemoryResource());
        pgv_gallery.setOnPhotoItemClickListener(this);

        int likeCount;
        int commentCount;
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> likes = memory.getDtMemoryPraise();
        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean> comments = memory.getDtMemoryComment();
        // A null like or comment list counts as zero.
        likeCount = likes != null ? likes.size() : 0;
        commentCount = comments != null ? comments.size() : 0;
        lyt_like.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
        if (likeCount > 0) {
            for (int idx = 0; idx < likeCount; idx++) {
                mPraiseAdapter.addItem(likes.get(idx));
            }
        }
        // The divider appears only when both the like area and the comment area have content.
        divider_like_comment.setVisibility(likeCount > 0 && commentCount > 0 ? View.VISIBLE : View.GONE);

        if (commentCount > 0) {
            lyt_comment.setVisibility(View.VISIBLE);
            // The adapter receives the whole memory, not just its comment list.
            mCommentAdapter.setMemory(memory);
        } else {
            lyt_comment.setVisibility(View.GONE);
        }

        // The content is revealed only after every view has been filled.
        netScrollMomentDetail.setVisibility(View.VISIBLE);
    }

    private void removeContent() {
        // Confirmation dialog; the cancel button has a null listener, so it only dismisses.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认删除吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes the moment; finishing depends only on doOnCompleted, which does
                        // not run if the request errors, so a failed delete leaves the screen
                        // open.
                        JRetrofitHelper.getDeleteEduMemoryResult(memoryID)
                                .compose(JRxUtils.rxRetrofitHelper(MEduMomentDetailActivity.this, "删除失败"))
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        Intent intent = new Intent();
                                        // The deleted memory is returned to the starting activity
                                        // as extra "memory" with RESULT_OK; the cast requires the
                                        // bean to be Parcelable, or a ClassCastException is thrown
                                        // here.
                                        intent.putExtra("memory", (Parcelable) dataBean.getDtMemory().get(0));
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                })
                                .subscribe(new Action1<JSimpleResultBean>() {
                                    @Override
                                    public void call(JSimpleResultBean resultBean) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    }
                })
                .create();
        dialog.show();
    }

    //endregion

    //region Actions

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public void onPhotoItemClicked(String type, List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> pathList, int position) {

        Intent intent = new Intent();
        // Type "1" opens the photo preview with the full list and the tapped index. Any other type
        // is treated as video, and only the tapped resource's cover path and file name are passed.
        // The cast assumes the list is an ArrayList.
        if (TextUtils.equals(type, "1")) {
            intent.setClass(this, JEduMomentPhotoPreviewActivity.class);
            intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) pathList);//图片
            intent.putExtra("index", position);
        } else {
            intent.setClass(this, JVideoPlayerActivity.class);//视频
            intent.putExtra("video_path", pathList.get(position).getCoverPath());
            intent.putExtra("fileName", pathList.get(position).getFileName());
            intent.putExtra("edu_video", true);
        }
        startActivity(intent);
    }

    void share() {
        // Shares the first loaded memory, so dataBean must already be set.
        ShareUtils.showMemoryShareChooser(this, dataBean.getDtMemory().get(0));
    }

    void opMore(View v) {
        // Relies on the MemoryItem tag that initUI put on the more button.
        JSlidingOptMenu.show(this, v, ((JEduMomentAdapter.MemoryItem) v.getTag()).memory, this);
    }

    void onCommentSubmit() {
        String content = edtComment.getText().toString();

        // Posts the comment text. The parent id is commentComment's id when replying, or "" for a
        // top-level comment, and the group id comes from the loaded memory. commentComment is not
        // reset here; it changes only in onActivityCommentClicked.
        JRetrofitHelper.getCommentEduMemoryResult(memoryID, commentComment != null ? commentComment.getId() : "", content, dataBean.getDtMemory().get(0).getGroupid())
                .compose(JRxUtils.rxRetrofitHelper(this, "评论失败"))
                .map(new Func1<JEduMomentCommentResponseBean, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean>() {
                    @Override
                    public JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean call(JEduMomentCommentResponseBean responseBean) {
                        // The server response is reduced to the new comment bean that is appended
                        // below.
                        return responseBean.getDtMemoryComment();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        hideSoftware();
                    }
                })
                .subscribe(new Action1<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean>() {
                    @Override
                    public void call(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean commentBean) {

                        // The comment is appended to the bean's own list, creating the list if
                        // needed, so the model and the adapter show the same data.
                        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean> comments = dataBean.getDtMemory().get(0).getDtMemoryComment();
                        if (comments == null) {
                            comments = Lists.newArrayList();
                            dataBean.getDtMemory().get(0).setDtMemoryComment(comments);
                        }
                        comments.add(commentBean);

                        mCommentAdapter.setMemory(dataBean.getDtMemory().get(0));
                        mCommentAdapter.notifyDataSetChanged();
                        // The list is made visible in case it was hidden because the moment had no
                        // comments.
                        lyt_comment.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
    //endregion

    //region 点赞/评论

    @Override
    public void onLikeClicked(JFriendsMemoryBean.DataBean.DtMemoryBean item, boolean like) {
        // The same request serves both like and unlike; like is the new state, and the local model
        // changes only after the server replies successfully.
        JRetrofitHelper.getLikeEduMemoryResult(item.getId(), item.getGroupid())
                .compose(JRxUtils.rxRetrofitHelper(MEduMomentDetailActivity.this, "操作失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean resultBean) {

                        item.setIsPraise(like ? "1" : "0");
                        // The count moves by one: 3 becomes 4 when liking and 2 when unliking.
                        item.setPraiseCount(like ? item.getPraiseCount() + 1 : item.getPraiseCount() - 1);

                        List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> likes = item.getDtMemoryPraise();
                        // On unlike, the current user's first entry is removed from both the model
                        // and the adapter, and break ends the for-each right after the removal,
                        // before it can iterate over the changed list.
                        if (!like) {
                            for (JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean bean : likes) {
                                if (TextUtils.equals(bean.getUserID(), RoleUtils.getUserId())) {
                                    likes.remove(bean);
                                    mPraiseAdapter.removeItem(bean);
                                    break;
                                }
                            }
                        } else {
                            if (likes == null) {
                                likes = Lists.newArrayList();
                                item.setDtMemoryPraise(likes);
                            }
                            // A liker entry is built from the current user's id, name and photo,
                            // and the same instance goes to the adapter.
                            likes.add(new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean(RoleUtils.getUserId(),RoleUtils.getEmpName(),RoleUtils.getPhotoPath()));
                            mPraiseAdapter.addItem(likes.get(likes.size() - 1));
                        }

                        // Visibility of the like area and divider is recalculated from the updated
                        // counts.
                        int likeCount = likes.size();
                        int commentCount = item.getDtMemoryComment() == null ? 0 : item.getDtMemoryComment().size();
                        lyt_like.setVisibility(likeCount > 0 ? View.VISIBLE : View.GONE);
                        divider_like_comment.setVisibility(likeCount > 0 && commentCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void hideSoftware() {
        // Hides the keyboard, hides the input bar and clears the text; clearing the text also
        // disables the send button through onTextChanged.
        JSystemUtils.hideSoftwareKeyboard(this);
        lytEdtComment.setVisibility(View.GONE);
        edtComment.setText("");
    }

    @Override
    public void onCommentClicked(JFriendsMemoryBean.DataBean.DtMemoryBean item, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment) {
        onActivityCommentClicked(item, comment);
    }

    private void onActivityCommentClicked(JFriendsMemoryBean.DataBean.DtMemoryBean item, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean comment) {
        // Tapping your own comment does nothing; a null comment means replying to the moment
        // itself, so the hint stays empty.
        if (comment!=null && TextUtils.equals(comment.getUserID(),RoleUtils.getUserId())) {
            return;
        }
        // Stored as the reply target that onCommentSubmit reads for the parent id.
        commentComment = comment;
        String hint = "";
        if (comment!=null) {
            hint = "回复"+comment.getEmployeeName()+":";
        }
        edtComment.setHint(hint);

        lytEdtComment.setVisibility(View.VISIBLE);
        // Focus changes trigger onFocusChange, which opens the keyboard.
        edtComment.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled for any non-empty text, including text made only of spaces,
        // because TextUtils.isEmpty checks only the length.
        btnComment.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftware(v);
        }
    }

    private void showSoftware(final View v) {
        // The keyboard request is posted to the view to run 100 ms after the focus change, not
        // inside the focus callback.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSystemUtils.showSoftwareKeyboard(v);
            }
        },100);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the bar, the input is closed first, and the event is then
        // dispatched normally so the tap still reaches its target. Other actions follow the same
        // window-then-onTouchEvent path as the default dispatch.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideSoftware(ev)) {
                hideSoftware();
            }
            return super.dispatchTouchEvent(ev);
        }
        if ( getWindow().superDispatchTouchEvent(ev) ) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isShouldHideSoftware(MotionEvent ev) {
        boolean hide = false;
        // Returns false whenever the bar is not visible, so touches never trigger hiding then.
        if ( lytEdtComment.getVisibility() == View.VISIBLE ) {
            int[] leftTop = {0,0};
            lytEdtComment.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + lytEdtComment.getHeight();
            int right = left + lytEdtComment.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside. For a bar at top
            // 1700 with height 120, y must be between 1701 and 1819 to count as inside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                //点击输入区内
            } else {
                //点击输入区外
                hide = true;
            }
        }
        return hide;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key while the input has focus is consumed to close the bar;
        // the press event is not consumed.
        if ( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftware();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The liker at the tapped position is read from the adapter, and that person's info screen
        // is opened.
        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean bean = (JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean) mPraiseAdapter.getItem(position);
        JEduMomentInfoActivity.startWithPraiseOwner(this, bean);
    }
    //endregion
}
