/*
 * Has one action. The red-packet button reads the cached user info. Users with grade 0 go to
 * SubscribeVIPActivity; everyone else goes to InviteFriendsActivity with isSharedRedPacket set.
 */
package com.solbetia.jiyu.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.utils.AppSPUtils;

/**
 * 福利专区：介绍一元红包。普通用户先去开通VIP，VIP用户去分享领取红包。
 */
public class WelfareSectionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_section;
    }

    @Override
    protected void initView() {
        initTitle("福利专区");
    }

    @OnClick(R.id.btn_get_red_packet)
    public void onViewClicked(View view) {
        UserInfoRep userInfoRep = AppSPUtils.userInfo();
        // Without cached user info the grade cannot be checked, so the click stops here with a
        // toast.
        if (userInfoRep == null) {
            ToastUtils.showLong("服务暂不可用，请稍后再试。");
            return;
        }
        // Only a grade of exactly 0 goes to the subscription screen; any other value, including a
        // negative one, takes the invite path.
        if (userInfoRep.getGrade() == 0) {
            jumpToPage(SubscribeVIPActivity.class);
        } else {
            // The red packet is credited when the share started from this intent completes.
            Intent intent = new Intent(this, InviteFriendsActivity.class);
            intent.putExtra("isSharedRedPacket", true);
            startActivity(intent);
        }
    }
}
