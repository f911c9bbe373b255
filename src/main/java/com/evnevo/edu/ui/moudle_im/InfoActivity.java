/*
 * Shows the settings screen for one IM conversation, private or group, whose TargetInfo arrives
 * under the "data" extra. onCreate reads that target, initView builds the member grid and toggles,
 * and initData then fills the grid. A private chat is filled from the cached address book, or from
 * a fetched one. A group is filled from a server member query whose results are also written into
 * the MIMDBUtils store. Adding and removing members go out to CreateGroupChatActivity and come
 * back through onActivityResult to joinGroup or quitGroup, while renames and notices go through
 * ChangeInfoActivity. The back, leave and dissolve paths set a result the caller reads: "refresh"
 * with the target, or "delete".
 */
package com.evnevo.edu.ui.moudle_im;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.MItemDecoration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

public class InfoActivity extends JBaseHeaderActivity
        implements BaseQuickAdapter.OnItemChildClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Binds one member per grid cell. Entries whose user ID is the literal "add" or "sub" are
     * action tiles with a fixed icon and empty initials. Every other entry gets an 80dp square
     * thumbnail URL, which is passed with the name to RedPointUtils.setPortrait.
     */
    public static class PortraitAdapter extends BaseQuickAdapter<GroupUserInfoBean.DataBean.UsersBean, BaseViewHolder> {

        TargetInfo targetInfo;

        public PortraitAdapter(TargetInfo targetInfo) {
            super(R.layout.layout_portrait);
            this.targetInfo = targetInfo;
        }

        @Override
        public void setNewData(List<GroupUserInfoBean.DataBean.UsersBean> data) {
            super.setNewData(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupUserInfoBean.DataBean.UsersBean item) {
            helper.setText(R.id.emp_name,item.getUserName());
            // onItemChildClick and joinGroup both assume these two sentinel tiles are the last two
            // items in the adapter, so the same literal IDs must be kept in both places.
            if (TextUtils.equals("add", item.getUserID())) {
                helper.setText(R.id.head_portrait_name, "")
                        .setImageResource(R.id.head_portrait, R.mipmap.ic_photo_picker);
            } else if (TextUtils.equals("sub", item.getUserID())) {
                helper.setText(R.id.head_portrait_name, "")
                        .setImageResource(R.id.head_portrait, R.mipmap.icon_delete_im);
            } else {

                RedPointUtils.setPortrait(
                        mContext,
                        MStringUtils.createThumbOSSUrl(item.getPhotoPath(),
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp80),
                                mContext.getResources().getDimensionPixelSize(R.dimen.dp80)),
                        item.getUserName(),
                        helper.getView(R.id.head_portrait),
                        helper.getView(R.id.head_portrait_name));
            }
            // Only the portrait_layout child reports clicks; the adapter routes them to
            // onItemChildClick with the item's position.
            helper.addOnClickListener(R.id.portrait_layout);
        }
    }


    @BindView(R.id.imageView11)
    ImageView imageView11;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.btnDelete)
    TextView btnDelete;

    @BindView(R.id.layout_group_title)
    TextView mGroupTitle;

    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.layout_group_notice)
    TextView mGroupNotice;

    @BindView(R.id.switch_not_disturb)
    SwitchCompat switchCompatDisturb;

    @BindView(R.id.layout_group_manage)
    LinearLayout mGroupManageLayout;

    @BindView(R.id.layout_laout_group_manager)
    LinearLayout mLaoutGroupManager;

    /**
     * Read once in onCreate. initView and initData skip all target setup when it is null. After a
     * rename its name fields are updated in place, and it is handed back to the caller under
     * "attch".
     */
    TargetInfo targetinfo;

    GridLayoutManager mGridManager;
    PortraitAdapter mAdapter;
    /**
     * Shared by initData, queryGroupMember, dimissGroup, quitGroup and joinGroup. Each of them
     * assigns a new dialog, and each callback dismisses whichever dialog the field holds when it
     * runs; obtainMailList uses a local dialog instead.
     */
    Dialog loadingDialog;

    private List<String> list = new ArrayList<>();
    /**
     * Flattened list of every address-book user across all groups, filled by initData or
     * obtainMailList and searched for the private-chat target. It is only appended to, never
     * cleared.
     */
    List<YMailListBean.GroupListBean.UserListBean> users = Lists.newArrayList();

    private static final int ACTION_ADD = 1;

    private String[] IMG_URL_ARR = {"http://img.hb.aicdn.com/eca438704a81dd1fa83347cb8ec1a49ec16d2802c846-laesx2_fw658",
            "http://img.hb.aicdn.com/729970b85e6f56b0d029dcc30be04b484e6cf82d18df2-XwtPUZ_fw658",
            "http://img.hb.aicdn.com/85579fa12b182a3abee62bd3fceae0047767857fe6d4-99Wtzp_fw658",
            "http://img.hb.aicdn.com/2814e43d98ed41e8b3393b0ff8f08f98398d1f6e28a9b-xfGDIC_fw658",
            "http://img.hb.aicdn.com/a1f189d4a420ef1927317ebfacc2ae055ff9f212148fb-iEyFWS_fw658",
            "http://img.hb.aicdn.com/69b52afdca0ae780ee44c6f14a371eee68ece4ec8a8ce-4vaO0k_fw658",
            "http://img.hb.aicdn.com/9925b5f679964d769c91ad407e46a4ae9d47be8155e9a-seH7yY_fw658",
            "http://img.hb.aicdn.com/e22ee5730f152c236c69e2242b9d9114852be2bd8629-EKEnFD_fw658",
            "http://img.hb.aicdn.com/73f2fbeb01cd3fcb2b4dccbbb7973aa1a82c420b21079-5yj6fx_fw658"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // targetinfo must be set before initView and initData run, because both branch on it.
        targetinfo = getIntent().getParcelableExtra("data");
        // initView must run before initData, because initData writes into mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case JConstants.REQUEST_SELECTED_MAIL:
                // The picker reports its mode under "index": 1 adds and 2 removes, matching the
                // modes onItemChildClick launches with. A missing extra gives 0, so neither branch
                // runs.
                int index = data.getIntExtra("index", 0);
                if (index == 1) {
                    List<YMailListBean.GroupListBean.UserListBean> beans = data.getParcelableArrayListExtra("data");
                    List<String> strings = Lists.newArrayList();
                    List<GroupUserInfoBean.DataBean.UsersBean> selectUsers = Lists.newArrayList();
                    // Each picked contact becomes an ID for the server call and a UsersBean for
                    // the grid, so the grid can be updated without a refetch. For example, picking
                    // contacts A and B gives strings [A, B] and two beans.
                    for (YMailListBean.GroupListBean.UserListBean bean : beans) {
                        strings.add(bean.getUserID());
                        selectUsers.add(new GroupUserInfoBean.DataBean.UsersBean(bean.getUserID(), bean.getEmployeeName(), bean.getUserPhoto()));
                    }
                    joinGroup(strings, targetinfo.getTargetID(), targetinfo.getTargetName(), selectUsers);
                } else if (index == 2) {
                    List<YMailListBean.GroupListBean.UserListBean> beans = data.getParcelableArrayListExtra("data");
                    List<String> strings = Lists.newArrayList();
                    List<GroupUserInfoBean.DataBean.UsersBean> selectUsers = Lists.newArrayList();
                    for (YMailListBean.GroupListBean.UserListBean bean : beans) {
                        strings.add(bean.getUserID());
                        selectUsers.add(new GroupUserInfoBean.DataBean.UsersBean(bean.getUserID(), bean.getEmployeeName(), bean.getUserPhoto()));
                    }
                    // Passing type 1 with a non-null selectUsers list makes quitGroup remove those
                    // cells and keep the screen open, instead of treating it as the user leaving.
                    quitGroup(1, strings, targetinfo.getTargetID(), targetinfo.getTargetName(), selectUsers);
                }
                break;
            case JConstants.REQUEST_CHANGE_INFO_IM:
                if (data == null) {
                    break;
                }
                // The child reports which field changed under "data"; 0 matches neither case.
                int changeType = data.getIntExtra("data", 0);
                switch (changeType) {
                    case ChangeInfoActivity.CHANGE_TYPE_NAME:
                        // The new name is read back from the local store, not from the result
                        // intent, and copied into both name fields of targetinfo so the caller
                        // receives it under "attch".
                        String groupName = MIMDBUtils.getConversationTitle(targetinfo.getTargetID());
                        targetinfo.setTargetName(groupName);
                        targetinfo.setGroupName(groupName);
                        MIMDBUtils.getConversationTitle(targetinfo.getTargetID());
                        mGroupTitle.setText(groupName);
                        JToastUtils.show("修改成功");
                        break;
                    case ChangeInfoActivity.CHANGE_TYPE_NOTICE:
                        JToastUtils.show("发布成功");
                        // The notice is likewise read back from the local store after the editor
                        // returns.
                        mGroupNotice.setText(MIMDBUtils.getGroupNotice(targetinfo.getTargetID()));
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.layout_group_notice)
    void onNoticeClick() {

        // Only the user whose ID equals the group's stored admin may edit the notice. Everyone
        // else gets a dialog naming the admin.
        if (TextUtils.equals(MIMDBUtils.getAdminUser(targetinfo.getTargetID()), RoleUtils.getUserId())) {
            ChangeInfoActivity.launch(InfoActivity.this, true, targetinfo, ChangeInfoActivity.CHANGE_TYPE_NOTICE);
        } else {
            new AlertDialog.Builder(InfoActivity.this)
                    .setMessage("只有群主" + MIMDBUtils.getAdminUserName(targetinfo.getTargetID()) + "才能发布公告")
                    .setNegativeButton("知道了", null)
                    .create()
                    .show();
        }
    }


    /**
     * Group type 0 cannot be renamed. Otherwise only the user stored as admin may open the editor;
     * anyone else sees a dialog naming the admin. CHANGE_TYPE_NAME selects the rename mode.
     */
    @OnClick(R.id.layout_group_title)
    void changeGroupName() {
        if(MIMDBUtils.getConversationGroupType(targetinfo.getTargetID())==0){
            JToastUtils.show("固定群组无法修改群名称");
            return;
        }

        if (TextUtils.equals(MIMDBUtils.getAdminUser(targetinfo.getTargetID()), RoleUtils.getUserId())) {
            ChangeInfoActivity.launch(InfoActivity.this, true, targetinfo, ChangeInfoActivity.CHANGE_TYPE_NAME);
        } else {
            new AlertDialog.Builder(InfoActivity.this)
                    .setMessage("只有群主" + MIMDBUtils.getAdminUserName(targetinfo.getTargetID()) + "才能修改群名")
                    .setNegativeButton("知道了", null)
                    .create()
                    .show();
        }
    }

    @OnClick(R.id.btnDeleteHistory)
    void onBtnDeletehistoryClick(View view){
        JToastUtils.show("删除聊天记录");
    }

    @OnClick(R.id.btnDelete)
    void onBtnDeleteClick(View view) {
        // Acts only on groups; for private targets initView hides this button.
        if (targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_GROUP) {
            // The admin is offered dissolving the group, and anyone else is offered leaving it.
            if (TextUtils.equals(RoleUtils.getUserId(), MIMDBUtils.getAdminUser(targetinfo.getTargetID()))) {
                new AlertDialog.Builder(this).setMessage("是否解散群组")
                        .setPositiveButton("解散", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dimissGroup();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }else{
                new AlertDialog.Builder(this).setMessage("是否退出该群组")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<String> obj=Lists.newArrayList(RoleUtils.getUserId());
                                // A null user list is what makes quitGroup take the leave path,
                                // which deletes the conversation and finishes with "delete".
                                quitGroup(0,obj,targetinfo.getTargetID(),targetinfo.getTargetName(),null);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Records the "refresh" result with the current targetinfo before the base class handles
        // the click.
        setResult(RESULT_OK, new Intent().putExtra("data", "refresh").putExtra("attch", targetinfo));
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as onClick, then calls finish() directly rather than the superclass
        // method.
        setResult(RESULT_OK, new Intent().putExtra("data", "refresh").putExtra("attch", targetinfo));
        finish();
    }

    @OnCheckedChanged(R.id.switch_not_disturb)
    void onNotDisturbToggle(boolean isChecked) {

        // A checked switch requests DO_NOT_DISTURB and an unchecked one requests NOTIFY. The
        // conversation type is GROUP or PRIVATE, following the target type.
        RongIMClient.getInstance().setConversationNotificationStatus(targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_GROUP ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                targetinfo.getTargetID(),
                isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB :
                        Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        JLogUtils.e("RONGIM_NOTIFY", "id = " + targetinfo.getTargetID() + " , " + conversationNotificationStatus + " --getValue= " + conversationNotificationStatus.getValue());
                        // The local store is updated only on success, with the status's int value.
                        // On error only a log line is written and the switch keeps its new
                        // position.
                        MIMDBUtils.changeNotifyState(targetinfo.getTargetID(), conversationNotificationStatus.getValue());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JLogUtils.e("RONGIM_NOTIFY", "error = " + errorCode);
                    }
                });
    }

    private void initData() {
        // For groups this dialog stays open until queryGroupMember's callbacks dismiss it.
        loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "");
        if (targetinfo != null) {
            if (targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_PRAVITE) {
                YMailListBean bean = JDBUtils.get(JDBUtils.getAddressList(), YMailListBean.class);
                if (bean != null) {
                    // Merges the users of every address-book group into one list before searching.
                    for (YMailListBean.GroupListBean tempgroup : bean.getGroupList()) {
                        users.addAll(tempgroup.getUserList());
                    }
                    for (YMailListBean.GroupListBean.UserListBean userlistbean : users) {
                        // The first user whose ID equals the target ID fills the grid with a
                        // single cell, then the search stops. With no match the grid stays empty.
                        if (TextUtils.equals(userlistbean.getUserID(), targetinfo.getTargetID())) {
                            mAdapter.setNewData(Lists.newArrayList(new GroupUserInfoBean.DataBean.UsersBean(userlistbean.getUserID(), userlistbean.getEmployeeName(), userlistbean.getUserPhoto())));
                            break;
                        }
                    }
                } else {
                    //获取邮箱列表
                    obtainMailList();
                }
                // Runs right away in the private branch, even while obtainMailList is still
                // loading; that fetch shows and dismisses its own dialog.
                mScrollView.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            } else if (targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_GROUP) {
                queryGroupMember();
            }
        }
    }

    private void obtainMailList() {
        // A local dialog, separate from the shared loadingDialog field.
        Dialog loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "");
        JRetrofitHelper.fetchAddressList()
                .compose(JRxUtils.rxRetrofitHelper(InfoActivity.this, "数据加载失败"))
                .subscribe(new Action1<YMailListBean>() {
                               @Override
                               public void call(YMailListBean ymailListBean) {
                                   mScrollView.setVisibility(View.VISIBLE);
                                   loadingDialog.dismiss();
                                   if (ymailListBean != null) {
                                       // Caches the fetched list under the address-list key, so
                                       // the next initData takes the cached path instead of
                                       // fetching again.
                                       JDBUtils.save(JDBUtils.getAddressList(), ymailListBean);
                                       for (YMailListBean.GroupListBean tempgroup : ymailListBean.getGroupList()) {
                                           users.addAll(tempgroup.getUserList());
                                       }
                                       // Uses the same first-match lookup as initData, over users,
                                       // which now also holds the fetched entries.
                                       for (YMailListBean.GroupListBean.UserListBean bean : users) {
                                           if (TextUtils.equals(bean.getUserID(), targetinfo.getTargetID())) {
                                               mAdapter.setNewData(Lists.newArrayList(new GroupUserInfoBean.DataBean.UsersBean(bean.getUserID(), bean.getEmployeeName(), bean.getUserPhoto())));
                                               break;
                                           }
                                       }

                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the screen is only revealed and the dialog closed,
                                // which leaves the grid empty.
                                mScrollView.setVisibility(View.VISIBLE);
                                loadingDialog.dismiss();
                            }
                        });
    }

    private void queryGroupMember() {
        JRetrofitHelper.queryGroupMember(targetinfo.getTargetID())
                .compose(JRxUtils.rxRetrofitHelper("查询失败"))
                .subscribe(new Action1<GroupUserInfoBean>() {
                               @Override
                               public void call(final GroupUserInfoBean b) {
                                   mScrollView.setVisibility(View.VISIBLE);
                                   loadingDialog.dismiss();
                                   // The members, name and notice are written to the store first,
                                   // because the title and notice lines below read them back from
                                   // there.
                                   MIMDBUtils.changeGroupUsers(targetinfo.getTargetID(), b);
                                   // The server list replaces the whole grid content.
                                   mAdapter.setNewData(b.getData().getUsers());
                                   MIMDBUtils.changeGroupName(targetinfo.getTargetID(), b.getData().getGroupName());
                                   MIMDBUtils.changeGroupNotice(targetinfo.getTargetID(), b.getData().getAnnouncement());
                                   // An empty stored notice shows placeholder text instead.
                                   mGroupNotice.setText(TextUtils.isEmpty(MIMDBUtils.getGroupNotice(targetinfo.getTargetID())) ? "暂无公告" : MIMDBUtils.getGroupNotice(targetinfo.getTargetID()));
                                   mGroupTitle.setText(MIMDBUtils.getConversationTitle(targetinfo.getTargetID()));
                                   // Shows the leave/dissolve button again once members are
                                   // loaded.
                                   btnDelete.setVisibility(View.VISIBLE);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mScrollView.setVisibility(View.VISIBLE);
                                loadingDialog.dismiss();
                                // Failure is only logged; the views keep what initView set from
                                // the intent and store.
                                JLogUtils.w("queryGroupMember", "获取会话信息失败：" + JThrowableUtils.toMessage(throwable));
                            }
                        });
    }


    private void dimissGroup() {
        loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "正在解散群聊");
        // The request sends the current user's ID with the group ID.
        JRetrofitHelper.dismissIMGroup(RoleUtils.getUserId(), targetinfo.getTargetID())
                .compose(JRxUtils.rxRetrofitHelper(InfoActivity.this, "解散群聊失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean s) {
                        loadingDialog.dismiss();
                        // On success the local conversation is deleted and "delete" is returned,
                        // so the caller can drop it too.
                        MIMDBUtils.deleteConversationByTargetID(targetinfo.getTargetID());
                        Intent intent = new Intent();
                        intent.putExtra("data", "delete");
                        MIMDBUtils.deleteConversationByTargetID(targetinfo.getTargetID());
                        setResult(RESULT_OK, intent);
                        InfoActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the screen stays open and the error is only logged.
                        loadingDialog.dismiss();
                        JLogUtils.e("RONGIM_INFO_QUIT_ERROR", "ERROR= " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    private void quitGroup(int type, final List<String> strings, final String targetID, String targetName, final List<GroupUserInfoBean.DataBean.UsersBean> groupUsers) {
        // A null groupUsers means the current user is leaving. It picks the loading text here, the
        // error text and the success branch below.
        if (groupUsers == null) {
            loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "正在退出群聊");
        } else {
            loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "正在移除参与人");
        }

        JRetrofitHelper.quitIMGroup(type, strings, targetID, targetName)
                .compose(JRxUtils.rxRetrofitHelper(InfoActivity.this, groupUsers == null ? "退出群聊失败" : "移除失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean s) {
                        loadingDialog.dismiss();
                        if (groupUsers != null && groupUsers.size() > 0) {
                            // Walks from the last index down, so a removal does not shift the
                            // indexes still to visit. Example: [A,B,C,add,sub] removing B and C
                            // checks i=4 and i=3 with no match, removes C at i=2 and B at i=1, and
                            // leaves [A,add,sub].
                            for (int i = mAdapter.getItemCount() - 1; i >= 0; i--) {
                                for (GroupUserInfoBean.DataBean.UsersBean bean : groupUsers) {
                                    if (TextUtils.equals(mAdapter.getItem(i).getUserID(), bean.getUserID())) {
                                        mAdapter.remove(i);
                                    }
                                }
                            }
                        } else {
                            // Leaving: the conversation is removed locally and "delete" is
                            // returned. An empty but non-null list also lands here.
                            MIMDBUtils.deleteConversationByTargetID(targetinfo.getTargetID());
                            Intent intent = new Intent();
                            intent.putExtra("data", "delete");
                            setResult(RESULT_OK, intent);
                            InfoActivity.this.finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        JLogUtils.e("RONGIM_INFO_QUIT_ERROR", "ERROR= " + JThrowableUtils.toMessage(throwable));
                    }
                });


    }

    private void joinGroup(final List<String> strings, String targetID, String targetName, final List<GroupUserInfoBean.DataBean.UsersBean> groupUsers) {
        loadingDialog = JDialogUtils.showLoadDialog(InfoActivity.this, "正在添加联系人");
        JRetrofitHelper.joinIMGroup(strings, targetID, targetName)
                .compose(JRxUtils.rxRetrofitHelper(InfoActivity.this, "邀请失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean s) {
                        loadingDialog.dismiss();
                        // New members are inserted at count minus 2, just before the two action
                        // tiles. Example: [A,B,C,add,sub] has 5 items, so insertion is at index 3,
                        // giving [A,B,C,new…,add,sub].
                        if (groupUsers != null && groupUsers.size() > 0)
                            mAdapter.addData(mAdapter.getItemCount() - 2, groupUsers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        JLogUtils.e("RONGIM_INFO_QUIT_ERROR", "ERROR= " + JThrowableUtils.toMessage(throwable));
                    }
                });

    }

    private void initView() {

        if (targetinfo != null) {
            setTitle("聊天信息");
            // A stored state of 0 turns the switch on; any other value turns it off.
            int isChecked = MIMDBUtils.getNotifyState(targetinfo.getTargetID());
            // Private chats hide the group-management block, while groups fill the title from the
            // intent and the notice from the local store.
            if (targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_PRAVITE) {
                mLaoutGroupManager.setVisibility(View.GONE);
            } else if (targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_GROUP) {
                mLaoutGroupManager.setVisibility(View.VISIBLE);
                mGroupTitle.setText(targetinfo.getTargetName());
                // An empty stored notice shows placeholder text, as in queryGroupMember.
                mGroupNotice.setText(TextUtils.isEmpty(MIMDBUtils.getGroupNotice(targetinfo.getTargetID())) ? "暂无公告" : MIMDBUtils.getGroupNotice(targetinfo.getTargetID()));
            }
            if (isChecked == 0) {
                switchCompatDisturb.setChecked(true);
            } else {
                switchCompatDisturb.setChecked(false);
            }
            // The button is shown only for groups, where it leads to leave or dissolve.
            btnDelete.setVisibility(targetinfo.getTargetType() == TargetInfo.TARGET_TYPE_GROUP ? View.VISIBLE : View.GONE);
        }

        // Six portraits per row.
        mGridManager = new GridLayoutManager(this, 6);
        mRecyclerview.setLayoutManager(mGridManager);
        // Sets 10dp spacing around each portrait cell.
        mRecyclerview.addItemDecoration(MItemDecoration.getInstance()
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerBottomSize(getResources().getDimensionPixelSize(R.dimen.dp10)));
        // Must exist before initData or any network callback calls setNewData, addData or remove
        // on it.
        mAdapter = new PortraitAdapter(targetinfo);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the portrait cell is wired for child clicks, so any other view ID is ignored.
        if (view.getId() == R.id.portrait_layout) {
            GroupUserInfoBean.DataBean.UsersBean b = (GroupUserInfoBean.DataBean.UsersBean) adapter.getItem(position);
            if (TextUtils.equals("add", b.getUserID())) {
                // Mode 1 adds members. The current members, excluding the last two action tiles,
                // are passed in, copied out of the subList view. For example, [A,B,add,sub] has 4
                // items, so subList(0,2) gives [A,B].
                CreateGroupChatActivity.launch(InfoActivity.this, true, 1, Lists.newArrayList(mAdapter.getData().subList(0, mAdapter.getItemCount() - 2)));
            } else if (TextUtils.equals("sub", b.getUserID())) {
                List<String> adminUsers = Lists.newArrayList();
                for (GroupUserInfoBean.DataBean.UsersBean bean : mAdapter.getData()) {
                    adminUsers.add(bean.getUserID());
                }
                // Mode 2 removes members and passes the same member list. The picker's answer
                // comes back through onActivityResult with "index" 2.
                CreateGroupChatActivity.launch(InfoActivity.this, true, 2, Lists.newArrayList(mAdapter.getData().subList(0, mAdapter.getItemCount() - 2)));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions reads the grant results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only request code 1000 is handled. When a permission was permanently denied, the user is
        // pointed to the app settings screen, because the system will no longer prompt.
        if (1000 == requestCode) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("tip")
                        .setRationale("need storage permission")
                        .build()
                        .show();
            }
        }
    }

    /**
     * The target is passed under "data", the key onCreate reads. When a result is wanted, the
     * request code is REQUEST_CONVERSATION_INFO.
     */
    public static void launch(Activity activity, boolean isResult, TargetInfo targetInfo) {
        Intent intent = new Intent(activity, InfoActivity.class);
        intent.putExtra("data", targetInfo);
        // Without isResult the caller never receives the "refresh" or "delete" result this screen
        // sets.
        if (isResult) {
            activity.startActivityForResult(intent, JConstants.REQUEST_CONVERSATION_INFO);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Returns a copy of list with the non-empty strings first, in their order, followed by all the
     * empty strings. For example, ["a","","b"] gives ["a","b",""], and an empty list gives an
     * empty result because the loop never runs.
     */
    private List<String> sortList() {
        List<String> sortList = new ArrayList<>();
        List<String> ListNull = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals("")) {
                ListNull.add(list.get(i));
            } else {
                sortList.add(list.get(i).toString());

            }
            // The collected empty strings are appended on the last iteration, after every
            // non-empty entry has been added.
            if (i == list.size() - 1) {
                sortList.addAll(ListNull);
                break;
            }
        }
        return sortList;
    }
}
