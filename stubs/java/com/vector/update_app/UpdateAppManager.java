// Stand-in for UpdateAppManager (com.vector.update_app), the in-app updater: checkNewApp sends the
// params to the update URL through the app's HttpManager, lets UpdateCallback.parseJson read the
// answer, and when it says "Yes" shows a dialog with the new version and its log whose "立即更新"
// downloads the APK through HttpManager.download into the target path (a compulsory update cannot
// be dismissed). The dialog closes when the download starts; no notification is shown.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                final UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    builder.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(bean);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, builder.params, answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, builder.params, answer);
        }
    }

    private void showUpdateDialog(final UpdateAppBean bean) {
        final Activity activity = builder.activity;
        if (activity.isFinishing()) return;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setMessage("是否升级到" + bean.getNewVersion() + "版本？\n\n" + bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (builder.topPic != 0) {
            ImageView top = new ImageView(activity);
            top.setAdjustViewBounds(true);
            top.setImageResource(builder.topPic);
            dialogBuilder.setCustomTitle(top);
        } else {
            dialogBuilder.setTitle("发现新版本");
        }
        if (!bean.isConstraint()) {
            dialogBuilder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (builder.themeColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.themeColor);
        }
    }

    private void download(UpdateAppBean bean) {
        String fileName = Uri.parse(bean.getApkFileUrl()).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "update.apk";
        }
        builder.httpManager.download(bean.getApkFileUrl(), builder.targetPath, fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onBefore() {
                toast("正在下载新版本");
            }

            @Override
            public void onResponse(File file) {
                toast("新版本已下载：" + file.getPath());
            }

            @Override
            public void onError(String error) {
                toast("新版本下载失败：" + error);
            }
        });
    }

    /**
     * The download may answer on any thread.
     */
    private void toast(final String text) {
        builder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(builder.activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int topPic;
        private int themeColor;
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /**
         * true: the check is a POST, otherwise a GET.
         */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * The dialog of this stand-in always closes when the download starts.
         */
        public Builder hideDialogOnDownloading() {
            return this;
        }

        /**
         * Image shown at the top of the update dialog.
         */
        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        /**
         * Colour of the dialog's update button.
         */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /**
         * Directory the APK is downloaded into.
         */
        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /**
         * This stand-in shows no download notification at all.
         */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
