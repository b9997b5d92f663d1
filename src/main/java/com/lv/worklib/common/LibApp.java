/*
 * Initialises the utility, network, download and album-picker libraries once per process, and
 * keeps a static list of live activities in creation order. Lifecycle callbacks fill the list when
 * an activity is created and trim it when one is destroyed. finishActivity reads that list to
 * close every entry except the newest. getInstance returns null until onCreate has run.
 */
package com.lv.worklib.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Application：初始化各库，并记下已创建、未销毁的 Activity。
 */
public class LibApp extends Application {

    private static LibApp instance;

    /**
     * 按创建顺序排列，最后一个是最新的
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static LibApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the libraries are set up, so getInstance already returns this object
        // while they initialise.
        instance = this;
        Utils.init(this);
        x.Ext.init(this);
        FileDownloader.setup(this);
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumLoader() {
                    @Override
                    public void load(ImageView imageView, AlbumFile albumFile) {
                        // Album files go through the same Glide path as plain addresses, using the
                        // file's path as the load target.
                        load(imageView, albumFile.getPath());
                    }

                    @Override
                    public void load(ImageView imageView, String url) {
                        // Glide is bound to the view's context, so each load follows that screen's
                        // lifecycle.
                        Glide.with(imageView.getContext()).load(url).into(imageView);
                    }
                })
                .build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appended on creation, so index 0 is always the oldest activity still alive.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal on destroy keeps the list limited to activities that have not been
                // destroyed.
                activities.remove(activity);
            }
        });
    }

    /**
     * 关闭除最新一个以外的所有 Activity。
     * 退出登录时，设置页先打开启动页、关闭自己，再调用这里：此时启动页尚未创建，最新的是正在关闭的设置页，
     * 其余旧页面（如主页）被关闭；若启动页已创建，它是最新的，得以保留。最后只剩登录页。
     */
    public static void finishActivity() {
        // finish() only schedules destruction, so no entry is removed while this loop runs and the
        // indexes stay stable. With three activities it finishes indexes 0 and 1 and keeps 2. With
        // an empty list, size()-1 is -1 and the loop body never runs.
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }
}
