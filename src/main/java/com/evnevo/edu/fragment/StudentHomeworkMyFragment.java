package com.evnevo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.adapter.JHomeWorkAdapter;
import com.evnevo.edu.fragment.base.StudentHomeworkBasePageFragment;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Paged homework list for the current course. It reloads from page 1 when the course changes and
 * when the unread count changes.
 */
public class StudentHomeworkMyFragment extends StudentHomeworkBasePageFragment implements EduMsgUtils.HWReadStatusChangeListener, EduMsgUtils.HomeWorkUnreadCountListener {
    /**
     * A response shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SuperSwipeRefreshLayout refreshLayout;
    RelativeLayout notHomework;
    RelativeLayout studentNotHomework;
    LinearLayout mHomeworkHead;//作业头
    private int page = 1;
    private boolean canLoadMore = true;
    private JSafeLinearLayoutManager layoutManager;
    private JHomeWorkAdapter adapter;
    private StickyRecyclerHeadersDecoration headersDecoration;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: with 20 items, the last fully visible index must be 19 or more. An empty
            // list gives -1 >= -1, which also counts as the bottom.
            boolean isScrollToBottom = layoutManager.findLastCompletelyVisibleItemPosition() >= (adapter.getItemCount() - 1);
            // loadData turns refreshing on before its request, so this check prevents overlapping
            // page requests.
            if (!refreshLayout.isRefreshing() && isScrollToBottom && canLoadMore) {
                loadData(false);
            }
            // page > 1 means at least one extra page was loaded, so a single short first page
            // shows no toast.
            if (page > 1 && !canLoadMore && isScrollToBottom) {
                JToastUtils.show("没有更多数据了");
            }
        }
    };
    private RecyclerView.AdapterDataObserver headersObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EduMsgUtils.getIntences().registHWReadStatusChangeListener(this);
        EduMsgUtils.getIntences().setHomeWorkUnreadCountListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new JHomeWorkAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager = new JSafeLinearLayoutManager(getActivity()));
        // A reference is kept so the observer below can drop cached headers when the whole data
        // set changes.
        recyclerView.addItemDecoration(headersDecoration = new StickyRecyclerHeadersDecoration(adapter));
        recyclerView.addItemDecoration(new JStickyRecyclerHeadersDecoration(
                getActivity(), RecyclerView.VERTICAL, adapter)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp20)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        adapter.registerAdapterDataObserver(
                headersObserver = new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        headersDecoration.invalidateHeaders();
                    }
                }
        );
        // Cached data shows at once, then a page-1 request replaces it.
        initCacheData();
        onCourseChanged();
    }

    private void initCacheData() {
        // Each ClassCourseID has its own cache entry.
        JHomeWorkBean cache = JDBUtils.get(JDBUtils.getHomeWork(course.getClassCourseID()), JHomeWorkBean.class);
        if (cache != null) {
            resetHomework(cache);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_student_homework_my;
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes away, because its callback calls loadData, which touches
        // refreshLayout.
        EduMsgUtils.getIntences().unregisttHomeWorkUnreadCountListener();
        recyclerView.removeOnScrollListener(scrollListener);
        adapter.unregisterAdapterDataObserver(headersObserver);
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return "我的作业";
    }

    @Override
    public void notifyCourseChanged(JAnnualCourseBean.JCourseBean course) {
        super.notifyCourseChanged(course);
        onCourseChanged();
    }

    private void onCourseChanged() {
        loadData(true);
    }


    /**
     * reset=true restarts at page 1 and replaces the list. false requests the next page and
     * appends it.
     */
    private void loadData(final boolean reset) {
        refreshLayout.setRefreshing(true);
        if (reset) {
            page = 1;
            canLoadMore = true;
        } else {
            page++;
        }
        Observable<JHomeWorkBean> observable;
        // A public course id of "-1" selects the request without class, grade and course ids.
        if (TextUtils.equals(course.getPublicCourseID(), "-1")) {
            observable = JRetrofitHelper.fetchHomeWorks(String.valueOf(page), String.valueOf(PAGE_SIZE));
        } else {
            observable = JRetrofitHelper.fetchHomeWorks(String.valueOf(course.getClassBaseID()), String.valueOf(course.getGradeBaseID()),
                    String.valueOf(course.getPublicCourseID()), String.valueOf(page), String.valueOf(PAGE_SIZE));
        }

        observable.compose(JRxUtils.<JHomeWorkBean>rxRetrofitHelper(StudentHomeworkMyFragment.this, "数据加载失败")).map(new Func1<JHomeWorkBean, JHomeWorkBean>() {
            @Override
            public JHomeWorkBean call(JHomeWorkBean jHomeWorkBean) {
                // A nonzero error code becomes an error, so onNext is skipped and doOnTerminate
                // still stops the spinner.
                if (jHomeWorkBean.getError() != 0)
                    throw Exceptions.propagate(new Throwable("Encounter error"));
                return jHomeWorkBean;
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                refreshLayout.setRefreshing(false);
            }
        }).subscribe(new Action1<JHomeWorkBean>() {
            @Override
            public void call(JHomeWorkBean jHomeWorkBean) {
                List<JHomeWorkBean.JHomeWorkItemBean> data = jHomeWorkBean.getData();
                // Every page response overwrites the stored unread count.
                JSharedPreferenceUtils.setHomeworkUnreadCount(jHomeWorkBean.getCount());
                if (reset) {
                    // Only page-1 responses are cached, so a cache entry holds at most PAGE_SIZE
                    // items.
                    JDBUtils.save(JDBUtils.getHomeWork(course.getClassCourseID()), jHomeWorkBean);
                    resetHomework(jHomeWorkBean);
                } else {
                    adapter.addHomeWorks(data);
                }
                // Example: 13 items ends paging. Exactly 20 leaves it open, so one more request is
                // needed, which returns 0 and then ends it.
                if (data.size() < PAGE_SIZE) canLoadMore = false;
                ((MainActivity) getActivity()).updataUnreadHomeworkCount(jHomeWorkBean.getCount());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!reset) {
                    page--;
                }
            }
        });

    }

    private void resetHomework(JHomeWorkBean jHomeWorkBean) {
        List<JHomeWorkBean.JHomeWorkItemBean> data = jHomeWorkBean.getData();
        // The empty view appears only when the first page is empty. A cache restore also has page
        // == 1, because page starts at 1.
        if (data.size() == 0 && page == 1) {
            refreshLayout.setVisibility(View.GONE);
            studentNotHomework.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            notHomework.setVisibility(View.GONE);
            studentNotHomework.setVisibility(View.GONE);
            adapter.resetHomeWorks(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从查看作业界面回来后，处理相应的功能
        if (resultCode == JConstants.RESULT_HOMEWORK_FINISH && requestCode == JConstants.REQUEST_STUDENT_HOMEWORK) {
            String myHomeworkId = data.getStringExtra("homeWorkId");
            boolean mStatus = data.getBooleanExtra("data", false);
            adapter.updateHomeWorkId(myHomeworkId, mStatus);
        }
    }

    public static StudentHomeworkMyFragment newInstance(JAnnualCourseBean.JCourseBean defaultCourse) {
        Bundle args = new Bundle();
        // The course is passed as a Parcelable under "default_course".
        args.putParcelable("default_course", defaultCourse);
        StudentHomeworkMyFragment fragment = new StudentHomeworkMyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 阅读状态变化的接口回调
     * @param homeWorkId
     */
    @Override
    public void hwReadStatusChange(String homeWorkId) {
        // Updates only the matching item; nothing is fetched.
        adapter.updateHomeWorkReadStatus(homeWorkId,true);
    }

    @Override
    public void updataUnreadHomeworkCount(int HomeworkCount) {
        loadData(true);
    }
}
