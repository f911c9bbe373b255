/*
 * Shows one topic's details and its resources, grouped by chapter. The topic comes in through the
 * launching Intent. It fills a header from that topic, then requests the topic's resources by id
 * and puts each chapter into an outer list. Each row of that list holds its own inner list of
 * resources. Inner-list clicks all come back to this activity, which opens a tapped resource in
 * one of three ways: a video screen, a file preview, or a web view for supplier resources.
 */
package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.SptResourceDetailBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.resourcepush.bean.ElementRsBean;
import com.evnevo.edu.ui.resourcepush.bean.SptTopicBean;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.collapsedtextview.CollapsedTextView;

import java.util.List;

import rx.functions.Action1;

public class CategoryDetailActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = CategoryDetailActivity.class.getSimpleName();
    @BindView(R.id.icon)
    ImageView mIconIv;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.from)
    TextView mFromTv;
    @BindView(R.id.attention)
    TextView mAttentionTv;
    @BindView(R.id.description)
    CollapsedTextView mDescriptionTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The topic passed in under the "data" extra; its id drives the resource request.
     */
    SptTopicBean.DataBean categoryInfo;
    /**
     * Outer adapter, one row per chapter; the request callback replaces its data.
     */
    CategoryDetailGroupAdapter mGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic must be read first: both the header and the request below use it.
        categoryInfo = getIntent().getParcelableExtra("data");
        initHeaderUI();
        // The adapter is created before the request starts because the success callback writes
        // straight into mGroupAdapter.
        initRecylerview();
        searchSptResource(categoryInfo.getId());
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    private void initRecylerview() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This one decoration object is handed to the group adapter and shared by every inner
        // chapter list, giving white gaps between resources.
        mRecyclerView.setAdapter(mGroupAdapter = new CategoryDetailGroupAdapter(
                new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                        .setDividerColor(getResources().getColor(R.color.white))
                        .setDividerSize(getResources().getDimensionPixelSize(R.dimen.dp20)).hideLastDivider(false)));
        mGroupAdapter.setEmptyView(getEmptyView());
    }

    private void initHeaderUI() {
        Glide.with(this).load(categoryInfo.getCoverPath()).placeholder(R.mipmap.ic_defaultback_resourcepush)
                .error(R.mipmap.ic_defaultback_resourcepush).into(mIconIv);
        mTitleTv.setText(categoryInfo.getTopicName());
        mFromTv.setText(categoryInfo.getEmpName());
        // Shows the learner count followed by a fixed suffix, e.g. a demand number of 12 gives
        // "12人已学习".
        mAttentionTv.setText(categoryInfo.getDemandNum()+"人已学习");
        mDescriptionTv.setText(categoryInfo.getRemark());
    }

    /**
     * The server response replaces the chapter list in one step. A failure is only logged, so the
     * list keeps whatever it showed before, at first the empty view.
     */
    private void searchSptResource(String topicId) {
        JRetrofitHelper.searchSptResource(topicId)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据获取失败"))
                .subscribe(new Action1<SptResourceDetailBean>() {
                    @Override
                    public void call(SptResourceDetailBean sptResourceDetailBean) {
                        mGroupAdapter.setNewData(sptResourceDetailBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.e(TAG, "数据获取失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }


    private View getEmptyView() {
        // Inflated with no parent so each call returns a new view; a view can sit in only one
        // parent, and every chapter with its own inner adapter needs a separate one.
        final View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        final TextView resourceEmptyTv = ButterKnife.findById(emptyView, R.id.empty_view);
        resourceEmptyTv.setText("暂无资源");
        resourceEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_app_empty, 0, 0);
        return emptyView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.content_layout) {
            if (adapter instanceof CategoryDetailChildeAdapter) {
                final ElementRsBean.DataBean item = ((CategoryDetailChildeAdapter) adapter).getItem(position);
                // An empty supplier ID marks a resource held by this app. It is added to browsing
                // history first, then opened in the video screen or the file previewer depending
                // on its format.
                if (TextUtils.isEmpty(item.getSupplierID())) {
                    FilePreviewUtils filePreviewUtils = FilePreviewUtils.getIntence(this)
                            .add2BrowsingHistory(item.getId(), item.getResourceType() + "");
                    if (JAttachUtils.isVideo(item.getFormat())) {
                        VideoDetailActivity.launch(this, item);
                    } else {
                        filePreviewUtils.preview(item.getFilePath(), item.getFormat(), item.getFilePreview(),
                                String.valueOf(item.getIsConverted()), item.getFileImgPath(), item.getCustomFileName());
                    }
                } else {
                    // A supplier resource opens its preview address in the web view; only resource
                    // type 1 also gets the supplier_video flag.
                    Intent intent = new Intent(this, JWebViewActivity.class);
                    if (item.getResourceType() == 1) {
                        intent.putExtra("supplier_video", true);
                    }
                    intent.putExtra("url", item.getFilePreview());
                    startActivity(intent);
                }
            }
        }
    }


    private class CategoryDetailGroupAdapter extends BaseQuickAdapter<SptResourceDetailBean.DataBean, BaseViewHolder> {
        /**
         * Shared by every inner list this adapter binds.
         */
        JItemDecoration jItemDecoration;

        public CategoryDetailGroupAdapter(JItemDecoration itemDecoration) {
            super(R.layout.item_category_content_group);
            jItemDecoration = itemDecoration;
        }

        @Override
        protected void convert(BaseViewHolder helper, SptResourceDetailBean.DataBean item) {
            helper.setText(R.id.title, item.getChapterName());
            // One-based position of the chapter in the outer data, found by searching the list,
            // e.g. the third chapter shows "3".
            helper.setText(R.id.index, String.valueOf(mData.indexOf(item) + 1));
            final RecyclerView recyclerview = helper.getView(R.id.recyclerView);
            // The inner list cannot scroll vertically, so it lays out all its rows and the outer
            // list does the scrolling.
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Rows are reused, so a reused inner list may already carry the decoration; removing
            // it first keeps it from being added twice.
            recyclerview.removeItemDecoration(jItemDecoration);
            recyclerview.addItemDecoration(jItemDecoration);
            // A new inner adapter is built on each bind from the chapter's resource list.
            CategoryDetailChildeAdapter childeAdapter = new CategoryDetailChildeAdapter(item.getRsList());
            if (childeAdapter.getEmptyView() == null) {
                childeAdapter.setEmptyView(((CategoryDetailActivity) mContext).getEmptyView());
            }
            recyclerview.setAdapter(childeAdapter);
            // The cast requires the adapter's context to be this activity; clicks then reach
            // onItemChildClick above.
            childeAdapter.setOnItemChildClickListener((CategoryDetailActivity) mContext);


        }
    }

    private class CategoryDetailChildeAdapter extends BaseQuickAdapter<ElementRsBean.DataBean, BaseViewHolder> {
        public CategoryDetailChildeAdapter(List<ElementRsBean.DataBean> data) {
            super(R.layout.item_category_content_childe, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ElementRsBean.DataBean item) {
            // Registers the row so its clicks reach the activity's listener.
            helper.addOnClickListener(R.id.content_layout);
            helper.setText(R.id.title, item.getCustomFileName());
            // A missing video time shows as an empty string rather than a null.
            helper.setText(R.id.time_length, TextUtils.isEmpty(item.getVideoTime()) ? "" : item.getVideoTime());
            helper.setImageResource(R.id.format_icon, FilePreviewUtils.defaultFileIcon(item.getFormat()));
        }
    }
}
