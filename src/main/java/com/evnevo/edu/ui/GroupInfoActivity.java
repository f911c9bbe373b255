/*
 * Shows a group's members as one list with a letter index bar beside it. onCreate reads the group
 * id, type, name and a headmaster flag from the launching intent. initUI then sets up the list and
 * sends one of two server requests: getGroupUserInfo when the flag is 0, getClassGroupInfo
 * otherwise. Both responses are flattened the same way: each employee section's users are tagged
 * with that section's initial and appended into one list for GroupInfoAdapter, and the initials
 * build the side bar, which scrolls to the first matching user. Tapping a row opens
 * UserInfoNewActivity for that user.
 */
package com.evnevo.edu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.ClassGroupUserInfoBean;
import com.evnevo.edu.module.bean.GroupInfomsgBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.view.JItemDecoration;
import com.evnevo.edu.view.SideIndexBar;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class GroupInfoActivity extends JBaseHeaderActivity {

    private static final String TAG = "GroupInfoActivity";
    @BindView(R.id.txt_groupname)
    TextView txt_groupname;

    @BindView(R.id.txt_peoplenumber)
    TextView txt_peoplenumber;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @BindView(R.id.sidebar_layout)
    FrameLayout mSideLayout;
    /**
     * Assigned in initUI and kept as a field because the side bar's touch listener needs it to
     * scroll the list.
     */
    LinearLayoutManager mLinearLayoutManager;
    GroupInfoAdapter mGroupInfoAdapter;
    private String groupType;
    private String groupid;
    private String groupname;
    /**
     * 0, which is also the default when the extra is missing, selects the group request in initUI;
     * any other value selects the class request. onCreate reads classAdjustID and uintid only when
     * this is exactly 1.
     */
    private int headmaster = 0;
    GridLayoutManager mGridManager;
    UserInfoAdapter mAdapter;

    ClassUserInfoAdapter classUserInfoAdapter;
    /**
     * Read from the intent only when headmaster is 1 and passed to classdata together with uintid.
     */
    private String classAdjustID;
    private String uintid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupid = getIntent().getStringExtra("groupID");
        groupType = getIntent().getStringExtra("groupType");
        groupname = getIntent().getStringExtra("groupname");
        headmaster = getIntent().getIntExtra("headmaster", 0);
        if (headmaster == 1) {
            classAdjustID = getIntent().getStringExtra("classAdjustID");
            uintid = getIntent().getStringExtra("uintid");
        }
        setTitle(groupname);
        // The name from the intent is shown until initdata replaces it with the server's group
        // name. The classdata path never updates this field, so this name stays there.
        txt_groupname.setText(groupname);
        initUI();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_groupinfo_view;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The layout manager is stored before any request is sent, so the side bar added later can
        // always scroll with it.
        mRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        JItemDecoration itemDecoration = new JItemDecoration(this, LinearLayoutManager.VERTICAL);
        // Inset the dividers by dp10 pixels from the left edge.
        itemDecoration.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp10));
        mRecyclerview.addItemDecoration(itemDecoration);
        mRecyclerview.setAdapter(mGroupInfoAdapter = new GroupInfoAdapter());
        // GroupInfoAdapter.convert registers R.id.itemView as a child-click view, so a tap on a
        // row reaches this listener. The item is cast to the user bean that both request paths
        // load into the adapter.
        mGroupInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean entryBean = (GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean) adapter.getItem(position);
                Intent it = new Intent(GroupInfoActivity.this, UserInfoNewActivity.class);
                it.putExtra("employeeID", entryBean.getEmployeeID());
                it.putExtra("unitID", entryBean.getUnitID());
                it.putExtra("byname", entryBean.getEmployeeName());
                // String.valueOf makes the extra a String whatever type getUserType returns.
                it.putExtra("userType", String.valueOf(entryBean.getUserType()));
                startActivity(it);
            }
        });
        if (headmaster == 0) {
            JLogUtils.e("show", "madapter");
            initdata(groupid, groupType);
        } else {
            JLogUtils.e("show", "classUserInfoAdapter");
            classdata(uintid, classAdjustID, groupType);
        }
    }

    /**
     * Fetches the group's members. compose applies the app's shared request transformer, built
     * from this activity and an empty string. The success callback fills the header and the list,
     * and errors go to an empty handler, so after a failure the list stays empty and the header
     * keeps the name from the intent.
     */
    private void initdata(String groupID, String groupType) {
        JRetrofitHelper.getGroupUserInfo(groupID, groupType)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<GroupInfomsgBean>() {
                    @Override
                    public void call(GroupInfomsgBean groupInfomsgBean) {
                        // Only the first data element is read; for example, userNum 25 shows 共25人.
                        if (groupInfomsgBean.getData() != null && groupInfomsgBean.getData().size() > 0) {
                            txt_groupname.setText(groupInfomsgBean.getData().get(0).getGroupName());
                            txt_peoplenumber.setText("共" + String.valueOf(groupInfomsgBean.getData().get(0).getUserNum()) + "人");
                        }
                        // If data is missing or empty, or the first element has no employee list,
                        // the list and side bar are left untouched.
                        if (groupInfomsgBean.getData() == null ||
                                groupInfomsgBean.getData().size() <= 0 ||
                                groupInfomsgBean.getData().get(0).getEmployeeList() == null) {
                        } else {
                            List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> mUserInfoList = Lists.newArrayList();
                            // One slot per employee section in list order. A section with no users
                            // still puts its initial on the bar.
                            String[] sectionStrings = new String[groupInfomsgBean.getData().get(0).getEmployeeList().size()];
                            for (GroupInfomsgBean.DataBean.EmployeeListBean dataBean : groupInfomsgBean.getData().get(0).getEmployeeList()) {
                                // Places the section's initial at that section's position in the
                                // employee list.
                                sectionStrings[groupInfomsgBean.getData().get(0).getEmployeeList().indexOf(dataBean)] = dataBean.getFristPy();
                                if (null != dataBean.getUserList()) {
                                    for (GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean userListBean : dataBean.getUserList()) {
                                        // Each user gets its section's initial, so the side bar
                                        // can match rows by getFirstPy without knowing section
                                        // boundaries. For example, sections A:[x,y] and B:[z] give
                                        // the bar [A,B] and the list [x,y,z] tagged A,A,B.
                                        userListBean.setFirstPy(dataBean.getFristPy());
                                    }
                                    mUserInfoList.addAll(dataBean.getUserList());

                                }
                            }
                            // setNewData replaces the adapter's rows rather than appending to
                            // them.
                            mGroupInfoAdapter.setNewData(mUserInfoList);
                            //设置侧边bar
                            setSideBar(sectionStrings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Makes the side-bar container visible and adds a SideIndexBar built from the given initials,
     * sized to fill the container.
     */
    private void setSideBar(String[] strings) {
        mSideLayout.setVisibility(View.VISIBLE);
        SideIndexBar mSideIndexBar = new SideIndexBar(this, strings);
        mSideIndexBar.setOnTouchingLetterChangedListener(new SideIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scans from the top, so the first user with the touched initial wins, and offset
                // 0 puts that row at the top. If no row matches, the list stays where it is.
                // Touching B with rows tagged A,A,B scrolls to index 2.
                for (int i = 0; i < mGroupInfoAdapter.getItemCount(); i++) {
                    if (TextUtils.equals(s, mGroupInfoAdapter.getItem(i).getFirstPy())) {
                        mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSideIndexBar.setLayoutParams(lp);
        mSideLayout.addView(mSideIndexBar);
    }

    //------------班级成员调整数据----------------------------------------

    private void classdata(String unitID, String classAdjustID, String groupType) {
        JRetrofitHelper.getClassGroupInfo(unitID, classAdjustID, groupType)
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<GroupInfomsgBean>() {
                    @Override
                    public void call(GroupInfomsgBean groupInfomsgBean) {
                        if (groupInfomsgBean.getData() != null && groupInfomsgBean.getData().size() > 0) {
                            txt_peoplenumber.setText("共" + String.valueOf(groupInfomsgBean.getData().get(0).getUserNum()) + "人");
                        }
                        if (groupInfomsgBean.getData() == null ||
                                groupInfomsgBean.getData().size() <= 0 ||
                                groupInfomsgBean.getData().get(0).getEmployeeList() == null) {
                        } else {
                            List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> mUserInfoList = Lists.newArrayList();
                            String[] sectionStrings = new String[groupInfomsgBean.getData().get(0).getEmployeeList().size()];
                            for (GroupInfomsgBean.DataBean.EmployeeListBean dataBean : groupInfomsgBean.getData().get(0).getEmployeeList()) {
                                sectionStrings[groupInfomsgBean.getData().get(0).getEmployeeList().indexOf(dataBean)] = dataBean.getFristPy();
                                if (null != dataBean.getUserList()) {
                                    for (GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean userListBean : dataBean.getUserList()) {
                                        userListBean.setFirstPy(dataBean.getFristPy());
                                    }
                                    mUserInfoList.addAll(dataBean.getUserList());

                                }
                            }
                            mGroupInfoAdapter.setNewData(mUserInfoList);
                            setSideBar(sectionStrings);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * Portrait cells using layout_portrait for group users. Tapping a cell opens UserInfoActivity
     * with an empty unitID and the raw getUserType value.
     */
    public static class UserInfoAdapter extends BaseQuickAdapter<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean, BaseViewHolder> {
        Context mContext;

        public UserInfoAdapter(Context context) {
            super(R.layout.layout_portrait);
            this.mContext = context;
        }

        @Override
        public void setNewData(List<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean> data) {
            super.setNewData(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean item) {
            TextView emp_name = helper.getView(R.id.emp_name);
            helper.setText(R.id.emp_name, item.getEmployeeName());
            // The name colour is reset to black on every bind because cells are reused. The add
            // cell below then overrides it.
            emp_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
            FrameLayout layout = (FrameLayout) helper.getView(R.id.portrait_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, UserInfoActivity.class);
                    it.putExtra("employeeID", item.getEmployeeID());
                    it.putExtra("unitID", "");
                    it.putExtra("byname", item.getEmployeeName());
                    it.putExtra("userType", item.getUserType());
                    mContext.startActivity(it);
                }
            });
            // A user whose userID is "add" is drawn as the picker icon with the highlight colour
            // and blank initials instead of a portrait.
            if (TextUtils.equals("add", item.getUserID())) {
                helper.setText(R.id.head_portrait_name, "")
                        .setImageResource(R.id.head_portrait, R.mipmap.ic_photo_picker);
                emp_name.setTextColor(mContext.getResources().getColor(R.color.bottomtab_press));
            } else {
                // Other users get a square thumbnail URL sized to dp80 pixels. setPortrait fills
                // the image and name views from that URL and the employee name.
                String path = item.getPath();
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp80);
                path = MStringUtils.createThumbOSSUrl(path, size, size);
                RedPointUtils.setPortrait(mContext, path, item.getEmployeeName()
                        , (ImageView) helper.getView(R.id.head_portrait)
                        , (TextView) helper.getView(R.id.head_portrait_name));
            }

            // Also registers the cell for the adapter's child-click callback, in addition to the
            // direct click listener set above.
            helper.addOnClickListener(R.id.portrait_layout);
        }
    }


    /**
     * Same portrait cell as UserInfoAdapter, but for class-adjustment users. It passes the user's
     * own unitID and recognises the add cell by employeeID rather than userID.
     */
    public static class ClassUserInfoAdapter extends BaseQuickAdapter<ClassGroupUserInfoBean.DataBean.UserListBean, BaseViewHolder> {
        Context mContext;

        public ClassUserInfoAdapter(Context context) {
            super(R.layout.layout_portrait);
            this.mContext = context;
        }

        @Override
        public void setNewData(List<ClassGroupUserInfoBean.DataBean.UserListBean> data) {
            super.setNewData(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassGroupUserInfoBean.DataBean.UserListBean item) {
            TextView emp_name = helper.getView(R.id.emp_name);
            helper.setText(R.id.emp_name, item.getEmployeeName());
            emp_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
            FrameLayout layout = (FrameLayout) helper.getView(R.id.portrait_layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, UserInfoActivity.class);
                    it.putExtra("employeeID", item.getEmployeeID());
                    it.putExtra("unitID", item.getUnitID());
                    it.putExtra("byname", item.getEmployeeName());
                    it.putExtra("userType", item.getUserType());
                    mContext.startActivity(it);
                }
            });
            if (TextUtils.equals("add", item.getEmployeeID())) {
                helper.setText(R.id.head_portrait_name, "")
                        .setImageResource(R.id.head_portrait, R.mipmap.ic_photo_picker);
                emp_name.setTextColor(mContext.getResources().getColor(R.color.bottomtab_press));
            } else {
                String path = item.getPath();
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp80);
                path = MStringUtils.createThumbOSSUrl(path, size, size);
                RedPointUtils.setPortrait(mContext, path, item.getEmployeeName()
                        , (ImageView) helper.getView(R.id.head_portrait)
                        , (TextView) helper.getView(R.id.head_portrait_name));
            }

            helper.addOnClickListener(R.id.portrait_layout);
        }
    }


    /**
     * Row adapter for the activity's list. It reads resources through the base adapter's mContext
     * and uses dp40 thumbnails.
     */
    public static class GroupInfoAdapter extends BaseQuickAdapter<GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean, BaseViewHolder> {
        public GroupInfoAdapter() {
            super(R.layout.item_group_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupInfomsgBean.DataBean.EmployeeListBean.UserListBean item) {
            // Registering itemView routes taps on the whole row to the activity's
            // onItemChildClick.
            helper.addOnClickListener(R.id.itemView)
                    .setText(R.id.name, item.getEmployeeName());
            TextView textView = helper.getView(R.id.head_portrait_name);
            ImageView imageView = helper.getView(R.id.head_portrait);
            String path = item.getPath();
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp40);
            path = MStringUtils.createThumbOSSUrl(path, size, size);
            RedPointUtils.setPortrait(mContext, path, item.getEmployeeName()
                    , imageView
                    , textView);
        }
    }
}
