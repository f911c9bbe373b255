/*
 * Shows a file repository web page in a WebView and hands the files the user picks back to the
 * screen that started it. onCreate hides the action bar and configures the WebView, then loads a
 * URL built from JConstants.REPOSITORY_PATH by filling its placeholders with the user ID, the unit
 * ID and three intent extras. Every navigation from the page is intercepted: one modelType closes
 * the screen, and another carries JSON after "content=" that is parsed into JPhotoBean items and
 * returned through setResult. A chrome client drives the progress bar and turns page alerts into
 * native dialogs.
 */
package com.zallalin.demo.schoolletter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.MRepositoryBean;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.JLogUtils;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RoleUtils;

import java.util.ArrayList;

public class MRepositoryActivity extends JBaseHeaderActivity {

    /**
     * Shown and hidden by the chrome client's onProgressChanged while a page loads.
     */
    @BindView(R.id.my_progresss)
    ContentLoadingProgressBar progress;
    @BindView(R.id.app_webview)
    WebView webView;

    private static final String TAG = "MRepositoryActivity";

    @Override
    protected int requestLayout() {
        return R.layout.activity_app_web;
    }

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(false);
        initWebview();
        // The URL is built twice, once for the log and once to load, and both builds read the same
        // intent extras, so they match.
        JLogUtils.e(TAG,"url = "+getRepositoryURL(JConstants.REPOSITORY_PATH));
        webView.loadUrl(getRepositoryURL(JConstants.REPOSITORY_PATH));
    }

    private String getRepositoryURL(String url) {
        url = url.replace("@userID", RoleUtils.getUserId())
                .replace("@unitID",RoleUtils.getEdunitID());
        Intent intent = getIntent();
        String bsGradeID = intent.getStringExtra("bsGradeID");
        String bsSubjectID = intent.getStringExtra("bsSubjectID");
        String selectedNum = intent.getStringExtra("selectedNum");
        return url.replace("@bsGradeID", bsGradeID)
                .replace("@bsSubjectID", bsSubjectID)
                .replace("@selectedNum", selectedNum);
    }

    /**
     * Runs before loadUrl in onCreate, so these settings and clients apply to the first page.
     */
    private void initWebview() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // The page's alert() calls only reach onJsAlert below when JavaScript is on.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Together with the wide viewport, this scales the page out so its full width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        //WebView加载web资源
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // modelType=6: 关闭页面；modelType=5: 返回所选文件
                if (url.contains("modelType=6")) {
                    finish();
                } else if (url.contains("modelType=5")) {
                    // Decoding comes before the split so the JSON after "content=" is readable and
                    // can be parsed.
                    String resultUrl = MStringUtils.decodeUrl(url);
                    JLogUtils.e(TAG, "resultUrl = "+resultUrl);
                    // For "...modelType=5&content={json}", result[1] is "{json}". Any text after a
                    // second "content=" is dropped.
                    String[] result = resultUrl.split("content=");
                    // split never returns null, so the length check is what catches a URL with no
                    // "content=" part; that URL is then loaded directly.
                    if (result == null || result.length < 2) {
                        webView.loadUrl(url);
                    } else {
                        String json = result[1];
                        MRepositoryBean bean = new Gson().fromJson(json, MRepositoryBean.class);
                        ArrayList<JPhotoBean> photoBeanArrayList = Lists.newArrayList();
                        // Each DataBean is copied field by field, and flag is set to 1 for every
                        // item picked here.
                        for (MRepositoryBean.DataBean dataBean : bean.getData()){
                            JPhotoBean photoBean = new JPhotoBean();
                            photoBean.id = dataBean.getId();
                            photoBean.name = dataBean.getCustomFileName();
                            photoBean.path = dataBean.getFilePath();
                            photoBean.mimeType = dataBean.getFormat();
                            photoBean.size = dataBean.getFullSize();
                            photoBean.md5Code = dataBean.getMd5Code();
                            photoBean.filePreview = dataBean.getFilePreview();
                            photoBean.isConverted = dataBean.getIsConverted();
                            photoBean.flag = 1;
                            photoBeanArrayList.add(photoBean);
                        }

                        // The caller must read the list under the same "attch" key after
                        // RESULT_OK.
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("attch",photoBeanArrayList);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }

                JLogUtils.e(TAG,"url = "+url);
                return true;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every update and hidden once progress passes 80. For
                // example, 50 sets the bar to 50, and 85 hides it before the page finishes.
                progress.show();
                if (newProgress > 80)
                    progress.hide();
                else
                    progress.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The JsResult is confirmed right away, so the page's script resumes without
                // waiting for the OK button. Returning true stops the WebView from showing its own
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);

                // The dialog can only be closed with its button, not with back or an outside
                // touch.
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
                return true;
            }


        });
    }


}
