/*
 * Singleton that checks three storage and camera permissions and either reports success at once or
 * fires one system request for all of them. The request is asynchronous, and its real outcome
 * arrives in the activity's onRequestPermissionsResult. onError here therefore only means that at
 * least one permission was missing at call time, not that the user refused.
 */
package com.solbetia.mylibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 申请选图/拍照需要的存储和相机权限
 */
public class PermissionUtils {

    /**
     * Always passed whole to requestPermissions, even when only one entry is missing.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 权限都已授予时回调 onSucceed；否则向系统申请（结果到 activity 的
     * onRequestPermissionsResult，requestCode 为 code），并回调 onError
     */
    public void requestPermission(Activity activity, int code, OnRequestPermissionResult result) {
        // Stops at the first missing permission. For example, with storage granted but camera not,
        // it requests the full array once, calls onError once and never calls onSucceed.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, code);
                result.onError(code, "权限被拒绝");
                return;
            }
        }
        // Reached only when every entry was already granted.
        result.onSucceed();
    }

    public interface OnRequestPermissionResult {

        void onRequestSucceedTag(int number, String result);

        void onSucceed();

        void onError(int number, String errorMsg);
    }
}
