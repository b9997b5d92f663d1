/*
 * Screen listing the user's agreements. On creation it binds the RecyclerView, attaches a
 * ReportAdapter over a shared list, then fires two POST requests with the stored user id. The
 * agreement-list response is parsed with Gson and, when its status matches, replaces the list
 * contents and refreshes the adapter; the user-info response is only logged. Tapping a row opens
 * its url in PdfWebViewActivity or WebViewActivity3, passing url and title in a Bundle.
 */
package com.solbetia.jiyu.old.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.old.morder.adapter.ReportAdapter;
import com.solbetia.jiyu.old.morder.bean.ReportBean;
import com.solbetia.jiyu.old.morder.bean.ReportListBean;
import com.solbetia.jiyu.views.pdf.PdfWebViewActivity;
import com.solbetia.mylibrary.base.BaseActivity;
import com.solbetia.mylibrary.base.http.xuil.MyCallBack;
import com.solbetia.mylibrary.base.http.xuil.XUtil;
import com.solbetia.mylibrary.common.web.WebViewActivity3;
import com.solbetia.mylibrary.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//我的合同界面
public class MyHeTongActivity extends BaseActivity {

    private boolean isReputation = false;

    @BindView(R.id.rv_report)
    RecyclerView rvReport;

    private List<ReportBean.InfoBean> list;
    private ReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_he_tong);
        // The layout must be set before ButterKnife.bind, which looks up rv_report in it and fails
        // if that view is absent. Binding must also come before initView, which uses rvReport.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("我的合同");
        list = new ArrayList<>();
        adapter = new ReportAdapter(R.layout.item_report, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads from the activity's own list, which is the same object the adapter
                // displays, so position indexes the visible row.
                bundle.putString("url", list.get(position).getUrl());
                bundle.putString("title", list.get(position).getName());
                // endsWith is case-sensitive: ".../a.pdf" opens the PDF viewer, while ".../a.PDF"
                // or a URL with a query string after .pdf goes to the web view.
                if(list.get(position).getUrl().endsWith(".pdf")){
                    jumpToPage(PdfWebViewActivity.class, bundle);
                }else{
                    jumpToPage(WebViewActivity3.class, bundle);
                }

            }
        });
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        rvReport.setAdapter(adapter);
        getUserInfo();
        getAgreementList();
    }

    //获取用户信息
    private void getUserInfo() {
        // With no stored user id, no request is sent.
        if (StringUtils.isEmpty(MySPUtils.getUserId())) {
            return;
        }
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", MySPUtils.getUserId());
        XUtil.Post("https://www.app-host.example/api/index/info_user", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("获取用户信息" + ":返回:", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                requestFail(ex, "获取用户信息");
            }
        });
    }

    private void getAgreementList() {
        // The dialog is dismissed in both onSuccess and onError, so every request closes it.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", MySPUtils.getUserId());
        map.put("type", "0");
        XUtil.Post("https://www.app-host.example/api/my/list_agree", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求我的协议列表" + ":返回:", result);
                ReportListBean bean = new Gson().fromJson(result, ReportListBean.class);
                // The list is replaced only when the status equals this exact string; any other
                // status leaves the previous rows on screen.
                if ("9999".equals(bean.getStatus())) {
                    // Cleared and refilled in place rather than reassigned, because the adapter
                    // holds this same list object.
                    list.clear();
                    list.addAll(bean.getInfo());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "请求我的协议列表");
            }
        });
    }
}
