/*
 * Binds each homework submission of a timeline list to one row, showing its submission number,
 * date, attachment grid, reviewed or not-reviewed label, teacher comment grid and comment text,
 * with edit controls chosen by account role. One MediaPlayer held by the adapter plays audio from
 * either grid of any row. lastClickItem and isCommentClicked remember which row and which grid
 * played last, so a second tap on the same grid's audio can stop it instead of restarting it.
 * Every click handler first calls the hosting activity's stop method and stopVoiceAnimotion, which
 * releases the player and resets seek bars in all visible rows. addApprovalInfo writes a teacher's
 * review into one row and rebinds it.
 */
package com.evnevo.edu.ui.homework_submit.nav;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.ui.homework_submit.HomeworkDetailActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JHomeWorkAttachGridView4;
import com.evnevo.edu.view.YAudioImage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeworkDetailListAdater extends BaseQuickAdapter<HomeworkDetailBean.DataBean.FdListBean, BaseViewHolder> {

    /**
     * The one player shared by every row and both grids, so at most one clip plays at a time. Null
     * until a clip starts, and set back to null whenever the player is released.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Data index of the row whose grid was tapped last, or -1 when none has been tapped since
     * creation or the last initLastClickItem.
     */
    private int lastClickItem = -1;
    /**
     * True when the last tap was in the teacher comment grid, false when it was in the submission
     * attachment grid. Together with lastClickItem it decides whether an audio tap toggles or
     * restarts playback.
     */
    private boolean isCommentClicked = false;
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Copy of the data in reverse order, so an item's index here counts submissions from the last
     * element of the data. It is kept separate so that mData keeps its own order.
     */
    List<HomeworkDetailBean.DataBean.FdListBean> indexList;

    public HomeworkDetailListAdater() {
        super(R.layout.item_homework_detail_list);
    }

    /**
     * Forgets the last tapped row, so the next audio tap starts playback without first stopping
     * seek bars in an earlier row.
     */
    public void initLastClickItem() {
        lastClickItem = -1;
    }

    @Override
    public void setNewData(List<HomeworkDetailBean.DataBean.FdListBean> data) {
        // An empty or null list leaves indexList as it was, and the base class still receives the
        // data.
        if (data != null && data.size() > 0) {
            indexList = Lists.newArrayList(data);
            Collections.reverse(indexList);
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkDetailBean.DataBean.FdListBean item) {
        // Position in mData, not in the RecyclerView. Header rows are added back later, wherever a
        // view is looked up through the layout manager.
        int adapterPosition = mData.indexOf(item);
        // Numbering example: with three items, the first data item is last in indexList (index 2),
        // so its row is passed the number 3. The last data item is passed 1.
        helper.setText(R.id.times, "第" + NumberUtils.numberToChinese(indexList.indexOf(item)+1) + "次提交");
        TimelineView view = helper.getView(R.id.timeline);
        Resources resources = mContext.getResources();
        view.setMarker(resources.getDrawable(R.mipmap.timeline_circle));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        helper.setText(R.id.time, YTimeUtils.getTimeUtils(item.getCreateDate()));

        //提交的作业附件
        if (item.getStuFdRsList() != null && item.getStuFdRsList().size() > 0) {
            JHomeWorkAttachGridView4 attachGridView =
                    (JHomeWorkAttachGridView4) helper.getView(R.id.hw_gridView);
            attachGridView.setVisibility(View.VISIBLE);
            attachGridView.setData(item.getStuFdRsList());

            attachGridView.setOnItemClickListenter(new JHomeWorkAttachGridView4.OnItemClickListenter() {
                @Override
                public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, ImageView imageView, int p, boolean cureentlyQuesSA) {
                    // Opening a file counts as a tap outside the comment grid, so a later audio
                    // tap in either grid of this row starts fresh playback.
                    isCommentClicked = false;
                    JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = myAttach4List.get(p);
                    JLogUtils.i(TAG, "comment_onItemClicked:" + rsListBean.getSourceType());
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    // Stops any clip and resets seek bars before the file preview opens.
                    stopVoiceAnimotion();
                    // Type 1 items are recorded in browsing history by resource ID before
                    // previewing. Other types use the static preview, which takes format and
                    // preview path in a different argument order.
                    if (rsListBean.getSourceType() == 1) {
                        FilePreviewUtils.getIntence(mContext)
                                .add2BrowsingHistory(rsListBean.getResourceID(), "0")
                                .preview(rsListBean.getPath(),
                                        rsListBean.getFilePreview(),
                                        rsListBean.getFormat(),
                                        rsListBean.getIsConverted(),
                                        null,
                                        rsListBean.getFileName());
                    } else {
                        FilePreviewUtils.preview(mContext,
                                rsListBean.getPath(),
                                rsListBean.getFormat(),
                                rsListBean.getFilePreview(),
                                rsListBean.getIsConverted(),
                                null, rsListBean.getFileName(), null);
                    }
                }

                @Override
                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, ImageView imageView, SeekBar seekBar, int p, boolean cureentlyQuesSA, int index) {
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    // Resets the seek bars of the row that played last. findViewByPosition needs
                    // the layout position, hence the header count is added. A row scrolled
                    // off-screen returns null and is skipped.
                    if (lastClickItem != -1) {
                        int firstItemPosition = (lastClickItem + getHeaderLayoutCount());
                        View firstChildView = getRecyclerView().getLayoutManager().findViewByPosition(firstItemPosition);
                        if (firstChildView != null) {
                            JHomeWorkAttachGridView4 hw_gridView = (JHomeWorkAttachGridView4) firstChildView.findViewById(R.id.hw_gridView);
                            JHomeWorkAttachGridView4 commentGridView = (JHomeWorkAttachGridView4) firstChildView.findViewById(R.id.commentView);
                            if (hw_gridView != null) {
                                hw_gridView.stopSeekBar();
                            }
                            if (commentGridView != null) {
                                commentGridView.stopSeekBar();
                            }
                        }
                    }
                    //如果最后一次点击的是评语，而现在点击的是待审作业 按下播放
                    if (isCommentClicked || adapterPosition != lastClickItem) {
                        stopVoiceAnimotion();
                        startCommentVoicePlay(mContext, myAttach4List.get(p).getPath(), imageView, seekBar);
                    } else {
                        // isPlaying is read before stopVoiceAnimotion releases the player. When
                        // the grid reports index equal to p and audio is playing, the tap only
                        // stops it. Any other tap restarts with the tapped clip.
                        if (index == p && mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopVoiceAnimotion();
                        } else {
                            stopVoiceAnimotion();
                            startCommentVoicePlay(mContext, myAttach4List.get(p).getPath(), imageView, seekBar);
                        }
                    }

                    // Records this row and grid so the next audio tap can tell a repeat from a
                    // switch.
                    lastClickItem = adapterPosition;
                    isCommentClicked = false;
                }

                @Override
                public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, List<JHomeWorkDetailsBean.DataBean.RsListBean> imageList, ImageView imageView, int p, boolean cureentlyQuesSA) {
                    isCommentClicked = false;
                    stopVoiceAnimotion();
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    // Marks this row as last tapped without starting audio, after stopping any
                    // clip.
                    lastClickItem = adapterPosition;
                    // Finds the tapped item in the image-only list so the photo viewer opens on
                    // that photo. An item missing from that list gives -1.
                    int index = imageList.indexOf(myAttach4List.get(p));
                    FilePreviewUtils.photoPreview(mContext, imageList, index);
                }
            });
        } else {
            helper.getView(R.id.hw_gridView).setVisibility(View.GONE);
        }

        JCornerLabelView toggle_buttom = (JCornerLabelView) helper.getView(R.id.status_correct);
        toggle_buttom.setVisibility(View.VISIBLE);
        // A row counts as not reviewed only when it has neither comment text nor comment
        // attachments. Either one alone marks it reviewed.
        if (TextUtils.isEmpty(item.getComments()) && (item.getCommentRs() == null || item.getCommentRs().size() <= 0)) {
            //未批阅
            toggle_buttom.setFillColorResource(R.color.style_red);
            toggle_buttom.setText1("未批阅");
        } else {
            //已批阅
            toggle_buttom.setFillColorResource(R.color.jfinished_label_color);
            toggle_buttom.setText1("已批阅");
        }

        //教师评语
        JHomeWorkAttachGridView4 jHomeWorkAttachGridView4 = helper.getView(R.id.commentView);
        // The comment grid is filled only from commentRs. Comment text is shown separately in
        // commentText.
        if (item.getCommentRs() != null && item.getCommentRs().size() > 0) {
            jHomeWorkAttachGridView4.setVisibility(View.VISIBLE);
            jHomeWorkAttachGridView4.setData(item.getCommentRs());
            jHomeWorkAttachGridView4.setOnItemClickListenter(new JHomeWorkAttachGridView4.OnItemClickListenter() {
                @Override
                public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, ImageView imageView, int p, boolean cureentlyQuesSA) {
                    // Set before the preview opens, so a later audio tap in this grid of the same
                    // row is treated as a repeat.
                    isCommentClicked = true;
                    JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = myAttach4List.get(p);
                    JLogUtils.i(TAG, "comment_onItemClicked:" + rsListBean.getSourceType());
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    stopVoiceAnimotion();
                    if (rsListBean.getSourceType() == 1) {
                        FilePreviewUtils.getIntence(mContext)
                                .add2BrowsingHistory(rsListBean.getResourceID(), "0")
                                .preview(rsListBean.getPath(),
                                        rsListBean.getFilePreview(),
                                        rsListBean.getFormat(),
                                        rsListBean.getIsConverted(),
                                        null,
                                        rsListBean.getFileName());
                    } else {
                        FilePreviewUtils.preview(mContext,
                                rsListBean.getPath(),
                                rsListBean.getFormat(),
                                rsListBean.getFilePreview(),
                                rsListBean.getIsConverted(),
                                null, rsListBean.getFileName(), null);
                    }
                }

                @Override
                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, ImageView imageView, SeekBar seekBar, int p, boolean cureentlyQuesSA, int index) {
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    // Same reset of the previous row's seek bars as in the submission grid
                    // listener, since either grid may hold the playing clip.
                    if (lastClickItem != -1) {
                        int firstItemPosition = (lastClickItem + getHeaderLayoutCount());
                        View firstChildView = getRecyclerView().getLayoutManager().findViewByPosition(firstItemPosition);
                        if (firstChildView != null) {
                            JHomeWorkAttachGridView4 hw_gridView = (JHomeWorkAttachGridView4) firstChildView.findViewById(R.id.hw_gridView);
                            JHomeWorkAttachGridView4 commentGridView = (JHomeWorkAttachGridView4) firstChildView.findViewById(R.id.commentView);
                            if (hw_gridView != null) {
                                hw_gridView.stopSeekBar();
                            }
                            if (commentGridView != null) {
                                commentGridView.stopSeekBar();
                            }
                        }
                    }
                    //如果最后一次点击的是待审作业，而现在点击的是评语 按下播放
                    if (isCommentClicked && adapterPosition == lastClickItem) {
                        // index equal to p with the player running means the clip that is playing
                        // was tapped again, so playback stops and does not restart.
                        if (index == p && mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopVoiceAnimotion();
                        } else {
                            stopVoiceAnimotion();
                            startCommentVoicePlay(mContext, myAttach4List.get(p).getPath(), imageView, seekBar);
                        }
                    } else {
                        stopVoiceAnimotion();
                        startCommentVoicePlay(mContext, myAttach4List.get(p).getPath(), imageView, seekBar);
                    }

                    // Both fields are updated after playback is decided, because the decision
                    // above reads their earlier values.
                    lastClickItem = adapterPosition;
                    isCommentClicked = true;
                }

                @Override
                public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> myAttach4List, List<JHomeWorkDetailsBean.DataBean.RsListBean> imageList, ImageView imageView, int p, boolean cureentlyQuesSA) {
                    isCommentClicked = true;
                    stopVoiceAnimotion();
                    if (mContext instanceof HomeworkDetailActivity) {
                        ((HomeworkDetailActivity) mContext).stopVoiceAnimotion();
                        ((HomeworkDetailActivity) mContext).isHWContentClick = true;
                    }
                    // As in the submission grid, the row is recorded but isCommentClicked stays
                    // true, so the next audio tap here may toggle.
                    lastClickItem = adapterPosition;
                    int index = imageList.indexOf(myAttach4List.get(p));
                    FilePreviewUtils.photoPreview(mContext, imageList, index);
                }
            });
        } else {
            jHomeWorkAttachGridView4.setVisibility(View.GONE);
        }
        //stu
        TextView commentView = helper.getView(R.id.commentText);
        // Students see the teacher's comment read-only. Other accounts except the education bureau
        // see their own comment with an edit icon.
        if (RoleUtils.isStudentAccount()) {
            helper.getView(R.id.fl_qhpg).setVisibility(View.GONE);
            helper.getView(R.id.editIcon).setVisibility(View.GONE);
            // Title reads "Teacher comment:" for students.
            helper.setText(R.id.approval_title, "教师评语：");
            helper.setVisible(R.id.editIcon, false);
            // An empty comment hides the text view, so a recycled row does not keep an earlier
            // item's text.
            if (TextUtils.isEmpty(item.getComments())) {
                commentView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(item.getComments());
            }
        } else {
            // For education-bureau accounts this block changes nothing.
            if (!RoleUtils.isEducationBureau()) {
                helper.getView(R.id.fl_qhpg).setVisibility(View.VISIBLE);
                helper.getView(R.id.editIcon).setVisibility(View.VISIBLE);
                // Title reads "My comment:" for accounts that can edit.
                helper.setText(R.id.approval_title, "我的评语：");
                helper.setVisible(R.id.editIcon, true);
                // Tapping the edit icon goes to the adapter's child-click listener, which the
                // caller must set to handle editing.
                helper.addOnClickListener(R.id.editIcon);
                if (TextUtils.isEmpty(item.getComments())) {
                    commentView.setVisibility(View.GONE);
                } else {
                    commentView.setVisibility(View.VISIBLE);
                    commentView.setText(item.getComments());
                }
            }
        }
    }

    /**
     * Stops and releases the player. Unlike stopVoicePlay it leaves mTimer running, and its task
     * then finds mediaPlayer null and keeps setting progress to 0.
     */
    public void stopCommentVoicePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * In this adapter every call comes right after stopVoiceAnimotion has released the player, so
     * a new MediaPlayer is made here each time. The pause branch is reached only when a caller did
     * not release it first.
     */
    private void startCommentVoicePlay(Context mContext, String path, ImageView btnControl, SeekBar seekBar) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
        }
        try {
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mContext, Uri.parse(path));
            // Preparation runs in the background. Playback, the pause icon and the progress timer
            // start only in onPrepared, so a clip that fails to prepare never starts a timer.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(0);
                    mp.start();
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_pause);
                    // The seek bar range is the clip length in milliseconds, matching
                    // getCurrentPosition below.
                    seekBar.setMax(mp.getDuration());
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (isChanging == true) {
                                return;
                            }
                            try {
                                // Progress falls back to 0 when the shared player has been
                                // released or stopped, or when the player's state makes
                                // getCurrentPosition throw.
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    seekBar.setProgress(mp.getCurrentPosition());
                                } else {
                                    seekBar.setProgress(0);
                                }
                            } catch (IllegalStateException e) {
                                seekBar.setProgress(0);
                            }
                        }
                    };
                    // Refreshes progress every 500 ms from the start. A new Timer is made for each
                    // prepared clip, and mTimer holds only the newest one.
                    mTimer.schedule(mTimerTask, 0, 500);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of a clip the icon returns to play, progress to 0, and the timer
                    // is cancelled.
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
                    seekBar.setProgress(0);
                    if (mTimer != null)
                        mTimer.cancel();
                }
            });
        } catch (IOException e) {
            // setDataSource can throw IOException for a path it cannot open. The error is logged
            // and the user sees "Playback failed".
            JLogUtils.e(TAG, TAG + "--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }

    Timer mTimer;
    TimerTask mTimerTask;
    private boolean isChanging = false;//为true时定时器不更新SeekBar进度

    /**
     * Cancels the newest progress timer, then stops and releases the player. Both stop paths in
     * this adapter go through here via stopVoiceAnimotion.
     */
    public void stopVoicePlay() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Variant of startCommentVoicePlay that drives a YAudioImage animation instead of a seek bar.
     * The image view passed in must be a YAudioImage, or the casts throw ClassCastException.
     */
    private void startVoicePlay(Context mContext, String path, ImageView imageView) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ((YAudioImage) imageView).startAudio(false);
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mContext, Uri.parse(path));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(0);
                    mp.start();
                    ((YAudioImage) imageView).startAudio(true);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((YAudioImage) imageView).startAudio(false);
                }
            });
        } catch (IOException e) {
            JLogUtils.e(TAG, TAG + "--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }


    /**
     * position is an index into mData, and an out-of-range value throws. Pictures replace the
     * comment attachments and clear the text. A non-empty comment is applied afterwards and wins:
     * given both pictures and "good", the row ends with commentRs null and comments "good". With
     * neither, the data is unchanged but the row is still rebound.
     */
    public void addApprovalInfo(int position, List<JPhotoBean> mTeacherPicList, String comment) {
        HomeworkDetailBean.DataBean.FdListBean data = mData.get(position);
        if (mTeacherPicList != null && mTeacherPicList.size() > 0) {
            // The converted pictures go into a fresh list, so later edits to commentRs do not
            // touch the list returned by createRsListBean.
            List<JHomeWorkDetailsBean.DataBean.RsListBean> stuFdRsList = Lists.newArrayList();
            List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRsList = createRsListBean(mTeacherPicList);
            stuFdRsList.addAll(commentRsList);
            data.setCommentRs(stuFdRsList);
            data.setComments("");
        }
        if (!TextUtils.isEmpty(comment)) {
            data.setCommentRs(null);
            data.setComments(comment);
        }

        notifyItemChanged(position);
    }

    /**
     * Returns the submission title text of a row as displayed, so the position must be a layout
     * position whose view is currently laid out.
     */
    public String getIndexTitle(int adapterPosition) {
        View adapterPositionView = getRecyclerView().getLayoutManager().findViewByPosition(adapterPosition);
        TextView tv = adapterPositionView.findViewById(R.id.times);
        return tv.getText().toString();
    }

    /**
     * Converts picked pictures into attachment beans. The name is used as both file name and
     * physical file name, and size becomes a string. Source type and resource ID are not set, so
     * clicks on these items take the static preview path.
     */
    private List<JHomeWorkDetailsBean.DataBean.RsListBean> createRsListBean(List<JPhotoBean> mTeacherPicList) {
        List<JHomeWorkDetailsBean.DataBean.RsListBean> rsListBeanList = Lists.newArrayList();
        for (JPhotoBean photoBean : mTeacherPicList) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = new JHomeWorkDetailsBean.DataBean.RsListBean();
            rsListBean.setFileName(photoBean.name);
            rsListBean.setPhysicalFileName(photoBean.name);
            rsListBean.setTimeLength(photoBean.timeLength);

            rsListBean.setPath(photoBean.path);
            rsListBean.setFormat(photoBean.mimeType);
            rsListBean.setSize(String.valueOf(photoBean.size));
            rsListBeanList.add(rsListBean);
        }
        return rsListBeanList;
    }

    /**
     * Releases the player, then resets both grids' seek bars in every row that is currently laid
     * out. The RecyclerView must use a LinearLayoutManager for the cast to succeed.
     */
    public void stopVoiceAnimotion() {
        stopVoicePlay();
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // getItemCount counts every adapter row. Positions with no attached view return null and
        // are skipped, so only visible rows are reset.
        for (int i = 0; i < getItemCount(); i++) {
            View child = layoutManager.findViewByPosition(i);
            if (child != null) {
                JHomeWorkAttachGridView4 gridView = (JHomeWorkAttachGridView4) child.findViewById(R.id.hw_gridView);
                if (gridView != null) {
                    gridView.stopSeekBar();
                }
                JHomeWorkAttachGridView4 commentView = (JHomeWorkAttachGridView4) child.findViewById(R.id.commentView);
                if (commentView != null) {
                    commentView.stopSeekBar();
                }
            }
        }
    }

}
