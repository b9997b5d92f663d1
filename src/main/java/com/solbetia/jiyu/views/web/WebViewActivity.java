/*
 * Supplies its layout through getLayoutId. In initView it sets the title bar from the title extra
 * and hands the web view and the url extra to WebviewUtils.
 */
package com.solbetia.jiyu.views.web;

import android.webkit.WebView;

import com.peldarex.common.util.webview.WebviewUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;

/**
 * 网页：extras "title"（标题栏）和 "url"（加载的地址）
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        initTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // getStringExtra returns null when the url extra is missing, and that null is passed on as
        // is.
        WebviewUtils.loadWebView(webView, getIntent().getStringExtra("url"));
    }
}
