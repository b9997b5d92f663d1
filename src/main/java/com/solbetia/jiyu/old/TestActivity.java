/*
 * Tries out a signed file upload. upload takes a View, so it can serve as a click handler. It
 * builds a path to a.jpg on external storage, logs whether that file exists, and sends it through
 * APIUtils.uploadFileWithSignature with no extra parameters, logging the success body. The layout
 * comes from getLayoutId rather than setContentView.
 */
package com.solbetia.jiyu.old;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIUtils;

import java.io.File;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

    }

    public void upload(View view) {
        // The path is the external storage root plus "/a.jpg". Its existence is only logged, and
        // the upload is attempted even when the file is missing.
        String path = Environment.getExternalStorageDirectory().getPath()+"/a.jpg";
        boolean isExist = FileUtils.isFileExists(path);
        Log.d(TAG, "upload: "+isExist);
        APIUtils.uploadFileWithSignature("http://192.168.0.188:9090/v1/test/fuck/upload", null, new File(path), new APICallback<String>() {
            @Override
            public void onSuccess(String bean) {
                Log.d(TAG, "onSuccess: "+bean);
                super.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
}
