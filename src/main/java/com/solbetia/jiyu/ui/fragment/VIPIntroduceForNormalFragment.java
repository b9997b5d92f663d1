/*
 * VIP introduction page showing two animated GIFs, a scrolling news ticker loaded from
 * "api/message/getList" (reloaded by pull-to-refresh), and a subscribe button that opens
 * SubscribeVIPActivity. changeData sets userInfoRep from cached user info and then replaces it
 * with the result of the user-info request. It runs in initView, in onResume, on a successful
 * "bind_card_result" EventBus event, and from refreshData after the views exist. The fragment
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.solbetia.jiyu.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.WelfareScrollNewsBean;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.SmoothScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VIPIntroduceForNormalFragment extends BaseFragment {

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_subscript)
    ImageView ivSubscript;
    @BindView(R.id.ssl_news)
    SmoothScrollLayout sslNews;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private UserInfoRep userInfoRep;
    /**
     * Set in initView; refreshData does nothing until it is true.
     */
    private boolean isInitView;

    // 滚动消息列表
    private List<WelfareScrollNewsBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_introduce_for_normal;
    }

    @Override
    protected void initView(View view) {
        isInitView = true;
        // Paired with the unregister in onDestroy; this fragment must be registered to receive
        // onEventReceipt.
        EventBus.getDefault().register(this);
        changeData();
        Glide.with(this).asGif().load(R.mipmap.huiy_bj).into(ivBackground);
        Glide.with(this).asGif().load(R.mipmap.anniu).into(ivSubscript);

        //开始滚动
        sslNews.smoothScroll();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRankingListData();
            }
        });

        // First load of the ticker; pull-to-refresh calls the same method.
        getRankingListData();
    }

    @Subscribe
    public void onEventReceipt(EventBusHelper eventBusHelper) {
        // Only a successful event with this exact name reloads user info; other events are
        // ignored.
        if ("bind_card_result".equals(eventBusHelper.getEventName()) && eventBusHelper.isSuccess()) {
            changeData();
        }
    }

    private void changeData() {
        Log.d(TAG, "changeData: 改变数据 ");
        // The cached value is used first, so the subscribe button works before the request
        // returns; on failure the cached value stays.
        userInfoRep = AppSPUtils.userInfo();
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep responseBean) {
                userInfoRep = responseBean;
            }

            @Override
            public void failed() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        changeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_background, R.id.iv_subscript})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_background:
                break;
            case R.id.iv_subscript:
                // Null only when the cache had no user info and no request has succeeded yet.
                if (userInfoRep == null) {
                    ToastUtils.showLong("服务暂不可用，请稍后再试。");
                    return;
                }
                jumpToPage(SubscribeVIPActivity.class);
                break;
        }
    }

    /**
     * 获取滚动消息数据
     */
    private void getRankingListData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        APIUtils.postWithSignature("api/message/getList", params, new APICallback<String>() {
            @Override
            public void onSuccess(String o) {
                // The spinner is stopped on both success and error, so a failed refresh does not
                // leave it spinning.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                Log.d(TAG, "onSuccess: " + o);
                if (APIResultDataParseUtils.isSuccess(o)) {
                    // Replaces the whole list with the parsed response instead of appending to it.
                    list = new APIResultDataParseUtils.COVERT<WelfareScrollNewsBean>(o).toList(WelfareScrollNewsBean.class);
                    sslNews.setData(list);
                } else {
                    ToastUtils.showLong("拉取滚动消息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                // After stopping the spinner, the default error handling in APICallback still
                // runs.
                super.onError(ex, isOnCallback);
            }
        });
    }


    /**
     * Ignored before initView, because changeData runs there anyway.
     */
    public void refreshData() {
        if (isInitView){
            changeData();
        }
    }
}
