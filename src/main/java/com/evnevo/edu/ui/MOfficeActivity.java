/*
 * Hosts a WebView that loads the URL passed under "url" after MStringUtils.doReplaceUrl rewrites
 * it, with JavaScript, DOM storage and zoom enabled. After each page finishes, the page body HTML
 * is passed to the "getHtml" JavaScript interface, and the toolbar title becomes the page title.
 * Every link is loaded inside the same WebView. Leaving through the back key or the navigation
 * icon goes through mOfficeFinish, which makes sure a MainActivity is present before this screen
 * closes.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnevo.edu.App;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.office.workapp.appweb.MAppWebViewActivity;
import com.evnevo.edu.utils.MStringUtils;

public class MOfficeActivity extends JBaseHeaderActivity {
    WebView webView;
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        JConstants.HOME_SHOW_UPDATA = false;
        Intent intent = getIntent();
        if (intent !=null ){
            url = intent.getStringExtra("url");
            initWebview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the base teardown so that its resources are released along
        // with the screen.
        webView.destroy();
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_office;
    }

    private void initWebview() {
        setNavigationIcon(R.mipmap.ic_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOfficeFinish();
                finish();
            }
        });

        // Registers the HtmlResource bridge as window.getHtml, which the script run in
        // onPageFinished calls with the body markup.
        webView.addJavascriptInterface(new MAppWebViewActivity.HtmlResource(), "getHtml");
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // 设置javaScriptCanOpenWindowsAutomatically属性为true，表示js可以自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置布局策略为单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置此属性，可任意比例缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        String replacedUrl = MStringUtils.doReplaceUrl(url, 1, 0);
        webView.loadUrl(replacedUrl);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                // Runs script in the loaded page that passes document.body.innerHTML to the
                // bridge's show method.
                view.loadUrl("javascript:window.getHtml.show" + "("
                        + "document.body.innerHTML);");
                super.onPageFinished(view, url);
                setTitle(view.getTitle());
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView rather than handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a back press is consumed and routed to mOfficeFinish;
                // repeat events from a held key fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    mOfficeFinish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void mOfficeFinish(){
        // 当MainActivity 不存在时，需要手动返回到主界面。
        boolean isMainActivityExist = false;
        // Scans every tracked activity. If none is a MainActivity, one is started first, so the
        // user lands on the main screen instead of having none behind this one.
        for (Activity activity : App.getApp().getActivities()){
            if (activity instanceof MainActivity){
                isMainActivityExist = true;
            }
        }
        if (isMainActivityExist){
            finish();
        }else{
            startActivity(new Intent(MOfficeActivity.this, MainActivity.class));
            finish();
        }
    }
}
