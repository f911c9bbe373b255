/*
 * Reacts to connectivity broadcasts by starting or pausing a service download of the update file
 * through RxDownload. It then follows that download's status, to run a patch check or offer to
 * install the finished APK. url, version and isIncremental come from the three-argument
 * constructor; the no-argument one leaves them at their defaults. Every connectivity broadcast
 * adds a new status subscription.
 */
package com.evnevo.edu.clienceupdate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;

import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.PatchUtils;

import java.io.File;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadEvent;

/**
 * 网络监测
 */

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * New version, used only in the full-APK file name.
     */
    String version;
    /**
     * Download location, also used as the key for pausing and for status events.
     */
    String url;

    /**
     * isIncremental selects a patch download instead of a full APK, which changes both the file
     * name and what happens on completion.
     */
    public NetworkStateReceiver(String url, String newVersion, boolean isIncremental) {
        JLogUtils.e("UODATE", "NetworkStateReceiver");
        this.url = url;
        this.version = newVersion;
        this.isIncremental = isIncremental;
    }

    public NetworkStateReceiver() {
    }

    private boolean isIncremental;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // On NET_WIFI the download is started or resumed; in any other state it is paused.
            if (NetWorkStateUtils.getNetState(context) == NetWorkStateUtils.NET_WIFI) {
                // File name example: version "2.0" gives "xzl_2.0.apk", while an incremental
                // download is always saved as "update.patch"; both go into
                // JConstants.APK_DOWNLOAD.
                RxDownload.getInstance().context(context).serviceDownload(url, isIncremental ? "update.patch" : "xzl_" + version + ".apk", JConstants.APK_DOWNLOAD)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Creates the target folder when the download is subscribed,
                                // before anything is written to it.
                                File file = new File(JConstants.APK_DOWNLOAD);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                            }
                        }).subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        JLogUtils.d("UODATE", "  Object = " + o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.d("UODATE", "load down error:", throwable);
                    }
                });
            } else {
                RxDownload.getInstance().pauseServiceDownload(url);
            }
            // Status is observed whether the download was just started or paused, so a finished
            // download is still handled after any broadcast.
            RxDownload.getInstance().context(context).receiveDownloadStatus(url)
                    .subscribe(new Subscriber<DownloadEvent>() {
                        @Override
                        public void onCompleted() {
                            JLogUtils.d("UPDATE", "下载成功：");
                            final UpdataInfoBean updataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
                            // A patch download is handed wholly to PatchUtils, with no dialog
                            // here.
                            if (isIncremental) {
                                PatchUtils.getInstance().check(context);
                            } else if (updataInfoBean != null) {
                                // The prompt appears only if a file matching the stored version
                                // and MD5 is found.
                                final File apkFile = ApkUpdateUtils.fileHasExists(updataInfoBean.getData().getVersion(), updataInfoBean.getData().getMd5());
                                if (apkFile != null) {
                                    new AlertDialog.Builder(context)
                                            .setMessage("学之路新版本APK已下载完成,是否安装？").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Casts the receiver's context to Activity, so the
                                            // receiver must be registered from an Activity or this
                                            // tap throws ClassCastException.
                                            ApkUpdateUtils.openAPKFile(((Activity) context), apkFile);
                                        }
                                    }).setNegativeButton("暂不安装", null)
                                            .create().show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            JLogUtils.d("UPDATE", "下载失败 ：" + JThrowableUtils.toMessage(e));
                        }

                        @Override
                        public void onNext(DownloadEvent status) {
                            JLogUtils.d("UPDATE", "DownloadEvent = " + status.getDownloadStatus() + " , " + status.getDownloadStatus().getDownloadSize() + " , " + status.getDownloadStatus().getTotalSize() + " , " + status.getDownloadStatus().getPercent());
                            // Counts as fully downloaded only when the total is positive and
                            // reached; for example, 1048576 of 1048576 sets the flag, while 0 of 0
                            // does not. The flag lets the next update check show the install
                            // screen.
                            if (status.getDownloadStatus().getTotalSize() > 0 && status.getDownloadStatus().getDownloadSize() == status.getDownloadStatus().getTotalSize()) {
                                JSharedPreferenceUtils.setShowUpdateDialog(true);
                            }
                        }
                    });
        }
    }
}
