/*
 * Runs an invite screen: a banner carousel filled from a signed request, an earnings figure driven
 * by a seek bar, a tips link whose address comes from a second request, and an invite button that
 * fetches share data and opens a share panel. Network callbacks store their results in fields such
 * as url, title, bannerList and shareRep, and later clicks read those fields, so the tips link
 * does nothing until the ad request has succeeded. When the screen is opened with
 * isSharedRedPacket set to true, a completed share sends a reward request, and a successful reward
 * posts an EventBus event.
 */
package com.solbetia.jiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.BannerBean;
import com.solbetia.jiyu.bean.HomeBannerBean;
import com.solbetia.jiyu.bean.ResponseBean.ShareRep;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.web.WebViewActivity;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.btn_inviteNow)
    Button btnInviteNow;
    @BindView(R.id.xbanner_notice)
    XBanner xbannerNotice;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_invite_money)
    TextView tvInviteMoney;

    /**
     * url and title come from the first item of the ad response and stay null until it arrives;
     * onViewClicked checks url before it opens the web page.
     */
    private String url;
    private String title;
    /**
     * Starts with three fixed entries, but updateBanner replaces the whole list whenever the
     * banner request returns an array.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    private int currentProgress = 0;
    private ShareRep shareRep;
    private LoadingDialog loadingDialog;
    /**
     * Read once from the launching intent; it decides whether a finished share requests the
     * reward.
     */
    private boolean isSharedRedPacket;

    @Override
    protected void initView() {
        initTitle("邀请好友");
        bannerList.add(new BannerBean("http://cdn.example/banner1.png"));
        bannerList.add(new BannerBean("http://cdn.example/banner2.png"));
        bannerList.add(new BannerBean("http://cdn.example/banner3.png"));

        // 设置图片
        xbannerNotice.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The adapter casts each model to BannerBean, so the data given to the banner must
                // hold only BannerBean items.
                ImageView ivBanner = view.findViewById(R.id.iv_banner);

                BannerBean bannerBean = (BannerBean) model;
                GlideUtils.loadImage(bannerBean.getFile(), ivBanner);
            }
        });

        Intent intent = getIntent();
        isSharedRedPacket = intent.getBooleanExtra("isSharedRedPacket", false);
        if (isSharedRedPacket) {
            ToastUtils.showLong("分享成功后，即可领取一元红包啦！");
        }

        // Both requests are asynchronous; their callbacks fill the banner and the tips link later.
        updateBanner();
        getMakeMoneySkills();

        // Starts at the midpoint of the 0 to 100 range, so the screen shows 50 × 8 × 38 = 15200
        // before the user touches the bar.
        currentProgress = 50;
        seekbar.setMax(100);
        seekbar.setProgress(currentProgress);
        // Called directly because the listener is attached only after setProgress, so the initial
        // value never reaches it.
        updateInviteData();

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change, whether from touch or from code, and rewrites the shown
                // amount each time.
                currentProgress = progress;
                updateInviteData();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void getMakeMoneySkills() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("position", 5);

        APIUtils.postWithSignature("api/ad/getAd", params, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "onSuccess: " + response);

                // A failed status, a missing array or an empty list is only logged, and url keeps
                // its previous value.
                if (APIResultDataParseUtils.isSuccess(response)) {

                    JSONArray jsonObjectData = APIResultDataParseUtils.getJsonArrayData(response);
                    if (null == jsonObjectData) {
                        Log.d(TAG, "onSuccess: JSON 转换失败，或者没有数据");
                    } else {
                        APIResultDataParseUtils.COVERT<Object> objectCOVERT = new APIResultDataParseUtils.COVERT<>(null);
                        List<HomeBannerBean> bannerRepList = objectCOVERT.toListByArray(HomeBannerBean.class, jsonObjectData);

                        if (null != bannerRepList && bannerRepList.size() != 0) {
                            // Only the first ad is used; any others are ignored.
                            url = bannerRepList.get(0).getUrl();
                            title = bannerRepList.get(0).getTitle();
                        } else {
                            Log.d(TAG, "onSuccess: 失败 ");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    private void updateInviteData() {
        // The amount grows linearly by 304 for each step, so 0 gives 0 and 100 gives 30400, which
        // fits easily in an int.
        int currentMoney = currentProgress * 8 * 38;
        tvInviteMoney.setText(currentMoney + "");
    }

    /**
     * 更新 消息公告 的界面的展示
     */
    private void updateBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());

        APIUtils.postWithSignature("api/ad/getStar", params, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "onSuccess: " + response);
                if (APIResultDataParseUtils.isSuccess(response)) {

                    JSONArray jsonObjectData = APIResultDataParseUtils.getJsonArrayData(response);
                    if (null == jsonObjectData) {
                        Log.d(TAG, "onSuccess: JSON 转换失败，或者没有数据");
                    } else {
                        APIResultDataParseUtils.COVERT<Object> objectCOVERT = new APIResultDataParseUtils.COVERT<>(null);
                        // Replaces the field with the parsed list; if that list is null or empty
                        // the method returns and leaves the banner as it was.
                        bannerList = objectCOVERT.toListByArray(BannerBean.class, jsonObjectData);

                        if (null == bannerList || bannerList.size() == 0) {
                            return;
                        }
                        //设置是否自动轮播
                        xbannerNotice.setAutoPlayAble(bannerList.size() > 1);
                        xbannerNotice.setIsClipChildrenMode(true);
                        // 设置XBanner数据
                        xbannerNotice.setBannerData(R.layout.item_invite_banner, bannerList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Both ids reach this method through the binding class, which passes in the clicked view.
     */
    @OnClick({R.id.tv_make_money_turios, R.id.btn_inviteNow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_inviteNow: {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("token", AppSPUtils.userToken());

                // Every tap sends a new request; the share panel opens only when the response
                // succeeds and carries a data object, which is stored in shareRep for startShare.
                APIUtils.postWithSignature("api/user/getUrl", params, new APICallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.d(TAG, "onSuccess: " + response);
                        if (APIResultDataParseUtils.isSuccess(response)) {

                            JSONObject data = APIResultDataParseUtils.getData(response);
                            if (null == data) {
                                ToastUtils.showShort("分享链接获取失败，请稍后再试");
                            } else {
                                shareRep = data.toJavaObject(ShareRep.class);
                                startShare();
                            }
                        } else {
                            ToastUtils.showShort("分享链接获取失败，请稍后再试");
                        }
                    }
                });
            }
            break;
            case R.id.tv_make_money_turios: {
                // Until the ad request has set url, a tap here is ignored without any message.
                if (StringUtils.isEmpty(url)) return;
                Bundle bundle = new Bundle();
                bundle.putString("title", this.title);
                bundle.putString("url", url);
                Intent intent = new Intent(InviteFriendsActivity.this, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the share entirely from shareRep, so it must run only after the invite request has
     * stored it; the title link and the shared link both use the same url.
     */
    private void startShare() {


        PlatformActionListener paListener = new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only a completed share does anything, and only when the screen was opened for
                // the red packet; errors and cancels are ignored.
                if (isSharedRedPacket) {
                    getOneYuanRedpacket();
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        };

        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle(shareRep.getTitle());

        // 标题的网络链接
        oks.setTitleUrl(shareRep.getUrl());

        // text是分享文本
        oks.setText(shareRep.getDesc());

        // 网络图片的url
        oks.setImageUrl(shareRep.getLogo());

        // 分享链接
        oks.setUrl(shareRep.getUrl());

        // 启动分享GUI
        oks.setCallback(paListener);
        oks.show(this);
    }

    private void getOneYuanRedpacket() {
        // A new dialog is created on each call and dismissed in both the success and the error
        // callback.
        loadingDialog = new LoadingDialog(this, "正在领取红包 ... ");

        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());

        APIUtils.postWithSignature("api/user/shareReward", params, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                if (APIResultDataParseUtils.isSuccess(response)) {
                    ToastUtils.showLong("1元红包已经到账，请去个人中心查收。");

                    // Posts a success event named change_user_nickname on the default bus, and any
                    // subscriber matching that name receives it.
                    EventBusHelper<String> eventBusHelper = new EventBusHelper<>();
                    eventBusHelper.setEventName("change_user_nickname");
                    eventBusHelper.setResultCode(EventBusHelper.ResultType.SUCCESSS);
                    EventBus.getDefault().post(eventBusHelper);

                } else {
                    // The server's message is appended so the user sees the reason for the
                    // failure.
                    ToastUtils.showLong("红包领取失败，您可以稍候再试。" + APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                ToastUtils.showLong("红包领取不成功，请关闭页面重新进入");

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }
}
