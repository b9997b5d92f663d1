/*
 * Builds the home screen: a banner carousel, a scrolling notice line, and two short task lists,
 * one open to everyone and one that needs a nonzero user grade. getBannerAndTask runs at start and
 * on each pull-to-refresh. It loads user info from preferences or from the server, may show the
 * red-packet dialog, then posts to api/index and fills the banners, both task lists and the
 * notices from the banner, mark1, mark2 and message arrays. The fragment stays registered on
 * EventBus from initView until onDestroy, so a nickname-change event refetches user info. onResume
 * and onPause restart and stop the banner and notice animations.
 */
package com.solbetia.jiyu.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.HomeTaskAdapter;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.HomeBannerBean;
import com.solbetia.jiyu.bean.ResponseBean.HomeMessageRep;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.TaskMakeBean;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.activity.HomeTaskActivity;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.SystemMessageActivity;
import com.solbetia.jiyu.ui.activity.TaskDetailsNormalActivity;
import com.solbetia.jiyu.ui.activity.WelfareSectionActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.HomeTaskDialog;
import com.solbetia.jiyu.views.dialog.alone.SubscriptVipHintDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;
import com.solbetia.mylibrary.utils.MyTextSwitcherUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @类名称: 首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.mzbanner)
    MZBannerView mzbanner;
    @BindView(R.id.ts_banner)
    TextSwitcher tsBanner;
    @BindView(R.id.rv_home_hot)
    RecyclerView rvHomeHot;
    @BindView(R.id.rv_home_vip)
    RecyclerView rvHomeVip;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_go)
    ImageView ivGo;

    /**
     * Hot tasks from the mark1 array; updateAdapter shows at most three of them.
     */
    private HomeTaskAdapter adapterForHot;
    private List<TaskMakeBean> listForHot = new ArrayList<>();
    /**
     * VIP tasks from the mark2 array, also capped at three. Taps on them check the user's grade
     * first.
     */
    private HomeTaskAdapter adapterForVip;
    private List<TaskMakeBean> listForVip = new ArrayList<>();

    /**
     * Raw notice messages from the message array; initNotice copies their content text into
     * noticeList.
     */
    private List<HomeMessageRep> messageRepList = new ArrayList<>();
    /**
     * Text lines for the notice switcher, cleared and refilled on every successful load.
     */
    private List<String> noticeList = new ArrayList<>();

    private StaggeredGridLayoutManager layoutManagerForHot;
    private StaggeredGridLayoutManager layoutManagerForVip;

    /**
     * Created on the first successful load that has a message list and reused after that. It stays
     * null until then, which the lifecycle methods check.
     */
    private MyTextSwitcherUtil myTextSwitcher;
    /**
     * User info read by the VIP gate and the red-packet check. It is null until it is loaded from
     * preferences or from the server.
     */
    private UserInfoRep userInfoRep;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Pairs with the unregister call in onDestroy; onEventReceipt receives events only while
        // the fragment is registered.
        EventBus.getDefault().register(this);

        Glide.with(this).asGif().load(R.mipmap.go).into(ivGo);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_main), Color.GREEN,Color.RED,Color.YELLOW,Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads user info as well as banners, tasks and notices.
                getBannerAndTask();
            }
        });
        getBannerAndTask();

        adapterForHot = new HomeTaskAdapter(listForHot);
        layoutManagerForHot = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);

        adapterForVip= new HomeTaskAdapter(listForVip);
        layoutManagerForVip = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);


        rvHomeHot.setLayoutManager(layoutManagerForHot);
        rvHomeHot.setAdapter(adapterForHot);

        rvHomeVip.setLayoutManager(layoutManagerForVip);
        rvHomeVip.setAdapter(adapterForVip);

        adapterForHot.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the detail page, passing the tapped task's id as a string extra named id.
                Log.d(TAG, "onItemClick: "+ listForHot.get(position).getId());
               Intent intent= new Intent(getActivity(), TaskDetailsNormalActivity.class);
               intent.putExtra("id", listForHot.get(position).getId()+"");
               startActivity(intent);
            }
        });

         adapterForVip.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // VIP tasks open only for users whose grade is not 0. Grade 0, or no user info
                // loaded, gets the subscription prompt instead.
                if (userInfoRep == null || userInfoRep.getGrade() == 0) {
                    showSubscriptVipDialog();
                    return;
                }
                Log.d(TAG, "onItemClick: "+ listForVip.get(position).getId());
                Intent intent= new Intent(getActivity(), TaskDetailsNormalActivity.class);
                intent.putExtra("id", listForVip.get(position).getId()+"");
                startActivity(intent);

            }
        });
    }

    @Subscribe
    public void onEventReceipt(EventBusHelper event) {
        // Only a successful change_user_nickname event triggers a refetch. If that fetch fails,
        // userInfoRep keeps its previous value.
        if ("change_user_nickname".equals(event.getEventName()) && event.isSuccess()) {
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep rep) {
                    userInfoRep = rep;
                }
                @Override
                public void failed() {

                }
            });
        }
    }


    /**
     * 潜在VIP
     */
    private void showSubscriptVipDialog() {
        // Confirming opens the subscription page, and cancelling only closes the dialog.
        new SubscriptVipHintDialog(getContext(), new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String s) {
                jumpToPage(SubscribeVIPActivity.class);
            }

            @Override
            public void onActionCanceled(String s) {

            }
        }).show();
    }
    /**
     * 检查是否领取一元红包
     */

    private void checkNeedGetOneYuanRedPacket() {
        // Needs userInfoRep to be set; both callers check it or assign it first. A red_bag value
        // of 1 skips the dialog, and any other value shows it; confirming the dialog opens the
        // welfare section.
        if(userInfoRep.getRed_bag()==1){
            return;
        }
        new HomeTaskDialog(getContext(), new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String s) {
                jumpToPage(WelfareSectionActivity.class);
            }
            @Override
            public void onActionCanceled(String s) {
            }
        }).show();
    }

    private void getBannerAndTask() {
        // Prefers user info cached in preferences and fetches it from the server only when none is
        // stored. In both cases the red-packet check runs once the info is available.
        userInfoRep= AppSPUtils.userInfo();
        if(userInfoRep!=null){
            Log.d(TAG, "getBannerAndTask: "+userInfoRep.getRed_bag());
            checkNeedGetOneYuanRedPacket();
        }else{
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep rep) {
                    userInfoRep=rep;
                    checkNeedGetOneYuanRedPacket();
                }

                @Override
                public void failed() {

                }
            });
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        // Sent straight after the user-info step, without waiting for the server call in the else
        // branch.
        APIUtils.postWithSignature("api/index", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "onSuccess: " + response);

                if (APIResultDataParseUtils.isSuccess(response)) {
                    JSONObject data = APIResultDataParseUtils.getData(response);
                    // Without a data object, the refresh spinner is stopped and every list keeps
                    // its previous content.
                    if (data == null) {
                        Log.d(TAG, "onSuccess: JSON 转换失败，或者没有数据");
                        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        return;
                    }

                    List<HomeBannerBean> list = new APIResultDataParseUtils.COVERT<HomeBannerBean>(null)
                            .toListByArray(HomeBannerBean.class, data.getJSONArray("banner"));
                    // Banners are replaced only when the array has items, so an empty or missing
                    // banner array leaves the current carousel in place.
                    if (list != null && list.size() != 0) {
                        initBanner(list);
                        Log.d(TAG, "onSuccess: 首页轮播图从云端下载成功");
                    }

                    listForHot= new APIResultDataParseUtils.COVERT<TaskMakeBean>(response)
                            .toListByArray(TaskMakeBean.class, data.getJSONArray("mark1"));
                    // These size checks only log; each list is assigned whatever the parser
                    // returned.
                    if (listForHot!= null && listForHot.size() != 0) {
                        Log.d(TAG, "onSuccess: 快速赚钱初始化成功");
                    }
                    listForVip= new APIResultDataParseUtils.COVERT<TaskMakeBean>(response)
                            .toListByArray(TaskMakeBean.class, data.getJSONArray("mark2"));
                    if (listForVip!= null && listForVip.size() != 0) {
                        Log.d(TAG, "onSuccess: 热门推荐初始化成功");
                    }

                    messageRepList = new APIResultDataParseUtils.COVERT<HomeMessageRep>(response).toListByArray(HomeMessageRep.class, data.getJSONArray("message"));
                    if (messageRepList != null && messageRepList.size() != 0) {
                        Log.d(TAG, "onSuccess: 滚动消息下载成功");
                    }
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);

                    initNotice();
                    // The adapters receive the new lists only here, after trimming.
                    updateAdapter();
                } else {
                    if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                    Log.d(TAG, "onSuccess: Bean解析失败");
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                Log.d(TAG, "onError: " + e.getMessage());
                super.onError(e, isOnCallback);
            }
        });
    }

    /**
     * Trims each list to its first three items. subList returns a view backed by the parsed list,
     * and that view becomes the field and the adapter's data. Example: 5 hot tasks become items 0
     * to 2, while a list of 2 is passed on unchanged.
     */
    private void updateAdapter() {
        if(listForVip.size() >3){
            listForVip= listForVip.subList(0,3);
        }
        if(listForHot.size()>3){
            listForHot = listForHot.subList(0,3);
        }

        adapterForVip.setNewData(listForVip);
        adapterForHot.setNewData(listForHot);
    }

    private void initBanner(List<HomeBannerBean> list) {
        mzbanner.setIndicatorRes(R.mipmap.ic_dian, R.mipmap.ic_dian_s);
        // The holder creator builds one HomeBannerHolder for each page the banner view asks for.
        mzbanner.setPages(list, new MZHolderCreator<HomeBannerHolder>() {
            @Override
            public HomeBannerHolder createViewHolder() {
                return new HomeBannerHolder();
            }
        });
        // Pausing before starting restarts autoplay with the new pages.
        mzbanner.pause();
        mzbanner.start();
    }

    private void initNotice() {
        // A null message list leaves both the notices and the switcher unchanged.
        if (messageRepList == null) return;
        noticeList.clear();
        for (int i = 0; i < messageRepList.size(); i++) {
            noticeList.add(messageRepList.get(i).getContent());
        }
        // Later loads only refill noticeList and do not create another switcher.
        if (myTextSwitcher == null) {
            myTextSwitcher = new MyTextSwitcherUtil(tsBanner, getContext(), noticeList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Stopping before starting restarts the notice flipping each time the fragment returns to
        // the foreground.
        if (myTextSwitcher != null) {
            myTextSwitcher.stopFlipping();
            myTextSwitcher.startFlipping();
        }

        if (mzbanner != null) {
            mzbanner.pause();
            mzbanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myTextSwitcher != null)
            myTextSwitcher.stopFlipping();

        if (mzbanner != null)
            mzbanner.pause();
    }

    /**
     * The two "more" links open the task page with tab 1 for the hot list and tab 2 for the VIP
     * list. The message icon opens system messages.
     */
    @OnClick( {R.id.iv_go, R.id.iv_message,R.id.tv_home_hot_task_more,R.id.iv_invite_friends,R.id.tv_home_vip_task_more,R.id.iv_home_invite_friends})
    public void onViewClicked(View view) {
        Intent  intent;
        switch (view.getId()) {
            case R.id.iv_go:
            // The three images open the invite page with isSharedRedPacket set to false.
            case R.id.iv_invite_friends:
            case R.id.iv_home_invite_friends:
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
                intent.putExtra("isSharedRedPacket", false);
                startActivity(intent);
                break;
            case R.id.iv_message:
                jumpToPage(SystemMessageActivity.class);
                break;
            case R.id.tv_home_hot_task_more:
                intent = new Intent(getActivity(), HomeTaskActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                break;
            case R.id.tv_home_vip_task_more:
                intent = new Intent(getActivity(), HomeTaskActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so no further events reach this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
