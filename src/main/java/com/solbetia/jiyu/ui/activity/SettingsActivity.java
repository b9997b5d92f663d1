/*
 * Shows the settings screen: it displays the size of the app cache directory, opens a password
 * screen, clears the cache after confirmation, and logs out after confirmation. Clicks on the four
 * bound rows all go through onViewClicked, which picks an action by view id. Both confirmation
 * flows do their work only from the dialog's done callback. Logout leaves this screen after a
 * one-second delay.
 */
package com.solbetia.jiyu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lv.worklib.common.LibApp;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.muser.ForgotPasswordActivity;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.ExitConfirmDialog;
import com.solbetia.jiyu.views.dialog.common.NormalChooseDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.fl_changePassword)
    FrameLayout flChangePassword;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.fl_clearCache)
    FrameLayout flClearCache;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.fl_versionInfo)
    FrameLayout flVersionInfo;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    /**
     * Replaced by a new dialog on each clear-cache click, so it refers only to the most recent
     * one.
     */
    private NormalChooseDialog normalChooseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        initTitle("我的设置");
        // Called here and again after each clear, so the label is refreshed in place without
        // reopening the screen.
        showCache();
    }

    private void showCache() {
        // FileUtils.getSize returns a formatted size string for the directory; an empty result
        // falls back to the fixed "0KB" text below.
        String dirSize = FileUtils.getSize(getCacheDir().getPath());
        if (!StringUtils.isEmpty(dirSize)) {
            tvCache.setText(dirSize);

        } else {
            tvCache.setText("0KB");
        }
    }

    @OnClick({R.id.fl_changePassword, R.id.fl_clearCache, R.id.fl_versionInfo, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_changePassword:
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                // Reuses the forgot-password screen for changing the password, passing the heading
                // text under the "title" key.
                intent.putExtra("title", "修改密码");
                startActivity(intent);
                break;
            case R.id.fl_clearCache:
                DialogSimpleInterface clearCacheCallback = new DialogSimpleInterface<String>() {
                    @Override
                    public void onActionDone(String value) {
                        // Deletes the contents of the app cache directory, then re-reads its size
                        // so the label shows the new value.
                        FileUtils.deleteAllInDir(getCacheDir().getPath());
                        ToastUtils.showLong("清除成功！");
                        showCache();
                    }

                    @Override
                    public void onActionCanceled(String value) {

                    }
                };
                this.normalChooseDialog = new NormalChooseDialog(this, "清除缓存", "清除缓存后所有缓存将全部消失", clearCacheCallback);
                this.normalChooseDialog.show();
                break;
            // The version row is bound for clicks but has no action.
            case R.id.fl_versionInfo:
                break;
            case R.id.btn_logout:
                DialogSimpleInterface<String> logoutCallback = new DialogSimpleInterface<String>() {
                    @Override
                    public void onActionDone(String value) {
                        // 退出登录
                        logout();
                    }

                    @Override
                    public void onActionCanceled(String value) {

                    }
                };
                // Logout runs only when the confirm dialog reports done; cancel does nothing and
                // leaves the screen open.
                new ExitConfirmDialog(this, logoutCallback).show();
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Overwrites the saved user token with an empty string before the delayed navigation.
        AppSPUtils.saveUserToken("");
        ToastUtils.showLong("退出成功");

        // 延迟跳转页面
        new Handler().postDelayed(new Runnable() {
            // After 1000 ms it opens StartActivity, finishes this activity and calls
            // LibApp.finishActivity; the delay gives the toast time to appear before the screen
            // changes.
            @Override
            public void run() {
                jumpToPage(StartActivity.class);
                SettingsActivity.this.finish();
                LibApp.finishActivity();
            }
        }, 1000);


    }
}
