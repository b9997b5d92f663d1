/*
 * Shows the user's VIP grade name and expiry time. The locally cached user appears at once, and
 * the server's answer replaces it when API.getUserInfo returns, which also refreshes the cache. A
 * failed request leaves whatever is already shown.
 */
package com.solbetia.jiyu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.AppSPUtils;

/**
 * VIP用户的会员页：显示会员等级名称和到期时间。
 */
public class VIPIntroduceForVFragment extends BaseFragment {

    @BindView(R.id.tv_vip_grade_name)
    TextView tvVipGradeName;
    @BindView(R.id.tv_vip_due_time)
    TextView tvVipDueTime;

    /**
     * Set once the view exists, so that refreshData can skip requests made before initView.
     */
    private boolean isInitView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_introduce_for_v;
    }

    @Override
    protected void initView(View view) {
        isInitView = true;
        // The cached copy comes first so the page is filled while the request is pending; it is
        // null when nothing has been cached yet.
        showUser(AppSPUtils.userInfo());
        changeData();
    }

    private void changeData() {
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void success(UserInfoRep data) {
                // API delivers results on the main thread, so setting text here is allowed.
                showUser(data);
            }

            @Override
            public void failed() {

            }
        });
    }

    private void showUser(UserInfoRep userInfoRep) {
        // The answer may arrive after the view was destroyed, when the bound fields are null.
        if (userInfoRep == null || tvVipGradeName == null) return;
        tvVipGradeName.setText(userInfoRep.getGradeName());
        tvVipDueTime.setText("到期时间：" + userInfoRep.getGrade_due_time());
    }

    /**
     * Does nothing before initView has run; initView loads the user itself.
     */
    public void refreshData() {
        if (isInitView) {
            changeData();
        }
    }
}
