/*
 * Uploads files one at a time. Each request starts only from the previous request's callback, so
 * uploads never overlap and addresses are collected in file order. A file counts as failed when
 * its request errors, when the result is not a success, or when the returned data string is empty.
 * Failures do not stop the chain. finish runs once after the last file and picks the success or
 * failure callbacks. urls and failedFiles are never cleared, so one instance serves a single run.
 */
package com.solbetia.jiyu.helper;

import android.content.Context;
import android.text.TextUtils;

import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 依次上传图片（api/upload/upload），收集返回的地址。回调在主线程。
 * 全部成功：onSuccessUploaded(urls)；有失败：onFailedUploaded(失败的文件)，然后 onError(说明)。
 */
public class UploadImageHelper {
    private final List<File> files;
    private final List<String> urls = new ArrayList<>();
    private final List<File> failedFiles = new ArrayList<>();
    private OnFileUploadListener listener;

    public UploadImageHelper(Context context, List<File> files) {
        this.files = files;
    }

    /**
     * 开始上传
     */
    public void onStart(OnFileUploadListener listener) {
        this.listener = listener;
        listener.onStart();
        // With an empty file list, upload(0) finishes at once and onSuccessUploaded receives an
        // empty list.
        upload(0);
    }

    private void upload(final int index) {
        if (index >= files.size()) {
            finish();
            return;
        }
        // Reported 1-based before the request starts: the second of three files gives (2, 3).
        listener.onProgress(index + 1, files.size());
        final File file = files.get(index);
        APIUtils.uploadFileWithSignature("api/upload/upload", null, file, new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                String url = APIResultDataParseUtils.getDataString(result);
                if (APIResultDataParseUtils.isSuccess(result) && !TextUtils.isEmpty(url)) {
                    urls.add(url);
                } else {
                    failedFiles.add(file);
                }
                upload(index + 1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base method only logs; the failure is recorded on the next line.
                super.onError(ex, isOnCallback);
                failedFiles.add(file);
                upload(index + 1);
            }
        });
    }

    private void finish() {
        if (failedFiles.isEmpty()) {
            listener.onSuccessUploaded(urls);
        } else {
            listener.onFailedUploaded(failedFiles);
            // Runs after onFailedUploaded; two failures produce a message starting with 2.
            listener.onError(failedFiles.size() + "张图片上传失败");
        }
    }

    public interface OnFileUploadListener {
        void onStart();

        void onProgress(int current, int total);

        void onSuccessUploaded(List<String> urls);

        void onFailedUploaded(List<File> fileList);

        void onError(String msg);
    }
}
