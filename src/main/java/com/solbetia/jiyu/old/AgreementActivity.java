/*
 * Shows one of several agreement screens chosen by the "type" intent extra. onCreate sets the
 * layout and binds views before initView runs, so the bound fields exist by then. initView turns
 * the type into a screen title and then posts the same type to the agreement endpoint. A progress
 * dialog covers the request, and both callbacks dismiss it.
 */
package com.solbetia.jiyu.old;

import android.os.Bundle;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.base.BaseActivity;
import com.solbetia.mylibrary.base.http.xuil.MyCallBack;
import com.solbetia.mylibrary.base.http.xuil.XUtil;

import java.util.Map;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Read once from the intent in initView and reused as the request parameter, so the title and
     * the fetched agreement always refer to the same type.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");

        // A missing extra leaves type null, and a switch on a null String throws
        // NullPointerException. An unlisted type, or "UseContent", matches no title, but the
        // request is still sent.
        switch (type) {
            case "withhold":
                initTitle("代扣服务协议");
                break;
            case "individual_qualifica":
                initTitle("个人申请资格评估服务协议");
                break;
            case "bindingContent":
                initTitle("账户绑定授权确认书");
                break;
            case "UseContent":
                // no title is set for this agreement type
                break;
            case "hideContent":
                initTitle("隐私权政策协议");
                break;
            case "personalQuery":
                initTitle("个人信息查询及使用授权书");
                break;
        }

        getAgreement();
    }

    private void getAgreement() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        // The dialog is shown before the post, so it is dismissed whichever callback fires.
        showProgressDialog();
        XUtil.Post("http://www.loanapp.example/api/my/info_agreement", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                // The response body is logged under the same label that requestFail uses on
                // failure.
                showLog("各种协议" + ":返回:", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, "各种协议");
            }
        });
    }
}
