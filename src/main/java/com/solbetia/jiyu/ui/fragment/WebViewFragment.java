/*
 * Shows HTML passed in the arguments under the key webData in a WebView. onCreate reads the
 * string, initView hands it and the bound view to WebviewUtils, and onDestroyView destroys the
 * WebView through the same helper.
 */
package com.solbetia.jiyu.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.peldarex.common.util.webview.WebviewUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;

/**
 * 任务详情：显示参数 "webData" 中的HTML内容。
 */
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.wv_task_detail)
    WebView wvTaskDetail;

    private String webData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, webData stays null and is still passed on in initView.
        if (bundle == null) return;
        webData = bundle.getString("webData");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView(View view) {
        WebviewUtils.loadWebViewData(wvTaskDetail, webData);
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super unbinds the field.
        WebviewUtils.destory(wvTaskDetail);
        super.onDestroyView();
    }
}
