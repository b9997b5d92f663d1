/*
 * Shows one screen that lists either reports or agreements. The boolean intent extra "isReport"
 * picks the mode, and without it the screen uses agreements. initView builds the shared list and
 * adapter, then posts one request with the stored user id, and a successful reply appends the
 * parsed items to that list and refreshes the adapter. Tapping a row, or the detail frame that is
 * visible only in report mode, opens a URL in the PDF viewer when it ends in ".pdf" and in the web
 * view otherwise. Each request opens a progress dialog before posting and closes it in both
 * callbacks.
 */
package com.solbetia.jiyu.old.morder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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

/**
 * 报告列表 / 协议列表界面
 */
public class ReportListActivity extends BaseActivity {

    /**
     * rvReport and flDetail are filled in by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    /**
     * Backing list shared with the adapter by reference; the request callbacks append to it and
     * then notify the adapter, so it must exist before any request is posted.
     */
    private List<ReportBean.InfoBean> list;
    private ReportAdapter adapter;
    @BindView(R.id.fl_detail)
    FrameLayout flDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);
        // Binding must come before initView, which uses rvReport and flDetail.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        adapter = new ReportAdapter(R.layout.item_report, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(position).getUrl());
                bundle.putString("title", list.get(position).getName());
                // Case-sensitive suffix check: "a.pdf" opens PdfWebViewActivity, while "a.PDF" or
                // "a.pdf?x=1" opens WebViewActivity3.
                if (list.get(position).getUrl().endsWith(".pdf")) {
                    jumpToPage(PdfWebViewActivity.class, bundle);
                } else {
                    jumpToPage(WebViewActivity3.class, bundle);
                }
            }
        });
        rvReport.setLayoutManager(new LinearLayoutManager(this));
        rvReport.setAdapter(adapter);
        // Without the extra, the screen uses agreement mode and hides the detail frame, so
        // onViewClicked cannot be reached from this screen.
        if (getIntent().getBooleanExtra("isReport", false)) {
            initTitle("报告列表");
            flDetail.setVisibility(View.VISIBLE);
            getReportList();
        } else {
            initTitle("协议列表");
            flDetail.setVisibility(View.GONE);
            getAgreementList();
        }
    }

    /**
     * 请求我的报告列表
     */
    private void getReportList() {
        // Fetches the current user's reports; the dialog opened here is dismissed in both
        // onSuccess and onError.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", MySPUtils.getUserId());
        XUtil.Post("https://www.app.example/api/my/list_report", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求我的报告列表" + ":返回:", result);
                // Parses into ReportListBean, whose info list holds the ReportBean.InfoBean items
                // that the adapter renders.
                ReportListBean bean = new Gson().fromJson(result, ReportListBean.class);
                // Only the status "9999" adds rows; any other status shows the response message as
                // a short toast and leaves the list unchanged.
                if ("9999".equals(bean.getStatus())) {
                    // Appends rather than replaces, so a second successful response would add its
                    // items after the existing ones.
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
                // The label passed to requestFail identifies which request failed.
                requestFail(ex, "请求我的报告列表");
            }
        });
    }

    /**
     * 请求我的协议列表
     */
    private void getAgreementList() {
        // Same flow as getReportList with a different endpoint; results go into the same list and
        // adapter.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", MySPUtils.getUserId());
        XUtil.Post("https://www.app.example/api/my/list_agree", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求我的协议列表" + ":返回:", result);
                ReportListBean bean = new Gson().fromJson(result, ReportListBean.class);
                if ("9999".equals(bean.getStatus())) {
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
                requestFail(ex, "请求我的协议列表");
            }
        });
    }

    /**
     * Bound to the detail frame, which is visible only in report mode.
     */
    @OnClick(R.id.fl_detail)
    public void onViewClicked() {
        getReportInfo();
    }

    /**
     * 查看报告详细的接口
     */
    private void getReportInfo() {
        // Requests a single report for the user rather than a list; a successful result opens a
        // viewer and does not touch the list.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        map.put("userId", MySPUtils.getUserId());
        XUtil.Post("https://www.app.example/api/my/report_info", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求报告详情" + ":返回:", result);
                // Parsed as ReportBean, whose info is one InfoBean that carries the url and name.
                ReportBean bean = new Gson().fromJson(result, ReportBean.class);
                if ("9999".equals(bean.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getInfo().getUrl());
                    bundle.putString("title", bean.getInfo().getName());
                    // The same ".pdf" suffix rule as row taps decides between the PDF viewer and
                    // the web view.
                    if (bean.getInfo().getUrl().endsWith(".pdf")) {
                        jumpToPage(PdfWebViewActivity.class, bundle);
                    } else {
                        jumpToPage(WebViewActivity3.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "请求报告详情");
            }
        });
    }
}
