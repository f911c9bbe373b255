/*
 * Drives the RecyclerView of school letters sent by the user, where each row shows a time,
 * tappable content text, a forward button, a delete button, an attachment grid and a list of
 * replies. The host activity fills the list through addNoticeDetailBySendUser or
 * resetNoticeDetailBySendUser, and later edits it through removeNotice and addReply. Row deletes
 * are handed back to the activity, while reply deletes call the server here and then update the
 * row's reply list in place. Every row shares one MediaPlayer for voice attachments. The host
 * should call stopVoicePlay when done, and a later play creates a fresh player.
 */
package com.zallalin.demo.schoolletter.activity.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.hubert.library.NewbieGuide;
import com.google.common.collect.Lists;
import com.zallalin.demo.schoolletter.activity.Holder.JNoticeDetailBySendUserHolder;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.zallalin.demo.schoolletter.activity.entity.JNoticeDetailBySendUser;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;
import com.evnevo.edu.view.YAudioImage;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 校信列表Adapter
 */
public class JNoticeDetailBySendUserAdapter extends
        RecyclerView.Adapter<JNoticeDetailBySendUserHolder>{

    /**
     * Backing list for the rows, so list index equals adapter position; every add, remove or reset
     * must be followed by the matching notify call.
     */
    private List<JNoticeDetailBySendUser.DataBean> noticeDetailBySendUser;

    /**
     * Host screen, used to inflate views, build dialogs, start activities, receive holder events
     * and perform row deletion.
     */
    private StudentLetterOfReditActivity activity;

    /**
     * One player shared by every row, created lazily in startVoicePlay and released and set to
     * null in stopVoicePlay.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Icon of the clip that last started playing; its animation is switched off when another clip
     * takes over the player.
     */
    private ImageView playingImageView;

    public JNoticeDetailBySendUserAdapter(StudentLetterOfReditActivity activity) {
        // Starts with an empty list, so getItemCount is zero until data is added.
        this.activity = activity;
        noticeDetailBySendUser = Lists.newArrayList();
    }

    public void addNoticeDetailBySendUser(List<JNoticeDetailBySendUser.DataBean> noticeDetailBySendUsers){
        // Appends after the existing items and notifies only the new range; for example, 10 rows
        // plus 5 new gives a size of 15 and an insert range starting at 15 - 5 = 10 with count 5.
        noticeDetailBySendUser.addAll(noticeDetailBySendUsers);
        notifyItemRangeInserted(noticeDetailBySendUser.size()-noticeDetailBySendUsers.size(),noticeDetailBySendUsers.size());
    }

    public void resetNoticeDetailBySendUser(List<JNoticeDetailBySendUser.DataBean> noticeDetailBySendUsers){
        // Replaces every row and redraws the whole list, as used for a fresh first page.
        noticeDetailBySendUser.clear();
        noticeDetailBySendUser.addAll(noticeDetailBySendUsers);
        notifyDataSetChanged();
    }

    @Override
    public JNoticeDetailBySendUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new JNoticeDetailBySendUserHolder(LayoutInflater.from(activity).inflate(R.layout.letter_redit_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(JNoticeDetailBySendUserHolder holder, int position) {
        // 增加校信中转新手引导提示
        if (TextUtils.equals("1.5.0.1", "v1.3.5") && !RoleUtils.isStudentAccount()
                && position == 0) {
            NewbieGuide.with(activity)
                    .setLabel(activity.getClass().getSimpleName())
                    .setLayoutRes(R.layout.layout_letter_transpon_guide)
                    .fullScreen(true)
                    .show();
        }
        // Holders are recycled, so listeners and per-row state are reset on every bind.
        holder.setListener(activity);
        JNoticeDetailBySendUser.DataBean bean = noticeDetailBySendUser.get(position);
        // The current bean is stored on the holder, so the forward click reads whichever bean the
        // holder shows at click time.
        holder.course = bean;
        holder.letter_redit_adapter_time.setText(YTimeUtils.getTimeUtils(bean.getCreateDate()));
        // Empty content becomes a single space; other content is shown trimmed.
        holder.letter_redit_adapter_content.setText(TextUtils.isEmpty(bean.getContent()) ? " " : bean.getContent().trim());
        // LinkMovementMethod lets clickable spans inside the content respond to taps.
        holder.letter_redit_adapter_content.setMovementMethod(LinkMovementMethod.getInstance());

        //教局或者老师有中转/转发
        if (RoleUtils.isEducationBureau() || !RoleUtils.isStudentAccount()) {
            holder.btnTranspond.setVisibility(View.VISIBLE);
            //中转功能
            holder.btnTranspond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the content and attachments into the bean the send screen expects;
                    // note the attachment format goes into htxName.
                    MNoticeAttchBean noticeAttchBean = new MNoticeAttchBean();
                    noticeAttchBean.setContent(holder.course.getContent());
                    List<MNoticeAttchBean.AttachBean> attach = Lists.newArrayList();
                    // A null attachment list leaves the forwarded attachment list empty rather
                    // than null.
                    if (holder.course.getRsList() != null)
                    for (JNoticeDetailBySendUser.DataBean.RsBean data :holder.course.getRsList()){
                        MNoticeAttchBean.AttachBean attachBean = new MNoticeAttchBean.AttachBean();
                        attachBean.setId(data.getId());
                        attachBean.setFilename(data.getFileName());
                        attachBean.setHtxName(data.getFormat());
                        attachBean.setFileSize(data.getSize());
                        attachBean.setFilePath(data.getPath());
                        attachBean.setFilePreview(data.getFilePreview());
                        attachBean.setIsConverted(data.getIsConverted());
                        attachBean.setMd5code(data.getMd5code());
                        attach.add(attachBean);
                    }
                    noticeAttchBean.setAttach(attach);
                    Intent intent = new Intent(activity, SendNotifiActivity.class);
                    // The bean travels as an Intent extra under the key "attch", alongside the
                    // forward flag set below.
                    intent.putExtra("attch",noticeAttchBean);
                    //中转标记
                    intent.putExtra("isForward", 1);
                    activity.startActivity(intent);
                }
            });
        } else {
            holder.btnTranspond.setVisibility(View.GONE);
        }

        // Delete is visible only for type "0", though the listener is attached to every row.
        holder.btnDelete.setVisibility(TextUtils.equals("0", bean.getType()) ? View.VISIBLE : View.GONE);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setMessage("是否删除该条校信")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the bean captured at this bind; the activity performs the
                                // delete and can then call removeNotice.
                                activity.deleteSingleNotice(bean);
                            }
                        }).setNegativeButton("取消", null)
                        .create().show();
            }
        });
        List<JNoticeDetailBySendUser.DataBean.RsBean> rsList = bean.getRsList();
        // Clears attachment views left by the recycled holder before any new ones are added.
        holder.letter_layout.removeAllViews();
        if (rsList != null && rsList.size() > 0){
            //包含附件
            Observable.from(rsList)
                    .map(new Func1<JNoticeDetailBySendUser.DataBean.RsBean, JHomeWorkDetailsBean.DataBean.RsListBean>() {
                        @Override
                        public JHomeWorkDetailsBean.DataBean.RsListBean call(JNoticeDetailBySendUser.DataBean.RsBean rsBean) {
                            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = new JHomeWorkDetailsBean.DataBean.RsListBean();
                            rsListBean.setId(rsBean.getId());
                            rsListBean.setFileName(rsBean.getFileName());
                            rsListBean.setFilePreview(rsBean.getFilePreview());
                            rsListBean.setFormat(rsBean.getFormat());
                            rsListBean.setIsConverted(rsBean.getIsConverted());
                            rsListBean.setTimeLength(rsBean.getTimeLength());
                            rsListBean.setPhysicalFileName(rsBean.getPhysicalFileName());
                            rsListBean.setPath(rsBean.getPath());
                            rsListBean.setSize(rsBean.getSize());
                            return rsListBean;
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<JHomeWorkDetailsBean.DataBean.RsListBean>>() {
                        @Override
                        public void call(List<JHomeWorkDetailsBean.DataBean.RsListBean> list) {
                            final JHomeWorkAttachGridView3 jHomeWorkAttachGridView = new JHomeWorkAttachGridView3(activity);
                            // subList(0, size) is a view over the whole mapped list.
                            jHomeWorkAttachGridView.setData(list.subList(0,list.size()));
                            jHomeWorkAttachGridView.setOnItemClickListenter(new JHomeWorkAttachGridView3.OnItemClickListenter() {
                                @Override
                                public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList, ImageView imageView, int position, boolean hasPraise) {
                                    JHomeWorkDetailsBean.DataBean.RsListBean attachBean = rsList.get(position);
                                    JLogUtils.i("StudentLetterOfReditActivity", "onAttachClicked:" + attachBean.toString());
                                    // Pauses any voice clip and its animation before opening the
                                    // file preview.
                                    if (mediaPlayer != null){
                                        mediaPlayer.pause();
                                    }
                                    jHomeWorkAttachGridView.stopVoiceAnimotion();
                                    FilePreviewUtils.preview(activity,
                                            attachBean.getPath(),
                                            attachBean.getFormat(),
                                            attachBean.getFilePreview(),
                                            attachBean.getIsConverted(),
                                            null,
                                            attachBean.getFileName(),
                                            null);
                                }

                                @Override
                                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList, ImageView imageView, int position, boolean hasPraise, int playingPosition) {
                                    JHomeWorkDetailsBean.DataBean.RsListBean attachBean = rsList.get(position);
                                    jHomeWorkAttachGridView.stopVoiceAnimotion();
                                    // Tapping the clip already playing pauses it; any other tap
                                    // restarts playback. For example, with clip 2 playing, tapping
                                    // clip 2 pauses it and tapping clip 3 calls startVoicePlay for
                                    // clip 3.
                                    if (position == playingPosition && mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        if (mediaPlayer != null){
                                            mediaPlayer.pause();
                                        }
                                    } else {
                                        startVoicePlay(attachBean.getPath(), imageView);
                                    }
                                }

                                @Override
                                public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList, ImageView imageView, int position, boolean hasPraise) {
                                    // Images open in the photo viewer with the whole list and the
                                    // tapped index.
                                    FilePreviewUtils.photoPreview(activity, rsList, position);
                                }
                            });
                            // The grid fills the width with dp10 side margins and dp4 top and
                            // bottom margins.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp10);
                            layoutParams.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp10);
                            layoutParams.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp4);
                            layoutParams.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp4);
                            jHomeWorkAttachGridView.setLayoutParams(layoutParams);

                            // A 1dp divider goes in first, so it sits above the attachment grid in
                            // letter_layout.
                            View line  = new View(activity);
                            line.setBackgroundColor(activity.getResources().getColor(R.color.line));
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    activity.getResources().getDimensionPixelOffset(R.dimen.dp1));
                            layoutParams1.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp10);
                            layoutParams1.rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp10);
                            layoutParams1.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp2);
                            layoutParams1.topMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp2);
                            line.setLayoutParams(layoutParams1);
                            holder.letter_layout.addView(line);
                            holder.letter_layout.addView(jHomeWorkAttachGridView);
                        }
                    });
        }

        // Type "0" shows the reply block, and its list only when replies exist; type "1" hides the
        // block.
        if (TextUtils.equals("0", bean.getType())){
            holder.repylesLayout.setVisibility(View.VISIBLE);
            if (holder.course.getReplys() != null && holder.course.getReplys().size() > 0) {
                holder.listReplyLayout.setVisibility(View.VISIBLE);
                addReplyView(holder,position,holder.course.getReplys());
            } else {
                holder.listReplyLayout.setVisibility(View.GONE);
            }
        }else if (TextUtils.equals("1", bean.getType())){
            holder.repylesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the reply rows of one notice from the list, clearing the old views first. Each
     * row's delete button routes through showAlterDialog with the notice position and that reply's
     * id.
     */
    private void addReplyView(JNoticeDetailBySendUserHolder holder, int position, List<YNoticeDetails.DataBean.ReplysBean> list) {
        holder.replysLayout.removeAllViews();
        for (int i=0;i<list.size();i++){
            YNoticeDetails.DataBean.ReplysBean replysBean = list.get(i);
            // With a null root, the layout_ attributes on the inflated root are not applied.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_msg_reply, null);
            TextView leadingTextView = ButterKnife.findById(view, R.id.tv_title);
            TextView contentTextView = ButterKnife.findById(view, R.id.content_reply);
            TextView timeTextView = ButterKnife.findById(view, R.id.reply_time);
            ImageView delteImageView = ButterKnife.findById(view, R.id.delete_reply);
            View lineView = ButterKnife.findById(view, R.id.divider_line);
            // A reply counts as addressed to the user when toEmpName is non-empty and is not the
            // literal text "null" in any case.
            boolean isReply = !TextUtils.isEmpty(replysBean.getToEmpName()) && !"null".equalsIgnoreCase(replysBean.getToEmpName());
            if (isReply) {
                leadingTextView.setText(replysBean.getEmpName() + replysBean.getRelation());
                //显示回复内容和回复谁
                SpannableString spannableString = new SpannableString("回复我:" + replysBean.getContent());
                // The span covers index 2 up to 3, so only the third character, "我", of the "回复我:"
                // prefix is coloured.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF25AFEA")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTextView.setText(spannableString);
                //隐藏删除按钮
                delteImageView.setVisibility(View.GONE);
            } else {
                //我的回复
                leadingTextView.setText("我的回复");
                contentTextView.setText(replysBean.getContent());
                //显示删除按钮
                delteImageView.setVisibility(View.VISIBLE);
            }
            // The loop index is copied into a final local; the click looks up the reply id from
            // the list when the click happens.
            final int finalI = i;
            delteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除回复的item
                    showAlterDialog(position, list.get(finalI).getId(), list);
                }
            });
            timeTextView.setText(YTimeUtils.getTimeUtils(replysBean.getCreateDate()));
            if (i == 0) {
                //第一条回复，需要调整回复内容的top间距
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentTextView.getLayoutParams();
                lp.topMargin = view.getResources().getDimensionPixelOffset(R.dimen.dp9);
                contentTextView.setLayoutParams(lp);
            }
            if (i == list.size() - 1) {
                //最后一条回复不要底部的分割线
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            //添加回复
            holder.replysLayout.addView(view);
        }
    }

    /**
     * 显示删除回复框
     */
    private void showAlterDialog(int position, String replyId, List<YNoticeDetails.DataBean.ReplysBean> replys) {
        // Asks for confirmation, then deletes the reply on the server and removes it locally only
        // on success.
        new AlertDialog.Builder(activity)
                .setMessage("是否删除该条回复？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除回复
                        JRetrofitHelper.deleteNoticeReply(replyId)
                                .compose(JRxUtils.rxRetrofitHelper(activity, "删除失败"))
                                .subscribe(new Action1<JRetrofitBaseBean>() {
                                    @Override
                                    public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                        //删除成功，删除回复
                                        removeReply(position, replyId, replys);
                                    }
                                }, new Action1<Throwable>() {
                                    // Leaving this callback empty still counts as supplying
                                    // onError, so RxJava does not throw for an unhandled error.
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public int getItemCount() {
        // One row per notice in the backing list.
        return noticeDetailBySendUser.size();
    }



    /**
     * 播放语音
     */
    private void startVoicePlay(String path,final ImageView imageView) {
        // The player is created on first use; otherwise any playing clip is paused and its icon
        // animation stopped before the new clip loads.
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }else {
            if (mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                ((YAudioImage)playingImageView).startAudio(false);
            }
        }
        // The new icon is recorded before preparing, so the next start can switch off its
        // animation.
        playingImageView = imageView;
        try {
            // reset returns the player to idle, whatever its state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(activity, Uri.parse(path));
            // Preparation runs in the background; onPrepared rewinds to 0, starts playback and
            // starts the icon animation.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(0);
                    mp.start();
                    ((YAudioImage)imageView).startAudio(true);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((YAudioImage)imageView).startAudio(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    JToastUtils.show("播放失败");
                    // Returning false makes MediaPlayer also call onCompletion, which switches the
                    // icon animation off.
                    return false;
                }
            });
        } catch (IOException e) {
            JLogUtils.e("StudentLetterOfReditActivity", "StudentLetterOfReditActivity--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }

    /**
     * 停止播放语音
     */
    public void stopVoicePlay(){
        // Stops playback if needed and frees the native player; the field becomes null so the next
        // startVoicePlay builds a new one.
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }


    /**
     * 移除一个通告
     */
    public void removeNotice(JNoticeDetailBySendUser.DataBean bean){
        // Matches by equals; if the bean is absent, nothing changes and nothing is redrawn.
        if (noticeDetailBySendUser.contains(bean)){
            noticeDetailBySendUser.remove(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加回复
     */
    public void addReply(final String noticeID, final YNoticeDetails.DataBean.ReplysBean replyData){
        // Finds each notice whose id equals noticeID, appends the reply (creating the list if it
        // was null) and redraws that row. The stream runs synchronously and its empty subscribe
        // just triggers it.
        Observable.from(noticeDetailBySendUser)
                .filter(new Func1<JNoticeDetailBySendUser.DataBean, Boolean>() {
                    @Override
                    public Boolean call(JNoticeDetailBySendUser.DataBean dataBean) {
                        return TextUtils.equals(dataBean.getId(),noticeID);
                    }
                })
                .map(new Func1<JNoticeDetailBySendUser.DataBean, JNoticeDetailBySendUser.DataBean>() {
                    @Override
                    public JNoticeDetailBySendUser.DataBean call(JNoticeDetailBySendUser.DataBean dataBean) {
                        if (dataBean.getReplys() == null){
                            dataBean.setReplys(Lists.newArrayList(replyData));
                        }else {
                            dataBean.getReplys().add(replyData);
                        }
                        // indexOf turns the matched bean back into its adapter position for the
                        // row update.
                        notifyItemChanged(noticeDetailBySendUser.indexOf(dataBean));
                        return dataBean;
                    }
                }).subscribe();
    }

    /**
     * 删除回复的item
     */
    private void removeReply(final int position, final String replyId, final List<YNoticeDetails.DataBean.ReplysBean> replys) {
        // Matching indexes are collected first and removed only after the stream ends, so the
        // reply list is not changed while Observable.from is still iterating it. For example, with
        // replies [a, b, c] and b deleted, indexs becomes [1], the list becomes [a, c], and the
        // row is redrawn.
        final List<Integer> indexs = Lists.newArrayList();
        Observable.from(replys)
                .filter(new Func1<YNoticeDetails.DataBean.ReplysBean, Boolean>() {
                    @Override
                    public Boolean call(YNoticeDetails.DataBean.ReplysBean bean) {
                        return TextUtils.equals(bean.getId(), replyId);
                    }
                })
                .map(new Func1<YNoticeDetails.DataBean.ReplysBean, Integer>() {
                    @Override
                    public Integer call(YNoticeDetails.DataBean.ReplysBean bean) {
                        return replys.indexOf(bean);
                    }
                }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                for (Integer integer : indexs) {
                    // intValue makes this remove by index, not remove(Object) on an Integer.
                    replys.remove(integer.intValue());
                }
                // Redrawing the row rebuilds its reply views through addReplyView from the
                // shortened list.
                notifyItemChanged(position);
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                indexs.add(integer);
            }
        });
    }
}
