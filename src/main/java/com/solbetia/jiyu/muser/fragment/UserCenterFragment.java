/*
 * Shows the user's profile and earnings and routes taps from this screen to other screens.
 * initView registers with EventBus and fills the views from the locally stored user record, or
 * fetches it from the network when none is stored. Pull-to-refresh and two EventBus events fetch
 * again. Each successful fetch replaces the shared userInfoRep field: changeData and refreshData
 * then redraw through updateTextAndStatus, and the withdraw button's fetch hands the record to
 * withdraw(). withdraw() chooses between the withdrawal screen, a VIP prompt dialog and bank card
 * binding. The registration made in initView is released in onDestroy.
 */
package com.solbetia.jiyu.muser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.helper.EventBusHelper;
import com.solbetia.jiyu.muser.MyBankcardActivity;
import com.solbetia.jiyu.muser.MyInfoActivity;
import com.solbetia.jiyu.muser.MyInviteActivity;
import com.solbetia.jiyu.muser.MyTaskActivity;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;
import com.solbetia.jiyu.ui.activity.BindBankcardActivity;
import com.solbetia.jiyu.ui.activity.ChatActivity;
import com.solbetia.jiyu.ui.activity.FeedbackActivity;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.SettingsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.WithdrawDepositActivity;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.common.NormalAdsDialog;
import com.solbetia.jiyu.views.dialog.interfaces.DialogSimpleInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//用户中心
public class UserCenterFragment extends BaseFragment {

    //头像及用户信息
    @BindView(R.id.iv_user_avator)
    ImageView ivUserAvator;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vipGrade)
    TextView tvVipGrade;

    //任务卡片及收益相关
    @BindView(R.id.tv_allEarnings)
    TextView tvAllEarnings;
    @BindView(R.id.tv_todayEarnings)
    TextView tvTodayEarnings;
    @BindView(R.id.tv_withdrawDepositMoney)
    TextView tvWithdrawDepositMoney;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;//显示会员到期时间

    /**
     * Latest user record, read by every display and navigation path. It is set from the local
     * store or replaced by each successful fetch, and stays null until the first fetch succeeds if
     * nothing was stored locally.
     */
    private UserInfoRep userInfoRep;

    @BindView(R.id.btn_withdrawDeposit)
    Button btnWithdrawDeposit; //提现按钮，请求期间置为不可用
    /**
     * A new dialog is created on each withdraw tap, so this always refers to the most recent one.
     */
    private LoadingDialog loadingDialog;

    @BindView(R.id.iv_ads_banner)
    ImageView ivAdsBanner;


    /**
     * The EventBus registration here is paired with the unregister in onDestroy; EventBus throws
     * if the same instance registers twice without unregistering.
     */
    @Override
    protected void initView(View view) {

        //EventBus注册
        EventBus.getDefault().register(this);

        //读取本地数据
        userInfoRep = AppSPUtils.userInfo();
        // When a stored record exists, it is drawn at once and no network fetch is made here.
        if (userInfoRep != null) updateTextAndStatus();
        else refreshData();

        //下拉刷新并网络请求
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshData stops the spinner on both success and failure, so the gesture always
                // ends.
                refreshData();
            }
        });

        //推广广告条
        ivAdsBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToPage(InviteFriendsActivity.class);
            }
        });

    }


    /**
     * No threadMode is given, so EventBus calls this on the posting thread. A successful bind-card
     * result or nickname change both go through changeData; other event names, and results whose
     * isSuccess is false, are ignored.
     */
    @Subscribe
    public void onEventReceipt(EventBusHelper helper) {
        if ("bind_card_result".equals(helper.getEventName())
                && helper.isSuccess())
            changeData();
        if ("change_user_nickname".equals(helper.getEventName())
        && helper.isSuccess())
        {
            changeData();
        }

    }

    /**
     * Issues a fetch, then immediately redraws from the local store. The fetched record replaces
     * the field whenever its callback runs. The local read also overwrites the field, even with
     * null, but only a non-null record is drawn.
     */
    private void changeData() {
        Log.d(TAG, "changeData: 改变数据 ");
        //重新请求数据
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void failed() {

            }

            @Override
            public void success(UserInfoRep rep) {
                userInfoRep = rep;
                //数据读取完成后立即更新显示
                updateTextAndStatus();

            }
        });
        //同时读取本地数据进行刷新
        userInfoRep = AppSPUtils.userInfo();
        //显示内容
        if (userInfoRep != null) updateTextAndStatus();
    }


    //刷新数据，同步网络用户数据
    private void refreshData() {
        // A failed fetch only ends the spinner and leaves the current display as it is.
        API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
            @Override
            public void failed() {
                // refreshData is also called from initView with no spinner showing, hence the
                // check before stopping it.
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }

            @Override
            public void success(UserInfoRep rep) {
                userInfoRep = rep;
                //数据读取完成后立即更新显示
                updateTextAndStatus();

                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
        });
    }

    //显示数据
    private void updateTextAndStatus() {
        //手机号及会员等级
        tvPhone.setText("" + userInfoRep.getPhone());
        // userInfoRep must be non-null here. The "" + prefix turns any value into text, so a null
        // field shows as "null" instead of throwing.
        tvVipGrade.setText("" + userInfoRep.getGradeName());

        //收益数据
        tvAllEarnings.setText("" + userInfoRep.getIncome_total());
        // Today's earnings get a leading plus sign, so a value of 3.5 shows as "+3.5".
        tvTodayEarnings.setText("+" + userInfoRep.getIncome_today());
        tvWithdrawDepositMoney.setText("" + userInfoRep.getWithdrawal());

        //会员到期时间
        if (userInfoRep.getGrade()==0)
            tvExpireTime.setVisibility(View.GONE);
        else
            tvExpireTime.setVisibility(View.VISIBLE);
        // The text is set even while hidden. Grade 0 hides the expiry line and any other grade
        // shows it.
        tvExpireTime.setText(""+userInfoRep.getGrade_due_time());

        //头像
        GlideUtils.loadImage(userInfoRep.getAvatar(), ivUserAvator);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * All nine ids reach this one method through the binding class, and the switch on the view id
     * picks the action.
     */
    @OnClick({R.id.rl_userInfo, R.id.fl_myInfo, R.id.ll_myTask, R.id.fl_myInvite, R.id.fl_myBankcard, R.id.fl_services, R.id.fl_feedback, R.id.fl_setting, R.id.btn_withdrawDeposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_userInfo:
            case R.id.fl_myInfo:
                // Both the profile card and the info entry pass the current record as the
                // serializable "data" extra. The record may be a stored copy, or null if nothing
                // has loaded yet.
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", userInfoRep);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.fl_myBankcard:
                jumpToPage(MyBankcardActivity.class);
                break;
            case R.id.fl_myInvite:
                // Sends the current record under the same "data" key as the profile screen.
                Intent intent2 = new Intent(getActivity(), MyInviteActivity.class);
                Bundle b2 = new Bundle();
                b2.putSerializable("data", userInfoRep);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.ll_myTask:
                jumpToPage(MyTaskActivity.class);
                break;
            case R.id.fl_services:
                jumpToPage(ChatActivity.class);
                break;
            case R.id.fl_feedback:
                jumpToPage(FeedbackActivity.class);
                break;
            case R.id.fl_setting:
                jumpToPage(SettingsActivity.class);
                break;
            case R.id.btn_withdrawDeposit:
                //提现
                //刷新用户数据，确认能不能提现
                loadingDialog =new LoadingDialog(getContext(),"正在请求个人信息 ...");
                loadingDialog.show();
                // The button stays disabled while the request is pending, so repeated taps cannot
                // start parallel fetches. Both callbacks re-enable it.
                btnWithdrawDeposit.setEnabled(false);
                API.getUserInfo(new API.OnResultInterface<UserInfoRep>() {
                    @Override
                    public void failed() {
                        loadingDialog.dismiss();
                        btnWithdrawDeposit.setEnabled(true);
                        ToastUtils.showLong("个人信息拉取失败，提现功能暂时不可用");

                    }

                    @Override
                    public void success(UserInfoRep rep) {
                        loadingDialog.dismiss();
                        btnWithdrawDeposit.setEnabled(true);
                        // The fresh record is stored before withdraw() reads it, so the bank and
                        // grade checks use server data rather than the cached copy.
                        userInfoRep=rep;
                        withdraw();
                    }
                });

                break;
        }
    }


    /**
     * Picks the withdrawal path. has_bank 1 opens the withdrawal screen. Otherwise, grade 0 shows
     * the VIP dialog and any other grade opens card binding with level 1. For example, has_bank 0
     * with grade 2 leads to BindBankcardActivity with level 1.
     */
    private void withdraw() {
        // Guards against a null record, which would otherwise fail at the getHas_bank call.
        if (userInfoRep==null){
            ToastUtils.showLong("服务暂不可用，请稍后再试。");
            return;
        }
        //判断是否绑定银行卡
        if (userInfoRep.getHas_bank() == 1) {
            //已经绑定银行卡，直接提现
            jumpToPage(WithdrawDepositActivity.class);

        } else {
            // Grade 0 is the ordinary, non-VIP case in this branch.
            if (userInfoRep.getGrade() == 0) {
                //如果是普通用户弹窗提示开通VIP可以获得提现功能
                DialogSimpleInterface dialogListener = new DialogSimpleInterface<String>() {
                    // Confirming the dialog opens the VIP subscription screen.
                    @Override
                    public void onActionDone(String arg) {
                        //去开通VIP
                        jumpToPage(SubscribeVIPActivity.class);
                    }

                    // Cancelling still lets an ordinary user bind a card, passing level 0.
                    @Override
                    public void onActionCanceled(String arg) {
                        //返回普通用户的绑定界面
                        Intent intent = new Intent(getContext(), BindBankcardActivity.class);
                        // BindBankcardActivity receives level 0 from here and level 1 from the VIP
                        // branch.
                        intent.putExtra("level", 0);
                        startActivity(intent);
                    }
                };
                // A new dialog is built on each call and replaces the one held in adsDialog.
                adsDialog = new NormalAdsDialog(getContext(), R.mipmap.vip_window,
                        dialogListener);
                adsDialog.show();
            } else {
                //如果是VIP用户，进入绑定卡片界面
                Intent intent = new Intent(getContext(), BindBankcardActivity.class);
                intent.putExtra("level", 1);
                startActivity(intent);
            }

        }
    }

    private NormalAdsDialog adsDialog;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so EventBus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
