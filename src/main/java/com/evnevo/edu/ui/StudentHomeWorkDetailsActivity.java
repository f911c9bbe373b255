/*
 * Shows one homework item to a student and lets the student hand in feedback attachments for it.
 * onCreate reads the homework id from the intent, may mark the item read on the server, and starts
 * loading the details. The loaded flags isWorkFinish and isNeedFd decide what the page shows: the
 * editable upload grid backed by adapter, the read-only finished grid, or no feedback section at
 * all. Attachments are added through a bottom-sheet picker, and each picker result comes back
 * through onActivityResult into the adapter. Submitting uploads local files one at a time, then
 * posts the whole file list. One MediaPlayer field is shared by both attachment click listeners
 * and is released when the user leaves or the activity is destroyed.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.R2;
import com.evnevo.edu.adapter.MStuHomeWorkUploadAdapter;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.UploadHomeWorkBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JCropImageView;
import com.evnevo.edu.view.JHomeWorkAttachGridView3;
import com.evnevo.edu.view.YAudioImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentHomeWorkDetailsActivity extends JBaseHeaderActivity {

    private static final String TAG = "StudentHomeWorkDetailsActivity";
    /**
     * Maximum number of feedback attachments. The free slots are PHOTO_LIMIT minus the adapter's
     * current item count. For example, with 6 items the album picker is limited to 3, and with 9
     * items voice recording is refused.
     */
    private static final int PHOTO_LIMIT = 9;

    /**
     * Read from the "id" extra in onCreate. It is sent in every server request and put into every
     * result intent.
     */
    private String homeWorkId;//作业id
    private SelectClickListener selectClickListener = new SelectClickListener();
    /**
     * Set from the loaded details and used only by getAttchFileName. It stays "" until loading
     * succeeds.
     */
    private String courseName = "";
    /**
     * True when the loaded completion flag, turned into a string, equals "1".
     */
    private boolean isWorkFinish = false;
    /**
     * Starts true, so a submit before the details arrive takes the attachment path.
     * loadHomeWorkDetails overwrites it from the server's feedback-required flag.
     */
    private boolean isNeedFd = true;

    /**
     * Starts true and turns false only when the mark-as-read request fails. It is returned to the
     * caller in the "data" extra of every result intent.
     */
    private boolean hwIsRead = true;


    //状态显示
    @BindView(R2.id.clv_state)
    JCornerLabelView clvState;

    //完成
    @BindView(R2.id.hw_gv_finished)
    JHomeWorkAttachGridView3 hwGridViewFinish;

    //批语
    @BindView(R2.id.tv_comment)
    TextView commentTv;

    @BindView(R2.id.gv_attachment)
    JHomeWorkAttachGridView3 attachments;

    //老师评阅情况
    @BindView(R2.id.teacher_reply_view)
    JHomeWorkAttachGridView3 teacherReviewView;

    //编辑按钮
    @BindView(R2.id.btn_modify)
    Button btnModify;

    //确认按钮
    @BindView(R2.id.btn_ok)
    Button btnOk;

    //提交按钮
    @BindView(R2.id.btn_finish_homework)
    Button btnFinish;

    //取消按钮
    @BindView(R2.id.btn_cancel)
    Button btnCancel;

    @BindView(R2.id.pb_webpage_loading)
    ProgressBar mProgress;

    @BindView(R2.id.rel)
    RelativeLayout mRel;

    @BindView(R2.id.my_job_feedback)
    LinearLayout myJobFeedback;

    //学生作业反馈
    @BindView(R2.id.job_recycler)
    RecyclerView jobRecycler;

    @BindView(R2.id.layout_finish)
    LinearLayout layoutJobFinish;

    /**
     * Holds the single placeholder entry built by initAddButeon, named "addIcon" with mimeType
     * ".add".
     */
    List<JPhotoBean> jPhotoBeans;

    /**
     * Created only when the details show unfinished homework that needs feedback, or lazily in
     * enterEditMode. The picker buttons and onFinishClicked read getPhotoBean() from it, so one of
     * those paths must have run first.
     */
    MStuHomeWorkUploadAdapter adapter;

    /**
     * Created lazily by startVoicePlay and shared by every attachment grid. stopVoicePlay releases
     * it and sets it to null, so the next play creates a new player.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Loading dialog shown while submitHomeWorkWithAttch runs. It is made non-cancelable and
     * dismissed when the submission stream terminates.
     */
    Dialog dialog;

    /**
     * System audio service used by onKeyDown to change the music stream volume.
     */
    private AudioManager audio;

    @Override
    protected int requestLayout() {
        return R.layout.activity_student_friends;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeWorkId = getIntent().getStringExtra("id");
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The main content stays hidden until loadHomeWorkDetails succeeds. On failure it stays
        // hidden.
        mRel.setVisibility(View.GONE);
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });
        // A missing extra or a value of 0 triggers the mark-as-read request. Any other value skips
        // it and leaves hwIsRead at true.
        int data = getIntent().getIntExtra("data", 0);
        if (data == 0) setHomeworkIsRead();
        // The details load asynchronously, so initAddButeon runs before the details response
        // arrives.
        loadHomeWorkDetails();
        initAddButeon();
    }

    /**
     * 设置作业已阅读
     */
    private void setHomeworkIsRead() {
        // On success it sets hwIsRead, reports an unread-count change with arguments (2, null) and
        // a read-status change for this id. On error only hwIsRead becomes false, which the result
        // intents then report back.
        JRetrofitHelper.setHomeworkIsRead(homeWorkId).compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(this, "操作失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        hwIsRead = true;
                        EduMsgUtils.getIntences().homeworkUnreadCountChange(2, null);
                        EduMsgUtils.getIntences().hwReadStausChange(homeWorkId);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hwIsRead = false;
                    }
                });
    }

    /**
     * 初始化 添加按钮
     */

    private void initAddButeon() {
        // Builds a fresh list holding one placeholder entry. The name "addIcon" and mimeType
        // ".add" mark it as the add tile rather than a real file.
        jPhotoBeans = Lists.newArrayList();
        JPhotoBean jPhotoBean = new JPhotoBean();
        jPhotoBean.name = "addIcon";
        jPhotoBean.mimeType = ".add";
        jPhotoBeans.add(jPhotoBean);
    }

    /*
    回退点击事件
     */
    @OnClick(R2.id.tv_title)
    void onBackClicked() {
        // Bound to the title view and the navigation icon, and also called from onKeyDown for the
        // back key. It always sets RESULT_OK, so it replaces a RESULT_HOMEWORK_FINISH set earlier
        // by a save.
        Intent intent = new Intent();
        intent.setClass(StudentHomeWorkDetailsActivity.this, MainActivity.class);
        intent.putExtra("data", hwIsRead);
        intent.putExtra("homeWorkId", homeWorkId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 跳转到录制小视频界面
     */
    private void gotoRecordVideo() {
        // Reached only once the camera, storage and audio permissions are granted: either directly
        // from the video button or later from onRequestPermissionsResult.
        Intent i = new Intent(StudentHomeWorkDetailsActivity.this, JEduMomentRecordActivity.class);
        // The result arrives under REQUEST_TAKE_VIDEO with the recorded path in the "video_path"
        // extra.
        startActivityForResult(i, JConstants.REQUEST_TAKE_VIDEO);
    }


    /**
     * 创建照相dialog
     */
    public void selectDialogShow() {
        // The bottom sheet offers photo, video, voice, album and cancel. The video and voice rows
        // are made visible here. Every button gets the same listener and carries the dialog as its
        // tag.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);

        View btnTakePhoto = ButterKnife.findById(contentView, R.id.btn_take_photo);
        // The dialog is stored as the view tag because SelectClickListener is shared and gets the
        // dialog only by casting v.getTag().
        btnTakePhoto.setTag(dialog);
        btnTakePhoto.setOnClickListener(selectClickListener);

        ButterKnife.findById(contentView, R.id.ll_take_video).setVisibility(View.VISIBLE);
        View btnTakeVideo = ButterKnife.findById(contentView, R.id.btn_take_video);
        btnTakeVideo.setTag(dialog);
        btnTakeVideo.setOnClickListener(selectClickListener);

        ButterKnife.findById(contentView, R.id.ll_take_voice).setVisibility(View.VISIBLE);
        View btnTakeVoice = ButterKnife.findById(contentView, R.id.btn_take_voice);
        btnTakeVoice.setTag(dialog);
        btnTakeVoice.setOnClickListener(selectClickListener);

        View btnPickFromAlbum = ButterKnife.findById(contentView, R.id.btn_pick_from_album);
        btnPickFromAlbum.setTag(dialog);
        btnPickFromAlbum.setOnClickListener(selectClickListener);

        View btnCancel = ButterKnife.findById(contentView, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(selectClickListener);

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * 创建拍照dialog上按钮点击监听
     */
    private class SelectClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The sheet is dismissed before any action runs, including cancel. A button without a
            // Dialog tag would fail this cast.
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //拍照
                    CameraPermissionCompatUtils.checkCameraPermission(StudentHomeWorkDetailsActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean granted) {
                            if (granted) {
                                JPhotoPicker.getInstance().takePicture(StudentHomeWorkDetailsActivity.this, JConstants.REQUEST_TAKE_PHOTO);
                            } else {
                                JToastUtils.show("权限被禁止，无法打开相机");
                            }
                        }
                    });
                    break;
                case R.id.btn_take_video:
                    //小视频
                    CameraPermissionCompatUtils.checkCameraPermission(StudentHomeWorkDetailsActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean granted) {
                            if (granted) {
                                // Video also needs storage and audio permissions. Only the missing
                                // ones are requested. If none is missing, recording starts at
                                // once. Otherwise the answer arrives in onRequestPermissionsResult
                                // under REQUEST_PERMISSION_VIDEO.
                                List<String> permissionList = Lists.newArrayList(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO);
                                List<String> needRequestPermissionList = Lists.newArrayList();
                                for (String p : permissionList) {
                                    if (ActivityCompat.checkSelfPermission(StudentHomeWorkDetailsActivity.this, p) != PackageManager.PERMISSION_GRANTED) {
                                        needRequestPermissionList.add(p);
                                    }
                                }
                                if (needRequestPermissionList.size() == 0) {
                                    gotoRecordVideo();
                                } else {
                                    String[] permissions = new String[needRequestPermissionList.size()];
                                    needRequestPermissionList.toArray(permissions);
                                    ActivityCompat.requestPermissions(StudentHomeWorkDetailsActivity.this, permissions, JConstants.REQUEST_PERMISSION_VIDEO);
                                }
                            } else {
                                JToastUtils.show("权限被禁止，无法开启小视频");
                            }
                        }
                    });
                    break;

                case R.id.btn_take_voice:
                    //录音
                    int photoCount = PHOTO_LIMIT - adapter.getPhotoBean().size();
                    if (photoCount <= 0) {
                        JToastUtils.show("最多只能上传九个附件");
                        return;
                    }
                    // The recorder returns its beans under ACTION_RECORD_VOICE, in the "data"
                    // extra.
                    startActivityForResult(new Intent(StudentHomeWorkDetailsActivity.this, AudioRecordActivity.class), ACTION_RECORD_VOICE);
                    break;

                case R.id.btn_pick_from_album:
                    //相册
                    JPhotoPicker mPicker = JPhotoPicker.getInstance();
                    mPicker.setShowCamera(false);
                    mPicker.setCrop(false);
                    mPicker.setMultiMode(true);
                    mPicker.setSaveRectangle(true);
                    int selectLimit = PHOTO_LIMIT - adapter.getPhotoBean().size();
                    mPicker.setSelectLimit(selectLimit);
                    mPicker.setStyle(JCropImageView.Style.RECTANGLE);
                    mPicker.setFocusWidth(800);
                    mPicker.setFocusHeight(800);
                    mPicker.setOutPutX(1000);
                    mPicker.setOutPutY(1000);
                    Intent intent = new Intent(StudentHomeWorkDetailsActivity.this, JPhotoGridActivity.class);
                    // JPhotoGridActivity returns the chosen items as a parcelable list in
                    // "extra_result_items".
                    startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
                    break;

                case R.id.btn_cancel:
                    break;
            }
        }
    }

    /**
     * Private request code for AudioRecordActivity. It is matched in onActivityResult and reused
     * when audio permission is granted.
     */
    private static final int ACTION_RECORD_VOICE = 139;//录音

    /**
     * 获取用户权限的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_PERMISSION_VIDEO resumes video recording and REQUEST_PERMISSION_AUDIO resumes
        // voice recording, each only when every requested permission was granted.
        if (requestCode == JConstants.REQUEST_PERMISSION_VIDEO) {
            // One denied permission is enough to show the toast and stop. An empty grantResults
            // array skips the loop and goes straight on to recording.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法开启小视频");
                    return;
                }
            }
            gotoRecordVideo();
        } else if (requestCode == JConstants.REQUEST_PERMISSION_AUDIO) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法开启录音");
                    return;
                }
            }
            // Resumes voice recording after the audio permission request, under the same request
            // code used by the voice button.
            Intent intent = new Intent(StudentHomeWorkDetailsActivity.this, AudioRecordActivity.class);
            startActivityForResult(intent, ACTION_RECORD_VOICE);
        }
    }

    /**
     * 接收小视频相片，或者相机相册返回的相片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled pickers and recorders are ignored. Every
        // branch below then reads from data.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case JConstants.REQUEST_TAKE_VIDEO:
                    // The file name is the text after the last slash of the returned path. For
                    // example, "/a/b/c.mp4" gives "c.mp4". The bean is typed "video/mp4" and added
                    // as a one-item list.
                    List<JPhotoBean> videoBeans = Lists.newArrayList();
                    String videoPath = data.getStringExtra("video_path");
                    String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    JPhotoBean jPhotoBean = new JPhotoBean();
                    jPhotoBean.name = videoName;
                    jPhotoBean.path = videoPath;
                    jPhotoBean.mimeType = "video/mp4";
                    videoBeans.add(jPhotoBean);
                    adapter.addItem(videoBeans);
                    break;
                case JConstants.REQUEST_PHOTO_PICKER:
                    // Picked album items are passed to the adapter exactly as returned.
                    ArrayList<JPhotoBean> jPhotoBeans = data.getParcelableArrayListExtra("extra_result_items");
                    adapter.addItem(jPhotoBeans);
                    break;
                case JConstants.REQUEST_TAKE_PHOTO:
                    // Registers the captured file with the gallery, then wraps it as a
                    // "image/jpeg" bean whose id is the bean's own hash code.
                    JPhotoPicker picker = JPhotoPicker.getInstance();
                    JPhotoPicker.galleryAddPic(StudentHomeWorkDetailsActivity.this, picker.getTakeImageFile());
                    JPhotoBean photoBean = new JPhotoBean();
                    photoBean.path = picker.getTakeImageFile().getAbsolutePath();
                    photoBean.mimeType = "image/jpeg";
                    photoBean.id = String.valueOf(photoBean.hashCode());

                    // The selection is cleared first so that getSelectedImages holds only the new
                    // shot. Without this, earlier album picks would be added to the adapter again.
                    picker.clearSelectedImages();
                    picker.addSelectedImageItem(0, photoBean, true);
                    adapter.addItem(picker.getSelectedImages());
                    break;

                case ACTION_RECORD_VOICE:
                    // A null or empty recorder list adds nothing.
                    ArrayList<JPhotoBean> recordedBeans = data.getParcelableArrayListExtra("data");

                    if (recordedBeans != null && recordedBeans.size() > 0) {
                        adapter.addItem(recordedBeans);
                    }
                    break;
            }

        }
    }

    /**
     * Both buttons end up here. btn_ok (save while editing) keeps the page open after success,
     * while btn_finish_homework closes it. Operation log "hw012" is recorded first in both cases.
     */
    @OnClick({R2.id.btn_ok, R2.id.btn_finish_homework})
    void onFinishClicked(View view) {
        SaveOperationLogUtils.addOperationLogData("hw012");
        // When the homework needs feedback, at least one attachment is required. Otherwise only
        // the ids are submitted.
        if (isNeedFd) {
            if (adapter.getPhotoBean().size() > 0 && adapter != null) {
                // The dialog cannot be cancelled by the user. It is dismissed only when
                // submitHomeWorkWithAttch terminates.
                dialog = JDialogUtils.showLoadDialog(this, "正在提交，请稍后...");
                dialog.setCancelable(false);
                submitHomeWorkWithAttch(view.getId() == R.id.btn_ok);
            } else {
                JToastUtils.show("该作业需要提交内容反馈，请添加内容后提交");
            }
        } else {
            publishHomeWorkSubmitNofb();
        }
    }

    /**
     * Sends just the user id and homework id as JSON. On success it shows a toast, sets
     * RESULT_HOMEWORK_FINISH with the id and read flag, and finishes. The local error handler does
     * nothing; the error message text is passed to rxRetrofitHelper.
     */
    private void publishHomeWorkSubmitNofb() {

        UploadHomeWorkBean param = new UploadHomeWorkBean();
        param.setUserID(RoleUtils.getUserId());
        param.setId(homeWorkId);

        String paramString = new Gson().toJson(param);
        JRetrofitHelper.finishHomeWork(paramString).compose(JRxUtils.<JHomeWorkDetailsBean>rxRetrofitHelper(this, "作业提交失败")).subscribe(new Action1<JHomeWorkDetailsBean>() {
            @Override
            public void call(JHomeWorkDetailsBean bean) {
                JToastUtils.show("作业提交成功");
                Intent intent = new Intent();
                intent.putExtra("homeWorkId", homeWorkId);
                intent.putExtra("data", hwIsRead);
                setResult(JConstants.RESULT_HOMEWORK_FINISH, intent);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });


    }

    /**
     * 上传作业和上传的资源
     */

    private void submitHomeWorkWithAttch(final boolean isSave) {
        // Collects local AMR recordings while uploading. They are deleted only after the server
        // accepts the submission.
        final List<File> removedAudioFiles = Lists.newArrayList();

        // concatMap handles one attachment at a time, in adapter order. The list built later
        // therefore keeps the same order, and sortCode matches the on-screen position.
        Observable.from(adapter.getPhotoBean()).concatMap(new Func1<JPhotoBean, Observable<JPhotoBean>>() {
            @Override
            public Observable<JPhotoBean> call(final JPhotoBean photoBean) {
                if (!(photoBean.path.startsWith("http://") || photoBean.path.startsWith("https://"))) {
                    // Each local file is uploaded as a one-file list. The upload result becomes a
                    // new bean with the returned url as path, the original timeLength, and the
                    // local file's length as size.
                    return Observable.just(photoBean).map(new Func1<JPhotoBean, File>() {
                        @Override
                        public File call(JPhotoBean jPhotoBean) {
                            File file = new File(jPhotoBean.path);
                            // Local AMR recordings are collected here so they can be deleted
                            // once the submission has succeeded.
                            if (JAttachUtils.isAMR(jPhotoBean.mimeType)) {
                                removedAudioFiles.add(file);
                            }
                            return file;
                        }
                    }).toList().flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                        @Override
                        public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                            return JUploadUtils.upload(files);
                        }
                    }).map(new Func1<JUploadUtils.UploadResult, JPhotoBean>() {
                        @Override
                        public JPhotoBean call(JUploadUtils.UploadResult uploadResult) {
                            JPhotoBean mRefreshedPhotoBean = new JPhotoBean();
                            mRefreshedPhotoBean.path = uploadResult.url;
                            mRefreshedPhotoBean.timeLength = photoBean.timeLength;
                            mRefreshedPhotoBean.size = uploadResult.file.length();
                            return mRefreshedPhotoBean;
                        }
                    });
                } else {
                    return Observable.just(photoBean);
                }
            }
        }).toList().flatMap(new Func1<List<JPhotoBean>, Observable<JHomeWorkDetailsBean>>() {
            @Override
            public Observable<JHomeWorkDetailsBean> call(List<JPhotoBean> beans) {
                UploadHomeWorkBean param = new UploadHomeWorkBean();
                param.setUserID(RoleUtils.getUserId());
                param.setId(homeWorkId);

                List<JPublishHomeWorkBean.FilesBean> fileList = new ArrayList<>();
                // sortCode is the zero-based index, while the file name is numbered from one. For
                // example, index 0 with a photo calls getAttchFileName(1, ".jpg").
                for (int i = 0; i < beans.size(); i++) {
                    JPhotoBean photoBean = beans.get(i);
                    JPublishHomeWorkBean.FilesBean filesBean = new JPublishHomeWorkBean.FilesBean();
                    filesBean.setSortCode(i);

                    // The format is inferred from the final path, checking audio first, then
                    // video, then photo. If none matches, setFileFormat is not called and the name
                    // uses whatever getFileFormat returns by default.
                    if (JAttachUtils.isAudio(photoBean.path)) {
                        filesBean.setFileFormat(".amr");
                    } else if (JAttachUtils.isVideo(photoBean.path)) {
                        filesBean.setFileFormat(".mp4");
                    } else if (JAttachUtils.isPhoto(photoBean.path)) {
                        filesBean.setFileFormat(".jpg");
                    }
                    String attchFileName = getAttchFileName(i + 1, filesBean.getFileFormat());
                    filesBean.setFileName(attchFileName);
                    filesBean.setCustomFileName(attchFileName);
                    // Beans passed through unchanged keep the size they already had, for example
                    // the size parsed in enterEditMode.
                    filesBean.setFileSize(String.valueOf(photoBean.size));
                    filesBean.setTimeLength(TextUtils.isEmpty(photoBean.timeLength) ? "" : photoBean.timeLength);
                    filesBean.setDirectoryPath(photoBean.path);
                    fileList.add(filesBean);
                }

                param.setFilesBeanList(fileList);

                String paramString = new Gson().toJson(param);
                // The request is wrapped with the activity-bound helper here, and the whole chain
                // is wrapped again with rxSimpleRetrofitHelper below.
                return JRetrofitHelper.finishHomeWork(paramString).compose(JRxUtils.<JHomeWorkDetailsBean>rxRetrofitHelper(StudentHomeWorkDetailsActivity.this, "作业提交失败"));
            }
        }).compose(JRxUtils.<JHomeWorkDetailsBean>rxSimpleRetrofitHelper("作业提交失败")).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // Dismisses the loading dialog on both success and error.
                dialog.dismiss();
            }
        }).subscribe(new Action1<JHomeWorkDetailsBean>() {
            @Override
            public void call(JHomeWorkDetailsBean bean) {
                // Local AMR files are removed only on success, so a failed submit leaves them
                // available for a retry.
                for (File file : removedAudioFiles) {
                    file.delete();
                }
                JToastUtils.show("提交成功");
                Intent result = new Intent();
                result.putExtra("homeWorkId", homeWorkId);
                result.putExtra("data", hwIsRead);
                // RESULT_HOMEWORK_FINISH is set only after a successful submission. A later back
                // press calls setResult again with RESULT_OK and replaces it.
                setResult(JConstants.RESULT_HOMEWORK_FINISH, result);
                // With isSave (btn_ok), the finished grid is refreshed with the server's new
                // feedback list and the page returns to read-only mode. Otherwise the activity
                // closes with RESULT_HOMEWORK_FINISH.
                if (isSave) {
                    hwGridViewFinish.setData(bean.getData().getStuFdRsList());
                    exitEditMode();
                } else {
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dialog.dismiss();
            }
        });
    }

    private void loadHomeWorkDetails() {
        // The progress bar stays visible until the request terminates. On termination, a
        // read-status change for this id is also reported, whether the load succeeded or failed.
        mProgress.setVisibility(View.VISIBLE);
        JRetrofitHelper.fetchHomeWorkDetails(homeWorkId).compose(JRxUtils.<JHomeWorkDetailsBean>rxRetrofitHelper(this, "数据加载失败")).doOnTerminate(new Action0() {
            @Override
            public void call() {
                mProgress.setVisibility(View.GONE);
                EduMsgUtils.getIntences().hwReadStausChange(homeWorkId);
            }
        }).subscribe(new Action1<JHomeWorkDetailsBean>() {
            @Override
            public void call(JHomeWorkDetailsBean bean) {
                mRel.setVisibility(View.VISIBLE);
                // The completion value is concatenated to a string before the comparison, so only
                // a value that prints as "1" counts as complete.
                isWorkFinish = TextUtils.equals("1", bean.getData().getIsComplete() + "");
                isNeedFd = TextUtils.equals("1", bean.getData().getIsNeedStuFeeback());
                // There are four layouts. Finished with feedback shows the read-only grid with
                // comments and any teacher review. Unfinished with feedback builds a 3-column
                // upload grid with a new adapter. Without feedback, the feedback section is hidden
                // whether finished or not.
                if (isWorkFinish) { //已完成要显示成已完成的样式
                    if (isNeedFd) { //需要反馈
                        jobRecycler.setVisibility(View.GONE);
                        layoutJobFinish.setVisibility(View.VISIBLE);
                        commentTv.setText(bean.getData().getComments());
                        // 如果老师评阅情况为空，则隐藏

                        if (bean.getData().getCommentRs().size() > 0) {
                            teacherReviewView.setVisibility(View.VISIBLE);
                            teacherReviewView.setData(bean.getData().getCommentRs());
                            teacherReviewView.setOnItemClickListenter(new SHWDItemClickListener());
                        } else {
                            teacherReviewView.setVisibility(View.GONE);
                        }
                        hwGridViewFinish.setData(bean.getData().getStuFdRsList());
                        hwGridViewFinish.setOnItemClickListenter(new SHWDItemClickListener());
                    } else {
                        myJobFeedback.setVisibility(View.GONE);
                    }
                } else {
                    if (isNeedFd) { //需要反馈
                        jobRecycler.setVisibility(View.VISIBLE);
                        layoutJobFinish.setVisibility(View.GONE);
                        jobRecycler.setLayoutManager(new GridLayoutManager(StudentHomeWorkDetailsActivity.this, 3));
                        adapter = new MStuHomeWorkUploadAdapter(StudentHomeWorkDetailsActivity.this, isNeedFd);
                        jobRecycler.setAdapter(adapter);
                    } else {
                        myJobFeedback.setVisibility(View.GONE);
                    }
                }

                ImageView iconView = (ImageView) ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.img_subject_icon);
                String courseName1 = bean.getData().getCourseName();
                courseName = courseName1;
                // The first subject title contained in the course name sets the icon and stops the
                // loop. Each title checked before it sets the default icon. For example, if the
                // third title matches, the first two set the default, the third overrides it, and
                // the loop breaks. With no match, the default icon remains.
                for (int i = 0; i < SubmitUtil.allSujectTitle.length; i++) {
                    if (courseName1.contains(SubmitUtil.allSujectTitle[i])) {
                        iconView.setImageResource(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[i]));
                        break;
                    } else {
                        iconView.setImageResource(SubmitUtil.IconAdd().get("默认"));
                    }
                }

                ((TextView) ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.txt_subject_name)).setText(bean.getData().getCourseName());
                ((TextView) ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.txt_publisher)).setText(bean.getData().getTeacherName() + "老师 " + YTimeUtils.getHomeworkDetailTimeUtils(bean.getData().getSendTime()));
                // Removes the two bracketed markers from the content text. If nothing is left, the
                // content view is hidden.
                String contentString = bean.getData().getHomeworkContentText().replace("【语音】", "").replace("【图片】", "");
                if (TextUtils.isEmpty(contentString)) {
                    ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.txt_content).setVisibility(View.GONE);
                } else {
                    ((TextView) ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.txt_content)).setText(contentString);

                }
                // For completed work, the modify button appears only when feedback is required.
                // isApproved "0" labels the item "已完成"; any other value labels it "已批阅" and hides
                // the comment when it is empty. After this branch, completed work shows the label
                // and hides the finish button.
                if (bean.getData().getIsComplete() == 1) {
                    if (isNeedFd)
                        btnModify.setVisibility(View.VISIBLE);
                    String isApproved = bean.getData().getIsApproved();
                    if (TextUtils.equals(isApproved, "0")) { //0 未批阅 1 批阅
                        clvState.setText1("已完成");
                        commentTv.setVisibility(View.VISIBLE);
                        btnFinish.setVisibility(View.VISIBLE);
                    } else {
                        clvState.setText1("已批阅");
                        // commentTv receives server text only in the finished-with-feedback branch
                        // above, so in other cases it is tested with whatever text it already
                        // holds.
                        if (TextUtils.isEmpty(commentTv.getText().toString())) {
                            commentTv.setVisibility(View.GONE);
                        } else {
                            commentTv.setVisibility(View.VISIBLE);
                        }
                    }
                    clvState.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);

                } else {
                    clvState.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                }

                // The teacher's own attachments use THWDItemClickListener. When the list is empty,
                // the grid is hidden.
                attachments = (JHomeWorkAttachGridView3) ButterKnife.findById(StudentHomeWorkDetailsActivity.this, R.id.gv_attachment);
                if (bean.getData().getRsList().size() > 0) {
                    attachments.setData(bean.getData().getRsList());
                    attachments.setOnItemClickListenter(new THWDItemClickListener()); // 老师作业的点击
                } else {
                    attachments.setVisibility(View.GONE);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the content area stays hidden, with no other recovery.
                mRel.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through onBackClicked so the result extras are set. The volume keys change the
        // music stream, showing the system volume UI and playing a sound. The method returns true
        // for every key, so all keys are treated as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClicked();
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
        }
        return true;
    }

    /**
     * Handles clicks in the teacher's attachment grid. Before previewing, it pauses any playing
     * audio and stops the voice animation in the other grids.
     */
    private class THWDItemClickListener implements JHomeWorkAttachGridView3.OnItemClickListenter {

        @Override
        public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isVideo) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = data.get(position);
            JLogUtils.i(TAG, "onAttachClicked:" + rsListBean.toString());
            if (mediaPlayer != null)
                mediaPlayer.pause();

            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();

            // Items with sourceType 1 are first recorded in browsing history with resource id and
            // "0", then previewed through the FilePreviewUtils instance. All other items use the
            // static preview.
            if (rsListBean.getSourceType() == 1) { //老师库
                FilePreviewUtils.getIntence(StudentHomeWorkDetailsActivity.this)
                        .add2BrowsingHistory(rsListBean.getResourceID(), "0")//记录浏览资源的记录
                        .preview(rsListBean.getPath(), rsListBean.getFormat(), rsListBean.getFilePreview(), rsListBean.getIsConverted(), null, rsListBean.getFileName());
            } else {
                FilePreviewUtils.preview(StudentHomeWorkDetailsActivity.this, rsListBean.getPath(), rsListBean.getFormat(), rsListBean.getFilePreview(), rsListBean.getIsConverted(), null, rsListBean.getFileName(),null);
            }
        }

        @Override
        public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isVoice, int curPlayPosition) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = data.get(position);
            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();
            // Clicking the item that is already current toggles it: it pauses if playing,
            // otherwise it starts again. Clicking a different item always starts that item's
            // audio.
            if (position == curPlayPosition) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                } else {
                    startVoicePlay(rsListBean.getPath(), imageView);
                }
            } else {
                startVoicePlay(rsListBean.getPath(), imageView);
            }

        }

        @Override
        public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isImage) {
            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();
            FilePreviewUtils.photoPreview(StudentHomeWorkDetailsActivity.this, data, position);
        }
    }

    /**
     * Handles the student's finished grid and the teacher review grid. Unlike
     * THWDItemClickListener, it reports each open or play with updateRsReads(homeWorkId, resource
     * id) before previewing; pausing reports nothing.
     */
    private class SHWDItemClickListener implements JHomeWorkAttachGridView3.OnItemClickListenter {

        @Override
        public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isVideo) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = data.get(position);
            JLogUtils.i(TAG, "onAttachClicked:" + rsListBean.toString());
            if (mediaPlayer != null)
                mediaPlayer.pause();
            attachments.stopVoiceAnimotion();
            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();
            FilePreviewUtils.getIntence(StudentHomeWorkDetailsActivity.this).updateRsReads(homeWorkId, rsListBean.getId());
            FilePreviewUtils.preview(StudentHomeWorkDetailsActivity.this, rsListBean.getPath(), rsListBean.getFormat(), rsListBean.getFilePreview(), rsListBean.getIsConverted(), null, rsListBean.getFileName(),null);
        }

        @Override
        public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isVoice, int curPlayPosition) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = data.get(position);
            JLogUtils.i(TAG, "onAudioClicked:" + rsListBean.toString());
            attachments.stopVoiceAnimotion();
            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();
            if (position == curPlayPosition) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (mediaPlayer != null)
                        mediaPlayer.pause();
                } else {
                    FilePreviewUtils.getIntence(StudentHomeWorkDetailsActivity.this).updateRsReads(homeWorkId, rsListBean.getId());
                    startVoicePlay(rsListBean.getPath(), imageView);
                }
            } else {
                FilePreviewUtils.getIntence(StudentHomeWorkDetailsActivity.this).updateRsReads(homeWorkId, rsListBean.getId());
                startVoicePlay(rsListBean.getPath(), imageView);
            }

        }

        @Override
        public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> data, ImageView imageView, int position, boolean isImage) {
            attachments.stopVoiceAnimotion();
            hwGridViewFinish.stopVoiceAnimotion();
            teacherReviewView.stopVoiceAnimotion();
            FilePreviewUtils.getIntence(StudentHomeWorkDetailsActivity.this).updateRsReads(homeWorkId, data.get(position).getId());
            FilePreviewUtils.photoPreview(StudentHomeWorkDetailsActivity.this, data, position);
        }
    }

    /**
     * Reuses the shared player. If it is playing, it is paused and the clicked view's animation is
     * turned off. reset clears the old source so a new one can be set. The clicked view must be a
     * YAudioImage, since every callback casts it.
     */
    private void startVoicePlay(String path, final ImageView imageView) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ((YAudioImage) imageView).startAudio(false);
        }

        try {
            mediaPlayer.reset();
            Uri uri = Uri.parse(path);
            mediaPlayer.setDataSource(StudentHomeWorkDetailsActivity.this, uri);
            // Preparation is asynchronous. Playback and the view's animation start only in
            // onPrepared. Completion turns the animation off. An error shows a toast and returns
            // false.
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

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    JToastUtils.show("播放失败");
                    return false;
                }
            });

        } catch (IOException e) {
            // An IOException thrown while setting the data source or preparing is logged and shown
            // as a playback failure toast, and no playback starts.
            JLogUtils.e(TAG, "StudentHomeWorkDetailsActivity--MediaError:" + e.getMessage());
            JToastUtils.show("播放失败");
        }

    }

    /**
     * Releases the player and sets it to null so startVoicePlay creates a new one. Called on user
     * leave, on destroy, and when entering or leaving edit mode.
     */
    private void stopVoicePlay() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        stopVoicePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVoicePlay();
    }

    /**
     * 生成附件的文件名
     *
     * @param i         第几个
     * @param mimeType  文件类型
     * @return 文件名称
     */
    private String getAttchFileName(int i, String mimeType) {
        // Builds employee name, the week text for the current time, courseName, "作业反馈",
        // NumberUtils.digit2Str(i) and the extension. For example, i = 2 with ".mp4" ends in
        // digit2Str(2) followed by ".mp4".
        return RoleUtils.getEmpName() + YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime()) + courseName
                + "作业反馈"
                + NumberUtils.digit2Str(i) + mimeType;
    }

    /**
     * 进入编辑模式
     */
    @OnClick({R2.id.btn_modify})
    void enterEditMode() {
        // Turns the finished feedback into editable items. Their server paths are kept, so
        // submitHomeWorkWithAttch passes them through without uploading again.
        stopVoicePlay();
        hwGridViewFinish.stopVoiceAnimotion();
        btnModify.setVisibility(View.GONE);
        btnOk.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);
        layoutJobFinish.setVisibility(View.GONE);
        // Finished homework never created an adapter during loading, so the first edit builds the
        // 3-column grid here.
        if (adapter == null) {
            jobRecycler.setLayoutManager(new GridLayoutManager(StudentHomeWorkDetailsActivity.this, 3));
            adapter = new MStuHomeWorkUploadAdapter(StudentHomeWorkDetailsActivity.this, isNeedFd);
            jobRecycler.setAdapter(adapter);
        }
        List<JPhotoBean> loadData = Lists.newArrayList();
        List<JHomeWorkDetailsBean.DataBean.RsListBean> rsListBeans = hwGridViewFinish.getAllResources();
        for (int i = 0; rsListBeans != null && i < rsListBeans.size(); i++) {
            JHomeWorkDetailsBean.DataBean.RsListBean rsListBean = rsListBeans.get(i);
            JPhotoBean jPhotoBean = new JPhotoBean();
            jPhotoBean.name = rsListBean.getFileName();
            jPhotoBean.path = rsListBean.getPath();
            jPhotoBean.timeLength = rsListBean.getTimeLength();
            // A size that cannot be parsed is recorded as 0 instead of aborting the conversion.
            try {
                jPhotoBean.size = Long.parseLong(rsListBean.getSize());
            } catch (NumberFormatException e) {
                jPhotoBean.size = 0;
            }
            // AMR becomes ".amr", photos become "image/jpeg" with an id from the bean's hash code,
            // and every other format is treated as "video/mp4".
            if (JAttachUtils.isAMR(rsListBean.getFormat())) {
                jPhotoBean.mimeType = ".amr";
            } else if (JAttachUtils.isPhoto(rsListBean.getFormat())) {
                jPhotoBean.mimeType = "image/jpeg";
                jPhotoBean.id = String.valueOf(jPhotoBean.hashCode());
            } else {
                jPhotoBean.mimeType = "video/mp4";
            }
            loadData.add(jPhotoBean);
        }
        // Replaces the adapter's items, so each time edit mode is entered it starts again from the
        // finished grid.
        adapter.setNewItem(loadData);
        jobRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * 退出编辑模式
     */
    @OnClick({R2.id.btn_cancel})
    void exitEditMode() {
        // Restores the read-only view. The adapter keeps its items, but enterEditMode rebuilds
        // them anyway. Also called after a successful save from submitHomeWorkWithAttch.
        stopVoicePlay();
        hwGridViewFinish.stopVoiceAnimotion();
        btnOk.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnModify.setVisibility(View.VISIBLE);
        jobRecycler.setVisibility(View.GONE);
        layoutJobFinish.setVisibility(View.VISIBLE);
    }


}
