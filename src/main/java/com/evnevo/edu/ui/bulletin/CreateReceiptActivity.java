/*
 * Provides the screen for writing a notice (type 2) or a receipt with vote options (type 3),
 * attaching up to nine files and publishing the result. Photos, audio, video and network-disk
 * files come back from other activities in onActivityResult, keyed by request code, and are
 * appended to the attachment adapter. Camera, storage and audio permissions are checked before the
 * camera or video recorder opens. Sending runs send, then uploadAttchAndSend, then sendSubmit,
 * then uploadGradeNotify, and each step may stop at a confirmation dialog. The last step uploads
 * local files and posts one Gson-built ReceiptSendBean that combines the upload results, the
 * network-disk references, type, itemType and the option rows.
 */
package com.evnevo.edu.ui.bulletin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.task.activity.adapter.YPublishJobItemAdapter;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.adapter.MaxLengthWatcher;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.ReceiptSendBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.bulletin.nav.ReceiptStatisticsAdapter;
import com.evnevo.edu.ui.bulletin.nav.StatisticsOptionItemTypeAdapter;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerActivity;
import com.evnevo.edu.utils.ApiHelperUtils;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.NetworkUtils;
import com.evnevo.edu.utils.NumberUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.JCropImageView;
import com.evnevo.edu.view.JItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Desc:创建公告/回执
 */
public class CreateReceiptActivity extends JBaseHeaderActivity implements CameraPermissionCompatUtils.OnCameraPermissionListener{

    @BindView(R.id.send) TextView alertTv;//底部提示文字
    @BindView(R.id.network_disk) ImageView mNetworkDisk;//网盘图标控件
    @BindView(R.id.ed_content) EditText contentEd;//内容输入框
    @BindView(R.id.recyclerView) RecyclerView attchRecyclerView;//发布公告附件列表item，已选图片列表
    @BindView(R.id.statisticsRecyclerView) RecyclerView statisticsRecyclerview;//回执单类型为创建投票的item
    @BindView(R.id.statisticsLayout) LinearLayout statisticsLayout;//回执单类型为创建投票的item，包括"+"
    @BindView(R.id.attchLayout) LinearLayout attchLayout;//附件布局，如果没有附件则隐藏
    @BindView(R.id.scrollView) NestedScrollView nestedScrollView;//创建回执单类型为创建投票的item的滚动控件
    @BindView(R.id.itemTypeTv) TextView itemTypeTv;//item的单选，多选控件

    /**
     * Read from the "key_word" extra in onCreate and copied into the request's ClassAdjusetID
     * field when publishing.
     */
    private String classAdjustID;
    /**
     * Only onReceiptClick changes it, and it always matches the options layout's visibility. send
     * reads it for validation, uploadGradeNotify for file-name prefixes, and the request carries
     * it.
     */
    private int type = 2;//显示"+"和提示信息是否显示(2公告，3回执单)和发布公告与回执单的分类标识
    /**
     * Only the option-type dialog changes it; if the user never picks, 0 is sent.
     */
    private int itemType = 0;//投票是否支持多选(0支持单选，1支持多选)
    /**
     * Holds every chosen attachment, including network-disk entries. Its getPhotoBean().size() is
     * the count each entry point subtracts from PHOTO_LIMIT.
     */
    YPublishJobItemAdapter adapter;//发布公告附件列表item适配器
    /**
     * Created lazily by the first add-option tap and null until then; send and uploadGradeNotify
     * both treat null as having no option rows.
     */
    ReceiptStatisticsAdapter mAdapter;//回执单类型为创建投票的item适配器
    /**
     * Replaced each time showSortDialog runs; the dialog's item listener dismisses whichever
     * instance the field holds at click time.
     */
    private AlertDialog dialog;//单选、多选对话框
    /**
     * Shown at the start of uploadGradeNotify and dismissed in both its success and error
     * callbacks.
     */
    private Dialog loadDialog;//加载对话框
    /**
     * Single cap shared by photos, audio, video and disk files. The remaining slots are this minus
     * the adapter's count, e.g. 9 - 6 = 3 slots left.
     */
    private static final int PHOTO_LIMIT = 9;

    /**
     * Built with the activity on the main thread, so posted runnables run on the UI thread and can
     * touch views.
     */
    Handler mHandler = new Handler();


    /**
     * Shared by the camera, album and cancel buttons of the bottom sheet; each button's tag holds
     * that sheet so it can be dismissed first.
     */
    private View.OnClickListener imagePickerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();

            switch (v.getId()) {
                case R.id.btn_take_photo:
                    SaveOperationLogUtils.addOperationLogData("fp008");
                    // Exact-zero test: with all nine slots taken the toast shows and no camera
                    // opens.
                    if ((PHOTO_LIMIT - adapter.getPhotoBean().size()) == 0) {
                        JToastUtils.show("最多只能上传九个附件");
                        return;
                    }
                    // This activity is the listener, so the permission outcome lands in
                    // onGrantResult, which starts the camera.
                    CameraPermissionCompatUtils.checkCameraPermission(CreateReceiptActivity.this, CreateReceiptActivity.this);
                    break;
                case R.id.btn_pick_from_album:
                    SaveOperationLogUtils.addOperationLogData("fp009");
                    if ((PHOTO_LIMIT - adapter.getPhotoBean().size()) == 0) {
                        JToastUtils.show("最多只能上传九个附件");
                        return;
                    }
                    // The object from getInstance is reconfigured on every launch: no camera tile,
                    // no crop, multi-select, 800x800 focus and 1000x1000 output.
                    JPhotoPicker instance = JPhotoPicker.getInstance();
                    instance.setShowCamera(false);
                    instance.setCrop(false);
                    instance.setMultiMode(true);
                    instance.setSaveRectangle(true);
                    // The picker may return at most the remaining slot count, e.g. with 7
                    // attachments only 9 - 7 = 2 more images can be chosen.
                    instance.setSelectLimit(PHOTO_LIMIT - adapter.getPhotoBean().size());
                    instance.setStyle(JCropImageView.Style.RECTANGLE);
                    instance.setFocusWidth(800);
                    instance.setFocusHeight(800);
                    instance.setOutPutX(1000);
                    instance.setOutPutY(1000);
                    Intent intent = new Intent(CreateReceiptActivity.this, JPhotoGridActivity.class);
                    // The album's selection comes back in onActivityResult under
                    // REQUEST_PHOTO_PICKER.
                    startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
                    break;
                case R.id.btn_cancel:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so the id is in place before anything can trigger a send.
        classAdjustID = getIntent().getStringExtra("key_word");
        initView();
    }

    /**
     * Sets up a three-column grid for attachments and caps the content at 500 characters with a
     * toast via MaxLengthWatcher. It then asks whether the network-disk button may be shown.
     */
    private void initView() {
        setTitle("创建");
        adapter = new YPublishJobItemAdapter(this);
        attchRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        attchRecyclerView.setAdapter(adapter);
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(500, contentEd);
        maxLengthWatcher.setShouldShowToast(true);
        contentEd.addTextChangedListener(maxLengthWatcher);

        loadCheckNetDisk();
    }

    /**
     * The disk icon is shown only when the reported right is non-zero; a right of 0 or a failed
     * call hides it, so the disk picker can only be opened when the server allows it.
     */
    private void loadCheckNetDisk() {
        ApiHelperUtils.fetchCheckNetDiskRight(this)
                .subscribe(new Action1<CheckNetDiskBean.DataBean>() {
                    @Override
                    public void call(CheckNetDiskBean.DataBean dataBean) {
                        mNetworkDisk.setVisibility(dataBean.getRight() == 0 ? View.GONE : View.VISIBLE);


                            if (TextUtils.equals("1.5.0.1", "1.3.3") && mNetworkDisk.getVisibility() == View.VISIBLE) {
                                NewbieGuide.with(CreateReceiptActivity.this)
                                        .setLabel(CreateReceiptActivity.class.getSimpleName())
                                        .addHighLight(mNetworkDisk)
                                        .fullScreen(true)
                                        .setLayoutRes(R.layout.guide_gradenotice_netdisk)
                                        .show();
                            }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mNetworkDisk.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Validates before anything is uploaded. Content must be non-empty for either type, and a
     * receipt also needs at least one option row. A notice skips the option check even when option
     * rows exist.
     */
    @OnClick(R.id.send)void send() {
        if (TextUtils.isEmpty(contentEd.getText().toString())) {
            if (type == 2) {
                JToastUtils.show("请输入公告内容");
            } else if (type == 3) {
                JToastUtils.show("请输入回执单内容");
            }
        } else {
            // The check counts rows, not their text, so a single blank row added by rl_add passes.
            if (type == 3 && (mAdapter == null || mAdapter.getData().size() <= 0)) {
                JToastUtils.show("请添加回执单选项");
            } else {
                uploadAttchAndSend();
            }

        }

    }

    /**
     * Stops any voice playback in the attachment list before the choice sheet opens.
     */
    @OnClick(R.id.pic)void onPicClick() {//上传图片
        JSystemUtils.hideSoftwareKeyboard(this);
        adapter.stopVoicePlay();
        showImagePickerDialog();
    }

    @OnClick(R.id.network_disk)
    void onNetworkDiskClick() {
        // Passes the remaining slot count to the disk picker. Its result comes back under
        // REQUEST_DISK_FILE_PICKER.
        int limit = PHOTO_LIMIT - adapter.getPhotoBean().size();
        // Uses limit > 0, so a full list of nine shows the toast and opens no picker.
        if (limit > 0)
            DiskFilePickerActivity.launch(this, JConstants.REQUEST_DISK_FILE_PICKER, limit);
        else {
            JToastUtils.show("最多只能上传九个附件，无法选择资源");
        }
    }

    /**
     * Starts the recorder without a permission check here; the permission-result path for
     * REQUEST_PERMISSION_AUDIO opens the same recorder once its permissions are granted.
     */
    @OnClick(R.id.voice) void onVoiceClick() {//上传声音
        SaveOperationLogUtils.addOperationLogData("fp010");
        JSystemUtils.hideSoftwareKeyboard(this);
        adapter.stopVoicePlay();
        if ((PHOTO_LIMIT - adapter.getPhotoBean().size()) <= 0) {
            JToastUtils.show("最多只能上传九个附件");
            return;
        }
        // The recorded files come back as a "data" list under REQUEST_RECORDINF_AUDIO.
        startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
    }

    @OnClick(R.id.vedio) void onVedioClick() {
        SaveOperationLogUtils.addOperationLogData("fp011");
        JSystemUtils.hideSoftwareKeyboard(this);
        adapter.stopVoicePlay();
        if ((PHOTO_LIMIT - adapter.getPhotoBean().size()) <= 0) {
            JToastUtils.show("最多只能上传九个附件");
            return;
        }
        // The camera permission is checked first. Storage and audio are then checked, and only the
        // missing ones are requested with REQUEST_PERMISSION_VIDEO.
        CameraPermissionCompatUtils.checkCameraPermission(CreateReceiptActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
            @Override
            public void onGrantResult(boolean granted) {
                // Camera access is granted; storage and audio are checked next.
                if (granted) {
                    //检查权限：WRITE_EXTERNAL_STORAGE，RECORD_AUDIO
                    List<String> permissions = Lists.newArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    List<String> deniedPermission = Lists.newArrayList();
                    // Only permissions not yet granted are collected, so an already granted one is
                    // never requested again.
                    for (String p : permissions) {
                        if (ActivityCompat.checkSelfPermission(CreateReceiptActivity.this, p) != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission.add(p);
                        }
                    }
                    // With nothing missing, recording starts at once; otherwise the outcome
                    // arrives in onRequestPermissionsResult under REQUEST_PERMISSION_VIDEO.
                    if (deniedPermission.size() == 0) {
                        gotoRecordVideo();
                    } else {
                        String[] deniedPermissionArray = new String[deniedPermission.size()];
                        deniedPermission.toArray(deniedPermissionArray);
                        ActivityCompat.requestPermissions(CreateReceiptActivity.this, deniedPermissionArray, JConstants.REQUEST_PERMISSION_VIDEO);
                    }
                } else {
                    JToastUtils.show("权限被禁止，无法开启小视频");
                }
            }
        });
    }

    /**
     * The options layout's visibility decides the mode: each tap flips it and sets type to match,
     * 3 when shown and 2 when hidden. Existing option rows are kept when switching back to a
     * notice.
     */
    @OnClick(R.id.receipt) void onReceiptClick() {//切换公告与回执单
        JSystemUtils.hideSoftwareKeyboard(this);
        if (statisticsLayout.getVisibility() == View.VISIBLE) {
            type = 2;
            statisticsLayout.setVisibility(View.GONE);
        } else {
            type = 3;
            statisticsLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * show() runs synchronously inside showSortDialog, so isShowing is true right after and the up
     * arrow appears; picking an item in the dialog sets the arrow back down.
     */
    @OnClick(R.id.itemTypeTv) void onOptionItemTypeClick() {
        showSortDialog();
        if (dialog != null && dialog.isShowing()) {//显示上箭头
            itemTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.disk_arrow_up , 0);
        } else {//显示下箭头
            itemTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.disk_arrow_down , 0);
        }
    }

    /**
     * The first tap builds the adapter with one blank ItemsBean and attaches it with its layout
     * manager. Later taps append another blank row. A row's delete child removes it by adapter
     * position.
     */
    @OnClick(R.id.rl_add) void addClick() {//回执单，创建投票添加条目
        JSystemUtils.hideSoftwareKeyboard(this);
        if (mAdapter == null) {
            mAdapter = new ReceiptStatisticsAdapter(R.layout.layout_statistics_option, Lists.newArrayList(new ReceiptSendBean.ItemsBean()));
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.delete:
                            mAdapter.remove(position);
                            break;
                    }
                }
            });
            statisticsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            statisticsRecyclerview.setAdapter(mAdapter);
        } else {
            mAdapter.addData(new ReceiptSendBean.ItemsBean());
        }

        // The scroll waits 200 ms so it happens after the new row has been laid out, bringing it
        // into view at the bottom.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }, 200);
    }

    /**
     * Results other than RESULT_OK are ignored. Each branch turns its result into JPhotoBean
     * entries and appends them to the attachment adapter, which updates the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case JConstants.REQUEST_TAKE_PHOTO:
                    // The captured file is registered with the gallery and then wrapped as a
                    // JPhotoBean typed image/jpeg, whose id is its own hashCode.
                    JPhotoPicker instance = JPhotoPicker.getInstance();
                    JPhotoPicker.galleryAddPic(this, instance.getTakeImageFile());
                    JPhotoBean b = new JPhotoBean();
                    b.path = instance.getTakeImageFile().getAbsolutePath();
                    b.mimeType = "image/jpeg";
                    b.id = String.valueOf(b.hashCode());
                    // The selection is cleared first so getSelectedImages holds only this photo
                    // when it is passed to the adapter.
                    instance.clearSelectedImages();
                    instance.addSelectedImageItem(0, b, true);
                    adapter.addItem(instance.getSelectedImages());
                    break;
                case JConstants.REQUEST_RECORDINF_AUDIO:
                    // An empty or missing "data" list adds nothing.
                    List<JPhotoBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("data");
                    if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
                        adapter.addItem(parcelableArrayListExtra);
                    }
                    break;
                // Wraps the single returned path in a MediaBean with id 1 and converts it. The
                // name is the text after the last slash, e.g. /x/y/clip.mp4 gives clip.mp4.
                case JConstants.REQUEST_TAKE_VIDEO: {
                    String stringExtra = data.getStringExtra("video_path");
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setId(1L);
                    mediaBean.setPath(stringExtra);
                    List<MediaBean> datas = Lists.newArrayList(mediaBean);
                    List<JPhotoBean> jPhotoBeans = Lists.newArrayList();
                    for (int i = 0; i < datas.size(); i++) {
                        JPhotoBean jPhotoBean = new JPhotoBean();
                        jPhotoBean.id = String.valueOf(datas.get(i).getId());
                        jPhotoBean.name = datas.get(i).getPath().substring(datas.get(i).getPath().lastIndexOf("/") + 1);
                        jPhotoBean.path = datas.get(i).getPath();
                        jPhotoBean.mimeType = "video/mp4";
                        jPhotoBean.timeLength = String.valueOf(datas.get(i).getDuration());
                        jPhotoBeans.add(jPhotoBean);
                    }
                    adapter.addItem(jPhotoBeans);
                    break;
                }
                // Disk files are marked with flag 1, which sendSubmit uses to leave them out of
                // the upload and send them by their stored path instead. Their format, size, md5
                // and preview are copied from the disk entry.
                case JConstants.REQUEST_DISK_FILE_PICKER:
                    Observable.from(data.<DiskFileBean>getParcelableArrayListExtra("data"))
                            .map(new Func1<DiskFileBean, JPhotoBean>() {
                                @Override
                                public JPhotoBean call(DiskFileBean diskFileBean) {
                                    JPhotoBean photoBean = new JPhotoBean();
                                    photoBean.resourceId = diskFileBean.getId();
                                    photoBean.name = diskFileBean.getName();
                                    photoBean.path = diskFileBean.getFilePath();
                                    photoBean.mimeType = diskFileBean.getFormat();
                                    photoBean.size = diskFileBean.getSize();
                                    photoBean.md5Code = diskFileBean.getMd5();
                                    photoBean.filePreview = diskFileBean.getFilePreview();
                                    photoBean.isConverted = String.valueOf(diskFileBean.getIsConverted());
                                    photoBean.flag = 1;

                                    return photoBean;
                                }
                            })
                            .toList()
                            .subscribe(new Action1<List<JPhotoBean>>() {
                                @Override
                                public void call(List<JPhotoBean> photos) {
                                    adapter.addItem(photos);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {

                                }
                            });
                    break;
                // Added without a count check here because the picker was already limited to the
                // remaining slots.
                case JConstants.REQUEST_PHOTO_PICKER:
                    // The album picker returns its selection under "extra_result_items" for
                    // REQUEST_PHOTO_PICKER.
                    ArrayList<JPhotoBean> photos = data.getParcelableArrayListExtra("extra_result_items");
                    adapter.addItem(photos);
                    break;
            }
        }
    }


    /**
     * Called with the camera permission outcome for the photo button, since this activity was
     * passed as the listener there.
     */
    @Override
    public void onGrantResult(boolean granted) {
        if (granted) {
            // The photo result arrives in onActivityResult under REQUEST_TAKE_PHOTO.
            JPhotoPicker.getInstance().takePicture(this, JConstants.REQUEST_TAKE_PHOTO);
        } else {
            JToastUtils.show("无法获取相机数据，请允许使用相机后重试");
        }
    }

    /**
     * 启动小视频录制界面
     */
    private void gotoRecordVideo() {
        startActivityForResult(new Intent(this, JEduMomentRecordActivity.class),
                JConstants.REQUEST_TAKE_VIDEO);
    }

    /**
     * For either request code, a single denied entry ends the handling with a toast; only when
     * every entry is granted does the matching recorder open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == JConstants.REQUEST_PERMISSION_VIDEO) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法开启小视频");
                    return;
                }
            }
            gotoRecordVideo();
        } else if (requestCode == JConstants.REQUEST_PERMISSION_AUDIO) {
            // Same rule for REQUEST_PERMISSION_AUDIO, which opens the audio recorder with
            // REQUEST_RECORDINF_AUDIO.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    JToastUtils.show("权限被禁止，无法开启录音");
                    return;
                }
            }
            // Hides the keyboard before the audio recorder opens, as onVoiceClick does.
            JSystemUtils.hideSoftwareKeyboard(this);
            startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
        }
    }

    /**
     * Builds a fresh bottom sheet on each call. The video row is hidden here because video is
     * started from onVedioClick. The other three buttons get the sheet as their tag and the shared
     * click listener.
     */
    private void showImagePickerDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_image_picker, null);

        View llTakeVideo = ButterKnife.findById(contentView, R.id.ll_take_video);
        llTakeVideo.setTag(dialog);
        llTakeVideo.setVisibility(View.GONE);
        View llTakePhoto = ButterKnife.findById(contentView, R.id.btn_take_photo);
        llTakePhoto.setTag(dialog);
        llTakePhoto.setOnClickListener(imagePickerBtnListener);

        View llPickAlbum = ButterKnife.findById(contentView, R.id.btn_pick_from_album);
        llPickAlbum.setTag(dialog);
        llPickAlbum.setOnClickListener(imagePickerBtnListener);

        View llCancel = ButterKnife.findById(contentView, R.id.btn_cancel);
        llCancel.setTag(dialog);
        llCancel.setOnClickListener(imagePickerBtnListener);

        dialog.setContentView(contentView);

        dialog.show();
    }


    @Override
    protected int requestLayout() {
        return R.layout.activity_create_receipt;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }


    /**
     * 如果有附件则显示附件布局，否则隐藏
     */
    public void updataLine(boolean hasAttachments) {
        // Shows the attachment area only when there are attachments, so an empty list takes no
        // space.
        if (hasAttachments) {//有附件
            attchLayout.setVisibility(View.VISIBLE);
        } else {//没有附件
            attchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 回执单显示是否能多选的对话框
     */
    private void showSortDialog() {
        // Builds a new dialog and adapter on every call with two fixed choices, 0 for single and 1
        // for multiple choice. Picking one stores its type in itemType, copies its name to the
        // label, resets the arrow and dismisses the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manage_sort, null);
        dialog = new AlertDialog.Builder(this, R.style.BottomDialog).setView(view).create();
        TextView title = ButterKnife.findById(view, R.id.title);
        title.setText("请选择选项类型");

        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL)
                .setDividerColor(getResources().getColor(R.color.line))
                .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
                .hideLastDivider(true));

        // The numbers here are the values sent as ItemType, so changing them changes what the
        // server receives.
        List<StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean> optionItemTypes = Lists.newArrayList(new StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean(0, "单选"),
                new StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean(1, "多选"));
        StatisticsOptionItemTypeAdapter adapter = new StatisticsOptionItemTypeAdapter(R.layout.item_disk_sortdialog, optionItemTypes);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean typeBean = (StatisticsOptionItemTypeAdapter.StatisticsOptionItemTypeBean) adapter.getData().get(position);
                itemType = typeBean.getType();
                itemTypeTv.setText(typeBean.getOptionItemName());//投票是否支持多选
                itemTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.mipmap.disk_arrow_down , 0);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        dialog.show();
        JDialogUtils.setBottomDialogParams(dialog);
    }


    /**
     * Warns only when there is at least one attachment and the connection is mobile; choosing
     * cancel ends the send with nothing uploaded. The count includes disk files, which are not
     * uploaded.
     */
    private void uploadAttchAndSend() {
        if (adapter.getPhotoBean().size() > 0) {
            if (NetworkUtils.isMobileNetworkConnected()) {
                AlertDialog d = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage("正在使用非WiFi网络，上传附件将产生流量费用，是否继续发布？")
                        .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sendSubmit();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                d.show();
            } else {
                sendSubmit();
            }
        } else {
            sendSubmit();
        }
    }


    /**
     * Splits the attachments by origin: flag 1 entries from the network disk are referenced only,
     * and all others go into the upload list. A video-size check runs before uploading.
     */
    private void sendSubmit() {
        List<JPhotoBean> photoList = adapter.getPhotoBean();
        List<Object> list = Lists.newArrayList();
        List<JPhotoBean> nouploadPhotoList = Lists.newArrayList();
        // list keeps the order of the adapter's entries, and uploadGradeNotify later matches
        // upload results to list by index.
        for (JPhotoBean photo: photoList) {
            if (photo.flag == 1)
                nouploadPhotoList.add(photo);
            else
                list.add(photo);
        }

        boolean tooDigVideo = false;

        // Looks at every entry whose path is a video, disk entries included. Any video over 8.0 by
        // JUploadUtils.getFileSize triggers the slow-upload prompt.
        for (JPhotoBean photo: photoList) {
            if (!JAttachUtils.isVideo(photo.path)) continue;

            float fileSize = JUploadUtils.getFileSize(photo.path);
            if (fileSize > 8.0f) tooDigVideo = true;
        }

        if (tooDigVideo) {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage("存在较大的视频文件，上传时间会有点慢，是否继续发布？")
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // upload
                            uploadGradeNotify(list, photoList, nouploadPhotoList);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            alertDialog.show();
        } else {
            // upload
            uploadGradeNotify(list, photoList, nouploadPhotoList);
        }
    }

    /**
     * A single Rx chain keeps only JPhotoBean entries, stores each file's size, collects the files
     * and hands them to JUploadUtils.upload, and gathers the emitted results into one list. It
     * then builds and posts the request on the IO scheduler; uploadList is not read.
     */
    public void uploadGradeNotify(List<Object> list, List<JPhotoBean> uploadList, List<JPhotoBean> nouploadList) {//发布上传
        loadDialog = JDialogUtils.showLoadDialog(this, "正在发布...");
        // Not cancelable, so the user waits until the success or error callback dismisses it.
        loadDialog.setCancelable(false);

        // Filled during mapping and emptied from disk in doOnTerminate, which runs after both
        // success and error.
        final List<File> removedAudioFiles = Lists.newArrayList();

        Observable.from(list)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof JPhotoBean;
                    }
                })
                .map(new Func1<Object, JPhotoBean>() {
                    @Override
                    public JPhotoBean call(Object o) {
                        return (JPhotoBean) o;
                    }
                })
                .map(new Func1<JPhotoBean, File>() {
                    @Override
                    public File call(JPhotoBean jPhotoBean) {
                        // The size comes from available() on an opened stream. A missing file
                        // keeps its earlier size but is still passed on to upload.
                        File file = new File(jPhotoBean.path);
                        if (file.exists()) {
                            try {
                                FileInputStream fis = new FileInputStream(file);
                                try {
                                    int size = fis.available();
                                    jPhotoBean.size = size;
                                } finally {
                                    fis.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // 对于AMR文件，上传完毕后需要删除
                        if (JAttachUtils.isAMR(jPhotoBean.mimeType)) {
                            removedAudioFiles.add(file);
                        }

                        return file;
                    }
                })
                .toList()
                .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {//上传
                    @Override
                    public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                        return JUploadUtils.upload(files);
                    }
                })
                .toList()
                .flatMap(new Func1<List<JUploadUtils.UploadResult>, Observable<JRetrofitBaseBean>>() {
                    @Override
                    public Observable<JRetrofitBaseBean> call(List<JUploadUtils.UploadResult> result) {//Files
                        ReceiptSendBean RES = new ReceiptSendBean();
                        RES.setUserID(RoleUtils.getUserId());
                        RES.setUnitID(RoleUtils.getEdunitID());
                        RES.setEmpName(RoleUtils.getEmpName());
                        RES.setType(type);//2公告，3回执单
                        RES.setItemType(itemType);//回执单多选或是单选(0单选、1多选)
                        RES.setContent(contentEd.getText().toString());
                        RES.setClassAdjusetID(classAdjustID);//回执单参数
                        //files字段
                        List<ReceiptSendBean.FilesBean> mFiles = Lists.newArrayList();
                        // The bean at the same index in list supplies the duration, so the results
                        // must come back in the same order as the files.
                        for (int i = 0; i < result.size(); i++) {//封装Files
                            ReceiptSendBean.FilesBean files = new ReceiptSendBean.FilesBean();
                            // The format is picked from the uploaded URL: audio gives .amr, video
                            // .mp4, photo .jpg. Anything else leaves it unset, and the file name
                            // then ends without a suffix.
                            if (JAttachUtils.isAudio(result.get(i).url)) {//音频
                                files.setFileFormat(".amr");//文件后缀
                            } else if (JAttachUtils.isVideo(result.get(i).url)) {//视频
                                files.setFileFormat(".mp4");
                            } else if (JAttachUtils.isPhoto(result.get(i).url)) {//图片
                                files.setFileFormat(".jpg");
                            }
                            if (type == 2) {//2公告
                                // Name = prefix + upload-time string + NumberUtils.digit2Str(i+1)
                                // + format; e.g. the third uploaded photo of a notice uses
                                // digit2Str(3) and ends in .jpg.
                                String fileName = "班级公告" + YTimeUtils.getTimeStrForUploadFile() + NumberUtils.digit2Str(i+1) + files.getFileFormat();
                                files.setFileName(fileName);
                                files.setCustomFileName(fileName);
                            } else if (type == 3) {//3回执单
                                String fileName = "回执单" + YTimeUtils.getTimeStrForUploadFile() + NumberUtils.digit2Str(i+1) + files.getFileFormat();
                                files.setFileName(fileName);
                                files.setCustomFileName(fileName);
                            }

                            files.setDirectoryPath(result.get(i).url);//文件路径
                            // The size recorded here is the length of the file reported with the
                            // upload result, not the size measured during mapping.
                            files.setFileSize(String.valueOf(result.get(i).file.length()));//文件大小
                            JPhotoBean uploadBean = (JPhotoBean) list.get(i);
                            files.setTimeLength(uploadBean.timeLength==null?"":uploadBean.timeLength);//多媒体时长,若为图片则"";
                            files.setSortCode(i);
                            files.setMd5code(result.get(i).md5);
                            mFiles.add(files);
                        }
                        // Disk files follow the uploaded ones. Their sort codes continue from
                        // result.size(), e.g. after 3 uploads they get 3, 4 and so on. Their
                        // format is the disk entry's stored format, not a suffix.
                        for (int j = 0; j < nouploadList.size(); j++) {
                            ReceiptSendBean.FilesBean files = new ReceiptSendBean.FilesBean();
                            JPhotoBean photoBean = nouploadList.get(j);

                            files.setFileName(photoBean.name);
                            files.setCustomFileName(photoBean.name);
                            files.setDirectoryPath(photoBean.path);
                            files.setSortCode(result.size() + j);
                            files.setMd5code(photoBean.md5Code);
                            files.setFileFormat(photoBean.mimeType);
                            files.setFileSize(String.valueOf(photoBean.size));
                            files.setTimeLength(photoBean.timeLength);
                            mFiles.add(files);
                        }
                        RES.setFiles(mFiles);
                        //Items字段
                        List<ReceiptSendBean.ItemsBean> mItems = mAdapter==null ? Lists.<ReceiptSendBean.ItemsBean>newArrayList() : mAdapter.getData();
                        RES.setItems(mItems);
                        // The whole request is serialised to one JSON string and logged before
                        // posting.
                        String jsonStr = new Gson().toJson(RES);
                        JLogUtils.i("CreateReceiptActivity", "jsonStr = " + jsonStr);
                        return JRetrofitHelper.createNoticeOrReceipt(jsonStr)
                                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(CreateReceiptActivity.this, "发布失败"));
                    }
                })
                .compose(JRxUtils.<JRetrofitBaseBean>rxIOSchedulerHelper())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        for (File audioFile : removedAudioFiles) { // 删掉amr文件
                            audioFile.delete();
                        }
                    }
                })
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean result) {
                        // Success dismisses the loader, sets RESULT_OK for a caller that used
                        // launch with the result flag, and closes the screen.
                        loadDialog.dismiss();
                        JToastUtils.show("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only dismiss the loader, leaving the screen and its attachments
                        // in place for another attempt.
                        loadDialog.dismiss();
                    }
                });

    }

    /**
     * When isNeedToSetResultFlag is true, the activity starts with REQUEST_CREATE_RECEIPT so the caller
     * receives the result. Otherwise it starts without one.
     */
    public static void launch(Activity context, String keyWord, boolean isNeedToSetResultFlag) {
        // keyWord becomes classAdjustID once onCreate reads the "key_word" extra.
        Intent intent = new Intent();
        intent.setClass(context, CreateReceiptActivity.class);
        intent.putExtra("key_word", keyWord);
        if (isNeedToSetResultFlag) {
            context.startActivityForResult(intent, JConstants.REQUEST_CREATE_RECEIPT);
        } else context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
