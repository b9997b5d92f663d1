/*
 * Shows the withdrawable amount from the cached user, refreshes it through API.getUserInfo, and
 * submits a withdrawal after checking the typed amount. withdraw checks in a fixed order: empty
 * text, an unparsable or non-positive number, missing user info, then an amount above the limit.
 * Only then does it disable the button and post to api/withdrawal/create. A success reply opens
 * WithdrawDetailsActivity and closes this screen; a rejected reply or an error re-enables the
 * button for another try.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现：显示可提现金额，输入金额后申请提现，成功后进入提现明细。
 */
public class WithdrawDepositActivity extends BaseActivity {

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_can_withdrawal)
    TextView tvCanWithdrawal;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    /**
     * Starts as the cached user and is replaced by the fresh one; both the label and the limit
     * check in withdraw read this field.
     */
    private UserInfoRep userInfoRep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initView() {
        initTitle("提现");
        // The cached user is shown at once; the fresh one replaces it when api/me answers.
        userInfoRep = AppSPUtils.userInfo();
        showCanWithdrawal();
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep data) {
                userInfoRep = data;
                showCanWithdrawal();
            }

            // A failed refresh keeps whatever cached value was loaded, which may be null.
            @Override
            public void failed() {

            }
        });
    }

    private void showCanWithdrawal() {
        // With no user info the label is left unchanged rather than showing a made-up amount.
        if (userInfoRep == null) return;
        tvCanWithdrawal.setText("可提现金额：" + userInfoRep.getCan_withdrawal() + "元");
    }

    @OnClick({R.id.btn_withdraw, R.id.tv_withdraw_records})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                withdraw();
                break;
            case R.id.tv_withdraw_records:
                jumpToPage(WithdrawDetailsActivity.class);
                break;
        }
    }

    private void withdraw() {
        String amountText = etAmount.getText().toString().trim();
        if (StringUtils.isEmpty(amountText)) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }
        float amount;
        try {
            // Unparsable text becomes 0, so the check below rejects it together with zero and
            // negative amounts; "abc" and "0" both show the same toast.
            amount = Float.parseFloat(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtils.showShort("请输入正确的提现金额");
            return;
        }
        // The null check comes before the limit check because that check dereferences userInfoRep.
        if (userInfoRep == null) {
            ToastUtils.showShort("服务暂不可用，请稍后再试。");
            return;
        }
        // For example, with 50 available, 50 passes and 50.01 is refused.
        if (amount > userInfoRep.getCan_withdrawal()) {
            ToastUtils.showShort("提现金额不能超过可提现金额");
            return;
        }

        btnWithdraw.setEnabled(false);
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        // The trimmed text is sent, not the parsed float, so "10.50" reaches the server exactly as
        // typed.
        map.put("amount", amountText);
        APIUtils.postWithSignature("api/withdrawal/create", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Re-enabled before the result is checked so a rejected request can be retried.
                btnWithdraw.setEnabled(true);
                if (APIResultDataParseUtils.isSuccess(response)) {
                    ToastUtils.showShort("提现申请已提交");
                    // The records screen shows the new withdrawal with its status.
                    jumpToPage(WithdrawDetailsActivity.class);
                    // Finishing after the jump means Back from the records screen skips this one
                    // and returns to the screen before it.
                    finish();
                } else {
                    ToastUtils.showShort(APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors re-enable the button and pass the endpoint name to requestFail.
                btnWithdraw.setEnabled(true);
                requestFail(ex, "api/withdrawal/create");
            }
        });
    }
}
