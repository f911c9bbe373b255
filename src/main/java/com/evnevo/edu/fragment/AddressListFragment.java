/*
 * Shows an address book whose content depends on the signed-in role read from RoleUtils: for user
 * types "3" and "4", a teacher or student list inside layout_parent; for other types, a unit list
 * inside rl_edu. Each list is first filled from a JDBUtils cache and then requested over
 * JRetrofitHelper, and each non-empty response is written back to that cache. The code that fills
 * a list also collects the distinct first pinyin letters of its rows into indexLetters and posts a
 * message to handler. The handler then builds a SideIndexBar from that array in whichever
 * container is visible, and touching a letter scrolls the shown list to its first matching row.
 * ButterKnife binds the views in onCreateView, which runs before initUI is called from
 * onActivityCreated.
 */
package com.evnevo.edu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SuperSwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.evnevo.edu.R;
import com.evnevo.edu.Userinformation;
import com.evnevo.edu.adapter.AddresListAdapter;
import com.evnevo.edu.adapter.StudentListAdapter;
import com.evnevo.edu.adapter.TeacherListAdapter;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.GetSchoolBean;
import com.evnevo.edu.module.bean.GetUnitInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.DepartmentActivity;
import com.evnevo.edu.ui.EduDepartActivity;
import com.evnevo.edu.ui.GroupActivity;
import com.evnevo.edu.ui.UserInfoActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.SideIndexBar;

import io.github.brightyoyo.IndexBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import rx.functions.Action0;
import rx.functions.Action1;

public class AddressListFragment extends JBaseTabFragment implements SideIndexBar.OnTouchingLetterChangedListener {

    private static final String TAG = "AddressListFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.recyclerview_studen)
    RecyclerView recyclerviewstuden;

    @BindView(R.id.mDemoIndexBar)
    IndexBar mIndexBar;
    /**
     * Adapter for the unit list in recyclerview. It is created in initUI, and both the cache path
     * and getListData fill it.
     */
    private AddresListAdapter mAdapter;

    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;

    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;//角度为3的父母登陆
    @BindView(R.id.ll_banner)//轮播图
            ViewPager adViewPager;

    @BindView(R.id.layout_teach)
    LinearLayout layout_teach;//老师面板
    @BindView(R.id.txt_teacher)
    TextView txt_teacher;
    @BindView(R.id.view_teach)
    View view_teach;

    @BindView(R.id.layout_class)
    LinearLayout layout_class;//班级面板
    @BindView(R.id.txt_class)
    TextView txt_class;
    @BindView(R.id.view_class)
    View view_class;


    @BindView(R.id.layout_group)
    LinearLayout layout_group;//群面板
    @BindView(R.id.txt_classgroup)
    TextView txt_classgroup;
    @BindView(R.id.view_group)
    View view_group;

    @BindView(R.id.layout_tab)
    LinearLayout layout_tab;//tab面板
    @BindView(R.id.SideIndexBar)
    SideIndexBar sideIndexBar;

    @BindView(R.id.rl_edu_depart)
    RelativeLayout rl_edu;//普通面板


    @BindView(R.id.rl_edu_depart2)
    RelativeLayout rl_edu2;//普通面板
    @BindView(R.id.txt_calendar)
    TextView txt_calendar;
    @BindView(R.id.txt_school)
    TextView txt_school;
    @BindView(R.id.txtview_classgroup)
    TextView txtview_classgroup;
    @BindView(R.id.txt_edu)
    TextView txt_edu;
    @BindView(R.id.txt_group)
    TextView txt_group;

    /**
     * layoutManager scrolls recyclerview. layoutManagerteach and layoutManagerstuden each scroll
     * recyclerviewstuden while the teacher or the student adapter is attached, so the letter-touch
     * code must use the manager that matches the current adapter.
     */
    private LinearLayoutManager layoutManager, layoutManagerstuden, layoutManagerteach;

    /**
     * Created anew on each call to studenlist. Before the first class-tab click it stays null.
     */
    private StudentListAdapter studentListAdapter;
    /**
     * Replaced by a new instance on each call to teachList. The letter-touch code reads this
     * field, so it must point at the adapter currently attached to recyclerviewstuden.
     */
    private TeacherListAdapter teacherListAdapter;

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Sets up the host activity's header while this tab is shown: a visible title from
     * R.string.tpn, no title arrow or click listener, a visible action bar, and status and action
     * bars at full opacity. It also clears the EduMsgUtils flag.
     */
    @Override
    public void updateParentActivityHeader() {
        getTitle().setVisibility(View.VISIBLE);
        setTitle(this.getResources().getString(R.string.tpn));
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(true);
        EduMsgUtils.getIntences().setFlag(false);
        setStatusBarBackgroundAlpha(1f);
        setActionBarBackgroundAlpha(1f);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.lay_address_book, container, false);
        // Binding fills every @BindView field. initUI and all click handlers need these fields, so
        // they work only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    /**
     * Sets which panels the role can see, wires pull-to-refresh, and shows cached data before the
     * network calls run. The adapters are created partway through this method. That order still
     * works because the refresh listener and the posted handler messages only run after initUI
     * returns.
     */
    private void initUI() {
        // A user type of "3" hides the teacher/class/group tab bar. Every other type shows it.
        if (RoleUtils.getUserType().equals("3")) {
            layout_tab.setVisibility(View.GONE);
        } else {
            layout_tab.setVisibility(View.VISIBLE);
        }
        // The headmaster check takes priority over the user type. For user types other than "1"
        // and "2", the shortcut visibilities stay as the layout defines them.
        if (RoleUtils.getHeadmaster()) {
            txt_edu.setVisibility(View.GONE);
            txt_school.setVisibility(View.VISIBLE);
            txt_group.setVisibility(View.VISIBLE);
            txtview_classgroup.setVisibility(View.VISIBLE);
            txt_calendar.setVisibility(View.GONE);
        } else {
            if (RoleUtils.getUserType().equals("1")) {//教育局
                txt_edu.setVisibility(View.VISIBLE);
                txt_school.setVisibility(View.VISIBLE);
                txt_group.setVisibility(View.VISIBLE);
                txtview_classgroup.setVisibility(View.GONE);
                txt_calendar.setVisibility(View.GONE);
            } else if (RoleUtils.getUserType().equals("2")) {//学校
                txt_edu.setVisibility(View.GONE);
                txt_school.setVisibility(View.VISIBLE);
                txt_group.setVisibility(View.VISIBLE);
                txtview_classgroup.setVisibility(View.GONE);
                txt_calendar.setVisibility(View.GONE);
            }
        }
        refreshLayout.setColorSchemeColors(JThemeUtils.getPrimaryColor(getContext()));
        // A pull does the same thing as the first load: it shows the cached list for the role,
        // then asks the server again. Here the teacher rows come from getData(), and they are
        // sorted and given letters before being shown.
        refreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //通知刷新
                if (RoleUtils.getUserType().equals("3") || RoleUtils.getUserType().equals("4")) {
                    // Parent-type roles see layout_parent. Hiding rl_edu also sends setSidBar down
                    // its second branch.
                    rl_edu.setVisibility(View.GONE);
                    layout_parent.setVisibility(View.VISIBLE);

                    if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) != null) {
                        List<GetSchoolBean.TeacherDataBean> TeacherDataBeanList = JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).getData();
                        Collections.sort(TeacherDataBeanList, new Comparator<GetSchoolBean.TeacherDataBean>() {
                            @Override
                            public int compare(GetSchoolBean.TeacherDataBean lhs, GetSchoolBean.TeacherDataBean rhs) {
                                // Rows are ordered by the full pinyin of their names. So the
                                // letters collected below appear in that order, and each first
                                // letter appears before later ones.
                                return GetPinyin.getPingYin(lhs.getName()).compareTo(GetPinyin.getPingYin(rhs.getName()));
                            }
                        });
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < TeacherDataBeanList.size(); i++) {
                            GetSchoolBean.TeacherDataBean teacherBean = TeacherDataBeanList.get(i);
                            String teacherName = teacherBean.getName();
                            // The head letter is the first character of the name's pinyin
                            // initials, in upper case. If getPinYinHeadChar returns an empty
                            // string, substring(0, 1) throws.
                            teacherBean.setFirstPy(GetPinyin.getPinYinHeadChar(teacherName).substring(0, 1).toUpperCase());
                            // Only the first row with each letter adds it. For example, sorted
                            // rows with letters L, L, W give indexLetters {L, W}.
                            if (!strings.contains(teacherBean.getFirstPy())) {
                                strings.add(teacherBean.getFirstPy());
                            }
                        }
                        indexLetters = strings.toArray(new String[strings.size()]);
                        Message message = new Message();
                        // The sidebar is built 200 ms later on the main thread. By then the
                        // adapter below has its new rows.
                        handler.sendMessageDelayed(message, 200);
                        teacherListAdapter.setNewData(TeacherDataBeanList);
                        recyclerviewstuden.setAdapter(teacherListAdapter);
                    }
                    // This request keeps the spinner running until it ends, because its
                    // doAfterTerminate turns refreshing off.
                    getTeachListData();

                } else {
                    rl_edu.setVisibility(View.VISIBLE);
                    layout_parent.setVisibility(View.GONE);
                    // The cache key depends on the user type, so each role reads its own stored
                    // unit list.
                    if (JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class) != null) {
                        List<GetUnitInfoBean.DataBean> dataBeanList = JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class).getData();
                        mAdapter.setNewData(dataBeanList);
                        recyclerview.setAdapter(mAdapter);
                    }
                    getListData();
                }
            }
        });

        // The unit cache supplies letters for every role, including "3" and "4". Rows with a null
        // or empty FristPy add no letter.
        if (JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class) != null) {
            List<String> strings = new ArrayList<>();
            List<GetUnitInfoBean.DataBean> dataBeanList = JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class).getData();
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (dataBeanList.get(i).getFristPy() != null) {
                    if (!dataBeanList.get(i).getFristPy().equals("") && !strings.contains(dataBeanList.get(i).getFristPy())) {
                        strings.add(dataBeanList.get(i).getFristPy());
                    }
                }
            }
            indexLetters = strings.toArray(new String[strings.size()]);
            Message message = new Message();
            // The message is handled on the main thread after initUI returns. So setSidBar runs
            // once the adapters exist and the branch below has set which container is visible.
            // Duplicate letters are dropped here, as in the teacher and student paths.
            handler.sendMessage(message);
        }

        // Both recycler views need a layout manager before any adapter set below can lay out rows.
        recyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        // Stored in layoutManagerteach because the teacher list is the first list shown in
        // recyclerviewstuden.
        recyclerviewstuden.setLayoutManager(layoutManagerteach = new LinearLayoutManager(getActivity()));
        mAdapter = new AddresListAdapter(getContext(), R.layout.list_addres_view);

        teacherListAdapter = new TeacherListAdapter(getContext(), R.layout.layout_detail_view);
        RoleUtils.getUserType();
        // This is the same role split as in the refresh listener. Parents get the sorted cached
        // teacher list, and other roles get the cached unit list. Each role then sends its own
        // request.
        if (RoleUtils.getUserType().equals("3") || RoleUtils.getUserType().equals("4")) {
            rl_edu.setVisibility(View.GONE);
            layout_parent.setVisibility(View.VISIBLE);
            if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) != null) {
                List<GetSchoolBean.TeacherDataBean> TeacherDataBeanList = JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).getData();
                Collections.sort(TeacherDataBeanList, new Comparator<GetSchoolBean.TeacherDataBean>() {
                    @Override
                    public int compare(GetSchoolBean.TeacherDataBean lhs, GetSchoolBean.TeacherDataBean rhs) {
                        return GetPinyin.getPingYin(lhs.getName()).compareTo(GetPinyin.getPingYin(rhs.getName()));
                    }
                });
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < TeacherDataBeanList.size(); i++) {
                    GetSchoolBean.TeacherDataBean teacherBean = TeacherDataBeanList.get(i);
                    String teacherName = teacherBean.getName();
                    teacherBean.setFirstPy(GetPinyin.getPinYinHeadChar(teacherName).substring(0, 1).toUpperCase());
                    if (!strings.contains(teacherBean.getFirstPy())) {
                        strings.add(teacherBean.getFirstPy());
                    }
                }
                indexLetters = strings.toArray(new String[strings.size()]);
                Message message = new Message();
                // Built the same way as in the refresh path: rows are sorted by pinyin, given
                // uppercase head letters, and the distinct letters are posted for the sidebar.
                handler.sendMessageDelayed(message, 200);
                teacherListAdapter.setNewData(TeacherDataBeanList);
                recyclerviewstuden.setAdapter(teacherListAdapter);

            }
            getTeachListData();

        } else {
            rl_edu.setVisibility(View.VISIBLE);
            layout_parent.setVisibility(View.GONE);
            if (JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class) != null) {
                List<GetUnitInfoBean.DataBean> dataBeanList = JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class).getData();
                mAdapter.setNewData(dataBeanList);
                recyclerview.setAdapter(mAdapter);
            }

            // getListData turns the spinner on itself and turns it off when the request ends.
            getListData();
        }

        // A tap on a unit row opens UserInfoActivity only when a cached teacher bean exists. No
        // row data is passed in the intent.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) != null) {
                    List<GetSchoolBean.TeacherDataBean> TeacherDataBeanList = JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).getData();

                    Intent intent = new Intent(getContext(), UserInfoActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks the teacher tab as selected by colouring its text and showing its underline. The other
     * underlines become INVISIBLE, not GONE, so the tabs keep their width. It then reloads the
     * teacher list.
     */
    @OnClick(R.id.layout_teach)
    void teachClick() {
        txt_teacher.setTextColor(getResources().getColor(R.color.bottomtab_press));
        view_teach.setVisibility(View.VISIBLE);
        txt_class.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_class.setVisibility(View.INVISIBLE);
        txt_classgroup.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_group.setVisibility(View.INVISIBLE);
        teachList();
    }

    /**
     * Marks the class tab as selected and shows the cached student list in the shared recycler
     * view.
     */
    @OnClick(R.id.layout_class)
    void classClick() {
        txt_teacher.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_teach.setVisibility(View.INVISIBLE);
        txt_class.setTextColor(getResources().getColor(R.color.bottomtab_press));
        view_class.setVisibility(View.VISIBLE);
        txt_classgroup.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_group.setVisibility(View.INVISIBLE);
        studenlist();
    }

    /**
     * This only moves the highlight to the group tab. No list is loaded and the recycler keeps its
     * current adapter.
     */
    @OnClick(R.id.layout_group)
    void groupClick() {
        txt_teacher.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_teach.setVisibility(View.INVISIBLE);
        txt_class.setTextColor(getResources().getColor(R.color.not_notifi_txt_color));
        view_class.setVisibility(View.INVISIBLE);
        txt_classgroup.setTextColor(getResources().getColor(R.color.bottomtab_press));
        view_group.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.layout_addressbooktab)
    void edu() {
        // Passes type 0 to DepartmentActivity. The same extra is sent by school() for users whose
        // type is not "1".
        Intent intent = new Intent(getContext(), DepartmentActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @OnClick(R.id.txt_group)
    void group() {
        Intent intent = new Intent(getContext(), GroupActivity.class);
        startActivity(intent);
    }

    //班级分组
    @OnClick(R.id.txtview_classgroup)
    void classgroup() {
        // Passes classtype 1. Otherwise the intent matches the one sent by group().
        Intent intent = new Intent(getContext(), GroupActivity.class);
        intent.putExtra("classtype", 1);
        startActivity(intent);
    }

    @OnClick(R.id.txt_school)
    void school() {
        // User type "1" opens EduDepartActivity with type 1. All other types open
        // DepartmentActivity with type 0.
        if (RoleUtils.getUserType().equals("1")) {
            Intent intent = new Intent(getContext(), EduDepartActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), DepartmentActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.txt_calendar)
    void clickpropelling() {
        Intent intent = new Intent(getActivity(), Userinformation.class);
        startActivity(intent);
    }


    private int currentItem = 0;
    /**
     * Every message, whatever it holds, moves the banner pager to the page in currentItem.
     */
    private Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adViewPager.setCurrentItem(currentItem);
        }
    };

    //取数据 ,第一部分是教育局和学校
    private void getListData() {
        // Shows the spinner before the request. doAfterTerminate hides it again whether the
        // request succeeds or fails.
        refreshLayout.setRefreshing(true);
        String edu = RoleUtils.getEdunitID();
        String userid = RoleUtils.getUserId();
        // The unit request always sends type "1", whatever the user's own type is.
        String type = "1";
        JRetrofitHelper.getUnitInfo(type)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                }).subscribe(new Action1<GetUnitInfoBean>() {
            @Override
            public void call(GetUnitInfoBean getUnitInfoBean) {
                // A success makes the refresh layout visible again, in case an earlier failure hid
                // it.
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerview.setAdapter(mAdapter);
                // An empty or null data list changes nothing further. Rows on screen and the
                // cached copy both stay as they were.
                if (getUnitInfoBean.getData() != null && getUnitInfoBean.getData().size() > 0) {
                    // When a cached copy already exists, the rows on screen stay as they are. The
                    // new response only replaces the cache, and the next load or pull shows it. On
                    // the first load, the response is shown at once and its letters are posted.
                    if (JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class) == null ||
                            JDBUtils.get(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), GetUnitInfoBean.class).equals("")) {
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < getUnitInfoBean.getData().size(); i++) {
                            if (getUnitInfoBean.getData().get(i).getFristPy() != null) {
                                if (!getUnitInfoBean.getData().get(i).getFristPy().equals("") && !strings.contains(getUnitInfoBean.getData().get(i).getFristPy())) {
                                    strings.add(getUnitInfoBean.getData().get(i).getFristPy());
                                }
                            }
                        }
                        indexLetters = strings.toArray(new String[strings.size()]);
                        Message message = new Message();
                        handler.sendMessageDelayed(message, 200);
                        mAdapter.setNewData(getUnitInfoBean.getData());
                    }
                    // Every non-empty response overwrites the cache under the key for this user
                    // type.
                    JDBUtils.save(JDBUtils.getAdressListDatabean(RoleUtils.getUserType()), getUnitInfoBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the refresh layout is hidden only when no rows are shown, and the
                // error is logged.
                if (mAdapter.getData().isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                }
                JLogUtils.i(TAG, "信息获取失败：" + JThrowableUtils.toMessage(throwable));
            }
        });
    }

    //第二部分老师数据
    private void getTeachListData() {
        // This request does not start the spinner. It only turns the spinner off when it ends,
        // which covers both the pull path and the first load.
        String edu = RoleUtils.getEdunitID();
        String userid = RoleUtils.getUserId();
        String token = RoleUtils.getToken();
        String usertype = RoleUtils.getUserType();
        JRetrofitHelper.getTeachInfo(usertype)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(false);
                    }
                }).subscribe(new Action1<GetSchoolBean>() {
            @Override
            public void call(GetSchoolBean getSchoolBean) {
                recyclerviewstuden.setAdapter(teacherListAdapter);
                if (getSchoolBean.getData() != null && getSchoolBean.getData().size() > 0) {
                    // Cache handling works as in getListData. These rows go in unsorted from
                    // getData(), and no letters are posted. Later loads use the sorted cache path.
                    if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) == null ||
                            JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).equals("")) {
                        teacherListAdapter.setNewData(getSchoolBean.getData());
                    }
                    JDBUtils.save(JDBUtils.getTeachListBean(), getSchoolBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure is only logged. The list shown and the cache stay unchanged.
                JLogUtils.i(TAG, "信息获取失败2：" + JThrowableUtils.toMessage(throwable));
            }
        });
    }

    /**
     * Shows the cached students in recyclerviewstuden. It swaps in a new layout manager and
     * adapter so that the letter-touch code, which checks the adapter's type, scrolls with
     * layoutManagerstuden.
     */
    private void studenlist() {
        recyclerviewstuden.setLayoutManager(layoutManagerstuden = new LinearLayoutManager(getActivity()));
        studentListAdapter = new StudentListAdapter(getContext(), R.layout.layout_detail_view);
        // When no cached bean exists, this empty list is never used. The recycler keeps its
        // previous adapter, but the new layout manager set above stays attached.
        List<GetSchoolBean.StudentDataBean> studentDataBeanList=new ArrayList<>();
        if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) != null) {
            studentDataBeanList = JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).getStudentDataBean();
            // Students are sorted by full-name pinyin, the same way teachers are, so the sidebar
            // letters come out in list order.
            Collections.sort(studentDataBeanList, new Comparator<GetSchoolBean.StudentDataBean>() {
                @Override
                public int compare(GetSchoolBean.StudentDataBean lhs, GetSchoolBean.StudentDataBean rhs) {
                    return GetPinyin.getPingYin(lhs.getName()).compareTo(GetPinyin.getPingYin(rhs.getName()));
                }
            });
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < studentDataBeanList.size(); i++) {
                GetSchoolBean.StudentDataBean studentBean = studentDataBeanList.get(i);
                String studentName = studentBean.getName();
                studentBean.setFirstPy(GetPinyin.getPinYinHeadChar(studentName).substring(0, 1).toUpperCase());
                if (!strings.contains(studentBean.getFirstPy())) {
                    strings.add(studentBean.getFirstPy());
                }
            }
            // This overwrites the letters from the previous list. The sidebar built from the
            // posted message shows the student letters.
            indexLetters = strings.toArray(new String[strings.size()]);
            Message message = new Message();
            handler.sendMessageDelayed(message, 200);
            studentListAdapter.setNewData(studentDataBeanList);
            recyclerviewstuden.setAdapter(studentListAdapter);
        }
    }

    /**
     * Works like studenlist but for teachers, reading from getTeacherData(). It replaces
     * teacherListAdapter and layoutManagerteach, so the letter-touch code uses the new instances.
     */
    private void teachList() {
        recyclerviewstuden.setLayoutManager(layoutManagerteach = new LinearLayoutManager(getActivity()));
        teacherListAdapter = new TeacherListAdapter(getContext(), R.layout.layout_detail_view);
        if (JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class) != null) {
            List<GetSchoolBean.TeacherDataBean> teacherDataBeanList = JDBUtils.get(JDBUtils.getTeachListBean(), GetSchoolBean.class).getTeacherData();
            Collections.sort(teacherDataBeanList, new Comparator<GetSchoolBean.TeacherDataBean>() {
                @Override
                public int compare(GetSchoolBean.TeacherDataBean lhs, GetSchoolBean.TeacherDataBean rhs) {
                    return GetPinyin.getPingYin(lhs.getName()).compareTo(GetPinyin.getPingYin(rhs.getName()));
                }
            });
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < teacherDataBeanList.size(); i++) {
                GetSchoolBean.TeacherDataBean teacherBean = teacherDataBeanList.get(i);
                teacherBean.setFirstPy(GetPinyin.getPinYinHeadChar(teacherBean.getName()).substring(0, 1).toUpperCase());
                if (!strings.contains(teacherBean.getFirstPy())) {
                    strings.add(teacherBean.getFirstPy());
                }
            }
            indexLetters = strings.toArray(new String[strings.size()]);
            Message message = new Message();
            handler.sendMessageDelayed(message, 200);
            teacherListAdapter.setNewData(teacherDataBeanList);
            recyclerviewstuden.setAdapter(teacherListAdapter);
        }
    }

    /**
     * Created on the main thread with the fragment, so handleMessage runs there. Each message
     * rebuilds the sidebar from indexLetters as that field stands when the message is handled. If
     * two messages are queued, both use the most recent array.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setSidBar();
        }
    };

    /**
     * Scans the unit adapter from the top and scrolls to the first row whose FristPy yields the
     * touched letter. That letter is the first character of the pinyin initials of the FristPy
     * pinyin. setStackFromEnd(true) is applied after the jump.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            String str = String.valueOf(GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(mAdapter.getItem(i).getFristPy())).toUpperCase().charAt(0));
            JLogUtils.e("asfsdfas","s= "+s+" , str = "+str);
            if (TextUtils.equals(s, str)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                layoutManager.setStackFromEnd(true);
                return;
            }
        }
    }

    /**
     * Shared by every list builder and by setSidBar. Whichever builder wrote it last decides which
     * letters the next sidebar shows.
     */
    private String[] indexLetters;

    /**
     * 去重
     *
     * @param userListName
     */
//去重流程是：1 用 list列表作为一个容器 将数组中的数据添加进去;2 新建一个set集合，利用set集合的特性（不能有相同元素），将list容器中的数据作为一个参数传入set集合;3 用一个字符串数组接收，将Set集合中的数据添加进数组
    public void quchong(String[] userListName) {
        // Copies the letters into a set to drop duplicates, writes the set back into indexLetters,
        // and sorts the result. For example, {B, A, B} becomes {A, B}. This method does not post
        // to handler, so no sidebar is rebuilt here.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < userListName.length; i++) {
            list.add(userListName[i]);
        }
        Set<String> s = new HashSet<String>();
        s.addAll(list);
        Log.e("==00==", s + "");
        // s中数据已经包含去重之后的值
        indexLetters = new String[s.size()];
        // The loop calls next() exactly s.size() times, so the iterator never runs past the end of
        // the set.
        Iterator<String> iterator = s.iterator();
        for (int i = 0; i < s.size(); i++) {
            indexLetters[i] = iterator.next();
        }
        // A HashSet has no fixed order, so the letters are sorted here into natural String order.
        Arrays.sort(indexLetters);
    }

    /**
     * 侧边栏布局初始化
     */
    private void setSidBar() {
        // A new bar is built on each call, holding the current letters.
        sideIndexBar = new SideIndexBar(getActivity(), indexLetters);
        // The width of 50 is in pixels, because RelativeLayout.LayoutParams takes raw sizes. The
        // height wraps to the letters, and the bar is pinned to the right edge.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sideIndexBar.setLayoutParams(params);
        // Visibility decides where the bar goes: rl_edu for the unit list, or rl_edu2 when
        // layout_parent is shown. If neither is visible, the bar is not added.
        if (rl_edu.getVisibility() == View.VISIBLE) {
            rl_edu.addView(sideIndexBar, params);
        } else if (layout_parent.getVisibility() == View.VISIBLE) {
            // 移除上一次添加的侧边栏
            if (rl_edu2.getChildCount() > 1) {
                // Removes the last child when rl_edu2 has more than one child. This relies on
                // rl_edu2 having one child of its own and the most recent sidebar being its last
                // child.
                rl_edu2.removeViewAt(rl_edu2.getChildCount() - 1);
            }
            rl_edu2.addView(sideIndexBar, params);
        }

        // The listener is attached after the bar has been added. It chooses the list to scroll by
        // checking which container is visible at the moment of the touch, not which one the bar
        // was added to.
        sideIndexBar.setOnTouchingLetterChangedListener(new SideIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The unit-list branch scans mAdapter in order and stops at the first match. If no
                // row matches, the list does not scroll.
                if (rl_edu.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        // A row matches when the first character of the head letters of its
                        // FristPy pinyin equals the touched letter. The first match wins, and rows
                        // with an empty FristPy are skipped.
                        if (TextUtils.isEmpty(mAdapter.getItem(i).getFristPy())) {
                            continue;
                        }
                        // The touched letter is compared with the first character of the pinyin
                        // initials of the row's FristPy pinyin, upper-cased.
                        String str = String.valueOf(GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(mAdapter.getItem(i).getFristPy())).toUpperCase().charAt(0));
                        if (TextUtils.equals(s, str)) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                            layoutManager.setStackFromEnd(true);
                            return;
                        }
                    }
                } else if (layout_parent.getVisibility() == View.VISIBLE) {

                    // In the parent container, the adapter now attached to recyclerviewstuden
                    // decides which list to scroll. Its runtime type picks the matching adapter
                    // field and layout manager.
                    BaseQuickAdapter mAdapter_jiazhang = (BaseQuickAdapter) recyclerviewstuden.getAdapter();
                    // The teacher case compares each row's stored FirstPy, which the builders set
                    // to one uppercase letter, and scrolls with layoutManagerteach.
                    if (mAdapter_jiazhang instanceof TeacherListAdapter) {
                        for (int i = 0; i < teacherListAdapter.getItemCount(); i++) {
                            String str = String.valueOf(GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(teacherListAdapter.getItem(i).getFirstPy())).toUpperCase().charAt(0));
                            if (TextUtils.equals(s, str)) {
                                layoutManagerteach.scrollToPositionWithOffset(i, 0);
                                layoutManagerteach.setStackFromEnd(true);
                                return;
                            }

                        }
                    } else if (mAdapter_jiazhang instanceof StudentListAdapter) {
                        // The student case uses studentListAdapter with layoutManagerstuden. Both
                        // of these are set together in studenlist.
                        for (int i = 0; i < studentListAdapter.getItemCount(); i++) {
                            String str = String.valueOf(GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(studentListAdapter.getItem(i).getFirstPy())).toUpperCase().charAt(0));
                            if (TextUtils.equals(s, str)) {
                                layoutManagerstuden.scrollToPositionWithOffset(i, 0);
                                layoutManagerstuden.setStackFromEnd(true);
                                return;
                            }
                        }
                    }


                }

            }
        });
    }

}
