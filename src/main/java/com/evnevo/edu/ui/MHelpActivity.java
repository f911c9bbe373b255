/*
 * Shows the current role's help page in a WebView, or a message in its place when no address is
 * set. onBackPressed walks back through the page history before closing, and onDestroy releases
 * the WebView.
 */
package com.evnevo.edu.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.utils.RoleUtils;

/**
 * 帮助：打开当前角色的帮助页（登录时下发的 helper 地址，RoleUtils.getHelperUrl()）。
 * 地址为空时只显示提示。
 */
public class MHelpActivity extends JBaseHeaderActivity {

    WebView mWebView;
    TextView mTvEmpty;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.help));
        mWebView = (WebView) findViewById(R.id.web_help);
        mTvEmpty = (TextView) findViewById(R.id.tv_help_empty);

        String url = RoleUtils.getHelperUrl();
        if (TextUtils.isEmpty(url)) {
            mWebView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText("暂无帮助内容");
            return;
        }
        // JavaScript is switched on only when a page is actually loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 帮助页内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    /**
     * 网页可后退时先后退。
     */
    @Override
    public void onBackPressed() {
        // When the address was empty the WebView is hidden, so back closes the screen at once.
        if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen closes.
        mWebView.destroy();
        super.onDestroy();
    }
}
