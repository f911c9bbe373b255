/*
 * Applies a binary diff update. check records the package name and installed APK path, then starts
 * a BsPatchRunnable on a new thread. That thread needs mounted external storage and cached update
 * info, and runs bspatch on the installed APK and update.patch to write the new APK. It installs
 * the result only if the package name and signing certificates match the installed app, and
 * otherwise posts a failure string on JRxBus.
 */
package com.evnevo.edu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.skywds.android.bsdiffpatch.JniApi;
import com.evnevo.edu.App;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.UpdataInfoBean;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class PatchUtils {

    private static PatchUtils instance;

    /**
     * Both are set in check before the thread starts and are only read by BsPatchRunnable, so
     * check must run first.
     */
    private String mPackageName;
    private String mLocalApkPath;

    public static PatchUtils getInstance() {
        if(instance == null){
            instance = new PatchUtils();
        }
        return instance;
    }


    public void check(Context context) {
        mPackageName = context.getPackageName();
        mLocalApkPath = extractAPKLocalPath(context);

        Thread th = new Thread(new BsPatchRunnable(context));
        th.start();
    }


    public static String extractAPKLocalPath(Context context) {
        // sourceDir is the path of the installed APK, which serves as the old file for the diff.
        String stringApkPath = context.getApplicationContext().getApplicationInfo().sourceDir;
        JLogUtils.e("HHHHH", stringApkPath);
        return stringApkPath;
    }


    public class BsPatchRunnable implements Runnable {
        Context context;
        public BsPatchRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            JLogUtils.e("HHHHH", "BsPatchRunnable start");
            // Returns early with a toast when external storage is not mounted.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // check the disk state
                toast("未检测到外部存储设备，无法导出文件");
                return;
            }

            File oldApkFile = new File(mLocalApkPath);
            if(oldApkFile.exists() && oldApkFile.canRead()) {
                JLogUtils.e("HHHHH", "文件可以读取");


                JLogUtils.e("HHHHH", "" + "start start");

                String oldApkPath = oldApkFile.getAbsolutePath();
                // Update info comes from the JDBUtils cache; without it there is no version to
                // name the output file.
                UpdataInfoBean bean = JDBUtils.get(JDBUtils.getApkUpdate(),UpdataInfoBean.class);
                if(bean == null) return;
                UpdataInfoBean.DataBean data = bean.getData();
                // Paths are plain concatenations onto APK_DOWNLOAD, which therefore supplies any
                // trailing separator; the output name is "xzl_" plus the cached version.
                String newApkPath = JConstants.APK_DOWNLOAD + "xzl_" + data.getVersion() + ".apk";
                String patchPath = JConstants.APK_DOWNLOAD + "update.patch";

                File newApkFile = new File(newApkPath);
                File newApkDir = newApkFile.getParentFile();
                // The output directory must exist before bspatch writes the new APK into it.
                newApkDir.mkdirs();

                // Without the patch nothing is built.
                File patchFile = new File(patchPath);
                if(patchFile.exists() == false) {
                    JLogUtils.e("HHHHH", "增量更新文件不存在");
                    return;
                }
                int retPatch = JniApi.bspatch(oldApkPath, newApkPath, patchPath);
                JLogUtils.e("HHHHH", "增量更新文件处理完成:" + retPatch);
                // Installing needs both a 0 result and a matching package and signature set; any
                // other outcome takes the failure branch.
                if(retPatch == 0 && matchesInstalledPackage(newApkPath)){
                    JLogUtils.e("HHHHH", "补丁包处理完毕, 开始安装新版本");

                    installNewApk(newApkPath);
                }else{
                    JLogUtils.e("HHHHH", "补丁包处理失败");
                    //增量更新失败
                    JRxBus.getInstance().post("APP incremental failed");
                }
            }else {
                // Diagnostics only: logs which of the two checks in the outer condition failed.
                if (!oldApkFile.exists()) {
                    JLogUtils.e("HHHHH", "文件不存在");
                } else if (!oldApkFile.canRead()) {
                    JLogUtils.e("HHHHH", " 文件无法读取");
                } else {
                    JLogUtils.e("HHHHH", " 未知错误");
                }
            }
        }
    }


    /**
     * Compares the patched archive's signer set with the installed package's as HashSets, so order
     * does not matter. Missing archive info, an empty signer list, another package name or
     * NameNotFoundException all give false.
     */
    private boolean matchesInstalledPackage(String apkPath) {
        try {
            PackageManager pm = App.getApp().getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !TextUtils.equals(mPackageName, archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mPackageName, PackageManager.GET_SIGNATURES);
            if (installed == null || installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void installNewApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        File apkFile = new File(apkPath);
        if(JSDKUtils.hasN()) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(App.getApp(), "com.evnevo.edu", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // NEW_TASK is set in both branches because the activity is started from the application
        // context.
        App.getApp().startActivity(intent);
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs PatchUtils; the what code 291 is the same one toast sends.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 291:
                    Toast.makeText(App.getApp(), "" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public void toast(String toastString) {
        Message msg = Message.obtain();
        msg.what = 291;
        msg.obj = toastString;
        mHandler.sendMessage(msg);
    }

}
