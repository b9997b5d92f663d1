/*
 * Shows a task link either as a QR-code image loaded from a URL or as tappable URL text, depending
 * on the "type" argument read in onCreate (0 for QR, 1 for URL). initView calls switchView, which
 * makes one of the two layouts visible and fills it from url. In QR mode the save button downloads
 * the image at url into the DCIM folder, showing a loading dialog that the download listener's
 * completed, error and warn callbacks dismiss. Tapping the URL text tries to open it in another
 * app and falls back to copying it to the clipboard.
 */
package com.solbetia.jiyu.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;

public class TaskLinkFragment extends BaseFragment {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.btn_save_to_ablum)
    Button btnSaveToAblum;
    @BindView(R.id.ll_task_link_qrcode)
    LinearLayout llTaskLinkQrcode;
    @BindView(R.id.tv_task_url)
    TextView tvTaskUrl;
    @BindView(R.id.ll_task_link_url)
    LinearLayout llTaskLinkUrl;

    /**
     * Values of the "type" argument: TYPE_QRCODE selects the QR-code layout and TYPE_URL the
     * URL-text layout in switchView.
     */
    private final int TYPE_QRCODE = 0;
    private final int TYPE_URL = 1;

    /**
     * Stays -1 when no arguments are given; -1 matches neither switch case, so both layouts stay
     * as inflated.
     */
    private int displayType = -1;

    private String url = "";

    /**
     * Kept in a field so the download listener callbacks can dismiss the same dialog that
     * onViewClicked showed.
     */
    private LoadingDialog loadingDialog;

    private String downloadPath;
    /**
     * Becomes part of the saved file name in startDownloadQRCode.
     */
    private String taskId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the defaults remain (type -1, empty url), so switchView returns at its
        // first check.
        if (bundle == null) return;
        displayType = bundle.getInt("type");
        url = bundle.getString("url");
        taskId = bundle.getString("taskId");
    }

    /**
     * Only replaces the fields and does not touch any views; the new type and URL show up only the
     * next time switchView runs from initView.
     */
    public void resetData(int type, String u) {
        displayType = type;
        url = u;
    }

    @Override
    protected void initView(View view) {
        switchView();
    }

    private void switchView() {
        // Skips both layouts when url is null or empty, so nothing is displayed.
        if (StringUtils.isEmpty(url)) return;
        switch (displayType) {
            case TYPE_URL:
                llTaskLinkQrcode.setVisibility(View.GONE);
                llTaskLinkUrl.setVisibility(View.VISIBLE);
                tvTaskUrl.setText(url);
                break;
            case TYPE_QRCODE:
                llTaskLinkQrcode.setVisibility(View.VISIBLE);
                llTaskLinkUrl.setVisibility(View.GONE);
                // In QR mode url is the address of the QR image, not the task page.
                GlideUtils.loadImage(url, ivQrcode);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_link;
    }


    @OnClick({R.id.btn_save_to_ablum, R.id.tv_task_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_to_ablum:
                // The same url shown as the QR image is the one downloaded, so there is nothing to
                // save when it is empty.
                if (StringUtils.isEmpty(url)) return;
                loadingDialog = new LoadingDialog(getContext(), "图片下载中 ... ");
                loadingDialog.show();
                startDownloadQRCode();
                break;
            case R.id.tv_task_url: // 打开网址
                if (StringUtils.isEmpty(url)) {
                    ToastUtils.showLong("网址数据为空，无法跳转");
                    return;
                }
                // ACTION_VIEW throws when no installed app can handle the URI; the catch then
                // copies the URL to the clipboard and tells the user to paste it into a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    //然后把连接复制到剪切板，最后给用户一个提示
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(url);
                    ToastUtils.showShort("未找到匹配的应用打开浏览器。已将网址复制。请打开浏览器粘贴后访问");
                }
                break;
        }
    }

    public void startDownloadQRCode() {
        // Example: taskId "42" gives <DCIM>/img42.jpg, so saving the same task again targets the
        // same file.
        downloadPath = PathUtils.getExternalDcimPath() + "/img" + taskId + ".jpg";
        // Any older copy is deleted and setForceReDownload is set, so the image is fetched again
        // instead of reusing the existing file.
        if (FileUtils.isFileExists(downloadPath)) {
            FileUtils.delete(downloadPath);
        }
        FileDownloader.getImpl()
                .create(url)
                .setPath(downloadPath)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    // pending, progress and paused do nothing; the dialog stays up until
                    // completed, error or warn runs.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        loadingDialog.dismiss();
                        ToastUtils.showLong("二维码保存成功，可以前往相关软件进行扫描。");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showLong("二维码保存失败。您可以手动截屏。");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        loadingDialog.dismiss();
                        ToastUtils.showLong("二维码已经存在，您可以直接去扫描。");
                    }
                })
                .start();
    }
}
