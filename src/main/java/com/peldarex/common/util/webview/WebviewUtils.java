/*
 * Static helpers that drive a WebView. Destroy, reload and JavaScript calls are posted to the view
 * so they run later on its own thread instead of the caller's. Both loaders apply the same
 * settings: JavaScript, file access, DOM storage, no cache, a transparent background and no
 * vertical scrollbar. They then load either a URL or an HTML string. actionJavascript builds a
 * javascript: URL string that loadWebViewJavaScript can run.
 */
package com.peldarex.common.util.webview;

import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview工具类
 */

public class WebviewUtils {
    //加载本地assets目录下的html头
    public static final String LOAD_WEBVIEW_HEAD = "file:///android_asset/";

    private WebviewUtils() {
    }

    /**
     * Posting means the view is destroyed only after work already queued on it has run.
     */
    public static void destory(final WebView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.destroy();
            }
        });
    }

    /**
     * 刷新
     */
    public static void refresh(final WebView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.reload();
            }
        });
    }

    /**
     * 加载js
     */
    public static void loadWebViewJavaScript(final WebView view, final String js) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(js);
            }
        });
    }

    /**
     * 加载地址
     */
    public static void loadWebView(final WebView view, String url) {
        // The same settings block is repeated in loadWebViewData, so a change here usually belongs
        // there too.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAllowFileAccess(true);
        view.setVerticalScrollBarEnabled(false);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.getSettings().setDomStorageEnabled(true);//允许H5使用DomStorage
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        view.setWebChromeClient(new WebChromeClient());
        view.setWebViewClient(new WebViewClient());
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from handling the link itself; only URLs
                // starting with http are loaded in this view, and any other scheme is dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        view.loadUrl(url);
    }

    /**
     * 加载html内容
     *
     * @param content 为具体的html
     */
    public static void loadWebViewData(final WebView view, String content) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAllowFileAccess(true);
        view.setVerticalScrollBarEnabled(false);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.getSettings().setDomStorageEnabled(true);//允许H5使用DomStorage
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        view.setWebChromeClient(new WebChromeClient());
        view.setWebViewClient(new WebViewClient());
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        // A null base URL gives the page no base to resolve relative links against.
        view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);//这种写法可以正确解码
    }

    /**
     * 加载js方法
     */
    public static String actionJavascript(String funcName, String... params) {
        // ("f", "a'b", "c") builds javascript:f('a\'b','c'); and no params builds javascript:f();.
        // Line breaks in a param become \n and \r escapes.
        // A null param becomes the string 'null'.
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:").append(funcName);
        // Null or empty params both lead to the empty-call form.
        if (null != params && params.length != 0) {
            builder.append("(");
            for (String param : params) {
                // 转义反斜杠、单引号和换行，防止参数跳出字符串
                builder.append("'").append(param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append("',");
            }
            // Removes the comma left after the last quoted param.
            builder.deleteCharAt(builder.length() - 1);
            builder.append(");");
        } else {
            builder.append("();");
        }
        return builder.toString();
    }
}
