/*
 * A dialog-styled screen that offers an app update described by the "data" extra. initDate shows
 * the description and makes the dialog non-cancellable for a forced update. It also checks whether
 * an APK matching the version and md5 is already on disk, and if so relabels the confirm button as
 * install. Confirm then either opens that installer or asks for storage permission and hands the
 * download URL, version, md5 and force flag to DownloadApkActivity. Stopping, going back or being
 * destroyed sets JConstants.IS_UPDATA_FINISH; destroy also stops the network service and marks the
 * update dialog as shown.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ServiceUtils;

import java.io.File;

import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class UpdateApkActivity extends AppCompatActivity {
    /**
     * Null when the extra is absent, in which case initDate leaves the layout's default texts.
     */
    private UpdataInfoBean.DataBean updateInfoBean;
    LinearLayout ll;
    TextView updateConfirm;
    TextView updateDescription;
    private File file;
    private boolean canDown;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 10086 returns, the installer is opened again
        // whatever the resultCode is.
        if (requestCode == 10086) {
            ApkUpdateUtils.openAPKFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.dialog_upgarding);
        ButterKnife.bind(this);
        initDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the setup again for a new launch while this instance is on top.
        initDate();
    }

    private void initDate() {
        updateInfoBean=  getIntent().getParcelableExtra("data");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(),R.mipmap.update,options);    //只读取图片尺寸
        // The container width is the image's pixel width, so the card lines up with the update
        // graphic.
        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(options.outWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(cardViewParams);
        // Lets long release notes scroll inside the fixed text view.
        updateDescription.setMovementMethod(ScrollingMovementMethod.getInstance());

            if(updateInfoBean != null){
                updateDescription.setText(ApkUpdateUtils.formartDesc(updateInfoBean.getDescription()));
                if (updateInfoBean.isForceupdate()) {// 不是强制更新，才可以取消
                    setFinishOnTouchOutside(false);
                } else {
                    setFinishOnTouchOutside(true);
                }
                // A non-null result means a matching package is already downloaded. onClick later
                // checks for this label text.
                file = ApkUpdateUtils.fileHasExists(updateInfoBean.getVersion(), updateInfoBean.getMd5());
                if (file != null) { // 已下载安装包
                    updateConfirm.setText("立即安装");
                }
            }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is set on every exit path, including just leaving the screen.
        JConstants.IS_UPDATA_FINISH =true;
    }
    @Override
    public void onBackPressed() {
        JConstants.IS_UPDATA_FINISH =true;
        // A forced update blocks back with a toast, though the flag above is still set.
        if (updateInfoBean != null && updateInfoBean.isForceupdate()) {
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
        // Records that the update dialog has been shown.
        ApkUpdateUtils.setHasShow(true);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata_confirm: // 更新
                // canDown is set on the first tap and reset once the installer is opened or the
                // storage permission is refused; while the permission is asked or the download
                // screen opens, confirm does nothing.
                if (!canDown) {
                    canDown = true;
                    // Re-checked on each tap because the file may have gone since initDate. Both
                    // the install label and an existing file are needed to skip the download.
                    file = ApkUpdateUtils.fileHasExists(updateInfoBean.getVersion(), updateInfoBean.getMd5());
                    if (TextUtils.equals(updateConfirm.getText().toString(), "立即安装") && file != null) { // 立即安装
                        ServiceUtils.stopNetService(this);
                        ApkUpdateUtils.openAPKFile(this, file);
                        canDown = false;
                    } else { // 更新
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .doOnNext(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (!granted) {
                                            // Turns a refusal into an error, so it reaches the
                                            // error callback below, which resets canDown and shows
                                            // the message.
                                            throw Exceptions.propagate(new Throwable("权限被拒绝，无法下载！"));
                                        }
                                    }
                                })
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        Intent intent = new Intent();
                                        // Uses updatePackagePath when it has text and otherwise
                                        // falls back to apkpath; TextUtils.isEmpty treats null as
                                        // empty.
                                        intent.putExtra("url", TextUtils.isEmpty(updateInfoBean.getUpdatePackagePath()) ? updateInfoBean.getApkpath(): updateInfoBean.getUpdatePackagePath());
                                        intent.putExtra("newVersion", updateInfoBean.getVersion());
                                        intent.putExtra("md5", updateInfoBean.getMd5());
                                         if(updateInfoBean != null){
                                            intent.putExtra("force", updateInfoBean.isForceupdate());
                                         }
                                        intent.setClass(UpdateApkActivity.this, DownloadApkActivity.class);
                                        startActivity(intent);
                                        // canDown stays true here because this screen closes once
                                        // the download screen starts.
                                        finish();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        canDown = false;
                                        JToastUtils.show(JThrowableUtils.toMessage(throwable));
                                    }
                                });
                    }
                }
                break;
            case R.id.updata_cancle:
                // The preference is cleared even for a forced update, although only a non-forced
                // update closes the screen.
                JSharedPreferenceUtils.setShowUpdateDialog(false);
                if (updateInfoBean != null && updateInfoBean.isForceupdate()) {
                    JToastUtils.show("有重大更新，请进行更新！");
                } else {
                    JConstants.IS_UPDATA_FINISH =true;
                    finish();
                }
                break;
            case R.id.tv_update_go_web: // 去网页下载
                // Opens the web download page in any app that handles ACTION_VIEW for the link.
                Uri uri = Uri.parse("http://downloads.example/api/AppDown/index.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
