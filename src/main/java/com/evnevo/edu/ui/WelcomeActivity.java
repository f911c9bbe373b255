/*
 * Runs the launch screen. It first shows a privacy page until the user accepts it, then asks once
 * for runtime permissions, then either follows a deep link or starts a timed splash that may show
 * an ad before opening the main or login screen. After initData picks the target intent,
 * LauncherHandler drives three messages: 1 after SHOULD_TIME marks the minimum wait as over, 2
 * after MAX_TIME or on an ad request error marks the deadline, and 0 reads both flags to either
 * load the ad or leave. The flags isprepare and isFinish and the field adurl are shared between
 * the handler and the network callbacks.
 */
package com.evnevo.edu.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.zallalin.demo.schoolletter.activity.StudentLetterOfReditActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.clienceupdate.ClienceUpdateUtils;
import com.evnevo.edu.js2android.JsInteration;
import com.evnevo.edu.module.bean.AccountBean;
import com.evnevo.edu.module.bean.JServerTimeMillisBean;
import com.evnevo.edu.module.bean.MSimpleAdUrlBean;
import com.evnevo.edu.module.bean.VerityCodeBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.service.alive.JobSchedulerManager;
import com.evnevo.edu.service.alive.ScreenManager;
import com.evnevo.edu.service.alive.ScreenReceiverUtil;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.bulletin.ReceiptListActivity;
import com.evnevo.edu.ui.bulletin.StudentClassBulletinListActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.UserGuideImageManager;

import java.lang.ref.WeakReference;
import java.util.Date;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class WelcomeActivity extends JBaseHeaderActivity {
    public static final String TAG = "WelcomeActivity";
    /**
     * Minimum splash time in ms. Message 1 is posted this long after initData, and message 0 acts
     * only after message 1 has been handled.
     */
    private static final int SHOULD_TIME = 1000;
    /**
     * Deadline in ms for message 2. After it, the next message 0 goes straight to the target
     * screen instead of loading the ad. It is also the length of the ad zoom animation.
     */
    private static final int MAX_TIME = 2500;
    ImageView mAdImage;
    TextView mSkip;

    /**
     * Target screen chosen in initData: MainActivity when logged in, LoginActivity otherwise.
     * gotoActivity starts it, so it must be set before any path reaches gotoActivity.
     */
    private Intent intent;
    private LauncherHandler handler;
    /**
     * Set in the first onStart, so later onStart calls, for example after the permission or policy
     * dialog, do not run the flow a second time.
     */
    private boolean hasStarted;
    /**
     * True once message 1 has run, meaning SHOULD_TIME has passed.
     */
    private boolean isprepare;
    /**
     * True once message 2 has run, either at MAX_TIME or after the ad request failed.
     */
    private boolean isFinish;

    /**
     * Ad image address from getAdUrl. It stays null when the user is not logged in or the server
     * returned an empty value.
     */
    private String adurl;
    private CountDownTimer timer;

    /**
     * Loads the ad through Glide, caching the source data on disk and using the start image as
     * placeholder and error image. A failed load goes straight to the target screen.
     */
    private void setAdImage(String adUrl) {
        Glide.with(this)
                .load(adUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_start_page)
                .error(R.mipmap.ic_start_page)
                .crossFade()
                .into(new GlideDrawableImageViewTarget(mAdImage) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        gotoActivity();
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);

                        // Drops any queued message 0, so the handler neither loads the ad again
                        // nor leaves while the countdown runs.
                        handler.removeMessages(0);
                        mAdImage.setImageDrawable(resource);

                        //显示跳过按钮,并开启3秒倒计时
                        mSkip.setVisibility(View.VISIBLE);
                        mSkip.setOnClickListener(WelcomeActivity.this);

                        //开启动画
                        mAdImage.animate()
                                .scaleX(1.12f)
                                .scaleY(1.12f)
                                .setDuration(MAX_TIME)
                                .setStartDelay(100L)
                                .start();

                        // Three seconds in one-second steps. The timer's onFinish calls
                        // gotoActivity unless skip or onDestroy cancels it first.
                        timer = new AdCountDownTimer(3000, 1000).start();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and clears all queued handler messages, so no callback starts an
        // activity after this one is gone.
        if (timer != null) timer.cancel();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        mScreenListener.stopScreenReceiverListener();
        timer = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.skip) {
            // Skip stops the zoom and the countdown first, so onFinish cannot call gotoActivity a
            // second time.
            mAdImage.animate().cancel();
            timer.cancel();
            gotoActivity();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Relies on initData having created handler and set intent. Clearing message 0 ends the
     * handler's polling loop, so it cannot load the ad or launch again after this launch.
     */
    private void gotoActivity() {
        handler.removeMessages(0);

        startActivity(intent);
        finish();
    }

    /**
     * Updates the skip label on each tick and opens the target screen when the time runs out.
     */
    private class AdCountDownTimer extends CountDownTimer {

        AdCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, so 2400 ms left shows as 2 s.
            mSkip.setText(getString(R.string.skip) + (millisUntilFinished / 1000) + " s");
        }

        @Override
        public void onFinish() {
            mSkip.setText(getString(R.string.skip) + "0 s");
            gotoActivity();
        }
    }

    /**
     * Holds the activity only weakly, so delayed messages that outlive the activity do not keep it
     * in memory. Every case checks the reference before using it.
     */
    private static class LauncherHandler extends Handler {
        WeakReference<WelcomeActivity> mActivityReference;

        LauncherHandler(WelcomeActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Decision point. Until isprepare is set, it reposts itself every 100 ms. Example:
                // the ad request ends at 400 ms and sends 0, which repeats until message 1 at 1000
                // ms sets isprepare. If isFinish is still false, the ad at adurl is loaded;
                // otherwise the target screen opens.
                case 0:
                    if (mActivityReference.get() != null && mActivityReference.get().isprepare) {

                        //检查是否已经超时
                        if (mActivityReference.get().isFinish) {
                            mActivityReference.get().gotoActivity();
                        } else {
                            //检查activity中是否还有自己
                            if (!App.getApp().getActivities().contains(mActivityReference.get())) return;

                            //还没有超时,开始加载广告图
                            mActivityReference.get().setAdImage(mActivityReference.get().adurl);

                        }

                    } else sendEmptyMessageDelayed(0, 100L);
                    break;

                // The minimum time is up. It sets the flag and sends message 0 at once, so the
                // decision is made without waiting for the ad request.
                case 1:
                    if (mActivityReference.get() != null) mActivityReference.get().isprepare = true;
                    removeMessages(1);
                    sendEmptyMessage(0);
                    break;

                // Deadline reached or ad request failed. It only sets the flag, which the next
                // message 0 reads.
                case 2:
                    removeMessages(2);
                    if (mActivityReference.get() != null) mActivityReference.get().isFinish = true;
                    break;
            }
        }
    }

    private ScreenManager mScreenManager;
    private ScreenReceiverUtil mScreenListener;
    /**
     * Screen off calls startActivity on the ScreenManager, and screen on calls its finishActivity.
     * User-present events are ignored.
     */
    private ScreenReceiverUtil.SreenStateListener mScreenListenerer = new ScreenReceiverUtil.SreenStateListener() {
        @Override
        public void onSreenOn() {
            //手机亮屏，隐藏透明Activity
            mScreenManager.finishActivity();
        }

        @Override
        public void onSreenOff() {
            //手机灭屏，显示透明Activity
            mScreenManager.startActivity();
        }

        @Override
        public void onUserPresent() {
        }
    };

    private JobSchedulerManager mJobManager;

    @Override
    protected int requestLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(false);
        setStatusBarBackgroundAlpha(0f);
        setActionBarBackgroundAlpha(0f);

        App.setAppStatus(false);

        // The shared guide layout also holds a pager, hidden here so only the start image shows.
        ButterKnife.findById(this, R.id.pager_guide).setVisibility(View.GONE);
        mAdImage.setVisibility(View.VISIBLE);
        mAdImage.setImageResource(R.mipmap.ic_start_page);

        mScreenManager = ScreenManager.getScreenManagerInstance(this);
        UserGuideImageManager.getInstance(this).startDownload();

        //----屏幕监听----
        mScreenListener = new ScreenReceiverUtil(this);
        // This receiver is stopped again in onDestroy.
        mScreenListener.setScreenReceiverListener(mScreenListenerer);

        ClienceUpdateUtils.deleteDownloadApk(this);
    }

    /**
     * Returning true consumes every key press, back included, so keys cannot leave the launch
     * screen while the flow runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //-------拦截所有按键------//
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (hasStarted) return;
        hasStarted = true;

        // The privacy page must be accepted before anything else; its accept button calls
        // checkPermissions later.
        if (JSharedPreferenceUtils.getHasShowUserPolicyHtml()) {
            checkPermissions();
        } else {
            showUserPolicyHtml();
        }
    }

    private Dialog userHtmlDia;

    /**
     * 权限检测
     */
    private void checkPermissions() {
        //检查WRITE_EXTERNAL_STORAGE | CAMERA | RECORD_AUDIO | FINE_LOCATION |READ_PHONE_STATE
        if (JSharedPreferenceUtils.hasShowedPermissions()) {//已显示过权限申请框
            checkAndInitDat();
        } else {
            // The system dialog is requested only while the stored flag is unset. The flag is
            // written in doOnSubscribe, as the request starts, so an interrupted request is not
            // repeated on the next launch.
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            JSharedPreferenceUtils.setHasShowedPermissions();
                        }
                    })
                    .subscribe(new Action1<Boolean>() {//忽略申请结果
                        @Override
                        public void call(Boolean granted) {
                            // The granted value is ignored, and the launch continues whether or
                            // not permissions were given.
                            checkAndInitDat();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are ignored; any result for request code 0 continues the launch.
        if (requestCode == 0) {
            checkAndInitDat();
        }
    }

    /**
     * Deep-link values arrive as URL-safe Base64. Null or malformed input gives an empty string,
     * which matches none of the page names compared in checkAndInitDat. Bytes become text with the
     * platform default charset.
     */
    private static String decodeParam(String value) {
        if (value == null) return "";
        try {
            return new String(Base64.decode(value, Base64.URL_SAFE));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Routes the launch. Link handling happens only for a logged-in user with a data Uri on the
     * intent; everyone else goes to initData. The decoded openPage picks a detail screen. Student
     * accounts go to a list screen for receipts and class notices, while others fall back to the
     * normal start. A Uri with no matching openPage is treated as a login request from another
     * app.
     */
    public void checkAndInitDat() {
        Intent rIntent = getIntent();
        if (rIntent != null) {
            Uri data = rIntent.getData();
            if (data != null && RoleUtils.isLogged()) {
                JLogUtils.i("H5ToApp", "openPage= " + data.toString());
                if (!TextUtils.isEmpty(data.getQueryParameter("openPage")) && TextUtils.equals("NoticeDetails", decodeParam(data.getQueryParameter("openPage")))) {
                    // The decoded sendUserID is passed under the extra name id. This activity
                    // finishes, so back does not return to the launch screen.
                    startActivity(new Intent(App.getApp(), StudentLetterOfReditActivity.class).putExtra("id", decodeParam(data.getQueryParameter("sendUserID"))));
                    finish();
                } else if (!TextUtils.isEmpty(data.getQueryParameter("openPage")) && TextUtils.equals("ReceiptDetails", decodeParam(data.getQueryParameter("openPage")))) {
                    if (RoleUtils.isStudentAccount()) {
                        ReceiptListActivity.launch(this, false);
                        finish();
                    } else {
                        initData();
                    }
                } else if (!TextUtils.isEmpty(data.getQueryParameter("openPage")) && TextUtils.equals("ClassNoticeDetails", decodeParam(data.getQueryParameter("openPage")))) {
                    if (RoleUtils.isStudentAccount()) {
                        StudentClassBulletinListActivity.launch(this, null, false);
                        finish();
                    } else {
                        initData();
                    }
                } else if (!TextUtils.isEmpty(data.getQueryParameter("openPage")) && TextUtils.equals("NoticeDetails", decodeParam(data.getQueryParameter("openPage")))) {
                    initData();
                } else {
                    // loginName and verificationCode are passed as they are, without decodeParam.
                    checkAndLogin(data.getQueryParameter("loginName"), data.getQueryParameter("verificationCode"));
                }
            } else {
                initData();
            }
        } else {
            initData();
        }
    }

    /**
     * Starts the timed splash, with messages 1 and 2 setting the timeline in LauncherHandler. Only
     * logged-in users fetch an ad; for a guest, message 1 at 1000 ms triggers a load with adurl
     * still null.
     */
    private void initData() {
        handler = new LauncherHandler(this);

        //如果获取广告url超时, 进入应用
        handler.sendEmptyMessageDelayed(1, SHOULD_TIME);
        handler.sendEmptyMessageDelayed(2, MAX_TIME);

        if (RoleUtils.isLogged()) {//已经登录
            intent = new Intent(WelcomeActivity.this, MainActivity.class);
            getAdUrl();
        } else {//没有登录
            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        }
    }

    /**
     * Skips the login when the link's loginName equals the current mobile number. That number
     * comes from getFaUser when present and from RoleUtils.getMobile otherwise. A match continues
     * with the normal start.
     */
    public void checkAndLogin(final String loginName, String verityCode) {
        String name;
        if (RoleUtils.getFaUser() == null) {
            name = RoleUtils.getMobile();
        } else {
            name = RoleUtils.getFaUser().getMobile();
        }
        if (TextUtils.equals(name, loginName)) {
            initData();
            return;
        } else {
            JLogUtils.i("H5ToApp", "login= " + loginName);
        }
        // A non-zero error from the server becomes an exception carrying its message. Failures
        // reach the error callback, which logs and closes this screen.
        JDialogUtils.showLoadDialog(this, "正在登陆中...");
        JRetrofitHelper.verifyCodeFromOtherApp(loginName, verityCode)
                .compose(JRxUtils.rxRetrofitHelper(WelcomeActivity.this, "登录失败"))
                .map(new Func1<VerityCodeBean, VerityCodeBean>() {
                    @Override
                    public VerityCodeBean call(VerityCodeBean verityCodeBean) {
                        if (verityCodeBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(verityCodeBean.getMessage()));
                        }
                        return verityCodeBean;
                    }
                })
                .subscribe(new Action1<VerityCodeBean>() {
                    @Override
                    public void call(VerityCodeBean verityCodeBean) {
                        // The password returned by the verification call feeds the account
                        // request.
                        loginFromOtherApp(verityCodeBean.getPassword());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("H5ToApp", "error= " + JThrowableUtils.toMessage(throwable));
                        finish();
                    }
                });
    }

    /**
     * Fetches the account with the intent's data extra and the given password, saves it, then
     * branches on the number of roles. More than one opens the identity chooser, exactly one logs
     * in with that role's user and unit IDs, and none shows a toast and finishes. A null account
     * does nothing, and a failed request logs and finishes.
     */
    public void loginFromOtherApp(String pwd) {
        JRetrofitHelper.fetchAccountInfo(getIntent().getStringExtra("data"), pwd)
                .compose(JRxUtils.rxRetrofitHelper(this, "登录失败"))
                .subscribe(new Action1<AccountBean>() {
                    @Override
                    public void call(AccountBean accountBean) {

                        if (accountBean != null) {
                            JDBUtils.save(JDBUtils.getAccount(), accountBean);
                            if (accountBean.getMutilRoleList().size() > 1) {
                                //进入身份选择页面
                                startActivity(new Intent(WelcomeActivity.this, ChooseIdentityActivity.class));
                                finish();
                            } else if (accountBean.getMutilRoleList().size() == 1) {
                                //直接登录
                                LoginActivity.login(WelcomeActivity.this, accountBean.getMutilRoleList().get(0).getUserID(), accountBean.getMutilRoleList().get(0).getUnitID(), new LoginActivity.OnLoginTerminateCallback() {
                                    @Override
                                    public void onTerminate() {

                                    }
                                });
                            } else {
                                JToastUtils.show("暂无角色用户，请联系管理员！");
                                finish();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i(TAG, JThrowableUtils.toMessage(throwable));
                        finish();
                    }
                });
    }

    /**
     * 获取广告图片
     */
    public void getAdUrl() {
        // zip waits for both requests: the server time is stored only when both emit, and an error
        // in either fails the whole chain.
        Observable.zip(JRetrofitHelper.getAdUrl(), JRetrofitHelper.fetchServerTimeMillis(), new Func2<MSimpleAdUrlBean, JServerTimeMillisBean, MSimpleAdUrlBean>() {
            @Override
            public MSimpleAdUrlBean call(MSimpleAdUrlBean MSimpleAdUrlBean, JServerTimeMillisBean serverTimeMillisBean) {
                App.getApp().updateServerTimeMillis(serverTimeMillisBean.getDateTime());
                return MSimpleAdUrlBean;
            }
        })
                .map(new Func1<MSimpleAdUrlBean, MSimpleAdUrlBean>() {
                    @Override
                    public MSimpleAdUrlBean call(MSimpleAdUrlBean iDetailAdBean) {
                        // Non-zero error codes become exceptions, so they reach the error callback
                        // below.
                        if (iDetailAdBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(iDetailAdBean.getMessage()));
                        }
                        return iDetailAdBean;
                    }
                })
                .compose(JRxUtils.<MSimpleAdUrlBean>rxRetrofitHelper(this, null))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on success and on error. On success it runs after adurl is set; on
                        // error it runs before the error callback sends message 2.
                        handler.sendEmptyMessage(0);
                    }
                })
                .subscribe(new Action1<MSimpleAdUrlBean>() {
                    @Override
                    public void call(MSimpleAdUrlBean iDetailAdBean) {
                        // An empty address leaves adurl unchanged.
                        if (!TextUtils.isEmpty(iDetailAdBean.getAdurl())) {
                            adurl = iDetailAdBean.getAdurl();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure marks the deadline as reached, so the next message 0 after
                        // message 1 opens the target screen without loading an ad.
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    /**
     * Shows the privacy page in a dialog that back and outside touches cannot dismiss. Declining
     * ends the app, and accepting stores the flag and moves on to checkPermissions.
     */
    public void showUserPolicyHtml() {
        View layoutHtml = LayoutInflater.from(this).inflate(R.layout.dialog_userhtml_login, null);

        userHtmlDia = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setView(layoutHtml).create();
        userHtmlDia.setCancelable(false);
        userHtmlDia.setCanceledOnTouchOutside(false);
        WebView webView = (WebView) layoutHtml.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        String userAgentString = webView.getSettings().getUserAgentString();
        // Requests from this WebView carry an extra marker in front of the word Android in the
        // user agent.
        webView.getSettings().setUserAgentString(userAgentString.replace("Android", "HFWSH_USER Android"));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.clearCache(true);
        // The page can call into two native objects, named getHtml and xzljs in JavaScript.
        webView.addJavascriptInterface(new MAppWebViewActivity.HtmlResource(), "getHtml");
        //调用原生方法
        webView.addJavascriptInterface(new JsInteration(this), "xzljs");
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (JSDKUtils.hasLollipop()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // The current time as query value makes each URL distinct, so together with clearCache
        // above no earlier copy of the page is reused.
        webView.loadUrl("https://api.school-portal.example/Api/AgreeMent/Privacy.html?v=" + new Date().getTime());
        layoutHtml.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes every tracked activity and then ends the process.
                App.getApp().finishAllActivities();
                System.exit(0);
            }
        });
        layoutHtml.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before moving on, so the page is not shown on later launches.
                JSharedPreferenceUtils.setHasShowUserPolicyHtml(true);
                userHtmlDia.dismiss();
                checkPermissions();
            }
        });

        //设置Dialog居中及宽高
        userHtmlDia.show();
        Window window = userHtmlDia.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is centered and sized from the dp320 and dp480 dimension resources, applied
        // after show().
        window.setGravity(Gravity.CENTER);
        layoutParams.width = userHtmlDia.getContext().getResources().getDimensionPixelSize(R.dimen.dp320);
        layoutParams.height = userHtmlDia.getContext().getResources().getDimensionPixelSize(R.dimen.dp480);
        window.setAttributes(layoutParams);
    }
}
