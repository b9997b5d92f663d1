/*
 * Shows the user's withdrawal history as a paged list. initView wires the list, the empty view,
 * pull-to-refresh and load-more, then freshData posts the token and page number to the withdrawal
 * endpoint. A refresh resets paging to page 1 and clears the adapter, while load-more advances
 * page_current before the request and steps it back if the request fails. Each successful response
 * is parsed into list, handed to updateUI, and compared with the server's last_page to stop
 * further loading.
 */
package com.solbetia.jiyu.ui.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.WithdrawDeatilsAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.WithdrawDetailsRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.layout.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名称: 提现明细
 */
public class WithdrawDetailsActivity extends BaseActivity {

    @BindView(R.id.rv_withdraw_details)
    RecyclerView rvWithdrawDetails;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private View emptyView = null;
    private WithdrawDeatilsAdapter adapter;
    /**
     * Holds the most recently parsed page. freshData replaces it on each success, and updateUI
     * gives it to the adapter and then, after a refresh, swaps in a new empty list.
     */
    private List<WithdrawDetailsRep> list = new ArrayList<>();
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 1-based page to request. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page_current = 1;
    /**
     * Last page number reported by the server as last_page. It is 0 until a response sets it, and
     * a refresh sets it back to 0.
     */
    private int page_all = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_details;
    }

    @Override
    protected void initView() {
        initTitle("提现明细");

        // The adapter shows this view whenever it holds no rows.
        emptyView = new EmptyView(this, R.mipmap.order, "暂无提现明细，请前去做任务赚钱").getView();

        adapter = new WithdrawDeatilsAdapter(list);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvWithdrawDetails.setLayoutManager(layoutManager);
        rvWithdrawDetails.setAdapter(adapter);
        adapter.setEmptyView(emptyView);

        // Load-more passes false, so freshData requests the next page and appends it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                freshData(false);
            }
        }, rvWithdrawDetails);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData(true);
            }
        });

        // The first load runs as a refresh, starting from page 1.
        freshData(true);
    }

    /**
     * With isNewData true, loading restarts at page 1 and replaces the rows; with false, it
     * fetches page_current + 1 and appends. Example: after pages 1 and 2 have loaded, a load-more
     * asks for page 3; if that fails, page_current returns to 2, so the next attempt asks for page
     * 3 again.
     */
    private void freshData(final boolean isNewData) {
        if (isNewData) {
            page_current = 1;
            page_all = 0;
            // Clears the old rows at once, so they are not shown while the refresh request is
            // running.
            adapter.setNewData(null);
        } else {
            page_current++;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        map.put("page", page_current);

        APIUtils.postWithSignature("api/withdrawal/getOutcome", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!isNewData) {
                    adapter.loadMoreComplete();
                }
                // Stops the pull-to-refresh indicator on any response, whether it succeeded or
                // not.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                if (APIResultDataParseUtils.isSuccess(response)) {
                    JSONObject data = APIResultDataParseUtils.getData(response);
                    // Without a data object, neither the rows nor page_all change.
                    if (data == null) return;


                    list = new APIResultDataParseUtils.COVERT<WithdrawDetailsRep>(response).toListByArray(WithdrawDetailsRep.class, data.getJSONArray("data"));
                    updateUI(isNewData);
                    if (!isNewData) {
                        adapter.loadMoreComplete();
                    }
                    // Example: with last_page 3 and page_current 3, loadMoreEnd(true) stops
                    // further loads and hides the end footer; with page_current 2, loading stays
                    // enabled. A last_page of 0 returns before this check.
                    page_all = data.getInteger("last_page");
                    if (page_all == 0) {
                        return;
                    }
                    if (page_current >= page_all) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // A failed load-more asks for the same page again next time.
                    if (!isNewData) page_current--;
                    ToastUtils.showShort("拉取提现记录失败");
                }

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                Log.d(TAG, "onError: " + e.getMessage());
                // Ends the load-more spinner and undoes the page increment, so a retry asks for
                // the same page.
                if (!isNewData) {
                    adapter.loadMoreComplete();
                    page_current--;
                }
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                super.onError(e, isOnCallback);
            }
        });

    }

    /**
     * A refresh replaces the adapter data and turns off load-more when the first page doesn't fill
     * the screen; it also scrolls to the top when there are rows. A load-more appends the page to
     * the rows already shown.
     */
    private void updateUI(boolean isNewData) {
        Log.d(TAG, "updateListData: 执行数据跟新 ");
        if (isNewData) {
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
            if (list.size() > 0) {
                rvWithdrawDetails.scrollToPosition(0);
            }
            list = new ArrayList<>();
        } else {
            adapter.addData(list);
        }
    }
}
