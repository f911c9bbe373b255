/*
 * Lets the user tick contacts and then create a group chat, add members or remove members,
 * depending on the mode that launch passes in the 'data' extra (0, 1 or 2). onCreate fills the
 * list from the members passed under 'attch' in mode 2. Otherwise it uses the address book from
 * the JDBUtils cache, or fetches and caches it, then flattens, deduplicates and sorts it by
 * GetPinyin key. ContactAdapter holds the ticked rows, and each tick change invalidates the
 * options menu, which then shows a finish action with the count. That action either calls
 * createIMGroup and opens ConversationActivity for the new group, or returns the selection to the
 * caller.
 */
package com.evnevo.edu.ui.moudle_im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zallalin.demo.schoolletter.activity.tools.GetPinyin;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.CreateGroupResultBean;
import com.evnevo.edu.module.bean.GroupUserInfoBean;
import com.evnevo.edu.module.bean.YMailListBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationCacheBean;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.SideIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 功能：创建群聊页面
 */
public class CreateGroupChatActivity extends JBaseHeaderActivity {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sideIndexBar)
    SideIndexBar sideIndexBar;

    ContactAdapter mAdapter;
    Dialog dialog;
    LinearLayoutManager layoutManager;
    /**
     * Menu item id used both when adding the finish action and when recognising its click.
     */
    private static final int ACTION_FINISH = 1;

    private int type = 0;  //0 创建群聊  1添加群成员  2删除群成员
    /**
     * Members the caller passed under 'attch': listed directly in mode 2, and shown already ticked
     * in the other modes; null when the extra is absent.
     */
    ArrayList<GroupUserInfoBean.DataBean.UsersBean> defaultIds;

    TextView dialogTV;

    @Override
    protected int requestLayout() {
        return R.layout.activity_create_group_chat;
    }


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Puts the mode under 'data' and the member list under 'attch', then starts this screen from
     * the given caller. It asks for a result only when isResultBack is set and the caller is an
     * Activity or a support Fragment; any other object is only logged.
     */
    public static void launch(Object object, boolean isResultBack, int type, ArrayList<GroupUserInfoBean.DataBean.UsersBean> attch) {
        Intent intent = new Intent();
        intent.putExtra("data", type);
        intent.putParcelableArrayListExtra("attch", attch);
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            intent.setClass(activity, CreateGroupChatActivity.class);
            // REQUEST_SELECTED_MAIL is the only one used; callers expecting a result must match it.
            if (isResultBack)
                activity.startActivityForResult(intent, JConstants.REQUEST_SELECTED_MAIL);
            else
                activity.startActivity(intent);
        } else if (object instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
            intent.setClass(fragment.getActivity(), CreateGroupChatActivity.class);
            if (isResultBack)
                fragment.startActivityForResult(intent, JConstants.REQUEST_SELECTED_MAIL);
            else
                fragment.startActivity(intent);
        } else if (object instanceof Context) {
            // Activity is checked before Context because an Activity is also a Context; a plain
            // Context cannot receive a result, so isResultBack is ignored here and NEW_TASK is
            // added for starting outside an activity.
            Context context = (Context) object;
            intent.setClass(context, CreateGroupChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else
            JLogUtils.e("CreateGroupChatActivity", "输入参数非法");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing 'data' extra falls back to mode 0, creating a group.
        type = getIntent().getIntExtra("data", 0);
        defaultIds = getIntent().getParcelableArrayListExtra("attch");
        initView();
        // Mode 2 lists only the passed-in members; modes 0 and 1 list the whole address book.
        if (type == 2)
            readSubData();
        else
            readMailList();


    }

    /**
     * Runs again after every invalidateOptionsMenu from the adapter, so the label follows the
     * selection: with three people ticked in mode 1 the item reads 添加(3), and with nothing ticked
     * no item is added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mAdapter != null) {
            if (mAdapter.getSelectedList().size() > 0) {
                String title = "创建(";
                switch (type) {
                    case 0:
                        title = "创建(";
                        break;
                    case 1:
                        title = "添加(";
                        break;
                    case 2:
                        title = "删除(";
                        break;
                }
                MenuItem menuItem = menu.add(0, ACTION_FINISH, 0, title + mAdapter.getSelectedList().size() + ")");
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Mode 0 creates the group here; modes 1 and 2 hand the selection back to the caller under
        // 'data', with the mode under 'index', and close.
        if (item.getItemId() == ACTION_FINISH) {
            switch (type) {
                case 0:
                    JLogUtils.e("asasf", " selected = " + mAdapter.getSelectedList());
                    createGroupChat();
                    break;
                case 1:
                case 2:
                    Intent intent = new Intent();
                    intent.putExtra("index", type);
                    intent.putParcelableArrayListExtra("data", mAdapter.getSelectedList());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;

            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        setTitle("选择联系人");
        // Both pull-to-refresh and load-more are turned off, because the whole list is set on the
        // adapter at once.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(this));
    }

    /**
     * Group member beans are copied into address book beans so the same adapter can show them. No
     * existing-member list is passed, so nothing starts ticked and rows keep the caller's order.
     */
    private void readSubData() {
        List<YMailListBean.GroupListBean.UserListBean> members = Lists.newArrayList();
        for (GroupUserInfoBean.DataBean.UsersBean usersBean : defaultIds) {
            YMailListBean.GroupListBean.UserListBean userListBean = new YMailListBean.GroupListBean.UserListBean();
            userListBean.setUserID(usersBean.getUserID());
            userListBean.setEmployeeName(usersBean.getUserName());
            userListBean.setUserPhoto(usersBean.getPhotoPath());
            members.add(userListBean);
        }
        recyclerview.setAdapter(mAdapter = new ContactAdapter(members, null, type));
    }

    private void readMailList() {

        // A cached address book avoids the network; only a null cache result triggers a fetch.
        YMailListBean bean = JDBUtils.get(JDBUtils.getAddressList(), YMailListBean.class);
        if (bean == null)
            obtainMailList();
        else {
            sortData(bean);
        }
    }

    private void obtainMailList() {
        final Dialog loadDialog = JDialogUtils.showLoadDialog(this, "");
        // The loading dialog is dismissed in doAfterTerminate so it closes on both success and
        // error; a non-null response is saved to the cache before the list is built, so later
        // openings read the cache.
        JRetrofitHelper.fetchAddressList()
                .compose(JRxUtils.rxRetrofitHelper(this,"数据加载失败"))
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        loadDialog.dismiss();
                    }
                })
                .subscribe(new Action1<YMailListBean>() {
                    @Override
                    public void call(YMailListBean yMailListBean) {
                        if (yMailListBean != null) {
                            JDBUtils.save(JDBUtils.getAddressList(), yMailListBean);
                            sortData(yMailListBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * A user who appears in several groups is kept once; List.contains relies on
     * UserListBean.equals, so duplicates are caught only as far as that method defines equality.
     */
    public void sortData(YMailListBean bean) {
        List<YMailListBean.GroupListBean.UserListBean> memberList = Lists.newArrayList();
        for (YMailListBean.GroupListBean groupListBean : bean.getGroupList()) {
            for (YMailListBean.GroupListBean.UserListBean userListBean : groupListBean.getUserList()) {
                if (!memberList.contains(userListBean)) {
                    memberList.add(userListBean);
                }
            }
        }
        // Collections.sort is stable, so users whose lowercase GetPinyin keys compare equal keep
        // the order in which the groups listed them.
        Collections.sort(memberList, new Comparator<YMailListBean.GroupListBean.UserListBean>() {
            @Override
            public int compare(YMailListBean.GroupListBean.UserListBean lhs, YMailListBean.GroupListBean.UserListBean rhs) {
                String py1 = GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(lhs
                                .getEmployeeName()))
                        .toLowerCase();
                String py2 = GetPinyin.getPinYinHeadChar(GetPinyin.getPingYin(rhs
                                .getEmployeeName()))
                        .toLowerCase();

                return py1.compareTo(py2);
            }
        });
        JLogUtils.e("联系人", " ==== " + memberList);
        // defaultIds is passed so members the caller already has start ticked in the list.
        recyclerview.setAdapter(mAdapter = new ContactAdapter(memberList, defaultIds, type));
    }

    private void createGroupChat() {
        dialog = JDialogUtils.showLoadDialog(this, "正在发起群聊");
        // The current user is added once if not already selected, since that user's own row shows
        // no checkbox and cannot be ticked.
        List<String> memberIds = Lists.newArrayList();
        for (YMailListBean.GroupListBean.UserListBean item : mAdapter.getSelectedList()) memberIds.add(item.getUserID());
        if (!memberIds.contains(RoleUtils.getUserId())) memberIds.add(RoleUtils.getUserId());
        // The second argument joins a fixed prefix, the user id and System.currentTimeMillis, so
        // two calls by the same user a millisecond apart differ; the group name is fixed as 群聊.
        JRetrofitHelper.createIMGroup(RoleUtils.getUserId(), "zdy" + RoleUtils.getUserId() + String.valueOf(System.currentTimeMillis()), memberIds, "群聊", 1)
                .compose(JRxUtils.rxRetrofitHelper("创建群聊失败"))
                .subscribe(new Action1<CreateGroupResultBean>() {
                    @Override
                    public void call(CreateGroupResultBean bean) {
                        dialog.dismiss();

                        // A cached conversation for the returned group ID is reused; otherwise a
                        // new entry is filled from the response and stored before the chat opens.
                        ConversationCacheBean conversationCacheBean = MIMDBUtils.getConversationByTargetID(bean.getData().getGroupID());

                        if (conversationCacheBean == null) {
                            conversationCacheBean = new ConversationCacheBean();
                            conversationCacheBean.setTargetId(bean.getData().getGroupID());
                            conversationCacheBean.setConversationTitle(bean.getData().getGroupName());
                            conversationCacheBean.setGroupName(bean.getData().getGroupName());
                            conversationCacheBean.setPortraitUrl("");
                            conversationCacheBean.setConversationType(3);
                            conversationCacheBean.setAdminUserId(bean.getData().getUserID());
                            conversationCacheBean.setAdminUserIdName(bean.getData().getEmpName());
                            conversationCacheBean.setGroupType(bean.getData().getGroupType());
                            conversationCacheBean.setGroupUsers("");
                            MIMDBUtils.addNewConversation(bean.getData().getGroupID(), conversationCacheBean);
                        }
                        ConversationActivity.launch(CreateGroupChatActivity.this, true, bean.getData().getGroupID());
                        // RESULT_OK tells a caller that used startActivityForResult that the group
                        // was created; this screen closes after opening the conversation.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is also dismissed on failure; the screen stays open with the
                        // selection unchanged, so the action can be tapped again.
                        dialog.dismiss();
                        JLogUtils.e("RONGIM_GROUP", "创建群聊失败：" + JThrowableUtils.toMessage(throwable));

                    }
                });
    }


    /**
     * Shows one row per contact with a section letter, portrait, name and checkbox, and keeps the
     * ticked rows separately from the rows that start ticked as existing members.
     */
    public static class ContactAdapter extends BaseQuickAdapter<YMailListBean.GroupListBean.UserListBean, BaseViewHolder> {

        /**
         * Rows the user ticked, in tick order; this is what the menu counts and what is returned
         * or used to create the group.
         */
        ArrayList<YMailListBean.GroupListBean.UserListBean> selectedList = Lists.newArrayList();
        /**
         * Rows of data whose user ID matches a passed-in member; they are drawn ticked, but they
         * enter selectedList only when clicked outside mode 1.
         */
        ArrayList<YMailListBean.GroupListBean.UserListBean> defaultAddList = Lists.newArrayList();
        int type = 0;

        public ContactAdapter(List<YMailListBean.GroupListBean.UserListBean> data, ArrayList<GroupUserInfoBean.DataBean.UsersBean> existsIds, int type) {
            super(R.layout.item_selected_contact, data);
            this.type = type;
            if (existsIds != null) {

                // Each matching pair adds one entry, so a user listed twice in data or in
                // existsIds appears twice here.
                for (GroupUserInfoBean.DataBean.UsersBean usersBean : existsIds) {
                    for (YMailListBean.GroupListBean.UserListBean userListBean : data) {
                        if (TextUtils.equals(usersBean.getUserID(), userListBean.getUserID())) {
                            defaultAddList.add(userListBean);
                        }
                    }
                }
            }
        }

        public ArrayList<YMailListBean.GroupListBean.UserListBean> getSelectedList() {
            return selectedList;
        }


        @Override
        protected void convert(BaseViewHolder holder, YMailListBean.GroupListBean.UserListBean item) {
            // indexOf returns the first equal item's position, which the section letter check
            // below uses to read the previous row.
            int index = mData.indexOf(item);

            // The current user's own row shows no checkbox.
            holder.setVisible(R.id.iv_indicator_item, !TextUtils.equals(RoleUtils.getUserId(), item.getUserID()));
            if (type == 2)
                holder.setVisible(R.id.index, false);
            else {
                // The section letter is the first character of the uppercased GetPinyin key, shown
                // only when it differs from the previous row's: keys starting L, L, W show the
                // letter on the first and third rows only.
                char key = GetPinyin.getPinYinHeadChar(
                        GetPinyin.getPingYin(item.getEmployeeName())).toUpperCase().charAt(0);
                holder.setText(R.id.index, String.valueOf(key));
                if (index > 0) {
                    char last = GetPinyin.getPinYinHeadChar(
                            GetPinyin.getPingYin(getItem(index - 1).getEmployeeName())).toUpperCase().charAt(0);
                    holder.setVisible(R.id.index, !TextUtils.equals(String.valueOf(key), String.valueOf(last)));
                } else {
                    holder.setVisible(R.id.index, true);
                }
            }
            holder.setText(R.id.group_item_name, item.getEmployeeName());
            // The photo URL is requested at the dp40 size for both width and height; RedPointUtils
            // receives the image view, the text view and the name to fill the portrait.
            String url = MStringUtils.createThumbOSSUrl(item.getUserPhoto(), mContext.getResources().getDimensionPixelSize(R.dimen.dp40), mContext.getResources().getDimensionPixelSize(R.dimen.dp40));
            RedPointUtils.setPortrait(mContext, url, item.getEmployeeName(),
                    ((ImageView) holder.getView(R.id.img_profile)),
                    ((TextView) holder.getView(R.id.img_profile_text)));

            holder.addOnClickListener(R.id.iv_indicator_item);
            CheckBox cb = ((CheckBox) holder.getView(R.id.iv_indicator_item));
            // Checked state is set on every bind because rows are recycled; a row is ticked if it
            // is an existing member or already selected.
            cb.setChecked(defaultAddList.contains(item) || selectedList.contains(item));
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In mode 1 a click on an existing member never changes selectedList or the
                    // menu.
                    if (type == 1 && defaultAddList.contains(item)) {
                        cb.setChecked(true);  //添加群成员时，如果遇到已有成员，一直打钩
                    } else {
                        // The click has already toggled the checkbox, so its new state says
                        // whether to add or remove; the contains checks keep each user in
                        // selectedList at most once.
                        if (cb.isChecked()) {
                            if (!selectedList.contains(item))
                                selectedList.add(item);
                        } else {
                            if (selectedList.contains(item))
                                selectedList.remove(item);
                        }
                        // invalidateOptionsMenu makes the activity rebuild its menu, so the count
                        // in the action title updates.
                        if (mContext instanceof CreateGroupChatActivity) {
                            ((CreateGroupChatActivity) mContext).invalidateOptionsMenu();
                        }
                    }
                }
            });
        }
    }


}
