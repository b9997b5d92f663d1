/*
 * Connects two buttons to the password reset flow. The code button asks for an SMS code for the
 * typed phone and starts a countdown once the request succeeds. The submit button checks all three
 * fields, disables itself, shows a progress dialog and chains two posts: api/login with the code,
 * then api/user/setPwd with the returned access_token. The button stays disabled for the whole
 * chain and is re-enabled only on a failure, through fail or an onError callback; success closes
 * the screen. The new password rides through the login callback as a final parameter, so it
 * reaches setPassword unchanged.
 */
package com.solbetia.jiyu.muser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.CountDownUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置/修改密码：手机号 + 短信验证码换取token，再用token设置新密码。
 * 标题由调用方通过 "title" 传入（"重置密码" 或 "修改密码"）。
 */
public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created in initView around btnGetCode; sendCode's success callback starts it, so initView
     * must have run before any click.
     */
    private CountDownUtils countDownUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initView() {
        // getStringExtra yields null when the caller sends no "title" extra; what the bar then
        // shows depends on initTitle.
        initTitle(getIntent().getStringExtra("title"));
        countDownUtils = new CountDownUtils(btnGetCode);
    }

    @OnClick({R.id.btn_getCode, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are told apart by view id; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.btn_getCode:
                sendCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The countdown starts only after API.sendMsm reports success, so a failed request shows a
     * toast and does not start it.
     */
    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // StringUtils.isEmpty only tests for null or zero length; the trim above makes an
        // all-space entry count as empty.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        API.sendMsm(phone, new API.OnResultInterface<String>() {
            @Override
            public void success(String result) {
                ToastUtils.showShort("验证码已发送");
                countDownUtils.startCount();
            }

            @Override
            public void failed() {
                ToastUtils.showShort("短信获取失败");
            }
        });
    }

    /**
     * Checks phone, code and password in that order and toasts for the first one missing; the
     * request chain starts only when all three are present.
     */
    private void submit() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Unlike phone and code, the password is not trimmed, so spaces typed around it are kept
        // and a password of only spaces passes the empty check.
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        // Disabled before the chain starts so a second tap cannot send another login while the
        // first is running.
        btnSubmit.setEnabled(false);
        showProgressDialog();
        loginByCode(phone, code, password);
    }

    /**
     * The SMS code proves the phone: logging in with it (empty password) gives the token that
     * api/user/setPwd needs.
     */
    private void loginByCode(String phone, String code, final String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", "");
        map.put("code", code);
        APIUtils.postWithSignature("api/login", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject data = APIResultDataParseUtils.getData(response);
                // Both the success flag and a non-null data object are required; a success reply
                // without data is handled as a failure and shows the server's message.
                if (APIResultDataParseUtils.isSuccess(response) && data != null) {
                    // If access_token is missing, fastjson's getString returns null, and that null
                    // is still passed on as the setPwd token.
                    setPassword(data.getString("access_token"), password);
                } else {
                    fail(APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Re-enabling the button lets the user retry; the error and the endpoint name are
                // passed to requestFail.
                btnSubmit.setEnabled(true);
                requestFail(ex, "api/login");
            }
        });
    }

    /**
     * Sends the same password as both password and password_confirmation, so the confirmation
     * always matches.
     */
    private void setPassword(String token, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("password", password);
        map.put("password_confirmation", password);
        APIUtils.postWithSignature("api/user/setPwd", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only a success reply dismisses the dialog here and closes the screen; the button
                // is left disabled because the activity finishes.
                if (APIResultDataParseUtils.isSuccess(response)) {
                    dismissProgressDialog();
                    ToastUtils.showShort("密码修改成功");
                    finish();
                } else {
                    // A rejected setPwd goes through fail. Submitting again repeats the whole
                    // chain, starting with a new login using the code still in the field.
                    fail(APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                btnSubmit.setEnabled(true);
                requestFail(ex, "api/user/setPwd");
            }
        });
    }

    /**
     * Shared path for rejected replies from both requests: dismisses the dialog, re-enables submit
     * and toasts the server message.
     */
    private void fail(String msg) {
        dismissProgressDialog();
        btnSubmit.setEnabled(true);
        ToastUtils.showShort(msg);
    }
}
