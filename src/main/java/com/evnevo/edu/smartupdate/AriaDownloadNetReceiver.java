/*
 * Resumes or stops the update download through Aria when network connectivity changes, and acts
 * once the file arrives. The constructor reads the stored update info, picks either the patch url
 * or the full APK url, and registers with Aria so taskComplete is called through the generated
 * proxy. On Wi-Fi, or on mobile data when the preference allows it, onReceive creates a task that
 * saves into the APK cache directory; otherwise it stops the last task. A finished patch is merged
 * with the installed APK into a new package. A finished full APK is either signalled to the
 * progress screen or offered in the update dialog.
 */
package com.evnevo.edu.smartupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.evnevo.edu.App;
import com.evnevo.edu.clienceupdate.NetWorkStateUtils;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JRxBus;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.File;

public class AriaDownloadNetReceiver extends BroadcastReceiver {
    private UpdataInfoBean mUpdataInfoBean;
    private String mDownUrl;
    private boolean isIncremental;

    public AriaDownloadNetReceiver() {
        // An empty update package path selects a full download. Any other value selects the patch,
        // which taskComplete must later merge.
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
        Aria.download(this).register();
        dir = App.getApp().getExternalCacheDir() + "/APK/";
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netState = NetWorkStateUtils.getNetState(context);
            // 1：wifi，0：移动网络
            if (netState == NetWorkStateUtils.NET_WIFI
                    || (netState == NetWorkStateUtils.NET_MOBILE && JSharedPreferenceUtils.getMobileNetAvailable())) {
                //恢复wifi下载
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name must match what taskComplete reads back: update.patch for a patch,
                // xzl_<version>.apk otherwise.
                String path = dir + (isIncremental ?
                        "update.patch" :
                        ("xzl_" + mUpdataInfoBean.getData()
                                .getVersion() + ".apk"));
                taskId = Aria.download(this).load(mDownUrl).setFilePath(path).create();
            } else if (netState == NetWorkStateUtils.NET_MOBILE) {
                // Mobile data without the user's permission stops the task, and the toast says
                // why.
                Aria.download(this).load(taskId).stop();
                JToastUtils.show("正在使用移动网络，暂停下载！");
            } else {
                // With neither connection type, the task is stopped without a message.
                Aria.download(this).load(taskId).stop();
            }
        }
    }

    /**
     * Id from the latest create call in this instance; 0 until one has been made.
     */
    long taskId;
    String dir;

    @Download.onTaskComplete void taskComplete(DownloadTask task) {
        String key = task.getKey();
        if (key.equals(mDownUrl)) {
            if (isIncremental) {
                //下载完成  开始生成APK
                PatchHelper patchHelper = new PatchHelper();
                // The patch is applied to the currently installed APK, whose path comes from
                // extractAPKLocalPath, to build xzl_<version>.apk in the same directory a full
                // download would use.
                String sourceApk = dir + "update.patch";
                String oldApkPath = SmartUpdateManager.extractAPKLocalPath(App.getApp());
                String targetApkpath = dir + "xzl_" + mUpdataInfoBean.getData()
                        .getVersion() + ".apk";
                patchHelper.createAPK(sourceApk, oldApkPath, targetApkpath);
            } else {
                // A full APK needs no merging. If the progress screen is open, it gets the bus tag
                // that enables its install button; otherwise the update dialog is shown.
                if (JSystemUtils.isActivityForeground(App.getApp(), APKDownloadActivity.class.getCanonicalName())) {
                    JRxBus.getInstance().post("create new APK success");//下载完安装
                } else {
                    ApkUpdateUtils.openUpdateDialog(App.getApp(), mUpdataInfoBean);
                }
            }
        }
    }

}
