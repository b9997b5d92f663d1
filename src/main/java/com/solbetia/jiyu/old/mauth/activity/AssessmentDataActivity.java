/*
 * Shows assessment results: a score text fixed at "0" and a list of reports fetched for the stored
 * user. initView first sends AssessSuccessEvent on RxBus. It then builds the adapter over the list
 * field and starts the base-info and report-list requests. The report callback refills that same
 * list and notifies the adapter, and tapping a row opens its URL in a PDF or web viewer.
 */
package com.solbetia.jiyu.old.mauth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.old.mauth.event.AssessSuccessEvent;
import com.solbetia.jiyu.old.mauth.event.RxBus;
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

public class AssessmentDataActivity extends BaseActivity {
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.rv_report)
    RecyclerView rvReport;

    /**
     * The adapter is built over this list. The report callback changes it in place with clear and
     * addAll and then calls notifyDataSetChanged, so the rows shown match its contents.
     */
    private List<ReportBean.InfoBean> list;
    private ReportAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_data);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        // The event goes out as soon as the screen is built, before either request has answered.
        RxBus.getDefault().send(new AssessSuccessEvent());
        vLine.setVisibility(View.GONE);
        initTitle("评估数据");

        tvPoint.setText("0");

        list = new ArrayList<>();
        adapter = new ReportAdapter(R.layout.item_report, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(position).getUrl());
                bundle.putString("title", list.get(position).getName());
                // The viewer is chosen by URL suffix. "r.pdf" opens PdfWebViewActivity, while
                // "r.html", or "r.PDF" because endsWith is case-sensitive, opens WebViewActivity3.
                // Both get the same url and title extras, and a null URL throws here.
                if (list.get(position).getUrl().endsWith(".pdf")) {
                    jumpToPage(PdfWebViewActivity.class, bundle);
                } else
                    jumpToPage(WebViewActivity3.class, bundle);
            }
        });
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        rvReport.setAdapter(adapter);

        // The two requests start back to back without waiting for each other, and each one shows
        // and dismisses the progress dialog on its own.
        getUserData();
        getReportList();
    }

    @OnClick({R.id.fl_report, R.id.tv_loan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_report://信用报告
                break;
            case R.id.tv_loan:
                break;
        }
    }

    private void getUserData() {
        // With no stored user id, no request is sent and no dialog is shown. getReportList has no
        // such check and posts whatever getUserId returns.
        if (StringUtils.isEmpty(MySPUtils.getUserId())) {
            return;
        }
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", MySPUtils.getUserId());
        XUtil.Post("http://www.loanapp.example/api/authentication/base_info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                // The base-info response is only logged.
                showLog("获取基本信息" + ":返回:", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "获取基本信息");
            }
        });
    }

    private void getReportList() {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", MySPUtils.getUserId());
        XUtil.Post("http://www.loanapp.example/api/my/list_report", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求我的报告列表" + ":返回:", result);

                // The body is parsed into ReportListBean. Only status "9999" replaces the rows;
                // any other status keeps the current rows and toasts the server message. Malformed
                // JSON makes Gson throw inside this callback, after the dialog is already
                // dismissed.
                ReportListBean bean = new Gson().fromJson(result, ReportListBean.class);
                if ("9999".equals(bean.getStatus())) {
                    list.clear();
                    list.addAll(bean.getInfo());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "请求我的报告列表");
            }
        });
    }
}
