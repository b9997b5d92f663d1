package com.solbetia.jiyu.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.utils.LogUtil;

import butterknife.ButterKnife;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses give the layout through getLayoutId and set up views in initView, which runs
     * after ButterKnife has bound the annotated fields.
     */
    protected String TAG = getClass().getSimpleName();
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 设置标题栏（布局需包含 layout_title_bar），返回键关闭页面
     */
    protected void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 页面跳转方法
     */
    public void jumpToPage(Class<?> targetActivityClass) {
        jumpToPage(targetActivityClass, null);
    }

    /**
     * 页面跳转方法
     *
     * @param bd 目标页面需要的参数
     */
    public void jumpToPage(Class<?> targetActivityClass, Bundle bd) {
        Intent intent = new Intent(this, targetActivityClass);
        if (bd != null) {
            intent.putExtras(bd);
        }
        startActivity(intent);
    }

    /**
     * 显示正在加载ProgressDialog
     */
    protected void showProgressDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 取消显示正在加载ProgressDialog
     */
    protected void dismissProgressDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 接口请求失败时调用
     */
    public void requestFail(Throwable error, String cmd) {
        dismissProgressDialog();
        try {
            Toast.makeText(this, "请求失败,请重试", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
        showLog(cmd + ":报异常2:", error.getMessage());
    }

    public void showLog(String title, String msg) {
        LogUtil.e("TJ", title + msg);
    }
}
