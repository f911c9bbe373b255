/*
 * Shows the signed-in user's profile tab: the avatar, name and department sit above a RecyclerView
 * of menu rows. The rows are MyAdapterBean entries, and each row's click listener opens another
 * screen. Each header refresh draws rows from the cached menu first. It then re-fetches the
 * account to confirm the current user still belongs to it, and re-fetches the server-defined
 * entrance rows; student accounts also get a header block for metro card, location and electric
 * fence. Two boolean flags stop each fetch from overlapping itself, and loginOut ends the session
 * when the account check, the settings screen or the role data calls for it.
 */
package com.evnevo.edu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.google.common.collect.Lists;
import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.App;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.UIHelper;
import com.evnevo.edu.Userinformation;
import com.evnevo.edu.adapter.JMyAdapter;
import com.evnevo.edu.adapter.JMyAdapter.MyAdapterBean;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.ElectricFenceConfig;
import com.evnevo.edu.module.bean.JCustomEntranceBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.StudentLocationBean;
import com.evnevo.edu.module.bean.UpdatePersonInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.provider.SystemFacade;
import com.evnevo.edu.ui.ChooseIdentityActivity;
import com.evnevo.edu.ui.CollectActivity;
import com.evnevo.edu.ui.JEduMomentActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.JSmsOpenActivity;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.MAboutActivity;
import com.evnevo.edu.ui.MHelpActivity;
import com.evnevo.edu.ui.ParentsManageActivity;
import com.evnevo.edu.ui.SettingsActivity;
import com.evnevo.edu.ui.checkingin.CheckingInActivity;
import com.evnevo.edu.ui.contacts.ContactsActivity;
import com.evnevo.edu.ui.growup.GrowUpHistoryActivity;
import com.evnevo.edu.ui.growup.GrowUpNewActivity;
import com.evnevo.edu.ui.location.ElectricFenceSettingsActivity;
import com.evnevo.edu.ui.location.StudentLocationExtActivity;
import com.evnevo.edu.ui.metrocard.BindCardActivity;
import com.evnevo.edu.ui.metrocard.MetroCardGuide2Activity;
import com.evnevo.edu.ui.metrocard.MetroCardInfoActivity;
import com.evnevo.edu.ui.metrocard.SetMealActivity;
import com.evnevo.edu.ui.metrocard.ToBeOpenActivity;
import com.evnevo.edu.ui.networkdisk.DiskActivity;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 我的tab碎片
 */

public class JMyFragment extends JBaseTabFragment implements JMyAdapter.OnRecyclerItemClickListener, EduMsgUtils.OnMsgChangeListener {
    @Bind(R.id.mHead)
    ImageView mHead;
    @Bind(R.id.mHeadText)
    TextView mHeadText;
    @Bind(R.id.mUserName)
    TextView mUserName;
    @Bind(R.id.mDepName)
    TextView mDepName;
    @Bind(R.id.mTitle)
    RelativeLayout mTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shown only for student accounts; tapping it opens the parents management screen.
     */
    @Bind(R.id.mLeftMenu)
    TextView mLeftMenu;
    /**
     * Shown only when the account has more than one role; onActivityCreated sets it from the
     * cached account and fetchLoginAgain resets it from the fetched one.
     */
    @Bind(R.id.mRightMenu)
    TextView mRightMenu;

    @Bind(R.id.banner)
    ImageView banner;


    /**
     * Null until onActivityCreated builds it, which is why updateParentActivityHeader and
     * addMetroCard2Menu check it before use.
     */
    private JMyAdapter adapter;

    /**
     * Set when the fetchCustomEntrance chain is subscribed and cleared when it completes or
     * errors, so a second call while a request is in flight returns at once.
     */
    private boolean isLoading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_my, container, Boolean.FALSE);
        // Fills the @Bind fields and wires the @OnClick handlers; every view field used in
        // onActivityCreated depends on this having run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On KitKat and later the title bar's top margin is set to the status bar height, which
        // pushes the title below the status bar area.
        if (JSDKUtils.hasKitkat()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTitle.getLayoutParams();
            lp.topMargin = JSystemUtils.getStatusHeight(getActivity());
            mTitle.setLayoutParams(lp);
        }

        // The right menu is visible only when a cached account exists and its role list has more
        // than one entry. For example, two roles make it visible, while one role or no cached
        // account hides it.
        if (JDBUtils.get(JDBUtils.getAccount(), AccountBean.class) != null) {
            if (JDBUtils.get(JDBUtils.getAccount(), AccountBean.class).getMutilRoleList().size() > 1) {
                mRightMenu.setVisibility(View.VISIBLE);
            } else {
                mRightMenu.setVisibility(View.GONE);
            }
        } else {
            mRightMenu.setVisibility(View.GONE);
        }
        // Only student accounts get the left menu that leads to parents management.
        if (RoleUtils.isStudentAccount()) {
            mLeftMenu.setVisibility(View.VISIBLE);
        } else {
            mLeftMenu.setVisibility(View.GONE);
        }

        // Grade and department names are joined with no separator between them.
        mDepName.setText(RoleUtils.getGradeName() + RoleUtils.getDepName());
        resetHeadAndUserName();
        // Rows appear in the order they are added below, and the adapter receives the list exactly
        // as built.
        List<MyAdapterBean> list = Lists.newArrayList();

        // Education bureau accounts skip the edu moment and contacts rows; every other account
        // gets both at the top of the list.
        if (!RoleUtils.isEducationBureau()) {
            list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.icon_edu_moment, getString(R.string.edu_moment), null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tracked row logs its operation code before it navigates, so the log
                    // entry is written even if the launch fails.
                    SaveOperationLogUtils.addOperationLogData("my007");
                    startActivity(new Intent(getActivity(), JEduMomentActivity.class));
                }
            }));
            list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.tpn, getString(R.string.tpn), null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveOperationLogUtils.addOperationLogData("my008");
                    ContactsActivity.launch(getActivity(), 1, "", "", "", "", "0", true);
                }
            }));
        }
        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.drawable.icon_collenct_bg, getString(R.string.collect), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOperationLogUtils.addOperationLogData("my026");
                startActivity(new Intent(getActivity(), CollectActivity.class));
            }
        }));
        // 学生账户显示成长相册
        if (RoleUtils.isStudentAccount()) {
            // Only student accounts get the growth album row, which opens the history screen.
            list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.ic_my_group_up, getString(R.string.my_group_up), null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GrowUpHistoryActivity.launch(getContext());
                }
            }));
        }
        // TYPE_SPACE rows carry no icon, text or listener and act as spacers. Taps on them do
        // nothing because onRecyclerItemClicked skips rows with a null listener.
        list.add(new MyAdapterBean(JMyAdapter.TYPE_SPACE, null, null, null, false, null));
        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.set, getString(R.string.set), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOperationLogUtils.addOperationLogData("my010");
                // Settings is started for a result. onActivityResult treats RESULT_OK for
                // REQUEST_GOTO_SETTINGS as a logout.
                startActivityForResult(new Intent(getActivity(), SettingsActivity.class), JConstants.REQUEST_GOTO_SETTINGS);
            }
        }));
        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.help, getString(R.string.help), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOperationLogUtils.addOperationLogData("my011");
                startActivity(new Intent(getActivity(), MHelpActivity.class));
            }
        }));
        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.contact, getString(R.string.contact), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOperationLogUtils.addOperationLogData("my012");
                // Opens the contact page in the in-app web view, passing the address in the "url"
                // extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), JWebViewActivity.class);
                intent.putExtra("url", "https://mapi.school-portal.example/Api/ContactUs/index.html");
                startActivity(intent);
            }
        }));
        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.about, getString(R.string.about), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MAboutActivity.class));
            }
        }));

        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.about, getString(R.string.user_html), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), JWebViewActivity.class);
                // The current time in milliseconds is appended as the v parameter, so each open
                // asks for a URL with a different query string.
                intent.putExtra("url", "https://mapi.school-portal.example/Api/AgreeMent/User.html?v=" + new Date().getTime());
                startActivity(intent);
            }
        }));

        list.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.about, getString(R.string.privacy_html), null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), JWebViewActivity.class);
                // The privacy page uses the same timestamp parameter as the user agreement row
                // above.
                intent.putExtra("url", "https://mapi.school-portal.example/Api/AgreeMent/Privacy.html?v=" + new Date().getTime());
                startActivity(intent);
            }
        }));
        // A trailing spacer closes the fixed rows. The custom entrance rows and metro card header
        // are managed separately through the adapter's setter methods.
        list.add(new MyAdapterBean(JMyAdapter.TYPE_SPACE, null, null, null, false, null));

        // The fragment is passed as the item click listener, so every row tap arrives in
        // onRecyclerItemClicked, which runs that row's own listener.
        adapter = new JMyAdapter(getActivity(), list, this);

        recyclerView.setAdapter(adapter);
        // Highlighting follows the stored new-edu-count flag. updateParentActivityHeader repeats
        // this check, and onMsgChange later overrides it from the message count.
        if (JSharedPreferenceUtils.getEDUNewCount()) {
            adapter.setHighlight(true);
        } else {
            adapter.setHighlight(false);
        }

        // The anonymous LinearLayoutManager returns false from canScrollVertically, so the
        // RecyclerView never scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A vertical divider is drawn between rows, with the one after the last row hidden.
        recyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL).hideLastDivider(true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registration is paired with the unregister call in onDestroy. From here on onMsgChange
        // may fire, and by then the adapter is already set.
        EduMsgUtils.getIntences().registerListener(this);
    }



    @OnClick({R.id.mLeftMenu})
    void leftMenuClick() {
        // Launches the parents management screen directly; no result is expected.
        startActivity(new Intent(getActivity(), ParentsManageActivity.class));
    }

    @OnClick({R.id.mRightMenu})
    void rightMenuClick() {
        // The identity chooser is opened through UIHelper.jump rather than startActivity.
        UIHelper.jump(getActivity(), ChooseIdentityActivity.class);
    }

    /**
     * Opens the user information screen for a result; RESULT_OK for REQUEST_USERINFORMATION
     * redraws the avatar and name through resetHeadAndUserName.
     */
    void userCenterClick() {
        SaveOperationLogUtils.addOperationLogData("my001");
        startActivityForResult(new Intent(getActivity(), Userinformation.class), JConstants.REQUEST_USERINFORMATION);
    }

    /**
     * Tapping the avatar image or its text fallback both open the picker.
     */
    @OnClick({R.id.mHead, R.id.mHeadText})
    void headClick() {
        // The picker settings go on the shared JPhotoPicker instance before the grid activity
        // starts: camera on, one photo only, cropped to a 480 by 480 square and saved at 480 by
        // 480. The picked photo returns under REQUEST_PHOTO_PICKER.
        JPhotoPicker instance = JPhotoPicker.getInstance();
        instance.setShowCamera(true);
        instance.setCrop(true);
        instance.setSaveRectangle(false);
        instance.setSelectLimit(1);
        instance.setMultiMode(false);
        instance.setFocusWidth(480);
        instance.setFocusHeight(480);
        instance.setOutPutX(480);
        instance.setOutPutY(480);
        startActivityForResult(new Intent(getContext(), JPhotoGridActivity.class), JConstants.REQUEST_PHOTO_PICKER);
    }

    /**
     * Asks for confirmation first. Only the positive button calls loginOut; the negative button
     * has no listener and just closes the dialog.
     */
    void onLogOutClick() {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginOut();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerListener call made in onActivityCreated, so the message helper no
        // longer calls back into a destroyed fragment.
        EduMsgUtils.getIntences().unregisterListener(this);
    }


    @Override
    public void updateParentActivityHeader() {
        getTitle().setVisibility(View.VISIBLE);
        setTitle("我的");
        setTitleArrowVisible(false);
        setTitleClickListener(null);
        setActionBarVisible(true);
        clearNavigationIcon();
        setActionBarVisible(false);
        // Clears the message flag; onMsgChange reads this flag to decide whether to clear the
        // navigation icon.
        EduMsgUtils.getIntences().setFlag(false);
        // The adapter can still be null if this runs before onActivityCreated has built it.
        if (adapter != null) {
            if (JSharedPreferenceUtils.getEDUNewCount()) {
                adapter.setHighlight(true);
            } else {
                adapter.setHighlight(false);
            }
        }
        // Both the status bar and action bar backgrounds are made fully transparent while this tab
        // is showing.
        setStatusBarBackgroundAlpha(0f);
        setActionBarBackgroundAlpha(0f);
        if (TextUtils.equals("1.5.0.1", "v1.3.5") && !RoleUtils.isStudentAccount()) {
            NewbieGuide.with(this)
                    .setLabel("setting_lp")
                    .fullScreen(true)
                    .setLayoutRes(R.layout.layout_setting_1_guide)
                    .show();
        }
        if (TextUtils.equals("1.5.0.1", "1.3.4") && JDBUtils.get(JDBUtils.getAccount(), AccountBean.class) != null
                && JDBUtils.get(JDBUtils.getAccount(), AccountBean.class).getMutilRoleList().size() > 1) {
            NewbieGuide.with(getActivity())
                    .setLabel(JMyFragment.class.getSimpleName())
                    .addHighLight(mRightMenu)
                    .fullScreen(true)
                    .setLayoutRes(R.layout.guide_identity_switch)
                    .show();
        }

        if (TextUtils.equals("1.5.0.1", "1.4.1") && !RoleUtils.isStudentAccount()) {
            NewbieGuide.with(this)
                    .setLabel("collect_lp")
                    .fullScreen(true)
                    .setLayoutRes(R.layout.guide_sort_appcollect)
                    .show();
        }


        // The cached menu is applied first so the metro card header can appear before any network
        // reply. The account check and the entrance fetch then run in parallel, each guarded by
        // its own loading flag.
        initCacheData();
        fetchLoginAgain();
        fetchCustomEntrance();
    }

    //是否正在加载，保证不重复加载
    private boolean isLoginAgainLoading;

    /**
     * Re-fetches the account with the stored credentials and checks it. If the server reports the
     * account deleted, or the current user id is no longer among its roles, the user is logged
     * out; otherwise the fresh account is saved and the right menu is updated.
     */
    private void fetchLoginAgain() {
        if (isLoginAgainLoading) {
            return;
        }
        // The Fa credentials are preferred. When the Fa username is empty, the user's own username
        // and password are used instead.
        String userName = RoleUtils.getFaUserName();
        String password = RoleUtils.getFaPassword();
        if (TextUtils.isEmpty(userName)) {
            userName = RoleUtils.getUsername();
            password = RoleUtils.getPassword();
        }
        JRetrofitHelper.fetchAccountInfo(userName, password)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        isLoginAgainLoading = true;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        isLoginAgainLoading = false;
                    }
                })
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean accountBean) {
                        // Only error codes 0 and 2 continue down the chain. Any other code becomes
                        // an error carrying the server message, or "未知错误" when the message is
                        // empty.
                        if (accountBean.getError() == 0 || accountBean.getError() == 2) {
                            return accountBean;
                        }
                        throw Exceptions.propagate(new Throwable("请求失败:" + (TextUtils.isEmpty(accountBean.getMessage()) ? "未知错误" : accountBean.getMessage())));
                    }
                })
                .compose(JRxUtils.<AccountBean>rxRetrofitHelper(this, null, null))
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean bean) {
                        // Error 2 means the account has been removed. The user sees a toast, is
                        // logged out, and the chain ends with an error so the save step below
                        // never runs.
                        if (bean.getError() == 2) {
                            JToastUtils.show("当前账户已被删除，请联系管理员！");
                            loginOut();
                            throw Exceptions.propagate(new Throwable("用户名不存在"));
                        }
                        return bean;
                    }
                })
                .map(new Func1<AccountBean, AccountBean>() {
                    @Override
                    public AccountBean call(AccountBean bean) {
                        //家庭账户判断
                        boolean isVaild = false;
                        // Scans the returned roles for one whose user id matches the current user.
                        // If none matches, including when the role list is empty, the user is
                        // logged out the same way as for error 2.
                        for (AccountBean.MutilRoleListBean role : bean.getMutilRoleList()) {
                            if (TextUtils.equals(role.getUserID(), RoleUtils.getUserId())) {
                                isVaild = true;
                                break;
                            }
                        }
                        if (isVaild) {
                            return bean;
                        } else {
                            JToastUtils.show("当前账户已被删除，请联系管理员！");
                            loginOut();
                            throw Exceptions.propagate(new Throwable("用户名不存在"));
                        }
                    }
                })
                .subscribe(
                        new Action1<AccountBean>() {
                            @Override
                            public void call(AccountBean accountBean) {
                                if (accountBean != null) {
                                    // The fresh account replaces the cached one first, so the
                                    // checks in onActivityCreated and updateParentActivityHeader
                                    // read the new role list next time.
                                    JDBUtils.save(JDBUtils.getAccount(), accountBean);
                                    // With more than one role the identity switch menu appears,
                                    // and with exactly one it is hidden.
                                    if (accountBean.getMutilRoleList().size() > 1) {
                                        mRightMenu.setVisibility(View.VISIBLE);
                                        if (TextUtils.equals("1.5.0.1", "1.3.4") && mRightMenu.getVisibility() == View.VISIBLE) {
                                            NewbieGuide.with(getActivity())
                                                    .setLabel(JMyFragment.class.getSimpleName())
                                                    .addHighLight(mRightMenu)
                                                    .fullScreen(true)
                                                    .setLayoutRes(R.layout.guide_identity_switch)
                                                    .show();
                                        }
                                    } else if (accountBean.getMutilRoleList().size() == 1) {
                                        mRightMenu.setVisibility(View.GONE);
                                    } else {
                                        JToastUtils.show("当前账户已被删除，请联系管理员！");
                                        loginOut();
                                    }
                                }

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );
    }

    /**
     * Rebuilds the metro card header from the menu saved by the last successful
     * fetchCustomEntrance. Nothing happens when no menu has been saved yet.
     */
    private void initCacheData() {
        JCustomEntranceBean menu = JDBUtils.get(JDBUtils.getMenu(), JCustomEntranceBean.class);
        if (menu != null) {
            addMetroCard2Menu(menu);
        }
    }

    /**
     * Holds the one-card state from the most recent menu data, and stays -1 until
     * addMetroCard2Menu has run once.
     */
    int mOneCardState = -1;

    /**
     * Adds the SMS row to the menu data and, for qualifying students, builds the metro card,
     * location and fence header rows. It expects getOneCardData to be non-null, because its state
     * is read on the first line.
     */
    private void addMetroCard2Menu(final JCustomEntranceBean bean) {
        final JCustomEntranceBean.OneCardDataBean oneCardDataBean = bean.getOneCardData();
        mOneCardState = oneCardDataBean.getOneCardState();
        List<JCustomEntranceBean.DataBean> data = bean.getData();
        // A null data list is replaced by an empty one and stored back on the bean. This matters
        // because fetchCustomEntrance passes bean.getData() to Observable.from right after this
        // method returns.
        if (data == null) {
            data = Lists.newArrayList();
            bean.setData(data);
        }

        // The SMS row is added only when isShowPaySms is exactly "1", the account is a student's,
        // and the user has FaUserInfo.
        if (TextUtils.equals(bean.getIsShowPaySms(), "1")) {
            if (RoleUtils.isStudentAccount() && RoleUtils.getUser().getFaUserInfo() != null) {
                String smsEndDate = RoleUtils.getSmsEndDate();
                JCustomEntranceBean.DataBean dataBean = new JCustomEntranceBean.DataBean();
                // The icon is stored as a resource id turned into a string. fetchCustomEntrance
                // spots this row by its "开通短信" name and turns the id back into an int with
                // Integer.parseInt.
                dataBean.setIconPath(String.valueOf(R.mipmap.ic_mms));
                dataBean.setFullName("开通短信");
                // An empty end date or the literal string "null" shows "暂未开通". Any other value is
                // shown with "到期" appended, for example an end date string d becomes d + "到期".
                dataBean.setText2(TextUtils.isEmpty(smsEndDate) || TextUtils.equals(smsEndDate, "null") ? "暂未开通" : smsEndDate + "到期");
                // Inserting at index 0 makes the SMS row the first custom entrance whenever it is
                // present.
                data.add(0, dataBean);

            }
        }
        // The header block is built only for student accounts whose one-card data has
        // isShowOneCard equal to 1.
        if (RoleUtils.isStudentAccount() && oneCardDataBean.getIsShowOneCard() == 1) {
            List<MyAdapterBean> myAdapterBeanList = Lists.newArrayList();
            // The card state is passed as a string together with the end date, so the row can show
            // the card's status next to its title.
            myAdapterBeanList.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.menu_metro_card, getResources().getString(R.string.metro_card),
                    oneCardDataBean.getOneCardState() + "", oneCardDataBean.getEndDate(),
                    false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 opens card binding, 1 opens the to-be-opened screen, and 2 opens the
                    // card information screen. Any other state does nothing on tap.
                    switch (oneCardDataBean.getOneCardState()) {
                        case 0:

                            BindCardActivity.launch(JMyFragment.this, true);

                            break;
                        case 1:

                            ToBeOpenActivity.launch(JMyFragment.this, true, true);

                            break;
                        case 2:

                            MetroCardInfoActivity.launch(JMyFragment.this, true);

                            break;
                    }
                }
            }));
            myAdapterBeanList.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.nav_location, "学生定位", null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is dismissed in both the success and the error handler,
                    // so it closes however the request ends.
                    final Dialog loadDialog = JDialogUtils.showLoadDialog(getContext(), "正在查询信息，请稍后...");

                    JRetrofitHelper.fetchStudentLocation(
                            RoleUtils.getUserId()
                    ).compose(
                            JRxUtils.<StudentLocationBean>rxRetrofitHelper(JMyFragment.this, null, null)
                    ).map(
                            new Func1<StudentLocationBean, StudentLocationBean.DataBean>() {
                                @Override
                                public StudentLocationBean.DataBean call(StudentLocationBean bean) {
                                    // Codes 2, 3 and 4 each open the upgrade dialog with their own
                                    // message and button label, then end the chain with a
                                    // "DialogShowed" error so the error handler shows no toast on
                                    // top of the dialog.
                                    if (bean.getError() == 2) {
                                        showUpgtadeDialog("您当前套餐无定位功能，需要升级后才能使用", "去升级", 2);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    if (bean.getError() == 3) {
                                        showUpgtadeDialog("您当前未开通套餐功能，需要开通后才能使用", "了解套餐", 3);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    if (bean.getError() == 4) {
                                        showUpgtadeDialog("您当前未绑定校园卡，需要绑定后才能使用", "去绑定", 4);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    // Any other nonzero code turns into a generic request failure
                                    // error carrying the server message.
                                    if (bean.getError() != 0) {
                                        throw Exceptions.propagate(new Throwable("请求失败" + ":" + (TextUtils.isEmpty(bean.getMessage()) ? "未知错误" : bean.getMessage())));
                                    }

                                    return bean.getData();
                                }
                            }
                    ).subscribe(
                            new Action1<StudentLocationBean.DataBean>() {
                                @Override
                                public void call(StudentLocationBean.DataBean bean) {
                                    loadDialog.dismiss();

                                    StudentLocationExtActivity.launch(getActivity(), bean);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadDialog.dismiss();

                                    // Exceptions.propagate wraps a plain Throwable inside a
                                    // RuntimeException, so the "DialogShowed" marker is found as
                                    // the cause. When it matches, the user has already seen the
                                    // upgrade dialog.
                                    if (throwable.getCause() != null && "DialogShowed".equals(throwable.getCause().getMessage()))
                                        return;

                                    // Every other failure shows a no-network toast when offline
                                    // and a slow-network toast otherwise.
                                    if (!JSystemUtils.isNetworkConnected()) {
                                        JToastUtils.show("没有连接网络，请稍后再试！");
                                    } else {
                                        JToastUtils.show("网络很慢，请稍后再试！");
                                    }
                                }
                            }
                    );
                }
            }));
            myAdapterBeanList.add(new MyAdapterBean(JMyAdapter.TYPE_ITEM, R.mipmap.nav_electric_fence_settings, "电子围栏设置", null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog loadDialog = JDialogUtils.showLoadDialog(getContext(), "正在查询信息，请稍后...");

                    // The fence config request takes no arguments, but its error codes are handled
                    // exactly like the location request above.
                    JRetrofitHelper.fetchElectricFenceConfig(

                    ).compose(
                            JRxUtils.<ElectricFenceConfig>rxRetrofitHelper(JMyFragment.this, null, null)
                    ).map(
                            new Func1<ElectricFenceConfig, ElectricFenceConfig.DataBean>() {
                                @Override
                                public ElectricFenceConfig.DataBean call(ElectricFenceConfig bean) {
                                    if (bean.getError() == 2) {
                                        showUpgtadeDialog("您当前套餐无定位功能，需要升级后才能使用", "去升级", 2);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    if (bean.getError() == 3) {
                                        showUpgtadeDialog("您当前未开通套餐功能，需要开通后才能使用", "了解套餐", 3);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    if (bean.getError() == 4) {
                                        showUpgtadeDialog("您当前未绑定校园卡，需要绑定后才能使用", "去绑定", 4);
                                        throw Exceptions.propagate(new Throwable("DialogShowed"));
                                    }

                                    if (bean.getError() != 0) {
                                        throw Exceptions.propagate(new Throwable("请求失败" + ":" + (TextUtils.isEmpty(bean.getMessage()) ? "未知错误" : bean.getMessage())));
                                    }

                                    return bean.getData();
                                }
                            }
                    ).subscribe(
                            new Action1<ElectricFenceConfig.DataBean>() {
                                @Override
                                public void call(ElectricFenceConfig.DataBean bean) {
                                    loadDialog.dismiss();

                                    // Started with request code 160. A RESULT_OK for 160 makes
                                    // onActivityResult redraw the whole adapter.
                                    ElectricFenceSettingsActivity.launch(getActivity(), bean, 160);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadDialog.dismiss();

                                    if (throwable.getCause() != null && "DialogShowed".equals(throwable.getCause().getMessage()))
                                        return;

                                    if (!JSystemUtils.isNetworkConnected()) {
                                        JToastUtils.show("没有连接网络，请稍后再试！");
                                    } else {
                                        JToastUtils.show("网络很慢，请稍后再试！");
                                    }
                                }
                            }
                    );
                }
            }));
            // A spacer separates the header block from the rows that follow it.
            myAdapterBeanList.add(new MyAdapterBean(JMyAdapter.TYPE_SPACE, null, null, null, false, null));
            // If the adapter has not been built yet, this header list is dropped; the next
            // initCacheData or fetchCustomEntrance call builds it again.
            if (adapter != null) {
                adapter.setCustomEntranceToHeader(myAdapterBeanList);
            }

            if (TextUtils.equals("1.5.0.1", "v1.3.5")) {
                if (RoleUtils.isStudentAccount()) {
                    NewbieGuide.with(this)
                            .setLabel("setting_lp")
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {

                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    if (JSharedPreferenceUtils.getMetroCard2FirstShow()) {
                                        startActivity(new Intent(getActivity(), MetroCardGuide2Activity.class)
                                                .putExtra("data", banner.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.dp5))
                                        );
                                    }

                                }
                            })
                            .fullScreen(true)
                            .setLayoutRes(R.layout.layout_setting_1_guide)
                            .show();
                }
            }

        } else if (adapter != null) {
            // When the student or isShowOneCard condition no longer holds, any header set by an
            // earlier call is taken out.
            adapter.removeCustomEntranceFromHeader();
        }
    }

    @Override
    public void onMsgChange(int msgFlag) {
        if (!EduMsgUtils.getIntences().getFlag()) {
            clearNavigationIcon();
        }
        if (msgFlag != 0) {
            adapter.setHighlight(true);
        } else {
            adapter.setHighlight(false);
        }
    }

    /**
     * Fetches the server-defined entrance rows, caches them, refreshes the metro card header, and
     * maps each entry to an adapter row. The result replaces the adapter's custom entrance
     * section.
     */
    private void fetchCustomEntrance() {
        if (isLoading) {
            return;
        }

        JRetrofitHelper.fetchCustomEntrance()
                .compose(JRxUtils.<JCustomEntranceBean>rxRetrofitHelper(this, null))
                .flatMap(new Func1<JCustomEntranceBean, Observable<JCustomEntranceBean.DataBean>>() {
                    @Override
                    public Observable<JCustomEntranceBean.DataBean> call(JCustomEntranceBean menuBean) {
                        // The menu is saved before addMetroCard2Menu runs, so the cached copy is
                        // the server response, and this method then adds the SMS row before the
                        // rows are emitted.
                        JDBUtils.save(JDBUtils.getMenu(), menuBean);
                        addMetroCard2Menu(menuBean);
                        return Observable.from(menuBean.getData());
                    }
                })
                .map(
                        new Func1<JCustomEntranceBean.DataBean, MyAdapterBean>() {
                            @Override
                            public MyAdapterBean call(final JCustomEntranceBean.DataBean dataBean) {
                                MyAdapterBean bean;
                                // The SMS row is the only one with an int resource icon and a
                                // subtitle, and it always opens the SMS opening screen.
                                if (TextUtils.equals(dataBean.getFullName(), "开通短信")) {
                                    bean = new MyAdapterBean(JMyAdapter.TYPE_ITEM, Integer.parseInt(dataBean.getIconPath()), dataBean.getFullName(), dataBean.getText2(), dataBean.getHasNewIcon() == 1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(getActivity(), JSmsOpenActivity.class));
                                        }
                                    });
                                } else {
                                    // Server rows keep their icon path string and URL, and the
                                    // adapter decides how to show them.
                                    bean = new MyAdapterBean(JMyAdapter.TYPE_ITEM, dataBean.getIconPath(), dataBean.getFullName(), null, dataBean.getUrl(), dataBean.getHasNewIcon() == 1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // openType 0 opens the URL in the web view titled with
                                            // the row name. openType 1 treats the URL as a keyword
                                            // for a native screen. Other open types do nothing on
                                            // tap.
                                            if (dataBean.getOpenType() == 0) {
                                                Intent intent = new Intent(getActivity(), JWebViewActivity.class);
                                                intent.putExtra("url", dataBean.getUrl());
                                                intent.putExtra("title", dataBean.getFullName());
                                                startActivity(intent);
                                            } else if (dataBean.getOpenType() == 1) {
                                                if (!TextUtils.isEmpty(dataBean.getUrl())) {
                                                    // URLs containing "segueProfileToAttence" open
                                                    // attendance, and URLs containing "netDisk" open the
                                                    // network disk. An empty URL or any other text shows
                                                    // the "敬请期待" toast.
                                                    if (dataBean.getUrl().contains("segueProfileToAttence")) {
                                                        // 考勤反馈
                                                        startActivity(new Intent(getActivity(), CheckingInActivity.class));
                                                    } else if (dataBean.getUrl().contains("netDisk")) {
                                                        SaveOperationLogUtils.addOperationLogData("my009");
                                                        // The network disk's "new" marker is switched off
                                                        // for the current user before the disk screen opens
                                                        // with request code 160.
                                                        JSharedPreferenceUtils.setNetDiskNewShow(RoleUtils.getUserId(), false);
                                                        startActivityForResult(new Intent(getActivity(), DiskActivity.class), 160);
                                                    } else {
                                                        JToastUtils.show("敬请期待");
                                                    }

                                                } else {
                                                    JToastUtils.show("敬请期待");
                                                }
                                            }
                                        }
                                    });
                                }
                                return bean;
                            }
                        }

                )
                .toList()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        isLoading = true;
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        isLoading = false;
                    }
                })
                .subscribe(
                        new Action1<List<MyAdapterBean>>() {
                            @Override
                            public void call(List<MyAdapterBean> myAdapterBeanList) {
                                // A leading spacer is added only when there is at least one row.
                                // An empty list is still passed on, so the adapter's custom
                                // section becomes empty.
                                if (myAdapterBeanList.size() > 0)
                                    myAdapterBeanList.add(0, new MyAdapterBean(JMyAdapter.TYPE_SPACE, null, null, null, false, null));
                                adapter.setCustomEntrance(myAdapterBeanList);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code. Only RESULT_OK results reach the dispatch, and each branch
        // either refreshes part of the screen or logs out.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child activity changes nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // An OK result from settings is taken as a request to log out.
        if (requestCode == JConstants.REQUEST_GOTO_SETTINGS) {
            loginOut();
        } else if (requestCode == JConstants.REQUEST_USERINFORMATION) {
            resetHeadAndUserName();
        } else if (requestCode == JConstants.REQUEST_BIND_CARD) {
            // Card binding, payment and request code 100 all re-fetch the entrance rows, which
            // rebuilds the metro card header from the new one-card state.
            fetchCustomEntrance();
        } else if (requestCode == JConstants.REQUEST_PAY) {
            JLogUtils.i("PAY", " JMyFragment" + requestCode);
            fetchCustomEntrance();
        } else if (requestCode == 100) {
            JLogUtils.i("METRO_INFO", " JMyFragment" + requestCode);
            fetchCustomEntrance();
        } else if (requestCode == 160) {
            // Request code 160 comes from the fence settings and network disk screens, and only
            // redraws the existing rows.
            adapter.notifyDataSetChanged();
        } else if (requestCode == JConstants.REQUEST_PHOTO_PICKER) {
            // The picked photos come back under "extra_result_items"; with the picker limited to
            // one, the list normally holds a single photo.
            final ArrayList<JPhotoBean> addPhotos = data.getParcelableArrayListExtra("extra_result_items");
            Observable.from(addPhotos)
                    .map(new Func1<JPhotoBean, File>() {
                        @Override
                        public File call(JPhotoBean jPhotoBean) {
                            return new File(jPhotoBean.path);
                        }
                    })
                    .toList()
                    .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                        @Override
                        public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                            return JUploadUtils.upload(files);
                        }
                    })
                    .toList()
                    .flatMap(
                            new Func1<List<JUploadUtils.UploadResult>, Observable<UpdatePersonInfoBean>>() {
                                @Override
                                public Observable<UpdatePersonInfoBean> call(List<JUploadUtils.UploadResult> uploadResultList) {
                                    File file = null;
                                    String url = "";
                                    String md5 = "";
                                    for (JUploadUtils.UploadResult uploadResult : uploadResultList) {//这里只取最后一个结果
                                        file = uploadResult.file;
                                        url = uploadResult.url;
                                        md5 = uploadResult.md5;
                                    }

                                    // The extension keeps its dot, so a URL ending "a.jpg" gives
                                    // ".jpg". An empty result list leaves url as "", where
                                    // lastIndexOf returns -1 and substring throws
                                    // StringIndexOutOfBoundsException.
                                    String attachmentExt = url.substring(url.lastIndexOf("."));
                                    // When no file is known the size stays "0", which
                                    // Long.parseLong below turns into 0.
                                    String attachmentSize = "0";
                                    String fileName = "";
                                    if (file != null) {
                                        fileName = JUploadUtils.getFileName(file.getPath());
                                        attachmentSize = JUploadUtils.getFileLongSize(file.getAbsolutePath()) + "";
                                    } else {
                                        fileName = JUploadUtils.getFileName(url);
                                    }

                                    // Only the photo URL and the attachment fields carry values.
                                    // The other profile fields are sent as empty strings.
                                    return JRetrofitHelper.updatePersonInfo2
                                            ("", "", "", url, "", "",
                                                    md5, fileName, fileName, attachmentExt, Long.parseLong(attachmentSize), "", "", "", "");

                                }

                            }
                    )
                    .compose(JRxUtils.<UpdatePersonInfoBean>rxRetrofitHelper(this, "网络异常，请稍后再试！"))
                    .subscribe(
                            new Action1<UpdatePersonInfoBean>() {
                                @Override
                                public void call(UpdatePersonInfoBean bean) {
                                    // A non-empty small photo updates both the stored small photo
                                    // and the multi-role photo path, then redraws the avatar as an
                                    // 80 dp square thumbnail.
                                    if (!TextUtils.isEmpty(bean.getPhotoSmall())) {
                                        RoleUtils.setPhotoSmall(bean.getPhotoSmall());
                                        RoleUtils.setMutilRolePhotoPath(bean.getPhotoSmall());
                                        RedPointUtils.setPortrait(getContext()
                                                , MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoSmall(), getResources().getDimensionPixelSize(R.dimen.dp80), getResources().getDimensionPixelSize(R.dimen.dp80)), RoleUtils.getEmpName(), mHead, mHeadText);
                                    }

                                    // A non-empty large photo is stored and the avatar is drawn
                                    // again, so when both are present the large photo's thumbnail
                                    // is the one left on screen.
                                    if (!TextUtils.isEmpty(bean.getPhotoLarge())) {
                                        RoleUtils.setPhotoLarge(bean.getPhotoLarge());
                                        RedPointUtils.setPortrait(getContext()
                                                , MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoLarge(), getResources().getDimensionPixelSize(R.dimen.dp80), getResources().getDimensionPixelSize(R.dimen.dp80)), RoleUtils.getEmpName(), mHead, mHeadText);
                                    }
                                    // Student accounts then go to the new growth record screen
                                    // with the first picked photo's local path.
                                    if (RoleUtils.isStudentAccount())
                                        GrowUpNewActivity.launch(getActivity(), addPhotos.get(0).path, 1);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any failure in the pick, upload and update chain ends with
                                    // the single "操作失败" toast.
                                    JToastUtils.show("操作失败");
                                }
                            }
                    );
        }
    }

    @Override
    public void onRecyclerItemClicked(View itemView, int position) {
        MyAdapterBean bean = adapter.getItemBean(position);
        if (bean.listener != null) {
            bean.listener.onClick(itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the recorded time for this page
        // matches the time the fragment is resumed.
        MobclickAgent.onPageStart("JMyFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JMyFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the employee name and draws the avatar from the large photo as an 80 by 80 dp
     * thumbnail, passing the name along with both head views.
     */
    private void resetHeadAndUserName() {
        mUserName.setText(RoleUtils.getEmpName());
        RedPointUtils.setPortrait(getActivity()
                , MStringUtils.createThumbOSSUrl(RoleUtils.getPhotoLarge(), getResources().getDimensionPixelSize(R.dimen.dp80), getResources().getDimensionPixelSize(R.dimen.dp80)), RoleUtils.getEmpName(), mHead, mHeadText);

    }

    /**
     * Ends the session: clears the launcher badge, asks the server to drop the device token, opens
     * login, wipes local data, pauses this user's disk tasks, cancels notifications and finishes
     * the host activity.
     */
    private void loginOut() {
        //清除角标
        try {
            // Sets the badge count to 0. A ShortcutBadgeException is only printed, and logout
            // carries on.
            ShortcutBadger.applyCountOrThrow(App.getApp(), 0);
        } catch (ShortcutBadgeException e) {
            e.printStackTrace();
        }
        // The token deletion runs without waiting: its result is ignored and failures are only
        // logged, so logout goes ahead even if the request fails.
        JRetrofitHelper.deleteDeviceToken()
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(""))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("LOGOUT", "error :" + JThrowableUtils.toMessage(throwable));
                    }
                });
        //先跳转再清除数据
        startActivity(new Intent(getActivity(), LoginActivity.class));

        // The user id is read before JDBUtils.clear, and it is this stored value that the disk
        // task pause call below receives.
        String userId = RoleUtils.getUserId();
        JDBUtils.clear();
        //暂停当前User的网盘任务
        DiskTaskUtils.pauseAllTaskForUser(getContext(), userId);

        //取消通知消息
        SystemFacade systemFacade = new SystemFacade(getContext());
        // Cancels every notification through SystemFacade, so messages for the old session are
        // removed.
        systemFacade.cancelAllNotifications();

        // Finishing the host activity means the login screen started above is what remains, and
        // back does not return to this account.
        getActivity().finish();
    }

    /**
     * Builds the upgrade prompt used by the location and fence requests. errorCode chooses where
     * the action button leads, matching the codes 2, 3 and 4 checked in those requests.
     */
    private void showUpgtadeDialog(String msg, String text, final int errorCode) {
        View upgtadeView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_combo_upgrade, null);
        TextView descView = (TextView) ButterKnife.findById(upgtadeView, R.id.desc);
        TextView upgradeView = (TextView) ButterKnife.findById(upgtadeView, R.id.upgrade);
        descView.setText(msg);
        upgradeView.setText(text);

        final Dialog dialog = new Dialog(getContext(), R.style.CornerDialog);

        ButterKnife.findById(upgtadeView, R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ButterKnife.findById(upgtadeView, R.id.upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 opens the plan selection screen, 3 the to-be-opened screen, and 4 card
                // binding. Any other code just closes the dialog.
                switch (errorCode) {
                    case 2:
                        SetMealActivity.launch(JMyFragment.this, true, 1);
                        break;
                    case 3:
                        ToBeOpenActivity.launch(JMyFragment.this, true, true);
                        break;
                    case 4:
                        BindCardActivity.launch(JMyFragment.this, true);
                        break;
                }
                dialog.dismiss();
            }
        });

        // The finish and cancel views both only close the dialog; neither starts another screen.
        ButterKnife.findById(upgtadeView, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The inflated layout becomes the dialog content before it is shown with the CornerDialog
        // style.
        dialog.setContentView(upgtadeView);
        dialog.show();
    }

}
