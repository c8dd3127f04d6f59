/*
 * Sets up the top bar with a back button, then shows the page in a WebView with JavaScript
 * enabled.
 */
package com.xg.taoctside.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

/**
 * 网页: 标题栏显示 "title", 页面加载 "url"
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
