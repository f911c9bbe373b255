/*
 * Lists replies to a notice and lets the user answer one of them. newInstance puts the reply list
 * in the arguments, onCreateView binds the RecyclerView, and onActivityCreated then builds the
 * adapter from those arguments. Tapping a row's reply icon passes that reply to the host
 * activity's showReplyContainer, and reply posts an answer and appends the server's result to the
 * same adapter.
 */
package com.zallalin.demo.schoolletter.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallalin.demo.schoolletter.activity.YNotificationDetailsActivity;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.ReplyNoticeResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.bulletin.PatriarchReplysDetailActivity;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 家长对老师的回复
 */

public class ReplysFragment extends RxFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * DATA holds the type passed to newInstance; nothing in this class reads it back.
     */
    private static final String DATA = "data";
    /**
     * Key for the reply list that initView reads.
     */
    private static final String REPLYLIST = "replysList";

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private ReplysAdapter adapter;

    /**
     * initView reads REPLYLIST from these arguments, so a fragment created any other way has null
     * arguments there. The type is stored under both DATA and "key_word".
     */
    public static ReplysFragment newInstance(int type, ArrayList<YNoticeDetails.DataBean.ReplysBean> data) {
        ReplysFragment fragment = new ReplysFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA, type);
        bundle.putParcelableArrayList(REPLYLIST, data);
        bundle.putInt("key_word", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_item, container, false);
        // Binding here makes recyclerView usable by the time onActivityCreated calls initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        JItemDecoration decoration = new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(
                decoration.setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp15))
                        .hideLastDivider(true)
        );
        // Whatever list newInstance received becomes the adapter's data.
        ArrayList<YNoticeDetails.DataBean.ReplysBean> replyList = getArguments().getParcelableArrayList(REPLYLIST);
        adapter = new ReplysAdapter(replyList);
        // Shows a no-replies message with an icon when the list has no items.
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView textView = ButterKnife.findById(emptyView, R.id.empty_view);
        textView.setText("暂未收到家长回复哦");
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_replys_empty, 0, 0);
        return emptyView;
    }

    /**
     * Only the iv_reply child is registered in convert, so this runs for reply-icon taps; hosts
     * other than the two activities checked get no callback.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (getActivity() instanceof YNotificationDetailsActivity) {
            ((YNotificationDetailsActivity) getActivity()).showReplyContainer((YNoticeDetails.DataBean.ReplysBean) adapter.getItem(position));
        } else if (getActivity() instanceof PatriarchReplysDetailActivity) {
            ((PatriarchReplysDetailActivity) getActivity()).showReplyContainer((YNoticeDetails.DataBean.ReplysBean) adapter.getItem(position));
        }
    }

    /**
     * Posts content to noticeId addressed to the reply's user ID and name; on success it appends
     * the returned reply and scrolls to the last position, getItemCount minus 1. initView must
     * have run first, since adapter and recyclerView are used in the callback.
     */
    public void reply(String noticeId, String content, YNoticeDetails.DataBean.ReplysBean replyBean) {
        JRetrofitHelper.replyNotice(noticeId, content, replyBean.getUserID(), replyBean.getEmpName())
                .compose(JRxUtils.rxRetrofitHelper(this, "回复失败"))
                .subscribe(new Action1<ReplyNoticeResultBean>() {
                    @Override
                    public void call(ReplyNoticeResultBean resultBean) {
                        JToastUtils.show("回复成功");
                        adapter.addData(resultBean.getData());
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {

                    }
                });
    }

    private static class ReplysAdapter extends BaseQuickAdapter<YNoticeDetails.DataBean.ReplysBean, BaseViewHolder> {
        ReplysAdapter(List<YNoticeDetails.DataBean.ReplysBean> replysData) {
            // Every row uses item_notice_detail_replys; rows differ only through convert.
            super(R.layout.item_notice_detail_replys
                    , replysData);
        }

        @Override
        protected void convert(BaseViewHolder helper, YNoticeDetails.DataBean.ReplysBean item) {
            //设置头像
            String url = MStringUtils.createThumbOSSUrl(item.getPhotoPath(),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp40),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp40));
            // The url above asks for a dp40 by dp40 thumbnail; setPortrait also gets the name and
            // the text view beside the image.
            RedPointUtils.setPortrait(mContext, url, item.getEmpName(),
                    (ImageView) helper.getView(R.id.img_profile),
                    (TextView) helper.getView(R.id.img_profile_text));
            SpannableStringBuilder ssb;
            // An empty toEmpName selects the first-reply layout, where only the sender's name is
            // coloured even when the relation is appended. Example: empName Ab and relation Cd
            // give the text Ab Cd, coloured from 0 to 2.
            if (TextUtils.isEmpty(item.getToEmpName())) {//第一次回复
                String name = item.getEmpName();
                String nameTwo = item.getEmpName();
                if (!TextUtils.isEmpty(item.getRelation()))
                    nameTwo = item.getEmpName() + " " + item.getRelation();
                ssb = new SpannableStringBuilder(nameTwo);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF006D9C")),
                        0,
                        name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {//回复
                // The text is 回复 followed by toEmpName, and 回复 is two characters, so the span
                // starts at 2 and covers the first space-separated word. Example: toEmpName Ab Cd
                // gives 回复Ab Cd, name1[0] is Ab, and characters 2 to 4 are coloured; a leading
                // space makes name1[0] empty and colours nothing.
                String name1[] = item.getToEmpName().split(" ");
                String nameTwo = "回复" + item.getToEmpName();
                ssb = new SpannableStringBuilder(nameTwo);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF006D9C")),
                        2,
                        name1[0].length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The reply icon shows only for type 0 replies that are not themselves answers to
            // someone.
            helper.setText(R.id.title, ssb)
                    .setText(R.id.content, item.getContent())
                    .setText(R.id.time, YTimeUtils.getTimeUtils(item.getCreateDate()))
                    .setVisible(R.id.iv_reply, item.getType() == 0 && TextUtils.isEmpty(item.getToEmpName()));
            // Registers iv_reply so its taps reach onItemChildClick through the listener set in
            // initView.
            helper.addOnClickListener(R.id.iv_reply);
        }
    }
}
