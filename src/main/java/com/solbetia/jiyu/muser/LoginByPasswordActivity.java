/*
 * Drives a phone-and-password sign-in screen: input is checked on click, then three network calls
 * run in sequence, each started only from the previous one's success callback (login, account
 * check, profile fetch). The sequence ends by opening the home screen. The phone, password and
 * token fields carry values across these asynchronous callbacks. Every failure branch re-enables
 * the login button and dismisses the shared loading dialog so the user can try again. Two
 * clickable spans open agreement pages using URLs from a config object, which is loaded lazily and
 * retried when still missing.
 */
package com.solbetia.jiyu.muser;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.web.WebViewActivity;
import com.solbetia.mylibrary.base.http.xuil.MyCallBack;
import com.solbetia.mylibrary.base.http.xuil.XUtil;
import com.solbetia.mylibrary.utils.MySPUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录界面
 */
public class LoginByPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.checkbox_agreement)
    CheckBox checkboxAgreement;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_agreementRegister)
    MultiActionTextView tvAgreementRegister;


    /**
     * phone and password are captured at login click time. token is set from the login response
     * and then read by the follow-up account request.
     */
    private String phone, password , token;
    private ConfigDataBean configDataBean;
    /**
     * Created anew on each accepted login click, and dismissed by every success and failure path
     * of the login chain.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only used for postDelayed. handleMessage adds nothing beyond the default.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    private final String COLOR_AGREEMENT = "#F97D00";

    @Override
    protected void initView() {
        //设置沉浸式主题
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        API.updateConfig(null);
        //初始化配置数据
        initConfigData();
        // Registered before the saved phone is put into the field, so the prefilled text already
        // drives the clear icon's visibility.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon needs at least two characters: with "1" it stays gone, with "13" it
                // shows.
                if (etPhone.getText().toString().length() > 1) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        //设置用户的账号
        etPhone.setText(AppSPUtils.userPhone());
        initAgreementRegisterView();

    }

    /**
     * 初始化参数配置
     */
    private void initConfigData() {
        // The network fetch happens only when no cached config exists. If it fails, the field
        // stays null, and the span click handlers call this method again to retry.
        configDataBean = AppSPUtils.configData();
        if (configDataBean == null){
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
     * 初始化隐私政策和服务协议的可点击文字
     */
    private void initAgreementRegisterView() {
        final String agreementRegisterA = "《集鱼隐私政策》";
        final String agreementRegisterB = "《集鱼平台服务协议》";
        String agreementRegisterStr = "已阅读并同意" + agreementRegisterA + agreementRegisterB;
        // Offsets index agreementRegisterStr. "已阅读并同意" is 6 chars, so the first title (8 chars
        // including brackets) spans 6 to 14. The second (10 chars) spans 14 to 24. Changing any of
        // these texts means recomputing both ranges.
        MultiActionClickableSpan mRegisterAgreementA = new MultiActionClickableSpan(6
                , 14
                , Color.parseColor(COLOR_AGREEMENT)
                , false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan clickSpan) {
                // Config may still be loading or may have failed. The user gets a toast and a
                // refetch instead of a page with a null URL.
                if (configDataBean == null){
                    ToastUtils.showLong(agreementRegisterA + "暂时不可用，请稍后再试");
                    initConfigData();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", agreementRegisterA.replace("《", "").replace("》", ""));
                    bundle.putString("url", configDataBean.getRegistration_agreement());
                    jumpToPage(WebViewActivity.class, bundle);
                }
            }
        });
        MultiActionClickableSpan mRegisterAgreementB = new MultiActionClickableSpan(14
                , 24
                , Color.parseColor(COLOR_AGREEMENT)
                , false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan clickSpan) {
                if (configDataBean == null){
                    ToastUtils.showLong(agreementRegisterB + "暂时不可用，请稍后再试");
                    initConfigData();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", agreementRegisterB.replace("《", "").replace("》", ""));
                    bundle.putString("url", configDataBean.getService_agreement());
                    jumpToPage(WebViewActivity.class, bundle);
                }
            }
        });

        // Both spans are applied to the same string whose offsets they were computed from.
        tvAgreementRegister.setText(agreementRegisterStr, new MultiActionClickableSpan[]{mRegisterAgreementA, mRegisterAgreementB});
    }


    /**
     * One handler for all five clickable views. Each case is matched on the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forgotPassword, R.id.tv_loginBySMSCode
            , R.id.iv_clear, R.id.tv_agreementRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order (phone, then password, then agreement), and only the first
                // failing check shows its toast.
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showLong("还没有输入手机号码");
                    return;
                }
                if (StringUtils.isEmpty(password)){
                    ToastUtils.showLong("请输入密码");
                    return;
                }
                if (!checkboxAgreement.isChecked()){
                    ToastUtils.showLong("需要先同意协议");
                    return;
                }
                loadingDialog = new LoadingDialog(this, "正在登录中");
                loadingDialog.show();
                // The request starts 500 ms after the dialog is shown, on the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //用户登录
                        userLogin();
                    }
                }, 500);

                break;
            case R.id.tv_agreementRegister:
                // Tapping the agreement text toggles the checkbox, the same as tapping the box
                // itself.
                checkboxAgreement.setChecked(!checkboxAgreement.isChecked());
                break;
            case R.id.tv_forgotPassword:
                forgotPassword();
                break;
            case R.id.tv_loginBySMSCode:
                jumpToPage(LoginBySMSCodeActivity.class);
                // Finishing this screen replaces it with the SMS login screen rather than stacking
                // both.
                finish();
                break;
            case R.id.iv_clear:
                // The icon is hidden directly here as well as by the text watcher.
                etPhone.setText("");
                ivClear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void forgotPassword() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtra("title", "重置密码");
        startActivity(intent);
    }

    /**
     * 进行登录操作
     */
    private void userLogin(){
        // Blocks repeat submissions until one of the callbacks below re-enables the button.
        btnLogin.setClickable(false);

        Map<String,Object> map = new HashMap<>();
        map.put("phone" , phone);
        map.put("password" , password);
        APIUtils.postWithSignature("api/login", map, new APICallback<String>() {
            @Override
            public void onSuccess(String res) {
                // 响应中含有 access_token，不写入日志
                Log.d(TAG, "onSuccess: " + APIResultDataParseUtils.isSuccess(res));
                if (APIResultDataParseUtils.isSuccess(res)){
                    JSONObject jsonObject = APIResultDataParseUtils.getData(res);
                    // Kept in the field rather than saved, so it is persisted only after the
                    // account request accepts it.
                    token = jsonObject.getString("access_token");
                    loginSuccessAndGetUserInfo();
                }else {
                    // A server-side rejection re-enables the button, closes the dialog and appends
                    // the server's message to the toast.
                    btnLogin.setClickable(true);
                    loadingDialog.dismiss();
                    ToastUtils.showLong("登录失败" + APIResultDataParseUtils.getMessage(res));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showLong("网络请求失败");
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                Log.d(TAG, "onError: 登录" + throwable.getMessage());
            }
        });
    }

    /**
     * 登录成功后. 进行获取 用户个人信息
     */
    private void loginSuccessAndGetUserInfo() {
        Log.d(TAG, "loginSuccessAndGetUserInfo:");
        Map<String, Object> map = new HashMap<>();
        // Sends the token just obtained. A success response confirms it before it is stored.
        map.put("token", token);
        APIUtils.postWithSignature("api/me", map, new APICallback<String>() {
            @Override
            public void onSuccess(String res) {
                Log.d(TAG, "onSuccess: " + res);
                if (APIResultDataParseUtils.isSuccess(res)) {
                    // Saved before the profile fetch, so the token is already stored even if the
                    // next step fails.
                    AppSPUtils.saveUserToken(token);
                    saveUserInfoAndGoToHome();
                } else {
                    btnLogin.setClickable(true);
                    loadingDialog.dismiss();
                    ToastUtils.showLong("登录失败" + APIResultDataParseUtils.getMessage(res));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showLong("网络请求失败");
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                Log.d(TAG, "onError: 登录" + throwable.getMessage());
            }
        });
    }

    /**
     * 存入用户信息并跳转到主页面
     */
    private void saveUserInfoAndGoToHome() {

        // Last step of the chain. Success closes the dialog, remembers the phone for prefill next
        // time, opens home and finishes this screen.
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep data) {
                loadingDialog.dismiss();
                ToastUtils.showLong("登录成功");
                // This is what the opening screen reads back into the phone field.
                AppSPUtils.saveUserPhone(phone);
                jumpToPage(HomeActivity.class);
                finish();
            }

            @Override
            public void failed() {
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                ToastUtils.showLong("用户信息获取失败，登录失败。");
            }
        });
    }

    /**
     * 获取注册用户协议
     */
    private void getRegisterAgreement() {
        // Posts the stored user id and shows a progress dialog, which both callbacks dismiss. The
        // result is only logged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("userId", MySPUtils.getUserId());
        showProgressDialog();
        XUtil.Post("http://www.api-host.example/api/my/info_register_agreement", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("获取用户注册协议" + ":返回:", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "获取用户注册协议");
            }
        });
    }

}
