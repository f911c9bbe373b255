/*
 * Shows a web page passed in through the intent in a WebView and links it to native screens.
 * onCreate fills placeholders in the url, decides header visibility from its &nohead= value,
 * stores the start url as the first history entry, and then initUI sets up the WebView, its
 * clients and two JavaScript bridges before loading the page. Each link the WebView lets the app
 * override goes through checkAndGoto, which routes by substrings of the url to a native screen, a
 * file preview, a new web screen, an outside app or the same WebView. A file input in the page
 * opens a bottom sheet, and the chosen or captured picture comes back in onActivityResult to
 * whichever pending ValueCallback is set, which is then cleared. Other results push data into the
 * page by calling its JavaScript functions addFiles and addAudio, or start a server save through
 * fetchUploadFile.
 */
package com.evnevo.edu.ui.office.workapp.appweb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.zallalin.demo.schoolletter.activity.SendNotifiActivity;
import com.umeng.analytics.MobclickAgent;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.js2android.JsInteration;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.DiskFileWrappedBean;
import com.evnevo.edu.module.bean.JFriendsLabelBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MNoticeAttchBean;
import com.evnevo.edu.module.bean.TokenBean;
import com.evnevo.edu.module.bean.base.FileResourceInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.JPhotoGridActivity;
import com.evnevo.edu.ui.JPublishEduMomentActivity;
import com.evnevo.edu.ui.JWebViewActivity;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.CameraPermissionCompatUtils;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JDBUtils;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSDKUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JThrowableUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.AnimationView;
import com.evnevo.edu.view.JCropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * description: App WebView 展示界面
 */

public class MAppWebViewActivity extends JBaseHeaderActivity implements MAppWebViewActivityView {

    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progress;
    @Bind(R.id.loadingImg)
    AnimationView loadingImg;
    @Bind(R.id.errLayout)
    RelativeLayout errLayout;
    @Bind(R.id.btnRefresh)
    TextView btnRefresh;
    @Bind(R.id.layout_web_loading)
    LinearLayout mLayoutWebLoading;

    /**
     * Any click passed to this handler acts as back, so it follows the same web-history rule as
     * onBackPressed.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Start url after placeholder replacement; initUI loads it first and checkToken reloads it.
     */
    private String url;
    private AnimationDrawable animationDrawable;
    /**
     * Set when a load or token request fails. onProgressChanged reads it once progress passes 90
     * to show or hide errLayout, and the refresh button clears it before retrying.
     */
    private boolean isError;

    /**
     * Derived from the url by MStringUtils.spliteByUrl, on start and again for each overridden
     * link; fetchUploadFile takes it after a folder is picked.
     */
    private String resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholders are replaced first, so the header check, resourceId and the history entry
        // all see the final url.
        url = getIntent().getStringExtra("url");

        //替换变量参数
        url = replaceParameter(url);

        //判断是否显示header
        boolean isShow = checkHeadIsVisible(url);
        // True only when the url carries &nohead=1; with no such parameter checkHeadIsVisible
        // returns false.
        setActionBarVisible(isShow);

        resourceId = MStringUtils.spliteByUrl(url);

        // The first entry is the start page, and onBackPressed and checkAndGoto compare against
        // index 0.
        addHistory(url);

        // The title extra may be empty; onPageFinished then falls back to the page's own title.
        setTitle(getIntent().getStringExtra("title"));

        initUI();
    }

    /**
     * Grows by one entry for every overridden link, but only index 0 is ever read.
     */
    private List<String> urlHistorys = Lists.newArrayList();

    private void addHistory(String url) {
        urlHistorys.add(url);
    }

    /**
     * Fetches a new token, stores it in RoleUtils and reloads the start url. Error code 2 and any
     * other nonzero code are turned into exceptions in the success callback, and RxJava's safe
     * subscriber passes them to the error callback below.
     */
    private void checkToken() {
        JRetrofitHelper.fetchNewToken()
                .compose(JRxUtils.rxRetrofitHelper(null))
                .subscribe(new Action1<TokenBean>() {
                    @Override
                    public void call(TokenBean tokenBean) {
                        if (tokenBean.getError() == 2) {
                            throw Exceptions.propagate(new Throwable("Token exception: " + tokenBean.getMessage()));
                        }
                        if (tokenBean.getError() != 0) {
                            throw Exceptions.propagate(new Throwable(tokenBean.getMessage()));
                        }
                        RoleUtils.setToken(tokenBean.getToken());

                        webView.loadUrl(url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When JThrowableUtils does not handle the failure, the error layout is
                        // shown and the refresh button retries the whole token request.
                        if (!JThrowableUtils.handleRetrofitThrowable(throwable)) {

                            errLayout.setVisibility(View.VISIBLE);
                            isError = true;
                            btnRefresh.setClickable(true);
                            btnRefresh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button is made unclickable during the retry so a second
                                    // tap does not start a parallel request; isError is cleared so
                                    // the error layout hides once the next load passes 90 percent.
                                    checkToken();
                                    btnRefresh.setClickable(false);
                                    isError = false;
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void initUI() {
        loadingImg.setImageResource(R.drawable.loading_anim);
        // Being offline only raises a toast; the page load below still goes ahead.
        if (!JSystemUtils.isNetworkConnected()) {
            JToastUtils.show("当前无网络，请联网后重试！");
        }
        // Passing true also clears the disk cache, so each visit fetches the page afresh.
        webView.clearCache(true);
        // Must run before the app's own bridges are added; it only touches the system-registered
        // names.
        removeJavascriptInterfaces(webView);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // getHtml receives the page body after each load (see onPageFinished); xzljs exposes
        // JsInteration methods to the page's scripts.
        webView.addJavascriptInterface(new HtmlResource(), "getHtml");
        webView.addJavascriptInterface(new JsInteration(this), "xzljs");

        WebSettings webSettings = webView.getSettings();
        //设置js是否可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);//设置是否使用其内置的变焦机制
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        if (JSDKUtils.hasLollipop()) {
            // Compatibility mode lets an https page load some http content; the setter exists only
            // from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading layout stays visible from here until onPageFinished hides it.
                mLayoutWebLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLayoutWebLoading.setVisibility(View.GONE);
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    setTitle(view.getTitle());
                }

                // Runs script in the finished page that passes document.body.innerHTML to
                // HtmlResource.show, which logs it.
                view.loadUrl("javascript:window.getHtml.show(document.body.innerHTML);");
                super.onPageFinished(view, url);
            }

            // The default implementation forwards main-frame errors to the int-code
            // onReceivedError below, which is where the error state is set.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only records the failure; errLayout itself is shown later by onProgressChanged
                // once progress passes 90.
                isError = true;
                btnRefresh.setClickable(true);
                btnRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // failingUrl and view are captured final so the button reloads exactly the
                        // page that failed.
                        view.loadUrl(failingUrl);
                        btnRefresh.setClickable(false);
                        isError = false;
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面本站的链接还是在当前的webview里跳转，别的站点的链接交给浏览器，不在带原生接口的本页打开
                resourceId = MStringUtils.spliteByUrl(url);
                // Returns checkAndGoto's answer: true means the app handled the link and the
                // WebView must not load it, false lets the WebView load it.
                return checkAndGoto(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation calls the String overload above, so newer WebViews
                // route links through checkAndGoto as well.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page never shows and the
                // generic error callbacks decide what the user sees.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Restarts the animation on each progress update; above 90 it is stopped and
                // errLayout follows isError.
                loadingImg.playAnimation();
                if (newProgress > 90) {
                    loadingImg.stopAnimation();
                    if (isError) {
                        errLayout.setVisibility(View.VISIBLE);
                    } else {
                        errLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // The alert is shown as a native dialog that cannot be cancelled by back or an
                // outside tap.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定", null);
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();

                // Confirming right away lets the page script continue at once instead of waiting
                // for the dialog's button.
                result.confirm();
                return true;
            }

            // These three openFileChooser signatures are not declared by WebChromeClient, so they
            // carry no @Override; each one sends its single-Uri callback to openFileChooserImpl.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooserImpl(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooserImpl(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app now owns filePathCallback and must call
                // onReceiveValue on it exactly once, even when nothing is picked.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * On API 11 to 16 the system WebView registers these three JavaScript interfaces itself;
     * removing them leaves only the bridges added in initUI. Any failure is printed and ignored so
     * setup continues.
     */
    private final void removeJavascriptInterfaces(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Pending callback for the single-Uri chooser path; set by openFileChooserImpl and cleared
     * once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser, which takes an array of Uris; cleared once answered.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Selects which pending callback to answer: true for the array callback, false for the single
     * one. It also decides between multi-select and single-select in the album picker.
     */
    private boolean release;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMessage) {
        release = false;
        mUploadMessage = uploadMessage;
        showImagePickerDialog();
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMessage) {
        release = true;
        mUploadMessageForAndroid5 = uploadMessage;

        showImagePickerDialog();
    }

    /**
     * Each button's tag holds the dialog so imagePickerBtnListener can dismiss it. The video row
     * is hidden, so only photo, album and cancel are offered.
     */
    private void showImagePickerDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.JDialog_Transparent);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_image_picker, null);

        View btnTakeVideo = ButterKnife.findById(dialogView, R.id.ll_take_video);
        btnTakeVideo.setTag(dialog);
        btnTakeVideo.setVisibility(View.GONE);

        View btnTakePhoto = ButterKnife.findById(dialogView, R.id.btn_take_photo);
        btnTakePhoto.setTag(dialog);
        btnTakePhoto.setOnClickListener(imagePickerBtnListener);
        View btnAlbum = ButterKnife.findById(dialogView, R.id.btn_pick_from_album);
        btnAlbum.setTag(dialog);
        btnAlbum.setOnClickListener(imagePickerBtnListener);
        View btnCancel = ButterKnife.findById(dialogView, R.id.btn_cancel);
        btnCancel.setTag(dialog);
        btnCancel.setOnClickListener(imagePickerBtnListener);

        dialog.setContentView(dialogView);
        // Back or an outside tap cancels the sheet, and the page's chooser is then answered with
        // nothing so its file input is not left waiting.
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
        // The array callback gets an empty array and the single one gets null; both fields are
        // nulled so a later activity result cannot answer the same chooser twice.
        if (release) {
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            mUploadMessageForAndroid5 = null;
        } else {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Dismissing a dialog does not fire its OnCancelListener, so each branch here must answer the
     * chooser itself, either through a started activity whose result reaches onActivityResult or
     * through answerFileChooserWithNothing.
     */
    private View.OnClickListener imagePickerBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((Dialog) v.getTag()).dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // A granted camera permission starts the capture with REQUEST_APP_CAMERA; a
                    // refusal shows a toast and releases the chooser at once.
                    CameraPermissionCompatUtils.checkCameraPermission(MAppWebViewActivity.this, new CameraPermissionCompatUtils.OnCameraPermissionListener() {
                        @Override
                        public void onGrantResult(boolean isGranted) {
                            if (isGranted) {
                                JPhotoPicker.getInstance().takePicture(MAppWebViewActivity.this, JConstants.REQUEST_APP_CAMERA);
                            } else {
                                JToastUtils.show("权限被禁止，无法打开相机");
                                answerFileChooserWithNothing();
                            }
                        }
                    });

                    break;

                case R.id.btn_pick_from_album:
                    // The picker is set up again on every use. With the array callback pending it
                    // allows up to 12 pictures in multi mode, otherwise exactly one, and the 800
                    // and 1000 sizes are passed on unchanged.
                    JPhotoPicker picker = JPhotoPicker.getInstance();
                    picker.setShowCamera(false);
                    picker.setCrop(false);
                    picker.setSaveRectangle(true);
                    if (release) {
                        picker.setSelectLimit(12);
                        picker.setMultiMode(true);

                    } else {
                        picker.setSelectLimit(1);
                        picker.setMultiMode(false);
                    }
                    picker.setStyle(JCropImageView.Style.RECTANGLE);
                    picker.setFocusWidth(800);
                    picker.setFocusHeight(800);
                    picker.setOutPutX(1000);
                    picker.setOutPutY(1000);
                    Intent intent = new Intent(MAppWebViewActivity.this, JPhotoGridActivity.class);
                    startActivityForResult(intent, JConstants.REQUEST_APP_PHOTO);

                    break;

                default:
                    // Reached by the cancel button, the only other button given this listener.
                    answerFileChooserWithNothing();
                    break;
            }
        }
    };

    /**
     * Routes a clicked link by substrings of its url and returns true when the WebView must not
     * load it. A url with index.html or modelType=3 closes the screen with RESULT_OK, but that
     * branch does not return, so the url still runs through the checks below after finish().
     */
    private boolean checkAndGoto(WebView webView, String url) {
        addHistory(url);

        JLogUtils.d("WebView URL=", url);
        String title = MStringUtils.getUrlTitle(url);
        if (url.contains("index.html") || url.contains("modelType=3")) {
            setResult(RESULT_OK);
            finish();
        } else if (url.contains("modelType=4")) {
            try {
                // For a url such as page?modelType=4&content=X, the decoded url is split on
                // &content= and X is parsed with Gson as the attachment passed to
                // SendNotifiActivity. Missing content or a parse failure only shows a toast, and
                // the link is consumed either way.
                String[] datas = MStringUtils.decodeUrl(url).split("&content=");
                if (datas.length < 2) {
                    JToastUtils.show("数据错误，无法转发");
                } else {

                    if (!TextUtils.isEmpty(datas[1])) {
                        MNoticeAttchBean attchBean = new Gson().fromJson(datas[1], MNoticeAttchBean.class);
                        Intent intent = new Intent(MAppWebViewActivity.this, SendNotifiActivity.class);
                        intent.putExtra("attch", attchBean);
                        startActivity(intent);
                    }
                }

            } catch (Exception err) {
                JToastUtils.show("数据错误，无法转发");
            }

            return true;
        }

        // For modelType=2, isConverted=1 makes the url also the preview's converted source, with
        // flag "1"; otherwise only the url is given.
        if (url.contains("modelType=2")) {
            if (url.contains("isConverted=1")) {
                FilePreviewUtils.preview(this, url, null, url, "1", null, null, null);
            } else {
                FilePreviewUtils.preview(this, url, null, null, null, null, null, null);
            }
            return true;
        } else if (url.contains("modelType=1")) {

            // modelType=1 opens the link in a separate JWebViewActivity, titled from the url by
            // MStringUtils.getUrlTitle.
            Intent intent = new Intent(this, JWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);

            return true;
        } else {
            // A link with no host, or whose host differs, ignoring case, from the start page's
            // host, is handed to another app through ACTION_VIEW; a toast appears if no app can
            // take it.
            String host = Uri.parse(url).getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(urlHistorys.get(0)).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    JToastUtils.show("没有可运行的应用程序");
                }
                return true;
            }
            // Same-host links return false so the WebView loads them itself; the explicit loadUrl
            // runs only when getHitTestResult returns null.
            WebView.HitTestResult result = webView.getHitTestResult();

            if (!TextUtils.isEmpty(url) && result == null) {
                webView.loadUrl(url);
            }
            return false;
        }
    }

    /**
     * Answers a pending file chooser from the photo grid or camera result, then, only on
     * RESULT_OK, handles the disk-file, folder and audio pickers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片
        if (requestCode == JConstants.REQUEST_APP_PHOTO) {
            if (mUploadMessageForAndroid5 != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    // Each selected JPhotoBean path becomes a file Uri, so picking three pictures
                    // hands the page an array of three; a cancel gives an empty array.
                    ArrayList<JPhotoBean> medias = data.getParcelableArrayListExtra("extra_result_items");
                    results = new Uri[medias.size()];
                    for (int i = 0; i < medias.size(); i++) {
                        results[i] = Uri.fromFile(new File(medias.get(i).path));
                    }
                } else {
                    results = new Uri[]{};
                }

                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;
            } else if (mUploadMessage != null) {
                ArrayList<JPhotoBean> medias = null;
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    medias = data.getParcelableArrayListExtra("extra_result_items");
                    // The single-Uri path takes only the first picked item, and a cancel answers
                    // null.
                    result = Uri.fromFile(new File(medias.get(0).path));
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == JConstants.REQUEST_APP_CAMERA) {
            if (mUploadMessageForAndroid5 != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    JPhotoPicker picker = JPhotoPicker.getInstance();
                    // The captured file is added to the gallery before its Uri is passed to the
                    // page.
                    JPhotoPicker.galleryAddPic(MAppWebViewActivity.this, picker.getTakeImageFile());
                    results = new Uri[]{Uri.fromFile(new File(picker.getTakeImageFile().getAbsolutePath()))};
                } else {
                    results = new Uri[]{};
                }

                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;
            } else if (mUploadMessage != null) {
                JPhotoPicker picker = JPhotoPicker.getInstance();
                JPhotoPicker.galleryAddPic(MAppWebViewActivity.this, picker.getTakeImageFile());

                if (resultCode == RESULT_OK) {

                    mUploadMessage.onReceiveValue(Uri.fromFile(new File(picker.getTakeImageFile().getAbsolutePath())));
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == JConstants.REQUEST_DISK_FILE_PICKER) {
                // The picked files are wrapped, turned into JSON and handed to the page's addFiles
                // function inside single quotes.
                ArrayList<DiskFileBean> files = data.getParcelableArrayListExtra("data");
                JWebViewActivity.DiskFilesUploadJsonBean uploadJsonBean = new JWebViewActivity.DiskFilesUploadJsonBean(files);
                String v = new Gson().toJson(uploadJsonBean);
                webView.loadUrl("javascript:addFiles('" + v + "')");
            } else if (requestCode == JConstants.REQUEST_DIR_PICKER_FOR_UPLOAD) {
                List<DiskFileWrappedBean> beans = data.getParcelableArrayListExtra("wrapped_dirs");
                // The last entry in wrapped_dirs is taken as the target folder for saving the
                // current resource.
                DiskFileBean diskFileBean = beans.get(beans.size() - 1).getDir();
                fetchUploadFile(resourceId, diskFileBean);

            } else if (requestCode == JConstants.REQUEST_WEB_UPLOAD_AUDIO) {
                //发送音频
                String path = data.getStringExtra("data");

                // The recorded audio's path is passed to the page's addAudio function.
                webView.loadUrl("javascript:addAudio('" + path + "')");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same name, so each visible period
        // is counted once.
        MobclickAgent.onPageStart("AppFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppFragment");
    }

    //GetHtml html源码
    public static class HtmlResource {
        /**
         * The annotation is required for show to be callable from page script on API 17 and above;
         * the method only logs what the page sends.
         */
        @JavascriptInterface
        public void show(String html) {
            JLogUtils.i("HtmlSource", html);
        }
    }

    @Override // 优化手机的back按钮
    public void onBackPressed() {
        // Back steps through the WebView's own history unless the current url equals the start
        // url; on the start page, or with no history left, the screen closes with RESULT_OK.
        if (this.webView.canGoBack() && !TextUtils.equals(this.webView.getUrl(), urlHistorys.get(0))) {
            this.webView.goBack();
        } else {
            setResult(RESULT_OK);

            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and then destroyed; it must not be used after this call.
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Runs two requests in a row: it reads the resource's metadata by resourceId, then saves a
     * record into the chosen folder carrying that metadata and the folder's id and data source. An
     * empty file path stops after the first request with a toast; failures of either request are
     * logged.
     */
    public void fetchUploadFile(String resourceId, final DiskFileBean diskFileBean) {

        JLogUtils.d("WEB_upload2Disk", "resourceId = " + resourceId + " ,DiskFileBean = " + diskFileBean);
        JRetrofitHelper.getResourceData(resourceId)
                .compose(JRxUtils.rxRetrofitHelper("获取资源信息失败"))
                .subscribe(new Action1<FileResourceInfoBean>() {
                    @Override
                    public void call(FileResourceInfoBean fileResourceInfoBean) {
                        if (TextUtils.isEmpty(fileResourceInfoBean.getData().getFilePath())) {
                            JToastUtils.show("资源信息错误，无法保存");
                        } else {
                            JRetrofitHelper.fetchUploadFile(
                                    diskFileBean.getId(),
                                    diskFileBean.getFileDataSource(),
                                    fileResourceInfoBean.getData().getFileName(),
                                    fileResourceInfoBean.getData().getTimeLength(),
                                    fileResourceInfoBean.getData().getMd5(),
                                    fileResourceInfoBean.getData().getFormat(),
                                    fileResourceInfoBean.getData().getSize(),
                                    fileResourceInfoBean.getData().getFilePath(),
                                    fileResourceInfoBean.getData().getResourcesType())
                                    .compose(JRxUtils.rxRetrofitHelper("保存失败"))
                                    .subscribe(new Action1<JRetrofitBaseBean>() {
                                        @Override
                                        public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                            JToastUtils.show("保存成功");
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            JLogUtils.i("WEB_Upload", "保存失败  = " + JThrowableUtils.toMessage(throwable));
                                        }
                                    });

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JLogUtils.i("WEB_Upload", "失败  = " + JThrowableUtils.toMessage(throwable));
                    }
                });
    }

    /**
     * Returns the value after the first &nohead=, up to the next &, compared with "1". For
     * page?x=1&nohead=1&y=2, parts[1] is "1&y=2", the cut gives "1" and the result is true. A
     * ?nohead=1 with no leading & is not matched, and the result is false.
     */
    private boolean checkHeadIsVisible(String url) {
        //是否显示header
        //&nohead=0|1
        String[] parts = url.split("&nohead=");
        if (parts.length >= 2) {
            if (parts[1].indexOf("&") < 0) {
                return TextUtils.equals(parts[1], "1");
            } else {
                return TextUtils.equals(parts[1].substring(0, parts[1].indexOf("&")), "1");
            }
        }

        return false;

    }

    private String replaceParameter(String proxyUrl) {
        if (TextUtils.isEmpty(proxyUrl)) {
            return "";
        }
        if (proxyUrl.contains("@FatherUserID")) {
            proxyUrl = proxyUrl.replace("@FatherUserID", RoleUtils.getFaUserID());
        }
        if (proxyUrl.contains("@userID")) {
            proxyUrl = proxyUrl.replace("@userID", RoleUtils.getUserId());
        }
        if (proxyUrl.contains("@unitID")) {
            proxyUrl = proxyUrl.replace("@unitID", RoleUtils.getEdunitID());
        }
        if (proxyUrl.contains("@type")) {
            proxyUrl = proxyUrl.replace("@type", RoleUtils.getUserType());
        }
        if (proxyUrl.contains("@mobile")) {
            proxyUrl = proxyUrl.replace("@mobile", RoleUtils.getUsername());
        }
        if (proxyUrl.contains("@token")) {
            proxyUrl = proxyUrl.replace("@token", RoleUtils.getToken());
        }
        if (proxyUrl.contains("@userType")) {
            proxyUrl = proxyUrl.replace("@userType", RoleUtils.getUserType());
        }
        if (proxyUrl.contains("@nohead")) {
            proxyUrl = proxyUrl.replace("@nohead", "0");
        }
        if (proxyUrl.contains("@notop")) {

            if (proxyUrl.contains("TMSExamStuScore.html")) {
                proxyUrl = proxyUrl.replace("@notop", "0");

            } else {
                proxyUrl = proxyUrl.replace("@notop", "1");
            }
        }

        return proxyUrl;
    }

    /**
     * Fetches the label list and fails through the map step when the selectable items are empty;
     * that error callback does nothing. With labels present, it caches them through JDBUtils and
     * opens the publish screen with the labels, an empty photo list and the given data, expecting
     * REQUEST_PUBLISH_EDU_MEMORY.
     */
    private void fetchFriendsLabels(final String data) {
        JRetrofitHelper.fetchEduMemoryLabels()
                .compose(JRxUtils.rxRetrofitHelper(this, "数据加载失败"))
                .map(new Func1<JFriendsLabelBean, JFriendsLabelBean>() {
                    @Override
                    public JFriendsLabelBean call(JFriendsLabelBean jFriendsLabelBean) {
                        if (jFriendsLabelBean.getData().getSelectItem().size() == 0) {
                            throw Exceptions.propagate(new Throwable("No available labels"));
                        }
                        return jFriendsLabelBean;
                    }
                })
                .subscribe(new Action1<JFriendsLabelBean>() {
                    @Override
                    public void call(JFriendsLabelBean jFriendsLabelBean) {
                        JDBUtils.save(JDBUtils.getEduMemoryLabels(), jFriendsLabelBean);

                        Intent intent = new Intent(MAppWebViewActivity.this, JPublishEduMomentActivity.class);
                        intent.putParcelableArrayListExtra("labels", (ArrayList<? extends Parcelable>) jFriendsLabelBean.getData().getSelectItem());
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
     * Holds nothing to release; the WebView is torn down in onDestroy.
     */
    @Override
    public void releaseUI() {

    }

    @Override
    protected boolean requestFinishBtn() {
        return true;
    }

    @Override
    protected int requestLayout() {
        // The layout must contain every view id bound by the @Bind fields above.
        return R.layout.activity_app_web;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }
}
