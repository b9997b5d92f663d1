/*
 * Self-contained web page activity: onCreate sets its own layout and then runs initView, which
 * reads the title and url extras and loads the url through WebviewUtils. The same WebView, kept in
 * a field, is handed to WebviewUtils.destory before super.onDestroy.
 */
package com.solbetia.mylibrary.common.web;

import android.os.Bundle;
import android.webkit.WebView;

import com.peldarex.common.util.webview.WebviewUtils;
import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.base.BaseActivity;

/**
 * 网页页面：extras "title" 为标题，"url" 为加载的地址
 */
public class WebViewActivity3 extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view3);
        // Must follow setContentView, because initView looks up tvTitle, ivLeft and web_view3 in
        // this layout.
        initView();
    }

    @Override
    protected void initView() {
        initTitle(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.web_view3);
        WebviewUtils.loadWebView(webView, getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the WebView is still attached.
        WebviewUtils.destory(webView);
        super.onDestroy();
    }
}
