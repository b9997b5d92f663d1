/*
 * Checks that the trimmed feedback text is not empty, then posts it with the stored user token to
 * api/feedback/add. The submit button and a progress dialog cover the request. A success reply
 * shows a toast and closes the screen. A rejected reply shows the server message and leaves the
 * text in place for another try.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：把用户输入的内容提交到服务器。
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        initTitle("意见反馈");
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // The trimmed text is both what is checked and what is sent, so surrounding spaces never
        // reach the server.
        String content = etFeedback.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        submit(content);
    }

    private void submit(String content) {
        // The button stays disabled while the request runs, so one tap sends one feedback.
        btnSubmit.setEnabled(false);
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The token is read from AppSPUtils when the request is sent, not kept on the screen.
        map.put("token", AppSPUtils.userToken());
        map.put("content", content);
        APIUtils.postWithSignature("api/feedback/add", map, new APICallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Re-enabled before the result is checked so a rejected submission can be retried;
                // on success the screen finishes anyway.
                btnSubmit.setEnabled(true);
                if (APIResultDataParseUtils.isSuccess(response)) {
                    ToastUtils.showShort("提交成功");
                    finish();
                } else {
                    ToastUtils.showShort(APIResultDataParseUtils.getMessage(response));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors re-enable the button and leave the reporting to requestFail,
                // which gets the endpoint name.
                btnSubmit.setEnabled(true);
                requestFail(ex, "api/feedback/add");
            }
        });
    }
}
