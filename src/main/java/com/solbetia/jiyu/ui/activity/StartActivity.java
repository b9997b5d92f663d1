/*
 * Has no interaction of its own. initView picks the first real screen from AppSPUtils.userToken
 * and finishes right after starting it, so this screen does not stay in the back stack.
 */
package com.solbetia.jiyu.ui.activity;

import com.blankj.utilcode.util.StringUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.muser.LoginBySMSCodeActivity;
import com.solbetia.jiyu.utils.AppSPUtils;

/**
 * 启动页：有保存的token进入主页，否则进入验证码登录页，然后关闭自己。
 */
public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        // Logout stores "" as the token, so an empty token counts as logged out.
        if (StringUtils.isEmpty(AppSPUtils.userToken())) {
            // A null token also lands here, since isEmpty is true for null as well as for "".
            jumpToPage(LoginBySMSCodeActivity.class);
        } else {
            jumpToPage(HomeActivity.class);
        }
        finish();
    }
}
