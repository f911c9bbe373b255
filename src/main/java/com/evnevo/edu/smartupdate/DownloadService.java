/*
 * Runs the update download while started. Each start reads the saved update info and stops at once
 * when there is none; otherwise it swaps in a fresh AriaDownloadNetReceiver for connectivity
 * broadcasts. onDestroy unregisters it, which ends the network following.
 */
package com.evnevo.edu.smartupdate;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;

/**
 * 版本更新的下载服务（SmartUpdateManager.startDownloadService / stopDownloadService）。
 * 下载的是 JDBUtils.getApkUpdate() 中保存的更新信息（检查更新时先保存），
 * 由 AriaDownloadNetReceiver 跟随网络变化开始、继续或暂停下载；服务停止时注销。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    private AriaDownloadNetReceiver receiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read; everything comes from the stored update info.
        UpdataInfoBean updataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
        if (updataInfoBean == null || updataInfoBean.getData() == null) {
            JLogUtils.w(TAG, "no update info, nothing to download");
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // 再次启动时换成新的更新信息
        unregister();
        receiver = new AriaDownloadNetReceiver();
        // 网络状态广播是粘性的，注册后立即按当前网络开始下载
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once killed the service is not restarted, so following the network needs a new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregister();
        super.onDestroy();
    }

    /**
     * Nulling the field makes a second call a no-op, as unregisterReceiver on an unregistered
     * receiver throws.
     */
    private void unregister() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
