/*
 * Shows one homework's details: a header with subject icon, teacher and send time, text,
 * completion label and an attachment grid, above a non-scrolling feedback list. onCreate draws
 * straight from a parcelled bean when the intent carries one, otherwise it fetches by id; a
 * matching activity result triggers a fetch that builds a new header and adapter. Taps on
 * attachments stop this activity's voice playback, the grid's seek bar and the adapter's voice
 * playback before acting, so only one source plays. One MediaPlayer and one progress Timer serve
 * all plays and are released in stopVoicePlay, which onDestroy also calls.
 */
package com.evnevo.edu.ui.homework_submit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailListAdater;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JHomeWorkAttachGridView4;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 作业中心作业详情
*/
public class HomeworkDetailActivity extends JBaseHeaderActivity {

    private static final String TAG = HomeworkDetailActivity.class.getSimpleName();
    /**
     * Read from the "id" intent extra; it is the only key loadHomeWorkDetails sends, so a reload
     * also depends on it.
     */
    private String homeWorkId;

    /**
     * Either the parcelled "attch" extra or the data of the last successful fetch; onResubmit
     * passes it on to the submit screen.
     */
    HomeworkDetailBean.DataBean homeworkDetailBean;
    public boolean isHWContentClick;
    /**
     * Read by the progress timer task: while true, each tick returns without touching the seek
     * bar.
     */
    private boolean isChanging = false;
    /**
     * Null until the first play and again after stopVoicePlay releases it, so startVoicePlay
     * creates a fresh player after every stop.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    /**
     * A new Timer and task are made on each successful prepare; the completion listener and
     * stopVoicePlay cancel them.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    @Override
    protected int requestLayout() {
        return R.layout.activity_homework_detail_submit;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when no bean was parcelled is a network fetch done; with a parcelled bean the
        // screen is drawn without a request.
        homeWorkId = getIntent().getStringExtra("id");
        homeworkDetailBean = getIntent().getParcelableExtra("attch");

        setTitle("作业详情");
        if (homeworkDetailBean == null) {
            loadHomeWorkDetails();
        } else {
            initUIWithDate(homeworkDetailBean);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are stopped because the adapter runs its own voice playback apart from this
        // activity's MediaPlayer.
        stopVoicePlay();
        if(mAdapter!=null){
            mAdapter.stopVoicePlay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code paired with RESULT_HOMEWORK_FINISH reloads; any other result
        // leaves the screen as it is.
        if (resultCode == JConstants.RESULT_HOMEWORK_FINISH && requestCode == 10001) {
            loadHomeWorkDetails();
        }
    }

    private void loadHomeWorkDetails() {
        Dialog loadingDia = JDialogUtils.showLoadDialog(this, "加载中...");
        // Not cancelable, so the dialog stays up until one of the two callbacks below dismisses
        // it.
        loadingDia.setCancelable(false);
        JRetrofitHelper.fetchHomeWorkDetails2(homeWorkId)
                .compose(JRxUtils.<HomeworkDetailBean>rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<HomeworkDetailBean>() {
                    @Override
                    public void call(HomeworkDetailBean bean) {
                        loadingDia.dismiss();
                        // The fetched data is stored before drawing so that a later onResubmit
                        // sends the fresh copy.
                        homeworkDetailBean = bean.getData();
                        initUIWithDate(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        loadingDia.dismiss();
                        // On failure nothing is drawn and the resubmit button is hidden, so no
                        // submission can start from an empty screen.
                        btnSubmit.setVisibility(View.GONE);
                    }
                });
    }

    private void initUIWithDate(HomeworkDetailBean.DataBean date) {

        // A new header and adapter are made on every call, so a reload replaces the old list and
        // header instead of adding to them.
        headerView = createHWDetalHeaderView(date);
        mAdapter = new HomeworkDetailListAdater();

        // Vertical scrolling is turned off on this manager, so the list lays out its items but
        // does not scroll them itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerview);
        // The feedback list is filled only for completed homework (isComplete == 1); the header
        // shows the homework either way.
        if (date.getIsComplete() == 1) {
            // Only the text "1" counts as needing feedback; any other value, null included, hides
            // the button and empties the list.
            if (TextUtils.equals("1", date.getIsNeedStuFeedback())) {
                btnSubmit.setVisibility(View.VISIBLE);
                mAdapter.setNewData(date.getFdList());
            } else {
                btnSubmit.setVisibility(View.GONE);
                mAdapter.setNewData(null);
            }
        }

        // The header is added after the data is set; with incomplete homework the list holds only
        // this header.
        mAdapter.addHeaderView(headerView);
    }

    HomeworkDetailListAdater mAdapter;

    View headerView;
    /**
     * mRecyclerview and btnSubmit are assigned by HomeworkDetailActivity_ViewBinding, so they are
     * null until binding has run.
     */
    RecyclerView mRecyclerview;
    TextView btnSubmit;

    private View createHWDetalHeaderView(HomeworkDetailBean.DataBean date) {
        // Inflated without a parent, since the adapter takes ownership of it as a header view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_homework_detail, null);

        ImageView mIvSubjectIcon = ButterKnife.findById(headerView, R.id.img_subject_icon);

        String subjectName = date.getCourseName();
        // Picks the first subject title contained in the course name; for a match at index 2, the
        // first two passes set the default icon and the third sets the match and breaks. With no
        // match the default stays; with an empty title array the icon is left as the layout has
        // it.
        for (int i = 0; i < SubmitUtil.allSujectTitle.length; i++) {

            if (subjectName.contains(SubmitUtil.allSujectTitle[i])) {
                mIvSubjectIcon.setImageResource(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[i]));
                break;
            } else {
                mIvSubjectIcon.setImageResource(SubmitUtil.IconAdd().get("默认"));
            }
        }

        TextView mTvSubjectName = ButterKnife.findById(headerView, R.id.txt_subject_name);
        mTvSubjectName.setText(date.getCourseName());

        TextView mTvPublisher = ButterKnife.findById(headerView, R.id.txt_publisher);

        String time = YTimeUtils.getHomeworkDetailTimeUtils(date.getSendTime());
        // Shown as teacher name, the "老师 " suffix, then the send time formatted by YTimeUtils.
        mTvPublisher.setText(date.getTeacherName() + "老师 " + time);

        TextView mTvContent = ButterKnife.findById(headerView, R.id.txt_content);
        mTvContent.setText(date.getHomeworkContentText());

        final JCornerLabelView mSubState = ButterKnife.findById(headerView, R.id.clv_state);
        // The corner label becomes visible only for completed homework; for incomplete homework it
        // keeps its layout visibility.
        if (date.getIsComplete() == 1) {
            mSubState.setVisibility(View.VISIBLE);
            if (date.getIsApproved() == 1) {
                mSubState.setText1("已批阅");
            } else {
                mSubState.setText1("已完成");
            }
        }

        TextView titleMyHw = ButterKnife.findById(headerView, R.id.title_my_hw);

        titleMyHw.setText(date.getIsComplete() == 1 ? "我的作业反馈" : "我的作业");


        mAttachView = ButterKnife.findById(headerView, R.id.gv_attachment);
        // All three grid callbacks first stop any playing voice and progress, then act, then reset
        // the adapter's last clicked item so a later adapter tap starts fresh.
        mAttachView.setData(date.getRsList());
        mAttachView.setOnItemClickListenter(new JHomeWorkAttachGridView4.OnItemClickListenter() {
            @Override
            public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> mData, ImageView playVoiceIv, int position, boolean isShowFlag) {
                    isHWContentClick = false;
                JHomeWorkDetailsBean.DataBean.RsListBean beanItem = mData.get(position);
                stopVoicePlay();
                mAttachView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();
                //文档打开
                if (beanItem.getSourceType() == 1) {
                    FilePreviewUtils.getIntence(HomeworkDetailActivity.this)
                            .add2BrowsingHistory(beanItem.getResourceID(), "0")
                            .preview(beanItem.getPath(), beanItem.getFormat(), beanItem.getFilePreview(), beanItem.getIsConverted(), null, beanItem.getFileName());
                } else {
                    FilePreviewUtils.preview(HomeworkDetailActivity.this, beanItem.getPath(), beanItem.getFormat(), beanItem.getFilePreview(), beanItem.getIsConverted(), null, beanItem.getFileName(), null);
                }
                mAdapter.initLastClickItem();
            }

            @Override
                public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> mData, ImageView playVoiceIv, SeekBar mSeekBar, int position, boolean shownCurrentPlaying, int currentPlaying) {
                    isHWContentClick = false;
                JHomeWorkDetailsBean.DataBean.RsListBean beanItem = mData.get(position);
                mAttachView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();

                if(isHWContentClick){
                    stopVoicePlay();
                    startVoicePlay(HomeworkDetailActivity.this, mData.get(position).getPath(), playVoiceIv, mSeekBar);
                }else{
                    //开始播放语音。并切换播放按钮为播放暂停
                    if (position == currentPlaying && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        stopVoiceAnimotion();
                    } else {
                        stopVoiceAnimotion();
                        startVoicePlay(HomeworkDetailActivity.this, mData.get(position).getPath(), playVoiceIv, mSeekBar);
                    }
                    mAdapter.initLastClickItem();
                }
            }

            @Override
            public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> mData, List<JHomeWorkDetailsBean.DataBean.RsListBean> mImageData, ImageView iv, int position, boolean shownCurrentPlaying) {
                isHWContentClick = false;
                stopVoicePlay();
                mAttachView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();
                // The gallery receives only the image attachments, so the tapped item's position
                // is looked up in that list rather than using the grid position.
                FilePreviewUtils.photoPreview(HomeworkDetailActivity.this, mImageData, mImageData.indexOf(mData.get(position)));
                mAdapter.initLastClickItem();
            }
        });

        //不需要学生反馈时，不显示作业反馈标题
        if (!TextUtils.equals("1", date.getIsNeedStuFeedback())) {
            titleMyHw.setVisibility(View.GONE);
            // The divider under the feedback title is hidden with it, so no stray line is left
            // when feedback is not needed.
            ButterKnife.findById(headerView, R.id.line2).setVisibility(View.GONE);
        }
        return headerView;
    }

    JHomeWorkAttachGridView4 mAttachView;

    /**
     * Bound to the resubmit button's click by HomeworkDetailActivity_ViewBinding; passes true with
     * the current bean to the submit screen.
     */
    void onResubmit() {
        //重新提交作业
        HomeworkSubmitActivity.launch(this, true, homeworkDetailBean);
    }

    //开始播放语音
    private void startVoicePlay(Context context, String path, final ImageView btnControl, final SeekBar seekBar) {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(path));
            // Preparation runs asynchronously; playback, the pause icon and the progress timer
            // start only in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    mediaPlayer.seekTo(0);

                    mediaPlayer.start();
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_pause);
                    // Duration and position are both in milliseconds, so the seek bar's range
                    // matches the positions set each tick.
                    seekBar.setMax(mediaPlayer.getDuration());

                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (isChanging) {
                                return;
                            }
                            try {
                                if (HomeworkDetailActivity.this.mediaPlayer != null && HomeworkDetailActivity.this.mediaPlayer.isPlaying()) {
                                    seekBar.setProgress(mediaPlayer.getCurrentPosition());

                                } else {
                                    seekBar.setProgress(0);
                                }
                            } catch (IllegalStateException e) {
                                // The player may have been released on the main thread meanwhile;
                                // this update is skipped.
                            }
                        }
                    };
                    // Ticks start at once and repeat every 500 ms, so a 30-second clip moves the
                    // seek bar about 60 times.
                    mTimer.schedule(mTimerTask, 0, 500);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On natural completion the player is kept, not released; only the icon, the
                    // seek bar and the timer are reset.
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
                    seekBar.setProgress(0);
                    if (mTimer != null)
                        mTimer.cancel();
                }
            });

        } catch (IOException e) {
            // After a failed setDataSource the player stays reset and nothing plays.
            JLogUtils.e(TAG, TAG + "--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }

    private void stopVoicePlay() {
        // The timer is cancelled first so no tick reads the player after it has been released
        // below.
        if (mTimer != null)
            mTimer.cancel();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // After release the field is nulled, which is what makes startVoicePlay create a new
            // player on the next play.
            mediaPlayer.release();
            mediaPlayer = null;
            if (animationDrawable != null) {
                animationDrawable.stop();    //停止播放动画
                animationDrawable = null;
            }
        }
    }

    /**
     * Also resets the attachment grid's seek bar, which stopVoicePlay alone leaves untouched.
     */
    public void stopVoiceAnimotion(){
        stopVoicePlay();
        mAttachView.stopSeekBar();
    }
}
