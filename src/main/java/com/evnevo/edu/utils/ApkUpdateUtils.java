/*
 * Checks whether the login token is still valid and whether a newer app version exists, then
 * installs a downloaded APK. getCheckToken asks the server about the token and copies changed
 * profile fields into RoleUtils. When the account or password no longer matches, it posts to a
 * TokenHandler, which waits until JConstants.IS_UPDATA_FINISH is true before opening the re-login
 * screen. getUpgardingInfo caches the server's answer through JDBUtils and passes it to
 * openUpdateDialog, which either opens the update screen or, when the app is current, sets
 * IS_UPDATA_FINISH and clears downloads. openAPKFile(Activity, File) saves its arguments in static
 * fields so the no-argument overload can start the install later.
 */
package com.evnevo.edu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.evnevo.edu.App;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.MTokenIsValidBean;
import com.evnevo.edu.module.bean.UpdataInfoBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.CheckTokenIsValidActivity;
import com.evnevo.edu.ui.MAboutActivity;
import com.evnevo.edu.ui.UpdateApkActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadRecord;

public class ApkUpdateUtils {

    public final static String TAG = ApkUpdateUtils.class.getSimpleName();

    public static boolean isHome = true;
    /**
     * Starts true; openUpdateDialog clears it the first time it opens the update screen, so later
     * calls open nothing until setHasShow(true) resets it.
     */
    private static boolean hasShow = true;

    /**
     * Holds the result of the last canRequestPackageInstalls check and is only written on API 26
     * and above.
     */
    private static boolean haveInstallPermission;
    /**
     * Both stay null until openAPKFile(Activity, File) runs; the no-argument openAPKFile does
     * nothing while either is null.
     */
    private static File mFile;
    private static Context mContext;

    public static void setIsHome(boolean isHome) {
        ApkUpdateUtils.isHome = isHome;
    }

    public static void setHasShow(boolean hasShow) {
        ApkUpdateUtils.hasShow = hasShow;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        // Starts empty so that a failed lookup returns an empty string rather than null; callers
        // strip "v" from the result and compare it with server versions.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = App.getApp().getPackageManager();
            String packageName = App.getApp().getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Runs asynchronously. The map step turns server error codes into stream failures,
     * doAfterTerminate marks the check finished on success or error, and the success action
     * reconciles the stored user profile.
     */
    public static void getCheckToken(Context activity) {
        JRetrofitHelper.CheckTokenIsValid()
                .compose(JRxUtils.rxRetrofitHelper("", ""))
                .map(new Func1<MTokenIsValidBean, MTokenIsValidBean>() {
                    @Override
                    public MTokenIsValidBean call(MTokenIsValidBean mTokenIsValidBean) {
                        // Error code 2 schedules the re-login screen and then still fails the
                        // stream, so the success action never sees this response.
                        if (mTokenIsValidBean.getError() == 2) {
                            showDialog2ReLogin(activity, mTokenIsValidBean.getMessage());
                            throw Exceptions.propagate(new Throwable(mTokenIsValidBean.getMessage()));
                        }
                        // Any other non-zero code fails the stream without a dialog, and the error
                        // action only logs its message.
                        if (mTokenIsValidBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(mTokenIsValidBean.getMessage()));
                        }
                        return mTokenIsValidBean;
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after either onCompleted or onError, so the flag is set however the
                        // check ends.
                        JConstants.IS_CHECKTOKEN_FINISH = true;
                    }
                })
                .subscribe(new Action1<MTokenIsValidBean>() {
                    @Override
                    public void call(MTokenIsValidBean checkToken) {
                        // A response without user info changes nothing locally.
                        if (checkToken.getUserInfo() != null) {
                            if (!RoleUtils.isLogged()) {    //本地已经退出，就不处理了
                                return;
                            }

                            MTokenIsValidBean.UserInfoBean userInfoBean = checkToken.getUserInfo();
                            // A different employee ID, user type or unit ID means the token now
                            // belongs to another account, so re-login is scheduled and no stored
                            // field is overwritten.
                            if (!TextUtils.equals(userInfoBean.getEmpID(), RoleUtils.getEmpID())
                                    || !TextUtils.equals(userInfoBean.getUserType(), RoleUtils.getUserType())
                                    || !TextUtils.equals(userInfoBean.getEdunitID(), RoleUtils.getEdunitID())) {

                                showDialog2ReLogin(activity, "您的账号信息发生了变化，请重新登录");
                                return;
                            } else if (userInfoBean.getFatherInfo() != null) {
                                // On the local side the stored parent password is preferred, and
                                // the plain password is used only when the parent password is
                                // empty.
                                String localPassword = TextUtils.isEmpty(RoleUtils.getFaPassword()) ? RoleUtils.getPassword() : RoleUtils.getFaPassword();
                                // A password mismatch schedules re-login but does not return,
                                // unlike the identity check, so the field updates below still run.
                                if (!TextUtils.equals(localPassword, userInfoBean.getFatherInfo().getPassword())) {
                                    showDialog2ReLogin(activity, "您的密码被修改，请重新登录");
                                }
                            } else {
                                String localPassword = TextUtils.isEmpty(RoleUtils.getFaPassword()) ? RoleUtils.getPassword() : RoleUtils.getFaPassword();
                                if (!TextUtils.equals(localPassword, userInfoBean.getPassword())) {
                                    showDialog2ReLogin(activity, "您的密码被修改，请重新登录");
                                }
                            }


                            // An empty token from the server keeps the stored one.
                            if (!TextUtils.isEmpty(checkToken.getToken())) {
                                //更新token
                                RoleUtils.setToken(checkToken.getToken());
                            }
                            // Each field below is written only when it differs from the stored
                            // value; TextUtils.equals treats two nulls as equal and null against
                            // non-null as different.
                            if (!TextUtils.equals(userInfoBean.getPhotoSmall(), RoleUtils.getPhotoSmall())) {
                                RoleUtils.setPhotoSmall(userInfoBean.getPhotoSmall());
                            }
                            if (!TextUtils.equals(userInfoBean.getPhotoLarge(), RoleUtils.getPhotoLarge())) {
                                RoleUtils.setPhotoLarge(userInfoBean.getPhotoLarge());
                            }
                            if (!TextUtils.equals(userInfoBean.getPhotoPath(), RoleUtils.getPhotoPath())) {
                                RoleUtils.setPhotoPath(userInfoBean.getPhotoPath());
                            }
                            if (!TextUtils.equals(userInfoBean.getEdunitName(), RoleUtils.getEdunitName())) {
                                RoleUtils.setEdunitName(userInfoBean.getEdunitName());
                            }
                            if (!TextUtils.equals(userInfoBean.getEdunitID(), RoleUtils.getEdunitID())) {
                                RoleUtils.setEdunitID(userInfoBean.getEdunitID());
                            }
                            if (!TextUtils.equals(userInfoBean.getGradeName(), RoleUtils.getGradeName())) {
                                RoleUtils.setGradeName(userInfoBean.getGradeName());
                            }
                            if (!TextUtils.equals(userInfoBean.getDepName(), RoleUtils.getDepName())) {
                                RoleUtils.setDepName(userInfoBean.getDepName());
                            }
                            if (!TextUtils.equals(userInfoBean.getEmpName(), RoleUtils.getEmpName())) {
                                RoleUtils.setEmpName(userInfoBean.getEmpName());
                            }
                            if (!TextUtils.equals(userInfoBean.getUserName(), RoleUtils.getUsername())) {
                                RoleUtils.setUsername(userInfoBean.getUserName());
                            }
                            if (!TextUtils.equals(userInfoBean.getDataUrl(), RoleUtils.getDataUrl())) {
                                RoleUtils.setDataUrl(userInfoBean.getDataUrl());
                            }
                            if (!TextUtils.equals(userInfoBean.getCornet(), RoleUtils.getCornet())) {
                                RoleUtils.setCornet(userInfoBean.getCornet());
                            }
                            // The bean's sex value is turned into a string so it can be compared
                            // with the stored string form.
                            if (!TextUtils.equals(String.valueOf(userInfoBean.getSex()), RoleUtils.getSex())) {
                                RoleUtils.setSex(userInfoBean.getSex());
                            }
                            if (!TextUtils.equals(userInfoBean.getEmail(), RoleUtils.getEmail())) {
                                RoleUtils.setEmail(userInfoBean.getEmail());
                            }
                            if (!TextUtils.equals(userInfoBean.getHomeAddress(), RoleUtils.getHomeAddress())) {
                                RoleUtils.setHomeAddress(userInfoBean.getHomeAddress());
                            }
                            if (!TextUtils.equals(userInfoBean.getBirthday(), RoleUtils.getUBirthday())) {
                                RoleUtils.setBirthday(userInfoBean.getBirthday());
                            }
                            if (!TextUtils.equals(userInfoBean.getMarriage(), RoleUtils.getMarriage())) {
                                RoleUtils.setMarriage(userInfoBean.getMarriage());
                            }
                            if (!TextUtils.equals(userInfoBean.getEducationLevel(), RoleUtils.getEdu())) {
                                RoleUtils.setEdu(userInfoBean.getEducationLevel());
                            }
                            if (!TextUtils.equals(userInfoBean.getImRight(), RoleUtils.getImRight())) {
                                RoleUtils.setImRight(userInfoBean.getImRight());
                            }
                            if (!TextUtils.equals(userInfoBean.getNation(), RoleUtils.getNation())) {
                                RoleUtils.setNation(userInfoBean.getNation());
                            }
                            if (!TextUtils.equals(userInfoBean.getNation(), RoleUtils.getNation())) {
                                RoleUtils.setNation(userInfoBean.getNation());
                            }

                            if (userInfoBean.getFatherInfo() != null) {    //家长
                                if (!TextUtils.equals(userInfoBean.getFatherInfo().getUserName(), RoleUtils.getFaUserName())) {
                                    RoleUtils.setFaUserName(userInfoBean.getFatherInfo().getUserName());
                                }
                                if (!TextUtils.equals(userInfoBean.getFatherInfo().getUserID(), RoleUtils.getFaUserID())) {
                                    RoleUtils.setFaUserID(userInfoBean.getFatherInfo().getUserID());
                                }
                                if (!TextUtils.equals(userInfoBean.getFatherInfo().getPassword(), RoleUtils.getFaPassword())) {
                                    RoleUtils.setFaEmpName(userInfoBean.getFatherInfo().getEmpName());
                                }
                            }
                            // After the new flag is stored, the change is announced as a plain
                            // string event on JRxBus.
                            if (RoleUtils.getIsShowTchResource() != userInfoBean.isShowTchResource()) {//是否显示学习资源
                                RoleUtils.setShowTchResource(userInfoBean.isShowTchResource());
                                JRxBus.getInstance().post("TchResource State Change");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Failures, including those raised in the map step, are only logged.
                        JLogUtils.i(TAG, "检查token出错: " + e.getMessage());
                    }

                });
    }


    /**
     * The context is cast to Activity, so callers must pass an Activity. The new Handler binds to
     * the Looper of the calling thread, which must have one.
     */
    private static void showDialog2ReLogin(Context context, String msg) {
        TokenHandler tokenHandler = new TokenHandler(((Activity) context), msg);
        tokenHandler.sendEmptyMessage(5);
    }

    /**
     * Re-posts message 5 every 100 ms until the update flow reports finished, then opens the
     * re-login screen. It holds the Activity weakly so the Activity can be collected while
     * polling.
     */
    private static class TokenHandler extends Handler {
        WeakReference<Activity> mActivityReference;
        String msg;

        public TokenHandler(Activity activity, String msg) {
            mActivityReference = new WeakReference<Activity>(activity);
            this.msg = msg;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // Until IS_UPDATA_FINISH is set, the message re-posts itself, so re-login
                    // always waits for the update check to end.
                    if (JConstants.IS_UPDATA_FINISH) {
                        // Drops any other pending 5 messages on this handler before the screen is
                        // opened.
                        removeMessages(5);

                        Activity activity = mActivityReference.get();
                        // If the Activity has been collected, polling stops without opening
                        // anything.
                        if (activity == null) {
                            break;
                        }
                        Intent intent = new Intent(activity, CheckTokenIsValidActivity.class);
                        // this.msg is the text field, because the parameter named msg shadows it.
                        intent.putExtra("data", this.msg);
                        activity.startActivity(intent);
                    } else {
                        sendEmptyMessageDelayed(5, 100);
                    }
                    break;
            }

        }
    }

    /***
     * 进行apk的升级操作，如果当前是最新版本，没有更新的话，那么打开关于页面的时候，就会进行提示，如果有更新的话那么就进行更新操作
     */


    public static void getUpgardingInfo(final Context context) {
        // Sends the version name with every "v" removed; for example, "v2.1.0" becomes "2.1.0".
        JRetrofitHelper.upgarding(getVersionName().replace("v", "")).compose(JRxUtils.rxRetrofitHelper("")).
                map(new Func1<UpdataInfoBean, UpdataInfoBean>() {
                    @Override
                    public UpdataInfoBean call(UpdataInfoBean updateBean) {
                        // Null data becomes an error with a fixed message, and the error action
                        // recognises that message by its text.
                        if (updateBean.getData() == null) {
                            throw Exceptions.propagate(new Throwable("当前已是最新版本!"));
                        }
                        return updateBean;
                    }
                })
                .subscribe(new Action1<UpdataInfoBean>() {
                    @Override
                    public void call(UpdataInfoBean bean) {
                        // Nothing happens when the app tracks no activities, and an empty version
                        // is ignored before anything is saved.
                        if (App.getApp().getActivities().size() > 0) {
                            if (TextUtils.isEmpty(bean.getData().getVersion())) {
                                return;
                            }
                            // The response is cached so that a later failed check can still show
                            // the last known update.
                            JDBUtils.save(JDBUtils.getApkUpdate(), bean);
                            openUpdateDialog(context, bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When the app is up to date, the about screen only shows a toast.
                        // Anywhere else the update flow is marked finished, which releases any
                        // waiting TokenHandler.
                        if (TextUtils.equals(JThrowableUtils.toMessage(throwable), "当前已是最新版本!")) {
                            if (JSystemUtils.isActivityForeground(context, MAboutActivity.class.getCanonicalName())) {    //处于关于页面
                                JToastUtils.show(JThrowableUtils.toMessage(throwable));
                            } else {
                                JConstants.IS_UPDATA_FINISH = true;
                            }
                        } else {
                            // Any other failure, such as a network error, falls back to the cached
                            // response, and openUpdateDialog then compares its version again.
                            UpdataInfoBean updataInfoBean = JDBUtils.get(JDBUtils.getApkUpdate(), UpdataInfoBean.class);
                            if (updataInfoBean != null) {
                                openUpdateDialog(context, updataInfoBean);
                            } else {
                                // Without a cache, the failure is shown only on the about screen.
                                if (JSystemUtils.isActivityForeground(context, MAboutActivity.class.getCanonicalName())) {    //处于关于页面
                                    JToastUtils.show("检查更新失败");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 打开之前保存的 apk 文件进行安装
     */
    public static void openAPKFile() {
        // Both fields are null until the two-argument overload has run at least once.
        if (mFile == null || mContext == null) {
            return;
        }
        if (!mFile.exists()) {
            return;
        }
        /**
         * 创建一个 intent
         */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);

        if (JSDKUtils.hasN()) { //Android 7.0及其以上，即N及其以上，都要声明变通打开权限
            // 添加这一句表示对目标应用临时授权该 Uri 所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.evnevo.edu", mFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // 执行的数据类型
            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            // setFlags replaces all flags, so each branch ends up with only its own flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    //API 26 及以上需先获得安装未知来源应用的权限
    public static void openAPKFile(Activity from, File file) {
        // These are saved first so the no-argument overload can retry with the same file even when
        // this call returns early to ask for permission.
        mFile = file;
        mContext = from;
        // On API 26 and above, installing needs the unknown-sources permission. Without it, the
        // settings screen is opened with request code 10086 and no install starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallPermission = from.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                from.startActivityForResult(intent, 10086);
                return;
            }
        }
        if (!file.exists()) {
            return;
        }
        /**
         * 创建一个 intent
         */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);

        // Builds the same intent as the no-argument overload, but from the Activity and file
        // passed in.
        if (JSDKUtils.hasN()) { //Android 7.0及其以上，即N及其以上，都要声明变通打开权限
            // 添加这一句表示对目标应用临时授权该 Uri 所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(from, "com.evnevo.edu", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // 执行的数据类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /***
     * 对版本更新信息，进行换行处理，使其更加友好
     *
     * @return
     */
    public static String formartDesc(String desc) {
        // Splits on ";" and joins the pieces with newlines, so "a;b;c" becomes "a\nb\nc".
        // String.split drops trailing empty pieces, so "a;b;" gives "a\nb", and a null desc
        // throws.
        StringBuilder sb = new StringBuilder();
        String[] split = desc.split(";");
        sb.append(split[0]);
        for (int i = 1; i < split.length; i++) {
            sb.append("\n");
            sb.append(split[i]);
        }
        return sb.toString();
    }

    /***
     * 查看该版本的安装包文件是否存在，存在时通过MD5进行比对
     *
     * @param ver
     * @param md5
     * @return
     */
    public static File fileHasExists(String ver, String md5) {
        // Looks up the expected download name "xzl_<ver>.apk" in the APK download folder and takes
        // the first file returned.
        File file = RxDownload.getInstance().getRealFiles("xzl_" + ver + ".apk", JConstants.APK_DOWNLOAD)[0];
        JLogUtils.w("ApkUpdate", "文件信息：md5= " + JMD5Utils.md5sum(file.getAbsolutePath()).toLowerCase());
        JLogUtils.w("ApkUpdate", "更新信息：md5= " + md5.toLowerCase());
        // Both digests are lowercased so hex case does not matter. The file is returned only when
        // it exists and matches; otherwise the result is null.
        if (file != null && file.exists() && TextUtils.equals(JMD5Utils.md5sum(file.getAbsolutePath()).toLowerCase(), md5.toLowerCase())) {
            return file;
        }
        return null;
    }

    /***
     * 通过getPackageArchiveInfo获取安装包信息，校验包名和版本号
     * @param ver  版本号的校验
     * @param path 路径
     * @return
     */
    public static File fileHasExists2(String ver, String path) {
        // Parses the archive at path without installing it; null info means it could not be read
        // as a package.
        PackageInfo info = App.getApp().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String packageName = info.applicationInfo.packageName;
            String versionName = info.versionName;
            // The file is accepted only if it is this app's package and its versionName equals ver
            // exactly; no "v" is stripped here.
            if (TextUtils.equals(packageName, App.getApp().getPackageName()) && TextUtils.equals(versionName, ver)) {
                return new File(path);
            }
        }
        return null;
    }

    /**
     * Compares the installed version, with "v" removed, against the server's version. Any
     * difference, including an older server version, counts as an update.
     */
    public static void openUpdateDialog(final Context context, UpdataInfoBean bean) {
        if (!getVersionName().replace("v", "").equals(bean.getData().getVersion())) {
            if (hasShow) {
                hasShow = false;
                Intent intent = new Intent();
                intent.setClass(context, UpdateApkActivity.class);
                intent.putExtra("data", bean.getData());
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // Matching versions end the update flow, which lets a waiting TokenHandler go on to
            // re-login.
            JConstants.IS_UPDATA_FINISH = true;

            // Every download record is cancelled and its saved file deleted, so no earlier
            // downloaded package is kept.
            RxDownload.getInstance().context(context).getTotalDownloadRecords().subscribe(new Action1<List<DownloadRecord>>() {
                @Override
                public void call(List<DownloadRecord> mission) {
                    for (DownloadRecord downloadRecord : mission) {
                        RxDownload.getInstance().context(context).deleteServiceDownload(downloadRecord.getUrl());
                        File[] files = RxDownload.getInstance().getRealFiles(downloadRecord.getSaveName(), JConstants.APK_DOWNLOAD);
                        File file = files[0];
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            });

            if (JSystemUtils.isActivityForeground(context, MAboutActivity.class.getCanonicalName())) {    //处于关于页面
                JToastUtils.show("当前已是最新版本！");
            }

            ServiceUtils.stopNetService(context);
        }
    }


}
