/*
 * End-to-end Robolectric tests of the user centre tab and the screens it leads to: profile and
 * incomes, VIP grade, withdrawal with bank card binding, card details, messages, customer service
 * and feedback. Each test logs in and sets up server state first, through post calls and operator
 * actions such as earning a reward, confirming a VIP order or binding a card. Only then does it
 * open HomeActivity on the user centre tab. Helpers fill the bind form step by step, pick the bank
 * in its wheel dialog, accept the agreement and request the SMS code, advancing the clock because
 * the code is sent a second after the tap. List rows are read after a fixed layout, and clicks
 * idle the main looper so screens, dialogs and toasts exist when asserted.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.muser.MyBankcardActivity;
import com.solbetia.jiyu.muser.MyInfoActivity;
import com.solbetia.jiyu.muser.MyInviteActivity;
import com.solbetia.jiyu.muser.MyTaskActivity;
import com.solbetia.jiyu.muser.fragment.UserCenterFragment;
import com.solbetia.jiyu.ui.activity.BindBankcardActivity;
import com.solbetia.jiyu.ui.activity.ChatActivity;
import com.solbetia.jiyu.ui.activity.FeedbackActivity;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.ServicesActivity;
import com.solbetia.jiyu.ui.activity.SettingsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.SystemMessageActivity;
import com.solbetia.jiyu.ui.activity.WithdrawDepositActivity;
import com.solbetia.jiyu.ui.activity.WithdrawDetailsActivity;
import com.solbetia.jiyu.views.dialog.common.NormalAdsDialog;
import com.solbetia.jiyu.views.dialog.common.WhellViewDialog;
import com.solbetia.jiyu.views.pdf.PdfWebViewActivity;
import com.solbetia.jiyu.views.web.WebViewActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class UserCentreJobsTest extends AppTestBase {
    /**
     * The login used in every test; server lookups such as lastBankSmsCode and reviewWithdrawal
     * find the user by this number.
     */
    private static final String PHONE = "13800000088";

    @Test
    public void userCentreShowsProfileIncomesAndOpensItsRows() {
        String token = loggedIn(PHONE);
        // The reward is earned today, so it shows both in the total and as today's +8.0, while the
        // third amount stays 0.00.
        earn(token, "3"); // 8.00
        View uc = userCentre();
        await("user info", () -> text(uc, R.id.tv_phone).equals(PHONE));
        assertEquals("普通用户", text(uc, R.id.tv_vipGrade));
        assertEquals("8.00", text(uc, R.id.tv_allEarnings));
        assertEquals("+8.0", text(uc, R.id.tv_todayEarnings));
        assertEquals("0.00", text(uc, R.id.tv_withdrawDepositMoney));
        // A normal user has no due time, so that field is hidden.
        assertEquals(View.GONE, uc.findViewById(R.id.tv_expire_time).getVisibility());
        await("avatar", () -> ((ImageView) uc.findViewById(R.id.iv_user_avator)).getDrawable() != null);

        // The operator confirms a VIP payment; a pull shows the grade and its due time.
        vip(token);
        // The tab is already on screen, so only a pull makes it fetch the new grade.
        SwipeRefreshLayout refresh = uc.findViewById(R.id.refreshLayout);
        pull(refresh);
        await("vip grade", () -> text(uc, R.id.tv_vipGrade).equals("季度会员"));
        assertEquals(View.VISIBLE, uc.findViewById(R.id.tv_expire_time).getVisibility());
        // Package 2 gives a due time of today plus 90 days, shown in ISO form.
        assertEquals(LocalDate.now().plusDays(90).toString(), text(uc, R.id.tv_expire_time));
        // The spinner must have stopped once the reply is shown.
        assertFalse(refresh.isRefreshing());

        // rows and screens are parallel arrays, and each row click must start the activity at the
        // same index; the profile header and the info row both open MyInfoActivity.
        int[] rows = {R.id.rl_userInfo, R.id.fl_myInfo, R.id.ll_myTask, R.id.fl_myInvite, R.id.fl_myBankcard,
                R.id.fl_services, R.id.fl_feedback, R.id.fl_setting, R.id.iv_ads_banner};
        Class<?>[] screens = {MyInfoActivity.class, MyInfoActivity.class, MyTaskActivity.class, MyInviteActivity.class,
                MyBankcardActivity.class, ChatActivity.class, FeedbackActivity.class, SettingsActivity.class,
                InviteFriendsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(uc, rows[i]);
            // asSubclass turns the Class<?> entry into the Activity class that followNext takes,
            // and it fails at once if an entry is not an activity.
            followNext(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void withdrawButtonOffersVipOrCardBindingToANormalUser() {
        loggedIn(PHONE);
        View uc = userCentre();
        // A normal user's withdraw tap shows NormalAdsDialog: confirm leads to the VIP offer, and
        // cancel leads to card binding.
        click(uc, R.id.btn_withdrawDeposit);
        click(awaitDialog(NormalAdsDialog.class), R.id.btn_dialog_confirm);
        awaitNext(SubscribeVIPActivity.class);

        click(uc, R.id.btn_withdrawDeposit);
        click(awaitDialog(NormalAdsDialog.class), R.id.btn_dialog_cancel);
        BindBankcardActivity bind = awaitNext(BindBankcardActivity.class);
        // level 0 marks a normal user on the bind screen, which then hides ll_greenment.
        assertEquals(0, bind.getIntent().getIntExtra("level", -1));
        assertEquals(View.GONE, bind.findViewById(R.id.ll_greenment).getVisibility());
    }

    @Test
    public void vipBindsACardThenWithdrawOpens() {
        // A VIP without a card goes straight to card binding, with level 1.
        vip(loggedIn(PHONE));
        View uc = userCentre();
        click(uc, R.id.btn_withdrawDeposit);
        BindBankcardActivity bind = awaitNext(BindBankcardActivity.class);
        assertEquals(1, bind.getIntent().getIntExtra("level", -1));

        // The agreement row opens the debit agreement.
        TextView row = bind.findViewById(R.id.tv_agreement);
        ((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
        // The first ClickableSpan in the agreement text is clicked directly, as a tap on it would,
        // and it opens the web screen with the debit agreement page.
        assertEquals(server.baseUrl() + "page/debit.html", followNext(WebViewActivity.class).getIntent().getStringExtra("url"));

        // Bank index 3 is picked in the wheel dialog; the label the screen then shows is checked
        // next.
        fillCard(bind, 3);
        assertEquals("建设银行", text(bind, R.id.tv_selectBank));
        agree(bind);
        requestCode(bind);
        Button getCode = bind.findViewById(R.id.btn_getVerifyCode);
        // Requesting a code starts a 60 second countdown and disables the button meanwhile;
        // advancing the clock 60000 ms ends it and restores the label.
        assertFalse(getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());
        advance(60000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        ((EditText) bind.findViewById(R.id.et_verifyCode)).setText(server.lastBankSmsCode(PHONE));
        // The clock is advanced one second after the tap, as for the code request, before the
        // toast is awaited.
        click(bind, R.id.btn_bindCard);
        advance(1000);
        awaitToast("银行卡绑定成功");
        // After binding, the user centre reloads the user: hasBank reads its private has_bank,
        // which becomes 1, then the withdraw screen opens and the bind screen finishes.
        await("user centre refreshed", () -> hasBank(uc) == 1);
        awaitNext(WithdrawDepositActivity.class);
        assertTrue(bind.isFinishing());

        // With a card bound, the withdraw button goes straight to the withdraw screen.
        click(uc, R.id.btn_withdrawDeposit);
        awaitNext(WithdrawDepositActivity.class);
    }

    @Test
    public void bindCardRefusesIncompleteFormsAndAWrongCode() {
        vip(loggedIn(PHONE));
        click(userCentre(), R.id.btn_withdrawDeposit);
        BindBankcardActivity bind = awaitNext(BindBankcardActivity.class);
        // The refusals come in the form's check order. At step k the first k fields are filled
        // (bank index 0 at step 3), so the get-code tap names field k; for example, at step 2 name
        // and id card are filled and the bank is reported missing. At step 5 all five are filled
        // and only the unticked agreement is refused.
        String[] refusals = {"请输入姓名", "请输入身份证号码", "请选择银行", "请输入银行卡号", "请输入手机号码", "您需要先同意协议"};
        for (int step = 0; step < refusals.length; step++) {
            if (step > 0) {
                fillStep(bind, step - 1, 0);
            }
            click(bind, R.id.btn_getVerifyCode);
            // toast() is read right after the click, because these refusals need no server reply.
            assertEquals(refusals[step], toast());
        }
        agree(bind);
        requestCode(bind);
        ((EditText) bind.findViewById(R.id.et_verifyCode)).setText("000000");
        // A wrong code reaches the server, whose refusal message is shown after the one second
        // delay.
        click(bind, R.id.btn_bindCard);
        advance(1000);
        awaitToast("绑定失败：验证码错误");
    }

    @Test
    public void withdrawWithinTheBalanceIsListedInTheRecordsAndReviewed() {
        String token = loggedIn(PHONE);
        // Earns 8.00 and binds a card through the API, so the withdraw button opens the withdraw
        // screen directly.
        earn(token, "3");
        bindCard(token);
        View uc = userCentre();
        click(uc, R.id.btn_withdrawDeposit);
        WithdrawDepositActivity w = awaitNext(WithdrawDepositActivity.class);
        // Withdrawable 8.0 after task 3's reward of 8.00.
        await("balance", () -> text(w, R.id.tv_can_withdrawal).equals("可提现金额：8.0元"));
        ((EditText) w.findViewById(R.id.et_amount)).setText("5");
        click(w, R.id.btn_withdraw);
        awaitToast("提现申请已提交");
        // A successful request opens the records list, where the new 5.00 is listed as pending.
        WithdrawDetailsActivity details = awaitNext(WithdrawDetailsActivity.class);
        RecyclerView rv = details.findViewById(R.id.rv_withdraw_details);
        await("records", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        View record = row(rv, 0);
        assertEquals("5.00", text(record, R.id.tv_mount));
        assertEquals("审核中", text(record, R.id.tv_status));

        // The operator approves the 5.00 (now second) and refuses the newer 2.00, whose amount comes back.
        post("api/withdrawal/create", "token", token, "amount", "2");
        // Balance trace: 8.0 minus 5 leaves 3.0, the 2.00 request leaves 1.0, its refusal gives
        // the 2.00 back for 3.0, and nine withdrawals of 0.1 below leave the 2.1 checked at the
        // end.
        server.reviewWithdrawal(PHONE, "2", true);
        server.reviewWithdrawal(PHONE, null, false);
        try {
            // No withdrawal is left in review, so the server throws Refused; the AssertionError
            // fails the test if it returns.
            server.reviewWithdrawal(PHONE, "1", true);
            throw new AssertionError("reviewed twice");
        } catch (BackendServer.Refused e) {
            assertEquals("该提现不在审核中", e.getMessage());
        }
        pull(details.findViewById(R.id.refreshLayout));
        // Two records, newest first: the refused 2.00 on top and the approved 5.00 below.
        await("reviewed", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        assertEquals("已拒绝", text(row(rv, 0), R.id.tv_status));
        assertEquals("2.00", text(row(rv, 0), R.id.tv_mount));
        assertEquals("已通过", text(row(rv, 1), R.id.tv_status));
        // Nine more requests make eleven records: page one holds ten, and page two, after one
        // failed load, brings the eleventh.
        for (int i = 0; i < 9; i++) {
            post("api/withdrawal/create", "token", token, "amount", "0.1");
        }
        pull(details.findViewById(R.id.refreshLayout));
        await("page 1", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 10);
        loadMoreFailsThenAgain(rv, "拉取提现记录失败");
        await("page 2, after it failed once", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11);
        // The user centre view from before is still attached, so its button opens a fresh withdraw
        // screen that shows the balance after the refund and the nine 0.1 withdrawals.
        click(uc, R.id.btn_withdrawDeposit);
        WithdrawDepositActivity again = awaitNext(WithdrawDepositActivity.class);
        await("balance back", () -> text(again, R.id.tv_can_withdrawal).equals("可提现金额：2.1元"));
    }

    @Test
    public void withdrawRefusesEmptyOrAboveTheBalanceAndRecordsShowEmptyView() {
        String token = loggedIn(PHONE);
        // This reward is less than the amount of 1 tried below, so that amount is over the
        // balance.
        earn(token, "8"); // 0.80
        bindCard(token);
        click(userCentre(), R.id.btn_withdrawDeposit);
        WithdrawDepositActivity w = awaitNext(WithdrawDepositActivity.class);
        await("balance", () -> text(w, R.id.tv_can_withdrawal).equals("可提现金额：0.8元"));
        click(w, R.id.btn_withdraw);
        // An empty amount is refused before the balance check, without a server call.
        assertEquals("请输入提现金额", toast());
        ((EditText) w.findViewById(R.id.et_amount)).setText("1");
        click(w, R.id.btn_withdraw);
        assertEquals("提现金额不能超过可提现金额", toast());

        click(w, R.id.tv_withdraw_records);
        RecyclerView rv = followNext(WithdrawDetailsActivity.class).findViewById(R.id.rv_withdraw_details);
        // With no records the adapter holds a single empty-view row, so a count of 1 here means
        // the empty state, not a record.
        await("empty view", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals("暂无提现明细，请前去做任务赚钱", text(row(rv, 0), R.id.tv_empty_text));
    }

    @Test
    public void myBankcardShowsTheMaskedCardAndOpensItsAgreements() {
        bindCard(loggedIn(PHONE));
        click(userCentre(), R.id.fl_myBankcard);
        MyBankcardActivity card = followNext(MyBankcardActivity.class);
        // The 19-digit card is shown with its first four and last four digits and six asterisks
        // between them.
        await("card", () -> text(card, R.id.tv_cardNumber).equals("6217******0123"));
        // rl_noCardData stays hidden once the card has loaded.
        assertEquals(View.GONE, card.findViewById(R.id.rl_noCardData).getVisibility());
        RecyclerView rv = card.findViewById(R.id.rv_agreement);
        await("agreements", () -> rv.getAdapter().getItemCount() == 2);

        // Row 0 opens the debit agreement as a web page with a title extra; row 1 opens the VIP
        // agreement PDF in PdfWebViewActivity.
        row(rv, 0).performClick();
        Intent web = followNext(WebViewActivity.class).getIntent();
        assertEquals("银行卡代扣协议", web.getStringExtra("title"));
        assertEquals(server.baseUrl() + "page/debit.html", web.getStringExtra("url"));
        row(rv, 1).performClick();
        assertEquals(server.baseUrl() + "doc/vip-agreement.pdf",
                followNext(PdfWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void systemMessagesAreListedNewestFirst() {
        loggedIn(PHONE);
        HomeActivity home = home();
        click(home, R.id.iv_message);
        SystemMessageActivity messages = followNext(SystemMessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.rv_data);
        // The server holds three messages; row 0 is the newest and row 2 the oldest.
        await("messages", () -> rv.getAdapter().getItemCount() == 3);
        View first = row(rv, 0);
        assertEquals("会员上新", text(first, R.id.tv_message_title));
        assertEquals("年度会员限时优惠，开通即可领取高额任务。", text(first, R.id.tv_message_content));
        assertEquals("2024-03-10 18:00:00", text(first, R.id.tv_message_time));
        assertEquals("欢迎加入", text(row(rv, 2), R.id.tv_message_title));
    }

    @Test
    public void customerServiceChatLeadsToTheServiceLineAndOnlineChat() {
        String token = loggedIn(PHONE);
        // The update of type 2 with this value is where the visitor name checked at the end comes
        // from.
        post("api/user/updateOne", "token", token, "type", "2", "value", "小鱼");
        click(userCentre(), R.id.fl_services);
        ChatActivity chat = followNext(ChatActivity.class);
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        // The first row is the automatic greeting, with its contact row visible.
        View reply = row(rv, 0);
        assertTrue(text(reply, R.id.tv_kefu).startsWith("您好，很高兴为您服务"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.ll_contact).getVisibility());
        ((EditText) chat.findViewById(R.id.et_message)).setText("提现多久到账？");
        click(chat, R.id.btn_send);
        // Sending adds the user's message as a second row, without the first-message hint.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("提现多久到账？", text(row(rv, 1), R.id.tv_user));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_first_hint).getVisibility());

        click(reply, R.id.tv_contact_online_services);
        ServicesActivity services = followNext(ServicesActivity.class);
        assertEquals("400-800-1234", text(services, R.id.tv_serviceLine));
        assertEquals("周一至周日 9:00-21:00", text(services, R.id.tv_serviceTime));
        click(services, R.id.btn_tellToServicesLine);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service line goes through ACTION_DIAL, which opens the dialer with the number rather
        // than calling.
        assertEquals("tel:400-800-1234", dial.getDataString());
        click(services, R.id.btn_onlineServices);
        Intent online = nextIntent();
        assertEquals("com.meiqia.meiqiasdk.CONVERSATION", online.getAction());
        // The online chat intent carries the visitor as a serializable map: the name set above,
        // the avatar URL and the login phone.
        Map<?, ?> visitor = (Map<?, ?>) online.getSerializableExtra("clientInfo");
        assertEquals("小鱼", visitor.get("name"));
        assertEquals(server.baseUrl() + "img/avatar.png", visitor.get("avatar"));
        assertEquals(PHONE, visitor.get("tel"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        loggedIn(PHONE);
        click(userCentre(), R.id.fl_feedback);
        FeedbackActivity feedback = followNext(FeedbackActivity.class);
        // The empty submit is refused with a toast and sends nothing, so the list checked at the
        // end holds only the later entry.
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", toast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加更多任务");
        click(feedback, R.id.btn_submit);
        awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        assertEquals(Collections.singletonList("希望增加更多任务"), server.feedback());
    }

    // ---- helpers

    /** A VIP user: a package bought and its payment confirmed by the operator. */
    private static void vip(String token) {
        // Package 2 bought with pay type 1; confirming the order on the server makes the user a
        // VIP with the 90 day term the first test checks.
        post("api/vip/buyVip", "token", token, "id", "2", "pay_type", "1");
        server.confirmVipOrder(server.lastVipOrderId(PHONE));
    }

    /** A bank card bound earlier (card number 6217001234567890123). */
    private static void bindCard(String token) {
        // Key and value pairs in order, as post takes them.
        String[] card = {"token", token, "username", "张三", "idcard", "110101199001011234", "bank_code", "CCB",
                "bank_card", "6217001234567890123", "phone", PHONE};
        post("api/bank/getSmsCode", card);
        // copyOf keeps the pairs and adds two null slots at the end, which get the code key and
        // the SMS code the server sent for this phone.
        String[] withCode = Arrays.copyOf(card, card.length + 2);
        withCode[card.length] = "code";
        withCode[card.length + 1] = server.lastBankSmsCode(PHONE);
        post("api/bank/confirm", withCode);
    }

    /** Fills the bind form, picking the bank at that index. */
    private static void fillCard(BindBankcardActivity bind, int bank) {
        // Steps 0 to 4 in screen order; the bank index matters only at step 2.
        for (int step = 0; step < 5; step++) {
            fillStep(bind, step, bank);
        }
    }

    /** The form's steps in screen order: name, id card, bank (picked in the WhellViewDialog), card, phone. */
    private static void fillStep(BindBankcardActivity bind, int step, int bank) {
        int[] fields = {R.id.et_realName, R.id.et_idCard, 0, R.id.et_bankcardNumber, R.id.et_phoneNumber};
        String[] values = {"张三", "110101199001011234", null, "6217001234567890123", PHONE};
        // Every step except the bank is typed into its field; index 2 has no field (0) and no
        // value (null) in the arrays.
        if (step != 2) {
            ((EditText) bind.findViewById(fields[step])).setText(values[step]);
            return;
        }
        click(bind, R.id.fl_selectBank);
        Dialog picker = awaitDialog(WhellViewDialog.class);
        ((ListView) picker.findViewById(R.id.lv_dialog_items)).setItemChecked(bank, true);
        // The row checked through setItemChecked is the one the confirm button is expected to
        // apply.
        click(picker, R.id.btn_dialog_confirm);
    }

    /** Ticks the agreement box: its dialog opens and OK accepts the agreement. */
    private static void agree(BindBankcardActivity bind) {
        click(bind, R.id.cb_agreement);
        // Ticking the box opens a dialog instead of ticking at once; only its OK button ticks the
        // box, which is checked next.
        click(awaitDialog(Dialog.class), R.id.agreement_ok);
        assertTrue(((CheckBox) bind.findViewById(R.id.cb_agreement)).isChecked());
    }

    /** Asks for the SMS code (sent a second after the tap). */
    private static void requestCode(BindBankcardActivity bind) {
        click(bind, R.id.btn_getVerifyCode);
        // Runs the one second delay, after which the success toast is awaited.
        advance(1000);
        awaitToast("验证码发送成功");
    }

    /** has_bank of the user the user centre holds. */
    private static int hasBank(View userCentre) {
        try {
            // userInfoRep is a private field of UserCenterFragment, so it is read by reflection
            // from the fragment that findFragment finds as owner of the tab's view.
            Field f = UserCenterFragment.class.getDeclaredField("userInfoRep");
            f.setAccessible(true);
            return ((UserInfoRep) f.get(FragmentManager.findFragment(userCentre))).getHas_bank();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of giving a default.
            throw new AssertionError(e);
        }
    }

    /**
     * Looks the view up in the dialog's own window, which the activity's findViewById does not
     * reach, then idles the main looper so the result is in place.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 1920 layout binds only the rows that fit on one screen; positions
        // beyond that have no view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Earns a task's reward the app's way: claim, submit, and the operator's passing review. */
    private static void earn(String token, String task) {
        // Claim with a device value, submit with a proof URL, then the passing review credits the
        // task's reward.
        post("api/task/get", "token", token, "id", task, "device", "test");
        post("api/task/verify", "token", token, "id", task, "file", server.baseUrl() + "img/shot.png",
                "task_phone", PHONE);
        server.reviewTask(PHONE, task, true, null);
    }

    /** The app's start with a saved login, on the user centre tab: the tab's view. */
    private static View userCentre() {
        HomeActivity home = home();
        click(home, R.id.rb_userCenter);
        // The fragment is added after the tab click, so its view is read only once it is visible.
        await("user centre", () -> fragment(home) != null && fragment(home).isVisible());
        return fragment(home).getView();
    }

    /** The app's start with a saved login and the permissions the home screen asks for granted. */
    private static HomeActivity home() {
        // Grants the permissions the home screen asks for, so no prompt holds it up.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return launch(HomeActivity.class);
    }

    /**
     * Returns the first UserCenterFragment in the manager, visible or not, and null until the tab
     * has created it.
     */
    private static UserCenterFragment fragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                return (UserCenterFragment) f;
            }
        }
        return null;
    }

    /**
     * Reads a TextView's text found under the given root view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so posted work, toasts and started screens are in
     * place for the next check.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Waits for the screen the app starts after a server answer, and opens it. */
    private static <T extends Activity> T awaitNext(Class<T> expected) {
        // Waits for any started activity, because the start follows a server reply, then hands it
        // to followNext with the expected class.
        await("start " + expected.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        return followNext(expected);
    }
}
