/*
 * Shows, as two tabs, the parents' replies to a class notice and the list of parents who have not
 * viewed it, and lets the teacher answer one reply from a bar at the bottom. onCreate looks up the
 * views, reads the notice id and type from the intent and starts loading; the pager and tabs get
 * their adapter only when the details arrive. showReplyContainer stores the reply being answered
 * on the send button's tag, and submitReply reads it back and hands the text to the first tab's
 * fragment to send.
 */
package com.evnevo.edu.ui.bulletin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;


import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.zallalin.demo.schoolletter.activity.fragment.ReplysFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.BulletinReplysDetailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.bulletin.nav.ReplysDetailTabAdapter;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;

import java.util.List;

import rx.functions.Action1;

/**
 * 班级公告：家长回复 / 未查看 两个tab，老师可回复家长
 * launch() picks the tab to open: 0 the replies, 1 those who have not viewed the notice.
 */

public class PatriarchReplysDetailActivity extends JBaseHeaderActivity {

    /**
     * Intent keys shared by launch() and the reads in onCreate and loadReplysDetail; both sides
     * use these constants.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_INDEX = "index";

    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout llReplyContainer;
    EditText edtComment;
    Button btnComment;

    private String id;
    private int type;
    /**
     * Null until the details have loaded, which is why submitReply checks it before reaching the
     * fragments.
     */
    private ReplysDetailTabAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before btnComment and edtComment are used below, since those fields are only
        // filled in bindViews.
        bindViews();
        setTitle("家长回复");
        id = getIntent().getStringExtra(EXTRA_ID);
        // type defaults to 0 and is only passed on to the tab adapter.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);

        // The send button is usable only with some text in the box.
        btnComment.setEnabled(false);
        edtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace alone keeps the button disabled; this also runs when
                // hideReplyContainer empties the box, so the button is disabled again.
                btnComment.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loadReplysDetail();
    }

    private void loadReplysDetail() {
        JRetrofitHelper.searchClassNoticeDetails(id)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<BulletinReplysDetailBean>() {
                    @Override
                    public void call(BulletinReplysDetailBean bean) {
                        // Missing data or missing lists become empty lists, so the adapter gets
                        // two non-null lists.
                        List<YNoticeDetails.DataBean.ReplysBean> replys = Lists.newArrayList();
                        List<YNoticeDetails.DataBean.NotReadsBean> notReads = Lists.newArrayList();
                        if (bean.getData() != null) {
                            if (bean.getData().getReplys() != null) {
                                replys.addAll(bean.getData().getReplys());
                            }
                            if (bean.getData().getNotReads() != null) {
                                notReads.addAll(bean.getData().getNotReads());
                            }
                        }
                        mAdapter = new ReplysDetailTabAdapter(getSupportFragmentManager(), type, replys, notReads);
                        viewPager.setAdapter(mAdapter);
                        // setupWithViewPager is called after setAdapter so the tabs are built from
                        // the new adapter's pages.
                        tabLayout.setupWithViewPager(viewPager);
                        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
                        // The index from launch() is used only if it names an existing page: with
                        // two pages, index 1 opens the not-viewed tab and 5 leaves the first tab
                        // showing.
                        if (index >= 0 && index < mAdapter.getCount()) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Opens the reply bar for one parent's reply. The target rides on the send button's tag until
     * submitReply() reads it.
     */
    public void showReplyContainer(YNoticeDetails.DataBean.ReplysBean replysBean) {
        btnComment.setTag(replysBean);
        llReplyContainer.setVisibility(View.VISIBLE);
        edtComment.requestFocus();
    }

    public void hideReplyContainer() {
        llReplyContainer.setVisibility(View.GONE);
        edtComment.setText("");
        JSystemUtils.hideSoftwareKeyboard(this);
    }

    void submitReply() {
        YNoticeDetails.DataBean.ReplysBean replysBean = (YNoticeDetails.DataBean.ReplysBean) btnComment.getTag();
        // The text is read before hideReplyContainer, which empties the box; swapping these lines
        // would send an empty reply.
        String content = edtComment.getText().toString();
        hideReplyContainer();
        // The bar is closed even when nothing is sent, for example when no reply was chosen or the
        // details have not loaded yet.
        if (replysBean == null || mAdapter == null) {
            return;
        }
        ((ReplysFragment) mAdapter.getItem(0)).reply(id, content, replysBean);
    }

    /**
     * This screen has no generated view binding: its views are looked up here.
     */
    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        llReplyContainer = (LinearLayout) findViewById(R.id.lyt_edt_comment);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        btnComment = (Button) findViewById(R.id.btn_comment);
        // This is the same view as btnComment; submitReply sends only while a reply target is on
        // its tag.
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_patriarch_replys_detail;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * @param index                 0 opens the parents' replies, 1 the list of who has not viewed
     * @param isNeedToSetResultFlag true starts it for result (REQUEST_REPLYS_DETAIL)
     */
    public static void launch(Activity activity, String id, int type, int index, boolean isNeedToSetResultFlag) {
        Intent intent = new Intent(activity, PatriarchReplysDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_INDEX, index);
        // Only the for-result start lets the caller receive a result under
        // JConstants.REQUEST_REPLYS_DETAIL.
        if (isNeedToSetResultFlag) {
            activity.startActivityForResult(intent, JConstants.REQUEST_REPLYS_DETAIL);
        } else {
            activity.startActivity(intent);
        }
    }
}
