/*
 * Lists the user's tasks in three tabs with paging, opens a task's details on tap, and marks the
 * list adapter with the user's VIP state. changeTaskSelectedStatus clears the list, moves the tab
 * underline and requests page 1. Pull-to-refresh and load-more also go through freshData, which
 * posts the tab id and page to the task list endpoint. Replies are parsed into the list field and
 * passed to updateListData, with page_current and page_all shared across calls to track paging.
 * The VIP flag is set after a separate user info request succeeds.
 */
package com.solbetia.jiyu.muser;

import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.solbetia.jiyu.adapter.MyTaskAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.MyTaskBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.activity.TaskDetailsNormalActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskActivity extends BaseActivity {

    @BindView(R.id.tv_task_finished)
    TextView tvTaskFinished;
    @BindView(R.id.view_task_finished)
    View viewTaskFinished;
    @BindView(R.id.tv_task_doing)
    TextView tvTaskDoing;
    @BindView(R.id.view_task_doing)
    View viewTaskDoing;
    @BindView(R.id.tv_task_unqualified)
    TextView tvTaskUnqualified;
    @BindView(R.id.view_task_unqualified)
    View viewTaskUnqualified;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyTaskAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * These values are sent unchanged as the server's type field: finished 1, doing 0, unqualified
     * 3.
     */
    private final int TASK_FINISHED = 1;
    private final int TASK_DOING = 0;
    private final int TASK_UNQUALIFIED = 3;

    private List<MyTaskBean> list = new ArrayList<>();
    /**
     * Starts on the finished tab, which is also the tab initView selects.
     */
    private int currentTaskSelected = TASK_FINISHED;
    /**
     * page_current is the last page asked for, counting up from 1; page_all is last_page from the
     * latest reply and stays 0 until a reply comes back.
     */
    private int page_current = 1;
    private int page_all = 0;
    private UserInfoRep userInfoRep;

    @Override
    protected void initView() {
        initTitle("我的任务");
        adapter = new MyTaskAdapter(list);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvTask.setLayoutManager(layoutManager);
        rvTask.setAdapter(adapter);
        // Refresh stays off until changeTaskSelectedStatus has started the first load and enables
        // it.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyTaskActivity.this, TaskDetailsNormalActivity.class);
                // The task is read from the adapter's data rather than the list field, because the
                // field is replaced after each refresh and does not hold the shown rows. The id is
                // passed to the details screen as a string.
                intent.putExtra("id", MyTaskActivity.this.adapter.getData().get(position).getId() + "");
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                freshData(false);
            }
        }, rvTask);
        // Selecting the first tab here also issues the first list request, before the user info
        // call below.
        changeTaskSelectedStatus(TASK_FINISHED);
        if (userInfoRep != null) {
            adapter.setVipUser(userInfoRep.getGrade() != 0);
        }
        // A grade other than 0 marks the user as VIP in the adapter; a failed lookup leaves the
        // adapter's flag unchanged.
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep data) {
                userInfoRep = data;
                adapter.setVipUser(userInfoRep.getGrade() != 0);
            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task;
    }

    @OnClick({R.id.ll_task_finished, R.id.ll_task_doing, R.id.ll_task_unqualified})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_task_finished:
                changeTaskSelectedStatus(TASK_FINISHED);
                break;
            case R.id.ll_task_doing:
                changeTaskSelectedStatus(TASK_DOING);
                break;
            case R.id.ll_task_unqualified:
                changeTaskSelectedStatus(TASK_UNQUALIFIED);
                break;
        }
    }

    private void changeTaskSelectedStatus(int status) {
        currentTaskSelected = status;
        // Old rows are cleared at once so the previous tab's tasks do not show while the new tab
        // loads.
        adapter.setNewData(null);
        switch (status) {
            case TASK_FINISHED:
                viewTaskFinished.setVisibility(View.VISIBLE);
                viewTaskDoing.setVisibility(View.INVISIBLE);
                viewTaskUnqualified.setVisibility(View.INVISIBLE);
                break;
            case TASK_DOING:
                viewTaskFinished.setVisibility(View.INVISIBLE);
                viewTaskDoing.setVisibility(View.VISIBLE);
                viewTaskUnqualified.setVisibility(View.INVISIBLE);
                break;
            case TASK_UNQUALIFIED:
                viewTaskFinished.setVisibility(View.INVISIBLE);
                viewTaskDoing.setVisibility(View.INVISIBLE);
                viewTaskUnqualified.setVisibility(View.VISIBLE);
                break;
        }
        refreshLayout.setEnabled(true);
        freshData(true);
    }

    /**
     * true restarts from page 1 and false asks for the next page. Example: with pages 1 and 2
     * shown, a load-more sends page 3; if it fails, page_current goes back to 2, so the retry asks
     * for 3 again.
     */
    private void freshData(boolean freshOrLoad) {
        if (freshOrLoad) {
            page_current = 1;
            page_all = 0;
        } else {
            page_current++;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppSPUtils.userToken());
        param.put("type", currentTaskSelected);
        param.put("page", page_current);
        // The tab at send time is captured so callbacks can ignore replies meant for a tab the
        // user has since left.
        final int taskSelected = currentTaskSelected;
        APIUtils.postWithSignature("api/task/myTask", param, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                // A reply for a tab the user has left is dropped.
                if (taskSelected != currentTaskSelected) {
                    return;
                }
                // Indicators are stopped before parsing, so every success outcome for the shown
                // tab clears them, including a missing data object or a failed result.
                // updateListData here does not touch the refresh spinner.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (!freshOrLoad) {
                    adapter.loadMoreComplete();
                }
                if (APIResultDataParseUtils.isSuccess(result)) {
                    JSONObject data = APIResultDataParseUtils.getData(result);
                    // With no data object the list is left as it is; the indicators were already
                    // stopped above.
                    if (data == null) {
                        return;
                    }
                    list = new APIResultDataParseUtils.COVERT<MyTaskBean>(result).toListByArray(MyTaskBean.class, data.getJSONArray("data"));
                    updateListData(freshOrLoad);
                    // A last_page of 0 leaves load-more on. Otherwise reaching it, for example
                    // page 2 with last_page 2, tells the adapter no more pages exist.
                    page_all = data.getInteger("last_page");
                    if (page_all == 0) {
                        return;
                    }
                    if (page_current >= page_all) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // Only a load-more rolls back its page increment; a refresh always starts
                    // again at 1.
                    if (!freshOrLoad) {
                        page_current--;
                    }
                    ToastUtils.showLong("数据请求失败了，稍后再试吧");
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d(TAG, "onError: " + ex.getMessage());
                // An error for a tab the user has left does not touch paging or the indicators.
                if (taskSelected != currentTaskSelected) {
                    return;
                }
                if (!freshOrLoad) {
                    page_current--;
                    adapter.loadMoreComplete();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void updateListData(boolean freshOrLoad) {
        Log.d(TAG, "updateListData: 执行数据跟新 ");
        // A refresh replaces all rows and turns load-more off if they do not fill the screen; a
        // load-more appends the new page.
        if (freshOrLoad) {
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
            if (list.size() > 0) {
                rvTask.scrollToPosition(0);
            }
            // The field is given a new empty list so it no longer points at the list the adapter
            // now shows.
            list = new ArrayList<>();
        } else {
            adapter.addData(list);
        }
    }
}
