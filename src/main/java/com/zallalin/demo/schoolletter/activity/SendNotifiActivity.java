/*
 * Composes and sends a school notice, either to chosen people and groups (sendType 0) or to whole
 * grades or the whole school (sendType 1). The text, recipients and attachments are collected from
 * the intent, the recipient picker, the grade drawer fragment and the media pickers. On send,
 * files not yet on the server are uploaded and turned into RsFileBean entries in
 * rsFileBeanArrayList. Those entries follow any forwarded attachments already in that list. In
 * mode 0 the finished bean is posted directly. In mode 1 it is serialised to JSON and handed to
 * SchoolMsgService, and the screen closes.
 */
package com.zallalin.demo.schoolletter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.app.hubert.library.NewbieGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.schoolletter.activity.fragment.GradeInfoFragment;
import com.zallalin.demo.schoolletter.activity.tools.ButtonM;
import com.zallalin.demo.schoolletter.activity.tools.JColorUtils;
import com.zallalin.demo.task.activity.adapter.YPublishJobItemAdapter;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.GradeInfoBean;
import com.evnevo.edu.module.bean.GradeNoticeBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JSimpleResultBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.module.bean.MessageSettingBean;
import com.evnevo.edu.module.bean.YSendNoticeBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.service.SchoolMsgService;
import com.evnevo.edu.ui.AudioRecordActivity;
import com.evnevo.edu.ui.JEduMomentRecordActivity;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.media.MediaBean;
import com.evnevo.edu.ui.networkdisk.filepicker.DiskFilePickerActivity;
import com.evnevo.edu.ui.schoolmessage.notify.NotifyHelpBean;
import com.evnevo.edu.ui.schoolmessage.notify.activity.NotifyGroupActivity;
import com.evnevo.edu.utils.ApiHelperUtils;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.MClickiUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.NetworkUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JCropImageView;
import com.evnevo.edu.view.JVideoImageView;
import com.evnevo.edu.view.MarqueeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Send screen; its behaviour forks on sendType, set once in onCreate from the "key_word" extra.
 */
public class SendNotifiActivity extends JBaseHeaderActivity {

    private static final String TAG = "SendNotifiActivity";
    @BindView(R.id.weMsgSwitchBtn)
    SwitchCompat weMsgSwitchBtn;
    @BindView(R.id.weMsg_layout)
    RelativeLayout weMsgLayout;
    @BindView(R.id.appMsgSwitchBtn)
    SwitchCompat appMsgSwitchBtn;
    @BindView(R.id.appMsg_layout)
    RelativeLayout appMsgLayout;
    /**
     * Request code for the recipient picker, matched in onActivityResult to replace receivedList.
     */
    private static final int REQUEST_CODE = 1;
    @BindView(R.id.rv_item_notifi)
    RecyclerView perRecyclerView;
    @BindView(R.id.edit_add_content)
    EditText addContent;
    @BindView(R.id.voice)
    ImageView voice;
    @BindView(R.id.tools_layout)
    LinearLayout toolsLayout;
    @BindView(R.id.txt_revise)
    MarqueeTextView txt_revise;
    @BindView(R.id.atrr_layout)
    RecyclerView attchRecyclerView;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.msgSwitchBtn)
    SwitchCompat msgSwitchBtn;
    @BindView(R.id.msg_layout)
    RelativeLayout msgLayout;
    @BindView(R.id.sendNotify)
    Button sendNotify;
    @BindView(R.id.com_drawerLayout)
    DrawerLayout mDdrawerLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.mNetDisk)
    ImageView mNetDisk;
    /**
     * Loading dialog created in sendSubmit; the upload pipelines and cancel buttons dismiss it, so
     * it must exist before either upload path runs.
     */
    private Dialog loadDialog;
    /**
     * Grade selection fragment in the drawer; it receives sendGradeList back each time the drawer
     * closes.
     */
    GradeInfoFragment gradeFragment;
    PersonAdapter mPerAdapter;
    /**
     * Grades chosen in the drawer; created only when sendType is 1, so every use of it belongs to
     * that mode.
     */
    List<GradeInfoBean.DataBean> sendGradeList;
    /**
     * Recipients shown as chips; onCreate replaces this with the "id" extra, which is null when
     * the extra is absent, and onActivityResult replaces it again after picking.
     */
    ArrayList<NotifyHelpBean> receivedList = Lists.newArrayList();
    /**
     * Outgoing file descriptors in sort order: forwarded attachments first, then uploaded files,
     * then files that needed no upload.
     */
    List<YSendNoticeBean.RsFileBean> rsFileBeanArrayList;
    /**
     * SMS flag sent with mode-0 notices; 1 means on, and the server setting or the switch
     * overwrites it.
     */
    private int isNeedMsg = 1;
    /**
     * 0 sends to selected people and groups, 1 sends by grade through the background service.
     */
    private int sendType = 0;
    /**
     * Passed through unchanged as the isForward field of the posted notice.
     */
    private int isForward = 0;//是否分享转发
    /**
     * Holds the locally picked attachments (photos, video, audio, disk files) and their voice
     * playback.
     */
    YPublishJobItemAdapter adapter;
    /**
     * Cap on picked attachments; every picker subtracts adapter.getPhotoBean().size() from it to
     * get the remaining slots.
     */
    private static final int PHOTO_LIMIT = 9;
    private String defaultText;
    /**
     * 是否全校教师发送
     */
    boolean isAllTeacher;
    /**
     * 是否全校学生发送
     */
    boolean isAllStudent;

    @Override
    protected int requestLayout() {
        return R.layout.send_notifi;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    /**
     * Reads the launch extras, picks the layout for the send mode, pre-fills text and forwarded
     * attachments, then builds the lists. initUI must run after rsFileBeanArrayList exists and
     * after receivedList is read, because the adapters and attachment rows use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendType = getIntent().getIntExtra("key_word", 0);
        defaultText = getIntent().getStringExtra("data");
        receivedList = getIntent().getParcelableArrayListExtra("id");
        if (!TextUtils.isEmpty(defaultText)) {
            addContent.setText(defaultText);
        }
        // Only grade mode shows the app-push and WeChat switches and needs a grade list.
        if (sendType == 1) {
            sendGradeList = Lists.newArrayList();
            appMsgLayout.setVisibility(View.VISIBLE);
            weMsgLayout.setVisibility(View.VISIBLE);
        } else {
            appMsgLayout.setVisibility(View.GONE);
            weMsgLayout.setVisibility(View.GONE);
        }
        setTitle(getString(R.string.drop_down_notification));
        txt_revise.setVisibility(View.VISIBLE);
        txt_revise.setText(getString(R.string.drop_down_notification));
        // The header text acts as the send button; onClick routes its id to the validation and
        // send flow.
        txt_revise.setOnClickListener(this);
        txt_revise.setClickable(true);
        rsFileBeanArrayList = Lists.newArrayList();
        sendNotify.setOnClickListener(this);
        MNoticeAttchBean bean = getIntent().getParcelableExtra("attch");
        // A forwarded notice overrides defaultText: its HTML body is stripped, e.g. "<p>Hello</p>"
        // becomes "Hello", and each "%20%20" becomes one space.
        if (bean != null) {
            String regex = "<.+?>";
            Pattern p = Pattern.compile(regex, Pattern.DOTALL);  //Pattern.DOTALL：让 . 也匹配换行
            Matcher m = p.matcher(bean.getContent());// 获取 matcher 对象
            String str_content = m.replaceAll("");//去掉所有HTML标记
            str_content = str_content.replace("%20%20", " ");
            addContent.setText(str_content);
            // Adds the forwarded attachments to rsFileBeanArrayList before any upload, so they
            // keep sort codes 0..n-1.
            initAttchData(bean);
        }
        initUI();
        isForward = getIntent().getIntExtra("isForward", 0);
    }

    /**
     * Builds the horizontal recipient strip, a three-column attachment grid and the drawer
     * listener, then starts the two server lookups. These lookups only change visibility and
     * defaults.
     */
    private void initUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        perRecyclerView.setLayoutManager(linearLayoutManager);
        mPerAdapter = new PersonAdapter(receivedList);
        perRecyclerView.setAdapter(mPerAdapter);
        adapter = new YPublishJobItemAdapter(this);
        attchRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        attchRecyclerView.setAdapter(adapter);
        gradeFragment = (GradeInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_grade);
        //监听DrawerLayout
        mDdrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (gradeFragment != null) {
                    // Pushes the committed grade list back into the fragment on close, so a drawer
                    // dismissed without confirming shows the last applied selection next time.
                    gradeFragment.updataUIFrom(sendGradeList);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        loadMessageSetting();
        loadCheckNetDisk();
    }

    /**
     * 校验云盘权限
     */
    private void loadCheckNetDisk() {
        // Asks the server whether the user may use the network disk and shows the disk picker
        // button only when allowed; any error hides it.
        ApiHelperUtils.fetchCheckNetDiskRight(this)
                .subscribe(new Action1<CheckNetDiskBean.DataBean>() {
                    @Override
                    public void call(CheckNetDiskBean.DataBean dataBean) {
                        // getRight() of 0 means no permission; any other value shows the button.
                        mNetDisk.setVisibility(dataBean.getRight() == 0 ? View.GONE : View.VISIBLE);
                        if(TextUtils.equals("1.5.0.1", "1.3.3")&&mNetDisk.getVisibility()==View.VISIBLE){
                            NewbieGuide.with(SendNotifiActivity.this)
                                    .setLabel(SendNotifiActivity.class.getSimpleName())
                                    .addHighLight(mNetDisk)
                                    .fullScreen(true)
                                    .setLayoutRes(sendType == 0 ? R.layout.guide_schoolnotice_netdisk : R.layout.guide_schoolnotice_netdisk2)
                                    .show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mNetDisk.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 选择云盘文件
     */
    @OnClick(R.id.mNetDisk)
    void selectNetDiskFile() {
        // Remaining slots decide the picker limit, e.g. 6 attachments already picked lets the disk
        // picker return at most 3.
        if (PHOTO_LIMIT - adapter.getPhotoBean().size() > 0) {
            DiskFilePickerActivity.launch(this, JConstants.REQUEST_DISK_FILE_PICKER, PHOTO_LIMIT - adapter.getPhotoBean().size());
        } else {
            JToastUtils.show("最多只能上传九个附件，无法选择资源");
        }
    }

    @OnFocusChange(R.id.edit_add_content)
    void focesChange() {
        // Stops any attachment voice playback once the text field gains or loses focus.
        adapter.stopVoicePlay();
    }

    /**
     * Records the toggle in the operation log and mirrors it into isNeedMsg, which only the mode-0
     * notice reads; grade mode reads the switch directly.
     */
    @OnCheckedChanged(R.id.msgSwitchBtn)
    void onMsgFeedbackToggle(boolean check) {
        if (check) {
            // 开
            SaveOperationLogUtils.addOperationLogData("fp012");
            isNeedMsg = 1;
        } else {
            // 关
            SaveOperationLogUtils.addOperationLogData("fp013");
            isNeedMsg = 0;
        }
    }

    /**
     * Only logs the change; uploadGradeNotify reads the switch state itself when building the
     * grade notice.
     */
    @OnCheckedChanged(R.id.appMsgSwitchBtn)
    void onAppPushToggle(boolean check){
        if(check){
            //开

            SaveOperationLogUtils.addOperationLogData("fp014");
        }else {
            //关

            SaveOperationLogUtils.addOperationLogData("fp015");
        }

    }

    /**
     * Only logs the change; the WeChat flag is read from the switch when the grade notice is
     * built.
     */
    @OnCheckedChanged(R.id.weMsgSwitchBtn)
    void onWeiXinPushToggle(boolean check){
        if(check){
            //开
            SaveOperationLogUtils.addOperationLogData("fp016");
        }else {
            //关
            SaveOperationLogUtils.addOperationLogData("fp017");
        }
    }

    /**
     * Opens the recipient picker in mode 0, passing the current selection so it can be edited. In
     * mode 1 it toggles the grade drawer on the end edge instead.
     */
    @OnClick(R.id.per_adapter)
    void addPeople() {
        adapter.stopVoicePlay();
        if (sendType == 0) {
            Intent intent = new Intent(this, NotifyGroupActivity.class);
            if (receivedList != null && receivedList.size() > 0) {
                intent.putExtra("sendList", receivedList);
            }
            // The picker's result comes back in onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        } else if (sendType == 1) {
            // Hides the keyboard first so it does not cover the drawer.
            JSystemUtils.hideSoftwareKeyboard(this);
            if (mDdrawerLayout.isDrawerOpen(Gravity.END)) {
                mDdrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDdrawerLayout.openDrawer(Gravity.END);
            }
        }
    }

    /**
     * Records a short video only after the camera permission helper succeeds and storage and audio
     * permissions are also held. Missing permissions are requested, and recording then resumes
     * from onRequestPermissionsResult.
     */
    @OnClick(R.id.aVideo)
    void selectVideo() {
        SaveOperationLogUtils.addOperationLogData("fp011");
        adapter.stopVoicePlay();
        if (PHOTO_LIMIT - adapter.getPhotoBean().size() > 0) {
            JSystemUtils.hideSoftwareKeyboard(this);
            CameraPermissionCompatUtils.checkCameraPermission(this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                @Override
                public void onGrantResult(boolean result) {
                    if (result) {
                        List<String> list = Lists.newArrayList(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
                        );
                        // Collects just the permissions not yet granted, so already-granted ones
                        // are not asked for again.
                        List<String> ungranted = Lists.newArrayList();
                        for (String permission : list) {
                            if (ActivityCompat.checkSelfPermission(SendNotifiActivity.this, permission) != PackageManager.PERMISSION_GRANTED)
                                ungranted.add(permission);
                        }
                        if (ungranted.size() == 0) {
                            gotoRecordVideo();
                        } else {
                            // toArray with a correctly sized array fills and returns that array.
                            String[] un = new String[ungranted.size()];
                            ActivityCompat.requestPermissions(SendNotifiActivity.this,
                                    ungranted.toArray(un),
                                    JConstants.REQUEST_PERMISSION_VIDEO);
                        }
                    } else {
                        JToastUtils.show("权限被禁止，无法开启小视频");
                    }
                }
            });
        } else {
            JToastUtils.show("最多只能上传九个附件");
        }
    }

    /**
     * Stops voice playback before showing the photo source sheet.
     */
    void selectImage() {
        adapter.stopVoicePlay();
        showImagePickerDialog();
    }

    /**
     * Opens the audio recorder when a slot is free; the recording comes back as
     * REQUEST_RECORDINF_AUDIO.
     */
    @OnClick(R.id.voice)
    void selectVoice() {
        SaveOperationLogUtils.addOperationLogData("fp010");
        JSystemUtils.hideSoftwareKeyboard(this);
        adapter.stopVoicePlay();
        if (PHOTO_LIMIT - adapter.getPhotoBean().size() > 0)
            startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
        else
            JToastUtils.show("最多只能上传九个附件");
    }

    /**
     * Every click stops voice playback first; only the header send action is handled here, and
     * other ids go to the base class.
     */
    @Override
    public void onClick(View v) {
        adapter.stopVoicePlay();
        switch (v.getId()) {
            case R.id.txt_revise:
                // Debounces repeated taps so one press cannot start two sends.
                if (!MClickiUtils.isFirstClick()) {
                    JToastUtils.show("您点击太快啦");
                    break;
                }
                SaveOperationLogUtils.addOperationLogData("fp018");
                // Both the trimmed text and at least one recipient chip are required;
                // whitespace-only text counts as empty, and each missing part gets its own
                // message.
                if (TextUtils.isEmpty(addContent.getText().toString().trim()) && mPerAdapter.getData().size() <= 0) {
                    JToastUtils.show("请输入校信内容和发送人员");
                } else if (TextUtils.isEmpty(addContent.getText().toString().trim())) {
                    JToastUtils.show("请输入校信内容");
                } else if (mPerAdapter.getData().size() <= 0) {
                    JToastUtils.show("请选择发送校信人员");
                } else {
                    JSystemUtils.hideSoftwareKeyboard(SendNotifiActivity.this);
                    // Asks for confirmation only when there are picked attachments to upload and
                    // the device is on mobile data; otherwise it sends at once.
                    if (adapter.getPhotoBean().size() > 0 && NetworkUtils.isMobileNetworkConnected()) {
                        new AlertDialog.Builder(SendNotifiActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setMessage("正在使用非WiFi网络，上传附件将产生流量费用，是否继续发布？")
                                .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        sendSubmit();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create().show();
                    } else {
                        sendSubmit();
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Mode 0 shows a non-cancellable loading dialog and uploads in this screen. Mode 1 first
     * checks that no earlier SchoolMsgService job is still running, then asks for confirmation
     * before starting the grade path.
     */
    private void sendSubmit() {
        if (sendType == 0) {
            loadDialog = JDialogUtils.showLoadDialog(SendNotifiActivity.this, "正在发布...");
            loadDialog.setCancelable(false);
            uploadAttchAndSendNotify();
        } else if (sendType == 1) {
            // The service is looked up by its class name string, so renaming SchoolMsgService
            // would break this check.
            if (JSystemUtils.isServiceRunning(SendNotifiActivity.this, "com.evnevo.edu.service.SchoolMsgService")) {
                // 暂未发送完成
                JToastUtils.show("全校校信发送暂未完成，请等待上一次完成后重试...");
            } else {
                // 全校校信
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(SendNotifiActivity.this)
                        .setMessage("发送全校校信可能会需要较长时间，请确认是否发送")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadDialog = JDialogUtils.showLoadDialog(SendNotifiActivity.this, "校信已转入后台发送，您可以进行其他操作");
                                loadDialog.setCancelable(false);
                                // 开启后台Service发送校信
                                startServaceAndSendGradeNotify();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                alertDialog.show();
            }
        }
    }

    /**
     * Splits picked attachments into those to upload and disk files already on the server (flag
     * 1). It warns before uploading when any video's size from JUploadUtils.getFileSize is greater
     * than 8. Declining dismisses the loading dialog and sends nothing.
     */
    private void startServaceAndSendGradeNotify() {
        final List<JPhotoBean> orgAttachList = adapter.getPhotoBean();
        final List<Object> changeJPhotos = Lists.newArrayList();
        final List<JPhotoBean> noUpload = Lists.newArrayList();
        for (JPhotoBean attach : orgAttachList) {
            // flag 为 1 的附件无需上传
            if (attach.flag == 1)
                noUpload.add(attach);
            else
                changeJPhotos.add(attach);
        }
        // Every video is checked, so one large video among several is enough to trigger the
        // warning.
        boolean isBgUploadTemp = false;
        for (JPhotoBean attach : orgAttachList) {
            if (JAttachUtils.isVideo(attach.path)) {
                JLogUtils.d(TAG, "FileSize: " + JUploadUtils.getFileSize(attach.path));
                if (JUploadUtils.getFileSize(attach.path) > 8) {
                    isBgUploadTemp = true;
                }
            }
        }
        final boolean isBgUpload = isBgUploadTemp;
        if (isBgUpload) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage("存在较大的视频文件，上传时间会有点慢，是否继续发布？")
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uploadGradeNotify(changeJPhotos, orgAttachList, noUpload);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadDialog.dismiss();
                        }
                    }).create().show();
        } else {
            uploadGradeNotify(changeJPhotos, orgAttachList, noUpload);
        }
    }

    /**
     * Uploads the local files and builds a GradeNoticeBean with the resulting descriptors plus the
     * disk files, grade ids and switch flags. The bean is then handed to SchoolMsgService as JSON
     * and the screen closes. Uploading and mapping run on the IO scheduler helper.
     */
    private void uploadGradeNotify(List<Object> changeJPhotos, List<JPhotoBean> orgAttachList, List<JPhotoBean> noUpload) {
        final StringBuilder sb = new StringBuilder();
        // AMR recordings are temporary; they are collected here and deleted once the stream
        // terminates, on success or failure.
        final List<File> removedAudioFiles = Lists.newArrayList();
        // Every element is already a JPhotoBean, so the filter and cast only change the stream's
        // type from Object.
        Observable.from(changeJPhotos).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof JPhotoBean;
            }
        }).map(new Func1<Object, JPhotoBean>() {
            @Override
            public JPhotoBean call(Object o) {
                return (JPhotoBean) o;
            }
        }).map(new Func1<JPhotoBean, File>() {
            @Override
            public File call(JPhotoBean attchBean) {
                File file = new File(attchBean.path);
                //  语音文件使用后删除
                if (JAttachUtils.isAMR(attchBean.mimeType)) {
                    removedAudioFiles.add(file);
                }
                return file;
            }
        }).toList().flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
            @Override
            public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                return JUploadUtils.upload(files);
            }
        }).toList().compose(JRxUtils.<List<JUploadUtils.UploadResult>>rxIOSchedulerHelper()).map(new Func1<List<JUploadUtils.UploadResult>, GradeNoticeBean>() {
            @Override
            public GradeNoticeBean call(List<JUploadUtils.UploadResult> uploadResults) {
                // Uploaded files continue the sort sequence after existing entries, e.g. 2
                // forwarded entries give uploads codes 2, 3, 4 and the following disk files 5
                // onward.
                int currentIndex = rsFileBeanArrayList.size();
                for (int i = 0; i < uploadResults.size(); i++) {
                    JUploadUtils.UploadResult uploadResult = uploadResults.get(i);
                    YSendNoticeBean.RsFileBean beanRs = new YSendNoticeBean.RsFileBean();
                    beanRs.setDirectoryPath(uploadResult.url);
                    beanRs.setSortCode(i + currentIndex);
                    beanRs.setMd5code(uploadResult.md5);
                    // The format is taken from the uploaded URL, not the local file; a URL
                    // matching none of the three kinds leaves the format unset.
                    if (JAttachUtils.isAudio(uploadResult.url))
                        beanRs.setFileFormat(".amr");
                    else if (JAttachUtils.isVideo(uploadResult.url))
                        beanRs.setFileFormat(".mp4");
                    else if (JAttachUtils.isPhoto(uploadResult.url)) {
                        beanRs.setFileFormat(".jpg");
                    }
                    String newFileName = MStringUtils.getAttchName(i + 1, beanRs.getFileFormat(), 0);
                    beanRs.setFileName(newFileName);
                    beanRs.setCustomFileName(newFileName);
                    // Looks up the source bean by result position, so this relies on upload
                    // returning one result per file in input order.
                    JPhotoBean uploadedBean = (JPhotoBean) changeJPhotos.get(i);
                    // Grade mode takes the size recorded on the picked bean, while uploadNotify
                    // measures the uploaded file instead.
                    beanRs.setFileSize(String.valueOf(uploadedBean.size));
                    String timeLength = uploadedBean.timeLength == null ? "" : uploadedBean.timeLength;
                    beanRs.setTimeLength(timeLength);
                    rsFileBeanArrayList.add(beanRs);
                }
                // Disk files reuse their own name, path, md5 and format, and are placed after the
                // uploaded ones.
                for (int i = 0; i < noUpload.size(); i++) {
                    YSendNoticeBean.RsFileBean beanRs = new YSendNoticeBean.RsFileBean();
                    JPhotoBean photoBean = noUpload.get(i);
                    beanRs.setFileName(photoBean.name);
                    beanRs.setCustomFileName(photoBean.name);
                    beanRs.setDirectoryPath(photoBean.path);
                    beanRs.setSortCode(i + currentIndex + uploadResults.size());
                    beanRs.setMd5code(photoBean.md5Code);
                    beanRs.setFileFormat(photoBean.mimeType);
                    beanRs.setFileSize(String.valueOf(photoBean.size));
                    beanRs.setTimeLength("");
                    rsFileBeanArrayList.add(beanRs);
                }
                GradeNoticeBean gradeNoticeBean = new GradeNoticeBean();
                StringBuilder gradeBaseIDs = new StringBuilder();
                // Joins grade ids with commas, e.g. ids a, b, c give "a,b,c"; grades with an empty
                // id are skipped.
                for (int i = 0; i < sendGradeList.size(); i++) {
                    // 把ID拼接起来
                    if (!TextUtils.isEmpty(sendGradeList.get(i).getId())) {
                        if (i == sendGradeList.size() - 1) {
                            gradeBaseIDs.append(sendGradeList.get(i).getId());
                        } else {
                            gradeBaseIDs.append(sendGradeList.get(i).getId()).append(",");
                        }
                    }
                }
                gradeNoticeBean.setGradeBaseIDs(gradeBaseIDs.toString());
                gradeNoticeBean.setUnitID(RoleUtils.getEdunitID());
                gradeNoticeBean.setUserID(RoleUtils.getUserId());
                gradeNoticeBean.setContent(addContent.getText().toString());
                // Grade mode reads the three switches directly at build time rather than the
                // isNeedMsg field.
                gradeNoticeBean.setIsSendSMS(msgSwitchBtn.isChecked() ? 1 : 0);
                gradeNoticeBean.setIsSendNotice(appMsgSwitchBtn.isChecked() ? 1 : 0);
                gradeNoticeBean.setIsSendWeChat(weMsgSwitchBtn.isChecked() ? 1 : 0);
                gradeNoticeBean.setIsSchoolSend(isAllStudent ? 1 : 0);
                gradeNoticeBean.setIsTeacherSend(isAllTeacher ? 1 : 0);
                gradeNoticeBean.setDeviceType(3);
                gradeNoticeBean.setFiles(rsFileBeanArrayList);
                return gradeNoticeBean;
            }
        }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                loadDialog.dismiss();
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                for (File file : removedAudioFiles) {
                    file.delete();
                }
            }
        }).subscribe(new Action1<GradeNoticeBean>() {
            @Override
            public void call(GradeNoticeBean gradeNoticeBean) {
                // The service receives the whole notice as one JSON string under the "data" extra
                // and sends it in the background after this screen finishes.
                sb.append(new Gson().toJson(gradeNoticeBean));
                // 开启Service去完成发送校信
                Intent intent = new Intent(SendNotifiActivity.this, SchoolMsgService.class);
                intent.putExtra("data", sb.toString());
                startService(intent);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                JToastUtils.show("发布失败");
            }
        });
    }

    /**
     * Turns each forwarded attachment into a descriptor with sort codes 0, 1, 2… in list order and
     * adds a visible row for it. The row is added straight after its descriptor, because
     * initAttchView binds to the last list entry.
     */
    private void initAttchData(MNoticeAttchBean bean) {
        if (bean.getAttach() != null) {
            List<MNoticeAttchBean.AttachBean> attach = bean.getAttach();
            int index = 0;
            for (MNoticeAttchBean.AttachBean attchBean : attach) {
                YSendNoticeBean.RsFileBean beanRs = new YSendNoticeBean.RsFileBean();
                beanRs.setFileName(attchBean.getFilename());
                beanRs.setCustomFileName(attchBean.getFilename());
                beanRs.setSortCode(index++);
                beanRs.setMd5code(attchBean.getMd5code());
                beanRs.setFileFormat(attchBean.getHtxName());
                beanRs.setFileSize(attchBean.getFileSize());
                beanRs.setTimeLength("");
                beanRs.setDirectoryPath(attchBean.getFilePath());
                rsFileBeanArrayList.add(beanRs);
                // index has already been incremented here, so the value passed is the next sort
                // code.
                initAttchView(attchBean, index);
            }
        }
    }

    /**
     * Loads the server's SMS option: whether the switch row is shown and whether it starts on.
     * Errors are ignored, keeping the defaults.
     */
    private void loadMessageSetting() {
        JRetrofitHelper.getSendMessageSetting(0)
                .compose(JRxUtils.<MessageSettingBean>rxRetrofitHelper(SendNotifiActivity.this, "数据加载失败"))
                .subscribe(new Action1<MessageSettingBean>() {
                    @Override
                    public void call(MessageSettingBean messageSettingBean) {
                        // 显示开关 (0-不显示；1-显示)
                        if (messageSettingBean.getData().getIsShowOption() == 1) {
                            msgLayout.setVisibility(View.VISIBLE);
                        } else {
                            msgLayout.setVisibility(View.GONE);
                        }
                        //默认选项(0-不选中；1-选中)
                        isNeedMsg = messageSettingBean.getData().getDefaultOption();
                        if (isNeedMsg == 1)
                            msgSwitchBtn.setChecked(true);
                        else
                            msgSwitchBtn.setChecked(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Adds one row for a forwarded attachment. Preview listeners are attached only when the file
     * path is non-empty. Delete removes the row view and its file entry.
     */
    private void initAttchView(final MNoticeAttchBean.AttachBean attachBean, int sortCode) {
        // The row is inflated without a parent and added to mContentLayout; the margins built here
        // are not applied to it.
        final View attchView = LayoutInflater.from(this).inflate(R.layout.layout_letter_attch, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp10),
                getResources().getDimensionPixelOffset(R.dimen.dp4),
                getResources().getDimensionPixelOffset(R.dimen.dp4),
                getResources().getDimensionPixelOffset(R.dimen.dp4));
        JVideoImageView attchIcon = (JVideoImageView) ButterKnife.findById(attchView, R.id.attch_icon);
        attchIcon.setHideLogo(true);
        AppCompatTextView attchTitle = (AppCompatTextView) ButterKnife.findById(attchView, R.id.attch_title);
        AppCompatTextView attchSize = (AppCompatTextView) ButterKnife.findById(attchView, R.id.attch_size);
        AppCompatImageView attchDelete = (AppCompatImageView) ButterKnife.findById(attchView, R.id.attch_delete);
        attchDelete.setVisibility(View.VISIBLE);
        // The icon preview is loaded even when the path is empty; only the click listeners depend
        // on the path.
        FilePreviewUtils.fileImageLoader(this, attachBean.getFilePath(), null, attchIcon);
        attchTitle.setText(attachBean.getFilename());
        attchSize.setText(attachBean.getFileSize());
        mContentLayout.addView(attchView);
        // Rows with no file path show a toast and get no preview listeners, but can still be
        // deleted.
        if (TextUtils.isEmpty(attachBean.getFilePath())) {
            JToastUtils.show("抱歉，该文件不存在！");
        } else {
            attchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilePreviewUtils.preview(SendNotifiActivity.this, attachBean.getFilePath(), "", attachBean.getFilePreview(), attachBean.getIsConverted(), null, attachBean.getFilename(), null);
                }
            });
            attchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilePreviewUtils.preview(SendNotifiActivity.this, attachBean.getFilePath(), "", attachBean.getFilePreview(), attachBean.getIsConverted(), null, attachBean.getFilename(), null);
                }
            });
        }

        // Captures the descriptor this row belongs to, which is the last one added by
        // initAttchData just before this call.
        final YSendNoticeBean.RsFileBean attchRsFile = rsFileBeanArrayList.get(rsFileBeanArrayList.size() - 1);
        attchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the row and its descriptor, then renumbering, keeps sort codes
                // contiguous, e.g. deleting the middle of codes 0, 1, 2 leaves 0, 1.
                mContentLayout.removeView(attchView);
                rsFileBeanArrayList.remove(attchRsFile);
                for (int i = 0; i < rsFileBeanArrayList.size(); i++) {
                    rsFileBeanArrayList.get(i).setSortCode(i);
                }
            }
        });
    }

    /**
     * Mode-0 counterpart of startServaceAndSendGradeNotify. It splits disk files from uploads and
     * gives the same large-video warning, then continues to uploadNotify.
     */
    private void uploadAttchAndSendNotify() {
        final List<JPhotoBean> orgAttachList = adapter.getPhotoBean();
        final List<Object> changeJPhotos = Lists.newArrayList();
        final List<JPhotoBean> noUpload = Lists.newArrayList();
        for (JPhotoBean attach : orgAttachList) {
            // flag 为 1 的附件无需上传
            if (attach.flag == 1)
                noUpload.add(attach);
            else
                changeJPhotos.add(attach);
        }
        boolean isBgUploadTemp = false;
        for (JPhotoBean attach : orgAttachList) {
            if (JAttachUtils.isVideo(attach.path)) {
                JLogUtils.d(TAG, "FileSize: " + JUploadUtils.getFileSize(attach.path));
                if (JUploadUtils.getFileSize(attach.path) > 8) {
                    isBgUploadTemp = true;
                }
            }
        }
        final boolean isBgUpload = isBgUploadTemp;
        if (isBgUpload) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage("存在较大的视频文件，上传时间会有点慢，是否继续发布？")
                    .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uploadNotify(changeJPhotos, orgAttachList, noUpload);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadDialog.dismiss();
                        }
                    }).create().show();
        } else {
            uploadNotify(changeJPhotos, orgAttachList, noUpload);
        }
    }

    /**
     * Uploads local files, adds their descriptors, builds a YSendNoticeBean with recipients
     * grouped by kind and posts it. On success it returns RESULT_OK and closes. On failure it
     * rolls rsFileBeanArrayList back so a retry does not duplicate entries.
     */
    private void uploadNotify(List<Object> changeJPhotos, List<JPhotoBean> orgAttachList, List<JPhotoBean> noUpload) {
        final List<File> removedAudioFiles = Lists.newArrayList();
        // Remembers how many forwarded entries existed before this attempt, so the error path can
        // trim back to exactly them.
        final int forwardedCount = rsFileBeanArrayList.size();
        Observable.from(changeJPhotos).filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return o instanceof JPhotoBean;
            }
        }).map(new Func1<Object, JPhotoBean>() {
            @Override
            public JPhotoBean call(Object o) {
                return (JPhotoBean) o;
            }
        }).map(new Func1<JPhotoBean, File>() {
            @Override
            public File call(JPhotoBean attchBean) {
                File file = new File(attchBean.path);
                //  语音文件使用后删除
                if (JAttachUtils.isAMR(attchBean.mimeType)) {
                    removedAudioFiles.add(file);
                }
                return file;
            }
        }).toList().flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
            @Override
            public Observable<JUploadUtils.UploadResult> call(List<File> files) {
                return JUploadUtils.upload(files);
            }
        })
                // 附件上传完毕
                .toList().flatMap(new Func1<List<JUploadUtils.UploadResult>, Observable<JSimpleResultBean>>() {
            @Override
            public Observable<JSimpleResultBean> call(List<JUploadUtils.UploadResult> uploadResults) {
                // Same sort-code continuation as the grade path: uploads follow existing entries,
                // then disk files follow uploads.
                int currentIndex = rsFileBeanArrayList.size();
                for (int i = 0; i < uploadResults.size(); i++) {
                    JUploadUtils.UploadResult uploadResult = uploadResults.get(i);
                    YSendNoticeBean.RsFileBean beanRs = new YSendNoticeBean.RsFileBean();
                    beanRs.setDirectoryPath(uploadResult.url);
                    beanRs.setSortCode(i + currentIndex);
                    beanRs.setMd5code(uploadResult.md5);
                    if (JAttachUtils.isAudio(uploadResult.url))
                        beanRs.setFileFormat(".amr");
                    else if (JAttachUtils.isVideo(uploadResult.url))
                        beanRs.setFileFormat(".mp4");
                    else if (JAttachUtils.isPhoto(uploadResult.url)) {
                        beanRs.setFileFormat(".jpg");
                    }
                    beanRs.setFileName(MStringUtils.getAttchName(i + 1, beanRs.getFileFormat(), 0));
                    beanRs.setCustomFileName(MStringUtils.getAttchName(i + 1, beanRs.getFileFormat(), 0));
                    // The size here is the uploaded file's length read from the upload result.
                    beanRs.setFileSize(String.valueOf(uploadResult.file.length()));
                    // Indexes the source beans by result position, relying on upload results
                    // matching the input order one to one.
                    JPhotoBean uploadedBean = (JPhotoBean) changeJPhotos.get(i);
                    String timeLength = uploadedBean.timeLength == null ? "" : uploadedBean.timeLength;
                    beanRs.setTimeLength(timeLength);
                    rsFileBeanArrayList.add(beanRs);
                }
                for (int i = 0; i < noUpload.size(); i++) {
                    YSendNoticeBean.RsFileBean beanRs = new YSendNoticeBean.RsFileBean();
                    JPhotoBean photoBean = noUpload.get(i);
                    beanRs.setFileName(photoBean.name);
                    beanRs.setCustomFileName(photoBean.name);
                    beanRs.setDirectoryPath(photoBean.path);
                    beanRs.setSortCode(i + currentIndex + uploadResults.size());
                    beanRs.setMd5code(photoBean.md5Code);
                    beanRs.setFileFormat(photoBean.mimeType);
                    beanRs.setFileSize(String.valueOf(photoBean.size));
                    beanRs.setTimeLength("");
                    rsFileBeanArrayList.add(beanRs);
                }
                YSendNoticeBean bean = new YSendNoticeBean();
                bean.setUserID(RoleUtils.getUserId());
                bean.setIsNeedSendMessage(isNeedMsg);
                bean.setEmpName(RoleUtils.getEmpName());
                bean.setUnitID(RoleUtils.getEdunitID());
                bean.setContent(addContent.getText().toString());
                bean.setIsForward(isForward);

                // Builds the display line of recipients joined by full-width commas. A person adds
                // their name and a group adds its name with its user count, e.g. person A then
                // group G of 30 users gives "A，G(30)".
                StringBuilder recUserName = new StringBuilder();
                for (int j = 0; j < receivedList.size(); j++) {
                    String groupName = receivedList.get(j).getGroupName();
                    if (j == receivedList.size() - 1) {
                        if (TextUtils.isEmpty(groupName))
                            recUserName.append(receivedList.get(j).getEmpName());
                        else {
                            recUserName.append(groupName).append("(").append(receivedList.get(j).getUserCount()).append(")");
                        }
                    } else {
                        if (TextUtils.isEmpty(groupName))
                            recUserName.append(receivedList.get(j).getEmpName()).append("，");
                        else
                            recUserName.append(groupName).append("(").append(receivedList.get(j).getUserCount()).append(")").append("，");
                    }
                }
                bean.setRecUserName(recUserName.toString());
                bean.setFiles(rsFileBeanArrayList);

                // Only entries marked as department users go into the individual user list; groups
                // are sent by id below.
                List<YSendNoticeBean.UserIDsBean> userIDsBeen = Lists.newArrayList();
                for (NotifyHelpBean helpBean : receivedList) {
                    if (helpBean.isDepUser()) {
                        YSendNoticeBean.UserIDsBean userIDsBean = new YSendNoticeBean.UserIDsBean();
                        userIDsBean.setUserID(helpBean.getId());
                        userIDsBean.setEmpName(helpBean.getEmpName());
                        userIDsBeen.add(userIDsBean);
                    }
                }
                bean.setUserIDs(userIDsBeen);

                List<String> classAdjustID = Lists.newArrayList();
                List<String> depID = Lists.newArrayList();
                List<String> disID = Lists.newArrayList();
                List<String> cusID = Lists.newArrayList();
                // Sorts group ids by group type; entries of any other type add no group id.
                for (NotifyHelpBean itemBean : receivedList) {
                    if (TextUtils.equals(itemBean.getGroupType(), "Cls"))
                        classAdjustID.add(itemBean.getId());
                    else if (TextUtils.equals(itemBean.getGroupType(), "Dep"))
                        depID.add(itemBean.getId());
                    else if (TextUtils.equals(itemBean.getGroupType(), "Cus"))
                        cusID.add(itemBean.getId());
                    else if (TextUtils.equals(itemBean.getGroupType(), "Dis"))
                        disID.add(itemBean.getId());
                }
                bean.setClassAdjusetIDs(classAdjustID);
                bean.setDepatmentIDs(depID);
                bean.setCusIDs(cusID);
                bean.setDisIDs(disID);
                String postJson = new Gson().toJson(bean);
                JLogUtils.i(TAG, "Send Notice jsonStr = " + postJson);
                // The post is chained inside flatMap, so the whole upload-then-post sequence fails
                // as one stream and reaches the single error handler.
                return JRetrofitHelper.setSendNotice(postJson)
                        .compose(JRxUtils.<JSimpleResultBean>rxRetrofitHelper(SendNotifiActivity.this, "发布失败"));
            }
        }).compose(JRxUtils.<JSimpleResultBean>rxIOSchedulerHelper()).map(new Func1<JSimpleResultBean, JSimpleResultBean>() {
            @Override
            public JSimpleResultBean call(JSimpleResultBean bean) {
                // Dismisses the loading dialog on every server reply before checking it. A
                // non-zero error code is turned into an exception so it takes the failure path.
                loadDialog.dismiss();
                if (bean.getError() == 0) {
                    return bean;
                } else {
                    throw Exceptions.propagate(new Throwable("Send Notice failed - " + bean.getMessage()));
                }
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                // 删除语音文件
                for (File file : removedAudioFiles) {
                    file.delete();
                }
            }
        }).subscribe(new Action1<JSimpleResultBean>() {
            @Override
            public void call(JSimpleResultBean jSimpleResultBean) {
                // RESULT_OK tells the launching screen that a notice was published.
                setResult(Activity.RESULT_OK);
                JToastUtils.show("发布成功");
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadDialog.dismiss();
                // Removes the descriptors added during this attempt, keeping only the forwarded
                // ones captured in forwardedCount.
                rsFileBeanArrayList.subList(forwardedCount, rsFileBeanArrayList.size()).clear();
                Log.d("XX_", String.valueOf(throwable.getMessage()));
                JToastUtils.show("发布失败");
            }
        });
    }

    /**
     * Bottom sheet offering camera, album or cancel; the video row is hidden here. Each button
     * carries the dialog as its tag so the shared listener can dismiss it.
     */
    private void showImagePickerDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);
        View recordVideo = ButterKnife.findById(view, R.id.ll_take_video);
        recordVideo.setTag(dialog);
        recordVideo.setVisibility(View.GONE);
        View cameraBtn = ButterKnife.findById(view, R.id.btn_take_photo);
        cameraBtn.setTag(dialog);
        cameraBtn.setOnClickListener(imagePickerBtnListener);
        View pickBtn = ButterKnife.findById(view, R.id.btn_pick_from_album);
        pickBtn.setTag(dialog);
        pickBtn.setOnClickListener(imagePickerBtnListener);
        View cancelBtn = ButterKnife.findById(view, R.id.btn_cancel);
        cancelBtn.setTag(dialog);
        cancelBtn.setOnClickListener(imagePickerBtnListener);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shared handler for the sheet buttons: it always closes the sheet first, then starts the
     * chosen picker if a slot is free.
     */
    private View.OnClickListener imagePickerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Dialog) v.getTag()).dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_from_album: {
                    SaveOperationLogUtils.addOperationLogData("fp009");
                    // Album selection is limited to the free slots, e.g. 7 picked leaves 2
                    // selectable.
                    int selectLimit = PHOTO_LIMIT - adapter.getPhotoBean().size();
                    if (selectLimit != 0) {
                        JPhotoPicker picker = JPhotoPicker.getInstance();
                        picker.setShowCamera(false);
                        picker.setCrop(false);
                        picker.setMultiMode(true);
                        picker.setSaveRectangle(true);
                        picker.setSelectLimit(selectLimit);
                        picker.setStyle(JCropImageView.Style.RECTANGLE);
                        picker.setFocusWidth(800);
                        picker.setFocusHeight(800);
                        picker.setOutPutX(1000);
                        picker.setOutPutY(1000);
                        Intent intent = new Intent(SendNotifiActivity.this, JPhotoGridActivity.class);
                        startActivityForResult(intent, JConstants.REQUEST_PHOTO_PICKER);
                    } else {
                        JToastUtils.show("最多只能上传九个附件");
                    }
                    break;
                }
                case R.id.btn_take_photo: {
                    SaveOperationLogUtils.addOperationLogData("fp008");
                    int selectLimit = PHOTO_LIMIT - adapter.getPhotoBean().size();
                    if (selectLimit != 0) {
                        CameraPermissionCompatUtils.checkCameraPermission(SendNotifiActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                            @Override
                            public void onGrantResult(boolean result) {
                                if (result) {
                                    // After camera permission, storage permission is requested
                                    // with code 104; the photo is taken from
                                    // onRequestPermissionsResult when the grant arrives.
                                    ActivityCompat.requestPermissions(SendNotifiActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                                } else {
                                    JToastUtils.show("权限被禁止，无法打开相机");
                                }
                            }
                        });
                    } else {
                        JToastUtils.show("最多只能上传九个附件");
                    }
                    break;
                }
                case R.id.btn_cancel:
                    break;
            }
        }
    };


    /**
     * The recorded video returns through onActivityResult as REQUEST_TAKE_VIDEO.
     */
    private void gotoRecordVideo() {
        Intent intent = new Intent(this, JEduMomentRecordActivity.class);
        startActivityForResult(intent, JConstants.REQUEST_TAKE_VIDEO);
    }

    /**
     * Turns each picker's result into attachment beans or recipients; results other than RESULT_OK
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The new list replaces both the field and the adapter data, so the chips and
                    // the send path read the same list.
                    receivedList = data.getParcelableArrayListExtra("sendList");
                    JLogUtils.e(TAG, "data数据： " + receivedList);
                    mPerAdapter.setNewData(receivedList);
                    break;
                case JConstants.REQUEST_PHOTO_PICKER: {
                    ArrayList<JPhotoBean> selectedImages = data.getParcelableArrayListExtra("extra_result_items");
                    adapter.addItem(selectedImages);
                    break;
                }
                case JConstants.REQUEST_TAKE_PHOTO: {
                    // The captured file is added to the gallery, wrapped as a jpeg bean and passed
                    // through the picker's selection list before reaching the adapter.
                    JPhotoPicker picker = JPhotoPicker.getInstance();
                    JPhotoPicker.galleryAddPic(this, picker.getTakeImageFile());
                    JPhotoBean bean = new JPhotoBean();
                    bean.path = picker.getTakeImageFile().getAbsolutePath();
                    bean.mimeType = "image/jpeg";
                    // The bean's id is derived from its own hash code, so each captured photo gets
                    // its own id.
                    bean.id = String.valueOf(bean.hashCode());
                    picker.clearSelectedImages();
                    picker.addSelectedImageItem(0, bean, true);
                    adapter.addItem(picker.getSelectedImages());
                    break;
                }
                case JConstants.REQUEST_TAKE_VIDEO:
                    // The recorder returns one path, wrapped as a single media item; its name is
                    // the text after the last slash, e.g. "/a/b/v.mp4" gives "v.mp4".
                    String videoPath = data.getStringExtra("video_path");
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setId(1L);
                    mediaBean.setPath(videoPath);
                    List<MediaBean> items = Lists.newArrayList(mediaBean);
                    List<JPhotoBean> uploadFiles = Lists.newArrayList();
                    for (int i = 0; i < items.size(); i++) {
                        JPhotoBean photoBean = new JPhotoBean();
                        photoBean.id = String.valueOf(items.get(i).getId());
                        photoBean.name = items.get(i).getPath().substring(items.get(i).getPath().lastIndexOf("/") + 1);
                        photoBean.path = items.get(i).getPath();
                        photoBean.mimeType = "video/mp4";
                        photoBean.timeLength = String.valueOf(items.get(i).getDuration());
                        uploadFiles.add(photoBean);
                    }
                    adapter.addItem(uploadFiles);
                    break;
                case JConstants.REQUEST_RECORDINF_AUDIO: {
                    List<JPhotoBean> items2 = data.getParcelableArrayListExtra("data");
                    if (items2 != null && items2.size() > 0) {
                        adapter.addItem(items2);
                    }
                    break;
                }
                // Disk files are already on the server: they are mapped with their resource id,
                // md5 and preview data and marked flag 1, so the send paths skip uploading them.
                case JConstants.REQUEST_DISK_FILE_PICKER:
                    //网盘文件
                    List<DiskFileBean> attchList = data.getParcelableArrayListExtra("data");
                    Observable.from(attchList).map(new Func1<DiskFileBean, JPhotoBean>() {
                        @Override
                        public JPhotoBean call(DiskFileBean bean) {
                            JPhotoBean photoBean = new JPhotoBean();
                            photoBean.resourceId = bean.getId();
                            photoBean.name = bean.getName();
                            photoBean.path = bean.getFilePath();
                            photoBean.mimeType = bean.getFormat();
                            photoBean.size = bean.getSize();
                            photoBean.md5Code = bean.getMd5();
                            photoBean.filePreview = bean.getFilePreview();
                            photoBean.isConverted = String.valueOf(bean.getIsConverted());
                            photoBean.flag = 1;//  1:无需上传的已有文件
                            return photoBean;
                        }
                    }).toList().subscribe(new Action1<List<JPhotoBean>>() {
                        @Override
                        public void call(List<JPhotoBean> attchList) {
                            adapter.addItem(attchList);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * Continues actions that had to wait for runtime permissions. Any denied permission shows a
     * toast and stops; otherwise the camera, video recorder or audio recorder is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 104 comes from the camera button after the camera check; the picture is started
            // inside the loop for each granted result.
            case 104:
                for (int a : grantResults) {
                    if (a != PackageManager.PERMISSION_GRANTED) {
                        JToastUtils.show("权限被禁止，无法打开相机");
                        return;
                    } else {
                        JPhotoPicker picker = JPhotoPicker.getInstance();
                        picker.takePicture(this, JConstants.REQUEST_TAKE_PHOTO);
                    }
                }
                break;
            // Every requested permission must be granted before recording starts.
            case JConstants.REQUEST_PERMISSION_VIDEO:
                for (int a : grantResults) {
                    if (a != PackageManager.PERMISSION_GRANTED) {
                        JToastUtils.show("权限被禁止，无法开启小视频");
                        return;
                    }
                }
                gotoRecordVideo();
                break;
            case JConstants.REQUEST_PERMISSION_AUDIO:
                for (int a : grantResults) {
                    if (a != PackageManager.PERMISSION_GRANTED) {
                        JToastUtils.show("权限被禁止，无法开启录音");
                        return;
                    }
                }
                JSystemUtils.hideSoftwareKeyboard(this);
                startActivityForResult(new Intent(this, AudioRecordActivity.class), JConstants.REQUEST_RECORDINF_AUDIO);
                break;
        }
    }

    /**
     * Shows or hides the divider view when called with true or false.
     */
    public void updataLine(boolean flag) {
        if (flag) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Renders recipient chips by typeFlag. Types 1 and 3 show a round portrait from a 40dp
     * thumbnail URL with the name. Types 0 and 2 show a rounded colour button labelled with the
     * group name. Any other type leaves the view as it was.
     */
    public class PersonAdapter extends BaseQuickAdapter<NotifyHelpBean, BaseViewHolder> {

        public PersonAdapter(List<NotifyHelpBean> data) {
            super(R.layout.activity, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final NotifyHelpBean item) {
            ButtonM button = (ButtonM) helper.getView(R.id.btn);
            if (item.getTypeFlag() == 1 || item.getTypeFlag() == 3) {
                helper.setVisible(R.id.ll_btn, false)
                        .setVisible(R.id.rl_circle, true);
                RedPointUtils.setPortrait(mContext, MStringUtils.createThumbOSSUrl(item.getPhotoPath(), mContext.getResources().getDimensionPixelSize(R.dimen.dp40),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp40)), item.getEmpName(), (ImageView) helper.getView(R.id.img_profile), (TextView) helper.getView(R.id.img_profile_text));
            } else if (item.getTypeFlag() == 0) {
                helper
                        .setVisible(R.id.ll_btn, true)
                        .setVisible(R.id.rl_circle, false);
                button.setRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp18));
                button.setFillet(true);
                // The chip colour is derived from the group name, so the same group keeps the same
                // colour.
                button.setBackColor(JColorUtils.getIntColor(item.getGroupName()));
                button.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp6), 0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp6), 0);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.dp30), 1);
                lp2.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp10),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0);
                button.setLayoutParams(lp2);
                button.setText(item.getGroupName());
            } else if (item.getTypeFlag() == 2) {
                // 年级
                helper
                        .setVisible(R.id.ll_btn, true)
                        .setVisible(R.id.rl_circle, false);
                button.setRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp18));
                button.setFillet(true);
                button.setBackColor(JColorUtils.getIntColor(item.getGroupName()));
                button.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp6), 0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp6), 0);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.dp30), 1);
                lp2.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp10),
                        mContext.getResources().getDimensionPixelSize(R.dimen.dp5), 0, 0);
                button.setLayoutParams(lp2);
                button.setText(item.getGroupName());
            }
        }
    }

    /**
     * Stops any playing voice attachment when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.stopVoicePlay();
    }

    /**
     * 年级数据返回更新
     * @param gradeInfoBeanList
     * @param isAllTeacher 是否全校教师发送
     * @param isAllStudent 是否全校学生发送
     */
    public void updataSendGradeList(List<GradeInfoBean.DataBean> gradeInfoBeanList,
                                    boolean isAllTeacher, boolean isAllStudent) {
        // Stores the whole-school flags read later by uploadGradeNotify and replaces the grade
        // list in place, keeping the same list instance. It then rebuilds the chips as typeFlag 2
        // entries and closes the drawer. Only valid in grade mode, where sendGradeList exists.
        this.isAllStudent = isAllStudent;
        this.isAllTeacher = isAllTeacher;
        sendGradeList.clear();
        sendGradeList.addAll(gradeInfoBeanList);
        List<NotifyHelpBean> list = Lists.newArrayList();
        for (GradeInfoBean.DataBean item : sendGradeList) {
            NotifyHelpBean helpBean = new NotifyHelpBean();
            helpBean.setTypeFlag(2);
            helpBean.setGroupName(item.getGradeName());
            helpBean.setId(item.getId());
            helpBean.setLevel(item.getIndex());
            helpBean.setTypeName(item.getGradeCode());
            list.add(helpBean);
        }
        mPerAdapter.setNewData(list);
        if (mDdrawerLayout.isDrawerOpen(Gravity.END)) {
            mDdrawerLayout.closeDrawer(Gravity.END);
        }
    }
}
