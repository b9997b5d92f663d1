/*
 * Lets the user buy a membership plan: it fetches plans from "api/vip/show" into a horizontal
 * list, then lets the user pick a plan and a payment option and start payment. Payment runs in
 * three steps. startPay asks "api/vip/buyVip" for an order string, startUseMethodPay hands it to
 * the Alipay PayTask on a background thread, and the result returns as message 1 to handler on the
 * activity's thread. isInitDataSuccess blocks payment until a non-empty plan list has loaded.
 * loadingDialog is shared across these steps and is dismissed when a step fails or the final
 * result arrives.
 */
package com.solbetia.jiyu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meiqia.core.MQManager;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.VIPInfoBean;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.adapter.VIPIntroduceAdapter;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.CancelSubcriptVipConfirmDialog;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;
import com.solbetia.mylibrary.view.interfaces.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubscribeVIPActivity extends BaseActivity {


    @BindView(R.id.recyclerView_vip)
    RecyclerView recyclerViewVip;
    @BindView(R.id.checkBox_wechat)
    CheckBox checkBoxWechat;
    @BindView(R.id.checkBox_alipay)
    CheckBox checkBoxAlipay;
    @BindView(R.id.checkBox_agree_pay)
    CheckBox checkBoxAgreePay;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.btn_startPay)
    Button btnStartPay;
    private StaggeredGridLayoutManager layoutManager;
    private VIPIntroduceAdapter vipIntroduceAdapter;


    /**
     * Starts on the Alipay option; the click handler assigns only PAY_ALIPAY or PAY_WECHAT.
     */
    private int currentSelect = 0; // 0 表示支付宝， 1表示微信

    private final int PAY_ALIPAY = 0;
    private final int PAY_WECHAT = 1;
    private LoadingDialog loadingDialog;
    /**
     * Starts empty and is handed to the adapter. After loading it is replaced by the parsed list,
     * which is also passed to setNewData, so startPay can index it with the adapter's selected
     * position.
     */
    private List<VIPInfoBean> vipInfoBeanList = new ArrayList<>();
    @BindView(R.id.tv_agreementPay)
    TextView tvAgreementPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout rlWechatPay;
    @BindView(R.id.rl_alipay_pay)
    RelativeLayout rlAlipayPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_vip;
    }

    @Override
    protected void initView() {
        initTitle("开通会员");

        vipIntroduceAdapter = new VIPIntroduceAdapter(vipInfoBeanList);
        // One span laid out horizontally, so plans sit in a single row that scrolls sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);


        recyclerViewVip.setLayoutManager(layoutManager);
        recyclerViewVip.setAdapter(vipIntroduceAdapter);

        // Shown before the request and dismissed first thing in both callbacks.
        loadingDialog = new LoadingDialog(this, "获取信息中 ...");
        loadingDialog.show();

        // 拉取数据
        APIUtils.postWithSignature("api/vip/show", null, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                Log.d(TAG, "onSuccess:返回的结果为 " + result);

                if (APIResultDataParseUtils.isSuccess(result)) {

                    APIResultDataParseUtils.COVERT<VIPInfoBean> vipInfoBeanCOVERT = new APIResultDataParseUtils.COVERT<>(result);
                    vipInfoBeanList = vipInfoBeanCOVERT.toList(VIPInfoBean.class);

                    // A null result from toList means parsing failed; the toast reports it but the
                    // screen stays open and payment stays blocked.
                    if (vipInfoBeanList == null) {
                        ToastUtils.showLong("数据拉取失败！");
                        return;
                    }

                    // An empty list keeps the pay button blocked, yet it is still passed to the
                    // adapter.
                    if (vipInfoBeanList.size() != 0) {
                        isInitDataSuccess = true;
                    }

                    vipIntroduceAdapter.setNewData(vipInfoBeanList);

                } else {
                    // A failure reported by the server shows its message and closes the screen, as
                    // a network error below does.
                    ToastUtils.showLong("错误！" + APIResultDataParseUtils.getMessage(result));
                    finish();
                }
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                ToastUtils.showLong("会员套餐信息获取失败。请稍后再试！");
                finish();
                Log.d(TAG, "onError: " + ex.getMessage());
            }
        });

        // Syncs the two check boxes with the default choice before any click.
        changePayOption();


        vipIntroduceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the selected position that startPay later reads.
                vipIntroduceAdapter.setSelectPosition(position);
            }
        });
    }

    /**
     * Created with the activity, so it runs on that thread's looper and takes the payment result
     * from the pay thread; only message 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                            EventBusHelper eventBusHelper = new EventBusHelper();
                            // Broadcasts success on the default EventBus before the user info is
                            // refreshed.
                            eventBusHelper.setEventName("vip_subscrip_success");
                            eventBusHelper.setResultCode(EventBusHelper.ResultType.SUCCESSS);

                            EventBus.getDefault().post(eventBusHelper);


                            // 检查数据并更新
                            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                                @Override
                                public void failed() {
                                    loadingDialog.dismiss();
                                    ToastUtils.showLong("支付成功，云端信息即将点亮");
                                    finish();
                                }

                                @Override
                                public void success(UserInfoRep data) {
                                    loadingDialog.dismiss();
                                    ToastUtils.showLong("支付成功，云端信息即将点亮");
                                    finish();
                                }
                            });

                        } else {
                            // 判断resultStatus 为非9000则代表可能支付失败

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    ToastUtils.showLong("支付失败");
                                }
                            }, 500);


                        }
                        break;
                    } catch (Exception e) {
                        // An exception while reading the result gets the same 500 ms delayed
                        // dismissal, with a message that a completed payment will show up later.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                ToastUtils.showLong("支付结果状态获取失败，如果你已经支付成功，将会在稍后刷新会员状态");
                            }
                        }, 500);

                    }

                }

            }

        }

    };

    /**
     * Set only when the plan list parsed to at least one entry.
     */
    private boolean isInitDataSuccess = false;


    @OnClick({R.id.rl_alipay_pay, R.id.rl_wechat_pay, R.id.checkBox_agree_pay, R.id.tv_agreementPay, R.id.btn_startPay, R.id.checkBox_alipay, R.id.checkBox_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_startPay:

                // Checks run in order: plans loaded, agreement accepted, then payment method. Only
                // the Alipay choice reaches startPay.
                if (!isInitDataSuccess) {
                    ToastUtils.showLong("套餐信息获取失败，无法启动支付");
                    return;
                }

                if (!checkBoxAgreePay.isChecked()) {
                    ToastUtils.showLong("请先同意支付协议");
                    return;
                }
                if (currentSelect == PAY_ALIPAY) {
                    startPay();
                } else if (currentSelect == PAY_WECHAT) {
                    ToastUtils.showLong("很抱歉，暂时不支持微信支付，请下个版本再试。推荐使用支付宝");
                } else {
                    ToastUtils.showLong("请先选择支付方式");
                }
                break;

            // Tapping either the row or its check box selects the option; changePayOption then
            // unchecks the other box so only one stays checked.
            case R.id.checkBox_alipay:
            case R.id.rl_alipay_pay:
                currentSelect = PAY_ALIPAY;
                changePayOption();
                break;
            case R.id.rl_wechat_pay:
            case R.id.checkBox_wechat:
                currentSelect = PAY_WECHAT;
                changePayOption();
                break;
        }
    }

    private void startPay() {
        // Replaces the field with a new dialog, which the callbacks below and later the handler
        // dismiss.
        loadingDialog = new LoadingDialog(this, "请求数据中");
        loadingDialog.show();

        Map<String, Object> map = new HashMap<>();

        // Sends the id of the plan at the adapter's selected position as the plan to buy.
        map.put("id", vipInfoBeanList.get(vipIntroduceAdapter.getSelectPosition()).getId());
        // Maps the local choice to the server code: Alipay sends 1, and any other value sends 2.
        map.put("pay_type", currentSelect == PAY_ALIPAY ? 1 : 2);
        // 用户 token 传递到服务器上
        map.put("token", AppSPUtils.userToken());


        // 向服务器发送请求，需要购买的vipid即可
        APIUtils.postWithSignature("api/vip/buyVip", map, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {

                if (APIResultDataParseUtils.isSuccess(s)) {
                    // 数据拉取成功
                    String url = APIResultDataParseUtils.getDataString(s);

                    if (StringUtils.isEmpty(url)) {
                        loadingDialog.dismiss();
                        ToastUtils.showLong("请求支付不成功");
                    } else {

                        // The dialog stays up with a new title while payment runs; handler
                        // dismisses it.
                        loadingDialog.setTitle("支付结果确认中");
                        // 得到url 后 就拉取支付宝支付
                        startUseMethodPay(url);

                    }

                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("本次支付请求不成功");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络访问出错，本次支付请求不成功");
                // After its own cleanup it still calls the base APICallback onError.
                super.onError(ex, isOnCallback);
            }
        });

    }

    private void startUseMethodPay(final String payString) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SubscribeVIPActivity.this);
                // The call returns only once payment ends, with the result map, so it must stay
                // off the activity's thread.
                Map<String, String> result = alipay.payV2(payString, true);

                Message msg = new Message();
                // what = 1 matches the only case handleMessage handles; sending through handler
                // moves the result back onto the activity's thread.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onBackPressed() {
        // Back press does not leave directly. Only confirming in the dialog finishes the screen
        // and closes the Meiqia service; cancel keeps the user here.
        new CancelSubcriptVipConfirmDialog(this, new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String value) {

                finish();
                MQManager.getInstance(SubscribeVIPActivity.this).closeMeiqiaService();
            }

            @Override
            public void onActionCanceled(String value) {

            }
        }).show();
    }

    /**
     * Any value other than PAY_ALIPAY checks the WeChat box and unchecks Alipay.
     */
    private void changePayOption() {
        if (currentSelect == PAY_ALIPAY) {
            checkBoxAlipay.setChecked(true);
            checkBoxWechat.setChecked(false);
        } else {
            checkBoxAlipay.setChecked(false);
            checkBoxWechat.setChecked(true);
        }
    }
}
