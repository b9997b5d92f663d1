/*
 * Collects a name, ID number, chosen bank, card number and phone number, asks the server to send
 * an SMS code for them, then submits them with the entered code to bind the card. Both buttons
 * first run checkInput, which copies the form into member strings, and then post a one-second
 * delayed call on the shared Handler to sendVerifyCode or startBindBankcard, which send those
 * strings in signed requests. Binding is refused until a code request has succeeded, which sets
 * isRequestedVerifyCode. When level is nonzero the agreement checkbox must be checked, and only
 * the OK button of the agreement dialog leaves it checked. A successful bind posts an EventBus
 * event, opens WithdrawDepositActivity and finishes.
 */
package com.solbetia.jiyu.ui.activity;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldarex.common.custom.CustomDialog;
import com.peldarex.common.util.webview.WebviewUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.ResponseBean.BankTypeRep;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.utils.CountDownUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.common.WhellViewDialog;
import com.solbetia.jiyu.views.web.WebViewActivity;
import com.solbetia.mylibrary.view.interfaces.TJCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindBankcardActivity extends BaseActivity {

    @BindView(R.id.et_realName)
    EditText etRealName;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.tv_selectBank)
    TextView tvSelectBank;
    @BindView(R.id.fl_selectBank)
    FrameLayout flSelectBank;
    @BindView(R.id.et_bankcardNumber)
    EditText etBankcardNumber;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.et_verifyCode)
    EditText etVerifyCode;
    @BindView(R.id.btn_getVerifyCode)
    Button btnGetVerifyCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.btn_bindCard)
    Button btnBindCard;
    @BindView(R.id.tv_agreement)
    MultiActionTextView tvAgreement;
    @BindView(R.id.ll_greenment)
    LinearLayout llGreenment;

    /**
     * Bank list from the last successful api/bank/show call, or null before one arrives; the wheel
     * dialog's selected index is looked up in this list, so it must not change while that dialog
     * is open.
     */
    private List<BankTypeRep> bankTypeRepList;
    /**
     * realName, idCard, cardNumber and phoneNumber are refreshed by checkInput on each button tap,
     * not as the user types, so a request sends the values from the last check.
     */
    private String realName;
    private String idCard;
    private String bankId; //银行编码
    private String cardNumber;

    // 号码
    private String phoneNumber;
    // 验证码-输入值
    private String verifyCode;

    // 是否已抓取到验证码
    private boolean isRequestedVerifyCode = false;

    /**
     * Created on the main thread with the activity, so posted runnables run on the UI thread;
     * onDestroy clears it so a delayed request does not start after the screen is gone.
     */
    private Handler handler = new Handler();

    // 由 Intent 传入，为 0 时不显示协议
    private int level;

    /**
     * Built in initView around the get-code button, started only after a code was sent, and
     * cancelled in onDestroy.
     */
    private CountDownUtils countDownUtils = null;

    /**
     * level defaults to 0 when the Intent has no extra; with 0 the agreement row is hidden and
     * both button handlers skip the checkbox check.
     */
    @Override
    protected void initView() {
        initTitle("绑定银行卡");
        level = getIntent().getIntExtra("level", 0);
        countDownUtils = new CountDownUtils(btnGetVerifyCode);
        initConfigData();
        initAgreementRegisterView();
        if (level == 0) {
            llGreenment.setVisibility(View.GONE);
        }
    }

    private static final String COLOR_AGREEMENT = "#F97D00";

    /**
     * Uses cached config when present; otherwise starts an async fetch whose failure leaves
     * configDataBean null, so the agreement handlers show a toast and can call this again later.
     */
    private void initConfigData() {
        configDataBean = AppSPUtils.configData();
        if (configDataBean == null) {
            API.updateConfig(new API.OnResultInterface<ConfigDataBean>() {
                @Override
                public void success(ConfigDataBean data) {
                    configDataBean = data;
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * Null until config is cached or fetched; both the agreement link and the agreement dialog
     * check it before reading the agreement URL.
     */
    private ConfigDataBean configDataBean;

    private void initAgreementRegisterView() {
        // The span runs from index 7 to 17: the lead-in text before the opening bracket is 7
        // characters and the bracketed title is 10, so exactly the title is orange and clickable.
        MultiActionClickableSpan spanOne = new MultiActionClickableSpan(7, 17, Color.parseColor(COLOR_AGREEMENT), false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan span) {
                String url;
                // Without config there is no URL, so the tap shows a toast and retries the config
                // fetch instead of opening an empty page.
                if (configDataBean == null) {
                    ToastUtils.showLong("《集鱼付费会员协议》" + "暂时不可用，请稍后再试");
                    initConfigData();
                    return;
                }
                url = configDataBean.getDebit_agreement();
                Bundle bundle = new Bundle();
                // The page title is the agreement name with its two bracket characters removed.
                bundle.putString("title", "《集鱼付费会员协议》".replace("《", "").replace("》", ""));
                bundle.putString("url", url);
                jumpToPage(WebViewActivity.class, bundle);
            }
        });
        tvAgreement.setText("我已阅读并同意《集鱼付费会员协议》", spanOne);
    }


    /**
     * The checkbox and the agreement text share one branch, so tapping either opens the agreement
     * dialog rather than toggling acceptance directly.
     */
    @OnClick({R.id.btn_bindCard, R.id.btn_getVerifyCode, R.id.cb_agreement, R.id.tv_agreement, R.id.fl_selectBank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bindCard:
                if (checkInput()) {
                    // The agreement must be accepted only when level is nonzero, matching the row
                    // being hidden for level 0.
                    if (level != 0 && !cbAgreement.isChecked()) {
                        ToastUtils.showLong("您需要先同意协议");
                        return;
                    }
                    // The flag is set only by a successful sendVerifyCode, so a typed code cannot
                    // be submitted before one was requested.
                    if (isRequestedVerifyCode == false) {
                        ToastUtils.showLong("请先获取验证码");
                        return;
                    }
                    // The code is read here and not in checkInput, because getting a code needs
                    // all other fields but no code.
                    verifyCode = etVerifyCode.getText().toString();
                    if (StringUtils.isEmpty(verifyCode)) {
                        ToastUtils.showLong("请输入验证码");
                        return;
                    }

                    // Disabling the button stops duplicate bind requests; both callbacks in
                    // startBindBankcard re-enable it.
                    btnBindCard.setEnabled(false);
                    loadingDialog = new LoadingDialog(BindBankcardActivity.this, "正在处理，绑定银行卡中...");
                    loadingDialog.show();

                    // The one-second delay runs with the loading dialog already showing; onDestroy
                    // drops this runnable if the screen closes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startBindBankcard();
                        }
                    }, 1000);
                }
                break;
            case R.id.btn_getVerifyCode:
                if (checkInput()) {
                    if (level != 0 && !cbAgreement.isChecked()) {
                        ToastUtils.showLong("您需要先同意协议");
                        return;
                    }
                    // The get-code button is not disabled here; the countdown that blocks repeat
                    // taps starts only after the server accepts the request.
                    loadingDialog = new LoadingDialog(BindBankcardActivity.this, "正在请求验证码");
                    loadingDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendVerifyCode();
                        }
                    }, 1000);
                }
                break;
            case R.id.cb_agreement:
            case R.id.tv_agreement:
                showAgreementDialog();
                break;
            case R.id.fl_selectBank:
                selectBankCard();
                break;
            default:
                break;
        }
    }

    // 展示协议对话框
    private void showAgreementDialog() {
        if (configDataBean == null) {
            ToastUtils.showShort("协议拉取失败，请稍后再试");
            // A tap on the box has already checked it; without the dialog it stays unaccepted.
            cbAgreement.setChecked(false);
            return;
        }
        // Unchecked before the dialog opens, so a tap on the box never counts as acceptance by
        // itself.
        cbAgreement.setChecked(false);
        //设置webview
        View mView = LayoutInflater.from(BindBankcardActivity.this).inflate(R.layout.app_agreement_dialog, null);
        TextView agreementOkTv = mView.findViewById(R.id.agreement_ok);
        ImageView agreementCloseIv = mView.findViewById(R.id.agreement_close);
        WebView mWebView = mView.findViewById(R.id.agreement_dialog_webview);
        WebviewUtils.loadWebView(mWebView, configDataBean.getDebit_agreement());
        //设置对话框
        final Dialog mDialog = CustomDialog.getDialog(BindBankcardActivity.this, mView, 1.0, Gravity.CENTER, false);
        // OK accepts and close rejects; dismissing the dialog any other way keeps the unchecked
        // state set above.
        agreementOkTv.setOnClickListener(v -> {
            mDialog.dismiss();
            cbAgreement.setChecked(true);
        });
        agreementCloseIv.setOnClickListener(v -> {
            mDialog.dismiss();
            cbAgreement.setChecked(false);
        });
        mDialog.show();
    }

    /**
     * Sends the fields captured by the last checkInput plus the typed code and level; success and
     * failure both end with the loading dialog closed and the button enabled.
     */
    private void startBindBankcard() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        params.put("idcard", idCard);
        params.put("bank_code", bankId);
        params.put("bank_card", cardNumber);
        params.put("username", realName);
        params.put("phone", phoneNumber);
        params.put("code", verifyCode);
        params.put("level", level);

        APIUtils.postWithSignature("api/bank/confirm", params, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Done before parsing so that a rejected bind leaves the form usable for another
                // attempt.
                loadingDialog.dismiss();
                btnBindCard.setEnabled(true);
                super.onSuccess(result);
                if (APIResultDataParseUtils.isSuccess(result)) {
                    isRequestedVerifyCode = false; // 设置为 false
                    ToastUtils.showLong("银行卡绑定成功");

                    // Subscribers on the default EventBus receive an event named bind_card_result
                    // with a success result before this screen finishes.
                    EventBusHelper<String> eventBusHelper = new EventBusHelper<>();
                    eventBusHelper.setEventName("bind_card_result");
                    eventBusHelper.setResultCode(EventBusHelper.ResultType.SUCCESSS);
                    EventBus.getDefault().post(eventBusHelper);
                    jumpToPage(WithdrawDepositActivity.class);
                    finish();
                } else {
                    ToastUtils.showLong("绑定失败：" + APIResultDataParseUtils.getMessage(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                btnBindCard.setEnabled(true);
                super.onError(ex, isOnCallback);
            }
        });
    }

    private LoadingDialog loadingDialog;

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        params.put("idcard", idCard);
        params.put("bank_code", bankId);
        params.put("bank_card", cardNumber);
        params.put("username", realName);
        params.put("phone", phoneNumber);
        APIUtils.postWithSignature("api/bank/getSmsCode", params, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loadingDialog.dismiss();
                if (APIResultDataParseUtils.isSuccess(result)) {
                    ToastUtils.showLong("验证码发送成功");
                    // Setting the flag here is what unlocks the bind button's check.
                    isRequestedVerifyCode = true;
                    countDownUtils.startCount();
                } else {
                    ToastUtils.showLong("验证码发送失败：" + APIResultDataParseUtils.getMessage(result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Reads fields in order and stops at the first empty one with a toast; e.g. name filled but ID
     * empty shows the ID message and returns false without reading card or phone, which keep their
     * older values. bankId is not read from a view; it is set only by the bank picker, so an empty
     * value means no bank was picked.
     */
    private boolean checkInput() {
        realName = etRealName.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showLong("请输入姓名");
            return false;
        }

        idCard = etIdCard.getText().toString();
        if (StringUtils.isEmpty(idCard)) {
            ToastUtils.showLong("请输入身份证号码");
            return false;
        }

        if (StringUtils.isEmpty(bankId)) {
            ToastUtils.showLong("请选择银行");
            return false;
        }

        cardNumber = etBankcardNumber.getText().toString();
        if (StringUtils.isEmpty(cardNumber)) {
            ToastUtils.showLong("请输入银行卡号");
            return false;
        }

        phoneNumber = etPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showLong("请输入手机号码");
            return false;
        }
        return true;
    }

    /**
     * 选择银行卡
     */
    private void selectBankCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        APIUtils.postWithSignature("api/bank/show", params, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onSuccess: " + result);
                if (APIResultDataParseUtils.isSuccess(result)) {
                    APIResultDataParseUtils.COVERT<List<BankTypeRep>> covert = new APIResultDataParseUtils.COVERT<>(result);
                    bankTypeRepList = covert.toList(BankTypeRep.class);
                    // A successful response that cannot be parsed into a list shows a toast and
                    // opens no dialog.
                    if (bankTypeRepList == null) {
                        ToastUtils.showLong("银行卡数据拉取失败");
                        return;
                    }
                    chooseBankNameDialog();
                } else {
                    ToastUtils.showLong("服务器开小差了，您可以稍后再试。");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showLong("当前访问人数过多。银行卡列表信息获取失败，您可以稍后再试。");
                Log.d(TAG, "onError: " + ex.getMessage());
            }
        });
    }

    private void chooseBankNameDialog() {
        // Names are added in list order, so the wheel index maps straight back to bankTypeRepList.
        List<String> bankTypeList = new ArrayList<>();
        for (BankTypeRep bankTypeRep : bankTypeRepList) {
            bankTypeList.add(bankTypeRep.getBank_name());
        }
        WhellViewDialog dialog = new WhellViewDialog(BindBankcardActivity.this, "选择开户银行", bankTypeList, new TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                // The selected index comes from the "callBack" extra, defaulting to 0; the row
                // shows the bank name while bankId keeps the bank code sent to the server.
                int callBack = intent.getIntExtra("callBack", 0);
                tvSelectBank.setText(bankTypeRepList.get(callBack).getBank_name());
                bankId = bankTypeRepList.get(callBack).getBank_code();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks drops any pending delayed request, and cancelling stops the
        // countdown, before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        countDownUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bankcard;
    }
}
