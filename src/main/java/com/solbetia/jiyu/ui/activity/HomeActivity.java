/*
 * Hosts the main screen, where a five-button radio group decides which fragment is visible in
 * R.id.fl_content. Each fragment is created once on first use and is afterwards only hidden or
 * shown, never rebuilt. The cached UserInfoRep decides which VIP fragment the VIP tab shows; it is
 * fetched at start-up and fetched again when EventBus events change the user. Start-up also asks
 * for the storage and phone-state permissions and, once both are held, runs an update check whose
 * JSON reply becomes an UpdateAppBean. Back presses go through an exit confirmation dialog, and
 * activity results outside the update flow are forwarded to the visible fragment.
 */
package com.solbetia.jiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meiqia.core.MQManager;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.muser.fragment.UserCenterFragment;
import com.solbetia.jiyu.old.mauth.FragmentCall;
import com.solbetia.jiyu.ui.fragment.HomeFragment;
import com.solbetia.jiyu.ui.fragment.MakeMoneyFragment;
import com.solbetia.jiyu.ui.fragment.RankingListFragment;
import com.solbetia.jiyu.ui.fragment.VIPIntroduceForNormalFragment;
import com.solbetia.jiyu.ui.fragment.VIPIntroduceForVFragment;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.NetWorkHttpManager;
import com.solbetia.jiyu.views.dialog.alone.ExitConfirmDialog;
import com.solbetia.jiyu.views.dialog.alone.VipSubscriptSuccessGetOneYuanRedpacketDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements FragmentCall {
    @BindView(R.id.radio_group_button)
    RadioGroup radioGroupButton;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_makeMoney)
    RadioButton rbMakeMoney;
    @BindView(R.id.rb_list)
    RadioButton rbList;
    @BindView(R.id.rb_vip)
    RadioButton rbVip;
    @BindView(R.id.rb_userCenter)
    RadioButton rbUserCenter;

    /**
     * The fragment currently visible in fl_content. It is null only until the first replace call,
     * and it is the fragment that onActivityResult forwards results to.
     */
    private Fragment from = null;
    private HomeFragment homeFragment;
    private RankingListFragment rankingListFragment;
    private VIPIntroduceForNormalFragment vipIntroduceForNormalFragment;
    private VIPIntroduceForVFragment vipIntroduceForVFragment;
    private MakeMoneyFragment makeMoneyFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * Null until an API.getUserInfo call succeeds, and while it is null the VIP tab cannot be
     * opened. Its grade picks the VIP fragment: 0 selects the normal variant and any other value
     * selects the V variant.
     */
    private UserInfoRep userInfoRep;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEventReceipt receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        homeFragment = new HomeFragment();
        // Shows the home fragment before any radio button event; because from is still null,
        // replace only adds it.
        replace(homeFragment);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Each branch creates its fragment on first use and keeps the instance in a field, so
        // switching back reuses the hidden fragment along with its state.
        radioGroupButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home: {
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        replace(homeFragment);
                        break;
                    }
                    case R.id.rb_makeMoney: {
                        if (makeMoneyFragment == null) {
                            makeMoneyFragment = new MakeMoneyFragment();
                        }
                        replace(makeMoneyFragment);
                        break;
                    }
                    case R.id.rb_list: {
                        if (rankingListFragment == null) {
                            rankingListFragment = new RankingListFragment();
                        }
                        replace(rankingListFragment);
                        break;
                    }
                    case R.id.rb_vip: {
                        // Without user info the grade is unknown, so the selection is moved back
                        // to the home button. That fires this listener again with rb_home, and the
                        // home fragment is shown instead.
                        if (userInfoRep == null){
                            rbHome.setChecked(true);
                            return;
                        }
                        if (userInfoRep.getGrade() == 0) {
                            if (vipIntroduceForNormalFragment == null) {
                                vipIntroduceForNormalFragment = new VIPIntroduceForNormalFragment();
                            }
                            replace(vipIntroduceForNormalFragment);
                        } else {
                            if (vipIntroduceForVFragment == null) {
                                vipIntroduceForVFragment = new VIPIntroduceForVFragment();
                            }
                            replace(vipIntroduceForVFragment);
                            // refreshData is called on every selection of this tab, not only when
                            // the fragment is first created.
                            vipIntroduceForVFragment.refreshData();
                        }
                        break;
                    }
                    case R.id.rb_userCenter: {
                        if (userCenterFragment == null) {
                            userCenterFragment = new UserCenterFragment();
                        }
                        replace(userCenterFragment);
                        break;
                    }
                }
            }
        });

        // Below API 23 the update check runs at once. Otherwise it waits until both permissions
        // are held, and onRequestPermissionsResult continues the flow after request code 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionWriteExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED || permissionPhoneState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1000);
            } else {
                checkVersion();
            }
        } else {
            checkVersion();
        }

        // The result of this request only fills the field. A failure is ignored and keeps the VIP
        // tab blocked until a later fetch succeeds.
        if (userInfoRep == null) {
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    userInfoRep = data;
                }

                @Override
                public void failed() {

                }
            });
        }

        API.updateConfig(null);
    }

    /**
     * Handles two events by name. A successful VIP subscription shows the reward dialog and
     * reloads user info; a nickname change only reloads user info. Any other event name is
     * ignored.
     */
    @Subscribe
    public void onEventReceipt(EventBusHelper busHelper) {
        if ("vip_subscrip_success".equals(busHelper.getEventName()) && busHelper.isSuccess()) {
            // Confirming the dialog opens InviteFriendsActivity with isSharedRedPacket set to
            // true; cancelling does nothing.
            new VipSubscriptSuccessGetOneYuanRedpacketDialog(this, new DialogSimpleInterface<String>() {
                @Override
                public void onActionDone(String data) {
                    Intent intent = new Intent(HomeActivity.this, InviteFriendsActivity.class);
                    intent.putExtra("isSharedRedPacket", true);
                    startActivity(intent);
                }

                @Override
                public void onActionCanceled(String data) {

                }
            }).show();
            // Reads the grade from the server again. If the VIP tab is on screen, the fragment is
            // swapped to match, e.g. a change from grade 0 to 1 hides the normal fragment and
            // shows the V fragment.
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    userInfoRep = data;
                    if (rbVip.isChecked()) {
                        // 使用 “VIP” tab
                        if (userInfoRep.getGrade() == 0) {
                            if (vipIntroduceForNormalFragment == null) {
                                vipIntroduceForNormalFragment = new VIPIntroduceForNormalFragment();
                            }
                            replace(vipIntroduceForNormalFragment);
                        } else {
                            if (vipIntroduceForVFragment == null) {
                                vipIntroduceForVFragment = new VIPIntroduceForVFragment();
                            }
                            replace(vipIntroduceForVFragment);
                            vipIntroduceForVFragment.refreshData();
                        }
                    }
                }

                @Override
                public void failed() {

                }
            });
        }
        if ("change_user_nickname".equals(busHelper.getEventName())) {
            API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                @Override
                public void success(UserInfoRep data) {
                    userInfoRep = data;
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * Makes to the visible fragment by hiding the previous one and adding or showing to in one
     * transaction. Fragments are never removed, so each keeps its view and state.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    private void replace(Fragment to) {
        // Selecting the visible fragment again would hide and show the same instance, so the call
        // is skipped.
        if (from != null && from == to) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (from == null) {
            if (!to.isAdded()) {
                transaction.add(R.id.fl_content, to).commitAllowingStateLoss();
            } else {
                transaction.show(to).commitAllowingStateLoss();
            }
        } else if (!to.isAdded()) {
            transaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
        // Updated after every transaction so that the next call hides this fragment and
        // onActivityResult forwards to it.
        from = to;
    }

    /**
     * Switches tabs by index for FragmentCall callers: 0 home, 1 make money, 2 list, 3 VIP, 4 user
     * center; any other position does nothing. RadioButton.toggle only checks an unchecked button,
     * so the group listener performs the switch and an already selected tab stays as it is.
     */
    @Override
    public void next(int position, Map<String, String> data) {
        switch (position) {
            case 0: {
                rbHome.toggle();
                break;
            }
            case 1: {
                rbMakeMoney.toggle();
                break;
            }
            case 2: {
                rbList.toggle();
                break;
            }
            case 3: {
                rbVip.toggle();
                break;
            }
            case 4: {
                rbUserCenter.toggle();
                break;
            }
        }
    }

    //检测新版本信息
    private void checkVersion() {
        // The APK is saved at the root of external storage, which needs the WRITE_EXTERNAL_STORAGE
        // permission requested in initView.
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath(); //下载的apk保存在哪里
        Map<String, String> map = new HashMap<>();
        // Sent as a POST parameter to api/update/compare through NetWorkHttpManager.
        map.put("type", "2");
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new NetWorkHttpManager())
                .setUpdateUrl("api/update/compare")
                .setPost(true)
                .setParams(map)
                .hideDialogOnDownloading()
                .setTopPic(R.mipmap.new_version)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setTargetPath(apkPath)
                .dismissNotificationProgress()
                .build()
                .checkNewApp(new UpdateCallback() {

                    // Returns null when the reply is not a success. Otherwise it returns an offer
                    // whose update flag is Yes or No, depending on the version code comparison
                    // below.
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        if (APIResultDataParseUtils.isSuccess(json)) {
                            JSONObject object = APIResultDataParseUtils.getData(json);
                            String version = object.getString("versionCode"); // 版本号
                            String updateInfo = object.getString("updateInfo"); // 版本更新信息
                            String apkUrl = object.getString("apkUrl"); // 下载地址

                            // Turns literal backslash-n pairs in the server text into real line
                            // breaks for the update log.
                            String updateInfoShow = updateInfo.replace("\\n", "\n");

                            int currentVersionCode = AppUtils.getAppVersionCode();
                            updateAppBean
                                    .setNewVersion("新")
                                    .setApkFileUrl(apkUrl)
                                    .setUpdateLog(updateInfoShow)
                                    .setConstraint(true);

                            // versionCode is parsed as a double and truncated, so "12" and "12.0"
                            // both give 12. With an installed code of 11 the bean returns update
                            // Yes; with 12 or more it returns No.
                            int newVersionCode = (int) Double.parseDouble(version);
                            if (currentVersionCode < newVersionCode) {
                                return updateAppBean.setUpdate("Yes");
                            }
                            return updateAppBean.setUpdate("No");
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 with result code 1 runs the update check again, but only on API 26 and
        // above and only when the app may install packages. Every other result goes to the visible
        // fragment.
        if (requestCode == 10000 && resultCode == 1) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b) {
                    checkVersion();
                } else {
                    Log.d(TAG, "onActivityResult:");
                }
            } else {
                Log.d(TAG, "onActivityResult:");
            }
        } else {
            if (from != null) {
                from.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionWriteExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED || permissionPhoneState != PackageManager.PERMISSION_GRANTED) {
                finish();
                ToastUtils.showShort("权限被拒绝，应用无法正常运行。");
            } else {
                checkVersion();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Only confirming the dialog finishes the activity
        // and calls closeMeiqiaService on MQManager.
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(this, new DialogSimpleInterface<String>() {
            @Override
            public void onActionDone(String data) {
                finish();
                //关闭客服系统
                MQManager mqManager = MQManager.getInstance(HomeActivity.this);
                mqManager.closeMeiqiaService();
            }

            @Override
            public void onActionCanceled(String data) {

            }
        });
        exitConfirmDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

}
