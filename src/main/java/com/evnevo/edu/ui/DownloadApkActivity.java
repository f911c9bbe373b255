/*
 * Shows download progress for an app update and then installs it. onCreate reads the URL, version,
 * md5 and force flag from the launching intent, starts the download service and listens on the
 * shared bus for the patch-merge result. Each onResume subscribes to RxDownload status for the URL
 * until the next pause. A finished download either opens the installer for a full APK or hands a
 * patch to PatchUtils, whose bus event later enables the button. The install button's label
 * doubles as its state: on the install label it installs, and on any other label it restarts the
 * download through loadDown.
 */
package com.evnevo.edu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.PatchUtils;
import com.evnevo.edu.utils.ServiceUtils;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadEvent;
import zlc.season.rxdownload.entity.DownloadRecord;

public class DownloadApkActivity extends RxAppCompatActivity {
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.btn_apk_download_install)
    Button btnApkDownloadInstall;
    @BindView(R.id.tv_apk_download_state)
    TextView mState;

    private String md5;
    private String url; //download address
    private String version;//new version
    private RxDownload mRxDownload;
    /**
     * Stops the installer from being launched more than once when several completed-status events
     * arrive for the same file. It is cleared when the installer opens and set again whenever an
     * unfinished status comes in.
     */
    private boolean canOpenApk = true; //default can open apk
    /**
     * When true, cancelling closes every activity of the app instead of only this screen, and the
     * flag is passed on to the failure screen.
     */
    private boolean force;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 10086, the installer is opened again through the no-argument
        // ApkUpdateUtils.openAPKFile().
        if (requestCode == 10086) {
            ApkUpdateUtils.openAPKFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.apk_download_progress);
        ButterKnife.bind(this);
        // initDate must run after ButterKnife.bind, because it writes to bound views, and before
        // the service starts, because it fills url and version.
        initDate();
        ServiceUtils.startDownloadService(this, url, version);
        //监听新APK生成结果，更新安装按钮
        // PatchUtils posts its result from its worker thread; the button is changed on the main one.
        JRxBus.getInstance().toObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .ofType(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String event) {
                // Any other string posted on the bus switches the button to the redownload label,
                // so the next tap goes to loadDown.
                if (TextUtils.equals("create new APK success", event)) {
                    btnApkDownloadInstall.setEnabled(true);
                    btnApkDownloadInstall.setText("安装");
                } else {
                    btnApkDownloadInstall.setEnabled(true);
                    btnApkDownloadInstall.setText("重新下载");
                }
            }
        });
    }

    /**
     * Copies the intent extras into fields and resets the views to a downloading state with the
     * install button disabled. Together with the empty onBackPressed,
     * setFinishOnTouchOutside(false) leaves the cancel button as the way off this screen.
     * setHasShow(false) pairs with setHasShow(true) in onDestroy.
     */
    private void initDate() {
        url = getIntent().getStringExtra("url");
        version = getIntent().getStringExtra("newVersion");
        md5 = getIntent().getStringExtra("md5");
        force = getIntent().getBooleanExtra("force", false);
        setFinishOnTouchOutside(false);
        mRxDownload = RxDownload.getInstance().context(DownloadApkActivity.this);
        mState.setText("正在下载中...");
        btnApkDownloadInstall.setEnabled(false);
        btnApkDownloadInstall.setText("安装");
        progressDialog.setProgress(0);
        tvProgress.setText("");
        ApkUpdateUtils.setHasShow(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The subscription is bound until PAUSE, so it ends when the screen leaves the foreground
        // and a fresh one is made on each resume.
        mRxDownload.receiveDownloadStatus(url).compose(this.<DownloadEvent>bindUntilEvent(ActivityEvent.PAUSE)).subscribe(new Subscriber<DownloadEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JToastUtils.show(JThrowableUtils.toMessage(e));
                // An error after progress reaches 100 keeps the finished UI. Before that, the
                // button becomes a retry, whose label is not the install label, so tapping it
                // calls loadDown.
                if (progressDialog.getProgress() < 100) {
                    mState.setText("下载失败");
                    btnApkDownloadInstall.setEnabled(true);
                    btnApkDownloadInstall.setText("重试");
                }
            }

            @Override
            public void onNext(DownloadEvent event) {
                tvProgress.setText(event.getDownloadStatus().getPercent());                                           //已下载比例
                long curSize = event.getDownloadStatus().getDownloadSize();                                           //已下载字节
                long totalSize = event.getDownloadStatus().getTotalSize();                                            //文件总字节
                // Example: 512 of 2048 bytes gives 512.0/2048*100 = 25. The int cast truncates, so
                // 2047 of 2048 shows 99. A total of zero or less gives 0 instead of dividing by
                // it.
                int percent = totalSize > 0 ? (int) (curSize * 1.0 / totalSize * 100) : 0;
                progressDialog.setProgress(percent);
                // Completion needs a positive total equal to the bytes received. The service is
                // stopped here because the file is complete.
                if (totalSize > 0 && curSize == totalSize) {//down finish
                    ServiceUtils.stopDownloadService(DownloadApkActivity.this);
                    mState.setText("下载完成");
                    // A URL containing ".apk" marks a full package and anything else is treated as
                    // a patch, matching the file-name choice in loadDown.
                    if (url.contains(".apk")) {
                        btnApkDownloadInstall.setEnabled(true);
                        btnApkDownloadInstall.setText("安装");
                        // If no file matches this version and md5, the installer is not opened,
                        // though the button still reads install.
                        File file = ApkUpdateUtils.fileHasExists(version, md5);
                        if (file != null && canOpenApk) {
                            canOpenApk = false;
                            ApkUpdateUtils.openAPKFile(DownloadApkActivity.this, file);
                        }
                    } else {//Patch 升级
                        PatchUtils.getInstance().check(DownloadApkActivity.this);
                    }
                } else {//still downloading
                    canOpenApk = true;
                    if (!JSystemUtils.isNetworkConnected()) {
                        mState.setText("当前无网络");
                    } else {
                        // The text is rewritten only when it differs, for example once the
                        // connection returns after the no-network message.
                        if (!TextUtils.equals(mState.getText().toString(), "正在下载中...")) {
                            mState.setText("正在下载中...");
                        }
                    }
                    btnApkDownloadInstall.setEnabled(false);
                }
            }
        });

    }

    /**
     * Restarts the download: it deletes files of other records, starts the service, then queues
     * the URL with the service. A full package is saved as "xzl_" plus the version plus ".apk",
     * and a patch as update.patch, both under JConstants.APK_DOWNLOAD. doOnSubscribe creates that
     * directory first.
     */
    private void loadDown() {
        clearLoadUrl();//清除不是公用的路径
        ServiceUtils.startDownloadService(DownloadApkActivity.this, url, version);
        mRxDownload.serviceDownload(url, url.contains(".apk") ? "xzl_" + version + ".apk" : "update.patch", JConstants.APK_DOWNLOAD).doOnSubscribe(new Action0() {
            @Override
            public void call() {//make sure the download directory exists
                File fileDown = new File(JConstants.APK_DOWNLOAD);
                if (!fileDown.exists()) {
                    fileDown.mkdirs();
                }
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mState.setText("正在下载中...");
                btnApkDownloadInstall.setEnabled(false);
                btnApkDownloadInstall.setText("安装");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                JLogUtils.e("DownloadApkActivity:", "load down error:", e);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        JConstants.IS_UPDATA_FINISH = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishSubscribe();
        ServiceUtils.stopDownloadService(this);
        ApkUpdateUtils.setHasShow(true);
    }

    @Override
    public void onBackPressed() {
        //禁用返回
    }

    @OnClick({R.id.btn_apk_download_cancel, R.id.btn_apk_download_install})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apk_download_cancel:
                // Cancel pauses rather than deletes, so the record and partial file for this URL
                // stay.
                JConstants.IS_UPDATA_FINISH = true;
                mRxDownload.pauseServiceDownload(url).subscribe();
                if (force) {
                    App.getApp().finishAllActivities();
                } else {
                    finish();
                }
                break;
            case R.id.btn_apk_download_install:
                // The label set by the bus listener, onNext, onError or loadDown decides the
                // action; only the exact install label tries to install.
                if (TextUtils.equals(btnApkDownloadInstall.getText().toString(), "安装")) {
                    File file = ApkUpdateUtils.fileHasExists(version, md5);
                    if (file != null) {
                        ServiceUtils.stopDownloadService(this);
                        ApkUpdateUtils.openAPKFile(this, file);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(DownloadApkActivity.this, DownLoadFailActivity.class);
                        intent.putExtra("force", force);
                        DownloadApkActivity.this.startActivity(intent);
                        finish();
                    }
                } else {
                    loadDown();
                }
                break;
        }
    }

    //清理下载记录并重置进度
    public void finishSubscribe() {
        clearLoadUrl();//清除不是公用的路径
        progressDialog.setProgress(0);
        tvProgress.setText("");
    }

    //清除不是公用的url文件路径
    private void clearLoadUrl() {
        // Walks every stored download record and deletes the saved file of each record whose URL
        // differs from the current one. The file is taken as the first entry of getRealFiles for
        // the record's save name in the download directory.
        mRxDownload.getTotalDownloadRecords().subscribe(new Action1<List<DownloadRecord>>() {
            @Override
            public void call(List<DownloadRecord> downloadRecords) {
                for (DownloadRecord downloadRecord : downloadRecords) {
                    if (!TextUtils.equals(downloadRecord.getUrl(), url)) {
                        File file = mRxDownload.getRealFiles(downloadRecord.getSaveName(), JConstants.APK_DOWNLOAD)[0];
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        });
    }
}
