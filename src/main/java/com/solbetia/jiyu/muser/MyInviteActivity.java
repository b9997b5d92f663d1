/*
 * Shows the invite earnings of the user passed in the launching intent, and a paged list of
 * invitees split into two tabs. A tab tap goes through changeInviteStatus, which clears the list,
 * moves the tab underline and asks for page 1. Pull-to-refresh and the adapter's load-more also
 * reach freshData, which posts to the invite list endpoint. Each reply is parsed into the shared
 * list field and handed to updateListData, while page_current and page_all track paging across
 * calls.
 */
package com.solbetia.jiyu.muser;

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
import com.solbetia.jiyu.adapter.MyInviteAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.InviteRep;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.tv_invite_earnings)
    TextView tvInviteEarnings;
    @BindView(R.id.tv_invite_vip)
    TextView tvInviteVip;
    @BindView(R.id.view_invite_vip)
    View viewInviteVip;
    @BindView(R.id.tv_invite_not_vip)
    TextView tvInviteNotVip;
    @BindView(R.id.view_invite_not_vip)
    View viewInviteNotVip;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyInviteAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private UserInfoRep userInfoRep;
    /**
     * Tab ids used only on this screen; they are not the values the server gets, see the type
     * mapping in freshData.
     */
    private final int INVITE_VIP = 0;
    private final int INVITE_NOT_VIP = 1;
    private int currentInviteSelected = INVITE_VIP;

    /**
     * Holds the most recently parsed page until updateListData hands it to the adapter.
     */
    private List<InviteRep> list = new ArrayList<>();
    /**
     * page_current is the last page asked for and starts at 1; page_all is last_page from the
     * latest reply and stays 0 until a reply arrives.
     */
    private int page_current = 1;
    private int page_all = 0;

    @Override
    protected void initView() {
        initTitle("我的邀请");
        userInfoRep = (UserInfoRep) getIntent().getSerializableExtra("data");
        // Without the intent extra nothing on the screen can be filled, so the activity closes;
        // the return keeps the later setup, which reads userInfoRep, from running.
        if (userInfoRep == null) {
            ToastUtils.showLong("数据拉取失败，请稍后再试。");
            finish();
            return;
        }
        updateTextAndStatus();
        adapter = new MyInviteAdapter(list);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvInvite.setLayoutManager(layoutManager);
        rvInvite.setAdapter(adapter);
        // Pull-to-refresh stays off until changeInviteStatus below has set a tab and started the
        // first load, which turns it back on.
        refreshLayout.setEnabled(false);
        changeInviteStatus(INVITE_VIP);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData(true);
            }
        });
        // Passing rvInvite lets the adapter watch that list's scrolling and call back when the end
        // is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                freshData(false);
            }
        }, rvInvite);
    }

    private void updateTextAndStatus() {
        // Concatenating an empty string turns the income value into text.
        tvInviteEarnings.setText(userInfoRep.getIncome_invite() + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @OnClick({R.id.ll_invite_not_vip, R.id.ll_invite_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_invite_not_vip:
                changeInviteStatus(INVITE_NOT_VIP);
                break;
            case R.id.ll_invite_vip:
                changeInviteStatus(INVITE_VIP);
                break;
        }
    }

    private void changeInviteStatus(int status) {
        currentInviteSelected = status;
        // Old rows are dropped at once so the previous tab's entries are not shown while the new
        // tab's first page loads.
        adapter.setNewData(null);
        switch (status) {
            case INVITE_VIP:
                viewInviteVip.setVisibility(View.VISIBLE);
                viewInviteNotVip.setVisibility(View.INVISIBLE);
                break;
            case INVITE_NOT_VIP:
                viewInviteVip.setVisibility(View.INVISIBLE);
                viewInviteNotVip.setVisibility(View.VISIBLE);
                break;
        }
        refreshLayout.setEnabled(true);
        freshData(true);
    }


    /**
     * true restarts at page 1 and false asks for the next page. Example: with pages 1 and 2 shown,
     * a load-more sends page 3; if it fails, page_current is put back to 2, so the next attempt
     * asks for 3 again.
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
        // The server type is the reverse of the tab constants: INVITE_VIP (0) sends 1 and
        // INVITE_NOT_VIP (1) sends 0.
        param.put("type", currentInviteSelected == INVITE_VIP ? 1 : 0);
        param.put("page", page_current);
        // The tab at send time is captured so each callback can compare it with the tab shown when
        // the reply comes back.
        final int inviteSelected = currentInviteSelected;
        APIUtils.postWithSignature("api/user/inviteList", param, new APICallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A reply for a tab the user has left is dropped.
                if (inviteSelected != currentInviteSelected) {
                    return;
                }
                if (APIResultDataParseUtils.isSuccess(result)) {
                    JSONObject data = APIResultDataParseUtils.getData(result);
                    // A successful reply without a data object ends the current spinner or
                    // load-more state and leaves the list as it was.
                    if (data == null) {
                        if (!freshOrLoad) {
                            adapter.loadMoreComplete();
                        }
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        return;
                    }
                    list = new APIResultDataParseUtils.COVERT<InviteRep>(result).toListByArray(InviteRep.class, data.getJSONArray("data"));
                    updateListData(freshOrLoad);
                    if (!freshOrLoad) {
                        adapter.loadMoreComplete();
                    }
                    // A last_page of 0 leaves load-more enabled. Otherwise, when the page just
                    // loaded is the last one, for example page 3 with last_page 3, the adapter is
                    // told no more pages exist.
                    page_all = data.getInteger("last_page");
                    if (page_all == 0) {
                        return;
                    }
                    if (page_current >= page_all) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // A failed load-more takes back its page increment so the same page is asked
                    // for again; a failed refresh needs no rollback because it always starts at 1.
                    if (!freshOrLoad) {
                        page_current--;
                        adapter.loadMoreComplete();
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    ToastUtils.showLong("数据请求失败了，稍后再试吧");
                }
                // Reached only when no branch above returned early, so a null data object or a
                // last_page of 0 skips this log and the base callback.
                Log.d(TAG, "onSuccess: " + result);
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d(TAG, "onError: " + ex.getMessage());
                // An error for a tab the user has left changes neither paging nor the indicators,
                // which now follow the new tab's request.
                if (inviteSelected != currentInviteSelected) {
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
        // A refresh replaces all rows; a load-more appends the parsed page after the current ones.
        if (freshOrLoad) {
            adapter.setNewData(list);
            // After a refresh, load-more is turned off when the first page does not fill the
            // screen.
            adapter.disableLoadMoreIfNotFullPage();
            if (list.size()>0){
                rvInvite.scrollToPosition(0);
            }
            // The field is pointed at a new empty list so it no longer refers to the list the
            // adapter now displays.
            list = new ArrayList<>();
        } else {
            adapter.addData(list);
        }
        // The success path relies on this step to stop the pull-to-refresh spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

}
