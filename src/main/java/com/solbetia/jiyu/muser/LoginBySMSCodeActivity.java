/*
 * Drives phone-and-SMS-code sign-in. The user requests a code, which starts a countdown on the
 * get-code view, then logs in once the phone, code and agreement checkbox pass validation. Login
 * is a chain of signed POSTs, each started from the previous callback: the login call yields an
 * access token, the profile call decides whether a password must still be set, an optional
 * set-password call follows, and a final user-info fetch opens the home screen. The login button
 * stays unclickable and a loading dialog stays up across the chain, and each failure branch
 * restores the button and dismisses the dialog.
 */
package com.solbetia.jiyu.muser;

import am.widget.multiactiontextview.MultiActionClickableSpan;
import am.widget.multiactiontextview.MultiActionTextView;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.solbetia.jiyu.utils.CountDownUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.alone.SetPasswordDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;
import com.solbetia.jiyu.views.web.WebViewActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面--通过验证码登录
 */
public class LoginBySMSCodeActivity extends BaseActivity {

    /**
     * Parsed once per span in initAgreementRegisterView to colour both clickable agreement titles.
     */
    private static final String COLOR_AGREEMENT = "#F97D00";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.checkBox_agreement)
    CheckBox checkBoxAgreement;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_loginByPassword)
    TextView tvLoginByPassword;
    @BindView(R.id.tv_agreementRegister)
    MultiActionTextView tvAgreementRegister;

    /**
     * Supplies the agreement URLs; it stays null until read from local storage or filled by the
     * update callback, and both link handlers refuse to navigate while it is null.
     */
    private ConfigDataBean configDataBean;
    /**
     * 计时器
     */
    private CountDownUtils countDownUtils = null;
    /**
     * 标志是否已请求了短信验证码
     */
    private boolean isRequestedCode = false;
    /**
     * Both are captured when login is clicked and read later by the request chain, so edits to the
     * input fields after the click do not change the login in flight.
     */
    private String verifyCode;
    private String phone;
    /**
     * 用户登录成功，新用户未设置密码时弹出设置密码dialog的页面
     */
    private SetPasswordDialog setPasswordDialog;
    /**
     * 进度条
     */
    private LoadingDialog loadingDialog;
    /**
     * Used only to post delayed runnables, and handleMessage adds nothing. onDestroy clears its
     * queue so the delayed login and home jump cannot run after the screen is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * 用户登录成功后拿到的token
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_smscode;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initConfigData();

        // sendCode's success callback starts this countdown, so it has to exist before the
        // get-code view can be tapped.
        countDownUtils = new CountDownUtils(tvGetCode);

        //显示存储的手机号码(方便用户)
        etPhone.setText(AppSPUtils.userPhone());

        initAgreementRegisterView();
    }

    /**
     * 初始化配置数据，本地没有存储时调用接口获取配置参数数据
     */
    private void initConfigData() {
        // The cached config is used when present; otherwise a fresh copy is requested and only its
        // success callback fills the field, so it can still be null right after this returns. A
        // failed request leaves it null, and the link handlers call this again on the next tap.
        configDataBean = AppSPUtils.configData();
        if (configDataBean == null) {
            //未拿到存储的配置，重新获取
            API.updateConfig(new API.OnResultInterface<ConfigDataBean>() {
                @Override
                public void success(ConfigDataBean result) {
                    configDataBean = result;
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    private void initAgreementRegisterView() {
        // Offsets 6–14 and 14–24 match the two bracketed titles in the sentence set below: the
        // prefix before the first opening bracket is 6 characters, the first title with its
        // brackets is 8 (6+8=14), and the second is 10 (14+10=24). Changing the sentence means
        // recomputing these offsets.
        MultiActionClickableSpan privacyClick = new MultiActionClickableSpan(6, 14, Color.parseColor(COLOR_AGREEMENT),
                false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan spannedObject) {
                //判断本地数据是否存在，否则无法进行页面跳转
                if (configDataBean == null) {
                    // Without config there is no URL to open, so the tap only shows a toast and
                    // retries the config fetch.
                    ToastUtils.showLong("《集鱼隐私政策》" + "暂时不可用，请稍后再试");
                    //重新获取配置
                    initConfigData();
                    return;
                }
                Bundle bnd = new Bundle();
                // The page title is the bracketed name with its brackets stripped.
                bnd.putString("title", "《集鱼隐私政策》".replace("《", "").replace("》", ""));
                bnd.putString("url", configDataBean.getRegistration_agreement());
                jumpToPage(WebViewActivity.class, bnd);
            }
        });
        // Same handling as the first span, but opens the service agreement URL instead.
        MultiActionClickableSpan serviceClick = new MultiActionClickableSpan(14, 24, Color.parseColor(COLOR_AGREEMENT),
                false, true, new MultiActionClickableSpan.OnTextClickedListener() {
            @Override
            public void onTextClicked(View view, MultiActionClickableSpan spannedObject) {
                if (configDataBean == null) {
                    ToastUtils.showLong("《集鱼平台服务协议》" + "暂时不可用，请稍后再试");
                    //重新获取配置
                    initConfigData();
                    return;
                }
                Bundle bnd = new Bundle();
                bnd.putString("title", "《集鱼平台服务协议》".replace("《", "").replace("》", ""));
                bnd.putString("url", configDataBean.getService_agreement());
                jumpToPage(WebViewActivity.class, bnd);
            }
        });

        //设置文本内容为可点击的超链接
        tvAgreementRegister.setText("已阅读并同意《集鱼隐私政策》《集鱼平台服务协议》",
                new MultiActionClickableSpan[]{privacyClick, serviceClick});
    }

    /**
     * Single click entry point for the four views wired up by the generated binding class; it
     * branches on the clicked view's id.
     */
    @OnClick({R.id.tv_getCode, R.id.btn_login, R.id.tv_loginByPassword, R.id.tv_agreementRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                sendCode();
                break;
            case R.id.btn_login:
                phone = etPhone.getText().toString();
                verifyCode = etCode.getText().toString();

                // Checks run in this order and stop at the first failure with a toast: phone
                // empty, no code successfully requested on this screen yet, code empty, agreement
                // unchecked. isRequestedCode is never reset, so one successful request lets later
                // attempts pass that check.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showLong("还没有输入手机号码");
                    return;
                }
                if (!isRequestedCode) {
                    ToastUtils.showLong("请先获取验证码");
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    ToastUtils.showLong("请先输入验证码");
                    return;
                }
                if (!checkBoxAgreement.isChecked()) {
                    ToastUtils.showLong("需要先同意协议");
                    return;
                }

                //登录
                loadingDialog = new LoadingDialog(this, "正在登录中");
                // This dialog instance is the one every later callback in the chain dismisses. The
                // request itself starts 500 ms later through the handler.
                loadingDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //登录
                        userLogin();
                    }
                }, 500);
                break;
            case R.id.tv_loginByPassword:
                jumpToPage(LoginByPasswordActivity.class);
                // Finishing makes the password screen replace this one instead of stacking on it.
                finish();
                break;
            case R.id.tv_agreementRegister:
                // A tap on the agreement text view toggles the checkbox.
                checkBoxAgreement.setChecked(!checkBoxAgreement.isChecked());
                break;
        }
    }

    private void userLogin() {
        // The button stays unclickable until a failure branch, a cancelled password dialog or a
        // failed home step re-enables it.
        btnLogin.setClickable(false);
        Map<String, Object> requestParameter = new HashMap<>();
        requestParameter.put("phone", phone);
        requestParameter.put("password", "");
        requestParameter.put("code", verifyCode);

        APIUtils.postWithSignature("api/login", requestParameter, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "onSuccess");
                if (APIResultDataParseUtils.isSuccess(response)) {
                    JSONObject data = APIResultDataParseUtils.getData(response);
                    Log.d(TAG, "onSuccess: " + "得到登录数据");
                    //登录成功，拿到用户token
                    token = data.getString("access_token");
                    //获取用户信息，存储token
                    loginSuccessAndGetUserInfo();
                } else {
                    //出现错误，提示
                    btnLogin.setClickable(true);
                    loadingDialog.dismiss();
                    ToastUtils.showLong("登录失败" + APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // A network error resets the screen the same way a rejected response does.
                ToastUtils.showLong("网络请求失败");
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                Log.d(TAG, "onError: 登录" + throwable.getMessage());
            }
        });

    }

    /**
     * 登录成功后，存储token，并请求到用户信息。之后继续判断其他登录事项。
     */
    private void loginSuccessAndGetUserInfo() {
        Log.d(TAG, "loginSuccessAndGetUserInfo:");
        Map<String, Object> requestParameter = new HashMap<>();
        // A missing data object and a failed conversion to UserInfoRep each end the chain with the
        // same reset as a rejected response.
        requestParameter.put("token", token);
        APIUtils.postWithSignature("api/me", requestParameter, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "onSuccess: " + response);
                if (APIResultDataParseUtils.isSuccess(response)) {
                    JSONObject data = APIResultDataParseUtils.getData(response);
                    if (data == null) {
                        //获取不到用户信息。出错
                        btnLogin.setClickable(true);
                        loadingDialog.dismiss();
                        ToastUtils.showLong("登录失败" + APIResultDataParseUtils.getMessage(response));
                        return;
                    }
                    UserInfoRep userInfoRep = data.toJavaObject(UserInfoRep.class);
                    if (userInfoRep == null) {
                        //解析时发生错误
                        btnLogin.setClickable(true);
                        loadingDialog.dismiss();
                        ToastUtils.showLong("登录失败");
                        return;
                    }
                    //存储token
                    AppSPUtils.saveUserToken(token);
                    //判断是否设置过密码
                    if (userInfoRep.getHasPwd() == 1) {
                        //有，直接获取用户信息并跳转
                        saveUserInfoAndGoToHome();
                    } else {
                        //没有，弹出设置密码dialog
                        setPasswordDialog();
                    }
                } else {
                    //出现错误，提示
                    btnLogin.setClickable(true);
                    loadingDialog.dismiss();
                    ToastUtils.showLong("登录失败" + APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                ToastUtils.showLong("网络请求失败");
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                Log.d(TAG, "onError: 登录" + throwable.getMessage());
            }
        });

    }

    /**
     * 弹出设置密码的dialog,用户设置密码
     */
    @SuppressWarnings("unchecked")
    private void setPasswordDialog() {
        // Done passes the entered password to setUserPassword. Cancel re-enables login and
        // dismisses the loading dialog, while the token already saved stays stored.
        DialogSimpleInterface dialogSimpleInterface = new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String param) {
                //设置密码
                setUserPassword(param);
            }

            @Override
            public void onActionCanceled(String param) {
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
            }
        };
        // Kept in a field so onDestroy can dismiss it.
        setPasswordDialog = new SetPasswordDialog(this, dialogSimpleInterface);
        setPasswordDialog.show();
    }

    /**
     * 设置用户的登录密码
     *
     * @param password 用户的登录密码
     */
    private void setUserPassword(String password) {
        Map<String, Object> requestParameter = new HashMap<>();
        requestParameter.put("token", token);
        requestParameter.put("password", password);
        // The dialog returns one string, so the same value is sent as both password and
        // confirmation.
        requestParameter.put("password_confirmation", password);
        APIUtils.postWithSignature("api/user/setPwd", requestParameter, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (APIResultDataParseUtils.isSuccess(response)) {
                    JSONObject data = APIResultDataParseUtils.getData(response);
                    Log.d(TAG, "onSuccess: " + "得到的JSON为" + data);
                    // On success the loading dialog is dismissed at once and the home step is
                    // delayed 2000 ms, giving the toast time to show. onDestroy removes this
                    // runnable if the screen closes first.
                    loadingDialog.dismiss();
                    ToastUtils.showLong("密码设置成功，请牢记密码");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //获取用户信息，之后跳转至主页
                            saveUserInfoAndGoToHome();
                        }
                    }, 2000);
                } else {
                    //出现错误，提示
                    btnLogin.setClickable(true);
                    loadingDialog.dismiss();
                    ToastUtils.showLong("密码设置失败" + APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                btnLogin.setClickable(true);
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败");
                Log.d(TAG, "onError: 设置密码" + throwable.getMessage());
            }

        });
    }


    /**
     * 获取用户最新的信息，成功后存储手机号码并跳转至主页
     */
    private void saveUserInfoAndGoToHome() {
        // The fetched UserInfoRep is not read here. Success saves the phone for pre-filling the
        // next visit, opens home and finishes this screen, so going back does not return to login.
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep result) {
                loadingDialog.dismiss();
                ToastUtils.showLong("登录成功");
                //存储手机号码，用于下次登录默认显示使用。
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

    private void sendCode() {
        // The phone field text is passed as is. Only success marks a code as requested and starts
        // the countdown, and failure only shows a toast.
        API.sendMsm(etPhone.getText().toString(), new API.OnResultInterface<String>() {
            @Override
            public void success(String result) {
                isRequestedCode = true;
                countDownUtils.startCount();
            }

            @Override
            public void failed() {
                //短信发送失败
                ToastUtils.showShort("短信获取失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued runnables stops a pending delayed login or home jump from running on a
        // destroyed activity. The password dialog is dismissed so no window stays attached.
        handler.removeCallbacksAndMessages(null);
        if (setPasswordDialog != null) {
            setPasswordDialog.dismiss();
            setPasswordDialog = null;
        }
    }
}
