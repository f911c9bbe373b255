/*
 * Checks a server for a newer app build, then either starts a background download or shows an
 * install screen, depending on whether a matching APK is already on disk. It also prunes the
 * download folder. getUpgardingInfo stores the server response through JDBUtils. deleteDownloadApk
 * later reads that stored record back, so it does nothing until a check has saved one. Failures,
 * including "already newest", end only in log lines.
 */
package com.evnevo.edu.clienceupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.UpdateApkActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class ClienceUpdateUtils {
    private static final String TAG = "UPDATE";

    /**
     * 检查更新
     *
     * @param context
     */
    public static void start(Activity context) {
        // Needs an Activity, because the check later requests a runtime permission and starts a
        // service or an activity from it.
        getUpgardingInfo(context);
    }

    /**
     * Asks the server for an update newer than the installed version. If no verified APK is on
     * disk yet, a download starts; otherwise the install screen may be shown.
     */
    public static void getUpgardingInfo(final Activity context) {
        // Every "v" in the version name is removed, not only a leading one; for example "v1.2.3"
        // is sent as "1.2.3".
        JRetrofitHelper.upgarding(ApkUpdateUtils.getVersionName().replace("v", ""))
                .compose(JRxUtils.<UpdataInfoBean>rxRetrofitHelper(""))
                .map(new Func1<UpdataInfoBean, UpdataInfoBean>() {
                    @Override
                    public UpdataInfoBean call(UpdataInfoBean updataInfoBean) {
                        if (updataInfoBean.getData() == null) {
                            // A response with null data is turned into an error, so the "already
                            // newest" case reaches the error consumer at the end and is only
                            // logged.
                            throw Exceptions.propagate(new Throwable("当前已是最新版本!"));
                        }
                        return updataInfoBean;
                    }
                })
                .subscribe(new Action1<UpdataInfoBean>() {
                    @Override
                    public void call(final UpdataInfoBean updataInfoBean) {
                        JLogUtils.d(TAG, "UpdataInfoBean = " + updataInfoBean.toString());
                        // Saved before any download starts, so NetworkStateReceiver and
                        // deleteDownloadApk can later read this update's version and MD5.
                        JDBUtils.save(JDBUtils.getApkUpdate(), updataInfoBean);
                        // Null means no file for this version with the expected MD5 is on disk
                        // yet.
                        File apkFile = ApkUpdateUtils.fileHasExists(updataInfoBean.getData().getVersion(), updataInfoBean.getData().getMd5());
                        if (apkFile == null) {
                            JLogUtils.d("UODATE", "NetWorkState = " + NetWorkStateUtils.getNetState(context));
                            // The download is attempted only on NET_WIFI; in any other state
                            // nothing happens until the next check.
                            if (NetWorkStateUtils.getNetState(context) == NetWorkStateUtils.NET_WIFI) {
                                RxPermissions rxPermissions = new RxPermissions(context);
                                // Writing the APK needs storage permission. A denial is raised as
                                // an error, so the service is not started and only a log line is
                                // written.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .doOnNext(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean granted) {
                                                if (!granted) {
                                                    throw Exceptions.propagate(new Throwable("权限被拒绝，无法下载！"));
                                                }
                                            }
                                        }).subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        JLogUtils.d("UODATE", "RxPermissions subscribe ");
                                        // The service receives the download location and target
                                        // version under the extras "url" and "newVersion".
                                        Intent intent = new Intent(context, APKDownLoadService.class);
                                        intent.putExtra("url", updataInfoBean.getData().getApkpath());
                                        intent.putExtra("newVersion", updataInfoBean.getData().getVersion());
                                        context.startService(intent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        JLogUtils.d("UODATE", "RxPermissions subscribe :" + JThrowableUtils.toMessage(throwable));
                                    }
                                });
                            }
                        } else if (JSharedPreferenceUtils.isShowUpdateDialog()) {
                            // Reached only when a verified APK already exists and the stored
                            // preference allows the prompt. NEW_TASK is added because the screen
                            // is started with its own task flag set.
                            Intent intent = new Intent();
                            intent.setClass(context, UpdateApkActivity.class);
                            intent.putExtra("data", updataInfoBean.getData());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.d(TAG, "检查更新失败 ： " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * 删除多余的APK
     */
    public static void deleteDownloadApk(Context context) {
        // Returns early when no update record has been stored.
        UpdataInfoBean updataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
        if (updataInfoBean == null)
            return;
        // The stored record's data is non-null, because getUpgardingInfo saves only responses that
        // passed its null-data check.
        String newVersion = updataInfoBean.getData().getVersion();
        File[] files = new File(JConstants.APK_DOWNLOAD).listFiles();
        if (files != null && files.length > 0) {
            // Sorts the files oldest first by last-modified time and deletes all but the last, so
            // only the newest file survives. For example, files modified at 10, 20 and 30 lose the
            // first two. Every file in the folder is counted, not only APKs.
            Observable.from(Arrays.asList(files)).sorted(new Func2<File, File, Integer>() {
                @Override
                public Integer call(File file, File file2) {
                    return Long.compare(file.lastModified(), file2.lastModified());
                }
            }).toList().subscribe(new Action1<List<File>>() {
                @Override
                public void call(List<File> files) {
                    for (int i = 0; i < files.size() - 1; i++) {
                        if (files.get(i).exists()) files.get(i).delete();
                    }
                }
            });
        }
        // If the installed version already equals the stored new version, the update has been
        // applied, so its APK is deleted and null is saved in place of the record.
        if (TextUtils.equals(ApkUpdateUtils.getVersionName().replace("v", ""), newVersion)) {
            File file = ApkUpdateUtils.fileHasExists(updataInfoBean.getData().getVersion(), updataInfoBean.getData().getMd5());
            if (file != null && file.exists()) {
                file.delete();
                JDBUtils.save(JDBUtils.getApkUpdate(),null);
            }
        }
    }
}
