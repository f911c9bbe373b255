/*
 * Shows the homework list tab. A course picker in the title bar chooses which list is shown. The
 * cached list from JDBUtils is drawn first and then replaced by a fresh page fetched through
 * JRetrofitHelper, and scrolling to the end fetches further pages. onActivityCreated wires the
 * RecyclerView, the refresh layout and the message listeners, then sets isPrepared. lazyLoad reads
 * the cached course list and starts loadCourse, which builds the MtitlePopupWindow and selects
 * entry 0 through onPopupWindowItemClick, which in turn calls loadData. Results from publish,
 * search and delete, and read-status callbacks, patch the adapter and the per-course caches in
 * place where they can and otherwise refresh; picker entry 0 is the all-homework list, cached
 * under key "-1".
 */
package com.evnevo.edu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.YPublishJobActivity;
import com.zallalin.demo.view.MtitlePopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.adapter.JHomeWorkAdapter;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.JAnnualCourseBean;
import com.evnevo.edu.module.bean.JHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.searchhomework.SearchHomeworkActivity;
import com.evnevo.edu.ui.searchhomework.searchattchfile.MSearchAttchFileActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JSafeLinearLayoutManager;
import com.evnevo.edu.view.stickyheadersrecyclerview.JStickyRecyclerHeadersDecoration;
import com.evnevo.edu.view.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the click listener for the course picker and as three EduMsgUtils listeners, which are
 * registered in onActivityCreated and unregistered in onDestroyView.
 */
public class HomeWorkFragment extends JBaseTabFragment implements MtitlePopupWindow.OnPopupWindowClickListener,
        EduMsgUtils.OnMsgChangeListener, EduMsgUtils.OnNoticeChangeListener, EduMsgUtils.HWReadStatusChangeListener {

    private static final String TAG = "HomeWorkFragment";

    /**
     * Intent extra key under which setHomework passes the course list, without the all-homework
     * entry, to the publish screen.
     */
    public static final String KEY_COURSES = "KEY_courses";
    /**
     * Items per server page. A page shorter than this ends paging, and a course cache is capped at
     * this size when a published item is inserted.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the publish screen, matched in onActivityResult to insert the new item
     * locally.
     */
    public static final int REQUEST_PUBLISH = 999;
    /**
     * Submenu item ids, matched in onOptionsItemSelected.
     */
    private static final int ACTION_SEARCH = 0;
    private static final int ACTION_PUBLISH = 1;
    private static final int ACTION_SEARCH_HOMEWORK = 2;
    private static final int ACTION_SEARCH_ATTCH_FILE = 3;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SuperSwipeRefreshLayout refreshLayout;
    @Bind(R.id.not_homework)
    RelativeLayout notHomework;
    @Bind(R.id.student_not_homework)
    RelativeLayout studentNotHomework;
    @Bind(R.id.homework_head)
    LinearLayout mHomeworkHead;
    @Bind(R.id.content)
    LinearLayout mContent;
    // 作业列表的适配器
    private JHomeWorkAdapter adapter;
    private JSafeLinearLayoutManager layoutManager;
    /**
     * One-based page last requested. loadData resets it to 1 or increments it before fetching, and
     * decrements it again if a next-page fetch fails.
     */
    private int page = 1;
    /**
     * Cleared when a fetched page holds fewer than PAGE_SIZE items. Once it is false the scroll
     * listener stops paging and shows the no-more-data toast instead.
     */
    private boolean canLoadMore = true;

    // 选择学科的popupwindow
    private MtitlePopupWindow mtitlePopupWindow;
    // 标题头选择的下标
    private int selectedCoursePos = -1;

    /**
     * Set when resetHomeWorkTitle has applied a course list. It keeps lazyLoad from loading again
     * and lets onActivityResult insert a published item locally instead of refreshing.
     */
    private boolean mHasLoadedOnce;

    //全部课程列表
    private List<JAnnualCourseBean.JCourseBean> annualList;
    //课程缓存
    private JAnnualCourseBean annualCourseBean;
    /**
     * Sticky header decoration whose cached headers the adapter observer invalidates after each
     * whole-data change.
     */
    private StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * Kept in a field so onDestroyView can unregister the same observer instance.
     */
    private RecyclerView.AdapterDataObserver headersObserver;
    /**
     * Set at the end of onActivityCreated, once views and adapter exist; until then lazyLoad does
     * nothing.
     */
    private boolean isPrepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_work, container, false);
        // Fills the @Bind view fields from the inflated layout; every later use of those fields
        // depends on this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Registered before the course picker exists, so onNoticeChange checks mtitlePopupWindow
        // for null before calling loadData.
        EduMsgUtils.getIntences().registerListener(this);
        EduMsgUtils.getIntences().registerNoticeListener(this);
        EduMsgUtils.getIntences().registHWReadStatusChangeListener(this);
        super.onActivityCreated(savedInstanceState);
        // A fresh list each time the activity is created. setHomework uses its size to decide
        // whether the user has any course to publish to.
        annualList = Lists.newArrayList();
        adapter = new JHomeWorkAdapter(this);
        recyclerView.setAdapter(adapter);
        // The layout manager is kept in a field because the scroll listener asks it for the last
        // completely visible position.
        recyclerView.setLayoutManager(layoutManager = new JSafeLinearLayoutManager(getActivity()));
        // Two decorations are added: sticky headers taken from the adapter, then a vertical
        // divider inset by the dp20 padding.
        recyclerView.addItemDecoration(headersDecoration = new StickyRecyclerHeadersDecoration(adapter));
        // 分割线
        recyclerView.addItemDecoration(new JStickyRecyclerHeadersDecoration(getActivity(),
                LinearLayoutManager.VERTICAL,
                adapter)
                .setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp20)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置刷新条颜色
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getActivity()));
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through refreshHomework, which also rebuilds the picker
                // from a new course list.
                refreshHomework();
            }
        });

        // This listener drives next-page loading and is removed again in onDestroyView.
        recyclerView.addOnScrollListener(scrollListener);

        // Only onChanged is overridden. Whole-data changes therefore rebuild the sticky headers,
        // while the range notifications keep the default no-op.
        adapter.registerAdapterDataObserver(headersObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the views are ready, the tab is visible and no course list has been
        // applied yet. Cached titles are shown first, then loadCourse(true) fetches fresh ones.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            initCacheData();
            loadCourse(true);
        }
    }

    private void initCacheData() {
        // When a cached course list exists, this builds the picker and selects entry 0 at once,
        // which also sets mHasLoadedOnce, so a list appears before the network reply.
        annualCourseBean = JDBUtils.get(JDBUtils.getHomeWorkTitle(), JAnnualCourseBean.class);
        if (annualCourseBean != null) resetHomeWorkTitle(annualCourseBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registration made in onActivityCreated, so no callback reaches this fragment
        // after its views are gone.
        recyclerView.removeOnScrollListener(scrollListener);
        adapter.unregisterAdapterDataObserver(headersObserver);
        EduMsgUtils.getIntences().unregisterListener(this);
        EduMsgUtils.getIntences().unregisterNoticeListener(this);
        EduMsgUtils.getIntences().unregistHWReadStatusChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PUBLISH) {
            // The item is inserted locally only when a list is already loaded and exactly one item
            // came back. Any other case (several items reported by data_size, no item, or no list
            // yet) reloads through refreshHomework.
            if (mHasLoadedOnce) {
                JHomeWorkBean.JHomeWorkItemBean bean = data.getParcelableExtra("data");
                int size = data.getIntExtra("data_size", 1);
                if (bean != null && size == 1) {
                    // Switches to the all-homework entry first, from its cache, so the new item
                    // lands at the top of the all list.
                    resetPopupWindow();
                    adapter.addUpdateHomeWork(bean);
                    if (!RoleUtils.isStudentAccount()){
                        // For teachers this matches resetHomeWorkList, which hides the head when
                        // the first item was sent today; a just-published item is treated as sent
                        // today.
                        mHomeworkHead.setVisibility(View.GONE);
                    }
                    recyclerView.scrollToPosition(0);
                    // The all-homework cache is rewritten from the adapter's current items, so it
                    // now includes the inserted item.
                    JHomeWorkBean beanCache = JDBUtils.get(JDBUtils.getHomeWork("-1"), JHomeWorkBean.class);
                    if (beanCache != null) {
                        beanCache.setData(adapter.getHomeWorks());
                        JDBUtils.save(JDBUtils.getHomeWork("-1"), beanCache);
                    }

                    // Finds the picker course whose class and public course IDs match the
                    // published item, because its ClassCourseID is the key of that course's cache.
                    String courseId = "";
                    ArrayList<JAnnualCourseBean.JCourseBean> allItemsClone = mtitlePopupWindow.getAllItemsClone();
                    for (JAnnualCourseBean.JCourseBean courseBean : allItemsClone) {
                        if (TextUtils.equals(courseBean.getClassBaseID(),
                                String.valueOf(bean.getClassBaseID()))
                                && TextUtils.equals(courseBean.getPublicCourseID(),
                                String.valueOf(bean.getPublicCourseID()))) {
                            courseId = courseBean.getClassCourseID();
                            break;
                        }
                    }

                    // Only an existing course cache is updated. If none exists, nothing is written
                    // and that course is fetched when it is selected.
                    if (!courseId.isEmpty()) {
                        JHomeWorkBean cache = JDBUtils.get(JDBUtils.getHomeWork(courseId), JHomeWorkBean.class);
                        if (cache != null) {
                            // Keeps the cached course list at no more than one full page. When it
                            // already holds PAGE_SIZE items (20), the last item
                            // is dropped before the new one goes in at the top, so the size stays
                            // at 20.
                            if (cache.getData().size() == PAGE_SIZE) {
                                cache.getData().remove(cache.getData().size() - 1);
                            }
                            cache.getData().add(0, bean);
                            JDBUtils.save(JDBUtils.getHomeWork(courseId), cache);
                        }
                    }

                    // Leaves the empty placeholder in case the list was empty before the publish.
                    mContent.setVisibility(View.VISIBLE);
                    notHomework.setVisibility(View.GONE);
                } else refreshHomework();
            } else refreshHomework();
            ((MainActivity) getActivity()).updateSchoolMsg();
        } else if (resultCode == JConstants.RESULT_HOMEWORK_FINISH && requestCode == JConstants.REQUEST_STUDENT_HOMEWORK){
            String homeWorkId = data.getStringExtra("homeWorkId");
            boolean needRefresh = data.getBooleanExtra("data", false);
            adapter.updateHomeWorkId(homeWorkId, needRefresh);
        } else if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_STUDENT_HOMEWORK){
            String homeWorkId = data.getStringExtra("homeWorkId");
            boolean needRefresh = data.getBooleanExtra("data", false);
            adapter.updateHomeWorkReadStatus(homeWorkId, needRefresh);
        } else if (requestCode == JConstants.REQUEST_SEARCH_HOMEWORK && resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("id", -1);
            int index = data.getIntExtra("index", -1);
            String homeWorkId = data.getStringExtra("list_id");
            // -1 is the default when the extra is absent, so a deletion is mirrored only when both
            // values were sent.
            if (id != -1 && index != -1) resetDeleteData(index, String.valueOf(id));
            if (!TextUtils.isEmpty(homeWorkId)) adapter.updateHomeWorkId(homeWorkId, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新作业数据 如果筛选标题没有显示，就重新拉去标题
     *
     * @see #onActivityCreated(android.os.Bundle)
     */
    private void refreshHomework() {
        // Without a picker, the course list is fetched and applied as a new title, which selects
        // entry 0 and loads it. With a picker, the courses are refetched to rebuild it in the
        // background, and the current selection reloads from page 1.
        if (mtitlePopupWindow == null) {
            loadCourse(true);
        } else {
            loadCourse(false);
            loadData(true);
        }
    }

    private void loadCourse(final boolean setTitle) {
        String id = RoleUtils.getUserId();
        String token = RoleUtils.getToken();

        // The compose helper receives this fragment and the failure message; the subscriber below
        // only handles the reply and the error.
        JRetrofitHelper.fetchAnnualCourses()
                .compose(JRxUtils.<JAnnualCourseBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<JAnnualCourseBean>() {
                    @Override
                    public void call(JAnnualCourseBean bean) {
                        // Cached before use, so initCacheData and onPopupWindowItemClick read the
                        // same course list on their next run.
                        JDBUtils.save(JDBUtils.getHomeWorkTitle(), bean);
                        annualCourseBean = bean;
                        // With setTitle false, only the picker is rebuilt and selectedCoursePos is
                        // kept, so the current index points into the new course list.
                        if (setTitle) resetHomeWorkTitle(bean);
                        else {
                            List<JAnnualCourseBean.JAnnualBean> data = bean.getData() == null ? null:
                                    bean.getData();

                            List<JAnnualCourseBean.JCourseBean> courses = Lists.newArrayList();
                            // The courses of every year are flattened into one list; null data
                            // leaves it empty.
                            for (int i = 0; data != null && i < data.size(); i++) {
                                courses.addAll(data.get(i).getCourses());
                            }

                            mtitlePopupWindow = new MtitlePopupWindow(getActivity(), courses);
                            mtitlePopupWindow.setOnPopupWindowClickListener(HomeWorkFragment.this);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("用户ID", "用户ID：" + RoleUtils.getUserId());
                        JLogUtils.i("APP作业", "发布作业错误：" + JThrowableUtils.toMessage(throwable));
                        // Stops the indicator that a pull-to-refresh may have started.
                        refreshLayout.setRefreshing(false);
                        // The picker is dropped and the arrow hidden only when no course list was
                        // ever fetched or cached. After a cached list, a failure keeps the old
                        // picker.
                        if (annualCourseBean == null) {
                            mtitlePopupWindow = null;
                            setTitleArrowVisible(false);
                        }
                    }
                });

    }

    /**
     * {@link #loadCourse(boolean)} 的setTitle为true调到这里
     *
     * @param annualBean 标题头课程数据
     */
    private void resetHomeWorkTitle(JAnnualCourseBean annualBean) {
        // Flattens the courses of every year in order. This order fixes picker positions: entry n
        // maps to course n-1.
        List<JAnnualCourseBean.JAnnualBean> data = annualBean.getData();
        List<JAnnualCourseBean.JCourseBean> list = Lists.newArrayList();
        for (int i = 0; data != null && i < data.size(); i++) {
            list.addAll(data.get(i).getCourses());
        }
        annualList.addAll(list);
        mtitlePopupWindow = new MtitlePopupWindow(getActivity(), list);
        mtitlePopupWindow.setOnPopupWindowClickListener(this);
        // Selects the all-homework entry. The click has no effect when entry 0 is already selected
        // or a refresh is running, so the second call after initCacheData only replaces the
        // picker.
        onPopupWindowItemClick(0);
        mHasLoadedOnce = true;
        setTitleArrowVisible(true);
    }

    private void loadData(final boolean reset) {
        // The indicator also works as a lock: the scroll listener and the picker ignore input
        // while it shows, so only one page request runs at a time.
        refreshLayout.setRefreshing(true);

        if (reset) {
            page = 1;
            canLoadMore = true;
        } else page++;

        Observable<JHomeWorkBean> observable;
        // The selected item also supplies the cache key that a page-1 result is saved under.
        final JAnnualCourseBean.JCourseBean course = mtitlePopupWindow.getItem(selectedCoursePos);
        // Entry 0 fetches without course filters; every other entry filters by the course's class,
        // grade and public course IDs.
        if (selectedCoursePos == 0) {
            observable = JRetrofitHelper.fetchHomeWorks(String.valueOf(page), String.valueOf(PAGE_SIZE));
        } else {
            observable = JRetrofitHelper.fetchHomeWorks(String.valueOf(course.getClassBaseID())
                    , String.valueOf(course.getGradeBaseID()), String.valueOf(course.getPublicCourseID())
                    , String.valueOf(page), String.valueOf(PAGE_SIZE));
        }
        observable.compose(JRxUtils.<JHomeWorkBean>rxIOSchedulerHelper())
                .map(new Func1<JHomeWorkBean, JHomeWorkBean>() {
                    @Override
                    public JHomeWorkBean call(JHomeWorkBean homeWorkBean) {
                        // A nonzero error code in a reply is turned into an error, so the
                        // subscriber's error branch runs instead of the data branch.
                        if (homeWorkBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable("Encounter error"));
                        }

                        return homeWorkBean;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new Action1<JHomeWorkBean>() {
                    @Override
                    public void call(JHomeWorkBean bean) {
                        List<JHomeWorkBean.JHomeWorkItemBean> data = bean.getData();
                        // Page 1 replaces the cached copy and the whole list. Later pages are only
                        // appended to the adapter and are never cached.
                        if (reset) {
                            JDBUtils.save(JDBUtils.getHomeWork(course.getClassCourseID()), bean);
                            resetHomeWorkList(bean);
                        } else adapter.addHomeWorks(data);

                        // Example: a page of 20 keeps paging on; a page of 7 stops it. If the last
                        // full page held exactly 20, the next request returns 0 items and stops
                        // paging then.
                        if (data.size() < PAGE_SIZE) canLoadMore = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Example: page 3 fails, page goes back to 2, and the next scroll to the
                        // end asks for 3 again.
                        if (!reset) page--;
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * {@link #loadData(boolean)} 调用到这里
     */
    private void resetHomeWorkList(JHomeWorkBean bean) {
        List<JHomeWorkBean.JHomeWorkItemBean> data = bean.getData();
        // The empty placeholder is shown when the list is empty, with a separate layout for
        // student accounts.
        if (data.size() == 0) {
            mContent.setVisibility(View.GONE);
            if (RoleUtils.isStudentAccount()) studentNotHomework.setVisibility(View.VISIBLE);
            else notHomework.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            notHomework.setVisibility(View.GONE);
            studentNotHomework.setVisibility(View.GONE);
            // For teachers, the head strip hides when the first item's send time gets the "今天"
            // label from YTimeUtils, and shows otherwise. Students' head visibility is left
            // unchanged.
            if (!RoleUtils.isStudentAccount()){
                String homeworkTitleTime = YTimeUtils.getHomeWorkTitleTime(data.get(0).getSendTime());
                if (TextUtils.equals(homeworkTitleTime,"今天")) {
                    mHomeworkHead.setVisibility(View.GONE);
                }else {
                    mHomeworkHead.setVisibility(View.VISIBLE);
                }
            }
            // Replaces the adapter's items with this list, which is either a cached list or a
            // fresh page 1.
            adapter.resetHomeWorks(data);
        }
    }

    /**
     * 标题头监听
     */
    @Override
    public void onPopupWindowItemClick(int index) {
        // Picking the current entry does nothing. A pick made while a refresh is running is
        // dropped completely, not queued.
        if (selectedCoursePos != index) {
            if (!refreshLayout.isRefreshing()) {
                // Title, cleared list and new selection are all set before loading, so loadData
                // reads the new position.
                setTitle(mtitlePopupWindow.getTitle(index));
                adapter.clearHomeWorks();
                selectedCoursePos = index;
                JHomeWorkBean cache = null;
                if (index == 0) {
                    cache = JDBUtils.get(JDBUtils.getHomeWork("-1"), JHomeWorkBean.class);
                } else {
                    // The course list is read again from cache and flattened the same way as in
                    // resetHomeWorkTitle. Example: picker index 3 maps to courses.get(2).
                    annualCourseBean = JDBUtils.get(JDBUtils.getHomeWorkTitle(), JAnnualCourseBean.class);
                    if (annualCourseBean != null) {
                        List<JAnnualCourseBean.JAnnualBean> data = annualCourseBean.getData();

                        List<JAnnualCourseBean.JCourseBean> courses = Lists.newArrayList();
                        for (int i = 0; data != null && i < data.size(); i++) {
                            courses.addAll(data.get(i).getCourses());
                        }

                        cache = JDBUtils.get(JDBUtils.getHomeWork(courses.get(index - 1).getClassCourseID()),
                                JHomeWorkBean.class);
                    }
                }
                // Any cached list shows at once; loadData(true) then replaces it with the server's
                // page 1.
                if (cache != null) resetHomeWorkList(cache);
                loadData(true);
            }
        }
    }

    /**
     * 重置popup状态
     * 找的list首位
     */
    private void resetPopupWindow() {
        // Already on the all-homework entry: nothing to do. Otherwise the switch happens only if
        // the all-homework cache exists, and it shows that cache without fetching.
        if (selectedCoursePos == 0) return;
        JHomeWorkBean cache = JDBUtils.get(JDBUtils.getHomeWork("-1"), JHomeWorkBean.class);
        if (cache != null) {
            setTitle(mtitlePopupWindow.getTitle(0));
            adapter.clearHomeWorks();
            selectedCoursePos = 0;
            // Paging state is reset by hand here because loadData is not called.
            page = 1;
            canLoadMore = true;
            resetHomeWorkList(cache);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The end is reached when the last completely visible position is the adapter's last
            // index. Example: 20 items means position 19 or more.
            boolean isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1;
            if (!refreshLayout.isRefreshing() && isLastItem && canLoadMore) {
                loadData(false);
            }
            // After paging beyond page 1 has ended, the toast shows on each scroll event at the
            // end while the tab is visible.
            if (page > 1 && !canLoadMore && isLastItem && isVisible) {
                JToastUtils.show("没有更多数据了");
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears items already in the menu before this tab adds its own, so they are not shown
        // twice.
        menu.clear();

        SubMenu subMenu = menu.addSubMenu("更多");
        // Only non-student accounts get the publish entry.
        if (!RoleUtils.isStudentAccount()) subMenu.add(0, ACTION_PUBLISH, 0, "发布作业")
                .setIcon(R.mipmap.add_icon_submenu);
        subMenu.add(0, ACTION_SEARCH_HOMEWORK, 0, "搜索作业").setIcon(R.mipmap.search_submenu);
        subMenu.add(0, ACTION_SEARCH_ATTCH_FILE, 0, "作业附件").setIcon(R.mipmap.attch_file_submenu);

        // The submenu's own item is the action-bar button; it always shows, with the add icon, and
        // opens the entries above.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.mipmap.add_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both search entries start with REQUEST_SEARCH_HOMEWORK, so their results share one
            // branch in onActivityResult.
            case ACTION_SEARCH_HOMEWORK:
            {
                SaveOperationLogUtils.addOperationLogData("hw004");
                Intent searchIntent = new Intent(new Intent(getActivity(), SearchHomeworkActivity.class));
                startActivityForResult(searchIntent, JConstants.REQUEST_SEARCH_HOMEWORK);
            }
                return true;
            case ACTION_SEARCH_ATTCH_FILE:{
                SaveOperationLogUtils.addOperationLogData("hw005");
                Intent searchIntent = new Intent(new Intent(getActivity(), MSearchAttchFileActivity.class));
                startActivityForResult(searchIntent, JConstants.REQUEST_SEARCH_HOMEWORK);
            }
                return true;
            case ACTION_SEARCH:
                break;
            case ACTION_PUBLISH:
            {
                SaveOperationLogUtils.addOperationLogData("hw003");
                setHomework();
            }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * {@link JBaseTabFragment#updateParentActivityHeader()}
     */
    @Override
    public void updateParentActivityHeader() {
        // The title follows the picker selection. "全部作业" is used while there is no picker or no
        // selection yet, since selectedCoursePos starts at -1.
        this.getTitle().setVisibility(View.VISIBLE);

        if (mtitlePopupWindow == null) setTitle("全部作业");
        else if (selectedCoursePos >= 0)
            setTitle(mtitlePopupWindow.getTitle(selectedCoursePos));
        else setTitle("全部作业");
        // A tap opens the picker dropdown only when the picker exists. A different log code is
        // written for teacher and student accounts.
        setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mtitlePopupWindow != null) {
                    if (!RoleUtils.isStudentAccount()){
                        SaveOperationLogUtils.addOperationLogData("hw001");
                    }else {
                        SaveOperationLogUtils.addOperationLogData("hw002");
                    }
                    mtitlePopupWindow.showAsDropDown(v);
                }
            }
        });
        setTitleArrowVisible(mtitlePopupWindow != null);

        setActionBarVisible(true);

        clearNavigationIcon();

        // onMsgChange reads this flag before clearing the navigation icon.
        EduMsgUtils.getIntences().setFlag(false);

        setStatusBarBackgroundAlpha(1f);
        setActionBarBackgroundAlpha(1f);
    }

    @Override
    public void onMsgChange(int msg) {
        // Message changes clear the navigation icon only while the flag is false, which
        // updateParentActivityHeader ensures for this tab.
        if (!EduMsgUtils.getIntences().getFlag()) clearNavigationIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing for this fragment; it starts here and ends in onPause.
        MobclickAgent.onPageStart("HomeWorkFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeWorkFragment");
    }

    @Override
    public void onNoticeChange(int showDataRedCnt) {
        // A zero count or a missing picker is ignored. Otherwise the current selection reloads
        // from page 1.
        if (showDataRedCnt==0){
            return;
        }
        if (mtitlePopupWindow==null){
            return;
        }
        loadData(true);
    }

    /**
     * Delete menu for one homework item; position is its adapter index, and homeWorkID is the ID
     * sent to the server.
     */
    public void showMenu(final int position, final String homeWorkID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JDialog_Transparent);
        View diaLogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_teacher_homework_menu, null);
        final AlertDialog dialog = builder.create();
        diaLogView.findViewById(R.id.txt_delete_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before the request starts. The progress dialog is dismissed by
                // doOnTerminate and again in the error handler.
                dialog.dismiss();
                SaveOperationLogUtils.addOperationLogData("hw007");
                final Dialog progressDialog = JDialogUtils.showLoadDialog(getActivity(), "正在删除...");
                JRetrofitHelper.fetchDeleteHomeWork(String.valueOf(homeWorkID))
                        .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(HomeWorkFragment.this, "删除失败"))
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                progressDialog.dismiss();
                            }
                        }).subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean bean) {
                        JToastUtils.show("删除成功");
                        // On success the item is removed locally instead of reloading the list.
                        resetDeleteData(position, homeWorkID);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.dismiss();
                    }
                });
            }
        });
        // The content view is set after show, so it replaces the layout the AlertDialog installs
        // when it is first shown.
        dialog.show();
        dialog.setContentView(diaLogView);
        // 对话框居中并设置宽度
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The dialog is centered with a fixed dp250 width.
            int width = getResources().getDimensionPixelSize(R.dimen.dp250);
            lp.width = width;
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Removes the item from the adapter by position and updates placeholders and the head the same
     * way resetHomeWorkList does. It then deletes the ID from the all-homework cache and from each
     * course cache.
     */
    private void resetDeleteData(int position, String homeWorkId){
        adapter.deleteHomeWork(position);
        ((MainActivity) getActivity()).updateSchoolMsg();
        List<JHomeWorkBean.JHomeWorkItemBean> list = adapter.getHomeWorks();
        if (list.size() == 0) {
            mContent.setVisibility(View.GONE);
            if (RoleUtils.isStudentAccount()) studentNotHomework.setVisibility(View.VISIBLE);
            else notHomework.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            notHomework.setVisibility(View.GONE);
            studentNotHomework.setVisibility(View.GONE);
            if (!RoleUtils.isStudentAccount()) {
                String homeworkTitleTime = YTimeUtils.getHomeWorkTitleTime(list.get(0).getSendTime());
                if (TextUtils.equals(homeworkTitleTime, "今天")) {
                    mHomeworkHead.setVisibility(View.GONE);
                } else {
                    mHomeworkHead.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each loop stops right after a removal, so the for-each never continues over a list it
        // has changed; only the first match in each cache is removed.
        JHomeWorkBean cache = JDBUtils.get(JDBUtils.getHomeWork("-1"), JHomeWorkBean.class);
        if (cache != null) {
            for (JHomeWorkBean.JHomeWorkItemBean bean : cache.getData()) {
                if (TextUtils.equals(bean.getId(),homeWorkId)) {
                    cache.getData().remove(bean);
                    JDBUtils.save(JDBUtils.getHomeWork("-1"), cache);
                    break;
                }
            }
        }
        // Course caches are visited only when a course list is known. Each cache that held the
        // item is saved again without it.
        if (annualCourseBean != null) {
            List<JAnnualCourseBean.JAnnualBean> data = annualCourseBean.getData();
            List<JAnnualCourseBean.JCourseBean> courses = Lists.newArrayList();
            for (int i = 0; data != null && i < data.size(); i++) {
                courses.addAll(data.get(i).getCourses());
            }

            for (JAnnualCourseBean.JCourseBean course:courses){
                JHomeWorkBean homeWorkBean = JDBUtils.get(JDBUtils.getHomeWork(course.getClassCourseID()), JHomeWorkBean.class);
                if (homeWorkBean != null) {
                    for (JHomeWorkBean.JHomeWorkItemBean bean : homeWorkBean.getData()) {
                        if (TextUtils.equals(bean.getId(), homeWorkId)) {
                            homeWorkBean.getData().remove(bean);
                            JDBUtils.save(JDBUtils.getHomeWork(course.getClassCourseID()), homeWorkBean);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs at least one course. When a specific course is selected it is passed as the
     * preselection. Example: selectedCoursePos 2 maps to index 1 once entry 0 is removed.
     */
    void setHomework() {
        if (annualList.size() > 0) {
            //去掉首位的“全部作业”项
            ArrayList<JAnnualCourseBean.JCourseBean> allItemsClone = mtitlePopupWindow.getAllItemsClone();
            allItemsClone.remove(0);
            Intent intent = new Intent();
            if (selectedCoursePos - 1 >= 0)
                intent.putExtra("data", allItemsClone.get(selectedCoursePos - 1));
            intent.putParcelableArrayListExtra(KEY_COURSES, allItemsClone);
            intent.setClass(getActivity(), YPublishJobActivity.class);
            startActivityForResult(intent, REQUEST_PUBLISH);
        } else {
            JToastUtils.show("您没有任职的课程");
        }
    }


    /**
     * Read-status changes pushed through EduMsgUtils update the item with the refresh flag set to
     * true.
     */
    @Override
    public void hwReadStatusChange(String hwId) {
        adapter.updateHomeWorkReadStatus(hwId,true);
    }

    /**
     * Another way into publishing, the same as the menu entry but logged with its own code.
     */
    public void onClick() {
        SaveOperationLogUtils.addOperationLogData("hw006");
        setHomework();
    }
}
