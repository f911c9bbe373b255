/*
 * Shows a paged, pull-to-refresh list of study resources for the current course, fetched through
 * RxJava from JRetrofitHelper. onViewCreated wires the adapter, sticky headers, swipe refresh and
 * scroll listener, then starts the first load; swipe, reaching the bottom, a course change and the
 * EduMsgUtils refresh callback all go through loadData. loadData and the scroll listener share
 * page and canLoadMore: a refresh resets page to 1, a load-more increments it, a failed load-more
 * steps it back, and a short page clears canLoadMore. Refresh results are saved with JDBUtils and
 * replace the list or show the empty view, while load-more results are appended.
 */
package com.evnevo.edu.fragment;

import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.adapter.StudyResourceAdapter;
import com.evnevo.edu.fragment.base.StudentHomeworkBasePageFragment;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.StudyResourceBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 作业布置学习资源列表
 */

public class StudentHomeworkResourceFragment extends StudentHomeworkBasePageFragment implements EduMsgUtils.StudyResourceRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    TextView emptyView;

    StudyResourceAdapter mAdapter;
    /**
     * 1-based page number sent with each request; loadData advances it before a load-more request
     * is made.
     */
    private int page = 1;
    /**
     * Both the requested page size and the last-page test: a response with fewer items than this
     * ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private JSafeLinearLayoutManager layoutManager;
    /**
     * Cleared once a short page arrives and set again only by a refresh; the scroll listener
     * checks it before loading more.
     */
    private boolean canLoadMore = true;

    /**
     * Kept in a field so the data observer below can invalidate its cached headers.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new StudyResourceAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The layout manager is kept so the scroll listener can ask for the last completely
        // visible position.
        recyclerView.setLayoutManager(layoutManager = new JSafeLinearLayoutManager(getActivity()));
        headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.addItemDecoration(new JStickyRecyclerHeadersDecoration(getActivity(), LinearLayoutManager.VERTICAL, mAdapter).setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        // Only the whole-set onChanged notification is handled, so headers are rebuilt after the
        // data is replaced or reset.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        // Loads page 1 as soon as the view exists; course is read from the inherited field, so it
        // must be set by then.
        onCourseChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for the refresh callback in the EduMsgUtils singleton; onDestroyView removes
        // it again.
        EduMsgUtils.getIntences().setStudyResourceRefreshListener(this);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // True when the last item is fully shown; with 20 items, last visible position 19 >=
            // 20 - 1.
            boolean bottomReach = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1;
            // isRefreshing doubles as an in-flight guard, because loadData turns the spinner on
            // before requesting and only completion or error turns it off.
            if (!refreshLayout.isRefreshing() && bottomReach && canLoadMore) {
                loadData(false);
            }
            // After a second page has been fetched and paging has ended, each scroll event at the
            // bottom shows this toast.
            if (page > 1 && !canLoadMore && bottomReach) {
                JToastUtils.show("没有更多数据了");
            }
        }
    };

    @Override
    public void notifyCourseChanged(JAnnualCourseBean.JCourseBean course) {
        super.notifyCourseChanged(course);
        onCourseChanged();
    }

    private void onCourseChanged() {
        loadData(true);
    }

    public void loadData(final boolean isRefresh) {
        // Set first so the scroll listener will not start another request while this one runs.
        refreshLayout.setRefreshing(true);
        if (isRefresh) {
            page = 1;
            canLoadMore = true;
        } else {
            page++;
        }
        Observable<StudyResourceBean> observable;
        // A public course id of "-1" selects the request with only paging; any other value also
        // sends class, grade and course ids, all as strings.
        if (TextUtils.equals(course.getPublicCourseID(), "-1")) {
            observable = JRetrofitHelper.searchStudyResourceList(page, PAGE_SIZE);
        }else{
            observable = JRetrofitHelper.searchStudyResourceList(String.valueOf(course.getClassBaseID()), String.valueOf(course.getGradeBaseID()), String.valueOf(course.getPublicCourseID()),String.valueOf(page),String.valueOf(PAGE_SIZE));
        }
        observable.compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .map(new Func1<StudyResourceBean, StudyResourceBean>() {
                    @Override
                    public StudyResourceBean call(StudyResourceBean data) {
                        // A non-zero error code in the body is turned into an error, so the
                        // subscriber's error handler runs instead of its success handler.
                        if (data.getError() != 0) {
                            throw Exceptions.propagate(new Throwable("Encounter error"));
                        }
                        return data;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<StudyResourceBean>() {
                    @Override
                    public void call(StudyResourceBean data) {
                        List<StudyResourceBean.DataBean> datas = data.getData();
                        if (isRefresh) {
                            // Only a refresh is cached, keyed by the course's class-course id; the
                            // whole response is stored before the list is replaced.
                            JDBUtils.save(JDBUtils.getHomeWorkResource(course.getClassCourseID()), data);
                            resetHomeworkResource(data);
                        } else {
                            mAdapter.addDatas(datas);
                        }
                        // For example 13 items against a page size of 20 marks this as the last
                        // page; exactly 20 leaves paging on.
                        if(datas.size()<PAGE_SIZE){
                            canLoadMore = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stepping page back lets the next bottom scroll retry the same page; a
                        // failed page 3 returns page to 2.
                        refreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Used only for refreshes; when page 1 holds no items the list is hidden and the empty text
     * shown, otherwise the adapter's data is replaced.
     */
    private void resetHomeworkResource(StudyResourceBean data) {
        List<StudyResourceBean.DataBean> datas = data.getData();
        if (datas.size() == 0 && page == 1) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.setDatas(datas);
        }
    }

    /**
     * The course is placed in the arguments under "default_course".
     */
    public static StudentHomeworkResourceFragment newInstance(JAnnualCourseBean.JCourseBean course) {
        Bundle args = new Bundle();
        args.putParcelable("default_course", course);
        StudentHomeworkResourceFragment fragment = new StudentHomeworkResourceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated.
        EduMsgUtils.getIntences().unRegistStudyResourceRefreshListener();
    }

    @Override
    public void refresh() {
        loadData(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_student_homework_resource;
    }

    @Override
    public String getTitle() {
        return "学习资源";
    }

}
