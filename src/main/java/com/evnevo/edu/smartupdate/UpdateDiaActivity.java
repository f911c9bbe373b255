/*
 * Shows the update prompt for one version, which arrives in the intent as a parcelable under
 * "data". Its confirm button becomes either an install step or a download step. onStart reloads
 * the data and checks for a matching package on disk, labelling the button "立即安装" if one is found.
 * Confirm then installs that file, on Android O and later only after the unknown-sources
 * permission is granted. Otherwise it requests storage permission and, on Wi-Fi or after a
 * mobile-data warning, hands the download to APKDownloadActivity. Forced updates block back,
 * cancel and taps outside, and the lifecycle callbacks mark the update flow finished.
 */
package com.evnevo.edu.smartupdate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.clienceupdate.NetWorkStateUtils;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ServiceUtils;

import java.io.File;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class UpdateDiaActivity extends RxAppCompatActivity {
    @BindView(R.id.updata_confirm)
    TextView updateConfirm;
    @BindView(R.id.update_description)
    TextView updateDescription;
    @BindView(R.id.ll)
    LinearLayout ll;


    /**
     * Version data read from the intent in initDate; it is null when the intent has no "data"
     * extra.
     */
    private UpdataInfoBean.DataBean updateInfoBean;
    /**
     * Blocks repeated taps on confirm while a permission request or the mobile-data choice is
     * pending.
     */
    private boolean canDown;
    /**
     * Package found on disk for this version. It is kept in a field so the install can go on after
     * the permission settings screen returns.
     */
    private File file;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from startInstallPermissionSettingActivity. The other code opens
        // the package through the no-argument openAPKFile.
        if (requestCode == 10086) {
            ApkUpdateUtils.openAPKFile();
        } else if (requestCode == 1) {
            //安装未知应用来源的权限设置返回
            if (resultCode == RESULT_OK) {
                ApkUpdateUtils.openAPKFile(this,file);
            } else {
                JToastUtils.show("未授权，无法更新");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.dialog_upgarding);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back from another screen checks the
        // disk again and can switch the button to install.
        initDate();
    }

    /**
     * Only the DataBean part of the response travels in the intent.
     */
    public static void launch(Context context, UpdataInfoBean upgardingBean) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateDiaActivity.class);
        intent.putExtra("data", upgardingBean.getData());
        context.startActivity(intent);
    }


    private void initDate() {
        this.updateInfoBean = this.getIntent().getParcelableExtra("data");


        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no bitmap is allocated. The layout width then matches
        // the image width.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.update, opts);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(opts.outWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(linearParams);

        updateDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
         if (this.updateInfoBean!=null){
             updateDescription.setText( ApkUpdateUtils.formartDesc(this.updateInfoBean.getDescription()));
            // A forced update cannot be dismissed by tapping outside the dialog window.
            if (this.updateInfoBean.isForceupdate()) {
                setFinishOnTouchOutside(false);
            } else {
                setFinishOnTouchOutside(true);

            }
             // When no matching file is found, the button keeps the text from the layout and
             // confirm takes the download path.
             file = ApkUpdateUtils.fileHasExists(this.updateInfoBean.getVersion(), this.updateInfoBean.getMd5());
            if(file!=null  ){
                updateConfirm.setText("立即安装");
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is also set here, not only in onDestroy, so it is raised even when the screen
        // is just covered or leaves through start2Download.
        JConstants.IS_UPDATA_FINISH = true;
    }

    @Override
    public void onBackPressed() {
        JConstants.IS_UPDATA_FINISH = true;
        // For a forced update, back only shows a toast, though the finish flag has already been
        // set.
        if (updateInfoBean!=null&&updateInfoBean.isForceupdate()) {
            JToastUtils.show("有重大更新，请进行更新！");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JConstants.IS_UPDATA_FINISH = true;
        ServiceUtils.stopNetService(this);
        // Runs once the screen is gone, after the network service is stopped.
        ApkUpdateUtils.setHasShow(true);
    }

    @OnClick({ R.id.updata_confirm, R.id.updata_cancle, R.id.tv_update_go_web})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updata_cancle:
                // The skip is recorded only for an update that is not forced. Auto checks then
                // stop showing it.
                JSharedPreferenceUtils.setShowUpdateDialog(false);
                if (updateInfoBean!=null&&updateInfoBean.isForceupdate()) {
                    JToastUtils.show("有重大更新，请进行更新！");
                } else {
                    // Marks this version as skipped, so an automatic check in SmartUpdateManager
                    // stays quiet when its package is already on disk.
                    JSharedPreferenceUtils.setNoInstallation(updateInfoBean.getVersion(), true);
                    JConstants.IS_UPDATA_FINISH = true;
                    finish();
                }
                break;
            case R.id.tv_update_go_web:
                Uri uri = Uri.parse("http://downloads.example/api/AppDown/index.html");
                // Opens the download page in whatever app handles ACTION_VIEW; this screen stays
                // open.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.updata_confirm:
                /**
                 * 只响应第一次点击
                 */
               if(!canDown ){
                   // canDown is reset after a denied permission or a cancelled mobile-data
                   // dialog, so the button can act again.
                   canDown =true;
               }else {
                   break;
               }

                // Looked up again at tap time, because the file on disk may differ from what
                // onStart found.
                file = ApkUpdateUtils.fileHasExists(this.updateInfoBean.getVersion(), this.updateInfoBean.getMd5());

                // Both checks must hold. A file found now while the button still shows the
                // download label goes through the download path.
                if (TextUtils.equals((updateConfirm.getText().toString()), "立即安装") && file != null) {
                        SmartUpdateManager.getInstance().stopDownloadService(this);
                        // From Android O on, installing needs the unknown-sources permission.
                        // Without it the settings screen opens, and onActivityResult continues
                        // with the saved file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = getPackageManager().canRequestPackageInstalls();
                            if (!b) {
                                //请求安装未知应用来源的权限
                                startInstallPermissionSettingActivity();
                            } else {
                                ApkUpdateUtils.openAPKFile(this,file);
                            }
                        } else {
                            ApkUpdateUtils.openAPKFile(this,file);
                        }
                } else {
                    RxPermissions permissions = new RxPermissions(this);
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .doOnNext(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {
                                    //通过权限申请之后的回调
                                    if (!result) {
                                        throw Exceptions.propagate(new Throwable("权限被拒绝，无法下载！"));
                                    }
                                }
                            }).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                            // The network state picks the path: Wi-Fi downloads at once, mobile
                            // data asks first, and no network only shows a toast.
                            if (NetWorkStateUtils.getNetState(UpdateDiaActivity.this) == NetWorkStateUtils.NET_WIFI) {
                                start2Download();
                            } else if (NetWorkStateUtils.getNetState(UpdateDiaActivity.this) == NetWorkStateUtils.NET_MOBILE) {
                                new AlertDialog.Builder(UpdateDiaActivity.this)
                                        .setTitle("确定进行下载操作吗？")
                                        .setMessage("当前处于移动网络状态，进行下载可能消耗较多流量！")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Agreeing stores the mobile-data consent before the
                                                // download screen opens.
                                                JSharedPreferenceUtils.setMobileNetAvailable(true);
                                                start2Download();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                JSharedPreferenceUtils.setMobileNetAvailable(false);
                                                canDown = false;
                                                dialogInterface.dismiss();
                                            }
                                        }).create().show();
                            } else {
                                JToastUtils.show("网络错误，请稍后再试！");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            canDown = false;
                            JToastUtils.show(JThrowableUtils.toMessage(throwable));
                        }
                    });
                }

                break;
        }
    }

    public void start2Download() {
        Intent intent = new Intent();
        // The patch path wins when it is set. For example, an empty updatePackagePath sends the
        // full apkpath as "url" instead.
        intent.putExtra("url", TextUtils.isEmpty(this.updateInfoBean.getUpdatePackagePath()) ? this.updateInfoBean.getApkpath() : this.updateInfoBean.getUpdatePackagePath());
        intent.putExtra("newVersion", this.updateInfoBean.getVersion());
        intent.putExtra("md5", this.updateInfoBean.getMd5());
        if (updateInfoBean!=null){
            intent.putExtra("force", this.updateInfoBean.isForceupdate());
        }
        intent.setClass(this,APKDownloadActivity.class);
        startActivity(intent);
        // Finishing hands the flow to APKDownloadActivity; onStop and onDestroy then set the
        // finish flag.
        finish();
    }


    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        // Request code 1 is matched in onActivityResult, which installs the saved file on
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }
}
