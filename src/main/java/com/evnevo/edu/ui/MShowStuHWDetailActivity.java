/*
 * Shows one student's homework submission to a teacher, lets them step through the list of
 * students passed in the launching Intent, and lets them leave a text comment with optional added
 * attachments. loadHwFd is the central step: it refreshes the previous/next buttons and the header
 * from the list, fetches the submission, marks it as checked when it is not yet approved, and
 * switches the comment area between read-only and editable. The index and userListBeens fields are
 * read by every step, so index must stay inside the list. A submit uploads any attachments one by
 * one, sends the comment, and then reloads the student. A single MediaPlayer serves both
 * attachment grids and is released when the student changes or the screen closes.
 */
package com.evnevo.edu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MStuHomeWorkUploadAdapter;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MFinishHomeWorkFdBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;
import com.evnevo.edu.view.YAudioImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Registered as the click listener of both attachment grids, so taps in the submission and in
 * existing comments go through the same preview handlers and the same player.
 */
public class MShowStuHWDetailActivity extends JBaseHeaderActivity implements JHomeWorkAttachGridView3.OnItemClickListenter {
    private static final String TAG = "MShowStuHWDetailActivity";
    @BindView(R.id.hw_gridView)
    JHomeWorkAttachGridView3 hwGridView;
    @BindView(R.id.img_profile)
    ImageView stuHeaderView;
    @BindView(R.id.img_profile_text)
    TextView stuHeadText;
    @BindView(R.id.row_num)
    TextView rowNum;
    @BindView(R.id.hw_stu_name)
    TextView hwStuName;
    @BindView(R.id.hw_stu_finish_time)
    TextView hwStuFinishTime;
    @BindView(R.id.stu_pro)
    TextView btnPro;
    @BindView(R.id.stu_next)
    TextView btnNext;
    @BindView(R.id.comment)
    public EditText editComment;
    @BindView(R.id.btn_submit)
    public TextView btnComment;
    @BindView(R.id.rcl_add_audio)
    RecyclerView rclAddAudio;
    @BindView(R.id.audio_grid)
    JHomeWorkAttachGridView3 audioGridView;

    /**
     * Position of the shown student in userListBeens; the previous/next handlers keep it between 0
     * and size - 1, and every request and header update reads the student at this position.
     */
    private int index;
    /**
     * Created lazily by startVoicePlay and released and set to null by stopVoicePlay, so null
     * means no player is allocated.
     */
    private MediaPlayer mediaPlayer;
    private ArrayList<JHomeWorkDetailsBean.DataBean.UserListBean> userListBeens;
    private String hwID;
    /**
     * Replaced with a new, empty adapter each time an editable student loads, and kept as the old
     * instance when the student already has a comment. An item count above 1 is what selects the
     * media submit path and enables the submit button.
     */
    private MStuHomeWorkUploadAdapter adapter;
    /**
     * Shared by both submit paths and dismissed in their doOnTerminate, which runs on success and
     * on failure.
     */
    private Dialog dialog;
    /**
     * Held in a field so loadHwFd can switch its toast off while the comment is read-only and back
     * on when it is editable.
     */
    MaxLengthWatcher maxLengthWatcher;
    private String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.job_details);
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Reads the 'hwID', 'userList', 'name' and 'index' extras; index defaults to 0, and
        // userList must hold at least one entry because loadHwFd reads it at index straight away.
        hwID = getIntent().getStringExtra("hwID");
        userListBeens = getIntent().getParcelableArrayListExtra("userList");
        courseName = getIntent().getStringExtra("name");
        index = getIntent().getIntExtra("index", 0);
        loadHwFd(hwID, index);
        // Keeps the submit button in step with the input: it is enabled when there is any text or
        // the adapter holds more than one item, and disabled otherwise; for example, clearing all
        // text with nothing attached disables it again.
        editComment.addTextChangedListener(maxLengthWatcher = new MaxLengthWatcher(200, editComment) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0 || (adapter != null && adapter.getItemCount() > 1)) {
                    btnComment.setEnabled(true);
                } else {
                    btnComment.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_show_stu_hwdetail;
    }

    /**
     * Disables previous at the first student and next at the last; with 3 students and index 2
     * only previous stays enabled, and with a single student both are disabled.
     */
    private void intiBtnStatu() {
        if (index == 0) {
            btnPro.setEnabled(false);
        } else {
            btnPro.setEnabled(true);
        }
        if (index == (userListBeens.size() - 1)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_submit)
    void submitComment() {
        SaveOperationLogUtils.addOperationLogData("hw010");
        if (adapter != null && adapter.getItemCount() > 1) {
            submitHWQCommentsWithMedia(hwID, userListBeens.get(index).getUserID() + "", editComment.getText().toString());
        } else {
            submitHWQComments(hwID, userListBeens.get(index).getUserID() + "", editComment.getText().toString());
        }
    }

    @OnClick(R.id.stu_pro)
    void OnProStuClick() {
        // The guard keeps index at 0 or above; the player is released after the reload starts, so
        // audio from the previous student stops.
        if (index != 0) {
            index--;
            loadHwFd(hwID, index);
            stopVoicePlay();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player before finishing, so audio does not keep playing after the screen
        // closes.
        stopVoicePlay();
        finish();
    }

    @Override
    protected void onDestroy() {
        stopVoicePlay();
        super.onDestroy();
    }

    @OnClick(R.id.stu_next)
    void OnNextStuClick() {
        // The guard keeps index at size - 1 or below; as in the previous handler, playback stops
        // when the student changes.
        if (index != (userListBeens.size() - 1)) {
            index++;
            loadHwFd(hwID, index);
            stopVoicePlay();
        }
    }

    /**
     * Fills the header from the list entry alone, with no request: portrait, name, finish time,
     * and a rank badge only for rows 1 to 3 (row 2 shows the second-place image and "2"). Any
     * other row hides the badge with INVISIBLE, so it keeps its space in the layout.
     */
    private void initHeaderView(int index) {
        JHomeWorkDetailsBean.DataBean.UserListBean userListBean = userListBeens.get(index);
        RedPointUtils.setPortrait(this, userListBean.getPhotoPath(), userListBean.getEmpName(), stuHeaderView, stuHeadText);
        hwStuName.setText(userListBean.getEmpName());
        rowNum.setVisibility(View.VISIBLE);
        switch (userListBean.getRowNum()) {
            case 1:
                rowNum.setBackgroundResource(R.mipmap.hw_detail_first);
                rowNum.setText("1");
                break;
            case 2:
                rowNum.setBackgroundResource(R.mipmap.hw_detail_second);
                rowNum.setText("2");
                break;
            case 3:
                rowNum.setBackgroundResource(R.mipmap.hw_detail_three);
                rowNum.setText("3");
                break;
            default:
                rowNum.setVisibility(View.INVISIBLE);
                break;
        }
        // The finish date is trimmed before formatting, so it must not be null here.
        hwStuFinishTime.setText(YTimeUtils.getTimeUtils2(userListBean.getFinishDate().trim()));
    }

    private void submitHWQComments(final String hwID, String userID, String comments) {
        dialog = JDialogUtils.showLoadDialog(this, "正在添加点评...");
        // Sends the text comment with null in place of the attachment JSON.
        JRetrofitHelper.setHomeworkComments(hwID, userID, comments, null)
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "点评失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs whether the request succeeds or fails, and reads the index field at
                        // that moment, so the student shown when the request ends is reloaded;
                        // after a saved comment this turns the page read-only.
                        loadHwFd(hwID, index);
                        dialog.dismiss();
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        JToastUtils.show("点评成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void submitHWQCommentsWithMedia(final String hwID, final String userID, final String comments) {
        dialog = JDialogUtils.showLoadDialog(this, "正在添加点评...");
        // Collects the local AMR recordings while mapping, so they can be deleted once the request
        // has ended.
        final List<File> removedAudioFiles = Lists.newArrayList();
        // Each item is uploaded as a one-file list through JUploadUtils.upload and mapped back to
        // a new bean that holds the returned URL; concatMap waits for each upload to finish before
        // starting the next one.
        Observable.from(adapter.getPhotoBean())
                .concatMap(new Func1<JPhotoBean, Observable<JPhotoBean>>() {
                    @Override
                    public Observable<JPhotoBean> call(final JPhotoBean JPhotoBean) {
                        return Observable.just(JPhotoBean)
                                .map(new Func1<JPhotoBean, File>() {
                                    @Override
                                    public File call(JPhotoBean JPhotoBean) {
                                        File file = new File(JPhotoBean.path);
                                        // Only AMR recordings are queued for deletion; other
                                        // picked files stay on disk.
                                        if (JAttachUtils.isAMR(JPhotoBean.path)) {
                                            removedAudioFiles.add(file);
                                        }
                                        return file;
                                    }
                                })
                                .toList()
                                .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                                    @Override
                                    public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                                        return JUploadUtils.upload(files);
                                    }
                                })
                                .map(new Func1<JUploadUtils.UploadResult, JPhotoBean>() {
                                    @Override
                                    public JPhotoBean call(JUploadUtils.UploadResult file) {
                                        JPhotoBean photoBean = new JPhotoBean();
                                        photoBean.path = file.url;
                                        // JPhotoBean here is the outer bean of this concatMap, so
                                        // the duration comes from the original item. The size
                                        // comes from the local file.
                                        photoBean.timeLength = JPhotoBean.timeLength;
                                        // File.length of the uploaded local file, in bytes; it is
                                        // 0 if the file no longer exists.
                                        photoBean.size = file.file.length();
                                        return photoBean;
                                    }
                                });
                    }
                })
                .toList()
                .flatMap(new Func1<List<JPhotoBean>, Observable<JSimpleResultBean>>() {
                    @Override
                    public Observable<JSimpleResultBean> call(List<JPhotoBean> attachBeen) {
                        // concatMap runs the uploads one after another, so this list follows
                        // the chosen order. sortCode numbers that order from 0.
                        List<JPublishHomeWorkBean.FilesBean> fileBeen = new ArrayList<>();
                        for (int i = 0; i < attachBeen.size(); i++) {
                            JPhotoBean attachBean = attachBeen.get(i);
                            JPublishHomeWorkBean.FilesBean filesBean = new JPublishHomeWorkBean.FilesBean();
                            filesBean.setSortCode(i);
                            // The format is chosen from the uploaded path, testing audio, then
                            // video, then photo; a path matching none leaves the format unset, and
                            // getAttachFileName appends that value as it is.
                            if (JAttachUtils.isAudio(attachBean.path)) {
                                filesBean.setFileFormat(".amr");
                            } else if (JAttachUtils.isVideo(attachBean.path)) {
                                filesBean.setFileFormat(".mp4");
                            } else if (JAttachUtils.isPhoto(attachBean.path)) {
                                filesBean.setFileFormat(".jpg");
                            }
                            // File names count from 1 while sortCode counts from 0; for example,
                            // the third file gets sortCode 2 and name number 3.
                            String fileName = getAttachFileName(i + 1, filesBean.getFileFormat());
                            filesBean.setFileName(fileName);
                            filesBean.setCustomFileName(fileName);
                            filesBean.setFileSize(String.valueOf(attachBean.size));
                            // A null or empty duration is sent as an empty string.
                            filesBean.setTimeLength(TextUtils.isEmpty(attachBean.timeLength) ? "" : attachBean.timeLength);
                            // The directory path carries the uploaded URL, not the local path.
                            filesBean.setDirectoryPath(attachBean.path);
                            fileBeen.add(filesBean);
                        }
                        String json = new Gson().toJson(fileBeen);
                        return JRetrofitHelper.setHomeworkComments(hwID, userID, comments, json);
                    }
                })
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "点评失败"))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on success and on failure: it clears the pending attachments,
                        // reloads the student at the current index, and deletes the collected
                        // recordings, so after a failed send the recordings are gone as well.
                        dialog.dismiss();
                        adapter.clearItem();
                        loadHwFd(hwID, index);
                        for (File f : removedAudioFiles) { // 发送完这个之后刚刚点击的录音文件,就被删除了
                            f.delete();
                        }
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        JToastUtils.show("点评成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private String getAttachFileName(int i, String fileFormat) {
        // Joins the teacher's name, a week label for the current time, the course name from the
        // Intent, a fixed label, NumberUtils.digit2Str of the number and the extension; for
        // example, number 1 with ".jpg" ends in digit2Str(1) followed by ".jpg".
        String empName = RoleUtils.getEmpName();
        return empName + YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + courseName + "作业点评" + NumberUtils.digit2Str(i) + fileFormat;
    }

    private void readOver() {
        // Marks the current student's submission as checked; success only writes a debug log and
        // failure is ignored, so the page never waits on this call.
        JRetrofitHelper.checkHomeWork(hwID, userListBeens.get(index).getUserID() + "")
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "批阅失败"))
                .subscribe(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean jSimpleResultBean) {
                        JLogUtils.d(TAG, "批阅成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void loadHwFd(final String hwID, int i) {
        // The buttons and header are set at once from the list, before the request runs;
        // intiBtnStatu reads the index field rather than i, so callers pass index itself.
        intiBtnStatu();
        initHeaderView(i);
        JRetrofitHelper.finishHomeWorkFd(hwID, userListBeens.get(i).getUserID() + "")
                .compose(JRxUtils.<MFinishHomeWorkFdBean>rxRetrofitHelper(this, "数据加载失败"))
                .map(new Func1<MFinishHomeWorkFdBean, MFinishHomeWorkFdBean>() {
                    @Override
                    public MFinishHomeWorkFdBean call(MFinishHomeWorkFdBean bean) {
                        // A missing or empty attachment list becomes an error, so the result
                        // callback is skipped and the views keep what they showed before.
                        if (bean.getRsList() == null || bean.getRsList().size() == 0) {
                            throw Exceptions.propagate(new Throwable("没有可用的数据"));
                        }
                        return bean;
                    }
                })
                .subscribe(new Action1<MFinishHomeWorkFdBean>() {
                    @Override
                    public void call(MFinishHomeWorkFdBean finishHomeWorkFdBean) {
                        if (finishHomeWorkFdBean.getIsApproved() != 1) { // 作业未读的情况下,需要发调用批阅的接口
                            readOver();
                        }
                        if (!TextUtils.isEmpty(finishHomeWorkFdBean.getComments()) || (finishHomeWorkFdBean.getCommentRs() != null && finishHomeWorkFdBean.getCommentRs().size() > 0)) { // 有点评的情况下,显示点评的内容,点评不可编辑
                            maxLengthWatcher.setShouldShowToast(false);
                            // With audio comments but no text, the edit field is hidden; otherwise
                            // the text is shown and locked.
                            if (TextUtils.isEmpty(finishHomeWorkFdBean.getComments())) {
                                editComment.setVisibility(View.GONE);
                            } else {
                                editComment.setVisibility(View.VISIBLE);
                                editComment.setText(finishHomeWorkFdBean.getComments());
                                editComment.setEnabled(false);
                            }
                            // Existing comment attachments go to the second grid, which shares
                            // this activity's click handlers with the submission grid.
                            if (finishHomeWorkFdBean.getCommentRs() != null && finishHomeWorkFdBean.getCommentRs().size() > 0) {
                                audioGridView.setVisibility(View.VISIBLE);
                                audioGridView.setData(finishHomeWorkFdBean.getCommentRs());
                                audioGridView.setOnItemClickListenter(MShowStuHWDetailActivity.this);
                            } else {
                                audioGridView.setVisibility(View.GONE);
                            }
                            // Set after setText, because setText fires the watcher, which would
                            // otherwise have enabled the button again.
                            btnComment.setText("已点评");
                            btnComment.setEnabled(false);
                            // Hides the add-attachment list without replacing the old adapter.
                            initAddAudio(false);
                        } else { // 没有点评的情况下,可以输入点评内容
                            audioGridView.setVisibility(View.GONE);
                            maxLengthWatcher.setShouldShowToast(true);
                            editComment.setVisibility(View.VISIBLE);
                            // Clearing the text fires the watcher, so the button is disabled only
                            // after this call.
                            editComment.setText("");
                            btnComment.setText("点评");
                            btnComment.setEnabled(false);
                            editComment.setEnabled(true);
                            // A new, empty adapter is created here, so attachments added for the
                            // previous student are dropped.
                            initAddAudio(true);
                        }

                        // The submission grid is refilled in both states.
                        hwGridView.setData(finishHomeWorkFdBean.getRsList());
                        hwGridView.setOnItemClickListenter(MShowStuHWDetailActivity.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initAddAudio(boolean isAdd) {
        if (isAdd) {
            rclAddAudio.setVisibility(View.VISIBLE);
            // Shows the pending attachments in three columns.
            rclAddAudio.setLayoutManager(new GridLayoutManager(this, 3));
            adapter = new MStuHomeWorkUploadAdapter(this, true);
            rclAddAudio.setAdapter(adapter);
        } else {
            rclAddAudio.setVisibility(View.GONE);
        }
    }

    /**
     * 预览一个附件
     */
    @Override
    public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> rsList, ImageView img, int i, boolean isOnCommon) {
        JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = rsList.get(i);
        JLogUtils.i(TAG, "onItemClicked:" + rsListBean.toString());
        // Pauses before opening the preview; the player stays allocated for the next clip.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        FilePreviewUtils.preview(this, rsListBean.getPath(), rsListBean.getFormat(), rsListBean.getFilePreview(), rsListBean.getIsConverted(), null, rsListBean.getFileName(), null);
    }

    @Override
    public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView img, int i, boolean isOnCommon, int playingPosition) {
        JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = data.get(i);
        // 避免两个试图出现同时播放的情况
        hwGridView.stopVoiceAnimotion();
        audioGridView.stopVoiceAnimotion();
        // A tap on the clip that is already playing pauses it instead of restarting it; the
        // playing position comes from the grid.
        if (i == playingPosition && mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            return;
        }
        // Any other tap, or a tap on a paused clip, starts that clip again from the beginning.
        startVoicePlay(rsListBean.getPath(), img);
    }

    /**
     * Reuses one player: reset returns it to the idle state so a new source can be set,
     * preparation is asynchronous, and playback and the animation start in onPrepared.
     */
    private void startVoicePlay(final String path, final ImageView imageView) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            if (mediaPlayer.isPlaying()) {
                // The grids' stopVoiceAnimotion calls in onAudioItemClick have already stopped the
                // animation of the clip that was playing; this call resets the animation of the
                // tapped view.
                mediaPlayer.pause();
                ((YAudioImage) imageView).startAudio(false);
            }
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(path));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Every clip starts from position 0.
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
            // On failure the clip is not played and the animation is not started.
            JLogUtils.e(TAG, "MShowStuHWDetailActivity--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }
    }

    private void stopVoicePlay() {
        if (mediaPlayer != null) {
            // 先检查播放状态再停止
            if (mediaPlayer.isPlaying()) {
                // stop is called only while playing; the player is released either way and set to
                // null, so the next startVoicePlay creates a new one.
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 浏览多张图片
     */
    @Override
    public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> rvAttachList, ImageView img, int i, boolean isOnCommon) {
        // Opens the multi-image viewer over the whole list, starting at position i.
        FilePreviewUtils.photoPreview(this, rvAttachList, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled recording changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A reply to REQUEST_RECORDINF_AUDIO carries a parcelable list under "data". adapter
                // must already exist, which holds only once initAddAudio(true) has run.
                case JConstants.REQUEST_RECORDINF_AUDIO:
                    ArrayList<JPhotoBean> list = data.getParcelableArrayListExtra("data");
                    if (list != null && list.size() > 0) {
                        // Enabled here directly, because adding items does not pass through the
                        // text watcher.
                        btnComment.setEnabled(true);
                        adapter.addItem(list);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
