/*
 * Resumes or pauses the update download through RxDownload's service download when connectivity
 * changes, and reacts when the download completes. The constructor loads the stored update info
 * and chooses the patch url when an update package path is present, or the full APK url otherwise.
 * On Wi-Fi, or on mobile data when the preference allows it, onReceive starts the service download
 * into JConstants.APK_DOWNLOAD and subscribes to its status; on other networks it pauses the
 * download and shows a toast. On completion, a patch is merged with the installed APK, while a
 * full APK is signalled to the progress screen or offered in the update dialog.
 */
package com.evnevo.edu.smartupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.evnevo.edu.App;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.clienceupdate.NetWorkStateUtils;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.File;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadEvent;
import zlc.season.rxdownload.entity.DownloadFlag;

public class DownloadNetReceiver extends BroadcastReceiver {

    private UpdataInfoBean mUpdataInfoBean;
    private String mDownUrl;
    private RxDownload mRxdownload;
    private Subscription mStatusSubscription;
    private boolean isIncremental;
    /**
     * 防止下载完成接收多次
     */
    private boolean isDownLoadSuccess = false;

    public DownloadNetReceiver() {
        mUpdataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
        //生成更新包解析地址
        if (TextUtils.isEmpty(mUpdataInfoBean.getData()
                .getUpdatePackagePath())) {
            isIncremental = false;
            //不生成patch，下载新包
            mDownUrl = mUpdataInfoBean.getData()
                    .getApkpath();
        } else {
            isIncremental = true;
            mDownUrl = mUpdataInfoBean.getData()
                    .getUpdatePackagePath();
        }
        mRxdownload = RxDownload.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // getNetState gives the connection type. Mobile data counts as usable only when the
            // stored mobile-network preference is on.
            int netState = NetWorkStateUtils.getNetState(context);
            // 1：wifi，0：移动网络
            if (netState == NetWorkStateUtils.NET_WIFI
                    || (netState == NetWorkStateUtils.NET_MOBILE && JSharedPreferenceUtils.getMobileNetAvailable())) {
                //恢复wifi下载
                mRxdownload.context(context)
                        .serviceDownload(mDownUrl,
                                isIncremental ?
                                        "update.patch" :
                                        ("xzl_" + mUpdataInfoBean.getData()
                                                .getVersion() + ".apk"), JConstants.APK_DOWNLOAD)
                        .doOnSubscribe(new Action0() {
                            // Runs on subscription, so the target directory exists before the
                            // service writes the file.
                            @Override
                            public void call() {
                                //创建目录
                                File file = new File(JConstants.APK_DOWNLOAD);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                            }
                        })
                        .subscribe(
                                new Action1<Object>() {
                                    // Emitted values are ignored here; completion is handled
                                    // through the status subscription below.
                                    @Override
                                    public void call(Object o) {
                                        //订阅成功什么都不用干，会在进度中更新，进度条跟进
                                    }
                                },
                                new Action1<Throwable>() {
                                    // A failed download is only logged. Nothing retries it until
                                    // the next connectivity broadcast runs this branch again.
                                    @Override
                                    public void call(Throwable throwable) {
                                        //下载失败只记录日志
                                        JLogUtils.i("UPDATE", "load down error:", throwable);
                                    }
                                }
                        );
                //接收下载信息
                if (mStatusSubscription != null && !mStatusSubscription.isUnsubscribed()) {
                    // Each broadcast replaces the status subscription, so repeated network changes
                    // do not leave several listeners that would each react to completion.
                    mStatusSubscription.unsubscribe();
                }
                mStatusSubscription = mRxdownload.context(context)
                        .receiveDownloadStatus(mDownUrl)
                        .subscribe(new Action1<DownloadEvent>() {
                            @Override
                            public void call(DownloadEvent downloadEvent) {
                                // 9995：下载完成
                                if (downloadEvent.getFlag() == DownloadFlag.COMPLETED) {
                                    // The first COMPLETED event sets the flag. Later ones,
                                    // including those from subscriptions made on new broadcasts,
                                    // return here.
                                    if (isDownLoadSuccess) {
                                        return;
                                    } else {
                                        isDownLoadSuccess = true;
                                        //下载完成  开始生成APK
                                        if (isIncremental) {
                                            PatchHelper patchHelper = new PatchHelper();
                                            // These names match those given to serviceDownload
                                            // above: update.patch is applied to the installed APK
                                            // from extractAPKLocalPath to produce
                                            // xzl_<version>.apk.
                                            String sourceApk = JConstants.APK_DOWNLOAD + "update.patch";
                                            String oldApkPath = SmartUpdateManager.extractAPKLocalPath(context);
                                            String targetApkpath = JConstants.APK_DOWNLOAD + "xzl_" + mUpdataInfoBean.getData()
                                                    .getVersion() + ".apk";
                                            patchHelper.createAPK(sourceApk, oldApkPath, targetApkpath);

                                        } else {
                                            // Without a patch, the file is ready to install. If
                                            // the progress screen is in front, it receives the bus
                                            // tag that enables its install button; otherwise the
                                            // update dialog opens.
                                            if (JSystemUtils.isActivityForeground(App.getApp(), APKDownloadActivity.class.getCanonicalName())) {
                                                JRxBus.getInstance().post("create new APK success");//下载完安装
                                            } else {
                                                ApkUpdateUtils.openUpdateDialog(context, mUpdataInfoBean);
                                            }
                                        }
                                    }
                                }

                            }
                        });
            } else if (netState == NetWorkStateUtils.NET_MOBILE) {
                // Mobile data without permission pauses the download rather than dropping it, so a
                // later broadcast can start the same url again.
                mRxdownload.pauseServiceDownload(mDownUrl);
                JToastUtils.show("正在使用移动网络，暂停下载！");
            } else {
                // With no usable connection, the user is told and the download is paused.
                JToastUtils.show("无法连接网络！");
                mRxdownload.pauseServiceDownload(mDownUrl);
            }
        }
    }
}
