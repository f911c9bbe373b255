/*
 * Shows cached chat messages in a RecyclerView. Each message gets one of nine row layouts, and the
 * row is filled from the message's stored JSON. addData puts new messages at index 0 and skips
 * repeated message IDs. setNewData and addData both post a delayed smooth scroll to position 0
 * while a RecyclerView is attached. Each bind in convert marks the message read, then runs setTime
 * and setView, and for bubble rows also setNickName and setStatus; the text buffer is shared
 * across these. updataMesState copies a new send status onto matching rows and redraws them.
 */
package com.evnevo.edu.ui.moudle_im.nav;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.moudle_im.ConversationActivity;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.GroupAddBean;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.GroupChangeTitleBean;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.GroupQiutBean;
import com.evnevo.edu.ui.moudle_im.nav.dbbean.MessageCacheBean;
import com.evnevo.edu.utils.GsonUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.MIMDBUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.BubbleImageView;
import com.evnevo.edu.view.emoji.MoonUtils;
import com.evnevo.edu.view.promptview.ChatPromptViewManager;
import com.evnevo.edu.view.promptview.PromptViewHelper;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Date;
import java.util.List;

public class ConversationAdapter extends BaseMultiItemQuickAdapter<MessageCacheBean, BaseViewHolder> {
    /**
     * Set by attchRecyclerView and cleared by unbindRecyclerView. The delayed scroll checks it for
     * null, but updataMesState does not.
     */
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLinnearLayoutManager;

    /**
     * Each view-type constant is a layout ID, matching the type-to-layout pairs the constructor
     * registers, so convert can compare getItemViewType against these values directly.
     */
    public final static int SEND_TEXT = R.layout.item_text_send_im;
    public final static int RECEIVE_TEXT = R.layout.item_text_receive_im;
    public final static int SEND_IMAGE = R.layout.item_image_send_im;
    public final static int RECEIVE_IMAGE = R.layout.item_image_receive_im;
    public final static int SEND_VOICE = R.layout.item_audio_send_im;
    public final static int RECEIVE_VOICE = R.layout.item_audio_receive_im;
    public final static int UNDEFINE_MSG = R.layout.item_notification_unsupport;
    public final static int RECEIVE_NOTIFICATION = R.layout.item_notification_im;
    public final static int GROUP_NOTICE = R.layout.item_group_notice;
    /**
     * Scratch buffer reused by every setView call. It is emptied at the start of each bind so text
     * from the previously bound row does not carry into the next one.
     */
    StringBuilder text = new StringBuilder();

    /**
     * Registers each layout as both view type and layout, so a bean's getItemType must return one
     * of these layout IDs. The Message argument is kept in messages and marked read on every bind.
     */
    public ConversationAdapter(List<MessageCacheBean> data, Message messages) {
        super(data);
        addItemType(R.layout.item_text_send_im, R.layout.item_text_send_im);
        addItemType(R.layout.item_text_receive_im, R.layout.item_text_receive_im);
        addItemType(R.layout.item_image_send_im, R.layout.item_image_send_im);
        addItemType(R.layout.item_image_receive_im, R.layout.item_image_receive_im);
        addItemType(R.layout.item_audio_send_im, R.layout.item_audio_send_im);
        addItemType(R.layout.item_audio_receive_im, R.layout.item_audio_receive_im);
        addItemType(R.layout.item_notification_unsupport, R.layout.item_notification_unsupport);
        addItemType(R.layout.item_notification_im, R.layout.item_notification_im);
        addItemType(R.layout.item_group_notice, R.layout.item_group_notice);
        this.messages = messages;
    }

    /**
     * Must be called before any automatic scroll can happen; until then setNewData and addData
     * only change the data.
     */
    public void attchRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Scrolls to the newest item at position 0; runs on the UI thread, and not once the list is
     * unbound.
     */
    private final Runnable scrollToNewest = new Runnable() {
        @Override
        public void run() {
            if (mRecyclerView != null) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * Each call with a non-empty list posts another scroll, so several calls in quick succession
     * queue several scrolls to position 0.
     */
    @Override
    public void setNewData(List<MessageCacheBean> beaans) {
        super.setNewData(beaans);
        if (mRecyclerView != null && mData.size() > 0) {
            // Waits 500 ms so the list has laid out the new data before scrolling.
            mRecyclerView.postDelayed(scrollToNewest, 500);
        }
    }

    /**
     * Skips the insert when an existing row with a non-empty target ID has the same message ID.
     * Rows whose target ID is empty are not compared, so a repeat of such a row is still added.
     * The new row goes to index 0 and the whole list is redrawn, not just the inserted row.
     */
    @Override
    public void addData(@NonNull MessageCacheBean data) {
        for (MessageCacheBean bean : mData) {
            if (!TextUtils.isEmpty(bean.getTargetID())) {
                if (TextUtils.equals(bean.getMessageID(), data.getMessageID())) {
                    return;
                }
            }
        }
        mData.add(0, data);
        notifyDataSetChanged();
        if (mRecyclerView != null && mData.size() > 0) {
            mRecyclerView.postDelayed(scrollToNewest, 500);
        }
    }

    /**
     * Runs on every bind, so the read-state update repeats each time a row scrolls back into view.
     * The index is that of the first element equal to item, or -1 if none; setTime and setView use
     * it to find the previous row and to pick the menu.
     */
    @Override
    protected void convert(BaseViewHolder helper, MessageCacheBean item) {
        // Passes this row's message ID and target ID with state 1 to the database update, then
        // sets the read flag on the held Message. The held Message is the same instance for every
        // row.
        MIMDBUtils.updateMessageReceivedState(String.valueOf(item.getMessageID()), messages, item.getTargetID(), 1);//标记消息已读
        messages.getReceivedStatus().setRead();
        int index = mData.indexOf(item);    //当前条目位置
        setTime(helper, item, index);  //设置时间
        setView(helper, item, index);  //设置各项视图
        // Notification, unsupported and group notice rows skip nickname and send-state handling;
        // every other view type gets both.
        if ((getItemViewType(index) != RECEIVE_NOTIFICATION) && (getItemViewType(index) != UNDEFINE_MSG) && (getItemViewType(index) != GROUP_NOTICE)) {
            setNickName(helper, item, index);   //设置昵称
            setStatus(helper, item, index);    //设置状态
        }
    }

    /**
     * Decides whether tvTime shows the row's sent time as yyyy-MM-dd HH:mm. Row 0 always shows it.
     * Later rows show it only when the sent time is more than 5 minutes (300000 ms) before the
     * current clock: sent 400000 ms ago shows, 60000 ms ago hides. The label uses getSentTime even
     * for received messages.
     */
    private void setTime(@NonNull final BaseViewHolder helper, MessageCacheBean item, int position) {
        boolean isSend = (item.getMessageDirection() == 1);
        long nowTime = 0;
        if (isSend) {                                                                        //发送
            nowTime = item.getSentTime();
        } else {
            nowTime = item.getReceivedTime(); //接收
        }
        if (position > 0) {                                   //当前消息距系统时间超过5分钟时显示时间
            MessageCacheBean last = mData.get(position - 1);
            boolean isSend2 = (last.getMessageDirection() == 1);
            long lastTime = 0;
            if (isSend2) {                                                                        //发送
                lastTime = last.getSentTime();
            } else {
                lastTime = last.getReceivedTime(); //接收
            }
            // The previous row's time feeds only these log lines; visibility below depends on this
            // row's sent time alone.
            JLogUtils.e(TAG, "系统时间" + YTimeUtils.getTimeByDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm"));
            JLogUtils.e(TAG, "消息时间" + YTimeUtils.getTimeByDate(new Date(lastTime), "yyyy-MM-dd HH:mm"));
            if (System.currentTimeMillis() - item.getSentTime() > 5 * 60 * 1000) {
                String time = YTimeUtils.getTimeByDate(new Date(item.getSentTime()), "yyyy-MM-dd HH:mm");
                JLogUtils.e(TAG, "当前消息时间" + time);
                helper.setVisible(R.id.tvTime, true).setText(R.id.tvTime, YTimeUtils.getTimeByDate(new Date(item.getSentTime()), "yyyy-MM-dd HH:mm"));
            } else {
                helper.setVisible(R.id.tvTime, false);
            }
        } else {  //第0条消息
            helper.setVisible(R.id.tvTime, true).setText(R.id.tvTime, YTimeUtils.getTimeByDate(new Date(item.getSentTime()), "yyyy-MM-dd HH:mm"));
        }

        // Runs after both branches, so a sent time of 0 or below hides the label even on row 0.
        if (item.getSentTime() <= 0) {
            helper.setVisible(R.id.tvTime, false);
        }
    }

    /**
     * The Message given to the constructor; convert passes it to the database update and marks it
     * read for every row.
     */
    private Message messages;

    /**
     * A new PromptViewHelper is built on every bind. Received text, image and voice rows whose
     * send status is FAILED get the four-entry menu with resend; all other rows get the
     * three-entry menu. The extra object is looked up in this order: contentJson's extra object,
     * then sendJson's extra object if sendJson parses to an object, otherwise contentJson's mExtra
     * string. Message types missing from the switch leave the row content unchanged.
     */
    private void setView(final BaseViewHolder helper, MessageCacheBean item, int position) {
        PromptViewHelper promptViewHelper = new PromptViewHelper(mContext);
        String[] string_im = new String[]{"复制", "粘贴", "删除"};
        String[] string_Txtim = new String[]{"复制", "粘贴", "删除", "重发"};
        if ((item.getItemType() == R.layout.item_text_receive_im || item.getItemType() == R.layout.item_image_receive_im || item.getItemType() == R.layout.item_audio_receive_im)) {
            if (position != -1 && TextUtils.equals(item.getSentStatus(), "FAILED")) {             //当消息发送失败,弹窗复制,粘贴,删除,重发
                promptViewHelper.setPromptViewManager(new ChatPromptViewManager((Activity) mContext, string_Txtim));
            } else {
                promptViewHelper.setPromptViewManager(new ChatPromptViewManager((Activity) mContext, string_im));
            }
        } else {
            promptViewHelper.setPromptViewManager(new ChatPromptViewManager((Activity) mContext, string_im));
        }
        //准备数据
        text.delete(0, text.length());
        // Decodes the stored content JSON into the class for its message type. Each case below
        // casts to that class, so the type string and the JSON must agree.
        MessageContent messageContent = GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(item.getContentJson(), item.getMessageType());
        JSONObject extra = JSONObject.parseObject(item.getContentJson()).getJSONObject("extra");
        if (extra == null) {
            if (JSONObject.parseObject(item.getSendJson()) == null) {
                extra = JSONObject.parseObject(JSONObject.parseObject(item.getContentJson()).getString("mExtra"));
            } else {
                extra = JSONObject.parseObject(item.getSendJson()).getJSONObject("extra");
            }
        }
        // 根据消息类型分别处理
        switch (item.getMessageType()) {
            // Builds 你被<operator>请出了群聊 from the operator nickname carried by the kicked message.
            case "ZDY:kickedNotify":
                GroupNumberKickedNotifyMessage groupNumberKickedNotifyMessage = (GroupNumberKickedNotifyMessage) messageContent;
                text.append("你被").append(groupNumberKickedNotifyMessage.getOperatorNickname()).append("请出了群聊");
                helper.setText(R.id.tvNotification, text);
                break;
            case "RC:TxtMsg":    //文本消息
                // An RC:TxtMsg renders as a group notice when the row's view type is the group
                // notice layout. The title says 你 when the current user ID equals the group's
                // admin ID, and otherwise names the admin. The title view is hidden when the admin
                // name is empty.
                if (getItemViewType(position) == R.layout.item_group_notice) {
                    helper.setVisible(R.id.notice_title, !TextUtils.isEmpty(MIMDBUtils.getAdminUserName(item.getTargetID())));
                    if (TextUtils.equals(RoleUtils.getUserId(), MIMDBUtils.getAdminUser(item.getTargetID()))) {
                        text.append("你").append("发布了新公告：");
                    } else {
                        text.append("群主").append(MIMDBUtils.getAdminUserName(item.getTargetID())).append("发布了新公告：");
                    }
                    helper.setText(R.id.notice_title, text);
                    TextMessage textMessage = (TextMessage) messageContent;
                    helper.setText(R.id.tvNotification, textMessage.getContent());            //公告内容

                } else {
                    // The portrait thumbnail is requested at 40dp square in pixels. targetPortrait
                    // and targetName are read from extra, so extra must be non-null here, or
                    // getString throws.
                    RedPointUtils.setPortrait(mContext, MStringUtils.createThumbOSSUrl(extra.getString("targetPortrait"), mContext.getResources().getDimensionPixelSize(R.dimen.dp40), mContext.getResources().getDimensionPixelSize(R.dimen.dp40)), extra.getString("targetName"), (ImageView) helper.getView(R.id.portrait), (TextView) helper.getView(R.id.portrait_name));
                    // Renders any emoji in the message text into tvText.
                    MoonUtils.identifyFaceExpression(mContext, helper.getView(R.id.tvText), ((TextMessage) messageContent).getContent(), 0);
                    helper.addOnLongClickListener(R.id.tvText);
                    promptViewHelper.addPrompt(helper.itemView.findViewById(R.id.tvText));
                    // A menu click only shows a toast. Indexes 0, 1 and 2 give 复制, 粘贴 and 转发; any
                    // other index, such as 3 from the four-entry menu, gives an empty toast.
                    promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String string = "";
                            switch (position) {
                                case 0:
                                    string = "复制";
                                    break;
                                case 1:
                                    string = "粘贴";
                                    break;
                                case 2:
                                    string = "转发";
                                    break;
                            }
                            Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                break;

            case "RC:VcMsg"://语音消息
                RedPointUtils.setPortrait(mContext, MStringUtils.createThumbOSSUrl(extra.getString("targetPortrait"), mContext.getResources().getDimensionPixelSize(R.dimen.dp40), mContext.getResources().getDimensionPixelSize(R.dimen.dp40)), extra.getString("targetName"), (ImageView) helper.getView(R.id.portrait), (TextView) helper.getView(R.id.portrait_name));
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                // Bubble width grows with duration, scaled so that 60 s adds two fifths of the
                // screen width; the integer division on the pixel part happens first. On a 1080 px
                // screen, 1080*2/5 = 432, so a 15 s clip adds 432*0.25 = 108 px to the 60dp base.
                // A 60 s clip adds all 432 px, and nothing caps longer clips.
                int widt = (int) (((mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels) * 2 / 5) * (voiceMessage.getDuration() / 60f));
                // The duration is shown in seconds followed by two single quotes.
                RelativeLayout rlAudio = helper.setText(R.id.tvDuration, (voiceMessage.getDuration()) + "''").getView(R.id.rlAudio);
                ViewGroup.LayoutParams params = rlAudio.getLayoutParams();
                params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp60) + widt;
                rlAudio.setLayoutParams(params);
                // Registers rlAudio with the adapter's child click and long-click listeners.
                helper.addOnClickListener(R.id.rlAudio).addOnLongClickListener(R.id.rlAudio);

                promptViewHelper.addPrompt(helper.itemView.findViewById(R.id.rlAudio));
                // Same toast-only handling as the text menu, except index 2 gives 删除.
                promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String string = "";
                        switch (position) {
                            case 0:
                                string = "复制";
                                break;
                            case 1:
                                string = "粘贴";
                                break;
                            case 2:
                                string = "删除";
                                break;
                        }
                        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case "RC:ImgMsg": //图片消息
                // setPortrait fills the name view, and then it is set again to targetName
                // directly.
                TextView headername = helper.getView(R.id.portrait_name);
                ImageView headher = helper.getView(R.id.portrait);
                RedPointUtils.setPortrait(mContext, MStringUtils.createThumbOSSUrl(extra.getString("targetPortrait"), mContext.getResources().getDimensionPixelSize(R.dimen.dp40), mContext.getResources().getDimensionPixelSize(R.dimen.dp40)), extra.getString("targetName"), headher, headername);
                headername.setText(extra.getString("targetName"));
                JLogUtils.e("自己", extra.getString("targetName"));
                ImageMessage imageMessage = (ImageMessage) messageContent;
                BubbleImageView bubbleImage = helper.getView(R.id.bivPic);
                imageMessage.getThumUri();
                Uri localUri = imageMessage.getLocalUri();
                Object imageSource;
                if (localUri == null) {         //本地 Uri 为空时加载远端地址,否则加载本地路径
                    imageSource = imageMessage.getMediaUrl();
                } else {
                    imageSource = imageMessage.getLocalPath().getPath();
                }
                // Glide decodes at 120dp by 180dp, center-crops into the bubble and shows
                // default_image if loading fails.
                Glide.with(mContext).load(imageSource).error(R.mipmap.default_image).override(mContext.getResources().getDimensionPixelSize(R.dimen.dp120), mContext.getResources().getDimensionPixelSize(R.dimen.dp180)).centerCrop().into(bubbleImage);
                helper.addOnClickListener(R.id.bivPic).addOnLongClickListener(R.id.bivPic);
                promptViewHelper.addPrompt(helper.itemView.findViewById(R.id.bivPic));
                promptViewHelper.setOnItemClickListener(new PromptViewHelper.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String string = "";
                        switch (position) {
                            case 0:
                                string = "复制";
                                break;
                            case 1:
                                string = "粘贴";
                                break;
                            case 2:
                                string = "转发";
                                break;
                        }
                        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "RC:GrpNtf"://群通知
                // The operation name picks the bean used to parse the data string. Quit, Dismiss
                // and any unlisted operation set no text, so tvNotification keeps its current
                // content.
                GroupNotificationMessage grpNmsg = (GroupNotificationMessage) messageContent;
                switch (grpNmsg.getOperation()) {
                    case "Add":
                        GroupAddBean groupAddBean = new Gson().fromJson(grpNmsg.getData(), GroupAddBean.class);
                        // The operator is matched by nickname against the current username, not by
                        // user ID.
                        if (TextUtils.equals(RoleUtils.getUsername(), groupAddBean.getOperatorNickname())) {
                            text.append("你邀请");
                        } else {
                            text.append(groupAddBean.getOperatorNickname()).append("邀请");
                        }
                        // Walks the target IDs, writing 你 where an ID equals the current user ID
                        // and the quoted display name otherwise, joined with 、. The entry at the
                        // last display-name index gets 加入了群聊 appended. With names A and B and the
                        // current user second, the result is <operator>邀请"A"、你加入了群聊. IDs and names
                        // are read by the same index, so both lists need the same length.
                        for (int i = 0; i < groupAddBean.getTargetUserIds().size(); i++) {
                            if (i == groupAddBean.getTargetUserDisplayNames().size() - 1) {
                                text.append((TextUtils.equals(RoleUtils.getUserId(), groupAddBean.getTargetUserIds().get(i)) ? "你" : "\"" + groupAddBean.getTargetUserDisplayNames().get(i) + "\"") + "加入了群聊");
                            } else {
                                text.append(TextUtils.equals(RoleUtils.getUserId(), groupAddBean.getTargetUserIds().get(i)) ? "你" : "\"" + groupAddBean.getTargetUserDisplayNames().get(i) + "\"").append("、");
                            }
                        }                              //拼接字符串根据群昵称和uid判断主语是你还是其他用户
                        helper.setText(R.id.tvNotification, text);
                        break;
                    case "Quit":
                        break;
                    case "Kicked":
                        GroupQiutBean groupkickBean = new Gson().fromJson(grpNmsg.getData(), GroupQiutBean.class);
                        if (TextUtils.equals(RoleUtils.getUsername(), groupkickBean.getOperatorNickname())) {
                            text.append("你将");
                        } else {
                            text.append(groupkickBean.getOperatorNickname());
                            text.append("将");
                        }                           //拼接字符串根据群昵称判断主语是你还是其他用户
                        // The whole display-name value is appended inside one pair of quotes.
                        text.append('"').append(groupkickBean.getTargetUserDisplayNames()).append('"').append("移出了群聊");
                        helper.setText(R.id.tvNotification, text);
                        break;

                    case "Rename":
                        GroupChangeTitleBean groupChangeTitleBean = new Gson().fromJson(grpNmsg.getData(), GroupChangeTitleBean.class);
                        if (TextUtils.equals(RoleUtils.getUsername(), groupChangeTitleBean.getOperatorNickname())) {
                            text.append("你");
                        } else {
                            text.append(groupChangeTitleBean.getOperatorNickname());
                        }                     //拼接字符串根据群昵称判断主语是你还是其他用户
                        text.append("修改群名为").append('"').append(groupChangeTitleBean.getTargetGroupName()).append('"');
                        // Also retitles the screen when the context is a ConversationActivity, so
                        // the header shows the new name once this row binds.
                        if (mContext instanceof ConversationActivity) {
                            ((ConversationActivity) mContext).setTitle(groupChangeTitleBean.getTargetGroupName());
                        }
                        helper.setText(R.id.tvNotification, text);
                        break;
                    case "Dismiss":
                        break;

                }
                break;
        }

    }

    /**
     * Shows tvName only for conversation type 3, with targetName, or 群聊 when that name is empty;
     * other types hide it. If sendJson parses to an object, extra comes from its extra string.
     * Otherwise it comes from contentJson's mExtra string, falling back to its extra string. extra
     * must be non-null for type 3.
     */
    private void setNickName(@NonNull final BaseViewHolder helper, MessageCacheBean item, int position) {
        JSONObject extra;
        MessageContent messageContent = GsonUtils.getIntences().getMessageContentFromJsonForRONGIM(item.getSendJson(), item.getMessageType());
        JSONObject target = JSONObject.parseObject(item.getSendJson());
        if (target == null) {
            JSONObject t = JSONObject.parseObject(item.getContentJson());
            extra = JSONObject.parseObject(t.getString("mExtra"));
            if (extra == null) {
                extra = JSONObject.parseObject(t.getString("extra"));
            }
        } else {
            extra = JSONObject.parseObject(target.getString("extra"));
        }
        if (item.getConversationType() == 3) {
            helper.setText(R.id.tvName, TextUtils.isEmpty(extra.getString("targetName")) ? "群聊" : extra.getString("targetName")).setVisible(R.id.tvName, true);
        } else {
            helper.setVisible(R.id.tvName, false);
        }


    }

    /**
     * Updates send-state views for text, voice and image rows; other types, including RC:FileMsg,
     * are left alone. Where status is switched on, it must be non-null, because a switch on a null
     * String throws NullPointerException. Unknown status strings change nothing.
     */
    private void setStatus(@NonNull final BaseViewHolder helper, MessageCacheBean item, int position) {
        String itemType = item.getMessageType();
        String status = item.getSentStatus();
        if (TextUtils.equals("RC:TxtMsg", itemType) || TextUtils.equals("RC:VcMsg", itemType)) {
            switch (status) {
                case "SENDING":    //正在发送

                    // Each bind of a SENDING row creates and starts a fresh ProgressDrawable shown
                    // in pbSending.
                    final ProgressDrawable drawable = new ProgressDrawable();
                    helper.setImageDrawable(R.id.pbSending, drawable);
                    drawable.start(); // 动画开始
                    helper.setVisible(R.id.pbSending, true).setVisible(R.id.llError, false);

                    break;
                case "SENT":       //发送成功
                    helper.setVisible(R.id.pbSending, false).setVisible(R.id.llError, false);
                    break;
                case "FAILED":     //发送失败
                    helper.setVisible(R.id.pbSending, false).setVisible(R.id.llError, true);

                    break;
                // RECEIVED leaves both views as the reused row already had them.
                case "RECEIVED":    //对方已接受
                    break;
            }

        } else if (TextUtils.equals("RC:ImgMsg", itemType)) {
            BubbleImageView bubbleImage = helper.getView(R.id.bivPic);
            boolean isSend = (item.getMessageDirection() == 1);
            // For sent images, the bubble shadow is on only while SENDING and llError shows only
            // on FAILED. The bubble's own progress is hidden in every listed state.
            if (isSend) {                                                                        //发送
                switch (status) {
                    case "SENDING":    //正在发送
                        bubbleImage.setProgressVisible(false);
                        bubbleImage.showShadow(true);
                        helper.setVisible(R.id.llError, false);
                        break;
                    case "SENT":       //发送成功
                        bubbleImage.setProgressVisible(false);
                        bubbleImage.showShadow(false);
                        helper.setVisible(R.id.llError, false);
                        break;
                    case "FAILED":     //发送失败
                        bubbleImage.setProgressVisible(false);
                        bubbleImage.showShadow(false);
                        helper.setVisible(R.id.llError, true);
                        break;
                    case "RECEIVED":    //对方已接受
                        break;
                }
            } else {             //接收
                // Received images always reset to no progress, no shadow and no error view.
                bubbleImage.setProgressVisible(false);
                bubbleImage.showShadow(false);
                helper.setVisible(R.id.llError, false);
            }
        } else if (TextUtils.equals("RC:FileMsg", itemType)) {

        }
    }

    // 刷新消息发送状态
    public void updataMesState(MessageCacheBean bean) {
        // Every row with the same message ID gets the new status and a redraw at its index.
        for (MessageCacheBean messageCacheBean : mData) {
            if (TextUtils.equals(bean.getMessageID(), messageCacheBean.getMessageID())) {
                messageCacheBean.setSentStatus(bean.getSentStatus());
                notifyItemChanged(mData.indexOf(messageCacheBean));
            }
        }
        // Scrolls at once, without the 500 ms delay used elsewhere. mRecyclerView is used without
        // a null check, so this needs attchRecyclerView first and must not run after
        // unbindRecyclerView.
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Call this when the list goes away; any scrollToNewest still queued then finds null and does
     * nothing.
     */
    public void unbindRecyclerView() {
        mRecyclerView = null;
    }


}
