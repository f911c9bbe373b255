/*
 * A card that shows one homework summary: the total question count, the right and wrong counts, a
 * progress bar for the right rate, and a list of wrongly answered questions that can be shown or
 * hidden. The constructors inflate the layout into this view and let ButterKnife fill the view
 * fields through the generated binding class. setData must come after construction and before the
 * expand methods are useful, since it installs the adapter and resets the list to collapsed.
 * setExpaned and isExpaned share one piece of state, the RecyclerView's visibility, with no
 * separate flag.
 */
package com.evnevo.edu.ui.wronghomeworkcollection;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.view.ProgressView;

import java.util.List;

public class WrongHomeworkCollectionView extends FrameLayout {

    ProgressView progressBar;
    ImageView expansionIcon;
    RecyclerView recyclerview;

    ErrorQuestDetailAdapter mAdapter;
    TextView questCount;
    TextView rightCount;
    TextView errorCount;
    JFriendsMemoryBean.DataBean.DtMemoryBean dtMemoryBean;

    /**
     * Expanded means the list is VISIBLE, so a list that is INVISIBLE or GONE counts as collapsed.
     */
    public boolean isExpaned() {
        return recyclerview.getVisibility() == View.VISIBLE;
    }

    /**
     * The arrow icon is kept in step with the list: up while shown, down while hidden.
     */
    public void setExpaned(boolean expaned) {
        if (expaned) {
            recyclerview.setVisibility(View.VISIBLE);
            expansionIcon.setImageResource(R.mipmap.wronghomework_arrow_up);
        } else {
            expansionIcon.setImageResource(R.mipmap.wronghomework_arrow_down);
            recyclerview.setVisibility(GONE);
        }
    }

    public WrongHomeworkCollectionView(@NonNull Context context) {
        this(context, null, 0);
    }

    public WrongHomeworkCollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrongHomeworkCollectionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        // Inflating with this as the root must come before the bind call, so that the ids it looks
        // up exist as children of this view.
        inflate(getContext(), R.layout.view_wrong_homework_collection, this);
        ButterKnife.bind(this);
        // Vertical scrolling is turned off, so the list never scrolls by itself and any scrolling
        // is left to whatever contains this view.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * A null bean throws a NullPointerException on the first getter. Each call replaces the
     * adapter and collapses the list, so an earlier expanded state is lost.
     */
    public void setData(JFriendsMemoryBean.DataBean.DtMemoryBean dtMemoryBean) {
        this.dtMemoryBean = dtMemoryBean;
        questCount.setText("总共" + dtMemoryBean.getQuestCount() + "题");
        rightCount.setText(String.valueOf(dtMemoryBean.getRightCount()));
        errorCount.setText(String.valueOf(dtMemoryBean.getErrorCount()));
        progressBar.setProgress(dtMemoryBean.getRightRate());
        mAdapter = new ErrorQuestDetailAdapter(dtMemoryBean.getErrorQuestData());
        recyclerview.setVisibility(View.GONE);
        // The list was set to GONE on the line before, so this always picks the down arrow.
        expansionIcon.setImageResource(recyclerview.getVisibility() == View.VISIBLE? R.mipmap.wronghomework_arrow_up:R.mipmap.wronghomework_arrow_down);
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Binds each wrongly answered question into one row of the item layout.
     */
    public static class ErrorQuestDetailAdapter extends BaseQuickAdapter<JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean, BaseViewHolder> {

        public ErrorQuestDetailAdapter(List<JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean> data) {
            super(R.layout.item_wrong_hw_celltions, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JFriendsMemoryBean.DataBean.DtMemoryBean.ErrorQuestBean item) {
            // The answer text is prefixed with a fixed label, and the span below colours only that
            // label.
            SpannableString string = new SpannableString("正确答案及解析：" + item.getQuestAnswer());
            // The span runs from index 0 to the label's own length (8 characters), so it greys the
            // label in opaque light grey and leaves the answer text after it in the default
            // colour.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBBBBBB")), 0 , "正确答案及解析：".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The question content is parsed as HTML, so markup in it renders instead of showing
            // as raw tags.
            helper.setText(R.id.tv_answer, string)
                    .setText(R.id.content, Html.fromHtml(item.getQuestContent()))
                    .setText(R.id.tv_sort, item.getTitle())
                    .setText(R.id.tv_knowledge_piont, item.getKnowledgeName());
            // TextUtils.isEmpty treats null and "" alike, so a question without a knowledge name
            // has its knowledge row hidden.
            helper.setVisible(R.id.layout_knowledge, !TextUtils.isEmpty(item.getKnowledgeName()));
        }
    }

}
