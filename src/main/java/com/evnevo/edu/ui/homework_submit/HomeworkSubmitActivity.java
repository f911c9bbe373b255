/*
 * Lets a student read a homework assignment and hand in their own attachments for it. The
 * assignment comes in as a parcelable extra or is fetched by id, and initUIWithDate then fills the
 * header, marks the homework read and wires up the teacher's attachment grid for preview and audio
 * playback. An UploadAdpter grid below holds the student's photos, videos and voice clips. A
 * bottom-sheet chooser opens the camera, video recorder, audio recorder or album picker, and
 * onActivityResult appends what they return. Submission uploads each local file in adapter order,
 * then posts an UploadHomeWorkBean as JSON. Both grids share one MediaPlayer, the progress Timer,
 * voiceIcon and mMyHWClick, and each grid's click handler first stops the other grid's playback
 * indicators.
 */
package com.evnevo.edu.ui.homework_submit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.help.SubmitUtil;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean.FilesBean;
import com.evnevo.edu.module.bean.UploadHomeWorkBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentPhotoPreviewActivity;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.JVideoPlayerActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.homework_submit.nav.HomeworkDetailBean;
import com.evnevo.edu.ui.homework_submit.nav.UploadAdpter;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.EduMsgUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCornerLabelView;
import com.evnevo.edu.view.JCropImageView;
import com.evnevo.edu.view.JHomeWorkAttachGridView4;
import com.evnevo.edu.view.MItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 作业提交
 */
public class HomeworkSubmitActivity extends JBaseHeaderActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Opens the screen from an Activity with only the "attch" bean and no "id" extra. So
     * homeworkID stays empty: submission takes the id from the bean, and the jump to
     * HomeworkDetailActivity after a successful submission is skipped. With forResult the request
     * code is 10001.
     */
    public static void launch(Activity host, boolean forResult, HomeworkDetailBean.DataBean dataBean) {
        Intent intent = new Intent(host, HomeworkSubmitActivity.class);
        intent.putExtra("attch", dataBean);
        if (forResult) {
            host.startActivityForResult(intent, 10001);
        } else {
            host.startActivity(intent);
        }
    }

    /**
     * Sends both the bean and its id, and always starts without a result. Because the bean is
     * present, onCreate uses it directly and never fetches details; the non-empty homeworkID lets
     * a successful feedback submission open the detail screen.
     */
    public static void launch(Fragment fragment, HomeworkDetailBean.DataBean dataBean) {
        Intent intent = new Intent(fragment.getActivity(), HomeworkSubmitActivity.class);
        intent.putExtra("attch", dataBean);
        intent.putExtra("id", dataBean.getId());
        fragment.startActivity(intent);
    }

    /**
     * Same extras as the overload above, but can start for a result with request code 10001, and
     * the result is delivered to the fragment.
     */
    public static void launch(Fragment fragment, boolean forResult, HomeworkDetailBean.DataBean dataBean) {
        Intent intent = new Intent(fragment.getActivity(), HomeworkSubmitActivity.class);
        intent.putExtra("attch", dataBean);
        intent.putExtra("id", dataBean.getId());
        if (forResult) {
            fragment.startActivityForResult(intent, 10001);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * Header views for the assignment, all filled by initUIWithDate from the detail bean.
     */
    @Bind(R.id.iv_subject_icon)
    ImageView mIvSubjectIcon;
    @Bind(R.id.tv_subject_name)
    TextView mTvSubjectName;
    @Bind(R.id.tv_subject_btn)
    JCornerLabelView mSubState;
    @Bind(R.id.tv_publisher)
    TextView mTvPublisher;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * The teacher's attachment grid. Its audio items play through the same mediaPlayer as the
     * student's voice items, so clicks here stop the upload grid's animation first.
     */
    @Bind(R.id.homework_attachment_gridview)
    JHomeWorkAttachGridView4 mAttachmentView;
    /**
     * The student's upload grid backed by mAdapter; it is hidden when the homework does not
     * require feedback.
     */
    @Bind(R.id.recylerview)
    RecyclerView mRecylerview;
    @Bind(R.id.title_my_hw)
    TextView titleMyHw;
    @Bind(R.id.title_my_hw_line)
    View titleMyHwLine;

    /**
     * A single listener instance serves every button in the chooser sheet; each button carries the
     * sheet as its tag so the listener can dismiss it.
     */
    private SelectClickListener selectClickListener = new SelectClickListener();
    /**
     * Progress timer made anew in each onPrepared of the Context overload of startVoicePlay,
     * ticking every 500 ms; it is cancelled by stopVoicePlay and by playback completion.
     */
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Null means no player exists. stopVoicePlay releases the player and sets this back to null,
     * so both startVoicePlay overloads create a fresh player on demand.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Adapter position of the last upload-grid voice item that was started; -1 means none. It is
     * reset when a click comes to the upload grid after the teacher grid had control.
     */
    private int lastPosition = -1;
    /**
     * Play/pause icon of the upload-grid voice item now playing; stopVoicePlay resets it to the
     * play image and clears it.
     */
    private ImageView voiceIcon;
    /**
     * Set to true or false by the outcome of the read-mark request in setHomeworkIsRead.
     */
    private boolean hwIsRead;

    private class SelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 已达到附件数量上限时不再允许添加
            int maxNum = PHOTO_LIMIT - mAdapter.getItemRealCount();
            // Remaining slots equal PHOTO_LIMIT minus real items, e.g. 7 items leave 2. At 9 items
            // every button, cancel included, only shows the toast and the sheet stays open.
            if (maxNum <= 0) {
                JToastUtils.show("最多只能上传九个附件");
            } else {
                // The tag is the BottomSheetDialog set in selectDialogShow; it is dismissed before
                // any picker or recorder is opened.
                Dialog dialog = (Dialog) view.getTag();
                dialog.dismiss();

                // btn_cancel has no case of its own, so a click on it only dismisses the sheet.
                switch (view.getId()) {
                    case R.id.btn_take_photo:
                        // The camera permission is checked before the picker takes a picture; the
                        // photo comes back under HOMEWORK_TAKE_PHOTO_REQUEST.
                        CameraPermissionCompatUtils.checkCameraPermission(HomeworkSubmitActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                            @Override
                            public void onGrantResult(boolean granted) {
                                if (granted) {
                                    // 打开照相
                                    JPhotoPicker.getInstance().takePicture(HomeworkSubmitActivity.this, HOMEWORK_TAKE_PHOTO_REQUEST);
                                } else {
                                    JToastUtils.show("权限被禁止，无法打开相机");
                                }
                            }
                        });
                        break;
                    case R.id.btn_take_video:
                        // Video needs the camera first, then storage and microphone permissions
                        // before the recorder opens.
                        CameraPermissionCompatUtils.checkCameraPermission(HomeworkSubmitActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                            @Override
                            public void onGrantResult(boolean granted) {
                                if (granted) {
                                    // Only permissions not yet granted are requested; e.g. with
                                    // storage granted and audio denied, the request holds just
                                    // RECORD_AUDIO.
                                    List<String> permissions = Lists.newArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                                    List<String> needPermissions = Lists.newArrayList();
                                    for (String permission : permissions) {
                                        if (ActivityCompat.checkSelfPermission(HomeworkSubmitActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                                            needPermissions.add(permission);
                                        }
                                    }
                                    if (needPermissions.size() == 0) {
                                        gotoRecordVideo();
                                    } else {
                                        String[] perms = new String[needPermissions.size()];
                                        needPermissions.toArray(perms);
                                        // REQUEST_PERMISSION_VIDEO is answered in
                                        // onRequestPermissionsResult, which opens the recorder
                                        // only if every requested permission was granted.
                                        ActivityCompat.requestPermissions(HomeworkSubmitActivity.this, perms, JConstants.REQUEST_PERMISSION_VIDEO);
                                    }
                                } else {
                                    JToastUtils.show("权限被禁止，无法开启小视频");
                                }
                            }
                        });
                        break;

                    // No permission check is made here; the recorder returns its clips as a
                    // parcelable list under "data".
                    case R.id.btn_take_voice:
                        // 录音
                        startActivityForResult(new Intent(HomeworkSubmitActivity.this, AudioRecordActivity.class), HOMEWORK_TAKE_VOICE_REQUEST);
                        break;

                    case R.id.btn_pick_from_album:
                        // 照片选择器
                        JPhotoPicker photoPicker = JPhotoPicker.getInstance();
                        // The picker is a shared singleton, so its settings are applied again on
                        // every album launch rather than relying on earlier state.
                        photoPicker.setShowCamera(false);
                        photoPicker.setCrop(false);
                        photoPicker.setMultiMode(true);
                        photoPicker.setSaveRectangle(true);
                        // The selection limit equals the free slots, e.g. 5 items already added
                        // allow at most 4 picks, so the grid cannot pass PHOTO_LIMIT this way.
                        photoPicker.setSelectLimit(PHOTO_LIMIT - mAdapter.getItemRealCount());
                        photoPicker.setStyle(JCropImageView.Style.RECTANGLE);
                        photoPicker.setFocusWidth(800);
                        photoPicker.setFocusHeight(800);
                        photoPicker.setOutPutX(1000);
                        photoPicker.setOutPutY(1000);

                        // The grid activity returns the picked photos under "extra_result_items",
                        // handled in onActivityResult.
                        Intent gridActivity = new Intent(HomeworkSubmitActivity.this, JPhotoGridActivity.class);
                        startActivityForResult(gridActivity, HOMEWORK_PICK_FROM_ALBUM_REQUEST);
                        break;
                }
            }
        }
    }

    /**
     * Builds the chooser sheet and makes the video and voice rows visible explicitly. Each button,
     * including cancel, gets the sheet as its tag and the shared selectClickListener.
     */
    public void selectDialogShow() {
        @SuppressLint("InflateParams")
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);
        View btnTakePhoto = ButterKnife.findById(view, R.id.btn_take_photo);
        btnTakePhoto.setTag(bottomSheetDialog);
        btnTakePhoto.setOnClickListener(selectClickListener);

        ButterKnife.findById(view, R.id.ll_take_video).setVisibility(View.VISIBLE);
        View btnTakeVideo = ButterKnife.findById(view, R.id.btn_take_video);
        btnTakeVideo.setTag(bottomSheetDialog);
        btnTakeVideo.setOnClickListener(selectClickListener);

        ButterKnife.findById(view, R.id.ll_take_voice).setVisibility(View.VISIBLE);
        View btnTakeVoice = ButterKnife.findById(view, R.id.btn_take_voice);
        btnTakeVoice.setTag(bottomSheetDialog);
        btnTakeVoice.setOnClickListener(selectClickListener);

        View btnPickFromAlbum = ButterKnife.findById(view, R.id.btn_pick_from_album);
        btnPickFromAlbum.setTag(bottomSheetDialog);
        btnPickFromAlbum.setOnClickListener(selectClickListener);

        View btnCancel = ButterKnife.findById(view, R.id.btn_cancel);
        btnCancel.setTag(bottomSheetDialog);
        btnCancel.setOnClickListener(selectClickListener);

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Sets the title and a 4-column upload grid that cannot scroll on its own, then binds a new
     * UploadAdpter. It runs before any data arrives, so mAdapter exists before onActivityResult,
     * onSubmit or a child click can use it.
     */
    private void initView() {
        setTitle("作业提交");
        mRecylerview.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecylerview.addItemDecoration(MItemDecoration.getInstance()
                .setDividerTopSize(getResources().getDimensionPixelSize(R.dimen.dp5))
                .setDividerLeftSize(getResources().getDimensionPixelSize(R.dimen.dp10))
                .setDividerRightSize(getResources().getDimensionPixelSize(R.dimen.dp10)));
        mAdapter = new UploadAdpter();
        mAdapter.bindToRecyclerView(mRecylerview);
        mRecylerview.setAdapter(mAdapter);

        // Taps on child views of upload items, such as delete, content or add, are routed to
        // onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 【我的作业】 录音 照片等
     */
    UploadAdpter mAdapter;

    /**
     * The submission progress dialog, created in onSubmit and dismissed in both submit callbacks;
     * loadHomeWorkDetails uses its own local dialog instead.
     */
    Dialog loadingDia;

    /**
     * Caps the number of real items in the upload grid; the chooser and the album picker limit
     * both derive from it.
     */
    public static final int PHOTO_LIMIT = 9;
    /**
     * True after a content click in the upload grid and false after any teacher-grid click. It
     * tells which grid owns the current playback and decides how onAudioItemClick and delete
     * behave.
     */
    private boolean mMyHWClick = false;
    /**
     * While true, the progress timer skips its SeekBar updates.
     */
    private boolean isChanging = false;

    /**
     * The assignment shown and submitted. It comes from the intent or from loadHomeWorkDetails,
     * and submit, read-mark and getAttchFileName all read it.
     */
    HomeworkDetailBean.DataBean homeworkDetailBean;
    /**
     * Set only when a fragment launch passed an "id" extra; when present it takes precedence over
     * the bean id on submit.
     */
    String homeworkID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeworkID = getIntent().getStringExtra("id");
        homeworkDetailBean = getIntent().getParcelableExtra("attch");
        initView();
        // A bean passed in the intent takes precedence over the id; the network load runs only
        // when an id arrived without a bean.
        if (!TextUtils.isEmpty(homeworkID) && homeworkDetailBean == null) {
            loadHomeWorkDetails();
        } else {
            initUIWithDate(homeworkDetailBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the progress timer so no audio or timer outlives the
        // screen.
        stopVoicePlay();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied result aborts with a toast; the recorder opens only after the loop
        // finds every result granted.
        if (requestCode == JConstants.REQUEST_PERMISSION_VIDEO) {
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

            startActivityForResult(new Intent(this, AudioRecordActivity.class), HOMEWORK_TAKE_VOICE_REQUEST);
        }
    }

    public static final int HOMEWORK_TAKE_PHOTO_REQUEST = 102;        //我的作业：拍摄图片
    public static final int HOMEWORK_PICK_FROM_ALBUM_REQUEST = 99;     //我的作业：从相册中选取图片
    public static final int HOMEWORK_TAKE_VOICE_REQUEST = 139;          //我的作业：录制语音

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker or recorder adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case HOMEWORK_TAKE_PHOTO_REQUEST:
                    // The taken photo is registered with the gallery and wrapped in a JPhotoBean
                    // whose id is its hash code as text. onItemChildClick later matches previews
                    // by that id.
                    JPhotoPicker photoPicker = JPhotoPicker.getInstance();
                    JPhotoPicker.galleryAddPic(this, photoPicker.getTakeImageFile());
                    JPhotoBean photoBean = new JPhotoBean();
                    photoBean.path = photoPicker.getTakeImageFile().getAbsolutePath();
                    photoBean.mimeType = "image/jpeg";
                    photoBean.id = String.valueOf(photoBean.hashCode());
                    // The picker's selection is cleared before the new photo is added, so
                    // getSelectedImages yields just this one photo.
                    photoPicker.clearSelectedImages();
                    photoPicker.addSelectedImageItem(0, photoBean, true);
                    mAdapter.addData(photoPicker.getSelectedImages());
                    break;

                case HOMEWORK_PICK_FROM_ALBUM_REQUEST:
                    // Album picks are appended in the order the picker returns them.
                    ArrayList<JPhotoBean> select = data.getParcelableArrayListExtra("extra_result_items");
                    mAdapter.addData(select);
                    break;

                case HOMEWORK_TAKE_VOICE_REQUEST:
                    List<JPhotoBean> voiceBean = data.getParcelableArrayListExtra("data");
                    // A null or empty list from the recorder is ignored.
                    if (voiceBean != null && voiceBean.size() > 0) {
                        mAdapter.addData(voiceBean);
                    }
                    break;
                // REQUEST_TAKE_VIDEO is the request code used by gotoRecordVideo. The result carries
                // the recorded file in "video_path".
                case JConstants.REQUEST_TAKE_VIDEO:
                    // The name is the text after the last slash, e.g. "/rec/a.mp4" gives "a.mp4";
                    // the bean is marked as mp4 so onItemChildClick opens it in the video player.
                    List<JPhotoBean> videoBean = Lists.newArrayList();
                    String path = data.getStringExtra("video_path");
                    JPhotoBean recordedVideo = new JPhotoBean();
                    recordedVideo.name = path.substring(path.lastIndexOf("/") + 1);
                    recordedVideo.path = path;
                    recordedVideo.mimeType = "video/mp4";
                    videoBean.add(recordedVideo);
                    mAdapter.addData(videoBean);
                    break;
            }
        }
    }

    /**
     * When feedback is required, at least one attachment is needed and the dialog is made
     * non-cancelable. Otherwise submission goes ahead even with no attachments and the dialog
     * keeps its default cancelability. homeworkDetailBean must already be set.
     */
    void onSubmit() {
        if (TextUtils.equals("1", homeworkDetailBean.getIsNeedStuFeedback())) {
            if (mAdapter == null || mAdapter.getItemRealCount() <= 0) {
                JToastUtils.show("该作业需要提交内容反馈，请添加内容后提交");
                return;
            }

            loadingDia = JDialogUtils.showLoadDialog(this, "正在提交，请稍后...");
            loadingDia.setCancelable(false);
            submitHomeWork();
        } else {
            loadingDia = JDialogUtils.showLoadDialog(this, "正在提交，请稍后...");
            submitHomeWork();
        }
    }

    private void submitHomeWork() {
        // Local AMR recordings are collected here and deleted in doOnCompleted, once the homework
        // is handed in; after an error they stay for another try. Other local files are left in
        // place.
        List<File> removedAudioFiles = Lists.newArrayList();

        // concatMap handles the adapter's attachments one after another, so uploads run in
        // sequence and results keep the adapter's order.
        Observable.from(mAdapter.getPhotoBean())
                .concatMap(new Func1<JPhotoBean, Observable<JPhotoBean>>() {
                    @Override
                    public Observable<JPhotoBean> call(JPhotoBean photoBean) {
                        // Items already on the server, with http or https paths, pass through
                        // unchanged, keeping their own size and timeLength.
                        if (photoBean.path.startsWith("http://") || photoBean.path.startsWith("https://")) {
                            return Observable.just(photoBean);
                        } else {
                            // A local item is turned into a one-file list, uploaded, and replaced
                            // by a new bean carrying the returned URL.
                            return Observable.just(photoBean).map(new Func1<JPhotoBean, File>() {
                                @Override
                                public File call(JPhotoBean attachment) {
                                    File file = new File(attachment.path);
                                    if (JAttachUtils.isAMR(attachment.mimeType)) {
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
                                    // Only the URL, the original timeLength and the local file
                                    // length are carried over; the format is later derived from
                                    // the URL path.
                                    JPhotoBean uploadedBean = new JPhotoBean();
                                    uploadedBean.path = uploadResult.url;
                                    uploadedBean.timeLength = photoBean.timeLength;
                                    uploadedBean.size = uploadResult.file.length();
                                    return uploadedBean;
                                }
                            });
                        }
                    }
                })
                .toList()
                .flatMap(new Func1<List<JPhotoBean>, Observable<JHomeWorkDetailsBean>>() {
                    @Override
                    public Observable<JHomeWorkDetailsBean> call(List<JPhotoBean> p) {
                        // Builds the request body from the current user, the homework id and one
                        // FilesBean per attachment.
                        UploadHomeWorkBean uploadHomeWorkBean = new UploadHomeWorkBean();
                        uploadHomeWorkBean.setUserID(RoleUtils.getUserId());
                        uploadHomeWorkBean.setId(TextUtils.isEmpty(homeworkID) ? homeworkDetailBean.getId() : homeworkID);
                        List<FilesBean> filesBeanList = new ArrayList<>();
                        for (int i = 0; i < p.size(); i++) {
                            JPhotoBean photoBean = p.get(i);
                            FilesBean filesBean = new FilesBean();
                            // sortCode and the number in the file name follow each bean's position
                            // in the collected list p, which concatMap keeps in the adapter's order.
                            filesBean.setSortCode(i);
                            // The format is derived from the uploaded path; audio, video and photo
                            // map to .amr, .mp4 and .jpg in that order of checks.
                            if (JAttachUtils.isAudio(photoBean.path)) {
                                filesBean.setFileFormat(".amr");
                            } else if (JAttachUtils.isVideo(photoBean.path)) {
                                filesBean.setFileFormat(".mp4");
                            } else if (JAttachUtils.isPhoto(photoBean.path)) {
                                filesBean.setFileFormat(".jpg");
                            }
                            // Numbering in the name starts at 1 while sortCode starts at 0, e.g.
                            // the first attachment gets sortCode 0 and number digit2Str(1).
                            String fileName = getAttchFileName(i + 1, filesBean.getFileFormat());
                            filesBean.setFileName(fileName);
                            filesBean.setCustomFileName(fileName);
                            filesBean.setFileSize(String.valueOf(photoBean.size));
                            filesBean.setTimeLength(TextUtils.isEmpty(photoBean.timeLength) ? "" : photoBean.timeLength);
                            // DirectoryPath holds the remote URL from upload or from the original
                            // item.
                            filesBean.setDirectoryPath(photoBean.path);
                            filesBeanList.add(filesBean);
                        }
                        uploadHomeWorkBean.setFilesBeanList(filesBeanList);
                        // The whole body is serialised with Gson and sent in one call; failures of
                        // this call and of the outer chain use the message "作业提交失败".
                        return JRetrofitHelper.finishHomeWork(new Gson().toJson(uploadHomeWorkBean)).compose(JRxUtils.rxRetrofitHelper(HomeworkSubmitActivity.this, "作业提交失败"));
                    }
                }).compose(JRxUtils.rxSimpleRetrofitHelper("作业提交失败"))
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        for (File file : removedAudioFiles) {
                            file.delete();
                        }
                    }
                })
                .subscribe(new Action1<JHomeWorkDetailsBean>() {
                    @Override
                    public void call(JHomeWorkDetailsBean jHomeWorkDetailsBean) {
                        // The dialog is closed before the result is set and the activity finishes.
                        loadingDia.dismiss();
                        JToastUtils.show("提交成功");
                        // The result code is RESULT_HOMEWORK_FINISH (10001), the same number the
                        // launch helpers use as the request code, with extra "data" = 1.
                        setResult(JConstants.RESULT_HOMEWORK_FINISH, new Intent().putExtra("data", 1));
                        // The detail screen opens only for feedback-required homework launched
                        // with an id.
                        if (TextUtils.equals("1", homeworkDetailBean.getIsNeedStuFeedback())) {
                            if (!TextUtils.isEmpty(homeworkID)) {
                                Intent intent = new Intent();
                                intent.setClass(HomeworkSubmitActivity.this, HomeworkDetailActivity.class);
                                intent.putExtra("id", homeworkDetailBean.getId());
                                startActivity(intent);
                            }
                        }

                        // After any successful submission the activity closes.
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the dialog closes; the activity and its attachments stay
                        // so the user can submit again.
                        loadingDia.dismiss();
                        JLogUtils.d("SubmitHomework", "提交作业失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Joins employee name, a week label for the current time, course name, "作业反馈", digit2Str(i)
     * and the format. All files of one submission share the prefix and differ only in number and
     * extension.
     */
    private String getAttchFileName(int i, String fileFormat) {
        String begin = RoleUtils.getEmpName() +
                YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime());
        String end = homeworkDetailBean.getCourseName() + "作业反馈";
        String num = NumberUtils.digit2Str(i);
        return begin + end + num + fileFormat;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_homework_submit;
    }

    /**
     * Runs on each initUIWithDate. On success it records hwIsRead and notifies EduMsgUtils of an
     * unread-count change and of this homework's read status.
     */
    private void setHomeworkIsRead() {
        JRetrofitHelper.setHomeworkIsRead(homeworkDetailBean.getId())
                .compose(JRxUtils.rxRetrofitHelper(this, "操作失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        hwIsRead = true;
                        EduMsgUtils.getIntences().homeworkUnreadCountChange(2, null);
                        EduMsgUtils.getIntences().hwReadStausChange(homeworkDetailBean.getId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hwIsRead = false;
                    }
                });
    }

    /**
     * The local dialog shadows the loadingDia field. On success the bean is stored before
     * initUIWithDate so later submit and read-mark calls have it; on failure the dialog closes and
     * the header stays empty.
     */
    private void loadHomeWorkDetails() {
        final Dialog loadingDia = JDialogUtils.showLoadDialog(this, "加载中...");
        loadingDia.setCancelable(false);

        JRetrofitHelper.fetchHomeWorkDetails2(homeworkID)
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .subscribe(new Action1<HomeworkDetailBean>() {
                    @Override
                    public void call(HomeworkDetailBean bean) {
                        homeworkDetailBean = bean.getData();
                        loadingDia.dismiss();
                        initUIWithDate(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDia.dismiss();
                    }
                });
    }

    private void initUIWithDate(HomeworkDetailBean.DataBean bean) {
        // Homework that does not need feedback hides the upload grid and its title and divider.
        if (!TextUtils.equals("1", bean.getIsNeedStuFeedback())) {
            mRecylerview.setVisibility(View.GONE);
            titleMyHwLine.setVisibility(View.GONE);
            titleMyHw.setVisibility(View.GONE);
        }
        setHomeworkIsRead();
        String allTitle = bean.getCourseName();
        //设置科目图标
        for (int i = 0; i < SubmitUtil.allSujectTitle.length; i++) {
            if (allTitle.contains(SubmitUtil.allSujectTitle[i])) {
                mIvSubjectIcon.setImageResource(SubmitUtil.IconAdd().get(SubmitUtil.allSujectTitle[i]));
                break;
            } else {
                mIvSubjectIcon.setImageResource(SubmitUtil.IconAdd().get("默认"));
            }
        }
        mTvSubjectName.setText(bean.getCourseName());
        // Shows the teacher name with "老师" and the formatted send time.
        mTvPublisher.setText(bean.getTeacherName() + "老师 " + YTimeUtils.getHomeworkDetailTimeUtils(bean.getSendTime()));
        mTvContent.setText(bean.getHomeworkContentText());
        mAttachmentView.setData(bean.getRsList());
        mAttachmentView.setOnItemClickListenter(new JHomeWorkAttachGridView4.OnItemClickListenter() {

            @Override
            public void onItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> list, ImageView btn_play, int i, boolean isDir) {
                // Before a non-media preview, every playback in both grids is stopped and
                // mMyHWClick is cleared.
                JHomeWorkDetailsBean.DataBean.RsListBean attchBean = list.get(i);
                mMyHWClick = false;
                stopVoiceAnimotion();
                mAttachmentView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();
                // Source type 1 is recorded in browsing history through the instance API before
                // previewing; other types use the static preview with no history entry.
                if (attchBean.getSourceType() == 1) {
                    //预览
                    FilePreviewUtils.getIntence(HomeworkSubmitActivity.this)
                            .add2BrowsingHistory(attchBean.getResourceID(), "0")
                            .preview(attchBean.getPath(),
                                    attchBean.getFormat(),
                                    attchBean.getFilePreview(),
                                    attchBean.getIsConverted(),
                                    null,
                                    attchBean.getFileName());

                } else {
                    //预览
                    FilePreviewUtils.preview(HomeworkSubmitActivity.this,
                            attchBean.getPath(),
                            attchBean.getFormat(),
                            attchBean.getFilePreview(),
                            attchBean.getIsConverted(),
                            null,
                            attchBean.getFileName(),
                            null);
                }
            }

            @Override
            public void onAudioItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> list, ImageView btn_play, SeekBar seekBar, int i, boolean isDir, int position) {
                // If the upload grid owned playback, this clip always starts fresh. Otherwise,
                // when i equals position and the player is playing, the click only stops it (a
                // toggle); in every other case playback restarts with this clip.
                JHomeWorkDetailsBean.DataBean.RsListBean attchBean = list.get(i);
                mAttachmentView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();
                if (mMyHWClick) {
                    stopVoiceAnimotion();
                    startVoicePlay(HomeworkSubmitActivity.this, list.get(i).getPath(), btn_play, seekBar);
                } else {
                    if (i == position) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopVoiceAnimotion();
                        } else {
                            stopVoiceAnimotion();
                            startVoicePlay(HomeworkSubmitActivity.this, list.get(i).getPath(), btn_play, seekBar);
                        }
                    } else {
                        stopVoiceAnimotion();
                        startVoicePlay(HomeworkSubmitActivity.this, list.get(i).getPath(), btn_play, seekBar);
                    }
                }
                // Whatever branch ran, the teacher grid now owns playback.
                mMyHWClick = false;
            }

            @Override
            public void onImageItemClick(List<JHomeWorkDetailsBean.DataBean.RsListBean> ImageItems, List<JHomeWorkDetailsBean.DataBean.RsListBean> attchBeans, ImageView ivImg, int position, boolean isDir) {

                mMyHWClick = false;
                stopVoiceAnimotion();
                mAttachmentView.stopSeekBar();
                mAdapter.stopVoiceAnimotion();
                // The index is looked up in the full attachment list because photoPreview receives
                // all attachments, not just the images.
                int index = attchBeans.indexOf(ImageItems.get(position));
                FilePreviewUtils.photoPreview(HomeworkSubmitActivity.this, attchBeans, index);

            }
        });
        // The status label appears only for completed homework: approved shows "已批阅", otherwise
        // "已完成".
        if (bean.getIsComplete() == 1) {
            mSubState.setVisibility(View.VISIBLE);
            if (bean.getIsApproved() == 1) {
                mSubState.setText1("已批阅");
            } else {
                mSubState.setText1("已完成");
            }
        }


    }

    //开始播放音频
    private void startVoicePlay(Context context, String path, ImageView btnControl, SeekBar seekBar) {
        // Callers run stopVoiceAnimotion first, which releases and nulls the player, so a new
        // player is normally created here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
        }

        try {
            // The player is reset and prepared asynchronously; playback and the progress timer
            // start only in onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(path));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts from 0 and the SeekBar maximum is the duration in
                    // milliseconds, so progress values from getCurrentPosition fit its range.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_pause);
                    seekBar.setMax(mediaPlayer.getDuration());

                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (!isChanging) {
                                try {
                                    if (HomeworkSubmitActivity.this.mediaPlayer != null && HomeworkSubmitActivity.this.mediaPlayer.isPlaying()) {
                                        // Runs on the Timer thread every 500 ms; progress drops to
                                        // 0 once the field player is gone or stopped.
                                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                    } else {
                                        seekBar.setProgress(0);
                                    }
                                } catch (IllegalStateException e) {
                                    // The player may have been released on the main thread meanwhile;
                                    // this update is skipped.
                                }
                            }
                        }
                    };
                    mTimer.schedule(mTimerTask, 0, 500);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end the icon returns to play, progress resets and the timer stops.
                    btnControl.setImageResource(R.mipmap.icon_homework_voice_play);
                    seekBar.setProgress(0);
                    if (mTimer != null)
                        mTimer.cancel();
                }
            });
        } catch (IOException e) {
            // An IOException from setDataSource releases the player and shows a toast.
            stopVoicePlay();
            JToastUtils.show("语音播放失败");
        }
    }

    /**
     * Stops audio and resets the indicators of both grids; every new playback path calls it first.
     */
    public void stopVoiceAnimotion() {
        stopVoicePlay();
        mAttachmentView.stopSeekBar();
        mAdapter.stopVoiceAnimotion();
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Reached only after camera, storage and audio permissions are confirmed; the clip comes back
     * under REQUEST_TAKE_VIDEO.
     */
    private void gotoRecordVideo() {
        Intent intent = new Intent(HomeworkSubmitActivity.this, JEduMomentRecordActivity.class);
        startActivityForResult(intent, JConstants.REQUEST_TAKE_VIDEO);
    }

    /**
     * This overload plays my-homework audio synchronously and updates voiceIcon. The
     * caller must set that view first, as onItemChildClick does.
     */
    private void startVoicePlay(String path) {
        // A missing player is created. A playing one is stopped and its icon set to play, while an
        // idle one is reset and its icon set to pause.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
        } else {
            mediaPlayer.reset();
            voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_pause);
        }

        // 指定需要播放的音频
        try {
            mediaPlayer.setDataSource(path);// 指定音频文件的路径
            // The path is set as a plain string and preparation blocks until the player is ready
            // before start.
            mediaPlayer.prepare();// 让mediaPlayer进入到准备状态
            mediaPlayer.start();// 开始播放音频
            //监听音频播放完毕的事件
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end only the icon changes; the player stays allocated until the next
                    // stopVoicePlay.
                    voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
                }
            });

        } catch (Exception e) {
            // Any failure in set-up or start releases the player through stopVoicePlay, which also
            // resets voiceIcon.
            e.printStackTrace();
            stopVoicePlay();
        }

    }

    private void stopVoicePlay() {
        // Cancels the progress timer, stops and releases the player, and nulls it so the next
        // start builds a new one. voiceIcon is reset only when a player existed.
        if (null != mTimer) {
            mTimer.cancel();
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();// 停止音乐的播放
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (null != voiceIcon) {
                voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_play);
                voiceIcon = null;
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks from the upload adapter are handled; delete and content are the child ids
        // acted on.
        if (adapter instanceof UploadAdpter) {
            JPhotoBean clickedBean = ((UploadAdpter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.publish_job_delete:
                    // Deleting stops audio only when the upload grid owns playback and the player
                    // is playing; the adapter then drops the item.
                    if (mMyHWClick) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopVoicePlay();
                        }
                    }
                    adapter.remove(position);
                    break;
                case R.id.content:
                    // Coming from the teacher grid, the upload grid's playback state is forgotten
                    // before the upload grid takes ownership.
                    if (!mMyHWClick) {
                        voiceIcon = null;
                        lastPosition = -1;
                    }
                    mMyHWClick = true;
                    Boolean isPlayingCorrect = false;

                    if (null != mAttachmentView) {
                        if (isPlayingCorrect) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                stopVoicePlay();
                            }
                        }
                        mAttachmentView.stopSeekBar();
                    }
                    String clickedId = String.valueOf(clickedBean.id);
                    // The add tile has id "-1"; tapping it opens the chooser instead of
                    // previewing.
                    if (TextUtils.equals("-1", clickedBean.id)) {
                        selectDialogShow();
                    } else if (JAttachUtils.isAudio(clickedBean.mimeType)) {
                        //点击录音
                        if (lastPosition != position) {
                            // A different voice item stops the previous item's animation and
                            // releases the player; the same item only restarts its own animation
                            // before playing again.
                            mAdapter.stopVoiceAnimotion(lastPosition);
                            stopVoicePlay();
                            lastPosition = position;
                        } else {
                            mAdapter.stopVoiceAnimotion(position);
                        }
                        // The tapped item's icon becomes voiceIcon before startVoicePlay, which
                        // depends on it being set.
                        voiceIcon = (ImageView) view.findViewById(R.id.publish_voice);
                        voiceIcon.setImageResource(R.mipmap.icon_homework_correct_item_pause);
                        startVoicePlay(clickedBean.path);
                    } else if (TextUtils.equals(clickedBean.mimeType, "image/jpeg") || TextUtils.equals(clickedBean.mimeType, "image/png") || JAttachUtils.isPhoto(clickedBean.mimeType)) {
                        // Builds the preview set from jpeg and png items only, mapping id, path
                        // and name into preview beans.
                        stopVoicePlay();
                        Observable.from(mAdapter.getData())
                                .filter(new Func1<JPhotoBean, Boolean>() {
                                    @Override
                                    public Boolean call(JPhotoBean bean) {
                                        return TextUtils.equals(bean.mimeType, "image/jpeg") || TextUtils.equals(bean.mimeType, "image/png");
                                    }
                                })
                                .map(new Func1<JPhotoBean, JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>() {
                                    @Override
                                    public JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean call(JPhotoBean photoBean) {
                                        JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean previewBean = new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
                                        previewBean.setId(String.valueOf(photoBean.id));
                                        previewBean.setCoverPath(photoBean.path);
                                        previewBean.setFileName(photoBean.name);
                                        return previewBean;
                                    }
                                })
                                .toList()
                                .subscribe(new Action1<List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean>>() {
                                    @Override
                                    public void call(List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> selects) {
                                        // The start index is the first bean whose id matches the
                                        // tapped item; if none matches, preview starts at 0.
                                        int currentPreviewIndex = 0;
                                        for (int i = 0; i < selects.size(); i++) {
                                            if (TextUtils.equals(clickedId, selects.get(i).getId())) {
                                                currentPreviewIndex = i;
                                                break;
                                            }
                                        }
                                        Intent intent = new Intent();
                                        intent.setClass(HomeworkSubmitActivity.this, JEduMomentPhotoPreviewActivity.class);
                                        intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) selects);
                                        intent.putExtra("index", currentPreviewIndex);
                                        startActivity(intent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    } else if (TextUtils.equals(clickedBean.mimeType, "video/mp4")) {
                        //播放视频
                        stopVoicePlay();

                        // Audio is stopped, then the video player opens with the clip's path and
                        // the edu_video flag.
                        Intent intent = new Intent();
                        intent.setClass(HomeworkSubmitActivity.this, JVideoPlayerActivity.class);
                        intent.putExtra("video_path", clickedBean.path);
                        intent.putExtra("edu_video", true);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
