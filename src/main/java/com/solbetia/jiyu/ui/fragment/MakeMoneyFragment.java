/*
 * Lists tasks a page at a time, filtered by one of four category tabs and by a normal or VIP area,
 * and lets the user open a task's details. Choosing a tab or area, or pulling to refresh, records
 * the choice and calls freshData(true), which reloads user info and requests page 1 from
 * api/task/show. Scrolling to the end calls freshData(false) to fetch the next page. Each reply is
 * parsed into list and passed to setListData, which either replaces or appends the adapter's data.
 * The loaded user grade chooses the top banner's image and target and decides whether VIP-area
 * tasks may open; initView registers with EventBus so a successful nickname change reloads that
 * info, and onDestroy unregisters.
 */
package com.solbetia.jiyu.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.solbetia.jiyu.adapter.MakeMoneyAdapter;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.TaskMakeBean;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.TaskDetailsNormalActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.SubscriptVipHintDialog;
import com.solbetia.jiyu.views.dialog.alone.TaskAlreadyUploadedDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 赚钱区，有会员区、普通区
 */
public class MakeMoneyFragment extends BaseFragment {

    @BindView(R.id.rv_make_money)
    RecyclerView rvMakeMoney;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_ads_banner)
    ImageView ivAdsBanner;
    @BindView(R.id.tv_indicator_earn_finance_title)
    TextView tvIndicatorEarnFinanceTitle;
    @BindView(R.id.view_indicator_earn_finace)
    View viewIndicatorEarnFinace;
    @BindView(R.id.tv_indicator_earn_app_title)
    TextView tvIndicatorEarnAppTitle;
    @BindView(R.id.view_indicator_earn_app)
    View viewIndicatorEarnApp;
    @BindView(R.id.tv_indicator_earn_game_title)
    TextView tvIndicatorEarnGameTitle;
    @BindView(R.id.view_indicator_earn_game)
    View viewIndicatorEarnGame;
    @BindView(R.id.tv_indicator_earn_more_title)
    TextView tvIndicatorEarnMoreTitle;
    @BindView(R.id.view_indicator_earn_more)
    View viewIndicatorEarnMore;
    @BindView(R.id.tv_top_area_normal_title)
    TextView tvTopAreaNormalTitle;
    @BindView(R.id.tv_top_area_vip_title)
    TextView tvTopAreaVipTitle;
    private MakeMoneyAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Set from stored info in initView or from each getUserInfo reply. The banner and the item
     * click both read it.
     */
    private UserInfoRep userInfoRep;

    /**
     * The selected one of these is sent as the "first" request parameter.
     */
    private final int TOP_TITLE_NORMAL = 0;//顶部身份：普通
    private final int TOP_TITLE_VIP = 1;//顶部身份：VIP

    /**
     * The selected one of these is sent as the "category" request parameter.
     */
    private final int INDICATOR_EARN_APP = 1;//app赚钱
    private final int INDICATOR_EARN_FINANCE = 2;//金融赚钱
    private final int INDICATOR_EARN_GAME = 3;//游戏赚钱
    private final int INDICATOR_EARN_MORE = 4;//更多赚钱


    private int currenTopTitleStatus = TOP_TITLE_NORMAL;//顶部，当前状态身份，默认是普通
    private int currentIndicatorStatus = INDICATOR_EARN_APP;//标签，当前状态，默认是APP赚钱

    /**
     * Reassigned to the page of tasks from each successful reply. It therefore holds the latest
     * page only, not everything the adapter shows.
     */
    private List<TaskMakeBean> list = new ArrayList<>();
    /**
     * page_current is 1-based and goes up by one for each load-more. page_all comes from the
     * reply's last_page, and 0 means no total is known yet.
     */
    private int page_current = 1;
    private int page_all = 0;
    /** Counts the requests sent; a reply to any but the latest (another tab chosen since) is dropped. */
    private int lastRequest = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make_money;
    }

    @Override
    protected void initView(View view) {
        // Registration lets onEventReceipt receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        adapter = new MakeMoneyAdapter(list);
        // A staggered grid with one span lays the tasks out as a single vertical column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvMakeMoney.setLayoutManager(layoutManager);
        rvMakeMoney.setAdapter(adapter);
        // This sets the default tab and also starts the first load: page 1 of the app category in
        // the normal area, plus a user info request.
        changeIndicatorStatus(INDICATOR_EARN_APP);
        //item点击事件
        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only members with grade 0 are stopped from opening tasks in the VIP area. The
                // grade comes from the last user info that was loaded; with none loaded, the user
                // counts as grade 0.
                if (currenTopTitleStatus == TOP_TITLE_VIP && (userInfoRep == null || userInfoRep.getGrade() == 0)) {
                    //普通用户不能查看会员任务
                    showSubscriptVipDialog();
                } else {
                    // A task with status 2 or 3 only shows the already-uploaded dialog; any other
                    // status opens its details.
                    int taskStatus = MakeMoneyFragment.this.adapter.getData().get(position).getStatus();
                    if (taskStatus == 2 || taskStatus == 3) {

                        showTaskAlreadyUploadedDialog();

                    } else {
                        Intent intent = new Intent(getActivity(), TaskDetailsNormalActivity.class);
                        // The task id is passed as a String extra under "id", even though getId is
                        // concatenated from another type.
                        intent.putExtra("id", "" + MakeMoneyFragment.this.adapter.getData().get(position).getId());
                        startActivity(intent);
                    }
                }

            }
        };
        adapter.setOnItemClickListener(onItemClickListener);
        // Passing the RecyclerView lets the adapter call this when the list is scrolled to its
        // end; freshData(false) then asks for the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                freshData(false);
            }
        }, rvMakeMoney);

        // Pull-to-refresh reloads from page 1 with the current tab and area.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshData(true);
            }
        });
        // Stored user info sets the banner at once. It is fetched only when none is stored, and a
        // failed fetch leaves the banner as laid out.
        this.userInfoRep = AppSPUtils.userInfo();
        if (userInfoRep != null) {
            updateBannerTop();
        } else {

            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    MakeMoneyFragment.this.userInfoRep = data;
                    updateBannerTop();
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * 更新顶部广告图：开通会员、邀请好友跳转
     */
    private void updateBannerTop() {

        // Callers may run before any user info exists; in that case the banner keeps its layout
        // image and has no click action.
        if (userInfoRep == null) return;
        // Grade 0 shows the VIP banner, which leads to the subscribe page. Any other grade shows
        // the invite banner, which leads to invite friends.
        if (userInfoRep.getGrade() == 0) {
            //未开通vip
            ivAdsBanner.setImageResource(R.mipmap.banner_vip);
            ivAdsBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToPage(SubscribeVIPActivity.class);
                }
            });
        } else {
            //已开通vip
            ivAdsBanner.setImageResource(R.mipmap.banner_yaoqing);
            ivAdsBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToPage(InviteFriendsActivity.class);
                }
            });
        }
    }

    /**
     * 用户昵称修改后，刷新个人信息
     */
    @Subscribe
    public void onEventReceipt(EventBusHelper e) {
        // Only a successful nickname-change event triggers a reload; any other event name, or a
        // failed one, is ignored.
        if ("change_user_nickname".equals(e.getEventName()) && e.isSuccess()) {
            //刷新个人信息
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    MakeMoneyFragment.this.userInfoRep = data;
                    updateBannerTop();
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 任务已提交提示框
     */
    private void showTaskAlreadyUploadedDialog() {
        // Both callbacks are empty, so the dialog only informs the user and leads nowhere.
        TaskAlreadyUploadedDialog dialog = new TaskAlreadyUploadedDialog(getContext(), new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String s) {

            }

            @Override
            public void onActionCanceled(String s) {

            }
        });
        dialog.show();
    }

    /**
     * 普通用户未开通VIP会员时的提示对话框
     */
    private void showSubscriptVipDialog() {
        SubscriptVipHintDialog dialog = new SubscriptVipHintDialog(getContext(), new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String s) {
                // Confirming the hint goes to the subscribe page; cancelling only closes it.
                jumpToPage(SubscribeVIPActivity.class);
            }

            @Override
            public void onActionCanceled(String s) {

            }
        });
        dialog.show();
    }

    /**
     * One handler serves six layouts: four set the category tab and two set the area. Each branch
     * triggers a page-1 reload, even when the tapped item is already selected.
     */
    @OnClick({R.id.ll_indicator_earn_finance, R.id.ll_indicator_earn_app, R.id.ll_indicator_earn_game, R.id.ll_indicator_earn_more, R.id.ll_top_area_normal, R.id.ll_top_area_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_indicator_earn_finance:
                changeIndicatorStatus(INDICATOR_EARN_FINANCE);
                break;
            case R.id.ll_indicator_earn_app:
                changeIndicatorStatus(INDICATOR_EARN_APP);
                break;
            case R.id.ll_indicator_earn_game:
                changeIndicatorStatus(INDICATOR_EARN_GAME);
                break;
            case R.id.ll_indicator_earn_more:
                changeIndicatorStatus(INDICATOR_EARN_MORE);
                break;

            case R.id.ll_top_area_normal:
                changeTopAreaStatus(TOP_TITLE_NORMAL);
                break;
            case R.id.ll_top_area_vip:
                changeTopAreaStatus(TOP_TITLE_VIP);
                break;
        }
    }

    /**
     * Both colours are parsed with Color.parseColor on every tab change, in #AARRGGBB form.
     */
    private final String TEXTCOLOR_SELECT = "#ffff6b0d", TEXTCOLOR_DEFAULT = "#ff999999";

    /**
     * 切换顶部状态时：普通、会员任务
     */
    private void changeTopAreaStatus(int status) {
        // The new area is stored before freshData runs, so the request built there carries it.
        currenTopTitleStatus = status;
        switch (status) {
            case TOP_TITLE_NORMAL:
                tvTopAreaNormalTitle.setBackground(getResources().getDrawable(R.drawable.tv_s_top_title_select));
                tvTopAreaVipTitle.setBackground(getResources().getDrawable(R.drawable.tv_s_top_title_default));
                break;
            case TOP_TITLE_VIP:
                tvTopAreaNormalTitle.setBackground(getResources().getDrawable(R.drawable.tv_s_top_title_default));
                tvTopAreaVipTitle.setBackground(getResources().getDrawable(R.drawable.tv_s_top_title_select));
                break;
        }
        freshData(true);
    }

    /**
     * 切换标签时
     */
    private void changeIndicatorStatus(int status) {

        // The chosen tab's title turns to the selected colour and its underline becomes visible.
        // The other three titles get the default colour and their underlines become invisible. A
        // status outside the four cases leaves the views unchanged but still reloads.
        currentIndicatorStatus = status;
        switch (status) {
            case INDICATOR_EARN_FINANCE://金融赚钱
                tvIndicatorEarnFinanceTitle.setTextColor(Color.parseColor(TEXTCOLOR_SELECT));
                tvIndicatorEarnAppTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnGameTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnMoreTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                viewIndicatorEarnFinace.setVisibility(View.VISIBLE);
                viewIndicatorEarnApp.setVisibility(View.INVISIBLE);
                viewIndicatorEarnGame.setVisibility(View.INVISIBLE);
                viewIndicatorEarnMore.setVisibility(View.INVISIBLE);
                break;
            case INDICATOR_EARN_APP://APP赚钱
                tvIndicatorEarnAppTitle.setTextColor(Color.parseColor(TEXTCOLOR_SELECT));
                tvIndicatorEarnFinanceTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnGameTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnMoreTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                viewIndicatorEarnApp.setVisibility(View.VISIBLE);
                viewIndicatorEarnFinace.setVisibility(View.INVISIBLE);
                viewIndicatorEarnGame.setVisibility(View.INVISIBLE);
                viewIndicatorEarnMore.setVisibility(View.INVISIBLE);
                break;
            case INDICATOR_EARN_GAME://游戏赚钱
                tvIndicatorEarnGameTitle.setTextColor(Color.parseColor(TEXTCOLOR_SELECT));
                tvIndicatorEarnFinanceTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnAppTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnMoreTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                viewIndicatorEarnGame.setVisibility(View.VISIBLE);
                viewIndicatorEarnFinace.setVisibility(View.INVISIBLE);
                viewIndicatorEarnApp.setVisibility(View.INVISIBLE);
                viewIndicatorEarnMore.setVisibility(View.INVISIBLE);
                break;
            case INDICATOR_EARN_MORE://更多赚钱
                tvIndicatorEarnMoreTitle.setTextColor(Color.parseColor(TEXTCOLOR_SELECT));
                tvIndicatorEarnFinanceTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnAppTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                tvIndicatorEarnGameTitle.setTextColor(Color.parseColor(TEXTCOLOR_DEFAULT));
                viewIndicatorEarnMore.setVisibility(View.VISIBLE);
                viewIndicatorEarnFinace.setVisibility(View.INVISIBLE);
                viewIndicatorEarnApp.setVisibility(View.INVISIBLE);
                viewIndicatorEarnGame.setVisibility(View.INVISIBLE);
                break;
        }
        freshData(true);
    }

    /**
     * 切换Tab of 顶部、切换顶部身份的普通、vip 需要重新加载
     */
    private void freshData(boolean isRefresh) {
        //刷新个人信息
        if (isRefresh) {
            // Every refresh also reloads user info, so the banner follows the current grade. This
            // request runs alongside the task request, and neither waits for the other.
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    MakeMoneyFragment.this.userInfoRep = data;
                    updateBannerTop();
                }

                @Override
                public void failed() {

                }
            });
        }

        if (isRefresh) {
            // Clearing the adapter at once removes the previous tab's tasks while the new page
            // loads.
            page_current = 1;
            page_all = 0;
            adapter.setNewData(null);
        } else {
            // Load-more moves to the next page before sending the request. A failed reply or an
            // error moves it back, so the same page is asked for again.
            page_current++;
        }
        // The request number is captured here for the stale-reply check in both callbacks.
        final int request = ++lastRequest;
        Map<String, Object> map = new HashMap<>();
        // The request uses fixed mark 0, the current page, and the stored token.
        map.put("category", currentIndicatorStatus);
        map.put("first", currenTopTitleStatus);
        map.put("mark", 0);
        map.put("page", page_current);
        map.put("token", AppSPUtils.userToken());
        APIUtils.postWithSignature("api/task/show", map, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                // The reply is logged before the stale check, so replies that get dropped still
                // show up in the log.
                if (request != lastRequest) return;
                if (APIResultDataParseUtils.isSuccess(result)) {
                    JSONObject data = APIResultDataParseUtils.getData(result);
                    if (data == null) return;
                    APIResultDataParseUtils.COVERT<TaskMakeBean> covert = new APIResultDataParseUtils.COVERT<>(result);
                    // Tasks are read from the "data" array inside the reply's data object.
                    list = covert.toListByArray(TaskMakeBean.class, data.getJSONArray("data"));
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    setListData(isRefresh);
                    //判断，如果是加载更多
                    if (!isRefresh) adapter.loadMoreComplete();
                    // When the last page is reached, load-more ends. For example, last_page 3 with
                    // page_current 3 gives 3 >= 3, so loadMoreEnd(true) runs; on page 2 the
                    // listener stays active.
                    page_all = data.getInteger("last_page");
                    // A last_page of 0 leaves load-more enabled, since no total is known.
                    if (page_all == 0) return;
                    if (page_current >= page_all) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    //判断，如果是加载更多
                    if (!isRefresh) adapter.loadMoreComplete();
                    // A failed load-more asks for the same page again next time.
                    if (!isRefresh) page_current--;
                    // Both the spinner and the toast appear for a failed refresh and for a failed
                    // load-more.
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    ToastUtils.showLong("数据请求失败了，稍后再试吧");
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                Log.d(TAG, "onError: " + e.getMessage());
                if (request != lastRequest) return;
                //判断，如果是加载更多
                if (!isRefresh) adapter.loadMoreComplete();
                if (!isRefresh) page_current--;
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                // After the local paging and spinner state is restored, the base callback's own
                // error handling runs.
                super.onError(e, isNetWorkError);
            }
        });
    }

    /**
     * On a refresh, the new page replaces the adapter data and load-more is turned off if that
     * page does not fill the screen. The list scrolls to the top only when the page is not empty.
     * On a load-more, the page is appended after the rows already shown.
     */
    private void setListData(boolean isRefresh) {
        if (isRefresh) {
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
            if (list.size() > 0) {
                rvMakeMoney.scrollToPosition(0);
            }
        } else {
            adapter.addData(list);
        }
    }


}
