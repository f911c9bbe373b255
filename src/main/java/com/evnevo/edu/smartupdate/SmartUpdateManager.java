/*
 * Checks the server for a newer version and decides what to show or start. checkUpdateFile first
 * stops any running DownloadService, then sends the current version name to the server and saves
 * any non-empty answer locally. A manual check then opens UpdateDiaActivity at once. An automatic
 * check starts DownloadService when no matching package is on disk and Wi-Fi is up, or opens the
 * dialog when the package is already there. An empty answer deletes downloaded packages and
 * becomes an error with a fixed message, which the error callback treats as already up to date.
 */
package com.evnevo.edu.smartupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.clienceupdate.NetWorkStateUtils;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.MAboutActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;

import java.io.File;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 版本更新管理类
 */
public class SmartUpdateManager {


    /**
     * Created eagerly when the class loads; with the constructor private, getInstance is the only
     * way to reach it.
     */
    private static SmartUpdateManager smartUpdateManager = new SmartUpdateManager();

    private SmartUpdateManager() {
    }

    public static SmartUpdateManager getInstance() {
        return smartUpdateManager;
    }

    /**
     * 请求接口判断是否有更新版本；
     * 手动检查时直接弹出提示框，自动检查时安装包不存在则下载，存在则提示安装
     */
    public SmartUpdateManager checkUpdateFile(final Context context, final boolean isAuto) {
        //不管有没有检测到安装包，都先停止掉更新服务
        stopDownloadService(context);
        // Automatic checks clear the stored mobile-data consent, so a later download over mobile
        // data needs the user to agree again in UpdateDiaActivity.
        if (isAuto) {
            JSharedPreferenceUtils.setMobileNetAvailable(false);
        } else {
            JToastUtils.show("正在查询更新数据...");
        }
        // Every "v" in the version name is removed, so "v1.2.3" becomes "1.2.3". The same string
        // is compared with the saved version in the error path.
        String currentVersion = ApkUpdateUtils.getVersionName().replace("v", "");
        JRetrofitHelper.upgarding(currentVersion)
                .compose(JRxUtils.rxRetrofitHelper(""))
                .map(new Func1<UpdataInfoBean, UpdataInfoBean>() {

                    @Override
                    public UpdataInfoBean call(UpdataInfoBean updataInfoBean) {
                        // No data means no newer version: downloaded packages are deleted and the
                        // stream fails with a message. The error callback tests that message by
                        // exact text, so both strings must stay identical.
                        if (updataInfoBean.getData() == null) {
                            deleteUpdateFile();
                            //没有更新数据时，当作已是最新版本处理
                            throw Exceptions.propagate(new Throwable("当前已是最新版本!"));
                        }
                        return updataInfoBean;
                    }
                })
                .subscribe(new Action1<UpdataInfoBean>() {
                    @Override
                    public void call(UpdataInfoBean upgardingBean) {
                        // Saved before branching, so the error path of a later check and
                        // PatchHelper's background success can reopen the dialog from it.
                        JDBUtils.save(JDBUtils.getApkUpdate(), upgardingBean);
                        //如果是手动检查更新的话，直接进入提示框界面
                        if (!isAuto) {
                            UpdateDiaActivity.launch(context, upgardingBean);
                            return;
                        }

                        //如果安装包已经存在，走安装流程，如果没有则直接开始下载安装包
                        File exists = ApkUpdateUtils.fileHasExists(upgardingBean.getData().getVersion(), upgardingBean.getData().getMd5());

                        // A null result means no package for this version and md5 was found. The
                        // download then starts only on Wi-Fi, and on any other network nothing
                        // happens.
                        if (exists == null) {
                            if(NetWorkStateUtils.getNetState(context) != NetWorkStateUtils.NET_WIFI) return;
                            // An automatic check that reaches this branch needs an Activity
                            // context; any other Context type throws ClassCastException at this
                            // cast.
                            RxPermissions permissions = new RxPermissions((Activity) context);
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .doOnNext(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean result) {
                                            //通过权限申请之后的回调
                                            if (!result) {
                                                // A denial fails the stream, so the error action
                                                // below only logs it and DownloadService is not
                                                // started.
                                                throw Exceptions.propagate(new Throwable("权限被拒绝，无法下载！"));
                                            }
                                        }
                                    }).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {

                                    startDownloadService(context);

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    JLogUtils.d("ApkUpdate", "RxPermissions subscribe :" + JThrowableUtils.toMessage(throwable));
                                }
                            });
                        } else {
                            //不更新当前版本时
                            if (JSharedPreferenceUtils.isNoInstallation(upgardingBean.getData().getVersion())) {
                                // The user skipped this version from the dialog's cancel button,
                                // so an automatic check stays silent for it.
                                return;
                            }

                            // Builds the same intent as UpdateDiaActivity.launch, directly from
                            // the bean.
                            Intent intent = new Intent();
                            intent.setClass(context, UpdateDiaActivity.class);
                            intent.putExtra("data", upgardingBean.getData());
                            context.startActivity(intent);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        //当前已是最新版本！ 修改是否显示提示框的标志
                        if (TextUtils.equals(JThrowableUtils.toMessage(throwable), "当前已是最新版本!")) {
                            if (JSystemUtils.isActivityForeground(context, MAboutActivity.class.getCanonicalName())) {
                                JToastUtils.show(JThrowableUtils.toMessage(throwable));
                            } else {
                                JConstants.IS_UPDATA_FINISH = true;
                            }
                        } else {
                            // Any other failure reopens the dialog from the last saved response,
                            // which may come from an earlier check, unless that version is installed.
                            UpdataInfoBean upgardingBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
                            // When nothing is saved, or the saved version equals the running one,
                            // the failure only shows a toast, and only while MAboutActivity is in
                            // front.
                            if (upgardingBean != null && !TextUtils.equals(currentVersion, upgardingBean.getData().getVersion())) {
                                UpdateDiaActivity.launch(context, upgardingBean);
                            } else {
                                if (JSystemUtils.isActivityForeground(context, MAboutActivity.class.getCanonicalName())) {
                                    JToastUtils.show("检查更新失败");
                                }
                            }
                        }


                    }
                });
        // Returns the same singleton; the server's answer is handled only by the callbacks above.
        return smartUpdateManager;
    }


    /**
     * 当服务器上没有更新版本的时候，删除本地下载的安装包
     */
    private void deleteUpdateFile() {
        // Deletes the direct entries of the download folder. An entry that is a folder still
        // holding files is not removed by File.delete.
        File file = new File(JConstants.APK_DOWNLOAD);

        if (file.exists()) {
            if (file.listFiles().length > 0) {
                for (File f : file.listFiles()) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
        }
    }

    //开启下载服务
    public void startDownloadService(Context context) {
        // 调用下载服务
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        context.startService(intent);
    }

    public void stopDownloadService(Context context) {
        // 停止下载服务
        Intent intent = new Intent(context, DownloadService.class);
        // Called at the start of every check, so a download in progress is stopped before the new
        // request is sent.
        context.stopService(intent);
    }


    public static String extractAPKLocalPath(Context context) {
        // Path of the installed APK file of this application.
        return context.getApplicationContext().getApplicationInfo().sourceDir;
    }
}
