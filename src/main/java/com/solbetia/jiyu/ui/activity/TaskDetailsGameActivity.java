/*
 * Shows one task's details, loaded by the "id" intent extra, and leads the user through claiming
 * the task and then submitting proof images. initView checks the id and calls freshData. freshData
 * posts to the detail endpoint, parses the reply into taskDetailsBean, rebuilds the three tab
 * fragments and refreshes the header and action button. The button either claims an unclaimed task
 * or, on the upload tab, starts a chain: compress the chosen images, copy them to a temp dir,
 * upload them, then post the joined URLs and phone to the verify endpoint, after which the details
 * reload with the upload tab selected. task_status, from and isCanUploadTask are shared state that
 * decide which tab may open and what the button does.
 */
package com.solbetia.jiyu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.bean.TaskDetailsBean;
import com.solbetia.jiyu.bean.TaskUploadImageBean;
import com.solbetia.jiyu.constant.ConfigConstant;
import com.solbetia.jiyu.helper.FilesCopyHelper;
import com.solbetia.jiyu.helper.UploadImageHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.ui.fragment.TaskLinkFragment;
import com.solbetia.jiyu.ui.fragment.TaskUploadFragment;
import com.solbetia.jiyu.ui.fragment.WebViewFragment;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.alone.TaskUploadedNotDialog;
import com.solbetia.jiyu.views.dialog.alone.TaskUploadedVIPDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * @Description: 今日任务详情
 */


public class TaskDetailsGameActivity extends BaseActivity {

    /**
     * Bound by ButterKnife through view id, so each id used in these annotations must exist in the
     * layout that getLayoutId returns.
     */
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tv_task_link_tab)
    TextView tvTaskLinkTab;
    @BindView(R.id.view_task_link_indicator)
    View viewTaskLinkIndicator;
    @BindView(R.id.tv_task_step_tab)
    TextView tvTaskStepTab;
    @BindView(R.id.view_task_step_indicator)
    View viewTaskStepIndicator;
    @BindView(R.id.tv_task_submit_tab)
    TextView tvTaskSubmitTab;
    @BindView(R.id.view_task_submit_indicator)
    View viewTaskSubmitIndicator;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_task_downloaded)
    TextView tvTaskDownloaded;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.ll_task_details_tab)
    LinearLayout llTaskDetailsTab;
    @BindView(R.id.ll_task_submit)
    LinearLayout llTaskSubmit;
    @BindView(R.id.tv_cancel_task)
    TextView tvCancelTask;
    @BindView(R.id.iv_task_icon)
    ImageView ivTaskIcon;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    @BindView(R.id.ll_task_step)
    LinearLayout llTaskStep;

    /**
     * The three tab pages. initFragment makes new ones on every successful details load, and
     * changTabStatus creates one if it is still null.
     */
    private WebViewFragment webViewFragment;
    private TaskUploadFragment taskUploadFragment;
    private TaskLinkFragment taskLinkFragment;

    /**
     * Replaced by a new instance when an upload starts, so later dismiss calls in the upload chain
     * act on that upload dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Cached user info, or null; taskUploadSuccess treats null the same as grade 0 and shows the
     * non-VIP dialog.
     */
    private UserInfoRep userInfoRep;
    /**
     * Null until the first successful details response.
     */
    private TaskDetailsBean taskDetailsBean;

    /**
     * Tab indices passed to changTabStatus and stored in currentTabSelected.
     */
    private final int TAB_TASK_DETAILS = 0;
    private final int TAB_TASK_LINK = 1;
    private final int TAB_TASK_UPLOAD = 2;
    /**
     * The page starts on the details tab. Every changTabStatus call that switches the tab sets
     * this, and onBackPressed reads it.
     */
    private int currentTabSelected = TAB_TASK_DETAILS;
    /**
     * Task id from the intent, sent as the id parameter to the detail, claim and verify requests.
     */
    private String id = null;

    /**
     * Copied from taskDetailsBean in updateBtnStatus. Per the case labels, -1 is unclaimed, 0
     * claimed, 1 done, 2 under review and 3 rejected. Before the first load it holds the int
     * default 0.
     */
    private int task_status;

    //网站数据
    private String webData = null;
    /**
     * Set in initFragment and kept so changTabStatus can rebuild the link fragment with the same
     * arguments.
     */
    private String qrcode;
    private String url;
    /**
     * 1 when the details carry a non-empty url, otherwise 0; passed as "type" to the web and link
     * fragments.
     */
    private int typeOfLink;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details_normal;
    }

    /**
     * Validates the id, shows the loading dialog, sets the temp image directory and starts the
     * first details load.
     */
    @Override
    protected void initView() {

        //先获取传递来的id
        id = getIntent().getStringExtra("id");
        // No request can be made without an id, so the page closes; return skips the dialog and
        // the request.
        if (StringUtils.isEmpty(id)) {
            ToastUtils.showLong("缺少必要的参数，详情页面访问失败。");
            finish();
            return;
        }

        loadingDialog = new LoadingDialog(this, "正在加载任务详情 ... ");
        loadingDialog.show();

        // Temp directory under external storage that compressed images are copied into before
        // upload; startUploadTask deletes and recreates it each time.
        ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES = Environment.getExternalStorageDirectory().getPath() + "/JY/.tmp/";
        //尝试从用户信息获取一次用户数据判断是否为VIP
        userInfoRep = AppSPUtils.userInfo();
        // User info is requested only when none is cached. If this callback has not fired by the
        // time an upload finishes, userInfoRep is still null and the non-VIP dialog is shown;
        // failed leaves it null.
        if (userInfoRep == null) {
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep s) {
                    userInfoRep = s;
                }

                @Override
                public void failed() {
                }
            });
        }

        // false keeps the details tab selected on the first load.
        freshData(false);
    }


    /**
     * Loads the task details and rebuilds the page. isAfterUploaded is handed to updateUI, which
     * then opens the upload tab so the submitted images are shown. Called from initView, after a
     * successful claim and after a successful verify.
     */
    private void freshData(boolean isAfterUploaded) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        params.put("id", id);

        APIUtils.postWithSignature("api/task/detail", params, new APICallback<String>() {
            @Override
            public void onSuccess(String rm) {
                Log.d(TAG, "onSuccess: "+rm);

                loadingDialog.dismiss();
                // The dialog is dismissed before parsing. A null data object or an error response
                // shows a toast and closes the page, as nothing on it works without the details.
                if (APIResultDataParseUtils.isSuccess(rm)) {

                    JSONObject jo = APIResultDataParseUtils.getData(rm);
                    if (jo == null) {
                        ToastUtils.showLong("任务不存在，已经过期，或者获取失败，请稍后再试。");
                        finish();
                        return;
                    }

                    // initFragment runs before updateUI, so a switch to the upload tab finds the
                    // newly created fragments.
                    taskDetailsBean = jo.toJavaObject(TaskDetailsBean.class);
                    Log.d(TAG, "onSuccess: 状态"+taskDetailsBean.getTask_status());
                    initFragment();
                    updateUI(isAfterUploaded);

                } else {
                    ToastUtils.showLong("任务不存在，已经过期，或者获取失败，请稍后再试。");
                    finish();
                }
            }

            // A transport failure also closes the page.
            @Override
            public void onError(Throwable e, boolean isNetwork) {
                loadingDialog.dismiss();
                Log.d(TAG, "onError: " + e.getMessage());
                ToastUtils.showLong("网络访问出错，任务详情获取失败，请稍后再试。");
                finish();
            }
        });

    }

    //初始化Fragment
    private void initFragment() {

        // Read from the fresh details each load, so a reload picks up changed links.
        qrcode = taskDetailsBean.getQrcode();
        url = taskDetailsBean.getUrl();

        // For example, an empty url gives 0 and the link fragment receives qrcode, while a
        // non-empty url gives 1 and it receives url.
        typeOfLink = StringUtils.isEmpty(url) ? 0 : 1;

        // A reload makes new fragments, so those of the previous load leave fl_content first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments that sit in fl_content are removed; a fragment added with
        // add(R.id.fl_content, ...) reports that container id from getId.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.fl_content) transaction.remove(old);
        }
        // Committed at once so the removal is finished before the new web fragment is added below.
        transaction.commitNowAllowingStateLoss();
        // Clearing from makes replace treat the next fragment as the first one, so it never tries
        // to hide a fragment that was just removed.
        from = null;

        webViewFragment = new WebViewFragment();
        webData = taskDetailsBean.getDetail();

        Bundle bundle = new Bundle();
        bundle.putInt("type", typeOfLink); //二维码标识
        bundle.putString("webData", webData);
        webViewFragment.setArguments(bundle);

        // Only the details page is shown now; the upload and link fragments are created here but
        // added only when their tab opens.
        replace(webViewFragment);

        taskUploadFragment = new TaskUploadFragment();

        taskLinkFragment = new TaskLinkFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", typeOfLink); //二维码标识
        bundle1.putString("url", typeOfLink == 0 ? qrcode : url);
        // The id gets a "tid" prefix, e.g. id 57 becomes "tid57".
        bundle1.putString("taskId", "tid" + taskDetailsBean.getId());

        taskLinkFragment.setArguments(bundle1);
    }


    /**
     * Fills the header from taskDetailsBean, then sets the button for the current status.
     */
    private void updateUI(boolean isAfterUploaded) {

        GlideUtils.loadImage(taskDetailsBean.getFile(), ivTaskIcon);

        //更新图标、任务名字，描述，等
        tvTaskTitle.setText(taskDetailsBean.getTitle());
        // For example, a download count of 12 reads "12人已经完成".
        tvTaskDownloaded.setText(taskDetailsBean.getDownload() + "人已经完成");
        tvTaskDescription.setText(taskDetailsBean.getSubtitle());

        //更新普通用户可以得到的收益等内容
        etVipCanEarning.setText(taskDetailsBean.getReward() + "元");

        updateBtnStatus(isAfterUploaded);
    }

    /**
     * Stores task_status and sets the button text and background for it. The default branch
     * disables the button and hides the submit tab entry; the listed cases do not turn these back
     * on.
     */
    private void updateBtnStatus(boolean isAfterUploaded) {
        //更新任务状态
        task_status = taskDetailsBean.getTask_status();
        switch (task_status) {
            case -1:   //未领取
                btnAction.setText("领取任务");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);
                break;
            case 0:   //0 已领取
                btnAction.setText("已领取");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);
                break;
            case 1:   //1 已经审核 ，已经完成
                btnAction.setText("已完成");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);
                break;
            case 2:   //2 未审核 ，应该状态是审核中
                btnAction.setText("审核中");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);
                break;
            case 3:   //3审核失败
                btnAction.setText("已拒绝");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);
                break;
            // Reached for any status outside -1 to 3.
            default:    //默认状态
                btnAction.setText("未知状态，任务审核中或者丢了~");
                btnAction.setEnabled(false);
                btnAction.setClickable(false);
                llTaskSubmit.setVisibility(View.GONE);
                break;
        }

        // After a successful verify, the page opens the upload tab, which replays the submitted
        // images.
        if (isAfterUploaded)
            changTabStatus(TAB_TASK_UPLOAD);

    }


    //普通用户可得收益
    @BindView(R.id.et_vip_can_earning)
    TextView etVipCanEarning;

    /**
     * Tab clicks go through changTabStatus, which applies the claim check; the action button goes
     * through checkActionNeedToDo.
     */
    @OnClick({R.id.ivLeft, R.id.ll_task_step, R.id.ll_task_link, R.id.ll_task_submit, R.id.btn_action, R.id.tv_cancel_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_task_link:
                changTabStatus(TAB_TASK_LINK);
                break;
            case R.id.ll_task_step:
                changTabStatus(TAB_TASK_DETAILS);
                break;
            case R.id.ll_task_submit:
                changTabStatus(TAB_TASK_UPLOAD);
                break;

            case R.id.btn_action:
                checkActionNeedToDo();
                break;
            case R.id.tv_cancel_task:

                break;
        }
    }

    /**
     * Chooses what the button does. An unclaimed task is claimed. Otherwise an upload starts only
     * when the upload tab has set isCanUploadTask and the upload fragment returns a non-empty
     * phone. On the other tabs, a press on a claimed task does nothing.
     */
    private void checkActionNeedToDo() {

        //领取未领取任务
        if (task_status == -1) {
            //领取任务操作
            getTask();
            return;
        }

        //上传
        if (isCanUploadTask) {
            // Kept in userPhone for the verify request that ends the upload chain.
            userPhone = taskUploadFragment.getPhone();
            if (StringUtils.isEmpty(userPhone)) {
                ToastUtils.showLong("任务手机号不能为空。");
                return;
            }
            startUploadTask();
        }
    }

    //获取任务
    private void getTask() {

        // Claim request; the reward from the loaded details is sent with it.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppSPUtils.userToken());
        params.put("id", id);
        params.put("reward", taskDetailsBean.getReward());

        APIUtils.postWithSignature("api/task/get", params, new APICallback<String>() {
            @Override
            public void onSuccess(String rm) {
                Log.d(TAG, "onSuccess: " + rm);

                if (APIResultDataParseUtils.isSuccess(rm)) {
                    ToastUtils.showLong("任务领取成功，可以开始做任务了。");
                    // The reload moves task_status away from -1, which unlocks the link and upload
                    // tabs.
                    freshData(false);
                } else {
                    ToastUtils.showLong("任务领取失败");
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetwork) {
                Log.d(TAG, "onError: " + e.getMessage());
                ToastUtils.showLong("任务领取失败");
            }
        });
    }


    /**
     * Set when an upload starts and read by startEndDeal.
     */
    private String userPhone;

    /**
     * First step of the upload chain: takes the chosen images from the upload fragment, shows a
     * new loading dialog, clears the directories, then compresses. A null or empty image list
     * stops with a toast before any dialog is shown.
     */
    private void startUploadTask() {

        List<File> files = taskUploadFragment.getImage();

        if (files == null || files.size() == 0) {
            ToastUtils.showLong("没有选择图片，无法上传。");
        } else {
            for (File file : files) {
                Log.d(TAG, "onSuccess: 压缩前路径：" + file.getPath() + "大小：" + FileUtils.getSize(file));
            }

            loadingDialog = new LoadingDialog(this, "正在上传图片");
            loadingDialog.show();

            //开始压缩目录清楚
            FileUtils.delete(getCacheDir().getPath() + "/luban_disk_cache");
            FileUtils.delete(ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES);
            FileUtils.createOrExistsDir(ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES);

            //300kb 压缩，上传文件
            Luban.compress(this, files).setMaxSize(300).putGear(4).launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<File> fileList) {
                    for (File file : fileList) {
                        Log.d(TAG, "onSuccess: 压缩后路径：" + file.getPath() + "大小：" + FileUtils.getSize(file));
                    }
                    //如果大小为0，说明压缩失败，可能被删除了
                    if (fileList.size() == 0) {
                        ToastUtils.showLong("图片未能成功成功上传，文件可能已经被删除");
                        loadingDialog.dismiss();
                        return;
                    }
                    //复制文件三步：复制，上传，网络请求
                    moveFileAndRenameFile(fileList);

                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("图片文件被删除");
                }
            });
        }

    }

    /**
     * Copies the compressed files into the temp dir and passes the copies to startUploadImage. A
     * failed copy only dismisses the dialog.
     */
    private void moveFileAndRenameFile(List<File> originFileLists) {

        new FilesCopyHelper(this, originFileLists, ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES)
                .startCopy(new FilesCopyHelper.OnCopyListerner() {
                    @Override
                    public void start() {
                        Log.d(TAG, "start: 复制文件开始了。时间戳" + System.currentTimeMillis());
                    }

                    @Override
                    public void success(List<File> fileList) {
                        Log.d(TAG, "success: 复制文件成功。时间戳" + System.currentTimeMillis());
                        startUploadImage(fileList);
                    }

                    @Override
                    public void failed() {
                        loadingDialog.dismiss();
                        return;
                    }
                });

    }

    /**
     * URLs returned by the last successful upload; startEndDeal joins them.
     */
    private List<String> uploadUrl = new ArrayList<>();

    //开始上传文件
    private void startUploadImage(List<File> fileList) {

        // An empty copy result ends the chain before any upload is attempted.
        if (fileList == null || fileList.size() == 0) {
            loadingDialog.dismiss();
            ToastUtils.showLong("上传失败，文件个数为0");
            return;
        }
        // Progress arrives as current and total, e.g. "2/3"; success hands back the list of
        // uploaded URLs.
        new UploadImageHelper(this, fileList).onStart(new UploadImageHelper.OnFileUploadListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart: 上传开始了");
            }

            @Override
            public void onProgress(int current, int total) {
                Log.d(TAG, "onProgress: 正在上传第" + current + "/" + total + "个");
            }

            @Override
            public void onSuccessUploaded(List<String> urls) {
                // The dialog is dismissed here, before the verify request is sent.
                loadingDialog.dismiss();
                uploadUrl = urls;
                Log.d(TAG, "onSuccessUploaded: 上传成功" + uploadUrl.size() + "个");
                ToastUtils.showLong("图片资料成功上传" + uploadUrl.size() + "个");
                for (String url : uploadUrl) {
                    Log.d(TAG, "onStart: 成功地址" + url);
                }

                //提交任务
                startEndDeal();

            }

            @Override
            public void onFailedUploaded(List<File> errorFileList) {
                Log.d(TAG, "onFailedUploaded: 上传失败" + (errorFileList == null ? 0 : errorFileList.size()) + "个");
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.showLong(errorMsg + "，任务未能提交，请重试。");
                Log.d(TAG, "onError: " + errorMsg);
            }



        });
    }

    //最后操作图片链接到网络请求
    private void startEndDeal() {

        // Stops when no URL came back, since nothing could be joined into the file parameter.
        if (uploadUrl.size() == 0) {
            loadingDialog.dismiss();
            ToastUtils.showLong("任务上传失败，图片处理失败");
            return;
        }

        // Each URL is prefixed with a comma and the first comma is dropped afterwards, e.g. [a, b]
        // gives ",a,b" and then "a,b". The list is non-empty here, so deleteCharAt(0) always has a
        // character to remove.
        StringBuilder str_file = new StringBuilder();
        for (String tempUrl : uploadUrl) {
            str_file.append(",");
            str_file.append(tempUrl);
        }

        String result = str_file.deleteCharAt(0).toString();

        // The joined URLs go in "file", and the phone entered on the upload tab goes in
        // "task_phone".
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("file", result);
        params.put("task_phone", userPhone);
        params.put("token", AppSPUtils.userToken());

        APIUtils.postWithSignature("api/task/verify", params, new APICallback<String>() {
            @Override
            public void onSuccess(String rm) {
                Log.d(TAG, "onSuccess: " + rm);
                if (APIResultDataParseUtils.isSuccess(rm)) {

                    //会员和非会员弹出窗口分别处理
                    taskUploadSuccess();

                    // true makes the reload switch to the upload tab once the new status has been
                    // parsed.
                    freshData(true);

                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("任务上传不成功。");
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetwork) {
                loadingDialog.dismiss();
                super.onError(e, isNetwork);
            }
        });
    }


    /**
     * Shows the dialog that follows a submit. A grade of 0, or unknown user info, gets the non-VIP
     * dialog, whose confirm opens SubscribeVIPActivity. Any other grade gets the VIP dialog.
     * Cancel does nothing in either case.
     */
    private void taskUploadSuccess() {

        if (userInfoRep == null || userInfoRep.getGrade() == 0) {  //非会员

            TaskUploadedNotDialog taskUploadedNotDialog = new TaskUploadedNotDialog(this, new DialogSimpleInterface<String>() {
                @Override
                public void onActionDone(String t) {
                    jumpToPage(SubscribeVIPActivity.class);
                    loadingDialog.dismiss();
                }

                @Override
                public void onActionCanceled(String t) {
                }
            });
            taskUploadedNotDialog.show();

        } else { //是会员

            TaskUploadedVIPDialog taskUploadedVIPDialog = new TaskUploadedVIPDialog(this, new DialogSimpleInterface<String>() {
                @Override
                public void onActionDone(String t) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onActionCanceled(String t) {
                }
            });
            taskUploadedVIPDialog.show();

        }
    }

    /**
     * Switches the visible tab: sets the indicators and label colors, swaps the fragment through
     * replace, and sets isCanUploadTask. The link and upload tabs require a claimed task.
     */
    private void changTabStatus(int tabIndexSelected) {
        switch (tabIndexSelected) {
            case TAB_TASK_DETAILS:  //1,点击任务步骤
                // Restores the status text and background, because the upload tab replaces them
                // with "立即上传" and may hide the button.
                updateBtnStatus(false);
                btnAction.setVisibility(View.VISIBLE);

                viewTaskStepIndicator.setVisibility(View.VISIBLE);
                tvTaskStepTab.setTextColor(Color.parseColor(COLOR_SELECTED));

                viewTaskLinkIndicator.setVisibility(View.INVISIBLE);
                tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                viewTaskSubmitIndicator.setVisibility(View.INVISIBLE);
                tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                if (webViewFragment == null) {
                    webViewFragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", typeOfLink); //二维码标识
                    bundle.putString("webData", webData);
                    webViewFragment.setArguments(bundle);
                }
                replace(webViewFragment);
                // False so that on this tab the button can only claim, never upload.
                isCanUploadTask = false;
                break;

            case TAB_TASK_LINK:  //2，点击任务链接

                // The link and upload tabs are blocked until the task is claimed. The early return
                // leaves the shown fragment, the indicators and the recorded tab unchanged.
                if (task_status == -1) {
                    ToastUtils.showLong("任务尚未领取，无法查看，请先点击领取任务。");
                    return;
                }

                btnAction.setVisibility(View.GONE);
                viewTaskStepIndicator.setVisibility(View.INVISIBLE);
                tvTaskStepTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                viewTaskLinkIndicator.setVisibility(View.VISIBLE);
                tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_SELECTED));

                viewTaskSubmitIndicator.setVisibility(View.INVISIBLE);
                tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                if (taskLinkFragment == null) {
                    taskLinkFragment = new TaskLinkFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", typeOfLink); //二维码标识
                    bundle.putString("url", typeOfLink == 0 ? qrcode : url);
                    bundle.putString("taskId", "tid" + taskDetailsBean.getId());
                    taskLinkFragment.setArguments(bundle);
                }
                replace(taskLinkFragment);
                isCanUploadTask = false;
                break;

            case TAB_TASK_UPLOAD: //3，点击任务提交

                // Same claim check as the link tab; the early return also leaves
                // currentTabSelected unchanged.
                if (task_status == -1) {
                    ToastUtils.showLong("任务尚未领取，无法提交，请先点击领取任务。");
                    return;
                }
                changeTabStatusToUploadTaskTab();
                break;
        }
        // Reached only when the tab actually changed, so onBackPressed sees the tab that is really
        // shown.
        currentTabSelected = tabIndexSelected;

    }

    /**
     * Shows the upload tab. The button reads "立即上传" and is visible only for status 0, a claimed
     * task not yet submitted. For submitted statuses 1, 2 and 3, the fragment is filled with the
     * stored image URLs and phone instead.
     */
    private void changeTabStatusToUploadTaskTab() {

        btnAction.setVisibility(task_status == 0 ? View.VISIBLE : View.GONE);

        btnAction.setText("立即上传");
        btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);

        viewTaskStepIndicator.setVisibility(View.INVISIBLE);
        tvTaskStepTab.setTextColor(Color.parseColor(COLOR_NORMAL));

        viewTaskLinkIndicator.setVisibility(View.INVISIBLE);
        tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_NORMAL));

        viewTaskSubmitIndicator.setVisibility(View.VISIBLE);
        tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_SELECTED));

        if (taskUploadFragment == null)
            taskUploadFragment = new TaskUploadFragment();
        replace(taskUploadFragment);

        // Lets checkActionNeedToDo start an upload from the button.
        isCanUploadTask = true;

        //已经提交了自动回显
        if (task_status == 2 || task_status == 1 || task_status == 3) {

            // For example, two stored URLs produce two TaskUploadImageBean entries with only
            // uploadedUrl set; a null or empty list passes an empty list.
            List<String> uploadUrlList = taskDetailsBean.getTask_file();
            List<TaskUploadImageBean> tempFileNameList = new ArrayList<>();
            if (uploadUrlList != null && uploadUrlList.size() != 0)
                for (String uploadUrl : uploadUrlList) {
                    TaskUploadImageBean taskUploadImageBean = new TaskUploadImageBean();
                    taskUploadImageBean.setUploadedUrl(uploadUrl);
                    tempFileNameList.add(taskUploadImageBean);
                }

            Log.d(TAG, "changTabStatus: 设置数据局");
            taskUploadFragment.setAdapterAuitStatus(true, tempFileNameList, taskDetailsBean.getTask_phone());
        }
    }

    //任务类型标签颜色
    private final String COLOR_SELECTED = "#FF670B";
    /**
     * COLOR_SELECTED marks the active tab label and COLOR_NORMAL the others; both are parsed with
     * Color.parseColor on every switch.
     */
    private final String COLOR_NORMAL = "#4D4D4D";

    /**
     * Fragment currently shown in fl_content, or null when none is; replace hides it before
     * showing the next one.
     */
    private Fragment from = null;
    /**
     * True only while the upload tab is open.
     */
    private boolean isCanUploadTask = false;

    /**
     * 替换Fragment
     */
    private void replace(Fragment to) {
        // Selecting the fragment that is already shown does nothing.
        if (from != null && from == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //首先判断添加过没
        if (from == null) { //第一次不可能添加过
            //添加并显示
            if (!to.isAdded()) {
                // On the first show the fragment is added, or only shown if it is already added.
                transaction.add(R.id.fl_content, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
        } else { //再切换另外一个Fragment
            if (!to.isAdded()) {  //没有添加到Activity上，首先隐藏前一个，然后添加当前这个
                // Fragments are hidden rather than removed, so their state survives tab switches
                // until initFragment removes them on a reload.
                transaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
            } else { //添加了
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
        from = to;
    }

    /**
     * Back from the link or upload tab returns to the details tab; only back from the details tab
     * leaves the page.
     */
    @Override
    public void onBackPressed() {
        // 重写该方法的主要目的是：再后退时将上一次显示的Fragment重新显示出来。
        if (currentTabSelected == TAB_TASK_DETAILS) {
            super.onBackPressed();
        } else {
            changTabStatus(TAB_TASK_DETAILS);
        }

    }


}
