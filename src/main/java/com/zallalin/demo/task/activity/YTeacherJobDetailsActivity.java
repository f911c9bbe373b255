/*
 * Shows a teacher's view of one homework. It fetches the homework by the id in the launching
 * intent, fills the header views from the response and builds a tab pager from the same list.
 * Attachment taps come back through the grid's listener callbacks. Each callback stops any current
 * audio before it previews a file, opens the photo viewer or starts playback. Audio uses one
 * shared MediaPlayer and a Timer that pushes the play position into the tapped SeekBar every 500
 * ms. stopVoicePlay tears both down and also runs when the user leaves the screen or it is
 * destroyed.
 */
package com.zallalin.demo.task.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.zallalin.demo.task.activity.adapter.YTeacherTabViewAdapter;
import com.zallalin.demo.task.activity.fragment.TeacherTabBaseFragment;
import com.evnevo.edu.R;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView4;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action0;
import rx.functions.Action1;

public class YTeacherJobDetailsActivity extends JBaseHeaderActivity implements JHomeWorkAttachGridView4.OnItemClickListenter {
    private static final String TAG = "YTeacherJobDetailsActivity";
    @BindView(R.id.teacher_job_viewpager)
    ViewPager viewPager;
    @BindView(R.id.teacher_job_tabs)
    TabLayout tabLayout;
    @BindView(R.id.teacher_homework_coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.teacher_homework_progress)
    ProgressBar mProgress;
    @BindView(R.id.ll_teacher_job_detail_bottom)
    public LinearLayout mBottom;
    private YTeacherTabViewAdapter mAdapter;
    /**
     * Public and overwritten with each loaded bean's course name, so after a load it holds the
     * last bean's name.
     */
    public String mCourseName = "";

    /**
     * Backs the tab adapter; the success callback appends the whole response list once.
     */
    private List<JHomeWorkDetailsBean> homeWorkDetailsBeens;
    private String homeWorkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The homework id from the "id" extra is passed unchanged to the fetch, the tab adapter
        // and the reminder call.
        homeWorkId = getIntent().getStringExtra("id");

        homeWorkDetailsBeens = Lists.newArrayList();
        // Content stays hidden until a response arrives; the error path keeps it hidden.
        mCoordinator.setVisibility(View.GONE);
        loadJobWorkDetails();
        // Tab selection reads mAdapter, which is assigned only in the load's success callback.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    void onBackClicked() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // Result code 1 with an intent naming MainActivity reports the exit to the caller; both
        // hardware back and the header navigation click (onClick) end up here.
        this.setResult(1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    private void loadJobWorkDetails() {
        mProgress.setVisibility(View.VISIBLE);
        // toList collects every emitted bean into one list, so the success action runs once.
        // doOnTerminate hides the spinner on both success and error.
        JRetrofitHelper.fetchHomeWorkDetails(homeWorkId)
                .compose(JRxUtils.<JHomeWorkDetailsBean>rxRetrofitHelper(this, "数据加载失败"))
                .toList()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mProgress.setVisibility(View.GONE);
                    }
                }).subscribe(new Action1<List<JHomeWorkDetailsBean>>() {
            @Override
            public void call(List<JHomeWorkDetailsBean> bean) {
                mCoordinator.setVisibility(View.VISIBLE);

                // Each bean rewrites the same single set of header views, so with several beans
                // the last one's values remain.
                for (int i = 0; i < bean.size(); i++) {
                    ImageView imgSubject = ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.img_subject_icon);
                    String courseName = bean.get(i).getData().getCourseName();
                    // Each non-matching title sets the default icon, and a match sets that
                    // subject's icon and stops. Example: if the name contains only the third
                    // title, iterations one and two set the default and iteration three replaces
                    // it.
                    for (int j = 0; j < SubmitUtil.allSujectTitle.length; j++) {
                        if (courseName.contains(SubmitUtil.allSujectTitle[j])) {
                            imgSubject.setImageResource(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[j]));
                            break;
                        } else
                            imgSubject.setImageResource(SubmitUtil.IconAdd().get("默认"));
                    }

                    mCourseName = bean.get(i).getData().getCourseName();
                    TextView txtSubjectName = ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.txt_subject_name);
                    txtSubjectName.setText(bean.get(i).getData().getCourseName());
                    TextView txtPublish = ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.txt_publisher);
                    txtPublish.setText(bean.get(i).getData().getTeacherName() + "老师 " + YTimeUtils.getHomeworkDetailTimeUtils(bean.get(i).getData().getSendTime()));
                    TextView txtContext = ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.txt_content);
                    String str = bean.get(i).getData().getHomeworkContentText();
                    // Voice and image placeholder markers are removed. If nothing else is left,
                    // the content view is hidden rather than shown empty.
                    str = str.replace("【语音】", "");
                    str = str.replace("【图片】", "");
                    if (TextUtils.isEmpty(str)) {
                        ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.txt_content).setVisibility(View.GONE);
                    } else {
                        txtContext.setText(str);
                    }

                    // Kept in a field so stopVoicePlay can reset the grid's seek bar. This
                    // activity is registered as its click listener only when there are
                    // attachments.
                    attachments = ButterKnife.findById(YTeacherJobDetailsActivity.this, R.id.gv_attachment);
                    if (bean.get(i).getData().getRsList().size() > 0) {
                        attachments.setData(bean.get(i).getData().getRsList());
                        attachments.setOnItemClickListenter(YTeacherJobDetailsActivity.this);
                    } else {
                        attachments.setVisibility(View.GONE);
                    }
                }
                homeWorkDetailsBeens.addAll(bean);
                // The adapter gets the same list instance and the homework id; setupWithViewPager
                // then creates one tab per page.
                viewPager.setAdapter(mAdapter = new YTeacherTabViewAdapter(getSupportFragmentManager(), homeWorkDetailsBeens, homeWorkId));
                tabLayout.setupWithViewPager(viewPager);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mCoordinator.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_teacher_job_details;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    public void onClick(View v) {
        onBackClicked();
    }


    @OnClick(R.id.statistics)
    void statisticesCLick() {

        // Each @ placeholder is replaced with the current user's id, unit id and type, with nohead
        // set to 0 and notop to 1, and the page opens in the in-app web view.
        String template = "http://school.example:8037/Views/MobilePage/txdemo/teachWorkDetail.html?" +
                "userID=@userid&unitID=@unitid&type=@type&notop=@notop&nohead=@nohead";
        String url = template.replace("@userid", RoleUtils.getUserId())
                .replace("@unitid", RoleUtils.getEdunitID())
                .replace("@type", RoleUtils.getUserType())
                .replace("@nohead", "0")
                .replace("@notop", "1");
        Intent intent = new Intent(this, MAppWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            TeacherTabBaseFragment fragment = mAdapter.getItem(position);
            // The bottom bar shows only on tab position 1 while that fragment's recyclerView
            // exists and is visible; every other case hides it.
            if (position == 1 && fragment.recyclerView != null && fragment.recyclerView.getVisibility() == View.VISIBLE) {
                mBottom.setVisibility(View.VISIBLE);
            } else {
                mBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback and its timer end before the tab listener is detached.
        stopVoicePlay();
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving by the home key also stops audio, not only destroying the screen.
        stopVoicePlay();
    }

    JHomeWorkAttachGridView4 attachments;

    private MediaPlayer mediaPlayer;
    TimerTask mTimerTask;
    Timer mTimer;
    private boolean isChanging = false;//互斥变量，为 true 时定时器不更新进度

    /**
     * Playback starts only in onPrepared, after the asynchronous prepare. Completion restores the
     * play icon, zeroes the bar and cancels the timer so the task stops polling.
     */
    private void startVoicePlay(Context context, String path, final ImageView btnControl, final SeekBar seekBar) {
        //如果mediaPlayer为空，那么就创建一个
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
        }


        try {
            //重置，防止使用异常
            mediaPlayer.reset();
            //设置播放器数据源，即音频路径
            mediaPlayer.setDataSource(context, Uri.parse(path));
            //异步准备，准备完成后才可以播放
            mediaPlayer.prepareAsync();
            //设置准备监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    mp.seekTo(0);//设置起始播放位置
                    mp.start();//开始播放音频
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_pause);
                    // The bar's range is the duration in milliseconds, the same unit as
                    // getCurrentPosition, so progress maps one to one.
                    seekBar.setMax(mp.getDuration());

                    //设置定时处理器
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            //isChanging 为 true 时不处理定时任务
                            if (isChanging)
                                return;

                            try {
                                // Checks the field rather than mp because stopVoicePlay nulls the
                                // field after releasing the player.
                                if (mediaPlayer != null && mediaPlayer.isPlaying())
                                    seekBar.setProgress(mp.getCurrentPosition());
                                else
                                    seekBar.setProgress(0);
                            } catch (IllegalStateException e) {
                                // The player may have been released on the main thread meanwhile.
                                seekBar.setProgress(0);
                            }
                        }
                    };
                    //每500毫秒执行一次定时任务
                    mTimer.schedule(mTimerTask, 0, 500);
                }
            });
            //设置播放完毕监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
                    seekBar.setProgress(0);

                    if (mTimer != null)
                        mTimer.cancel();
                }
            });
        } catch (IOException e) {
            // If the data source cannot be set, the player is released and nulled and a
            // playback-failed toast is shown.
            stopVoicePlay();
            JToastUtils.show("语音播放失败");
        }
    }

    //停止语音播放
    private void stopVoicePlay() {
        // The grid's bar is reset first and the timer is cancelled before release, so the task
        // stops reading the player. Nulling the field makes the next start build a new player.
        if (attachments != null)
            attachments.stopSeekBar();
        if (mTimer != null)
            mTimer.cancel();//清除定时器队列

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;//把mediaPlayer对象释放掉
        }
    }

    @OnClick(R.id.btn_a_key_remind)
    void keyRemindClick() {
        // Sends a one-key reminder for this homework with two empty string arguments.
        SubmitUtil.aKeyReminder(this, homeWorkId, "", "");
    }

    @Override
    public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> bean, ImageView v, int position, boolean isPhoto) {
        JHomeWorkDetailsBean.DataBean.RsListBean attachBean = bean.get(position);
        JLogUtils.i(TAG, "onItemClicked:" + attachBean.getSourceType());
        stopVoicePlay();
        // Source type 1 is recorded in browsing history with its resource id before preview; other
        // types are previewed directly.
        if (attachBean.getSourceType() == 1) {
            FilePreviewUtils.getIntence(this).add2BrowsingHistory(attachBean.getResourceID(), "0")
                    .preview(attachBean.getPath(), attachBean.getFormat(), attachBean.getFilePreview(),
                            attachBean.getIsConverted(), null, attachBean.getFileName());
        } else {
            FilePreviewUtils.preview(this, attachBean.getPath(), attachBean.getFormat(), attachBean.getFilePreview(),
                    attachBean.getIsConverted(), null, attachBean.getFileName(), null);
        }
    }

    @Override
    public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> bean, ImageView imageView, SeekBar seekBar, int position, boolean isPlaying, int lastPlayPosition) {
        //再次点击正在播放的语音则停止播放
        if ((position == lastPlayPosition) && (mediaPlayer != null) && (mediaPlayer.isPlaying())) {
            stopVoicePlay();
        } else {
            stopVoicePlay();
            startVoicePlay(this, bean.get(position).getPath(), imageView, seekBar);
        }
    }

    @Override
    public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> bean, List<JHomeWorkDetailsBean.DataBean.RsListBean> photoBean, ImageView imageView, int position, boolean isPlaying) {
        stopVoicePlay();
        // The viewer opens at the tapped bean's index within the photo-only list, found with
        // indexOf.
        FilePreviewUtils.photoPreview(this, photoBean, photoBean.indexOf(bean.get(position)));
    }
}
