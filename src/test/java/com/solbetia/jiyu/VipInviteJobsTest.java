/*
 * Drives the app's ranking, VIP, subscribe, invite-friends, my-invites and welfare screens against
 * the test server from AppTestBase, checking the texts, toasts, dialogs and started intents each
 * step produces. Other users are created, made to earn and made to buy VIP through direct API
 * posts in user, earn and vip, so the app only sees them through the server's answers. Each test
 * logs in ME, launches HomeActivity through home, then follows the screens it opens with
 * followNext and polls with await. Some steps hold back the main thread or a server reply to check
 * the order in which the app handles answers.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.muser.MyInviteActivity;
import com.solbetia.jiyu.muser.fragment.UserCenterFragment;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.WelfareSectionActivity;
import com.solbetia.jiyu.ui.fragment.RankingListFragment;
import com.solbetia.jiyu.ui.fragment.VIPIntroduceForNormalFragment;
import com.solbetia.jiyu.ui.fragment.VIPIntroduceForVFragment;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.CancelSubcriptVipConfirmDialog;
import com.solbetia.jiyu.views.dialog.alone.HomeTaskDialog;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.alone.VipSubscriptSuccessGetOneYuanRedpacketDialog;
import com.solbetia.jiyu.views.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Ranking, VIP tab, subscribe VIP, invite friends and red packet, my invites, welfare section. */
public class VipInviteJobsTest extends AppTestBase {
    /**
     * Phone of the user logged into the app in every test; all other phones belong to users driven
     * only through the API.
     */
    private static final String ME = "13800000001";

    /**
     * PayTask's result status is static state, so it is cleared after each test; otherwise the
     * status set in one test would decide the payment outcome of a later one.
     */
    @After
    public void resetPayTask() {
        PayTask.setTestResultStatus(null);
    }

    @Test
    public void rankingTabShowsPodiumListPagesAndRefreshes() {
        // Twelve users exist here: ME, 13800000002 to 13800000005, and 13800000006 to 13800000012
        // from the loop. Three sit on the podium, so the list below it ends with 9 rows, arriving
        // as 7 and then 2 more.
        loggedIn(ME);
        earn("13800000002", user("13800000002", "小明"), "3");
        // 小红 earns no task herself, so her 0.30元 on the podium comes only from having invited
        // 13800000003, who earns task 1 below.
        user("13800000004", "小红");
        server.registerInvite(server.userId("13800000004"), "13800000003");
        earn("13800000003", user("13800000003", null), "1");
        String fifth = user("13800000005", "用户5");
        // Pads single digits so every phone keeps 11 digits, e.g. i = 6 gives 13800000006 and i =
        // 10 gives 13800000010.
        for (int i = 6; i <= 12; i++) {
            user("138000000" + (i < 10 ? "0" : "") + i, "用户" + i);
        }
        HomeActivity home = home(ME);
        click(home, R.id.rb_list);
        RankingListFragment ranking = shown(home, RankingListFragment.class);
        await("podium", () -> text(home, R.id.tv_user_earnings_first).equals("8.00元"));
        assertEquals("小明", text(home, R.id.tv_user_nickname_first));
        assertEquals("昵称未设置", text(home, R.id.tv_user_nickname_second));
        assertEquals("3.00元", text(home, R.id.tv_user_earnings_second));
        assertEquals("小红", text(home, R.id.tv_user_nickname_third));
        assertEquals("0.30元", text(home, R.id.tv_user_earnings_third));

        RecyclerView rv = ranking.getView().findViewById(R.id.rv_data);
        await("page 1 below the podium", () -> rv.getAdapter().getItemCount() == 7);
        loadMoreFailsThenAgain(rv, "排行榜信息获取不成功");
        await("page 2, after it failed once", () -> rv.getAdapter().getItemCount() == 9);

        // After 用户5 earns task 4 and the list is pulled, 用户5 takes second place with 5.00元 and
        // pushes 小红 down to the first row below the podium.
        earn("13800000005", fifth, "4");
        pull(ranking.getView().findViewById(R.id.refreshLayout));
        await("refreshed", () -> text(home, R.id.tv_user_nickname_second).equals("用户5"));
        assertEquals("5.00元", text(home, R.id.tv_user_earnings_second));

        // findViewHolderForAdapterPosition only finds rows that are already laid out, so the clock
        // runs before a row is read; the same reason holds for the other advance(100) calls before
        // reading rows.
        advance(100);
        assertEquals("4 小红 0.30元", row(rv, 0));
        click(home, R.id.ll_task_earnings);
        await("task ranking", () -> rv.getAdapter().getItemCount() == 7);
        advance(100);
        // In the task ranking the fourth user has 0.00元, so 小红's invite income does not count
        // there, while first place keeps its 8.00元.
        assertEquals("4 昵称未设置 0.00元", row(rv, 0));
        assertEquals("8.00元", text(home, R.id.tv_user_earnings_first));

        // the total ranking, asked for and then left for the invite ranking before it came, is not shown
        replyLate(() -> click(home, R.id.ll_all_earnings), () -> click(home, R.id.ll_invite_earnings));
        // The total ranking's stale reply must not fill the list, and the invite ranking has not
        // arrived yet, so the adapter is still empty at this point.
        assertTrue(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
        await("invite ranking", () -> text(home, R.id.tv_user_nickname_first).equals("小红"));
        assertEquals("0.30元", text(home, R.id.tv_user_earnings_first));
    }

    @Test
    public void subscribeVipFromVipTabShowsRedPacketDialogAndGrade() {
        loggedIn(ME);
        HomeActivity home = home(ME);
        tapVipTab(home);
        VIPIntroduceForNormalFragment normal = shown(home, VIPIntroduceForNormalFragment.class);
        ViewGroup news = normal.getView().findViewById(R.id.ssl_news);
        // The news ticker has four lines; after 3000 ms its first child shows different text,
        // which checks that the lines rotate.
        await("news", () -> news.getChildCount() == 4);
        assertEquals("用户138****1024 完成任务获得 3.00 元", ((TextView) news.getChildAt(0)).getText().toString());
        advance(3000);
        assertEquals("用户139****5566 开通了季度会员", ((TextView) news.getChildAt(0)).getText().toString());

        normal.getView().findViewById(R.id.iv_subscript).performClick();
        SubscribeVIPActivity sub = followNext(SubscribeVIPActivity.class);
        RecyclerView packages = sub.findViewById(R.id.recyclerView_vip);
        await("packages", () -> packages.getAdapter().getItemCount() == 3);
        advance(100);
        // Choosing the second package must uncheck the first, so exactly one package is selected
        // at a time.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        advance(100);
        assertTrue(packageChecked(packages, 1));
        assertFalse(packageChecked(packages, 0));
        click(sub, R.id.checkBox_agree_pay);
        // Sets the result the payment SDK returns for the next pay attempt; the red packet dialog
        // and the VIP grade further down depend on this status.
        PayTask.setTestResultStatus("9000");
        // tapped without running the main thread after: the payment service confirms the order
        // before the app hears back from the server and the payment SDK
        sub.findViewById(R.id.btn_startPay).performClick();
        // Since the main thread has not run since the click, the order exists on the server but
        // the app has not seen the pay result yet; confirming it here makes the payment
        // confirmation reach the server first.
        String order = orderOf(ME);
        server.confirmVipOrder(order);

        await("red packet dialog", () -> dialog(home, VipSubscriptSuccessGetOneYuanRedpacketDialog.class) != null);
        await("subscribe screen closed", sub::isFinishing);
        assertEquals("支付成功，云端信息即将点亮", toast());
        // After paying, the VIP tab switches from the normal-user fragment to the VIP-user
        // fragment.
        shown(home, VIPIntroduceForVFragment.class);
        await("grade", () -> text(home, R.id.tv_vip_grade_name).equals("季度会员"));

        dialog(home, VipSubscriptSuccessGetOneYuanRedpacketDialog.class).findViewById(R.id.btn_dialog_confirm).performClick();
        InviteFriendsActivity invite = followNext(InviteFriendsActivity.class);
        // The red packet dialog's confirm leads to InviteFriendsActivity with isSharedRedPacket
        // set, the same flag the welfare path sets for a VIP user in
        // inviteFriendsSharesAndCreditsRedPacketOnce.
        assertTrue(invite.getIntent().getBooleanExtra("isSharedRedPacket", false));
        assertEquals("分享成功后，即可领取一元红包啦！", toast());
    }

    @Test
    public void vipTabShowsGradeAndDueTimeAndRefreshes() {
        String token = loggedIn(ME);
        // Package "3" comes out as 年度会员 with a due date 365 days ahead; package "1" below comes
        // out as 月度会员 with 30 days.
        vip(token, ME, "3");
        HomeActivity home = home(ME);
        tapVipTab(home);
        shown(home, VIPIntroduceForVFragment.class);
        await("grade", () -> text(home, R.id.tv_vip_grade_name).equals("年度会员"));
        assertEquals("到期时间：" + LocalDate.now().plusDays(365), text(home, R.id.tv_vip_due_time));

        vip(token, ME, "1");
        // Leaving the VIP tab and opening it again is what makes the grade reload; the change made
        // through the API is not pushed to the app.
        click(home, R.id.rb_home);
        click(home, R.id.rb_vip);
        await("refreshed grade", () -> text(home, R.id.tv_vip_grade_name).equals("月度会员"));
        assertEquals("到期时间：" + LocalDate.now().plusDays(30), text(home, R.id.tv_vip_due_time));
    }

    @Test
    public void welfareLeadsNormalUserToSubscribeWhichRefusesUnpaidAndAsksBeforeLeaving() {
        loggedIn(ME);
        HomeActivity home = home(ME);
        // For a user who is not VIP, the welfare section's red packet button leads to
        // SubscribeVIPActivity; for a VIP user it leads to InviteFriendsActivity instead.
        await("red packet hint", () -> dialog(home, HomeTaskDialog.class) != null);
        dialog(home, HomeTaskDialog.class).findViewById(R.id.btn_dialog_confirm).performClick();
        WelfareSectionActivity welfare = followNext(WelfareSectionActivity.class);
        click(welfare, R.id.btn_get_red_packet);
        SubscribeVIPActivity sub = followNext(SubscribeVIPActivity.class);
        RecyclerView packages = sub.findViewById(R.id.recyclerView_vip);
        await("packages", () -> packages.getAdapter().getItemCount() == 3);
        advance(100);
        // The first package, 月度会员, is selected by default when the list opens.
        assertTrue(packageChecked(packages, 0));
        assertEquals("月度会员", ((TextView) packages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_vipName)).getText().toString());

        click(sub, R.id.btn_startPay);
        assertEquals("请先同意支付协议", toast());
        click(sub, R.id.checkBox_agree_pay);
        click(sub, R.id.rl_wechat_pay);
        assertTrue(((CheckBox) sub.findViewById(R.id.checkBox_wechat)).isChecked());
        assertFalse(((CheckBox) sub.findViewById(R.id.checkBox_alipay)).isChecked());
        click(sub, R.id.btn_startPay);
        assertEquals("很抱歉，暂时不支持微信支付，请下个版本再试。推荐使用支付宝", toast());
        // The WeChat refusal happens before any request, so the server holds no VIP order for ME.
        assertEquals(null, server.lastVipOrderId(ME));

        click(sub, R.id.rl_alipay_pay);
        click(sub, R.id.btn_startPay);
        // No result status was set for PayTask in this test, so the Alipay attempt ends in 支付失败;
        // the clock is advanced on every poll so the app can handle the reply.
        await("unpaid", () -> {
            advance(100);
            return "支付失败".equals(toast());
        });
        // The failed payment leaves ME's grade at 0 on the server.
        assertEquals(0, me(AppSPUtils.userToken()).getIntValue("grade"));
        // the pay request fails on the network: the loading dialog closes with a message
        server.stop();
        // The server is nulled after stopping so that later steps cannot reach the stopped server
        // by mistake.
        server = null;
        click(sub, R.id.btn_startPay);
        await("pay request failed", () -> "网络访问出错，本次支付请求不成功".equals(toast()));
        assertEquals(null, dialog(sub, LoadingDialog.class));

        // Back asks for confirmation: cancel keeps the screen open, and only confirm finishes it.
        sub.onBackPressed();
        dialog(sub, CancelSubcriptVipConfirmDialog.class).findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(sub.isFinishing());
        sub.onBackPressed();
        dialog(sub, CancelSubcriptVipConfirmDialog.class).findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void inviteFriendsSharesAndCreditsRedPacketOnce() {
        String token = loggedIn(ME);
        // Package "2" makes ME VIP before the app starts, which sends the welfare button to
        // InviteFriendsActivity.
        vip(token, ME, "2");
        HomeActivity home = home(ME);
        await("red packet hint", () -> dialog(home, HomeTaskDialog.class) != null);
        dialog(home, HomeTaskDialog.class).findViewById(R.id.btn_dialog_confirm).performClick();
        WelfareSectionActivity welfare = followNext(WelfareSectionActivity.class);
        click(welfare, R.id.btn_get_red_packet);
        InviteFriendsActivity invite = followNext(InviteFriendsActivity.class);
        assertTrue(invite.getIntent().getBooleanExtra("isSharedRedPacket", false));

        // The banner view's first child is the ViewPager that holds its pages.
        ViewPager banner = (ViewPager) ((ViewGroup) invite.findViewById(R.id.xbanner_notice)).getChildAt(0);
        await("banner pages", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        Intent[] web = new Intent[1];
        // The click is repeated on every poll until a WebViewActivity intent appears, since one
        // click may come before the screen is ready to handle it.
        await("money tips link", () -> {
            click(invite, R.id.tv_make_money_turios);
            return (web[0] = started(WebViewActivity.class.getName())) != null;
        });
        assertEquals(server.baseUrl() + "page/guide.html", web[0].getStringExtra("url"));
        assertEquals("赚钱攻略", text(open(WebViewActivity.class, web[0]), R.id.tvTitle));

        Intent share = share(invite);
        assertEquals("邀请你一起做任务赚奖励", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the invite link, built from the server's base URL and ME's user
        // id.
        assertEquals("完成简单任务即可领取现金奖励，快来加入吧！\n" + server.baseUrl() + "invite?from=" + server.userId(ME),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Finishing the share credits one red packet, which shows up in red_bag and as 1.00 in
        // can_withdrawal.
        OnekeyShare.completeLastShare();
        awaitToast("1元红包已经到账，请去个人中心查收。");
        JSONObject me = me(token);
        assertEquals(1, me.getIntValue("red_bag"));
        assertEquals("1.00", me.getString("can_withdrawal"));

        // A second share is refused with the server's "already claimed" message, and the balance
        // stays at 1.00.
        share(invite);
        OnekeyShare.completeLastShare();
        awaitToast("红包领取失败，您可以稍候再试。红包已经领取过了");
        assertEquals("1.00", me(token).getString("can_withdrawal"));
    }

    @Test
    public void myInvitesListsVipAndNormalInviteesWithPagingAndIncome() {
        loggedIn(ME);
        String myId = server.userId(ME);
        // Adds 12 invitees, 13900000010 to 13900000021, who never log in. Together with
        // 13900000099 that makes 13 invitees: 1 VIP and 12 normal, listed as 10 and then 2.
        for (int i = 10; i < 22; i++) {
            server.registerInvite(myId, "139000000" + i);
        }
        server.registerInvite(myId, "13900000099");
        String friend = user("13900000099", "会员好友");
        vip(friend, "13900000099", "1");
        earn("13900000099", friend, "5");
        // This user must appear in neither tab, so the counts stay at 1 and 12.
        user("13700000000", null); // not invited by me

        HomeActivity home = home(ME);
        click(home, R.id.rb_userCenter);
        UserCenterFragment center = shown(home, UserCenterFragment.class);
        center.getView().findViewById(R.id.fl_myInvite).performClick();
        MyInviteActivity invites = followNext(MyInviteActivity.class);
        assertEquals("3.00", text(invites, R.id.tv_invite_earnings));
        RecyclerView rv = invites.findViewById(R.id.rv_invite);
        await("VIP friends", () -> rv.getAdapter().getItemCount() == 1);
        advance(100);
        assertEquals("13900000099", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_username)).getText().toString());

        click(invites, R.id.ll_invite_not_vip);
        await("normal friends page 1", () -> rv.getAdapter().getItemCount() == 10);
        loadMoreFailsThenAgain(rv, "数据请求失败了");
        await("normal friends page 2, after it failed once", () -> rv.getAdapter().getItemCount() == 12);

        // the normal tab's late reply is not shown
        replyLate(() -> pull(invites.findViewById(R.id.refreshLayout)), () -> click(invites, R.id.ll_invite_vip));
        // The VIP tab may already hold its one row when checked, but the normal tab's stale reply
        // must never add rows, hence at most 1.
        assertTrue(rv.getAdapter().getItemCount() <= 1);
        await("VIP friends again", () -> rv.getAdapter().getItemCount() == 1);
    }

    // ---- helpers

    /** Another user of the app, logged in elsewhere; name null leaves the nickname unset. Returns the token. */
    private static String user(String phone, String name) {
        // The login uses the SMS code the server recorded for this phone, with an empty password.
        post("api/sms/send", "phone", phone);
        String token = JSON.parseObject(post("api/login", "phone", phone, "password", "", "code",
                server.lastSmsCode(phone))).getJSONObject("data").getString("access_token");
        if (name != null) {
            post("api/user/updateOne", "token", token, "type", "2", "value", name);
        }
        return token;
    }

    /** The user claims and submits the task, and the operator approves it. */
    private static void earn(String phone, String token, String task) {
        // The task is taken with a fixed device and then submitted with a placeholder file. The
        // server's review approves it, which is what credits the earnings and any invite income.
        post("api/task/get", "token", token, "id", task, "device", "d");
        post("api/task/verify", "token", token, "id", task, "file", "f.png", "task_phone", phone);
        server.reviewTask(phone, task, true, null);
    }

    /** The user buys the VIP package elsewhere and the payment service confirms it. */
    private static void vip(String token, String phone, String pkg) {
        // Confirms the user's latest order, which is the one just placed, so the user becomes VIP
        // at once.
        post("api/vip/buyVip", "token", token, "id", pkg, "pay_type", "1");
        server.confirmVipOrder(server.lastVipOrderId(phone));
    }

    private static JSONObject me(String token) {
        return JSON.parseObject(post("api/me", "token", token)).getJSONObject("data");
    }

    /** Waits for the order without running the app's main thread, so the app has not seen the answer yet. */
    private static String orderOf(String phone) {
        awaitOffMain("the VIP order", () -> server.lastVipOrderId(phone) != null);
        return server.lastVipOrderId(phone);
    }

    private static HomeActivity home(String phone) {
        HomeActivity home = launch(HomeActivity.class);
        // Waits until the stored user info belongs to this phone, so later steps see the logged-in
        // user and not an earlier one.
        await("user info", () -> AppSPUtils.userInfo() != null && phone.equals(AppSPUtils.userInfo().getPhone()));
        return home;
    }

    /** The VIP tab falls back to home until the activity has the user; the user taps again. */
    private static void tapVipTab(HomeActivity home) {
        // Clicks again on every poll until the radio button stays checked.
        await("VIP tab", () -> {
            click(home, R.id.rb_vip);
            return ((RadioButton) home.findViewById(R.id.rb_vip)).isChecked();
        });
    }

    private static <T extends Fragment> T shown(HomeActivity home, Class<T> cls) {
        await(cls.getSimpleName(), () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> cls.isInstance(f) && f.isVisible()));
        // Returns the first fragment of the class, whether or not it is visible; the await above
        // only ensures one of them is visible.
        return home.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast)
                .findFirst().get();
    }

    /** The latest showing dialog of the class that the activity opened, or null. */
    private static <T extends Dialog> T dialog(Activity owner, Class<T> cls) {
        T found = null;
        // Later dialogs overwrite earlier matches, so the last matching dialog in the shown list
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context is often a wrapper around the activity. Unwrapping stops at the
            // owner because an Activity is itself a ContextWrapper; without the c != owner check
            // the loop would unwrap past the activity to its base context and never match.
            while (c instanceof ContextWrapper && c != owner) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (cls.isInstance(d) && c == owner && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    private static boolean packageChecked(RecyclerView packages, int position) {
        return ((CheckBox) packages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkBox)).isChecked();
    }

    /** Taps "invite now" and returns what the share sheet was given. */
    private static Intent share(InviteFriendsActivity invite) {
        click(invite, R.id.btn_inviteNow);
        Intent[] chooser = new Intent[1];
        await("share sheet", () -> (chooser[0] = started(Intent.ACTION_CHOOSER)) != null);
        // The chooser wraps the actual send intent in EXTRA_INTENT; its subject and text are what
        // the tests check.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The started intent with that action or activity class, skipping others (HomeActivity's permission request). */
    private static Intent started(String actionOrClass) {
        // Every intent read here is consumed, including those that do not match, so a later call
        // cannot see an intent skipped by an earlier one.
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            if (actionOrClass.equals(i.getAction())
                    || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static String row(RecyclerView rv, int position) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        // Joins rank, name and income with single spaces, e.g. "4 小红 0.30元".
        return ((TextView) item.findViewById(R.id.tv_ranking_number)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_ranking_name)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_ranking_income)).getText();
    }

}
