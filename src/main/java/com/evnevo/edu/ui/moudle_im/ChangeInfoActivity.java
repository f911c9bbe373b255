/*
 * Edits either a group's card name or its announcement, depending on the int passed under "index".
 * launch puts the TargetInfo and the type into the intent, onCreate reads them back, and initView
 * shows the matching editor. The text-change callbacks keep newName or notice up to date and
 * rebuild the menu, so a save item appears only after something is typed. Saving the name calls
 * the server, updates the local database and finishes; saving the notice calls the server, then
 * sends an @all text message to the group and stores it locally. The result intent carries the
 * type under "data".
 */
package com.evnevo.edu.ui.moudle_im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.IMMessageSendResultBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.moudle_im.iminterface.IMMessage;
import com.evnevo.edu.ui.moudle_im.nav.TargetInfo;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.ConversationMessAtBean;
import com.evnevo.edu.utils.IMMessageReceiveUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import rx.functions.Action1;

public class ChangeInfoActivity extends JBaseHeaderActivity {

    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.portrait_name)
    TextView portraitName;
    @BindView(R.id.group_title)
    TextView mGroupTitle;
    @BindView(R.id.editText)
    EditText mEditTextName;
    @BindView(R.id.notice_group_change)
    LinearLayout mLayoutNotice;
    @BindView(R.id.edit_opinion)
    EditText mEditTextNotice;

    private static final int ACTION_SAVE = 1;
    TargetInfo targetInfo;
    public static final int CHANGE_TYPE_NAME = 0;
    public static final int CHANGE_TYPE_NOTICE = 1;
    int type;
    /**
     * newName and notice start as null and are set only by the text callbacks, so the menu has no
     * save item until the user types.
     */
    String newName;
    String notice;

    public static void launch(Activity context, boolean isForResult, TargetInfo targetInfo, int type) {
        Intent intent = new Intent(context, ChangeInfoActivity.class);
        intent.putExtra("data", targetInfo);
        intent.putExtra("index", type);
        // A caller that wants the result must match REQUEST_CHANGE_INFO_IM in onActivityResult.
        if (isForResult)
            context.startActivityForResult(intent, JConstants.REQUEST_CHANGE_INFO_IM);
        else
            context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetInfo = getIntent().getParcelableExtra("data");
        // If the intent has no "index" extra, the screen falls back to editing the name.
        type = getIntent().getIntExtra("index", CHANGE_TYPE_NAME);
        initView();
    }

    private void initView() {
        // A type other than the two constants matches neither case, so both editors keep their
        // layout visibility and the save item does nothing.
        switch (type) {
            case CHANGE_TYPE_NAME: {
                setTitle("群名片");
                mEditTextName.setVisibility(View.VISIBLE);
                mLayoutNotice.setVisibility(View.GONE);
            }
            break;
            case CHANGE_TYPE_NOTICE: {
                setTitle("群公告");
                mEditTextName.setVisibility(View.GONE);
                mLayoutNotice.setVisibility(View.VISIBLE);
                // The portrait is requested as a thumbnail whose width and height both come from
                // the dp43 dimension in pixels, and the group name is passed in with the image and
                // name views.
                RedPointUtils.setPortrait(this, MStringUtils.createThumbOSSUrl(targetInfo.getTargetPortrait(), getResources().getDimensionPixelSize(R.dimen.dp43), getResources().getDimensionPixelSize(R.dimen.dp43)), targetInfo.getTargetName(), portrait, portraitName);
                mGroupTitle.setText(targetInfo.getTargetName());
            }
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both branches add the same ACTION_SAVE id, so onOptionsItemSelected cannot tell them
        // apart by item and decides by type instead.
        if (!TextUtils.isEmpty(newName))
            menu.add(0, ACTION_SAVE, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        else if (!TextUtils.isEmpty(notice)) {
            menu.add(0, ACTION_SAVE, 0, "修改").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SAVE: {
                // The action follows the screen type, not the title of the menu item.
                if (type == CHANGE_TYPE_NAME) {
                    changGroupName();
                } else if (type == CHANGE_TYPE_NOTICE) {
                    modifyGroupAnnouncement();
                }
            }
            break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks ACTION_SAVE as handled, so the superclass never receives it.
        return true;
    }

    @OnTextChanged(R.id.editText)
    void onTitleChange(CharSequence charSequence, int start, int old, int now) {
        newName = charSequence.toString();
        // Rebuilding the menu runs onCreateOptionsMenu again with the new text, which shows or
        // hides the save item.
        invalidateOptionsMenu();
    }

    @OnTextChanged(R.id.edit_opinion)
    void onNoticeChange(CharSequence charSequence, int start, int old, int now) {
        Editable editable = mEditTextNotice.getText();
        // Example: if pasting makes the text 230 characters long, the first 200 are kept. A cursor
        // that was at 230 moves to 200, and one that was at 150 stays at 150.
        if (editable.length() > 200) {
            JToastUtils.show("可输入最大字数200");
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, 200);
            // setText fires this callback again. The nested call sees 200 characters, skips this
            // branch and only records notice, so the recursion stops after one level.
            mEditTextNotice.setText(newStr);
            editable = mEditTextNotice.getText();

            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
        // notice is read back from the field and not from charSequence, so after a cut it holds
        // the shortened text.
        notice = mEditTextNotice.getText().toString();
        invalidateOptionsMenu();
    }

    private void changGroupName() {
        // The loading dialog is dismissed in both the success callback and the error callback.
        final Dialog dialog = JDialogUtils.showLoadDialog(ChangeInfoActivity.this, "");
        JRetrofitHelper.refreshGroupInfo(targetInfo.getTargetID(), newName)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "修改群组名称失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                        dialog.dismiss();
                        // The local group name and the conversation listeners are updated only
                        // after the server accepts the change, which keeps them in step with the
                        // server.
                        MIMDBUtils.changeGroupName(targetInfo.getTargetID(), newName);
                        IMMessageReceiveUtils.getIntences().onDBConversationChange(targetInfo.getTargetID(), 102);
                        // The result carries the edit type so that the caller can tell which field
                        // changed.
                        setResult(RESULT_OK, new Intent().putExtra("data", type));
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        JLogUtils.e("RONGIM_CHANGE_INFO", "修改群组信息失败");
                    }
                });
    }


    private void modifyGroupAnnouncement() {
        final Dialog dialog = JDialogUtils.showLoadDialog(ChangeInfoActivity.this, "");
        // Unlike the name path, success here does not finish the screen. Control passes to
        // sendGroupNotice, which finishes only when its own send succeeds.
        JRetrofitHelper.modifyGroupAnnouncement(targetInfo.getTargetID(), notice)
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "公告修改失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean baseBean) {
                        dialog.dismiss();
                        JLogUtils.e("RONGIM_CHANGE_INFO", "修改群公告成功");
                        //发送@所有人的消息通知群成员
                        sendGroupNotice();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        JLogUtils.e("RONGIM_CHANGE_INFO", "修改群公告失败");
                    }
                });
    }


    /**
     * 发送群组公告消息给所以群组成员
     */
    private void sendGroupNotice() {
        // The message body is the notice text. The whole TargetInfo is attached as JSON in extra,
        // and MentionedType.ALL marks every member as mentioned, with the given push text.
        final ConversationMessAtBean conversationMessAtBean = new ConversationMessAtBean(notice);
        conversationMessAtBean.setExtra(new Gson().toJson(targetInfo));
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, "您有新的公告消息");
        conversationMessAtBean.setMentionedInfo(mentionedInfo);
        // This one JSON string is both the request body and the raw payload stored locally in the
        // success callback, so the saved copy matches what was sent.
        final String json = new Gson().toJson(conversationMessAtBean);
        // The group id is wrapped in a one-element list. "RC:TxtMsg" is the RongCloud object name
        // for text messages and matches setObjectName below.
        JRetrofitHelper.sendMessageGroup(RoleUtils.getUserId(), Lists.newArrayList(targetInfo.getTargetID()), json, "RC:TxtMsg").compose(JRxUtils.<IMMessageSendResultBean>rxRetrofitHelper("发送失败")).subscribe(new Action1<IMMessageSendResultBean>() {
            @Override
            public void call(IMMessageSendResultBean imMessageSendResultBean) {
                // A Message is built by hand to mirror the one sent through the server. It is
                // marked SENT, so the local copy appears as already delivered.
                Message message = new Message();
                message.setTargetId(targetInfo.getTargetID());
                message.setConversationType(Conversation.ConversationType.GROUP);
                message.setObjectName("RC:TxtMsg");
                message.setSentStatus(Message.SentStatus.SENT);
                message.setReceivedStatus(new Message.ReceivedStatus(1));
                TextMessage textMessage = TextMessage.obtain(conversationMessAtBean.getContent());
                textMessage.setMentionedInfo(conversationMessAtBean.getMentionedInfo());
                // The sender fields come from the logged-in user's id, name and small photo, so
                // the stored message shows who posted the notice.
                textMessage.setUserInfo(new UserInfo(RoleUtils.getUserId(), RoleUtils.getEmpName(), Uri.parse(RoleUtils.getPhotoSmall())));
                message.setContent(textMessage);
                //保存到本地数据库
                MIMDBUtils.saveMessage(targetInfo, new IMMessage<>("RONGIM", message, json));
                JLogUtils.e("RONGIM_CHANGE_INFO", "修改群公告成功");
                // The screen closes only when the send succeeds.
                // By then the server already holds the new notice.
                MIMDBUtils.changeGroupNotice(targetInfo.getTargetID(), notice);
                setResult(RESULT_OK, new Intent().putExtra("data", type));
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                JLogUtils.e("RONGIM_CHANGE_INFO", "修改群公告失败");
                // The server already holds the new notice, so the local copy and result follow it.
                MIMDBUtils.changeGroupNotice(targetInfo.getTargetID(), notice);
                // There is no finish here, so the screen stays open, but the result is already set
                // for when it closes.
                setResult(RESULT_OK, new Intent().putExtra("data", type));
            }
        });
    }


    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        // The base activity inflates this layout. It must contain every view bound in
        // ChangeInfoActivity_ViewBinding, because each of those bindings is required.
        return R.layout.activity_change_info_im;
    }
}
