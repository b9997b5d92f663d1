/*
 * Sets a fixed onCreate order for subclasses. Views must exist before ButterKnife can bind them,
 * and initView runs last so bound fields are already set when it runs.
 */
package com.solbetia.jiyu.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * Activity基类：布局由 getLayoutId 给出，ButterKnife 绑定后调用 initView；
 * 标题栏、加载框、跳转等方法来自 mylibrary 的 BaseActivity
 */
public abstract class BaseActivity extends com.solbetia.mylibrary.base.BaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 页面跳转方法
     */
    public void jumpToPage(Class<?> targetActivityClass) {
        // Delegates to the two-argument overload with null as the second argument.
        jumpToPage(targetActivityClass, null);
    }
}
