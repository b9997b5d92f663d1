package com.solbetia.jiyu.views.pdf;

import com.solbetia.jiyu.views.web.WebViewActivity;

/**
 * PDF 文件：extras "title" 和 "url"（以 .pdf 结尾）。
 * WebView 本身不能渲染 PDF；这里和网页一样直接加载 url（最简单的可用形式），能否显示取决于设备上的
 * WebView。离线运行时也没有可套用的在线 PDF 查看器地址。
 */
public class PdfWebViewActivity extends WebViewActivity {
}
