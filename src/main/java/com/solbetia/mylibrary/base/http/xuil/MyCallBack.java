/*
 * Empty implementation of all four xUtils3 CommonCallback methods, so subclasses override only
 * what they need. Only onError does anything by default: it logs the exception.
 */
package com.solbetia.mylibrary.base.http.xuil;

import com.solbetia.mylibrary.utils.LogUtil;

import org.xutils.common.Callback;

/**
 * xUtils3 请求回调；子类覆盖 onSuccess / onError
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("MyCallBack", "onError: " + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
