/*
 * Copies a list of files into one directory on a background thread, giving each copy a numeric
 * prefix. Results go back to the main thread through OnCopyListerner. start() runs synchronously
 * on the caller's thread before the worker begins. Exactly one of success or failed follows,
 * posted through a main-looper Handler.
 */
package com.solbetia.jiyu.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把文件复制到 destDir 并重命名为 "序号_原名"（后台线程），回调在主线程
 */
public class FilesCopyHelper {
    private final List<File> files;
    private final String destDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FilesCopyHelper(Context context, List<File> files, String destDir) {
        this.files = files;
        this.destDir = destDir;
    }

    public void startCopy(final OnCopyListerner listener) {
        listener.start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> copied = new ArrayList<>();
                for (File file : files) {
                    // The prefix is the number of files already copied, so names run 0_, 1_, 2_
                    // and so on. Two files both named a.jpg become 0_a.jpg and 1_a.jpg and do not
                    // collide.
                    File dest = new File(destDir, copied.size() + "_" + file.getName());
                    if (!FileUtils.copy(file, dest)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.failed();
                            }
                        });
                        // Stops at the first failed copy; copies already made stay in destDir and
                        // are not reported.
                        return;
                    }
                    copied.add(dest);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The main thread reads copied only after the loop has finished.
                        listener.success(copied);
                    }
                });
            }
        }).start();
    }

    public interface OnCopyListerner {
        void start();

        void success(List<File> fileList);

        void failed();
    }
}
