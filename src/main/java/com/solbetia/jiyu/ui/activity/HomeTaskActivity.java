/*
 * Shows a paged list of tasks under two tabs, loaded from api/task/show with the tab value sent as
 * mark. Choosing a tab clears the list and loads page 1. Pull-to-refresh reloads page 1, and
 * scrolling to the end loads the next page. getTaskDataNew keeps the page counters and a request
 * number, so only the newest reply is applied. The top banner depends on the user's grade, and
 * tapping a task opens its detail screen with the task id.
 */
package com.solbetia.jiyu.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.HomeTaskNewAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.TaskMakeBean;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我们的任务页面
 */
public class HomeTaskActivity extends BaseActivity {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_make_money_faster)
    TextView tvMakeMoneyFaster;
    @BindView(R.id.tv_hot_task)
    TextView tvHotTask;
    @BindView(R.id.iv_ads_banner)
    ImageView ivAdsBanner;

    private HomeTaskNewAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * The values sent as mark in the task request; the tab backgrounds change only for these two
     * values.
     */
    private final int STATUS_TAB_MAKE_MONEY_FAST = 1, STATUS_TAB_HOT_TASK = 2;
    private int currentSelectedStatus = STATUS_TAB_MAKE_MONEY_FAST;
    private List<TaskMakeBean> list = new ArrayList<>();
    /**
     * page_current is the last page requested. page_all is last_page from the latest successful
     * reply, where 0 means unknown.
     */
    private int page_current = 1, page_all = 0;
    /**
     * Incremented for every request; getTaskDataNew compares it with each reply's number.
     */
    private int lastRequest = 0;
    private UserInfoRep userInfoRep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_task;
    }

    @Override
    protected void initView() {
        adapter = new HomeTaskNewAdapter(list);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        rvData.setAdapter(adapter);

        BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemClick: " + HomeTaskActivity.this.adapter.getData().get(position).getId());
                Intent intent = new Intent(HomeTaskActivity.this, TaskDetailsNormalActivity.class);
                // The id comes from the adapter's own data, which is the list on screen, and is
                // passed as a string extra.
                intent.putExtra("id", "" + HomeTaskActivity.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        };

        adapter.setOnItemClickListener(listener);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getTaskDataNew(false);
            }
        }, rvData);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTaskDataNew(true);
            }
        });

        // The tab extra defaults to 0, which matches neither tab constant. In that case no
        // background changes, and the first load is sent with mark 0.
        changeSelectedStatus(getIntent().getIntExtra("tab", 0));

        // Stored user info is used when present. Otherwise the banner waits for API.getUserInfo
        // and stays unchanged if that call fails.
        userInfoRep = AppSPUtils.userInfo();
        if (userInfoRep != null) {
            updateBannerTop();
        } else {
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    userInfoRep = data;
                    updateBannerTop();
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    private void updateBannerTop() {
        if (userInfoRep == null) return;

        // Grade 0 gets the VIP banner, which leads to SubscribeVIPActivity; any other grade gets
        // the invite banner, which leads to InviteFriendsActivity.
        if (userInfoRep.getGrade() == 0) {
            ivAdsBanner.setImageResource(R.mipmap.banner_vip);
            ivAdsBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToPage(SubscribeVIPActivity.class);
                }
            });
        } else {
            ivAdsBanner.setImageResource(R.mipmap.banner_yaoqing);
            ivAdsBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToPage(InviteFriendsActivity.class);
                }
            });
        }
    }

    @OnClick({R.id.ivLeft, R.id.ll_make_money_faster, R.id.ll_hot_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft: {
                finish();
                break;
            }
            case R.id.ll_make_money_faster: {
                // Selecting the current tab again also clears and reloads it.
                changeSelectedStatus(STATUS_TAB_MAKE_MONEY_FAST);
                break;
            }
            case R.id.ll_hot_task: {
                changeSelectedStatus(STATUS_TAB_HOT_TASK);
                break;
            }
        }
    }

    private void changeSelectedStatus(int newStatus) {
        currentSelectedStatus = newStatus;
        switch (newStatus) {
            case STATUS_TAB_MAKE_MONEY_FAST: {
                tvMakeMoneyFaster.setBackgroundResource(R.drawable.tv_s_main_text_main_border_coner);
                tvHotTask.setBackgroundResource(R.drawable.tv_s_main_text_main_border_coner_normal);
                break;
            }
            case STATUS_TAB_HOT_TASK: {
                tvMakeMoneyFaster.setBackgroundResource(R.drawable.tv_s_main_text_main_border_coner_normal);
                tvHotTask.setBackgroundResource(R.drawable.tv_s_main_text_main_border_coner);
                break;
            }
        }
        // Clears the shown items at once, so the old tab's tasks do not stay visible while page 1
        // of the new tab loads.
        adapter.setNewData(null);
        getTaskDataNew(true);
    }

    private void getTaskDataNew(final boolean isNewData) {
        // A new load restarts at page 1. A load-more advances the page first, so after page 2 it
        // asks for page 3.
        if (isNewData) {
            page_current = 1;
            page_all = 0;
        } else {
            page_current++;
        }
        // A reply to any but the latest request (another tab chosen since) is dropped.
        final int request = ++lastRequest;

        Map<String, Object> map = new HashMap<>();
        map.put("category", 0);
        map.put("first", 0);
        map.put("mark", currentSelectedStatus);
        map.put("page", page_current);
        map.put("token", AppSPUtils.userToken());

        APIUtils.postWithSignature("api/task/show", map, new APICallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "onSuccess: " + data);
                if (request != lastRequest) return;
                if (!isNewData) {
                    // loadMoreComplete ends only the load-more spinner; the refresh spinner is
                    // stopped separately for either kind of load.
                    adapter.loadMoreComplete();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (APIResultDataParseUtils.isSuccess(data)) {
                    JSONObject object = APIResultDataParseUtils.getData(data);
                    if (object == null) return;
                    // list is replaced by this page's items only, and setListData then either sets
                    // them as the adapter's data or appends them.
                    list = new APIResultDataParseUtils.COVERT<TaskMakeBean>(data).toListByArray(TaskMakeBean.class, object.getJSONArray("data"));
                    setListData(isNewData);
                    page_all = object.getInteger("last_page");
                    // With last_page 0 the end-of-list state is never set. Example: last_page 3
                    // with page_current 3 calls loadMoreEnd(true), which marks the list as ended.
                    if (page_all == 0) return;
                    if (page_current >= page_all) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // A failed load-more asks for the same page again next time.
                    if (!isNewData) page_current--;
                    ToastUtils.showLong("数据请求失败了，稍后再试吧");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                Log.d(TAG, "onError: " + throwable.getMessage());
                if (request != lastRequest) return;
                if (!isNewData) {
                    adapter.loadMoreComplete();
                    // The page counter steps back so the next load-more asks for the same page. A
                    // failed new load keeps page 1.
                    page_current--;
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                super.onError(throwable, isOnCallback);
            }
        });

    }

    /**
     * For a new load the adapter takes list as its data, and the view jumps to the top if there is
     * anything to show. For a load-more the page is appended.
     */
    private void setListData(boolean newData) {
        if (newData) {
            adapter.setNewData(list);
            if (list.size() > 0) {
                rvData.scrollToPosition(0);
            }
        } else {
            adapter.addData(list);
        }
    }
}
