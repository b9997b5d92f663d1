/*
 * Fragment base that calls initView once the view exists, and manages one lazily created loading
 * tip dialog plus a shared failure handler. The dialog and the failure toast both use
 * getActivity(), so showProgressDialog and requestFail expect the fragment to be attached.
 */
package com.solbetia.mylibrary.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.solbetia.mylibrary.utils.LogUtil;

/**
 * Fragment基类。子类自己 inflate 并绑定视图；视图创建后调用 initView。
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    private QMUITipDialog loadingDialog;

    protected abstract void initView(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the view returned by onCreateView, so subclasses look up their widgets on it
        // rather than on the activity.
        initView(view);
    }

    /**
     * 显示正在加载ProgressDialog
     */
    protected void showProgressDialog() {
        // Created once against the activity attached at that moment, then reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(getActivity())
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
        // Null when the dialog was never shown, so there is nothing to close.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 接口请求失败时调用
     */
    protected void requestFail(Throwable error, String cmd) {
        // Closes the spinner before the toast, so a failed request leaves no loading dialog
        // behind.
        dismissProgressDialog();
        Toast.makeText(getActivity(), "请求失败,请重试", Toast.LENGTH_SHORT).show();
        // error must not be null; a null message is logged as the text "null".
        showLog(cmd + ":报异常:", error.getMessage());
    }

    protected void showLog(String title, String msg) {
        LogUtil.e("TJ", title + msg);
    }

    @Override
    public void onDestroy() {
        // Closed when the fragment itself is destroyed rather than when only its view is torn
        // down.
        dismissProgressDialog();
        super.onDestroy();
    }
}
