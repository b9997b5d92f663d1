/*
 * Shows a customer service screen. It displays the service phone and hours from cached config
 * data, fetching that data through API.updateConfig when nothing is cached. It lets the user dial
 * the number and opens an in-app chat prefilled with the cached user profile. servicesTell is set
 * only by updateUI, so the dial button reports the line as unavailable until the config data has
 * arrived.
 */
package com.solbetia.jiyu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.mylibrary.utils.CallPhoneUtils;

import java.util.HashMap;

public class ServicesActivity extends BaseActivity {

    @BindView(R.id.tv_serviceLine)
    TextView tvServiceLine;
    @BindView(R.id.tv_serviceTime)
    TextView tvServiceTime;
    @BindView(R.id.btn_tellToServicesLine)
    Button btnTellToServicesLine;

    private ConfigDataBean configDataBean;

    private String servicesTell;
    private String servicesTime;
    private UserInfoRep userInfoRep;

    @Override
    protected void initView() {
        initTitle("我的客服");
        configDataBean = AppSPUtils.configData();
        userInfoRep = AppSPUtils.userInfo();

        // With no cached config the labels stay empty until the update succeeds; a failure only
        // shows a toast and leaves servicesTell null.
        if (null == configDataBean) {
            API.updateConfig(new API.OnResultInterface<ConfigDataBean>() {
                @Override
                public void failed() {
                    ToastUtils.showLong("客服信息正在更新，请稍后再试。");
                }

                @Override
                public void success(ConfigDataBean object) {
                    configDataBean = object;
                    updateUI();
                }
            });
        } else {
            updateUI();
        }
    }

    private void updateUI() {
        // The values are copied into fields so the click handler can use the number without
        // reading the config again.
        servicesTime = configDataBean.getWorking_hours();
        servicesTell = configDataBean.getCustomer_service_telephone();

        tvServiceTime.setText(servicesTime);
        tvServiceLine.setText(servicesTell);
    }

    @OnClick(R.id.btn_tellToServicesLine)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tellToServicesLine: {
                // A null or empty number shows a toast and skips dialing; the break exits the
                // switch.
                if (StringUtils.isEmpty(servicesTell)) {
                    ToastUtils.showLong("客服电话暂时不可用，无法拨打");
                    break;
                }
                // Any exception from dialing is caught, and the number is shown so the user can
                // dial it by hand.
                try {
                    CallPhoneUtils.callTell(this, servicesTell);
                } catch (Exception e) {
                    ToastUtils.showLong("客服电话拨打不成功，建议手动拨号：" + servicesTell);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads the userInfoRep captured in initView and passes its name, avatar and phone, together
     * with a fixed comment, to the chat intent.
     */
    private void startServices() {

        HashMap<String, String> clientInfo = new HashMap<String, String>();
        clientInfo.put("name", userInfoRep.getName());//传入访客昵称
        clientInfo.put("avatar", userInfoRep.getAvatar());//传入访客头像url
        clientInfo.put("tel", userInfoRep.getPhone());//传入访客电话
        clientInfo.put("comment", "集鱼");//传递关于访客的备注

        // 1. 创建一个 Intent
        Intent intent = new MQIntentBuilder(this).updateClientInfo(clientInfo).build();


        // 2. 使用 Intent 打开美洽聊天界面
        startActivity(intent);
    }

    @OnClick(R.id.btn_onlineServices)
    public void onViewClicked() {
        startServices();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_services;
    }

}
