/*
 * Runs a bottom-anchored, full-width screen where a teacher writes a text comment on one student's
 * homework and attaches up to nine photos, videos or audio clips, then submits it. The screen can
 * start empty or be prefilled with an earlier comment text and its server-side attachments
 * (commentRs). Those attachments are shown as adapter items flagged 1 and copied into
 * oldCommentJPhotoBeanRs so later changes can be detected. New attachments come back through
 * onActivityResult from the album picker, the camera plus doodle editor, the video recorder and
 * the audio recorder, and each is added to MHomeworkCorrectItemAdapter. On submit, items not
 * flagged 1 are uploaded in order and merged with the entries still in commentRs into a JSON file
 * list, which is sent with the text; success returns RESULT_OK and finishes.
 */
package com.evnevo.edu.ui.homework_submit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JHomeWorkDetailsBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.homework_submit.nav.MHomeworkCorrectItemAdapter;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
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
import com.evnevo.edu.view.JCropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeworkCorrectActivity extends RxAppCompatActivity {
    private static final String TAG = HomeworkCorrectActivity.class.getSimpleName();
    @BindView(R.id.rv_photo)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_comment)
    EditText mEditContent;
    @BindView(R.id.btn_clear)
    ImageView mBtnClearText;

    @BindView(R.id.homework_correct_stu_name)
    TextView mHomeworkCorrectStuName;


    /**
     * Created in initView and holds every attachment currently shown. Its item count enforces the
     * nine-attachment limit, and its getPhotoBean list is what gets submitted.
     */
    MHomeworkCorrectItemAdapter mAdapter;

    /**
     * Read from the "stu" extra. getEmpName builds the title and getUserID identifies the student
     * in the submission.
     */
    JHomeWorkDetailsBean.DataBean.UserListBean stuInfo;
    String hwID, positionId, positionTitle;
    /**
     * oldCommentStr is the baseline text for checkDataChanged and stays "" unless a non-empty
     * commentStr was passed. commentStr is null when the first launcher was used, because
     * getStringExtra returns null for a missing extra.
     */
    String oldCommentStr = "", commentStr = "";
    /**
     * Existing attachments in server form, reused unchanged as the first entries of the submitted
     * file list. Its indexes must stay parallel to commentJPhotoBeanRs, which removeOldRs relies
     * on.
     */
    ArrayList<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs;
    ArrayList<JPhotoBean> commentJPhotoBeanRs;
    /**
     * Baseline copy for change detection. It is built from the same commentRs data but as distinct
     * objects, so the contains check in checkDataChanged depends on JPhotoBean.equals.
     */
    ArrayList<JPhotoBean> oldCommentJPhotoBeanRs;


    /**
     * Opens the screen for a fresh comment with REQUEST_TEA_HOMEWORK_CORRECT. stu must not be null,
     * because initView reads the student's name from it.
     */
    public static void launcher(Fragment fragment, String hwID, String positionId, String positionTitle, JHomeWorkDetailsBean.DataBean.UserListBean stu) {


        Intent intent = new Intent(fragment.getActivity(), HomeworkCorrectActivity.class);
        intent.putExtra("stu", stu);
        intent.putExtra("hwID", hwID);
        intent.putExtra("positionId", positionId);
        intent.putExtra("positionTitle", positionTitle);
        fragment.startActivityForResult(intent, JConstants.REQUEST_TEA_HOMEWORK_CORRECT);

    }

    /**
     * Overload for editing an existing comment. commentRs is cast to ArrayList to be put as a
     * parcelable list extra, so the caller must pass an actual ArrayList or the cast throws
     * ClassCastException.
     */
    public static void launcher(Fragment fragment, String hwID, String positionId, String positionTitle, JHomeWorkDetailsBean.DataBean.UserListBean stu, String commentStr, List<JHomeWorkDetailsBean.DataBean.RsListBean> commentRs) {


        Intent intent = new Intent(fragment.getActivity(), HomeworkCorrectActivity.class);
        intent.putExtra("stu", stu);
        intent.putExtra("hwID", hwID);
        intent.putExtra("positionId", positionId);
        intent.putExtra("positionTitle", positionTitle);
        intent.putExtra("commentStr", commentStr);
        intent.putExtra("commentRs", (ArrayList<JHomeWorkDetailsBean.DataBean.RsListBean>) commentRs);
        fragment.startActivityForResult(intent, JConstants.REQUEST_TEA_HOMEWORK_CORRECT);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen adds nothing. Only case REQUEST_PHOTO_DOODLE_EDIT also guards
        // against a null data Intent.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case JConstants.REQUEST_PHOTO_PICKER: {
                // Picked items are added as returned. Unless a bean carries flag 1, it is uploaded
                // on submit.
                ArrayList<JPhotoBean> photoBeans = data.getParcelableArrayListExtra("extra_result_items");
                mAdapter.addItem(photoBeans);
                break;
            }
            // A new camera photo is not added directly. It is opened in the doodle editor for
            // marking in red, and the edited image comes back under REQUEST_PHOTO_DOODLE_EDIT.
            case JConstants.REQUEST_TAKE_PHOTO: {
                final JPhotoPicker pPicker = JPhotoPicker.getInstance();
                final DoodleParams doodleParams = new DoodleParams();
                doodleParams.mIsFullScreen = true;
                // getTakeImageFile is the file that takePicture wrote in the btn_take_photo flow,
                // and the editor opens it by this absolute path.
                doodleParams.mImagePath = pPicker.getTakeImageFile().getAbsolutePath();
                doodleParams.mPaintUnitSize = 6;
                doodleParams.mPaintColor = Color.RED;
                doodleParams.mSupportScaleItem = true;
                DoodleActivity.startActivityForResult(this, doodleParams, JConstants.REQUEST_PHOTO_DOODLE_EDIT);
                // Clears the shared picker singleton's selection after the editor is launched. The
                // same singleton is configured again for album picks.
                pPicker.clearSelectedImages();
                break;

            }


            case JConstants.REQUEST_TAKE_VIDEO: {
                final List<JPhotoBean> photoList = Lists.newArrayList();
                final String videoPath = data.getStringExtra("video_path");
                final JPhotoBean photoBean = new JPhotoBean();
                // The name is the text after the last slash, e.g. "/sdcard/rec/v1.mp4" gives
                // "v1.mp4". With no slash, lastIndexOf returns -1, so +1 gives 0 and the whole
                // path. The recorder must return video_path, or substring is called on null.
                photoBean.name = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                photoBean.path = videoPath;
                photoBean.mimeType = "video/mp4";
                photoList.add(photoBean);
                mAdapter.addItem(photoList);
                break;
            }
            case JConstants.REQUEST_RECORDINF_AUDIO: {
                // The audio recorder returns its clips under "data". A null or empty list adds
                // nothing.
                List<JPhotoBean> audios = data.getParcelableArrayListExtra("data");
                if (audios != null && audios.size() > 0) {
                    mAdapter.addItem(audios);
                }
                break;
            }

            case JConstants.REQUEST_PHOTO_DOODLE_EDIT: {
                if (data == null) return;
                String path = data.getStringExtra("key_image_path");
                JPhotoBean photoBean = new JPhotoBean();
                photoBean.path = path;
                photoBean.mimeType = "image/jpeg";
                // The editor returns only a path, so the bean's own hashCode is used as its id.
                photoBean.id = String.valueOf(photoBean.hashCode());

                mAdapter.addItem(Lists.newArrayList(photoBean));
            }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_PERMISSION_VIDEO comes from the video flow. Any denied entry aborts with a toast.
        // An empty grantResults array passes the loop and goes on to recording.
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
            startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitu_homework_correct);
        ButterKnife.bind(this);
        // Touching outside the window does not close it, so edits can only be abandoned through
        // onBackPressed and its confirmation.
        setFinishOnTouchOutside(false);
        stuInfo = getIntent().getParcelableExtra("stu");
        hwID = getIntent().getStringExtra("hwID");
        positionId = getIntent().getStringExtra("positionId");
        positionTitle = getIntent().getStringExtra("positionTitle");
        commentStr = getIntent().getStringExtra("commentStr");
        commentRs = getIntent().getParcelableArrayListExtra("commentRs");


        // Must run after the extras are read, since initView dereferences stuInfo and uses
        // commentStr and commentRs.
        initView();
    }


    /**
     * Drops a prefilled attachment from commentRs and commentJPhotoBeanRs at the same index so
     * that it is left out of the submitted file list. The index is taken before either removal.
     * Example: removing the second of three old items removes index 1 from both lists. Beans not
     * in commentJPhotoBeanRs, such as new uploads, are ignored.
     */
    public void removeOldRs(JPhotoBean photoBean) {
        if (commentJPhotoBeanRs != null && commentJPhotoBeanRs.size() > 0) {
            if (commentJPhotoBeanRs.contains(photoBean)) {
                int index = commentJPhotoBeanRs.indexOf(photoBean);
                commentRs.remove(index);
                commentJPhotoBeanRs.remove(photoBean);

            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pins the already attached window to the bottom edge and stretches it to the display
        // width, e.g. 1080 pixels on a 1080-pixel-wide screen. updateViewLayout is needed because
        // the decor view is already attached.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decorView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        //内容响应宽度设置
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        params.width = dm.widthPixels; //设置宽度

        getWindowManager().updateViewLayout(decorView, params);
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, the positive button finishes without setting a result, so the
        // caller receives RESULT_CANCELED. The negative button only closes the dialog.
        final boolean changed = checkDataChanged();
        if (changed) {
            new AlertDialog.Builder(this)
                    .setMessage("当前内容已经编辑，您确定要离开吗")
                    .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HomeworkCorrectActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }


    private void initView() {
        // The clear button is visible only while the field holds text. The watcher also fires for
        // programmatic setText calls.
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mBtnClearText.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearText.setVisibility(View.GONE);
                }
            }
        });

        // stuInfo must be non-null here, otherwise this throws NullPointerException.
        mHomeworkCorrectStuName.setText("批改" + this.stuInfo.getEmpName() + "的作业");

        // Four-column grid of attachment thumbnails.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter = new MHomeworkCorrectItemAdapter(this));


        // A non-empty prefilled text becomes both the shown text and the baseline. Setting it also
        // triggers the watcher, which shows the clear button.
        if (!TextUtils.isEmpty(commentStr)) {
            mEditContent.setText(commentStr);
            oldCommentStr = commentStr;
        }

        if (commentRs != null && commentRs.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            commentJPhotoBeanRs = Lists.newArrayList();
            oldCommentJPhotoBeanRs = Lists.newArrayList();
            for (JHomeWorkDetailsBean.DataBean.RsListBean rsListBean : commentRs) {
                JPhotoBean photeBean = new JPhotoBean(rsListBean.getPath());
                photeBean.id = rsListBean.getId();
                photeBean.name = rsListBean.getFileName();
                // Flag 1 marks a server-side attachment. The submit pipeline skips these beans and
                // sends them through commentRs instead.
                photeBean.flag = 1;
                photeBean.timeLength = rsListBean.getTimeLength();
                photeBean.mimeType = rsListBean.getFormat();
                commentJPhotoBeanRs.add(photeBean);
            }
            mAdapter.addItem(commentJPhotoBeanRs);

            oldCommentJPhotoBeanRs = Lists.newArrayList();
            // Builds a second, separate set of beans with identical fields to serve as the
            // baseline for checkDataChanged.
            for (JHomeWorkDetailsBean.DataBean.RsListBean rsListBean : commentRs) {
                JPhotoBean photeBean = new JPhotoBean(rsListBean.getPath());
                photeBean.id = rsListBean.getId();
                photeBean.name = rsListBean.getFileName();
                photeBean.flag = 1;
                photeBean.timeLength = rsListBean.getTimeLength();
                photeBean.mimeType = rsListBean.getFormat();
                oldCommentJPhotoBeanRs.add(photeBean);

            }
        }

    }


    /**
     * Stops any audio playback before opening another screen. The limit test passes only while
     * fewer than nine items exist: with 9 items, 9 - 9 = 0 shows the toast.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.menu_pz, R.id.menu_xc, R.id.menu_ly})
    void onMenuClick(View view) {
        mAdapter.stopVoicePlay();
        if (9 - mAdapter.getItemCount() <= 0) {
            JToastUtils.show("最多只能上传九个附件");
            return;
        }
        switch (view.getId()) {
            case R.id.menu_pz: {
                selectDialogShow();
            }
            break;
            case R.id.menu_xc: { //相册
                final JPhotoPicker pPicker = JPhotoPicker.getInstance();
                pPicker.setShowCamera(false); //不显示拍照
                pPicker.setCrop(false);  //不裁剪
                pPicker.setMultiMode(true);
                pPicker.setSaveRectangle(true);//是否按矩形区域保存
                // The album limit is the remaining room, e.g. 6 items present allows at most 3
                // more picks.
                pPicker.setSelectLimit(9 - mAdapter.getItemCount());//选中数量限制
                pPicker.setStyle(JCropImageView.Style.RECTANGLE);//裁剪框的形状   圆形 矩形 默认:矩形
                pPicker.setFocusWidth(800);//焦距框的宽度
                pPicker.setFocusHeight(800);//焦距框的高度
                pPicker.setOutPutX(1000);//保存文件的宽度。单位像素
                pPicker.setOutPutY(1000);//保存文件的高度。单位像素
                Intent intent = new Intent(this, JPhotoGridActivity.class);
                startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
            }
            break;
            case R.id.menu_ly: {
                startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
            }
            break;
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_clear)
    void onClearText() {
        // Emptying the text fires the watcher, which hides this button again.
        mEditContent.setText("");
    }


    /**
     * Bottom sheet offering camera photo and video. The voice row and album button are hidden.
     * Each button is tagged with the dialog so the shared listener can dismiss it.
     */
    public void selectDialogShow() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);

        View btnTakePhoto = ButterKnife.findById(view, R.id.btn_take_photo);
        btnTakePhoto.setTag(dialog);
        btnTakePhoto.setOnClickListener(selectClickListener);

        ButterKnife.findById(view, R.id.ll_take_video).setVisibility(View.VISIBLE);
        View btnTakeVideo = ButterKnife.findById(view, R.id.btn_take_video);
        btnTakeVideo.setTag(dialog);
        btnTakeVideo.setOnClickListener(selectClickListener);

        ButterKnife.findById(view, R.id.ll_take_voice).setVisibility(View.GONE);
        ButterKnife.findById(view, R.id.btn_pick_from_album).setVisibility(View.GONE);

        View btnCancel = ButterKnife.findById(view, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(selectClickListener);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * Every view using this listener must carry its Dialog as the tag, because onClick casts
     * getTag to Dialog. btn_cancel has no case in the switch, so it only dismisses the sheet.
     */
    private class SelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Rechecks the nine-item limit, because items may have been added since the sheet
            // opened.
            if (9 - mAdapter.getItemCount() <= 0) {//提示最大9个
                JToastUtils.show("最多只能上传九个附件");
                return;
            }
            ((Dialog) v.getTag()).dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo: {
                    CameraPermissionCompatUtils.checkCameraPermission(HomeworkCorrectActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean isGranted) {
                            if (isGranted) {
                                final JPhotoPicker pPicker = JPhotoPicker.getInstance();
                                // The captured image comes back under REQUEST_TAKE_PHOTO and is
                                // then routed through the doodle editor.
                                pPicker.takePicture(HomeworkCorrectActivity.this, JConstants.REQUEST_TAKE_PHOTO);
                            } else {
                                JToastUtils.show("权限被禁止，无法打开相机");
                            }
                        }
                    });
                }
                break;
                // The camera permission is checked first. Then only the storage and audio
                // permissions still missing are requested, under REQUEST_PERMISSION_VIDEO.
                // onRequestPermissionsResult resumes recording once all of them are granted.
                case R.id.btn_take_video: {
                    CameraPermissionCompatUtils.checkCameraPermission(HomeworkCorrectActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean isGranted) {
                            if (isGranted) {
                                List<String> permissions = Lists.newArrayList(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO
                                );
                                List<String> denyPermissions = Lists.newArrayList();
                                for (String permission : permissions) {
                                    if (ActivityCompat.checkSelfPermission(HomeworkCorrectActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
                                        denyPermissions.add(permission);
                                }
                                if (denyPermissions.size() == 0) {
                                    gotoRecordVideo();
                                } else {
                                    String[] denyPermissionsArray = new String[denyPermissions.size()];
                                    denyPermissions.toArray(denyPermissionsArray);
                                    // Only the missing permissions are requested.
                                    // onRequestPermissionsResult continues the flow.
                                    ActivityCompat.requestPermissions(HomeworkCorrectActivity.this, denyPermissionsArray,
                                            JConstants.REQUEST_PERMISSION_VIDEO);
                                }
                            } else {
                                JToastUtils.show("权限被禁止，无法开启小视频");
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Reached either directly when all permissions are held or from onRequestPermissionsResult.
     * The recorder's result arrives under REQUEST_TAKE_VIDEO with a video_path extra.
     */
    private void gotoRecordVideo() {
        startActivityForResult(new Intent(this, JEduMomentRecordActivity.class), JConstants.REQUEST_TAKE_VIDEO);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_finish)
    void onFinish() {
        // The finish button goes through the same unsaved-changes confirmation as the back key.
        onBackPressed();

    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_submit)
    void submit() {
        // Submits the adapter's whole list, both old flag-1 items and new ones. The pipeline sorts
        // out which ones need uploading.
        moddifyHWComments(mAdapter.getPhotoBean());


    }


    /**
     * TextUtils.equals compares the Editable's characters with the baseline string. Without an
     * attachment baseline, any adapter item counts as a change. With one, a different count or a
     * baseline bean missing from the adapter counts as a change. Example: two old items, one
     * removed and one added, gives equal counts, but the removed bean is not found, so this
     * returns true.
     */
    private boolean checkDataChanged() {
        if (!TextUtils.equals(mEditContent.getText(), oldCommentStr)) {
            return true;
        }

        if (oldCommentJPhotoBeanRs != null && oldCommentJPhotoBeanRs.size() > 0) {
            if (mAdapter.getItemCount() != oldCommentJPhotoBeanRs.size()) {
                return true;
            }
            for (JPhotoBean photoBean : oldCommentJPhotoBeanRs) {
                if (!mAdapter.getPhotoBean().contains(photoBean)) {
                    return true;
                }
            }
        } else {
            if (mAdapter.getItemCount() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Loading dialog from moddifyHWComments, kept as a field so both subscriber callbacks can
     * dismiss it.
     */
    Dialog dialog;

    /**
     * Hides the attachment grid when visible is false. initView also makes it visible when
     * prefilled attachments exist.
     */
    public void showRecyclerview(boolean visible) {
        if (visible) {
            this.mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.mRecyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * 发布点评
     */
    private void moddifyHWComments(final List<JPhotoBean> listFiles) {


        // Shown before the pipeline starts and dismissed in both the success and the error
        // callbacks.
        dialog = JDialogUtils.showLoadDialog(this, "正在添加点评...");


        // Local AMR recordings among the new uploads. They are deleted only after the server
        // accepts the comment.
        final List<File> removedAudioFiles = Lists.newArrayList();

        // concatMap handles one attachment at a time in adapter order, so the uploaded results
        // keep that order and the sort codes follow it.
        Observable.from(listFiles)
                .concatMap(new Func1<JPhotoBean, Observable<JPhotoBean>>() {
                    @Override
                    public Observable<JPhotoBean> call(final JPhotoBean jPhotoBean) {
                        return Observable.just(jPhotoBean)
                                .filter(new Func1<JPhotoBean, Boolean>() {
                                    @Override
                                    public Boolean call(JPhotoBean jPhotoBean) {
                                        // Flag-1 beans pass nothing downstream. Their data is sent
                                        // through commentRs instead.
                                        return jPhotoBean.flag != 1;

                                    }
                                })
                                .map(new Func1<JPhotoBean, File>() {
                                    @Override
                                    public File call(JPhotoBean photoBean) {
                                        File file = new File(photoBean.path);
                                        if (JAttachUtils.isAMR(photoBean.path)) {
                                            removedAudioFiles.add(file);
                                        }
                                        return file;
                                    }
                                })
                                .toList()
                                .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
                                    @Override
                                    public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                                        // Each call receives a list built from the single bean
                                        // emitted by just, so every file is uploaded separately.
                                        return JUploadUtils.upload(files);
                                    }
                                })
                                .map(new Func1<JUploadUtils.UploadResult, JPhotoBean>() {
                                    @Override
                                    public JPhotoBean call(JUploadUtils.UploadResult uploadResult) {
                                        // The result bean holds the server URL as its path, the
                                        // original bean's timeLength captured from the outer call,
                                        // and the local file length in bytes. The original
                                        // mimeType is not carried over; the format is later
                                        // derived from the path.
                                        JPhotoBean uploadFile = new JPhotoBean();
                                        uploadFile.path = uploadResult.url;
                                        uploadFile.timeLength = jPhotoBean.timeLength;
                                        uploadFile.size = uploadResult.file.length();
                                        return uploadFile;
                                    }
                                });
                    }
                })
                .toList()
                .flatMap(new Func1<List<JPhotoBean>, Observable<JSimpleResultBean>>() {
                    @Override
                    public Observable<JSimpleResultBean> call(List<JPhotoBean> photoBeans) {
                        // The submitted list starts with every entry still in commentRs, copied
                        // field by field, and the new uploads are appended after them.
                        List<JPublishHomeWorkBean.FilesBean> files = new ArrayList<>();

                        if (commentRs != null && commentRs.size() > 0) {
                            for (JHomeWorkDetailsBean.DataBean.RsListBean rsListBean : commentRs) {
                                JPublishHomeWorkBean.FilesBean newHWRsBean = new JPublishHomeWorkBean.FilesBean();
                                newHWRsBean.setFileFormat(rsListBean.getFormat());
                                newHWRsBean.setFileName(rsListBean.getFileName());
                                newHWRsBean.setCustomFileName(rsListBean.getFileName());
                                newHWRsBean.setFileSize(rsListBean.getSize());
                                newHWRsBean.setTimeLength(TextUtils.isEmpty(rsListBean.getTimeLength()) ? "" : rsListBean.getTimeLength());
                                newHWRsBean.setDirectoryPath(rsListBean.getPath());
                                files.add(newHWRsBean);
                            }
                        }


                        for (int i = 0, count = photoBeans.size(); i < count; i++) {
                            final JPhotoBean jPhotoBean = photoBeans.get(i);

                            JPublishHomeWorkBean.FilesBean newHWRsBean = new JPublishHomeWorkBean.FilesBean();
                            // New files are numbered after the old ones, e.g. two old entries and
                            // three uploads give sort codes 2, 3 and 4. Old entries get no sort
                            // code here.
                            newHWRsBean.setSortCode((commentRs != null ? commentRs.size() : 0) + i);
                            // The format is chosen from the uploaded path. If none of the checks
                            // match, the format stays at FilesBean's default and the file name is
                            // built with that value.
                            if (JAttachUtils.isAudio(jPhotoBean.path)) {
                                newHWRsBean.setFileFormat(".amr");
                            } else if (JAttachUtils.isVideo(jPhotoBean.path)) {
                                newHWRsBean.setFileFormat(".mp4");

                            } else if (JAttachUtils.isPhoto(jPhotoBean.path)) {
                                newHWRsBean.setFileFormat(".jpg");
                            }
                            // Positions start at 1, so the first new file gets position 1 even
                            // when old entries precede it.
                            String fileName = getAttchFileName(i + 1, newHWRsBean.getFileFormat());
                            newHWRsBean.setFileName(fileName);
                            newHWRsBean.setCustomFileName(fileName);
                            newHWRsBean.setFileSize(String.valueOf(jPhotoBean.size));
                            newHWRsBean.setTimeLength(TextUtils.isEmpty(jPhotoBean.timeLength) ? "" : jPhotoBean.timeLength);
                            newHWRsBean.setDirectoryPath(jPhotoBean.path);
                            files.add(newHWRsBean);
                        }
                        Gson mGson = new Gson();
                        // The full list is serialized to a JSON array string and sent as RsLists,
                        // next to the comment text and the student's id.
                        String RsLists = mGson.toJson(files);
                        final String content = mEditContent.getText().toString();
                        return JRetrofitHelper.moddifyHWComments(hwID, positionId, String.valueOf(stuInfo.getUserID()), content,RsLists)
                                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(HomeworkCorrectActivity.this, "点评失败"));
                    }
                })
                .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(this, "点评失败"))
                .doOnNext(new Action1<JSimpleResultBean>() {
                    @Override
                    public void call(JSimpleResultBean response) {
                        // Success only: the local AMR recordings that were uploaded are deleted. A
                        // failed delete is ignored.
                        for (File audioFile : removedAudioFiles) {
                            audioFile.delete();
                        }
                    }
                })
                .subscribe(new Action1<JSimpleResultBean>() {
                    // The dialog is dismissed in both the success and the error callbacks.
                    // RESULT_OK tells the launching fragment, which used
                    // REQUEST_TEA_HOMEWORK_CORRECT, that the comment was saved.
                    @Override
                    public void call(JSimpleResultBean response) {
                        dialog.dismiss();
                        JToastUtils.show("点评成功");
                        HomeworkCorrectActivity.this.setResult(RESULT_OK);
                        HomeworkCorrectActivity.this.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is only logged after the dialog closes. The
                        // activity stays open with the text and attachments intact, so the user
                        // can submit again.
                        dialog.dismiss();
                        JLogUtils.e(HomeworkApprovalActivity.class.getSimpleName(), "发布点评失败：" + JThrowableUtils.toMessage(throwable));
                    }
                });

    }


    /**
     * Joins the current user's name, a week string for the current time, positionTitle, a type
     * label chosen by the suffix (audio, video or photo), the position passed through
     * NumberUtils.digit2Str, and the suffix itself. A suffix matching no type gets no label.
     */
    private String getAttchFileName(int position, String fileSuffix) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(RoleUtils.getEmpName()).append(YTimeUtils.getPublishJobWeek(YTimeUtils.getCurrentStringTime())).append(positionTitle);
        if (JAttachUtils.isAudio(fileSuffix)) {
            fileName.append("学生作业语音点评");
        } else if (JAttachUtils.isVideo(fileSuffix)) {
            fileName.append("学生作业视频点评");

        } else if (JAttachUtils.isPhoto(fileSuffix)) {
            fileName.append("学生作业图片点评");
        }
        fileName.append(NumberUtils.digit2Str(position)).append(fileSuffix);
        return fileName.toString();

    }

    /**
     * One shared listener for every sheet button. It is created when the activity is constructed,
     * before selectDialogShow can attach it.
     */
    private SelectClickListener selectClickListener = new SelectClickListener();


}
