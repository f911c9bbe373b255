/*
 * Hosts an in-app web page and bridges it to native features: uploading photos from a page file
 * input, fullscreen video, resource save, share and favourite actions, and sending SMS. onCreate
 * reads the page address and options from the launching Intent, configures the WebView, and starts
 * two asynchronous lookups. One asks whether net-disk saving is allowed and the other fetches the
 * shown resource's metadata; each rebuilds the options menu when it answers. Page navigations pass
 * through checkAndGoto, which routes some address patterns to native screens. Results of photo,
 * camera, file and folder pickers come back through onActivityResult and are returned to the page
 * either through the stored file-chooser callback or as injected JavaScript calls.
 */
package com.evnevo.edu.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.js2android.JsInteration;
import com.evnevo.edu.module.bean.CheckNetDiskBean;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.JPublishHomeWorkBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.provider.DiskTaskUtils;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.filepreview.FileDownloadActivity;
import com.evnevo.edu.ui.networkdisk.dirpicker.DiskDirPickerActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.ui.resourcepush.bean.StuReceivedRsBean;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JAttachUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JMediaFile;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.ShareUtils;
import com.evnevo.edu.view.AnimationView;
import com.evnevo.edu.view.JCropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * web 页
 */
public class JWebViewActivity extends JBaseHeaderActivity {
    /**
     * Values of the "index" extra: RETURN_TYPE_FINISH makes the back key and header button close
     * the screen at once, and RETURN_TYPE_BACK lets them step back through the page history first.
     */
    public static final int RETURN_TYPE_BACK = 0;
    public static final int RETURN_TYPE_FINISH = 1;
    @BindView(R.id.web_view)
    WebView webView;
    //加载
    @BindView(R.id.layout_web_loading)
    LinearLayout mLayoutWebLoading;
    @BindView(R.id.pb_loading)
    AnimationView loadingImg;
    @BindView(R.id.pg_webview)
    ContentLoadingProgressBar mProgressBar;
    /**
     * Read once from the "index" extra in onCreate; it decides the behaviour of both onClick and
     * onBackPressed.
     */
    private int returnType = RETURN_TYPE_BACK;
    /**
     * Holds the launch address. After onCreate it is the address with placeholders filled in, so
     * it is never null from then on, because replaceParameter turns an empty or null address into
     * "".
     */
    private String url;
    private String mFixTitle;
    private String mTitle;
    /**
     * The first entry is the raw launch address and checkAndGoto appends every navigation it
     * intercepts. Only entry 0 is read, in onBackPressed.
     */
    private List<String> urlHistorys = Lists.newArrayList();
    /**
     * Both fields are non-null only while a page video is shown fullscreen. customView is the flag
     * that showCustomView and hideCustomView test.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Address of the item shared by viewClickListener; that listener does nothing while it is
     * empty.
     */
    String sharePath;
    /**
     * Metadata of the shown resource, filled asynchronously by searchResourceInfo. While it is
     * null the "more" menu is not built, and saving, opening and favouriting have nothing to work
     * with.
     */
    FileResourceInfoBean resourceInfoBean;
    /**
     * Local path from the "address" extra. When it is set, "open with other app" opens this file
     * directly instead of downloading the resource.
     */
    private String officeLocalPath;
    /**
     * Item ids for the "more" submenu; onOptionsItemSelected switches on them.
     */
    private static final int ACTION_SAVE2DISK = 1;
    private static final int SHARE2QQ = 2;
    private static final int ACTION_OPEN_BY_OTHER_APP = 3;
    private static final int SHARE3COLLECT = 4;
    /**
     * Dialog that viewClickListener dismisses after a share choice.
     */
    AlertDialog shareDialog;
    /**
     * Shared full-size layout params, used both for the video view inside its holder and for the
     * holder inside the window decor.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private String resourceId;
    /**
     * Set by checkNetDiskRight; it decides whether the save-to-disk item appears in the submenu.
     */
    boolean isShowSave2Disk;
    private String format;
    /**
     * From the "supplier_video" extra; when true the options menu gets no resource actions.
     */
    private boolean isSupplierVideo;

    @Override
    protected boolean requestFinishBtn() {
        return true;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_web_view;
    }

    /**
     * Reads every launch option first, then configures the WebView, and loads the page only after
     * the clients are installed, so the first navigation already passes through checkAndGoto and
     * the loading overlay.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingImg.setImageResource(R.drawable.loading_anim);
        Log.e("JWebViewActivity","####################");
        // Every extra is optional. A missing "index" means back-navigation mode, and a missing
        // "supplier_video" means false.
        returnType = getIntent().getIntExtra("index", RETURN_TYPE_BACK);
        url = getIntent().getStringExtra("url");
        mFixTitle = getIntent().getStringExtra("fix_title");
        mTitle = getIntent().getStringExtra("title");
        officeLocalPath = getIntent().getStringExtra("address");
        isSupplierVideo = getIntent().getBooleanExtra("supplier_video", false);
        // Records the address before placeholder replacement, so onBackPressed compares against
        // the address exactly as it was passed in.
        urlHistorys.add(url);
        format = getIntent().getStringExtra("format");
        WebSettings webSetting = webView.getSettings();
        String userAgentString=webView.getSettings().getUserAgentString();
        // Inserts a marker before every "Android" in the user agent; for example "Linux; Android
        // 9" becomes "Linux; HFWSH_USER Android 9". Pages can then tell that they run inside this
        // app.
        webView.getSettings().setUserAgentString(userAgentString.replace("Android","HFWSH_USER Android"));
        //使用硬件加速层
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Dropping the cache before the first load makes the page come from the network rather
        // than from an earlier visit.
        webView.clearCache(true);
        // Exposes two Java objects to page scripts as window.getHtml and window.xzljs.
        // onPageFinished relies on the first name to pass out the page body.
        webView.addJavascriptInterface(new MAppWebViewActivity.HtmlResource(), "getHtml");
        webView.addJavascriptInterface(new JsInteration(this),"xzljs");
        // 设置Web视图
        webView.getSettings().setJavaScriptEnabled(true);//允许JavaScript执行
        webSetting.setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);/*设置js可以直接打开窗口，如window.open()，默认为false*/
        webSetting.setAllowFileAccess(true);// 设置允许访问文件数据
        webSetting.setLoadWithOverviewMode(true);//设置此属性，此加载html的时候会自适应手机屏幕
        webSetting.setUseWideViewPort(true);
        // Mixed-content mode exists only from Lollipop on; compatibility mode lets secure pages
        // load some plain-http subresources.
        if (JSDKUtils.hasLollipop()) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setDomStorageEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {// 通过url网页加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay and the page swap visibility: the page is hidden while a load runs
                // and shown again in onPageFinished.
                mLayoutWebLoading.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLayoutWebLoading.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Pushes the finished page's body HTML into the "getHtml" interface registered in
                // onCreate.
                view.loadUrl("javascript:window.getHtml.show(document.body.innerHTML);");
                // A fixed title from the "fix_title" extra wins; otherwise the page title replaces
                // the header on each finished load.
                if (TextUtils.isEmpty(mFixTitle)) {
                    setTitle(view.getTitle());
                }
                super.onPageFinished(view, url);
            }

            // Returning true means the app handled the address and the WebView stays on the
            // current page. checkAndGoto decides this per address.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 返回true表示由应用自行处理该url
                JLogUtils.i("URL", "TOURL = " + url);
                return checkAndGoto(webView, url);

            }

            // Cancelling refuses any page with a certificate error, so such pages never load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The WebView then treats the load as failed.
                handler.cancel();
            }
        });
        mProgressBar.setVisibility(View.GONE);
        // Handles progress, fullscreen video, JavaScript dialogs, titles and file inputs for the
        // page.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Animation restarts on every progress step and stops once progress passes 90,
                // e.g. it stops at 91 but keeps running at 90.
                loadingImg.playAnimation();
                if (newProgress > 90) {
                    loadingImg.stopAnimation();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame, so no progress view appears while a video
                // buffers.
                FrameLayout frameLayout = new FrameLayout(JWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen video also switches to landscape, and onHideCustomView puts the
                // screen back to portrait.
                showCustomView(view, callback);
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The alert is answered at once with confirm(), so the page script continues without
            // waiting for the user to close the dialog.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                // Returning true tells the WebView that this client has shown its own dialog.
                result.confirm();
                return true;
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Same rule as onPageFinished: a fixed title is never overwritten.
                if (TextUtils.isEmpty(mFixTitle)) {
                    setTitle(title);
                }

            }

            // The dialog cannot be dismissed by back or an outside tap, so the page's confirm()
            // gets its answer only from one of the two buttons.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                //新建一个对话窗口
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定button后
                        result.confirm();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //点击取消button后
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            // These overloads have no @Override; older WebView versions find them by their
            // signature. Each one stores a single-Uri callback and clears the release flag.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
            {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri>uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            // For Android  >= 4.1
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                openFileChooserImpl(uploadMsg);
            }

            // For Android 5.0+
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams)
            {
                // Returning true means the app now owns filePathCallback and must answer it, with
                // an empty array if nothing is picked, before the page can open another chooser.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        // MStringUtils.checkIsHorizontal decides from the raw address whether the page opens in
        // landscape.
        if (MStringUtils.checkIsHorizontal(url)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // resourceId is taken from the address before placeholder replacement, while
        // searchResourceInfo receives the replaced address.
        resourceId = MStringUtils.spliteByUrl(url);
        checkNetDiskRight();
        // The replaced value is stored back into the field, and the rest of the class reads it,
        // e.g. onClick, checkAndGoto's callers and onCreateOptionsMenu.
        url = replaceParameter(url);
        webView.loadUrl(url);// 加载需要显示的网页
        // Runs after loadUrl, so the page loads while the resource metadata is still being
        // fetched.
        searchResourceInfo(url);
        JLogUtils.i("URL", "URL = " + url);
        // Page title is usually empty right after loadUrl, so without a "title" extra the header
        // is normally filled later by onReceivedTitle or onPageFinished.
        setTitle(TextUtils.isEmpty(mTitle) ? webView.getTitle() : mTitle);
    }

    private String replaceParameter(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return "";
        }
        if (appUrl.contains("@FatherUserID")) {
            appUrl = appUrl.replace("@FatherUserID", RoleUtils.getFaUserID());
        }
        JLogUtils.i("APP", "app URL = " + appUrl);
        return appUrl;
    }


    /**
     * Action shared by the PendingIntent built in sendSMS and the receiver filter in onStart, so
     * delivery reports from this screen reach sentSmsReceiver.
     */
    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private BroadcastReceiver sentSmsReceiver;

    /**
     * A new receiver is registered on every start and the same instance is unregistered in onStop,
     * so the pair stays balanced across repeated start/stop cycles.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Shows a toast with the send result code for each SMS part reported; codes not listed in
        // the switch show nothing.
        sentSmsReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        JToastUtils.show("RESULT_OK");
                        break;

                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        JToastUtils.show("RESULT_ERROR_GENERIC_FAILURE");
                        break;

                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        JToastUtils.show("RESULT_ERROR_RADIO_OFF");
                        break;

                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        JToastUtils.show("RESULT_ERROR_NULL_PDU");
                        break;
                }
            }
        };
        registerReceiver(sentSmsReceiver, new IntentFilter(SENT_SMS_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Needs the receiver registered in onStart; without that registration unregisterReceiver
        // throws.
        unregisterReceiver(sentSmsReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();

    }

    /**
     * Releases the WebView after the base class is done. The cache and history are dropped first,
     * and the fullscreen callback reference is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        customViewCallback = null;
    }
    /**
     * Builds the "more" submenu only for non-student accounts outside supplier-video mode. The
     * address must be a modelType=2 resource or an office, PDF, text or archive file, and
     * resourceInfoBean must already be loaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isSupplierVideo && !RoleUtils.isStudentAccount()) {
            // Because resourceInfoBean arrives asynchronously, the first call usually builds no
            // submenu. invalidateOptionsMenu in searchResourceInfo and checkNetDiskRight runs this
            // method again once the data is in.
            if ((url.contains("modelType=2") || JAttachUtils.isOffice(url)
                    || JAttachUtils.isPDF(url)
                    || JAttachUtils.isTXT(url)
                    || JAttachUtils.isWinZip(url)) && resourceInfoBean != null) {
                SubMenu subMenu = menu.addSubMenu("更多");
                subMenu.setIcon(R.mipmap.ic_choose_resource);
                // Save-to-disk appears only once checkNetDiskRight has answered with right 1.
                if (isShowSave2Disk) {
                    subMenu.add(0, ACTION_SAVE2DISK, 0, "保存至网盘");
                }
                if (JAttachUtils.isOffice(url)
                        || JAttachUtils.isPDF(url)
                        || JAttachUtils.isTXT(url)
                        || JAttachUtils.isWinZip(url)) {
                    subMenu.add(0, SHARE2QQ, 0, "分享至QQ");
                }
                subMenu.add(0, SHARE3COLLECT, 0, "收藏");
                subMenu.add(0, ACTION_OPEN_BY_OTHER_APP, 0, "使用其他程序打开");
                // Keeps the submenu icon in the action bar instead of the overflow menu.
                subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each resource action returns true so the base class does not also handle it. Other ids, such
     * as navigation, go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SAVE2DISK:
                searchMoveDir();
                return true;
            case ACTION_OPEN_BY_OTHER_APP:

                // Without a local path the resource is downloaded through save2Open; with one, the
                // local file is handed to an external viewer.
                if (TextUtils.isEmpty(officeLocalPath)) {
                    save2Open(url);
                } else {
                    File file = new File(officeLocalPath);
                    Uri fileUri;
                    if (JSDKUtils.hasN()) {
                        fileUri = FileProvider.getUriForFile(this, "com.evnevo.edu", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    try {
                        Intent openIntent = new Intent(Intent.ACTION_VIEW);
                        openIntent.setDataAndType(fileUri, JMediaFile.getMimeType(file));
                        // Gives the receiving app temporary read and write access to the content
                        // URI.
                        openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openIntent);
                    } catch (ActivityNotFoundException e) {
                        JToastUtils.show("没有可运行的应用程序");
                    }
                }
                return true;
            // Shares the resource's remote file path as a web link. It reads resourceInfoBean,
            // which this item is only offered with.
            case SHARE2QQ:
                ShareAction shareAction = new ShareAction(this);
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                UMWeb web = new UMWeb(resourceInfoBean.getData().getFilePath());
                web.setTitle("分享");
                web.setDescription("分享给你的，一起来看吧！");
                shareAction.withMedia(web);
                shareAction.share();
                return true;
            case SHARE3COLLECT:
                showCollectDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Below KitKat it sets a single visibility value. From KitKat on it hides the navigation bar
     * with sticky immersive mode, so a swipe shows the bars only briefly.
     */
    protected void hideBottomUIMenu() {
        //隐藏状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the video lay out under the status bar area.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //移动端 主要是这个方法用于显示系统UI
    protected void showBottomUIMenu() {
        //显示状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Pre-KitKat branch mirrors hideBottomUIMenu's value. From KitKat on,
            // SYSTEM_UI_FLAG_VISIBLE clears the immersive flags set there.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Puts the page's video view into a black holder on top of the window decor, hides the status
     * and navigation bars, and keeps the callback that hideCustomView must answer later.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one fullscreen view is kept. A second request is ended at once, so the page
            // does not wait for a view that never appears.
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        // Adding directly to the decor view covers the whole window, including the header bar.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new JWebViewActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // hideCustomView calls this callback without a null check, so it must be set whenever
        // customView is non-null.
        customViewCallback = callback;
        hideBottomUIMenu();
    }

    /**
     * Undoes showCustomView in reverse: restores the status bar, removes the holder and clears
     * both fields. It then tells the page that the video left fullscreen and shows the system bars
     * again.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Calling this lets the WebView move the video back inline. It is also reached from
        // onBackPressed, not only from the page.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
        showBottomUIMenu();
    }

    /**
     * Black backdrop for fullscreen video. It consumes every touch that reaches it, so nothing
     * beneath it receives touches.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * The mask limits setFlags to FLAG_FULLSCREEN: a value of 0 clears that flag and
     * FLAG_FULLSCREEN sets it, while other window flags stay untouched.
     */
    private void setStatusBarVisibility(boolean visible) {
        //noinspection deprecation
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Asks the server whether the user may save to the net disk, then rebuilds the menu so the
     * save item appears or disappears. Errors are ignored, which leaves isShowSave2Disk false.
     */
    public void checkNetDiskRight() {
        JRetrofitHelper.fetchCheckNetDiskRight()
                .compose(JRxUtils.rxRetrofitHelper(this, ""))
                .subscribe(new Action1<CheckNetDiskBean>() {
                    @Override
                    public void call(CheckNetDiskBean checkNetDiskBean) {
                        // Only the value 1 enables saving; any other value hides the item.
                        if (checkNetDiskBean.getData().getRight() == 1) {
                            isShowSave2Disk = true;
                        } else {
                            isShowSave2Disk = false;
                        }
                        JWebViewActivity.this.invalidateOptionsMenu();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 获取dir数据
     */
    public void searchMoveDir() {
        // Loads the top-level folder listing and wraps it under a synthetic root entry with an
        // empty id, data source -1 and no rights. It then opens the folder picker, whose answer
        // returns as REQUEST_DIR_PICKER_FOR_UPLOAD in onActivityResult.
        JRetrofitHelper
                .searchMoveDir("", -1)
                .compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper("文件列表获取失败"))
                .subscribe(new Action1<DiskDirFileBean>() {
                    @Override
                    public void call(DiskDirFileBean diskDirFileBean) {
                        DiskFileBean rootDisk = new DiskFileBean();
                        rootDisk.setId("");
                        rootDisk.setName("根目录");
                        rootDisk.setFileDataSource(-1);
                        rootDisk.setRightCodes(Lists.<Integer>newArrayList());
                        List<DiskFileWrappedBean> beans = Lists.newArrayList();
                        DiskFileWrappedBean wrappedBean = new DiskFileWrappedBean(rootDisk, diskDirFileBean.getData());
                        beans.add(wrappedBean);
                        DiskDirPickerActivity.launch(JWebViewActivity.this, "保存至", beans, null, null, JConstants.REQUEST_DIR_PICKER_FOR_UPLOAD);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Legacy single-Uri path: release=false tells every later step to answer mUploadMessage.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        release = false;
        mUploadMessage = uploadMsg;
        showImagePickerDialog();
    }

    /**
     * Array path used from Android 5: release=true routes the answer to mUploadMessageForAndroid5.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg){
        release = true;
        mUploadMessageForAndroid5 = uploadMsg;
        showImagePickerDialog();
    }

    /**
     * At most one of these is meant to be pending. Each is answered once and then set to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * True when the pending chooser takes a Uri array and false for the single-Uri form. It also
     * decides the album selection limit.
     */
    private boolean release;
    /**
     * The video button is hidden, so only the photo, album and cancel buttons are active. Each
     * button's tag holds the dialog, which imagePickerBtnListener dismisses.
     */
    private void showImagePickerDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);
        View takeVideoBtn = ButterKnife.findById(contentView, R.id.ll_take_video);
        takeVideoBtn.setTag(dialog);
        takeVideoBtn.setVisibility(View.GONE);
        View takePhotoBtn = ButterKnife.findById(contentView, R.id.btn_take_photo);
        takePhotoBtn.setTag(dialog);
        takePhotoBtn.setOnClickListener(imagePickerBtnListener);
        View selectBtn = ButterKnife.findById(contentView, R.id.btn_pick_from_album);
        selectBtn.setTag(dialog);
        selectBtn.setOnClickListener(imagePickerBtnListener);
        View cancelBtn = ButterKnife.findById(contentView, R.id.btn_cancel);
        cancelBtn.setTag(dialog);
        cancelBtn.setOnClickListener(imagePickerBtnListener);
        dialog.setContentView(contentView);
        // Back key or an outside tap cancels the sheet, and the pending chooser must still get an
        // empty answer. Button presses call dismiss(), which does not trigger this listener, so
        // they answer for themselves.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerFileChooserWithNothing();
            }
        });
        dialog.show();
    }

    /**
     * Answers the page's pending file chooser with no file, so its file input works again.
     */
    private void answerFileChooserWithNothing() {
        // Picks the callback by the release flag; an empty array or null means "no file". The
        // callback is then dropped so it is not answered twice.
        if (release) {
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            mUploadMessageForAndroid5 = null;
        } else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Header button handler. In finish mode it closes the screen; otherwise it steps back in the
     * page history unless the page is back at the launch address, and then defers to the base
     * class.
     */
    @Override
    public void onClick(View view) {
        JLogUtils.i("URL", "GETURL = " + webView.getUrl() + "--- " + returnType);
        if (returnType == RETURN_TYPE_FINISH) {
            finish();
        } else {
            // Compares with the replaced launch address, so history before the first page is never
            // entered through this button.
            if (webView.canGoBack() && !TextUtils.equals(webView.getUrl(), url)) {
                webView.goBack();
            } else {
                super.onClick(view);
            }
        }
    }

    /**
     * Back key order: finish mode closes at once. Otherwise fullscreen video is left first, then
     * the page history is stepped back, and only after that is the screen closed.
     */
    @Override
    public void onBackPressed() {
        if (returnType == RETURN_TYPE_FINISH) {
            finish();
        } else {
            // With a video fullscreen, back only leaves fullscreen and keeps the page.
            if (customView != null) {
                hideCustomView();
            } else {
                // Two checks are needed because the raw and the replaced launch address can differ
                // when "@FatherUserID" was filled in; history is walked back while the page
                // differs from either one.
                if (webView.canGoBack() && !TextUtils.equals(webView.getUrl(), urlHistorys.get(0))) {
                    webView.goBack();
                } else if (webView.canGoBack() && !TextUtils.equals(webView.getUrl(), url)) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Decides per address whether the app handles a navigation. Forwarding links open the notice
     * sender, and resource previews and new-window pages open native screens, returning true.
     * Every other address returns false.
     */
    private boolean checkAndGoto(WebView webView, String url) {
        // Each intercepted address is recorded, including ones sent to other screens.
        urlHistorys.add(url);

        JLogUtils.d("WebView URL=", url);
        String title = MStringUtils.getUrlTitle(url);
        // An "index.html" or "modelType=3" address ends this screen with RESULT_OK. This branch
        // has no return of its own, so the checks below still run for the same address.
        if (url.contains("index.html") || url.contains("modelType=3")) {
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("modelType=4")) {
            // Parsing errors of any kind end in the same toast, and the address is still reported
            // as handled.
            try {
                String subUrl = MStringUtils.decodeUrl(url);
                // After decoding, everything after "&content=" is read as JSON for the notice
                // attachment. For example "x?modelType=4&content={...}" yields "{...}"; with no
                // such part a toast is shown instead.
                String[] results = subUrl.split("&content=");
                if (results.length >= 2) {
                    if (!TextUtils.isEmpty(results[1])) {
                        String json = results[1];
                        MNoticeAttchBean noticeAttchBean = new Gson().fromJson(json, MNoticeAttchBean.class);
                        Intent intent = new Intent(this, SendNotifiActivity.class);
                        intent.putExtra("attch", noticeAttchBean);
                        startActivity(intent);
                    }
                } else {
                    JToastUtils.show("数据错误，无法转发");
                }

            } catch (Exception e) {
                JToastUtils.show("数据错误，无法转发");
            }
            // Returning true keeps the WebView on the current page for every modelType=4 address,
            // whether or not it parsed.
            return true;
        }
        // A resource address updates resourceId and opens a native preview. Converted files
        // ("isConverted=1") also pass the address as the converted source together with the flag
        // "1".
        if (url.contains("modelType=2")) {
            resourceId = MStringUtils.spliteByUrl(url);
            if (url.contains("isConverted=1")) {
                FilePreviewUtils.preview(this, url, null, url, "1",null,null,null);
            } else {
                FilePreviewUtils.preview(this, url, null, null, null,null,null,null);
            }
            return true;
        }
        // A "modelType=1" address opens in a new instance of this screen, titled from the address.
        if (url.contains("modelType=1")) {
            Intent intent = new Intent(this, JWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
            return true;
        }
        // If the hit test result is null, the address is loaded here and false is returned.
        // Otherwise false alone lets the WebView load it itself.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (!TextUtils.isEmpty(url) && result == null)
            webView.loadUrl(url);
        else
            return false;
        return false;
    }

    /**
     * Share-sheet handler. Each choice shares sharePath as a pushed resource, except "class",
     * which first loads the post labels. The share dialog is closed after any choice.
     */
    View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(sharePath)) {
                return;
            }
            StuReceivedRsBean.DataBean.RsBean rsBean = new StuReceivedRsBean.DataBean.RsBean();
            rsBean.setFilePath(sharePath);
            switch (v.getId()) {
                case R.id.tv_share_wei_xin:
                    ShareUtils.sharePushedReourceToSocialize(JWebViewActivity.this, rsBean, SHARE_MEDIA.WEIXIN, null);
                    break;
                case R.id.tv_share_wei_xin_circle:
                    ShareUtils.sharePushedReourceToSocialize(JWebViewActivity.this, rsBean, SHARE_MEDIA.WEIXIN_CIRCLE, null);
                    break;
                case R.id.tv_share_qq:
                    ShareUtils.sharePushedReourceToSocialize(JWebViewActivity.this, rsBean, SHARE_MEDIA.QQ, null);
                    break;
                // Labels are fetched before the post screen opens. An empty label list becomes an
                // error, which the empty error handler swallows, so nothing opens.
                case R.id.tv_share_class:
                    JRetrofitHelper.fetchEduMemoryLabels()
                            .compose(JRxUtils.rxRetrofitHelper(JWebViewActivity.this, "数据加载失败"))
                            .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                                @Override
                                public JFriendsLabelBean call(JFriendsLabelBean iFriendsLabelBean) {
                                    // Labels are cached through JDBUtils before the post screen
                                    // opens, with sharePath passed as its single photo.
                                    if (iFriendsLabelBean.getData().getSelectItem().size() == 0) {
                                        throw Exceptions.propagate(new Throwable("No available labels"));
                                    }
                                    return iFriendsLabelBean;
                                }
                            }).subscribe(new Action1<JFriendsLabelBean>() {
                        @Override
                        public void call(JFriendsLabelBean iFriendsLabelBean) {
                            JDBUtils.save(JDBUtils.getEduMemoryLabels(), iFriendsLabelBean);
                            Intent intent = new Intent(JWebViewActivity.this, JPublishEduMomentActivity.class);
                            intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) iFriendsLabelBean.getData().getSelectItem());
                            intent.putParcelableArrayListExtra("items", Lists.newArrayList(new JPhotoBean(sharePath)));
                            startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
                    break;
                default:
                    break;
            }
            // Dismissal does not wait for the label request, which finishes in the background.
            if (shareDialog != null) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        }
    };

    /**
     * Every button first dismisses its own dialog (read from the view tag), and only then acts.
     */
    private View.OnClickListener imagePickerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Dialog dialog = (Dialog) v.getTag();
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Camera use waits for the permission result. The photo then comes back as
                    // REQUEST_APP_CAMERA in onActivityResult.
                    CameraPermissionCompatUtils.checkCameraPermission(JWebViewActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean isOk) {
                            if (isOk) {
                                JPhotoPicker picker = JPhotoPicker.getInstance();
                                picker.takePicture(JWebViewActivity.this, JConstants.REQUEST_APP_CAMERA);
                            } else {
                                JToastUtils.show("权限被禁止，无法打开相机");
                                // Without permission the pending chooser gets an empty answer, so
                                // the page can offer the file input again.
                                answerFileChooserWithNothing();
                            }
                        }
                    });
                    break;
                case R.id.btn_pick_from_album:
                    JPhotoPicker photoPicker = JPhotoPicker.getInstance();
                    photoPicker.setShowCamera(false);
                    photoPicker.setCrop(false);
                    photoPicker.setSaveRectangle(true);
                    // Array callbacks allow up to 12 photos in multi mode, while the single-Uri
                    // callback allows exactly one.
                    if(release){
                        photoPicker.setSelectLimit(12);
                        photoPicker.setMultiMode(true);
                    }else {
                        photoPicker.setSelectLimit(1);
                        photoPicker.setMultiMode(false);
                    }
                    photoPicker.setStyle(JCropImageView.Style.RECTANGLE);
                    photoPicker.setFocusWidth(800);       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                    photoPicker.setFocusHeight(800);      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                    photoPicker.setOutPutX(1000);          //保存文件的宽度。单位像素
                    photoPicker.setOutPutY(1000);
                    Intent intent = new Intent(JWebViewActivity.this, JPhotoGridActivity.class);
                    startActivityForResult(intent, JConstants.REQUEST_APP_PHOTO);
                    break;
                default:
                    // Cancel and any other button answer the pending chooser with no file.
                    answerFileChooserWithNothing();
                    break;
            }
        }
    };

    /**
     * Asks for confirmation before adding the current resource to favourites. The item opening it
     * is only offered with resourceInfoBean loaded, which the confirm handler reads for the name.
     */
    private void showCollectDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_collect, null);
        View next = ButterKnife.findById(contentView, R.id.btn_collect);
        next.setTag(dialog);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the page address as the source id and the "format" extra as the source
                // type.
                collectModel(url,format, resourceInfoBean.getData().getFileName());
                dialog.dismiss();
            }
        });
        View cancel = ButterKnife.findById(contentView, R.id.btn_cancel);
        cancel.setTag(dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }
    /**
     * Posts the favourite request and reads the JSON body's "error" field: 0 shows a success
     * toast. Any other value shows a failure toast and raises the server's "message" as the stream
     * error, which the empty handlers then drop.
     */
    public void collectModel(String sourceId, String sourceType, String sourceName) {
        JRetrofitHelper.requesetcollect(1, sourceName, sourceId,sourceType,"")
                .compose(JRxUtils.rxRetrofitHelper(this, null, "收藏请求失败"))
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            // getInt throws if "error" is missing or not numeric, and that lands
                            // in the catch below like any parse failure.
                            int code = jsonObject.getInt("error");
                            if (code == 0) {
                                JToastUtils.show("收藏成功");
                                return jsonObject.getString("error").toString();
                            } else {
                                JToastUtils.show("收藏失败");
                                String msg = jsonObject.getString("message");
                                throw Exceptions.propagate(new Throwable(msg));
                            }
                        } catch (Exception e) {
                            // Every failure inside the map, including the non-zero case above,
                            // leaves as a propagated error carrying the caught exception's
                            // message.
                            throw Exceptions.propagate(new Throwable(e.getMessage()));
                        }
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String string) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Two phases. Photo and camera results are first handed to the page's pending file chooser
     * whatever the result code. After that, only successful results for disk files, save folders
     * and audio are processed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JConstants.REQUEST_APP_PHOTO) {
            // The array callback is checked first, so when both callbacks are set only the array
            // one is answered.
            if (mUploadMessageForAndroid5 != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    ArrayList<JPhotoBean> list = data.getParcelableArrayListExtra("extra_result_items");
                    // One Uri per selected photo, in picker order; a cancelled pick answers with
                    // an empty array.
                    results = new Uri[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        Uri result = Uri.fromFile(new File(list.get(i).path));
                        results[i] = result;
                    }
                } else {
                    results = new Uri[]{};
                }
                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;
            } else if (mUploadMessage != null) {
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    ArrayList<JPhotoBean> list = data.getParcelableArrayListExtra("extra_result_items");
                    // The legacy callback receives only the first selected photo.
                    result = Uri.fromFile(new File(list.get(0).path));
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }else if (requestCode == JConstants.REQUEST_APP_CAMERA){
            if (mUploadMessageForAndroid5 != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    JPhotoPicker picker = JPhotoPicker.getInstance();
                    // The taken photo is added to the gallery before its file Uri is passed to the
                    // page.
                    JPhotoPicker.galleryAddPic(this, picker.getTakeImageFile());
                    results = new Uri[]{Uri.fromFile(new File(picker.getTakeImageFile().getAbsolutePath()))};
                } else {
                    results = new Uri[]{};
                }
                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;
            } else if (mUploadMessage != null) {
                Uri result = null;
                JPhotoPicker picker = JPhotoPicker.getInstance();
                // In the legacy path the gallery add runs even when the camera was cancelled.
                JPhotoPicker.galleryAddPic(this, picker.getTakeImageFile());
                if (resultCode == RESULT_OK) {
                    result = Uri.fromFile(new File(picker.getTakeImageFile().getAbsolutePath()));
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            }
        }
        // Everything below needs a successful result; cancelled pickers end here.
        if (resultCode != RESULT_OK) return;
        if (requestCode == JConstants.REQUEST_DISK_FILE_PICKER) {
            List<DiskFileBean> beans = data.getParcelableArrayListExtra("data");
            DiskFilesUploadJsonBean jsonBean = new DiskFilesUploadJsonBean(beans);
            String result = new Gson().toJson(jsonBean);
            // The chosen disk files go to the page as JSON inside a single-quoted JavaScript
            // string, e.g. addFiles('{"files":[...]}').
            webView.loadUrl("javascript:addFiles('" + result + "')");
        } else if (requestCode == JConstants.REQUEST_DIR_PICKER_FOR_UPLOAD) {
            List<DiskFileWrappedBean> dirs = data.getParcelableArrayListExtra("wrapped_dirs");
            // The picker returns the path of folders walked; the last entry is the folder the user
            // ended in and becomes the save target.
            DiskFileWrappedBean wrappedBean = dirs.get(dirs.size() - 1);
            // getResourceData checks that resource metadata is loaded before the upload starts.
            getResourceData(wrappedBean.getDir());
        } else if (requestCode == JConstants.REQUEST_WEB_UPLOAD_AUDIO) {
            String path = data.getStringExtra("data");
            // The audio path is passed to the page's addAudio inside single quotes.
            webView.loadUrl("javascript:addAudio('" + path + "')");
        }

    }

    /**
     * Does nothing until searchResourceInfo has loaded metadata with data; otherwise it saves the
     * current resource into the chosen folder.
     */
    public void getResourceData(DiskFileBean bean) {
        if (resourceInfoBean != null && resourceInfoBean.getData() != null) {
            fetchUploadFile(resourceInfoBean, bean);
        }

    }

    /**
     * Registers the resource's name, length, hash, format, size, path and type in the target
     * folder. On success it starts a remote upload task; failures are only logged.
     */
    public void fetchUploadFile(final FileResourceInfoBean data, final DiskFileBean dir) {
        JRetrofitHelper.fetchUploadFile(dir.getId(), dir.getFileDataSource(), data.getData().getFileName()
                , data.getData().getTimeLength(), data.getData().getMd5(), data.getData().getFormat(), data.getData().getSize(),
                data.getData().getFilePath(), data.getData().getResourcesType())
                .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper("保存失败"))
                .subscribe(new Action1<JRetrofitBaseBean>() {
                    @Override
                    public void call(JRetrofitBaseBean bean) {
                        JToastUtils.show("保存成功");
                        DiskTaskUtils.newRemoteOfficeUpload(JWebViewActivity.this, data.getData(), dir.getId(), dir.getFileDataSource());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("WEB_Upload", "保存失败  = " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Gson payload for the page's addFiles call; its single field serialises as {"files":[...]}.
     */
    public static class DiskFilesUploadJsonBean {
        List<JPublishHomeWorkBean.FilesBean> files = Lists.newArrayList();

        /**
         * Empty constructor for Gson and other reflective creation.
         */
        public DiskFilesUploadJsonBean() {
        }

        /**
         * Maps each disk file to a homework file entry in input order. The name fills both the
         * display and the file name, the size becomes a string (e.g. 2048 becomes "2048"), and the
         * time length is left empty.
         */
        public DiskFilesUploadJsonBean(List<DiskFileBean> beans) {
            for (DiskFileBean bean : beans) {
                JPublishHomeWorkBean.FilesBean bean1 = new JPublishHomeWorkBean.FilesBean();
                bean1.setCustomFileName(bean.getName());
                bean1.setFileName(bean.getName());
                bean1.setDirectoryPath(bean.getFilePath());
                bean1.setFileFormat(bean.getFormat());
                bean1.setFileSize(bean.getSize() + "");
                bean1.setMd5code(bean.getMd5());
                bean1.setTimeLength("");
                files.add(bean1);
            }
        }

        public List<JPublishHomeWorkBean.FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<JPublishHomeWorkBean.FilesBean> files) {
            this.files = files;
        }
    }

    /**
     * Like the class share in viewClickListener, but opens the post screen with no photos and
     * passes the given text as the "data" extra.
     */
    private void fetchFriendsLabels(final String data) {
        JRetrofitHelper.fetchEduMemoryLabels()
                .compose(JRxUtils.rxRetrofitHelper(JWebViewActivity.this, "数据加载失败"))
                .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                    @Override
                    public JFriendsLabelBean call(JFriendsLabelBean iFriendsLabelBean) {
                        // No labels means the post screen cannot be filled, so the empty list
                        // becomes an error that the empty handler drops.
                        if (iFriendsLabelBean.getData().getSelectItem().size() == 0) {
                            throw Exceptions.propagate(new Throwable("No available labels"));
                        }
                        return iFriendsLabelBean;
                    }
                }).subscribe(new Action1<JFriendsLabelBean>() {
            @Override
            public void call(JFriendsLabelBean iFriendsLabelBean) {
                JDBUtils.save(JDBUtils.getEduMemoryLabels(), iFriendsLabelBean);
                Intent intent = new Intent(JWebViewActivity.this, JPublishEduMomentActivity.class);
                intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) iFriendsLabelBean.getData().getSelectItem());
                intent.putParcelableArrayListExtra("items", Lists.<JPhotoBean>newArrayList());
                intent.putExtra("data", data);
                startActivityForResult(intent, JConstants.REQUEST_PUBLISH_EDU_MEMORY);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Looks up the resource metadata by id when the address contains one, and otherwise by file
     * path. A result with data is stored and the menu is rebuilt; empty results and errors leave
     * resourceInfoBean unchanged.
     */
    private void searchResourceInfo(String url) {
        String resId = MStringUtils.spliteByUrl(url);
        if (TextUtils.isEmpty(resId)) {
            // Without an id the path after "furl=" is used, e.g. "v.html?furl=a/b.pdf" gives
            // "a/b.pdf". With no "furl=" the whole address is sent, and anything after a second
            // "furl=" is dropped.
            String[] contents = url.split("furl=");
            String finalUrl = "";
            if (contents.length >= 2) {
                finalUrl = contents[1];
            } else {
                finalUrl = url;
            }
            JRetrofitHelper.getResourceDataByPath(finalUrl)
                    .compose(JRxUtils.<FileResourceInfoBean>rxRetrofitHelper(""))
                    .subscribe(new Action1<FileResourceInfoBean>() {
                        @Override
                        public void call(FileResourceInfoBean jRetrofitBaseBean) {
                            // Only results that carry data replace the stored metadata, so the
                            // menu is never rebuilt around an empty answer.
                            if (jRetrofitBaseBean.getData() != null) {
                                resourceInfoBean = jRetrofitBaseBean;
                                JWebViewActivity.this.invalidateOptionsMenu();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            // Same handling as the path lookup, only keyed by the id taken from the address.
            JRetrofitHelper.getResourceData(resId)
                    .compose(JRxUtils.<FileResourceInfoBean>rxRetrofitHelper(""))
                    .subscribe(new Action1<FileResourceInfoBean>() {
                        @Override
                        public void call(FileResourceInfoBean jRetrofitBaseBean) {
                            if (jRetrofitBaseBean.getData() != null) {
                                resourceInfoBean = jRetrofitBaseBean;
                                JWebViewActivity.this.invalidateOptionsMenu();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }

    /**
     * Opens the download screen for the loaded resource; without loaded metadata the action does
     * nothing.
     */
    private void save2Open(String url) {
        if (resourceInfoBean == null || resourceInfoBean.getData() == null) {
            return;
        }
        FileDownloadActivity.launch(this, resourceInfoBean.getData());
    }

    /**
     * Sends the text as one or more SMS parts to the given number. Each part reports through
     * sentPI to sentSmsReceiver, which is registered only while the screen is started.
     */
    public void sendSMS(String phoneNumber, String message) {
        // create the sentIntent parameter
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Request code 0 with no flags, so repeated sends share one broadcast PendingIntent for
        // the same action.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent,
                0);

        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text that is too long for one SMS into parts; short text stays a
        // single part.
        ArrayList<String> mSMSMessage = smsManager.divideMessage(message);
        for (String content : mSMSMessage) {            // 发送短信
            // Each part is sent separately and each one fires its own sent report, so a long
            // message can show several result toasts.
            smsManager.sendTextMessage(phoneNumber, null, content, sentPI, null);
        }
    }

}
