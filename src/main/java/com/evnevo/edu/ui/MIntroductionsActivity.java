/*
 * Shows the current role's feature introduction page in a WebView, falling back to a message when
 * no address is set. Back first moves through the page history, and the WebView is destroyed
 * together with the activity.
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
 * 功能介绍（关于页进入）：打开当前角色的介绍页（登录时下发的 about 地址，RoleUtils.getAbloutUrl()）。
 * 地址为空时只显示提示。
 */
public class MIntroductionsActivity extends JBaseHeaderActivity {

    WebView mWebView;
    TextView mTvEmpty;

    @Override
    protected boolean requestNavigationIcon() {
        return true;
    }

    @Override
    protected int requestLayout() {
        return R.layout.activity_introductions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("功能介绍");
        mWebView = (WebView) findViewById(R.id.web_introductions);
        mTvEmpty = (TextView) findViewById(R.id.tv_introductions_empty);

        // A null or empty address hides the WebView and shows the message instead, and
        // onBackPressed then closes the screen directly.
        String url = RoleUtils.getAbloutUrl();
        if (TextUtils.isEmpty(url)) {
            mWebView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText("暂无功能介绍");
            return;
        }
        // JavaScript is switched on only when a page is actually loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 介绍页内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    /**
     * 网页可后退时先后退。
     */
    @Override
    public void onBackPressed() {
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
