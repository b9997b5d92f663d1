/*
 * Shared base for activities: a title bar helper, one lazily built loading tip dialog, a page-jump
 * helper and a common failure handler. The loading dialog is created on the first
 * showProgressDialog and reused afterwards. Both dismissProgressDialog and onDestroy close it, and
 * requestFail closes it before showing a toast and logging.
 */
package com.solbetia.mylibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.utils.LogUtil;

/**
 * Activity基类。子类在自己的 onCreate 里 setContentView、绑定视图后调用 initView。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Resolved per instance to the runtime subclass name, for example WebViewActivity3.
     */
    protected String TAG = getClass().getSimpleName();
    private QMUITipDialog loadingDialog;

    protected abstract void initView();

    /**
     * 标题栏（layout_title_bar）：设置标题，返回键关闭页面
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        // Requires the current layout to contain tvTitle and ivLeft; otherwise findViewById
        // returns null and this throws. Call it only after setContentView.
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 显示正在加载ProgressDialog
     */
    protected void showProgressDialog() {
        // Built once and kept, so repeated calls show the same dialog instead of stacking new
        // ones.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
        }
        loadingDialog.show();
    }

    /**
     * 取消显示正在加载ProgressDialog
     */
    protected void dismissProgressDialog() {
        // Null when no loading dialog has ever been shown, in which case there is nothing to
        // close.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 页面跳转，bundle 可为 null
     */
    public void jumpToPage(Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(this, targetActivityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 接口请求失败时调用
     */
    protected void requestFail(Throwable error, String cmd) {
        // Closes the loading dialog first, so a failed request does not leave the spinner up.
        dismissProgressDialog();
        Toast.makeText(this, "请求失败,请重试", Toast.LENGTH_SHORT).show();
        // error must not be null. A null getMessage() is concatenated as the text "null".
        showLog(cmd + ":报异常:", error.getMessage());
    }

    protected void showLog(String title, String msg) {
        // Always logs at error level under the fixed tag TJ, whatever TAG holds.
        LogUtil.e("TJ", title + msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is closed while its window still exists.
        dismissProgressDialog();
        super.onDestroy();
    }
}
