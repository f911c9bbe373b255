/*
 * Shows download progress for an app update and lets the user install, retry or cancel it.
 * onCreate reads the url, version and force flag from the launching intent, derives the local file
 * path, and registers with Aria so the annotated task callbacks arrive through the generated
 * proxy. Those callbacks drive the progress bar, the status text and the install button, whose
 * label doubles as state: onClick installs only when it reads "安装" and otherwise downloads again.
 * A bus message re-enables the button after a patched APK has been built elsewhere. Cancel stops
 * the task and, for a forced update, closes every activity.
 */
package com.evnevo.edu.smartupdate;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.ui.DownLoadFailActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.ServiceUtils;

import java.io.File;
import java.util.List;

import rx.functions.Action1;

public class APKDownloadActivity extends RxAppCompatActivity {

    /**
     * 进度条
     */
    @BindView(R.id.pb_apk_update_progress)
    ProgressBar progressBar;

    /**
     * 进度显示的textView
     */
    @BindView(R.id.tv_apk_update_progress)
    TextView tvProgress;

    /**
     * 进度状态
     */
    @BindView(R.id.tv_apk_update_title)
    TextView mState;

    /**
     * 按钮
     */
    @BindView(R.id.btn_apk_download_install)
    Button btnApkDownloadInstall;
    //文件下载地址
    private String url;
    //文件本地地址
    private String path;
    //版本号
    private String version;
    //md5值
    private String md5;
    //是否强制更新
    private boolean force;
    /**
     * Id of the Aria task for url. It stays 0 until onCreate finds an existing entity or loadDown
     * creates one, and cancel only stops a task when the id is above 0.
     */
    long taskId;

    /**
     * 权限请求返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes back from the unknown-sources settings screen opened by
        // startInstallPermissionSettingActivity. On RESULT_OK the downloaded file is looked up
        // again and handed to openAPKFile; otherwise a toast says the update cannot go ahead
        // without permission. Code 10086 calls the no-argument openAPKFile instead.
        if (requestCode == 10086) {
            ApkUpdateUtils.openAPKFile();
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ApkUpdateUtils.openAPKFile(this, ApkUpdateUtils.fileHasExists2(version, path));
            } else {
                JToastUtils.show("未授权，无法更新");
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();


        setContentView(R.layout.apk_download_progress);
        // Views must be bound before initDate, which writes to them, and initDate must run before
        // the entity lookup below, because it sets url.
        ButterKnife.bind(this);

        // Registers this activity with Aria so its @Download-annotated methods receive task events
        // through the generated proxy.
        Aria.download(this).register();
        initDate();

        /**
         * 接收新APK的生成结果，更新按钮状态
         */
        JRxBus.getInstance()
                .toObservable()
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .ofType(String.class)
                .subscribe(new Action1<String>() {
                    // Only the tag "create new APK success", received while this activity is in
                    // the foreground, enables installing. Any other String on the bus, or that tag
                    // arriving while in the background, switches the button to redownload.
                    // bindUntilEvent ends the subscription at DESTROY.
                    @Override public void call(String tag) {
                        if (TextUtils.equals("create new APK success", tag) && JSystemUtils.isActivityForeground(App.getApp(), APKDownloadActivity.class.getCanonicalName())) {
                            btnApkDownloadInstall.setEnabled(true);
                            btnApkDownloadInstall.setText("安装");
                        } else {
                            btnApkDownloadInstall.setEnabled(true);
                            btnApkDownloadInstall.setText("重新下载");
                        }
                    }
                });
        SmartUpdateManager.getInstance().stopDownloadService(this);
        SmartUpdateManager.getInstance().startDownloadService(this);
        // Reuses the id of an Aria entity already recorded for this url, taking the first if there
        // are several, so cancel can stop a download this screen did not create.
        List<DownloadEntity> entities = Aria.download(this).getDownloadEntity(url);
        if (entities != null && entities.size() > 0) {
            taskId = entities.get(0).getId();
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
        // Marks the update flow as finished whenever the screen leaves view, not only on cancel.
        JConstants.IS_UPDATA_FINISH = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Teardown stops and removes every Aria task and stops the download service. It then sets
        // ApkUpdateUtils' hasShow flag back to true, after initDate had set it to false.
        finishSubscribe();
        ServiceUtils.stopDownloadService(this);
        ApkUpdateUtils.setHasShow(true);
    }

    @OnClick({R.id.btn_apk_download_install, R.id.btn_apk_download_cancel}) public void onClick(View view) {
        switch (view.getId()) {
            // The button label is the state: "安装" means install, while any other label, such as
            // "重试" after a failure or "重新下载" from the bus, starts a new download.
            case R.id.btn_apk_download_install:
                //安装
                if (TextUtils.equals(btnApkDownloadInstall.getText()
                        .toString(), "安装")) {
                    // A null or missing file sends the user to DownLoadFailActivity with the force
                    // flag and closes this screen instead of installing.
                    File file = ApkUpdateUtils.fileHasExists2(version, path);
                    if (file != null && file.exists() && file.isFile()) {
                        //停止下载服务
                        ServiceUtils.stopDownloadService(this);
                        // From Android O (API 26), installing needs the per-app unknown-sources
                        // permission. Without it the settings screen opens, and onActivityResult
                        // completes the install on request code 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                ApkUpdateUtils.openAPKFile(this, file);
                            } else {//请求安装未知应用来源的权限
                                startInstallPermissionSettingActivity();
                            }
                        } else {
                            ApkUpdateUtils.openAPKFile(this, file);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(APKDownloadActivity.this, DownLoadFailActivity.class);
                        intent.putExtra("force", force);
                        startActivity(intent);
                        this.finish();
                    }
                } else {
                    loadDown();
                }
                break;
            case R.id.btn_apk_download_cancel:
                JConstants.IS_UPDATA_FINISH = true;
                // A taskId of 0 means no task was found or created, so there is nothing to stop.
                if (taskId > 0) {
                    Aria.download(this).load(taskId).stop();

                    finishSubscribe();

                }
                // A forced update cannot be skipped: cancelling finishes every activity of the app
                // rather than just this screen.
                if (force) {
                    //强制更新点取消直接退出应用
                    App.getApp().finishAllActivities();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 关闭订阅者，释放资源
     */
    public void finishSubscribe() {
        //不删除文件，删除config文件
        clearLoadUrl();
        // Resets the progress to zero so that a later download starts from an empty display.
        progressBar.setProgress(0);
        tvProgress.setText("");
    }

    private void clearLoadUrl() {
        // Stops and removes every task registered to this object, not only the one for url.
        Aria.download(this).stopAllTask();
        Aria.download(this).removeAllTask(false);
    }

    private void loadDown() {
        // Clearing first means only the newly created task remains, so taskId refers to the one
        // live download.
        clearLoadUrl();
        //创建目录
        File file = new File(getExternalCacheDir() + "/APK/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // create() returns the new task's id, which cancel later uses to stop it.
        taskId = Aria.download(this).load(url).setFilePath(path).create();
    }

    private void initDate() {
        url = getIntent().getStringExtra("url");
        version = getIntent().getStringExtra("newVersion");
        md5 = getIntent().getStringExtra("md5");
        force = getIntent().getBooleanExtra("force", false);

        // The file name follows the url. If the url contains ".apk", the full package is saved as
        // xzl_<version>.apk; otherwise it is saved as update.patch. For example, url ".../app.apk"
        // with newVersion "2.1" gives <external cache>/APK/xzl_2.1.apk. The url extra must be
        // present, since contains is called on it.
        path = getExternalCacheDir() + "/APK/" + (url.contains(".apk") ? "xzl_" + version + ".apk" : "update.patch");

        //强制让不能点外面
        setFinishOnTouchOutside(false);

        mState.setText("正在下载中...");
        // Installing stays disabled until taskComplete or the bus message enables it.
        btnApkDownloadInstall.setEnabled(false);
        btnApkDownloadInstall.setText("安装");
        progressBar.setProgress(0);
        tvProgress.setText("");
        ApkUpdateUtils.setHasShow(false);
    }

    /**
     * 开启安装未知来源权限
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources settings page for this package; the result comes back with
        // request code 1.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1);
    }

    @Download.onTaskRunning protected void running(DownloadTask task) {
        // Aria reports events for every registered task, so each callback ignores tasks whose key
        // is not url. getPercent runs from 0 to 100, matching the max set in taskPre.
        if (task.getKey()
                .equals(url)) {
            int p = task.getPercent();
            progressBar.setProgress(p);
            tvProgress.setText(p + "%");
        }
    }

    @Download.onPre void taskPre(DownloadTask task) {
        if (task.getKey()
                .equals(url)) {
            //创建目录
            File file = new File(getExternalCacheDir() + "/APK/");
            // Makes sure the APK cache directory exists before data is written, even when loadDown
            // did not create the task.
            if (!file.exists()) {
                file.mkdirs();
            }
            progressBar.setMax(100);
            tvProgress.setText("0%");
        }
    }

    @Download.onTaskStart void taskStart(DownloadTask task) {
        if (task.getKey()
                .equals(url)) {
            mState.setText("正在下载中...");
            btnApkDownloadInstall.setEnabled(false);
            btnApkDownloadInstall.setText("安装");
        }
    }

    @Download.onTaskComplete void taskComplete(DownloadTask task) {
        if (task.getKey()
                .equals(url)) {
            mState.setText("下载完成");
            progressBar.setProgress(100);
            tvProgress.setText("100%");
            // A patch download cannot be installed yet: the button shows the merging label and
            // stays disabled until the bus reports the built APK.
            if (url.contains(".patch")) {
                btnApkDownloadInstall.setEnabled(false);
                btnApkDownloadInstall.setText("合成中...");
            } else {
                btnApkDownloadInstall.setEnabled(true);
                btnApkDownloadInstall.setText("安装");
            }
        }
    }

    @Download.onTaskFail void taskFail(DownloadTask task) {
        if (task.getKey()
                .equals(url)) {
            mState.setText("下载失败");
            // Enabling the button with "重试" sends the next click through loadDown, because the
            // label is no longer "安装".
            btnApkDownloadInstall.setEnabled(true);
            btnApkDownloadInstall.setText("重试");
        }
    }
}
