/*
 * Displays the profile passed in by the launching screen and lets the user change the nickname or
 * the avatar. The profile must arrive as a serializable "data" extra; without it the screen
 * closes. A nickname change goes from a dialog straight to one update request. An avatar change
 * runs through album picking, a square crop returned in onActivityResult, a file upload, and then
 * an update request carrying the returned path, with one loading dialog covering both the upload
 * and the update. Each successful update posts a success event on the default EventBus and
 * refreshes the view locally.
 */
package com.solbetia.jiyu.muser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.alone.SetNicknameDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc      ${我的资料}
 **/
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.civ_user_avator)
    CircleImageView civUserAvator;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;

    /**
     * Profile taken from the launching intent. initView finishes the activity when it is null, so
     * the other methods run only with a profile present.
     */
    private UserInfoRep userInfoRep;
    private SetNicknameDialog setNicknameDialog;
    private LoadingDialog loadingDialog;
    /**
     * Destination path for the cropped avatar, set again each time picking starts.
     */
    private String desUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        initTitle("我的资料");

        userInfoRep = (UserInfoRep) getIntent().getSerializableExtra("data");
        if (userInfoRep == null) {
            ToastUtils.showLong("数据拉取失败，请稍后再试。");
            finish();
            return;
        }

        updateTextAndStatus();
    }

    private void updateTextAndStatus() {
        // Concatenating with an empty string shows a null field as the text "null" instead of
        // throwing.
        tvNickname.setText("" + userInfoRep.getName());
        GlideUtils.loadImage(userInfoRep.getAvatar(), civUserAvator);
        tvPhone.setText("" + userInfoRep.getPhone());
        tvVipName.setText("" + userInfoRep.getGradeName());
    }

    @OnClick({R.id.fl_avator, R.id.fl_nickname, R.id.rl_phone, R.id.rl_vip_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_avator:
                selectImage();
                break;
            case R.id.fl_nickname:
                changeNickname();
                break;
            // The phone row only explains that the number is the login name and cannot be changed.
            case R.id.rl_phone:
                ToastUtils.showLong("手机号码作为用户名登录，暂时不可以修改。");
                break;
        }
    }

    private void selectImage() {
        // The cropped image is written to c.jpg at the root of external storage, so every pick
        // reuses and overwrites the same file.
        desUrl = Environment.getExternalStorageDirectory() + "/c.jpg";
        // Single choice with the camera option enabled, shown in a four-column grid.
        Album.image(this) // Image selection.
                .singleChoice()
                .camera(true)
                .columnCount(4)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Only the first result is used, which matches singleChoice. UCrop cuts it
                        // to a 1:1 ratio, at most 200 by 200 pixels, and reports back through
                        // onActivityResult with UCrop.REQUEST_CROP.
                        UCrop.of(Uri.fromFile(new File(result.get(0).getPath())), Uri.parse(desUrl))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(200, 200)
                                .start(MyInfoActivity.this);
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling the album leaves everything unchanged.
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }

    private void changeNickname() {
        DialogSimpleInterface<String> setNicknameReminder = new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String nickname) {
                updateNickname(nickname);
            }

            @Override
            public void onActionCanceled(String t) {
                ToastUtils.showLong("取消修改昵称");
            }
        };

        // A new dialog is built on every tap; its done callback passes the entered text to
        // updateNickname.
        setNicknameDialog = new SetNicknameDialog(this, setNicknameReminder);
        setNicknameDialog.show();
    }

    private void updateNickname(String nickname) {
        Map<String, Object> p = new HashMap<>();
        p.put("token", AppSPUtils.userToken());
        // The updateOne endpoint is called with type 2 for the nickname here and with type 1 for
        // the avatar path in changeUserAvator.
        p.put("type", 2);
        p.put("value", nickname);
        APIUtils.postWithSignature("api/user/updateOne", p, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (APIResultDataParseUtils.isSuccess(s)) {
                    ToastUtils.showLong("昵称修改成功");
                    // Subscribers on the default EventBus receive this success event, and the
                    // label is updated only after the server confirms the change.
                    EventBusHelper<String> helper = new EventBusHelper<>();
                    helper.setEventName("change_user_nickname");
                    helper.setResultCode(EventBusHelper.ResultType.SUCCESSS);
                    EventBus.getDefault().post(helper);
                    tvNickname.setText(nickname);
                } else {
                    ToastUtils.showLong("昵称修改失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful crop leads to the upload. The RESULT_ERROR branch below does not check the
        // request code, and it only logs and shows a toast.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data == null) {
                Log.d(TAG, "onActivityResult: data is null");
            } else {
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri == null) {
                    ToastUtils.showLong("剪裁头像失败");
                    return;
                }

                // This file path from the output Uri is what startUploadAvator reads.
                String path = resultUri.getPath();
                if (StringUtils.isEmpty(path)) {
                    ToastUtils.showLong("剪裁头像失败");
                    return;
                }

                startUploadAvator(path);

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.d(TAG, "onActivityResult: " + UCrop.getError(data));
            ToastUtils.showLong("剪裁头像失败");
        }
        // Reached on every path except the two early returns after a failed crop output.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startUploadAvator(String filePath) {
        //显示等待界面
        loadingDialog = new LoadingDialog(this, "正在上传头像 ... ");
        // This dialog stays open through the upload and through changeUserAvator. Each failure or
        // error branch, and the end of the update, dismisses it.
        loadingDialog.show();

        final File file = new File(filePath);
        // Sends the file with no extra parameters. On success, the response's data string is taken
        // as the stored image path and passed on for the profile update.
        APIUtils.uploadFileWithSignature("api/upload/upload", null, file, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                if (APIResultDataParseUtils.isSuccess(s)) {
                    String path = APIResultDataParseUtils.getDataString(s);
                    changeUserAvator(path);
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("头像上传失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                loadingDialog.dismiss();
                Log.d(TAG, "onError: " + throwable.getMessage());
                ToastUtils.showLong("网络错误，头像上传失败");
            }
        });
    }

    /**
     * Saves the uploaded path as the user's avatar. The dialog opened in startUploadAvator is
     * dismissed here on success, on failure and on error.
     */
    private void changeUserAvator(final String path) {
        Map<String, Object> p = new HashMap<>();
        p.put("token", AppSPUtils.userToken());
        p.put("type", 1);
        p.put("value", path);
        APIUtils.postWithSignature("api/user/updateOne", p, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (APIResultDataParseUtils.isSuccess(s)) {
                    ToastUtils.showLong("头像修改成功");
                    EventBusHelper<String> helper = new EventBusHelper<>();
                    helper.setEventName("change_user_nickname");
                    helper.setResultCode(EventBusHelper.ResultType.SUCCESSS);
                    EventBus.getDefault().post(helper);
                    // Loads the image from the uploaded path, not from the local cropped file.
                    GlideUtils.loadImage(path, civUserAvator);
                } else {
                    // Adds the server's message to the toast so the reason for the failure is
                    // visible.
                    ToastUtils.showLong("头像修改失败。"+ APIResultDataParseUtils.getMessage(s));
                }

                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络错误，头像修改失败");
            }
        });
    }
}
