/*
 * Shows an earnings leaderboard with three tabs (total, task and invite earnings) and fetches
 * pages from "api/user/incomeList" with the tab code, page number and user token. initView builds
 * the list, wires pull-to-refresh and load-more, and loads page 1. A fresh page 1 fills the three
 * podium slots, drops those entries and appends the rest to the list; later pages are appended
 * directly. The page counters, the latest parsed page and a request counter are shared between the
 * request method and its callbacks, and the counter discards replies from superseded requests.
 * Tapping a tab switches the indicator and the adapter's income type, then reloads from page 1.
 */
package com.solbetia.jiyu.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.RankingListAdapter;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.ResponseBean.RankingBeanRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingListFragment extends BaseFragment {
    @BindView(R.id.tv_all_earnings)
    TextView tvAllEarnings;
    /**
     * Each tab has a title and an indicator view; changeTopTitleStatus keeps exactly one indicator
     * VISIBLE and the other two INVISIBLE, which keeps their space in the layout.
     */
    @BindView(R.id.view_all_earnings)
    View viewAllEarnings;
    @BindView(R.id.tv_task_earnings)
    TextView tvTaskEarnings;
    @BindView(R.id.view_task_ranings)
    View viewTaskRanings;
    @BindView(R.id.tv_invite_earnings)
    TextView tvInviteEarnings;
    @BindView(R.id.view_invite_earnings)
    View viewInviteEarnings;
    /**
     * Podium views for ranks one to three, filled only by updateTopUser from a fresh first page.
     */
    @BindView(R.id.tv_user_nickname_first)
    TextView tvUserNicknameFirst;
    @BindView(R.id.iv_usericon_first)
    CircleImageView ivUsericonFirst;
    @BindView(R.id.tv_user_earnings_first)
    TextView tvUserEarningsFirst;
    @BindView(R.id.tv_user_nickname_second)
    TextView tvUserNicknameSecond;
    @BindView(R.id.iv_usericon_second)
    CircleImageView ivUsericonSecond;
    @BindView(R.id.tv_user_earnings_second)
    TextView tvUserEarningsSecond;
    @BindView(R.id.tv_user_nickname_third)
    TextView tvUserNicknameThird;
    @BindView(R.id.iv_usericon_third)
    CircleImageView ivUsericonThird;
    @BindView(R.id.tv_user_earnings_third)
    TextView tvUserEarningsThird;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private RankingListAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Tab codes, sent to the server as the "type" parameter and passed to the adapter to pick
     * which income each row shows.
     */
    private final int TOP_TITLE_ALL_EARNINGS = 1;
    private final int TOP_TITLE_TASK_EARNINGS = 2;
    private final int TOP_TITLE_INVITE_EARNINGS = 3;
    private int currentSelectedTopTitle = TOP_TITLE_ALL_EARNINGS;

    /**
     * Reassigned to each newly parsed page, so it holds only the latest response and not every row
     * shown so far.
     */
    private List<RankingBeanRep> rankingBeanRepList = new ArrayList<>();
    /**
     * page_current is the 1-based page last requested; page_all is the server's last_page and
     * stays 0 until a successful reply sets it.
     */
    private int page_current = 1;
    private int page_all = 0;
    /** Counts the requests sent; a reply to any but the latest (tab switched, refreshed) is dropped. */
    private int lastRequest = 0;

    public RankingListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void initView(View view) {
        adapter = new RankingListAdapter(rankingBeanRepList, currentSelectedTopTitle);
        // A one-column vertical staggered grid, which lays rows out as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        rvData.setAdapter(adapter);

        // Scrolling to the end requests the next page; rvData is passed so the adapter can watch
        // that list's scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData(false);
            }
        }, rvData);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        // Initial load of page 1 for the default total-earnings tab.
        requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A fresh load resets to page 1 and empties the adapter; a load-more advances the page. For
     * example, after page 1 is shown, load-more sets page_current to 2, and if that request fails
     * it drops back to 1, so the next attempt asks for page 2 again.
     */
    private void requestData(boolean isNewData) {
        if (isNewData) {
            page_current = 1;
            page_all = 0;
            adapter.setNewData(null);
        } else {
            page_current++;
        }
        // The number is captured for the callbacks. If a tab switch makes lastRequest 3 while
        // request 2 is still in flight, the reply to 2 is ignored when it arrives.
        final int request = ++lastRequest;

        Map<String, Object> map = new HashMap<>();
        map.put("type", currentSelectedTopTitle);
        map.put("page", page_current);
        map.put("token", AppSPUtils.userToken());

        APIUtils.postWithSignature("api/user/incomeList", map, new APICallback<String>() {
            @Override
            public void onSuccess(String responseBean) {
                super.onSuccess(responseBean);
                // The staleness check runs before any UI work, so an old reply cannot stop the
                // newer request's spinner or footer or mix rows from the other tab into the list.
                if (request != lastRequest) return;

                if (isNewData == false) {
                    adapter.loadMoreComplete();
                }

                // Covers both kinds of load, since the spinner can be showing during a load-more
                // as well as a refresh.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                Log.d(TAG, "onSuccess: " + responseBean);
                if (!APIResultDataParseUtils.isSuccess(responseBean)) {
                    // A failed load-more asks for the same page again next time.
                    if (isNewData == false) page_current--;
                    ToastUtils.showLong("排行榜信息获取不成功");
                    return;
                }

                /**
                 * {@link RankingBeanRep}
                 *
                 * 此处table 的data 是个数组，而非{}
                 */
                JSONObject rankData = APIResultDataParseUtils.getData(responseBean);
                // With no data object the method returns after the footer and spinner are already
                // reset, leaving the list as it was.
                if (rankData == null) return;

                // The rows come from the "data" array inside the data object; the result replaces
                // the field that updateTopUser and addToList read.
                rankingBeanRepList = new APIResultDataParseUtils
                        .COVERT<>(responseBean)
                        .toListByArray(RankingBeanRep.class, rankData.getJSONArray("data"));
                if (rankingBeanRepList == null) return;

                // Only a fresh first page goes through the podium; later pages contain no top
                // three and are appended whole.
                if (isNewData == true) {
                    updateTopUser();
                } else {
                    addToList(false);
                }

                page_all = rankData.getInteger("last_page");
                if (page_all == 0) return;
                //到底了
                if (page_current >= page_all) {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                Log.d(TAG, "onError: " + e.getMessage());
                // This is the same staleness check as on success, so an old failure cannot roll
                // back page_current after a newer request has started.
                if (request != lastRequest) return;

                // Same cleanup as on success, so neither the footer nor the spinner stays stuck
                // after a failed request; a failed load-more asks for the same page again next time.
                if (isNewData == false) {
                    adapter.loadMoreComplete();
                    page_current--;
                }

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // The parent's error handling runs last, after the footer, spinner and page
                // counter have been restored.
                super.onError(e, isNetWorkError);
            }
        });
    }

    /**
     * 更新前三名数据
     */
    private void updateTopUser() {
        // A slot is filled only when its entry exists and is non-null, so with fewer than three
        // entries the missing slots keep what they showed before.
        if (rankingBeanRepList == null) return;

        for (RankingBeanRep item : rankingBeanRepList) {
            Log.d(TAG, "updateTopUser: " + item);
        }

        //第一名用户的信息
        if (rankingBeanRepList.size() > 0 && rankingBeanRepList.get(0) != null) {
            // A null or empty name shows a fixed placeholder text instead.
            if (!StringUtils.isEmpty(rankingBeanRepList.get(0).getName())) {
                tvUserNicknameFirst.setText(rankingBeanRepList.get(0).getName());
            } else {
                tvUserNicknameFirst.setText("昵称未设置");
            }
            // The amount shown matches the selected tab and gets the 元 suffix; the first and
            // second slots below follow the same pattern.
            switch (currentSelectedTopTitle) {
                case TOP_TITLE_ALL_EARNINGS: {
                    tvUserEarningsFirst.setText(rankingBeanRepList.get(0).getIncome_total() + "元");
                }
                break;
                case TOP_TITLE_TASK_EARNINGS: {
                    tvUserEarningsFirst.setText(rankingBeanRepList.get(0).getIncome_task() + "元");
                }
                break;
                case TOP_TITLE_INVITE_EARNINGS: {
                    tvUserEarningsFirst.setText(rankingBeanRepList.get(0).getIncome_invite() + "元");
                }
                break;
            }

            GlideUtils.loadImage(rankingBeanRepList.get(0).getAvatar(), ivUsericonFirst);
        }

        //第二名用户的信息
        if (rankingBeanRepList.size() > 1 && rankingBeanRepList.get(1) != null) {
            if (!StringUtils.isEmpty(rankingBeanRepList.get(1).getName())) {
                tvUserNicknameSecond.setText(rankingBeanRepList.get(1).getName());
            } else {
                tvUserNicknameSecond.setText("昵称未设置");
            }
            switch (currentSelectedTopTitle) {
                case TOP_TITLE_ALL_EARNINGS: {
                    tvUserEarningsSecond.setText(rankingBeanRepList.get(1).getIncome_total() + "元");
                }
                break;
                case TOP_TITLE_TASK_EARNINGS: {
                    tvUserEarningsSecond.setText(rankingBeanRepList.get(1).getIncome_task() + "元");
                }
                break;
                case TOP_TITLE_INVITE_EARNINGS: {
                    tvUserEarningsSecond.setText(rankingBeanRepList.get(1).getIncome_invite() + "元");
                }
                break;
            }
            GlideUtils.loadImage(rankingBeanRepList.get(1).getAvatar(), ivUsericonSecond);
        }

        //第三名用户的信息
        if (rankingBeanRepList.size() > 2 && rankingBeanRepList.get(2) != null) {
            if (!StringUtils.isEmpty(rankingBeanRepList.get(2).getName())) {
                tvUserNicknameThird.setText(rankingBeanRepList.get(2).getName());
            } else {
                tvUserNicknameThird.setText("昵称未设置");
            }
            switch (currentSelectedTopTitle) {
                case TOP_TITLE_ALL_EARNINGS: {
                    tvUserEarningsThird.setText(rankingBeanRepList.get(2).getIncome_total() + "元");
                }
                break;
                case TOP_TITLE_TASK_EARNINGS: {
                    tvUserEarningsThird.setText(rankingBeanRepList.get(2).getIncome_task() + "元");
                }
                break;
                case TOP_TITLE_INVITE_EARNINGS: {
                    tvUserEarningsThird.setText(rankingBeanRepList.get(2).getIncome_invite() + "元");
                }
                break;
            }
            GlideUtils.loadImage(rankingBeanRepList.get(2).getAvatar(), ivUsericonThird);
        }

        // With three or fewer entries the whole page is on the podium and nothing is added to the
        // list. With ten entries, the first three are removed and seven rows are appended.
        if (rankingBeanRepList.size() <= 3) return;
        //删除前三名用户的信息
        rankingBeanRepList.remove(0);
        rankingBeanRepList.remove(0);
        rankingBeanRepList.remove(0);

        addToList(true);
    }

    /**
     * Appends the latest parsed page to the adapter, scrolling to the top first only when asked to
     * and only when there are rows to add.
     */
    private void addToList(boolean isScrollToTop) {
        if (isScrollToTop == true && rankingBeanRepList.size() > 0) {
            rvData.scrollToPosition(0);
        }

        // Called before and after addData so load-more is turned off whenever the rows do not fill
        // the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.addData(rankingBeanRepList);
        adapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Maps each tab container to its tab code; tapping the tab that is already selected still
     * reloads it.
     */
    @OnClick({R.id.ll_all_earnings, R.id.ll_task_earnings, R.id.ll_invite_earnings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_earnings:
                changeTopTitleStatus(TOP_TITLE_ALL_EARNINGS);
                break;
            case R.id.ll_task_earnings:
                changeTopTitleStatus(TOP_TITLE_TASK_EARNINGS);
                break;
            case R.id.ll_invite_earnings:
                changeTopTitleStatus(TOP_TITLE_INVITE_EARNINGS);
                break;
        }
    }

    /**
     * The adapter gets the new type before requestData clears and refills the list, so the rows
     * for the new tab show the matching income.
     */
    private void changeTopTitleStatus(int type) {
        currentSelectedTopTitle = type;
        switch (currentSelectedTopTitle) {
            case TOP_TITLE_ALL_EARNINGS: {
                viewAllEarnings.setVisibility(View.VISIBLE);
                viewTaskRanings.setVisibility(View.INVISIBLE);
                viewInviteEarnings.setVisibility(View.INVISIBLE);
            }
            break;
            case TOP_TITLE_TASK_EARNINGS: {
                viewAllEarnings.setVisibility(View.INVISIBLE);
                viewTaskRanings.setVisibility(View.VISIBLE);
                viewInviteEarnings.setVisibility(View.INVISIBLE);
            }
            break;
            case TOP_TITLE_INVITE_EARNINGS: {
                viewAllEarnings.setVisibility(View.INVISIBLE);
                viewTaskRanings.setVisibility(View.INVISIBLE);
                viewInviteEarnings.setVisibility(View.VISIBLE);
            }
            break;
        }

        adapter.setCurrentShowRankingListType(currentSelectedTopTitle);
        requestData(true);
    }

}
