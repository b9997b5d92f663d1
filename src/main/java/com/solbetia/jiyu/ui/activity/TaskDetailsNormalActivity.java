/*
 * Shows one task's details by id, lets the user claim it, and submits proof images and a phone
 * number for review. initView loads the task through freshData, which parses the response into
 * taskDetailsBean, rebuilds the tab fragments in initFragment and then refreshes the header and
 * action button. The three tabs share fl_content: replace() hides the current fragment and shows
 * or adds the next one, tracking the visible one in the field from. A submission runs as a chain
 * of callbacks: compress with Luban, copy into the temp folder, upload the files, post their URLs
 * to api/task/verify, then reload with isAfterUploaded set so the page opens on the submit tab.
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
import com.blankj.utilcode.util.PhoneUtils;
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
import com.solbetia.jiyu.ui.fragment.TaskGameFragment;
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

public class TaskDetailsNormalActivity extends BaseActivity {

    @BindView(R.id.tv_cancel_task)
    TextView tvCancelTask;
    /**
     * Tab ids passed to changTabStatus; the values 0, 1, 2 are only compared, never used as
     * indexes.
     */
    private final int TAB_TASK_DETAILS = 0;
    private final int TAB_TASK_LINK = 1;
    private final int TAB_TASK_UPLOAD =2;
    /**
     * Read by onBackPressed. It is updated only when a tab switch is not refused for an unclaimed
     * task.
     */
    private  int currentTabSelected = TAB_TASK_DETAILS;//记录当前选中的Tab是哪个(默认是任务详情)
    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    @BindView(R.id.iv_task_icon)
    ImageView ivTaskIcon;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_task_downloaded)
    TextView tvTaskDownloaded;

    @BindView(R.id.tv_task_description)
    TextView tvTaskDescription;
    @BindView(R.id.et_vip_can_earning)
    TextView etVipCanEarning;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.view_task_step_indicator)
    View viewTaskStepIndicator;
    @BindView(R.id.tv_task_step_tab)
    TextView tvTaskStepTab;

    @BindView(R.id.view_task_link_indicator)
    View viewTaskLinkIndicator;
    @BindView(R.id.tv_task_link_tab)
    TextView tvTaskLinkTab;

    @BindView(R.id.view_task_submit_indicator)
    View viewTaskSubmitIndicator;
    @BindView(R.id.tv_task_submit_tab)
    TextView tvTaskSubmitTab;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_task_details_tab)
    LinearLayout llTaskDetailsTab;
    @BindView(R.id.ll_task_step)
    LinearLayout llTaskStep;
    @BindView(R.id.ll_task_submit)
    LinearLayout llTaskSubmit;


    /**
     * These fragment fields are replaced with new instances on every successful load by
     * initFragment. They are reused across tab switches so each tab keeps its state.
     */
    private WebViewFragment webViewFragment;
    private TaskUploadFragment taskUploadFragment;
    private TaskLinkFragment taskLinkFragment;
    //任务详情数据
    private TaskDetailsBean taskDetailsBean;
    private String id = null;//记录任务ID
    private String webData = null;
    private int task_status;//任务状态
    /**
     * Set to true only by the submit tab and back to false by the other two tabs. It decides
     * whether the action button submits the upload.
     */
    private boolean isCanUploadTask = false;
    /**
     * Filled by the upload callback and joined into a comma list by startEndDeal.
     */
    private List<String> uploadUrl = new ArrayList<>();//图片上传服务器成功的网络url，用来提交给服务器使用
    private LoadingDialog loadingDialog;//加载框，用来显示加载提示信息
    /**
     * 0 when the task url is empty, so the link tab shows qrcode; 1 otherwise, so it shows url.
     */
    private int typeOfLink;//标示任务是url还是口令
    private String qrcode;//任务是口令的话，这部分使用这个qrcode信息
    private String url;//任务是连接的话，就会使用这部分信息
    private UserInfoRep userInfoRep;//非VIP用户审核通过给出弹框提示

    private List<TaskDetailsBean.TaskStep> taskGameSteps = new ArrayList<>();//任务步骤

    private boolean isGameTask =false;//默认不是游戏任务


    /**
     * Read from the upload fragment when the button is pressed, and sent as task_phone to the
     * verify call.
     */
    private String userPhone;//用户打码输入的手机号
    private TaskGameFragment taskGameFragment;//游戏任务的Fragment
    private final String COLOR_SELECTED = "#FF670B";
    private final String COLOR_NORMAL = "#4D4D4D";

    @Override
    protected void initView() {
        // The task id is required; an empty one closes the page before any request or dialog is
        // made.
        id = getIntent().getStringExtra("id");

        if (StringUtils.isEmpty(id)) {
            ToastUtils.showLong("缺少必要的参数，详情页面访问失败。");
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this, "正在加载任务详情 ... ");
        loadingDialog.show();

        // This shared temp path is set here before any upload, because startUploadTask and
        // moveFileAndRenameFile both read it.
        ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES = Environment.getExternalStorageDirectory()
                .getPath() + "/JY/.tmp/";
        userInfoRep = AppSPUtils.userInfo();//取出用户信息
        // The user info only picks the dialog shown after a submission. If this async request has
        // not returned by then, taskUploadSuccess still sees null and shows the non-VIP dialog.
        if (userInfoRep == null)//如果取出来的用户信息是空的
        {
            //显式的从网络请求一下，可能在别的页面没请求到之类的问题
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    userInfoRep = data;
                }

                @Override
                public void failed() {
                    //数据未请求到，这个时候就先不处理了
                }
            });
        }

        //进入页面首次加载数据
        freshData(false);
    }

    /**
     * @desc 获取任务详情数据并刷新页面
     */
    private void freshData(boolean isAfterUploaded) {
        // The same request serves the first load, the reload after claiming and the reload after
        // verifying. isAfterUploaded is only passed on to updateBtnStatus.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        map.put("id", id);
        APIUtils.postWithSignature("api/task/detail", map, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                // The dismiss runs on both success and error. It also closes the dialog opened by
                // startUploadTask when this is the reload after a submission.
                loadingDialog.dismiss();
                if (APIResultDataParseUtils.isSuccess(s)) {
                    JSONObject jsonObject = APIResultDataParseUtils.getData(s);
                    // A success response with no data, like a failed response, shows a toast and
                    // closes the page, as nothing on it works without the details.
                    if (jsonObject == null) {
                        ToastUtils.showLong("任务不存在，已经过期，或者获取失败，请稍后再试。");
                        finish();
                        return;
                    }
                    taskDetailsBean = jsonObject.toJavaObject(TaskDetailsBean.class);
                    Log.d(TAG, "onSuccess: 状态" + taskDetailsBean.getTask_status());

                    // Must be set before initFragment, which picks the game or web branch from
                    // this flag.
                    isGameTask = (taskDetailsBean.getIsGame() == 1);//初始化数据


                    // Runs on every successful load, including refreshes, so new fragment
                    // instances replace the ones in fl_content and the references in the fields.
                    initFragment(jsonObject);

                    // Runs after initFragment, so a post-upload switch to the submit tab finds the
                    // newly created upload fragment.
                    updateUI(isAfterUploaded);
                } else {
                    ToastUtils.showLong("任务不存在，已经过期，或者获取失败，请稍后再试。");
                    finish();
                }

            }

            @Override
            public void onError(Throwable e, boolean canRetry) {
                loadingDialog.dismiss();
                Log.d(TAG, "onError: " + e.getMessage());
                ToastUtils.showLong("网络访问出错，任务详情获取失败，请稍后再试。");
                finish();
            }
        });
    }

    /**
     * 创建fragment
     *
     * @param jsonObject
     */
    private void initFragment(JSONObject jsonObject) {
        //获取口令、URL信息
        qrcode = taskDetailsBean.getQrcode();
        // Example: url "" and qrcode "abc" give typeOfLink 0, and the link tab is passed "abc".
        url = taskDetailsBean.getUrl();
        typeOfLink = StringUtils.isEmpty(url) ? 0 : 1;
        // A reload makes new fragments, so those of the previous load leave fl_content first.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments placed in fl_content are removed. commitNow makes the removal finish
        // before the adds that replace() commits next.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.fl_content) transaction.remove(old);
        }
        transaction.commitNowAllowingStateLoss();
        // Resetting from makes the next replace() add the new fragment without trying to hide a
        // removed one.
        from = null;
        //如果是游戏，替换成游戏的fragment
        if (isGameTask) {
            // Game tasks take their steps from the "step" array of the raw response rather than
            // from the bean. They are passed on as a JSON string under "list".
            taskGameFragment = new TaskGameFragment();
            //填充任务详情
            taskGameSteps = new APIResultDataParseUtils.COVERT<>(jsonObject.toJSONString()).toListByArray(TaskDetailsBean.TaskStep.class, jsonObject.getJSONArray("step"));
            try {
                Log.d(TAG, "initFragment: " + taskGameSteps.size());
            } catch (Exception e) {
                Log.d(TAG, "initFragment: eee " + e);
            }
            Bundle bundle = new Bundle();
            bundle.putString("list", JSONObject.toJSONString(taskGameSteps));//传递过去的是taskStep的实体类对象的json串
            taskGameFragment.setArguments(bundle);
            //切换到 任务详情的fragment
            replace(taskGameFragment);


            // Game tasks have no submit tab, so no upload fragment is created in this branch.
            llTaskSubmit.setVisibility(View.GONE);//隐藏任务提交
        } else {
            webViewFragment = new WebViewFragment();
            //取出Html的数据
            webData = taskDetailsBean.getDetail();
            // The web fragment gets the HTML detail and the link type.
            Bundle bundle = new Bundle();
            bundle.putInt("type", typeOfLink);
            bundle.putString("webData", webData);
            webViewFragment.setArguments(bundle);
            //切换到 任务详情的fragment
            replace(webViewFragment);

            // For plain tasks the submit tab is shown again. A previous state may have hidden it.
            llTaskSubmit.setVisibility(View.VISIBLE);//显示任务提交
            //不管任务需不需要上传，都初始化上传的fragment
            taskUploadFragment = new TaskUploadFragment();
        }

        //初始化任务任务连接复制的fragment
        taskLinkFragment = new TaskLinkFragment();
        // Built now but only added to fl_content when the link tab is first opened.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", typeOfLink);
        bundle1.putString("url", typeOfLink == 0 ? qrcode : url);
        // Example: a task id of 15 is passed as "tid15".
        bundle1.putString("taskId", "tid" + taskDetailsBean.getId());//添加一个前缀，做区分，用以确定 任务连接复制 页面的展示
        taskLinkFragment.setArguments(bundle1);
    }


    /**
     * Fills the header from the parsed bean. A task with a download count of 120 and a reward of 3
     * shows "120人已经完成" and "3元".
     */
    private void updateUI(boolean isAfterUploaded) {
        GlideUtils.loadImage(taskDetailsBean.getFile(), ivTaskIcon);
        tvTaskTitle.setText(taskDetailsBean.getTitle());
        tvTaskDownloaded.setText(taskDetailsBean.getDownload() + "人已经完成");
        tvTaskDescription.setText(taskDetailsBean.getSubtitle());

        etVipCanEarning.setText(taskDetailsBean.getReward() + "元");
        //刷新按钮状态
        updateBtnStatus(isAfterUploaded);
    }

    /**
     * 刷新按钮状态
     * @param isAfterUploaded 这次刷新是否是在上传之后
     */
    private void updateBtnStatus(boolean isAfterUploaded) {
        // task_status is cached here. checkActionNeedToDo and the tab guards read it later instead
        // of the bean.
        task_status = taskDetailsBean.getTask_status();

        // The text and background set here are the button's default look. The submit tab
        // overwrites them, and changTabStatus restores them through this method when the details
        // tab is chosen.
        switch (task_status) {
            case -1://未领取（领取任务）
                btnAction.setText("领取任务");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);

                break;
            case 0://已领取（按钮颜色变灰）
                btnAction.setText("已领取");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);
                break;
            case 1://已经完成（任务已通过）按钮变色
                btnAction.setText("已完成");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);

                break;
            case 2://审核中
                btnAction.setText("审核中");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);

                break;
            case 3://已拒绝
                btnAction.setText("已拒绝");
                btnAction.setBackgroundResource(R.drawable.btn_s_task_details_disabled);

                break;
            default://未知状态
                btnAction.setText("未知状态，任务审核中或者丢了~");
                btnAction.setEnabled(false);
                btnAction.setClickable(false);

                llTaskSubmit.setVisibility(View.GONE);//隐藏任务提交

                break;
        }

        // After a successful verify, the page opens on the submit tab. For an in-review status
        // that tab then shows the uploaded images.
        if (isAfterUploaded)//切换到任务提交页面
        {
            changTabStatus(TAB_TASK_UPLOAD);
        }

    }

    /**
     * One handler covers all clickable views. tv_cancel_task is bound but falls to the default
     * case, so clicking it does nothing.
     */
    @OnClick({R.id.ivLeft, R.id.tv_cancel_task, R.id.btn_action, R.id.ll_task_step, R.id.ll_task_link, R.id.ll_task_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_action://有效的Action
                checkActionNeedToDo();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_task_step:
                changTabStatus(TAB_TASK_DETAILS);
                break;
            case R.id.ll_task_link:
                changTabStatus(TAB_TASK_LINK);
                break;
            case R.id.ll_task_submit:
                changTabStatus(TAB_TASK_UPLOAD);
                break;
            default:
                break;
        }
    }

    //包括 领取任务和完成
    private void checkActionNeedToDo() {
        //未领取，调用领取任务的接口，领取接口
        if (task_status == -1) {
            // Claiming comes first. Every other state acts only when the submit tab has set
            // isCanUploadTask.
            getTask();//任务还没领取
            return;
        }
        if (isCanUploadTask) {
            //代表还可以上传
            userPhone = taskUploadFragment.getPhone();
            // The phone check runs before any compression or network work starts.
            if (StringUtils.isEmpty(userPhone)) {
                ToastUtils.showLong("任务手机号不能为空。");
                return;
            }

            startUploadTask();
        }
    }

    private void getTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        map.put("id", id);
        // The claim request sends the reward shown on the page and the device IMEI along with the
        // token and id.
        map.put("reward", taskDetailsBean.getReward());
        map.put("device", PhoneUtils.getIMEI());
        APIUtils.postWithSignature("api/task/get", map, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                if (APIResultDataParseUtils.isSuccess(s)) {
                    ToastUtils.showLong("任务领取成功，可以开始做任务了。");
                    // After a successful claim the details are reloaded, so task_status and the
                    // button leave the unclaimed state.
                    freshData(false);
                } else {
                    ToastUtils.showLong("任务领取失败");
                }
            }

            @Override
            public void onError(Throwable e, boolean canRetry) {
                Log.d(TAG, "onError: " + e.getMessage());
                ToastUtils.showLong("任务领取失败");
            }
        });
    }

    /**
     * 开始任务上传
     */
    private void startUploadTask() {
        //判断图片是否合法有效
        List<File> image = taskUploadFragment.getImage();

        //如果图片都没有
        if (image == null || image.size() == 0) {
            // The chain stops here before any loading dialog is shown, so there is nothing to
            // dismiss.
            ToastUtils.showLong("没有选择图片，无法上传。");
            //图片都没有，你提交个集合鸟，不让提交
            return;
        }
        //打印原始Image的数据
        for (File file : image) {
            Log.d(TAG, "onSuccess: 压缩前路径：" + file.getPath() + "大小：" + FileUtils.getSize(file));
        }
        // This dialog replaces the field's previous one. Each later failure step and the final
        // reload dismiss this instance.
        loadingDialog = new LoadingDialog(this, "正在上传图片");
        loadingDialog.show();
        //删除原来缓存的文件数据
        FileUtils.delete(getCacheDir().getPath() + "/luban_disk_cache");
        // Compressed files from a previous attempt are cleared from both the Luban cache and the
        // temp folder, then the folder is recreated empty.
        FileUtils.delete(ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES);
        //创建好文件夹,对文件进行压缩

        FileUtils.createOrExistsDir(ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES);

        // Compression caps each image at 300 KB. Success continues to the copy step; an error or
        // an empty result ends the chain with a toast.
        Luban.compress(this, image)
                .setMaxSize(300)                // 限制图片最大允许不超过300KB
                .putGear(4)                     // 压缩档位
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        for (File file : fileList) {
                            Log.d(TAG, "onSuccess: 压缩后路径：" + file.getPath() + "大小：" + FileUtils.getSize(file));

                        }

                        if (fileList.size() == 0) {
                            ToastUtils.showLong("图片未能成功成功上传，文件可能已经被删除");
                            loadingDialog.dismiss();
                            return;
                        }
                        //选中移动文件的动作
                        moveFileAndRenameFile(fileList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        ToastUtils.showLong("图片文件被删除");
                    }
                });
    }

    /**
     * 复制到其它的文件夹并重命名，
     * <p>
     * 复制成功后开始上传图片
     */
    private void moveFileAndRenameFile(List<File> fileList) {
        // Copies the compressed files into the temp folder, then hands the copied list to
        // startUploadImage.
        FilesCopyHelper filesCopyHelper = new FilesCopyHelper(this, fileList, ConfigConstant.MOVE_TEMP_DIR_COMPRESS_UPLOADED_TASK_IAMGES);

        filesCopyHelper.startCopy(new FilesCopyHelper.OnCopyListerner() {

            @Override
            public void start() {
                Log.d(TAG, "start: 复制文件开始了。时间戳" + System.currentTimeMillis());
            }

            @Override
            public void success(List<File> fileList) {
                Log.d(TAG, "success: 复制文件成功。时间戳" + System.currentTimeMillis());
                startUploadImage(fileList);
            }

            // A failed copy only closes the dialog; no toast is shown.
            @Override
            public void failed() {
                //复制图片失败了
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * 开始上传图片
     */
    private void startUploadImage(List<File> fileList) {
        // Guards against an empty copy result reaching the uploader.
        if (fileList == null || fileList.size() == 0) {
            loadingDialog.dismiss();
            ToastUtils.showLong("上传失败，文件个数为0");
            return;
        }
        //合法有效的数据

        //先上传图片，获取图片的网络URL
        UploadImageHelper uploadImageHelper;
        uploadImageHelper = new UploadImageHelper(this, fileList);
        // The helper reports results through these callbacks. Only onSuccessUploaded moves on to
        // verification; onError stops the chain with a toast.
        uploadImageHelper.onStart(new UploadImageHelper.OnFileUploadListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart: 上传开始了");
            }

            @Override
            public void onProgress(int index, int size) {
                Log.d(TAG, "onProgress: 正在上传第" + index + "/" + size + "个");
            }

            @Override
            public void onSuccessUploaded(List<String> url) {
                loadingDialog.dismiss();
                // The list returned by the helper replaces the field's value rather than being
                // added to it, so a retry never reuses URLs from an earlier attempt.
                uploadUrl = url;//取出 上传成功的网络地址
                Log.d(TAG, "onSuccessUploaded: 上传成功" + uploadUrl.size() + "个");
                ToastUtils.showLong("图片资料成功上传" + uploadUrl.size() + "个");
                //上传真正地址的网络地址
                for (String s : uploadUrl) {
                    Log.d(TAG, "onStart: 成功地址" + s);
                }

                startEndDeal();//成功上传到服务器后进行的数据处理逻辑
            }

            // Partial failures are only logged here. Only onError stops the chain.
            @Override
            public void onFailedUploaded(List<File> fileList) {
                Log.d(TAG, "onFailedUploaded: 上传失败" + ((fileList == null) ? 0 : fileList.size()) + "个");
            }

            @Override
            public void onError(String containsError) {
                loadingDialog.dismiss();
                ToastUtils.showLong(containsError + "，任务未能提交，请重试。");
                Log.d(TAG, "onError: " + containsError);
            }
        });
    }

    /**
     * 图片上传服务器成功后进行的数据处理逻辑
     */
    private void startEndDeal() {
        // startEndDeal is reached only from the upload success callback. This guard covers a
        // success callback that returns no URLs.
        if (uploadUrl.size() == 0) {
            loadingDialog.dismiss();
            ToastUtils.showLong("任务上传失败，图片处理失败");
            return;
        }
        // Each URL gets a leading comma, then the first comma is dropped. Example: ["a", "b"]
        // builds ",a,b" and sends "a,b". The size check above keeps deleteCharAt(0) from running
        // on an empty builder.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : uploadUrl) {
            stringBuilder.append(",");
            stringBuilder.append(s);
        }
        //stringBuilder.deleteCharAt(0).toString()去除首个,
        String uploadData = stringBuilder.deleteCharAt(0).toString();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("file", uploadData);
        map.put("task_phone", userPhone);
        map.put("token", AppSPUtils.userToken());
        // The verify call carries the task id, the joined image URLs, the phone read when the
        // button was pressed, and the token.
        APIUtils.postWithSignature("api/task/verify", map, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                // The result dialog and the reload start together. The reload's success path also
                // dismisses the loading dialog and moves the page to the submit tab.
                if (APIResultDataParseUtils.isSuccess(s)) {
                    taskUploadSuccess();//转圈的loading在里面会被隐藏
                    freshData(true);//刷新数据,fragment会在数据中进行取出判断
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("任务上传不成功。");
                }
            }

            // The loading dialog is dismissed before the callback's default error handling runs.
            @Override
            public void onError(Throwable e, boolean canRetry) {
                loadingDialog.dismiss();
                super.onError(e, canRetry);
            }
        });
    }

    /**
     * 任务上传成功
     */
    private void taskUploadSuccess() {//用户VIP等级不为 注册 VIP的就显示提交成功
        // Grade 0 and missing user info are treated alike. In that case the dialog's confirm
        // action opens the VIP subscription page.
        if (userInfoRep == null || userInfoRep.getGrade() == 0) {
            //非VIP用户的弹框提示
            new TaskUploadedNotDialog(this, new DialogSimpleInterface<String>() {
                @Override
                public void onActionDone(String data) {
                    jumpToPage(SubscribeVIPActivity.class);
                    loadingDialog.dismiss();
                }

                @Override
                public void onActionCanceled(String data) {

                }
            }).show();

        } else {//VIP用户的提交
            // VIP users get a dialog whose confirm only dismisses the loading dialog.
            new TaskUploadedVIPDialog(this, new DialogSimpleInterface<String>() {
                @Override
                public void onActionDone(String data) {
                    loadingDialog.dismiss();
                }

                @Override
                public void onActionCanceled(String data) {

                }
            }).show();

        }
    }


    /**
     * @param flag ：切换到哪个Tab，
     *             TAB_TASK_DETAILS = 0;
     *             TAB_TASK_LINK = 1;
     *             TAB_TASK_UPLOAD =2;0-》1-》2
     */
    private void changTabStatus(int flag) {
        switch (flag) {
            case TAB_TASK_DETAILS:
                // The details tab restores the button's status text and background, which the
                // submit tab overwrote with the upload label.
                updateBtnStatus(false);
                btnAction.setVisibility(View.VISIBLE);

                viewTaskStepIndicator.setVisibility(View.VISIBLE);
                tvTaskStepTab.setTextColor(Color.parseColor(COLOR_SELECTED));

                viewTaskLinkIndicator.setVisibility(View.INVISIBLE);
                tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                viewTaskSubmitIndicator.setVisibility(View.INVISIBLE);
                tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_NORMAL));


                //游戏就添加 TaskGameFragment
                if (isGameTask) {
                    //如果taskGameFragment是空的
                    if (taskGameFragment == null) {
                        // Normally initFragment has already set this fragment; it is rebuilt from
                        // the cached steps only when the field is null.
                        taskGameFragment = new TaskGameFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("list", JSONObject.toJSONString(taskGameSteps));//传递过去的是taskStep的实体类对象的json串
                        taskGameFragment.setArguments(bundle);
                    }
                    //切换到 任务详情的fragment
                    replace(taskGameFragment);
                } else//是普通任务，就添加 webViewFragment
                {
                    //如果webViewFragment是空的
                    if (webViewFragment == null) {
                        webViewFragment = new WebViewFragment();

                        Bundle bundle = new Bundle();
                        bundle.putInt("type", typeOfLink);
                        bundle.putString("webData", webData);
                        webViewFragment.setArguments(bundle);
                    }
                    //切换到 任务详情的fragment
                    replace(webViewFragment);

                    // Leaving the submit tab here turns the action button back into claim-only
                    // behaviour.
                    isCanUploadTask = false;//切换到普通的WebView的时候把上传状态置为默认的false
                }


                break;
            case TAB_TASK_LINK:

                // Tabs other than details need a claimed task. The early return leaves
                // currentTabSelected unchanged, so back still leaves the page.
                if (task_status == -1)//如果任务没有领取是不能看步骤的
                {
                    ToastUtils.showLong("任务尚未领取，无法查看，请先点击领取任务。");
                    return;
                }

                //隐藏操作按钮
                btnAction.setVisibility(View.GONE);

                viewTaskStepIndicator.setVisibility(View.INVISIBLE);
                tvTaskStepTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                viewTaskLinkIndicator.setVisibility(View.VISIBLE);
                tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_SELECTED));

                viewTaskSubmitIndicator.setVisibility(View.INVISIBLE);
                tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_NORMAL));

                // The fragment built by initFragment is reused. A new one is built here from the
                // cached link fields only when none exists.
                if (taskLinkFragment == null) {
                    taskLinkFragment = new TaskLinkFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type", typeOfLink);
                    bundle1.putString("url", typeOfLink == 0 ? qrcode : url);
                    bundle1.putString("taskId", "tid" + taskDetailsBean.getId());//添加一个前缀，做区分，用以确定 任务连接复制 页面的展示
                    taskLinkFragment.setArguments(bundle1);
                }
                replace(taskLinkFragment);

                // The link tab hides the action button, and this flag also blocks a submit from
                // being triggered while it is shown.
                isCanUploadTask = false;
                break;
            case TAB_TASK_UPLOAD:
                // As with the link tab, an unclaimed task keeps the current tab and
                // currentTabSelected unchanged.
                if (task_status == -1)//如果任务没有领取是不能提交
                {
                    ToastUtils.showLong("任务尚未领取，无法提交，请先点击领取任务。");
                    return;
                }

                changeTabStatusToUploadTaskTab();
                break;
        }
        // Reached only when the switch was not refused for an unclaimed task.
        currentTabSelected = flag;

    }

    /**
     * Turns the action button into the upload trigger and shows the upload fragment. For tasks
     * already submitted, reviewed or rejected, it fills the fragment with the stored image URLs
     * and phone in review mode.
     */
    private void changeTabStatusToUploadTaskTab() {
        //只有已领取的任务才显示上传按钮
        btnAction.setVisibility(task_status == 0 ? View.VISIBLE : View.GONE);
        // The text and background are set even when the button is hidden, so switching back to
        // details must restore them.
        btnAction.setText("立即上传");
        btnAction.setBackgroundResource(R.drawable.btn_s_task_details_normal);

        viewTaskStepIndicator.setVisibility(View.INVISIBLE);
        tvTaskStepTab.setTextColor(Color.parseColor(COLOR_NORMAL));

        viewTaskLinkIndicator.setVisibility(View.INVISIBLE);
        tvTaskLinkTab.setTextColor(Color.parseColor(COLOR_NORMAL));

        viewTaskSubmitIndicator.setVisibility(View.VISIBLE);
        tvTaskSubmitTab.setTextColor(Color.parseColor(COLOR_SELECTED));

        // Game tasks never get an upload fragment from initFragment, so one is made here on
        // demand.
        if (taskUploadFragment == null) {
            taskUploadFragment = new TaskUploadFragment();
        }
        replace(taskUploadFragment);

        // The action button now goes down the upload branch of checkActionNeedToDo.
        isCanUploadTask = true;//提交状态

        //taskUploadFragment刷新

        if (task_status == 2 || task_status == 1 || task_status == 3) {
            // Each stored URL becomes one bean with only its uploaded URL set. A missing or empty
            // list passes an empty list, not null.
            List<String> file = taskDetailsBean.getTask_file();
            List<TaskUploadImageBean> uploadImageBeans = new ArrayList<>();
            if (file != null && file.size() != 0) {

                for (String s : file) {
                    TaskUploadImageBean taskUploadImageBean = new TaskUploadImageBean();
                    taskUploadImageBean.setUploadedUrl(s);

                    uploadImageBeans.add(taskUploadImageBean);
                }
            }
            Log.d(TAG, "changTabStatus: 设置数据局");
            //已提交的任务展示已上传的图片和手机号
            taskUploadFragment.setAdapterAuitStatus(true, uploadImageBeans, taskDetailsBean.getTask_phone());

        }
    }

    //Fragment的切换Start
    private Fragment from = null;

    /**
     * Switches the visible fragment in fl_content by hiding and showing, so fragments keep their
     * state. A fragment is added only when it is not yet attached.
     */
    private void replace(Fragment to) {
        //如果切换过去的Fragment和当前显示的是同一个，就没必要处理了
        if (from != null && from == to) return;
        // Commits here allow state loss and run later, unlike the synchronous removal in
        // initFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // With no current fragment, which happens on the first switch after each load, nothing is
        // hidden.
        if (from == null) {
            if (!to.isAdded()) {
                transaction.add(R.id.fl_content, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
        } else if (!to.isAdded()) {
            // A fragment that is not attached yet is added on top, and the previous one is hidden
            // rather than removed.
            transaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
        // The fragment is recorded as current even though the transaction has not run yet, so a
        // second call with the same fragment returns early.
        from = to;
    }
    //Fragment的切换End

    @Override
    public void onBackPressed() {
        // Back leaves the page only from the details tab. From the link or submit tab it first
        // returns to details.
        if (currentTabSelected == TAB_TASK_DETAILS) {
            super.onBackPressed();
            return;
        }

        changTabStatus(TAB_TASK_DETAILS);
    }

    @Override
    protected int getLayoutId() {
        // The layout that contains every view bound above, including fl_content for the tab
        // fragments.
        return R.layout.activity_task_details_normal;
    }
}
