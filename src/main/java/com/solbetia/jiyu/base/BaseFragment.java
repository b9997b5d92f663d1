/*
 * Serves as the common parent for the app's fragments. Subclasses supply a layout id and a
 * view-setup hook, and the lifecycle overrides inflate that layout, bind ButterKnife views, call
 * initView, then unbind when the view is destroyed. It also keeps the host Activity captured on
 * attach and a lazily built loading dialog that showProgressDialog and dismissProgressDialog
 * share. Helpers start activities with optional extras and request codes, and others show toasts
 * and write logs. requestFail combines them by hiding the dialog, toasting a failure and logging
 * the error, and onDestroy dismisses the dialog once more.
 */
package com.solbetia.jiyu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.solbetia.jiyu.R;
import com.solbetia.mylibrary.utils.LogUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Fragment基类
 *
 */public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach by casting the attaching Context to Activity; showProgressDialog builds the
     * loading dialog from it.
     */
    public Activity activity;
    /**
     * Null until the first showProgressDialog call, then reused; dismissProgressDialog checks for
     * null before dismissing.
     */
    private QMUITipDialog loadingDialog;
    /**
     * getClass() is evaluated per instance, so this holds the concrete subclass's fully qualified
     * name, not BaseFragment's.
     */
    protected String TAG=getClass().getName();
    protected abstract int getLayoutId();
    /**
     * Runs from onViewCreated after inflation and ButterKnife binding, so bound fields are already
     * populated here.
     */
    protected abstract void initView(View view);
    /**
     * Assigned in onCreateView and released in onDestroyView, so it is only valid between those
     * two calls.
     */
    Unbinder unbinder;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        activity=(Activity)context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root is not attached and gets no layout params from
        // the container.
        View view = inflater.inflate(getLayoutId(), null);
        // Binding must happen here, before onViewCreated calls initView, which reads the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 判断登陆状态
     */
    public boolean isLogin() {
        // Reads the isLogin flag from the preferences file named daichao; the one-argument
        // getBoolean falls back to false when the key is absent.
        return    SPUtils.getInstance("daichao").getBoolean("isLogin");
    }

    /**
     * 显示正在加载ProgressDialog
     */
    protected void showProgressDialog() {

        try{
            // Builds the dialog once, so later show and dismiss calls act on the same instance.
            if(loadingDialog==null){
                loadingDialog =new QMUITipDialog.Builder(activity)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
            }

            // Any exception from building or showing the dialog is caught and ignored, so callers
            // never see it fail.
            loadingDialog.show();
        }catch (Exception e){

        }

    }

    /**
     * 取消显示正在加载ProgressDialog
     */
    protected void dismissProgressDialog() {
        try{
            // Does nothing if the dialog was never created; exceptions from dismiss are ignored as
            // well.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }catch (Exception e){

        }

    }

    /**
     * 页面跳转方法
     *
     * @param targetActivityClass 目标页面
     * @param bd                  目标页面需要的参数
     * @param forResult           是否用 startActivityForResult 方式跳转
     * @param requestCode         需要得到结果代码
     */
    public void jumpToPage(Class<?> targetActivityClass,
                           Bundle bd, boolean forResult, int requestCode) {

        // A null target makes the whole call return without doing anything.
        if (targetActivityClass == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetActivityClass);
        if (bd != null) {
            // Extras are copied into the Intent only when a bundle is given.
            intent.putExtras(bd);
        }
        if (forResult) {
            // The fragment's startActivityForResult delivers the result to this fragment's
            // onActivityResult with requestCode.
            startActivityForResult(intent, requestCode);
            // Matching is by simple class name, so any class named LoginActivity gets the
            // bottom-to-top transition, in either branch.
            if("LoginActivity".equals(targetActivityClass.getSimpleName())){
                getActivity().overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_top_to_bottom);
            }
        } else {
            startActivity(intent);
            if("LoginActivity".equals(targetActivityClass.getSimpleName())){
                getActivity().overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_top_to_bottom);
            }
        }
    }


    /**
     * 页面跳转方法
     *
     * @param targetActivityClass 目标页面
     */
    public void jumpToPage(Class<?> targetActivityClass) {
        // Plain start with no extras and no result; the request code 0 is never used.
        jumpToPage(targetActivityClass, null, false, 0);
    }

    /**
     * 页面跳转方法
     *
     * @param targetActivityClass 目标页面
     */
    public void jumpToPage(Class<?> targetActivityClass, Bundle bundle) {
        // Passes extras but does not wait for a result.
        jumpToPage(targetActivityClass, bundle, false, 0);
    }


    /**
     * 页面跳转方法
     *
     * @param targetActivityClass 目标页面
     */
    public void jumpToPage(Class<?> targetActivityClass, boolean forResult,
                           int requestCode) {
        jumpToPage(targetActivityClass, null, forResult, requestCode);
    }

    /**
     * 页面跳转
     *
     * @param targetActivityClass 目标页面
     * @param forResult           是否用startActivityForResult 方式跳转
     * @param requestCode         需要得到结果代码
     */
    public void jumpToPage(Class<?> targetActivityClass, boolean forResult,
                           Bundle bundle, int requestCode) {
        // Same as the four-argument overload, with the boolean and Bundle parameters in the
        // opposite order.
        jumpToPage(targetActivityClass, bundle, forResult, requestCode);
    }

    /**
     * 接口请求失败时调用
     */
    public void requestFail(Throwable error, String cmd) {
        // Hides the loading dialog first so it does not stay up behind the failure toast.
        dismissProgressDialog();
        showToastFailure();
        // A null error message is joined as the text null, e.g. cmd login gives login:报异常2:null.
        showLog(cmd + ":报异常2:", error.getMessage());
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    protected void showToastFailure() {
        try {
            // Kept inside try so that a failure to build or show the toast does not reach the
            // caller.
            Toast.makeText(getActivity(), "请求失败,请重试", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    public void showLog(String title, String msg) {
        // Logs at error level under a fixed tag, with title and message joined without a
        // separator.
        LogUtil.e("TJ",title + msg);
    }

    @Override
    public void onDestroy() {
        // Dismisses before super.onDestroy so the dialog does not remain on screen after the
        // fragment is gone.
        dismissProgressDialog();
        super.onDestroy();
    }
}
