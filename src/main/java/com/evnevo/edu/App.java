/*
 * Sets up the whole process at start: hot-fix patching, the local ORM database and its one-time
 * schema migration, HTTP clients, push, analytics, sharing and image loading. Then it follows
 * every activity through the lifecycle callbacks. The creation-ordered activity list and the
 * started-activity counter drive the foreground and background state: token checks on the first
 * visible screen, a message-list refresh on return, and a full restart after an hour away. A
 * hot-fix patch that needs a restart is applied by killing the process on the next return from
 * background. A server-based clock is kept separately from the device clock by pairing a server
 * timestamp with the monotonic elapsed time.
 */
package com.evnevo.edu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.design.widget.BottomSheetDialog;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.ImageView;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.common.collect.Lists;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.qw.soul.permission.SoulPermission;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.fragment.SchoolMsgFragment;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.JAccountBean;
import com.evnevo.edu.module.bean.JRoleBean;
import com.evnevo.edu.module.bean.RoleBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskService;
import com.evnevo.edu.service.UmengPushService;
import com.evnevo.edu.ui.CheckTokenIsValidActivity;
import com.evnevo.edu.ui.LoginActivity;
import com.evnevo.edu.ui.MainActivity;
import com.evnevo.edu.ui.WelcomeActivity;
import com.evnevo.edu.utils.ApkUpdateUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.emoji.IImageLoader;
import com.evnevo.edu.view.emoji.LQREmotionKit;

import java.util.List;

/**
 * Application instance.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "App";
    private static final String DB_NAME = "configurations.db";
    /**
     * Assigned in onCreate, so getApp() returns null to any code that runs before that.
     */
    private static App singleStone;
    /**
     * Single ORM instance built in onCreate from the database configuration; it is null until
     * then.
     */
    private static LiteOrm liteOrm;
    // Set to true once the app has gone to the background.
    private static boolean appStatus = false;
    /**
     * When set, hot-fix load messages go straight to this listener; while it is null they are
     * collected in cacheMsg.
     */
    public static MsgDisplayListener msgDisplayListener = null;
    /**
     * Newline-separated hot-fix status messages that arrived while no display listener was set.
     */
    public static StringBuilder cacheMsg = new StringBuilder();
    /**
     * Given to LoginActivity.connectToIM whenever a MainActivity is created; a message with what
     * == 0 carries the token string used to connect.
     */
    static Handler IMhandler;

    static {
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    static {
        // The only case handled is what == 0, so the missing break has no effect; any other code
        // is ignored.
        IMhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        String token = (String) msg.obj;
                        LoginActivity.connect(App.getApp(), token);
                }
            }
        };
    }

    /**
     * Wall-clock time of the last move to the background, compared on the next resume against the
     * one-hour limit.
     */
    private long OnBackGroundTime = 0;
    /**
     * Set by the hot-fix callback when a loaded patch needs a relaunch; onActivityResumed consumes
     * it on the next return from background.
     */
    private boolean hasForceAssert;
    private boolean isBackGround;
    /**
     * Activities in creation order; added in onActivityCreated and removed in onActivityDestroyed.
     */
    private List<Activity> activities = Lists.newArrayList();
    // Number of currently started activities.
    private int activityCount = 0;
    /**
     * Elapsed-realtime reading taken when appServerTimeMillis was last set; the two together form
     * the base for getCurrentTimeMillis.
     */
    private long appStartTimeMillis;
    private long appServerTimeMillis;
    //shake
    private ShakeListenter mShakeListener = null;
    BottomSheetDialog dialog;
    private Vibrator vibrator;
    //shake
    /**
     * Database upgrade.
     */
    private int mOldVersion;
    /**
     * Both stay 0 unless the ORM update listener runs, and databaseVersionUpdate does nothing in
     * that case.
     */
    private int mNewVersion;

    public static App getApp() {
        return singleStone;
    }

    public static LiteOrm getSql() {
        return liteOrm;
    }

    /**
     * Returns the app status.
     */
    public static boolean getAppStatus() {
        return appStatus;
    }

    /**
     * Set the app status.
     */
    public static void setAppStatus(boolean appStatus) {
        App.appStatus = appStatus;
    }

    /**
     * Finishes every activity except the most recently created one.
     */
    public void keepCurrentActivity() {
        // The last entry is the newest activity, so the loop stops one short of the end and leaves
        // it running; with zero or one activity nothing is finished. Removal from the list happens
        // later in onActivityDestroyed, not while this loop runs.
        if (activities.size() > 1) {
            for (int i = 0; i < activities.size() - 1; ++i) {
                activities.get(i).finish();
            }
        }
    }

    /**
     * finish() only asks each activity to close; entries leave the list when their destroy
     * callback arrives.
     */
    public void finishAllActivities() {
        for (Activity act : activities) {
            act.finish();
        }
    }

    @Override
    public void onCreate() {
        // Runs in onCreate after initHotfix has already configured and initialized the manager in
        // attachBaseContext.
        SophixManager.getInstance().queryAndLoadNewPatch();

        super.onCreate();
        SoulPermission.init(this);
        Aria.init(this);
        // Set after the permission and download libraries are initialized, but before any code
        // below calls getApp().
        singleStone = this;
        // Install an empty VM policy so file URIs can be shared.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder = builder.detectFileUriExposure();

        // set App Time
        appStartTimeMillis = SystemClock.elapsedRealtime();
        // Until updateServerTimeMillis supplies a server time, the device clock taken at start
        // serves as the base.
        appServerTimeMillis = System.currentTimeMillis();

        // Database configuration; the listener records the versions of a schema upgrade.
        DataBaseConfig config = new DataBaseConfig(this);
        config.debugged = true;
        // Raising this number is what makes the update listener fire and the migration loop in
        // databaseVersionUpdate run.
        config.dbVersion = 2;
        config.dbName = DB_NAME;
        config.onUpdateListener = new SQLiteHelper.OnUpdateListener() {
            @Override
            public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only records the versions; the data migration itself runs in
                // databaseVersionUpdate once the ORM instance exists.
                mOldVersion = oldVersion;
                mNewVersion = newVersion;
            }
        };
        liteOrm = LiteOrm.newSingleInstance(config);

        // Must follow newSingleInstance, because it reads the versions recorded by the listener
        // and uses liteOrm.
        databaseVersionUpdate(); // Database version upgrades necessary operation

        // All the network request preparation
        JRetrofitHelper.init();
        // Called after JRetrofitHelper.init so that the stored per-user data host replaces the
        // default one.
        initBaseDataApiHost();

        // Register Umeng push service
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is stored so other parts of the app can read it; on failure
                // nothing is stored.
                JSharedPreferenceUtils.setDeviceToken(deviceToken);
                JLogUtils.i(TAG, "Umeng push register success:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                JLogUtils.w(TAG, "Umeng push register failure:" + s + ", " + s1);
            }
        });
        // Incoming push messages are delivered to UmengPushService.
        mPushAgent.setPushIntentServiceClass(UmengPushService.class);

        Config.isJumptoAppStore = true;

        UMShareAPI.get(this);

        // Track activities to know which are open and whether the app is in the foreground.
        registerActivityLifecycleCallbacks(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.enableEncrypt(true);

        startService(new Intent(this, DiskTaskService.class));

        // 初始化图文混排库
        LQREmotionKit.init(this, new IImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                // Loads only when called on the main thread; on any other thread the image view is
                // left unchanged.
                if (Util.isOnMainThread()) {
                    Glide.with(context)
                            .load(path)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imageView);
                }
            }
        });
    }

    /**
     * Called from attachBaseContext, which runs before onCreate, so the hot-fix manager is ready
     * before queryAndLoadNewPatch is called.
     */
    private void initHotfix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion("1.5.0.1")
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        String message = "Mode:" + mode
                                + " Code:" + code
                                + " Info:" + info
                                + " HandlePatchVersion:" + handlePatchVersion;
                        // Every load result is formatted into one line and then shown or buffered,
                        // whatever the code.
                        if (App.msgDisplayListener != null) {
                            App.msgDisplayListener.handle(message);
                        } else {
                            App.cacheMsg.append("\n").append(message);
                        }
                        // Code 1 is only logged; 12 defers a process kill until the next return
                        // from background; 13 removes the loaded patches; any other code is only
                        // logged.
                        if (code == 1) {
                            JLogUtils.i(TAG, "CODE_LOAD_SUCCESS");
                        } else if (code == 12) {
                            // Restart the process when the app next returns from the background
                            hasForceAssert = true;
                            JLogUtils.i(TAG, "CODE_LOAD_RELAUNCH");
                        } else if (code == 13) {
                            // After the patches are cleaned, the next start runs without them.
                            SophixManager.getInstance().cleanPatches();
                            JLogUtils.i(TAG, "CODE_LOAD_FAIL");
                        } else {
                            JLogUtils.i(TAG, "code:" + code);
                            // 其它错误信息, 查看PatchStatus类说明
                        }
                    }
                }).initialize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

        // MultiDex must be installed before initHotfix, so classes outside the main dex can be
        // loaded.
        initHotfix();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        // The main screen opens after sign-in and at a start already signed in: connect to IM.
        if (activity instanceof MainActivity) {
            // Each MainActivity creation starts a new IM connection attempt with the current
            // user's id; the token comes back through IMhandler.
            LoginActivity.connectToIM(IMhandler, RoleUtils.getUserId());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityShow(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs only on the first resume after the counter reached zero, so resumes between the
        // app's own screens skip it.
        if (isBackGround) {
            isBackGround = false;
            if (hasForceAssert) {
                hasForceAssert = false;
                // The process is killed here, where the app is returning to the foreground anyway,
                // instead of while it is running.
                SophixManager.getInstance().killProcessSafely();
            }
            long currentTime = System.currentTimeMillis();
            // One hour is 3,600,000 ms. For example, going to the background at 1,000,000 and
            // resuming at 4,700,000 gives 3,700,000, so every activity is finished and the welcome
            // screen is started again.
            if (currentTime - OnBackGroundTime >= 1000 * 60 * 60) {
                finishAllActivities();
                Intent intent = new Intent(activity, WelcomeActivity.class);
                // The intent is started from the application context, not from an activity, so it
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityHidden(activity);
        // A count of zero means no activity of the app is started, so the app has gone to the
        // background. The message-list refresh flag is also set here, to run when MainActivity
        // shows again.
        if (activityCount == 0) {
            JConstants.IS_MAINACTIVITY_RESHOW = true;
            isBackGround = true;
            appStatus = true;
            OnBackGroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Finished activities leave the list only here, so keepCurrentActivity and
        // finishAllActivities can still see them until they are destroyed.
        activities.remove(activity);
    }

    private void activityHidden(Activity activity) {
        ApkUpdateUtils.isHome = false;
        JLogUtils.d(TAG, "Activity hidden " + activity.getClass().getSimpleName());
        // Paired with the increment in activityShow. Started and stopped callbacks balance each
        // other, so the count is the number of started activities.
        activityCount--;
        JLogUtils.d(TAG, "Activity hidden " + activityCount);
    }

    private void activityShow(Activity activity) {
        // The home flag is set true only when MainActivity is the one being started and is
        // reported in the foreground; every stop sets it back to false.
        if (JSystemUtils.isActivityForeground(getApp(), MainActivity.class.getCanonicalName()) && activity instanceof MainActivity) {
            ApkUpdateUtils.isHome = true;
        }
        JLogUtils.d(TAG, "Activity show " + activity.getClass().getSimpleName());
        activityCount++;
        JLogUtils.d(TAG, "Activity show " + activityCount);

        // A count of 1 means the first visible screen, at a cold start or on return from
        // background. The token check is skipped when that screen is the token-check activity
        // itself.
        if (activityCount == 1 && !(activity instanceof CheckTokenIsValidActivity)) {
            if (RoleUtils.isLogged()) {
                ApkUpdateUtils.getCheckToken(activity);
            } else {
                // With nobody logged in there is no token to check, so the check is marked
                // finished at once.
                JConstants.IS_CHECKTOKEN_FINISH = true;
            }
        }

        // Waits for MainActivity to become visible again after a background period.
        if (JConstants.IS_MAINACTIVITY_RESHOW && JSystemUtils.isActivityForeground(getApp(), MainActivity.class.getCanonicalName()) && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getCurrentFragment() instanceof SchoolMsgFragment) {
                // The flag is cleared only when the message fragment is the current one. If
                // another fragment is showing, it stays set and the refresh is retried on the next
                // MainActivity start.
                JConstants.IS_MAINACTIVITY_RESHOW = false;
                SchoolMsgFragment schoolMsgFragment = (SchoolMsgFragment) mainActivity.getCurrentFragment();
                schoolMsgFragment.refreshData();
            }
        }

    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * After successful login to the server to update the time
     * the server time. Unit for second.
     *
     * @param millis
     */
    public void updateServerTimeMillis(String millis) {
        JLogUtils.i(TAG, "服务器时间 =" + millis);
        try {
            // The server sends seconds, so "1500000000" becomes 1,500,000,000,000 ms. The elapsed
            // base is reset with it, so getCurrentTimeMillis counts from this moment. On a parse
            // failure, null included, both fields keep their old values.
            appServerTimeMillis = Long.parseLong(millis) * 1000;
            appStartTimeMillis = SystemClock.elapsedRealtime();
        } catch (NumberFormatException e) {
            JLogUtils.w(TAG, "Server time millis format error:" + millis);
        }
    }

    /**
     * Set the data to be the API interface.
     */
    public void initBaseDataApiHost() {
        RoleBean role = JDBUtils.get(JDBUtils.getRole(), RoleBean.class);
        // The data API host is switched only when a saved role with a non-empty data URL exists;
        // otherwise the host set by JRetrofitHelper.init stays.
        if (role != null && role.getUser() != null && !TextUtils.isEmpty(role.getUser().getDataUrl())) {
            JRetrofitHelper.setDataApiService(
                    role.getUser().getDataUrl());
            JLogUtils.i(TAG, "Set base data api host:" + role.getUser().getDataUrl());
        }
    }

    public long getCurrentTimeMillis() {
        // Adds the monotonic time since the base was last set to the server base, so changes to the device
        // clock do not shift the result. For example, a base of 1,500,000,000,000 with
        // elapsedRealtime going from 10,000 to 70,000 returns 1,500,000,060,000.
        return appServerTimeMillis + (SystemClock.elapsedRealtime() - appStartTimeMillis);
    }

    private void databaseVersionUpdate() {
        // Zero in either version means no upgrade was recorded in this start, for example on a
        // fresh install or an unchanged schema.
        if (mOldVersion == 0 || mNewVersion == 0) {
            return;
        }

        // FIXME: database upgrade needs to adjust the database version number and upgrade of the corresponding database code
        for (int i = mOldVersion; i < mNewVersion; i++) {
            // Each version step from old up to new minus one is visited, but only the step from
            // version 1 does any work. With dbVersion 2, an upgrade from 1 to 2 visits only i = 1.
            if (i == 1) {
                if (!RoleUtils.isLogged()) {
                    // Without a signed-in user, the old tables are dropped and recreated empty
                    // instead of being converted.
                    liteOrm.deleteDatabase();
                    liteOrm.openOrCreateDatabase();
                } else {   // If it is to log in to the version upgrade
                    // Old version of the data provider for the new account.
                    JAccountBean jAccount = getSql().cascade().query(JAccountBean.class).get(0);
                    // Builds the new account record from the first stored old-format account,
                    // copying each role entry field by field.
                    AccountBean accountBean = new AccountBean();
                    List<AccountBean.MutilRoleListBean> mutilRoleList = Lists.newArrayList();
                    List<JAccountBean.MutilRoleListBean> tempList = jAccount.getMutilRoleList();
                    for (JAccountBean.MutilRoleListBean temp : tempList) {
                        AccountBean.MutilRoleListBean mutilRoleListBean = new AccountBean.MutilRoleListBean();
                        mutilRoleListBean.setUserID(temp.getUserID());
                        mutilRoleListBean.setEmpName(temp.getEmpName());
                        mutilRoleListBean.setDeptName(temp.getDeptName());
                        mutilRoleListBean.setUnitName(temp.getUnitName());
                        // The old role entries have no grade name here, so the field is set to an
                        // empty string.
                        mutilRoleListBean.setGradeName("");
                        mutilRoleListBean.setUserType(temp.getUserType());
                        mutilRoleListBean.setUserTypeName(temp.getUserTypeName());
                        mutilRoleListBean.setPhotoPath(temp.getPhotoPath());
                        mutilRoleList.add(mutilRoleListBean);
                    }
                    accountBean.setMutilRoleList(mutilRoleList);
                    // The converted account is saved under the same key that the rest of the app
                    // reads accounts from.
                    JDBUtils.save(JDBUtils.getAccount(), accountBean);

                    // Copy the old version's role data into the new version
                    JRoleBean jRole = getSql().cascade().query(JRoleBean.class).get(0);
                    // Copies every user field of the first stored old-format role into the new
                    // role shape, so the user stays signed in after the upgrade.
                    RoleBean roleBean = new RoleBean();
                    RoleBean.UserBean userBean = new RoleBean.UserBean();
                    userBean.setUserID(jRole.getUser().getUserID());
                    userBean.setUserName(jRole.getUser().getUserName());
                    userBean.setPassword(jRole.getUser().getPassword());
                    userBean.setUserType(jRole.getUser().getUserType());
                    userBean.setSex(jRole.getUser().getSex());
                    userBean.setEmpID(jRole.getUser().getEmpID());
                    userBean.setEmpCode(jRole.getUser().getEmpCode());
                    userBean.setEmpName(jRole.getUser().getEmpName());
                    userBean.setDepName(jRole.getUser().getDepName());
                    userBean.setMobile(jRole.getUser().getMobile());
                    userBean.setLoginLastTime(jRole.getUser().getLoginLastTime());
                    userBean.setGradeName(jRole.getUser().getGradeName());
                    userBean.setEdunitID(jRole.getUser().getEdunitID());
                    userBean.setEdunitName(jRole.getUser().getEdunitName());
                    userBean.setEmail(jRole.getUser().getEmail());
                    userBean.setCornet(jRole.getUser().getCornet());
                    userBean.setHomeAddress(jRole.getUser().getHomeAddress());
                    userBean.setPhotoPath(jRole.getUser().getPhotoPath());
                    userBean.setPhotoLarge(jRole.getUser().getPhotoLarge());
                    userBean.setPhotoSmall(jRole.getUser().getPhotoSmall());
                    userBean.setWorkTimeRemind(jRole.getUser().getWorkTimeRemind());
                    userBean.setAmNoRemindStart(jRole.getUser().getAmNoRemindStart());
                    userBean.setAmNoRemindEnd(jRole.getUser().getAmNoRemindEnd());
                    userBean.setPmNoRemindStart(jRole.getUser().getPmNoRemindStart());
                    userBean.setPmNoRemindEnd(jRole.getUser().getPmNoRemindEnd());
                    userBean.setNodisturb(jRole.getUser().getNodisturb());
                    userBean.setNodisturbStart(jRole.getUser().getNodisturbStart());
                    userBean.setNodisturbEnd(jRole.getUser().getNodisturbEnd());
                    userBean.setSmsEndDate(jRole.getUser().getSmsEndDate());
                    userBean.setAdUrl(jRole.getUser().getAdUrl());
                    userBean.setAbout(jRole.getUser().getAbout());
                    userBean.setHelper(jRole.getUser().getHelper());
                    userBean.setNation(jRole.getUser().getNation());
                    userBean.setEducationLevel(jRole.getUser().getEducationLevel());
                    userBean.setMarriage(jRole.getUser().getMarriage());
                    userBean.setBirthday(jRole.getUser().getBirthday());
                    userBean.setToken(jRole.getUser().getToken());
                    roleBean.setUser(userBean);
                    // Saved under the role key, which initBaseDataApiHost reads, although that
                    // method has already run earlier in onCreate.
                    JDBUtils.save(JDBUtils.getRole(), roleBean);
                }
            }
        }
    }

    /**
     * Receives each formatted hot-fix load message; while no implementation is set, the messages
     * are buffered in cacheMsg.
     */
    interface MsgDisplayListener {
        void handle(String msg);
    }
}
