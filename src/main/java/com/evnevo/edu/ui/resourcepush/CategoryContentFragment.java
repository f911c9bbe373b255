/*
 * Shows a two-column grid of topic resources for one second-level category, fetched page by page
 * with pull-to-refresh and load-more. onActivityCreated reads the arguments set by newInstance and
 * sets up the list. It then either loads page 1 at once (when "start" is false) or leaves that to
 * lazyLoad, which starts an auto refresh the first time the fragment is prepared and visible.
 * Refresh and load-more both go through searchSptTopicList, which moves the shared pageIndex
 * before each request and restores it on failure. Tapping an item reports a browse count and opens
 * CategoryDetailActivity with that item.
 */
package com.evnevo.edu.ui.resourcepush;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.resourcepush.bean.CategoryBean;
import com.evnevo.edu.ui.resourcepush.bean.SptTopicBean;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.view.MItemDecoration;

import rx.functions.Action1;

/**
 * 课外专题二级分类内容列表
 */
public class CategoryContentFragment extends JBaseTabFragment implements BaseQuickAdapter.OnItemChildClickListener {

    //标记
    private static final String TAG = CategoryContentFragment.class.getSimpleName();

    //内容列表
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Its header, footer and listener are set in initRecycler, so it must not be refreshed before
     * that runs.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initRecycler; the request callbacks replace or append its data.
     */
    ContentAdapter mAdapter;

    //二级分类Bean
    CategoryBean.DataBean mCategoryBean;
    /**
     * newInstance stores these three under the keys "attch", "key_word" and "content".
     * onActivityCreated must read the same keys back.
     */
    String gradeCode;//年级code
    String sectionCode;//学段code
    String subjectCode;//学科code

    /**
     * Also the load-more threshold: a response shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;//每页10条
    /**
     * 1-based. Refresh resets it to 1 and load-more increments it before the request is sent.
     */
    int pageIndex = 1;//当前页

    /**
     * Set only after initRecycler, so lazyLoad never starts a refresh on an unconfigured layout.
     */
    private boolean isPrepared;// 标志位，View已经初始化完成。
    /**
     * Once true, later visibility changes do not reload, even if the first refresh failed.
     */
    private boolean mHasLoadedOnce;// 是否已被加载过一次，第二次就不再去请求数据了

    /**
     * When start is true, loading waits for lazyLoad. When false, onActivityCreated fetches page 1
     * directly.
     */
    public static CategoryContentFragment newInstance(boolean start, CategoryBean.DataBean dataBean,
                                                      String gradeCode, String sectionCode, String subjectCode) {
        Bundle args = new Bundle();
        args.putParcelable("data", dataBean);
        args.putBoolean("start", start);
        args.putString("attch", gradeCode);//年级code
        args.putString("key_word", sectionCode);//学段code
        args.putString("content", subjectCode);//学科code
        CategoryContentFragment fragment = new CategoryContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes from the XML are
        // not applied.
        return inflater.inflate(R.layout.fragment_category_content, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onActivityCreated, which uses the bound mRefreshLayout and
        // mRecyclerView.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        mCategoryBean = getArguments().getParcelable("data");
        gradeCode = getArguments().getString("attch");//年级code
        sectionCode = getArguments().getString("key_word");//学段code
        subjectCode = getArguments().getString("content");//学科code

        initRecycler();

        isPrepared = true;

        // Defaults to true, so a missing "start" flag also defers loading to lazyLoad.
        if (!getArguments().getBoolean("start", true)) {
            //直接加载第一页
            searchSptTopicList(true, mCategoryBean.getId(), sectionCode, subjectCode, gradeCode);
        }

    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold: views ready, fragment visible, and no earlier load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // autoRefresh shows the header and fires onRefresh, which calls searchSptTopicList with
        // isReset true.
        mRefreshLayout.autoRefresh();
        // 标记已加载过
        mHasLoadedOnce = true;
    }

    private void initRecycler() {

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Both callbacks send the same category id and codes; only the isReset flag differs.
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                searchSptTopicList(false, mCategoryBean.getId(), sectionCode, subjectCode, gradeCode);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchSptTopicList(true, mCategoryBean.getId(), sectionCode, subjectCode, gradeCode);
            }
        });

        //创建两列网格列表
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Adds 5dp of spacing on every side of each grid cell.
        mRecyclerView.addItemDecoration(MItemDecoration.getInstance()
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5)));

        //创建适配器
        mRecyclerView.setAdapter(mAdapter = new ContentAdapter());
        // The adapter shows this view whenever its data list is empty, including before the first
        // response arrives.
        mAdapter.setEmptyView(getEmptyView());//设置空视图
        // Only child views registered with addOnClickListener in convert report taps to
        // onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);//设置条目里的子控件点击回调
    }

    private View getEmptyView() { //获取空视图
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, null);
        TextView text = ButterKnife.findById(emptyView, R.id.empty_view);
        text.setText("暂无资源数据");
        text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_empty_unusual_attendance, 0, 0);
        return emptyView;
    }

    /***
     * 根据专题分类获取专题资源
     * @param isReset
     * @param id
     * @param sectionCode
     * @param subjectCode
     * @param gradeCode
     */
    private void searchSptTopicList(final boolean isReset, String id, String sectionCode, String subjectCode, String gradeCode) {

        // The page number before this call is saved so a failed refresh can restore it.
        final int lastPageIndex = pageIndex;
        if (isReset) {//刷新
            pageIndex = 1;
        } else {//加载
            pageIndex++;
        }

        // Example: on page 3, load-more requests page 4; if that fails, pageIndex drops back to 3.
        // A refresh from page 3 requests page 1; if that fails, pageIndex returns to 3, so the
        // next load-more asks for 4 again.
        JRetrofitHelper.searchSptTopicList(id, sectionCode, subjectCode, gradeCode, pageIndex, PAGE_SIZE)
                .compose(JRxUtils.rxRetrofitHelper(this, "获取课外专题类别列表失败"))
                .subscribe(new Action1<SptTopicBean>() {
                    @Override
                    public void call(SptTopicBean sptTopicBean) {
                        if (isReset) {
                            // Refresh replaces the whole list; load-more below appends to it.
                            mAdapter.setNewData(sptTopicBean.getData());
                            mRefreshLayout.finishRefresh();
                        } else {
                            mAdapter.addData(sptTopicBean.getData());
                            mRefreshLayout.finishLoadmore();
                        }
                        // Example: 10 items keeps load-more enabled and 7 disables it. A last page
                        // of exactly 10 costs one more request, which comes back short and then
                        // disables load-more.
                        mRefreshLayout.setEnableLoadmore(sptTopicBean.getData().size() >= PAGE_SIZE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, "获取课外专题类别列表失败：" + JThrowableUtils.toMessage(throwable));
                        if (isReset) {
                            // Restores the saved value rather than assuming 1, since the refresh
                            // may have started from a later page.
                            pageIndex = lastPageIndex;
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment so a retry requests the same page again.
                            pageIndex--;
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content_layout://二级分类内容条目
                // The item is taken from the adapter by the tapped position and cast to the
                // adapter's element type.
                SptTopicBean.DataBean dataBean = (SptTopicBean.DataBean) adapter.getItem(position);
                //调用浏览量
                JRetrofitHelper.updateSptBrowseNum(dataBean.getId())
                        .compose(JRxUtils.rxRetrofitHelper(this,""))
                        .subscribe(new Action1<JRetrofitBaseBean>() {
                            @Override
                            public void call(JRetrofitBaseBean jRetrofitBaseBean) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
                //跳转详情
                Intent intent = new Intent(getActivity(), CategoryDetailActivity.class);
                // The tapped item itself is passed, so the detail screen gets the same data shown
                // in the grid.
                intent.putExtra("data", dataBean);
                startActivity(intent);
                break;
        }
    }

    //内容适配器
    public static class ContentAdapter extends BaseQuickAdapter<SptTopicBean.DataBean, BaseViewHolder> {
        public ContentAdapter() {
            super(R.layout.item_content_outdoors);
        }

        @Override
        protected void convert(BaseViewHolder helper, SptTopicBean.DataBean item) {

            // Registers the item's container for child clicks; onItemChildClick matches it by the
            // same id.
            helper.addOnClickListener(R.id.content_layout);

            // The same default image is used as the placeholder while loading and when the cover
            // fails to load.
            Glide.with(mContext)
                    .load(item.getCoverPath()).
                    placeholder(R.mipmap.ic_defaultback_resourcepush)
                    .error(R.mipmap.ic_defaultback_resourcepush)
                    .into((ImageView) helper.getView(R.id.icon));

            // Fills in the topic name and, in the "from" field, the item's getEmpName value.
            helper.setText(R.id.title, item.getTopicName())
                    .setText(R.id.from, item.getEmpName());
        }
    }

}
