/*
 * Robolectric tests that drive the account screens: SMS and password login, password reset,
 * agreement links, settings, profile edits and the exit prompt. Each test launches an activity,
 * sets view text directly, clicks, and advances the main looper clock so delayed steps run. It
 * then follows the next started intent to reach the following screen. Server state is read back
 * through post and server.lastSmsCode, and stored login state through AppSPUtils. The private
 * helpers at the end wrap repeated steps, and confirm and clickSpan idle the main looper after
 * clicking so posted work finishes before assertions.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solbetia.jiyu.muser.ForgotPasswordActivity;
import com.solbetia.jiyu.muser.LoginByPasswordActivity;
import com.solbetia.jiyu.muser.LoginBySMSCodeActivity;
import com.solbetia.jiyu.muser.MyInfoActivity;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.ui.activity.SettingsActivity;
import com.solbetia.jiyu.ui.activity.StartActivity;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.dialog.alone.ExitConfirmDialog;
import com.solbetia.jiyu.views.dialog.alone.LoadingDialog;
import com.solbetia.jiyu.views.dialog.alone.SetNicknameDialog;
import com.solbetia.jiyu.views.dialog.alone.SetPasswordDialog;
import com.solbetia.jiyu.views.dialog.common.NormalChooseDialog;
import com.solbetia.jiyu.views.web.WebViewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import am.widget.multiactiontextview.MultiActionClickableSpan;

/** The account screens, each from the app's start. */
public class AccountJobsTest extends AppTestBase {
    /**
     * One phone number shared by every test; helpers such as loggedIn and userWithPassword set up
     * this account as each test needs.
     */
    private static final String PHONE = "13900000005";

    @Test
    public void smsLoginOfNewUserSetsPasswordAndGoesHome() {
        LoginBySMSCodeActivity sms = launch(LoginBySMSCodeActivity.class);
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.tv_getCode);
        // The countdown label appears only after the code request returns, so the test waits for
        // it rather than asserting at once.
        await("countdown", () -> "60s".equals(text(sms, R.id.tv_getCode)));
        assertFalse(sms.findViewById(R.id.tv_getCode).isEnabled());
        // One second of clock moves the label from 60s to 59s, which shows the countdown ticks per
        // second while the button stays disabled.
        advance(1000);
        assertEquals("59s", text(sms, R.id.tv_getCode));

        // Uses the server's record of the last SMS for this phone, so the login carries whatever
        // code the server generated.
        type(sms, R.id.et_code, server.lastSmsCode(PHONE));
        // Tapping the agreement text counts as agreeing; the password screen tests rely on the
        // same behaviour.
        click(sms, R.id.tv_agreementRegister);
        click(sms, R.id.btn_login);
        // Lets the delayed login step run before waiting for the password dialog that a first
        // login with this phone brings up.
        advance(500);
        Dialog dialog = awaitDialog(SetPasswordDialog.class);
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText("secret1");
        confirm(dialog);
        awaitToast("密码设置成功");
        // The jump home comes a while after the success toast, and two seconds of clock lets it
        // fire.
        advance(2000);
        await("home", sms::isFinishing);
        followNext(HomeActivity.class);
        assertEquals(PHONE, AppSPUtils.userPhone());
        assertFalse(AppSPUtils.userToken().isEmpty());
        // Logs in through the API with the new password, which proves the dialog's text reached
        // the server.
        assertEquals(200, JSON.parseObject(post("api/login", "phone", PHONE, "password", "secret1")).getIntValue("code"));
    }

    @Test
    public void smsLoginScreenRecoversWhenPasswordIsSkippedOrUserInfoFails() {
        LoginBySMSCodeActivity sms = launch(LoginBySMSCodeActivity.class);
        type(sms, R.id.et_phone, PHONE);
        // This time the checkbox itself is ticked instead of the agreement text.
        click(sms, R.id.checkBox_agreement);
        smsLogin(sms);
        // Cancelling the password dialog must leave the user able to log in again.
        awaitDialog(SetPasswordDialog.class).findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(sms.findViewById(R.id.btn_login).isClickable());
        // Looks through every dialog shown so far for a LoadingDialog that is still showing, not
        // just the latest one.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));

        advance(60000); // the code's countdown ends: the user logs in again
        // The second login needs a fresh code, which the countdown allows again only after it has
        // run out.
        smsLogin(sms);
        Dialog dialog = awaitDialog(SetPasswordDialog.class);
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText("secret1");
        confirm(dialog);
        awaitToast("密码设置成功");
        server.reset(); // the login is forgotten: the user info fetch fails
        // Runs the delayed user info fetch that follows the password toast; it now fails because
        // the server has lost the login.
        advance(2000);
        awaitToast("用户信息获取失败");
        // The screen stays open and the button is clickable again, so the user can retry.
        assertTrue(sms.findViewById(R.id.btn_login).isClickable());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void smsLoginRefusesUntilEachStepIsDoneAndWrongCodeFails() {
        LoginBySMSCodeActivity sms = launch(LoginBySMSCodeActivity.class);
        // Each click checks the next missing step in order (phone, code requested, code typed,
        // agreement), and the toast names the first one missing.
        click(sms, R.id.btn_login);
        assertEquals("还没有输入手机号码", toast());
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.btn_login);
        assertEquals("请先获取验证码", toast());
        click(sms, R.id.tv_getCode);
        await("code sent", () -> server.lastSmsCode(PHONE) != null && !sms.findViewById(R.id.tv_getCode).isEnabled());
        click(sms, R.id.btn_login);
        assertEquals("请先输入验证码", toast());
        // Picks a six-digit code guaranteed to differ from the one the server sent.
        type(sms, R.id.et_code, server.lastSmsCode(PHONE).equals("111111") ? "222222" : "111111");
        click(sms, R.id.btn_login);
        assertEquals("需要先同意协议", toast());
        click(sms, R.id.checkBox_agreement);
        click(sms, R.id.btn_login);
        advance(500);
        awaitToast("登录失败");
        // The full toast is the failure text followed by the reason.
        assertEquals("登录失败验证码错误", toast());
        assertFalse(sms.isFinishing());
        // A failed login starts no activity and stores no token.
        assertNull(nextIntent());
        assertTrue(AppSPUtils.userToken().isEmpty());
    }

    @Test
    public void passwordLoginGoesHomeAndPrefillsPhoneNextTime() {
        userWithPassword(PHONE, "pw123456");
        LoginByPasswordActivity pw = passwordScreen();
        type(pw, R.id.et_phone, PHONE);
        type(pw, R.id.et_password, "pw123456");
        click(pw, R.id.checkbox_agreement);
        click(pw, R.id.btn_login);
        advance(500);
        await("home", pw::isFinishing);
        followNext(HomeActivity.class);
        // The success toast is checked after the screen has already finished.
        assertEquals("登录成功", toast());

        AppSPUtils.saveUserToken(""); // logged out
        // A brand-new password screen is opened, so the prefilled phone must come from stored
        // data, not from the earlier screen's field.
        assertEquals(PHONE, text(passwordScreen(), R.id.et_phone));
    }

    @Test
    public void passwordLoginRefusalsWrongPasswordAndLinks() {
        userWithPassword(PHONE, "pw123456");
        LoginByPasswordActivity pw = passwordScreen();
        // Cleared first in case the screen prefills a stored phone.
        type(pw, R.id.et_phone, "");
        click(pw, R.id.btn_login);
        assertEquals("还没有输入手机号码", toast());
        type(pw, R.id.et_phone, PHONE);
        click(pw, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(pw, R.id.et_password, "wrong");
        click(pw, R.id.btn_login);
        assertEquals("需要先同意协议", toast());
        // The agreement text, not the checkbox, is tapped here, and it still satisfies the
        // agreement check.
        click(pw, R.id.tv_agreementRegister);
        click(pw, R.id.btn_login);
        advance(500);
        awaitToast("登录失败");
        assertEquals("登录失败手机号或密码错误", toast());
        assertTrue(AppSPUtils.userToken().isEmpty());

        // The forgot link opens the reset screen with a reset title, while the SMS link opens the
        // SMS screen and closes this one.
        click(pw, R.id.tv_forgotPassword);
        assertEquals("重置密码", text(followNext(ForgotPasswordActivity.class), R.id.tvTitle));
        click(pw, R.id.tv_loginBySMSCode);
        followNext(LoginBySMSCodeActivity.class);
        assertTrue(pw.isFinishing());
    }

    @Test
    public void agreementLinksOpenConfiguredPages() {
        // Reads the expected agreement URLs from the same config endpoint that the app caches.
        JSONObject config = JSON.parseObject(post("api/config")).getJSONObject("data");
        LoginBySMSCodeActivity sms = launch(LoginBySMSCodeActivity.class);
        // The links depend on the cached config, so the taps must wait for it.
        await("config cached", () -> AppSPUtils.configData() != null);
        // Span 0 opens the privacy policy page and span 1 the service agreement, on both login
        // screens.
        clickSpan(sms, 0);
        assertWebPage("隐私政策", config.getString("registration_agreement"));
        clickSpan(sms, 1);
        assertWebPage("平台服务协议", config.getString("service_agreement"));

        click(sms, R.id.tv_loginByPassword);
        LoginByPasswordActivity pw = followNext(LoginByPasswordActivity.class);
        clickSpan(pw, 0);
        assertWebPage("隐私政策", config.getString("registration_agreement"));
        clickSpan(pw, 1);
        assertWebPage("平台服务协议", config.getString("service_agreement"));
    }

    @Test
    public void resetPasswordFromLoginThenLogInWithNewOne() {
        userWithPassword(PHONE, "old123");
        LoginByPasswordActivity pw = passwordScreen();
        click(pw, R.id.tv_forgotPassword);
        ForgotPasswordActivity reset = followNext(ForgotPasswordActivity.class);
        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.btn_getCode);
        awaitToast("验证码已发送");
        type(reset, R.id.et_code, server.lastSmsCode(PHONE));
        type(reset, R.id.et_password, "new123");
        click(reset, R.id.btn_submit);
        awaitToast("密码修改成功");
        // A successful reset closes the reset screen, which returns to the password screen still
        // held in pw.
        assertTrue(reset.isFinishing());

        // Logging in with the new password proves the reset reached the server.
        type(pw, R.id.et_phone, PHONE);
        type(pw, R.id.et_password, "new123");
        click(pw, R.id.checkbox_agreement);
        click(pw, R.id.btn_login);
        advance(500);
        await("home", pw::isFinishing);
        followNext(HomeActivity.class);
    }

    @Test
    public void settingsClearsCacheOpensChangePasswordAndLogsOut() throws Exception {
        loggedIn(PHONE);
        File cached = new File(app().getCacheDir(), "cached.bin");
        // 3000 bytes is about 2.93 KB, so the shown size ends in KB before the clear and reads
        // 0.000B after it.
        Files.write(cached.toPath(), new byte[3000]);
        HomeActivity home = launch(HomeActivity.class);
        SettingsActivity settings = settings(home);
        assertTrue(text(settings, R.id.tv_cache).endsWith("KB"));

        click(settings, R.id.fl_clearCache);
        confirm(awaitDialog(NormalChooseDialog.class));
        assertEquals("清除成功！", toast());
        // The clear removes files in the cache dir, not just the figure shown.
        assertFalse(cached.exists());
        assertEquals("0.000B", text(settings, R.id.tv_cache));

        click(settings, R.id.fl_changePassword);
        // Settings reuses ForgotPasswordActivity, and the title shows it was opened for changing
        // rather than resetting the password.
        ForgotPasswordActivity change = followNext(ForgotPasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.tvTitle));
        // The back arrow closes the change screen and returns to settings.
        click(change, R.id.ivLeft);

        click(settings, R.id.btn_logout);
        confirm(awaitDialog(ExitConfirmDialog.class));
        // The token is cleared at once on confirm, before the delayed finish.
        assertEquals("", AppSPUtils.userToken());
        assertEquals("退出成功", toast());
        // One second later both settings and home have finished, and a StartActivity intent is
        // waiting.
        advance(1000);
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Opening StartActivity with that intent and no token leads to SMS login.
        open(StartActivity.class, nextIntentOf(StartActivity.class));
        followNext(LoginBySMSCodeActivity.class);
    }

    @Test
    public void myInfoChangesNicknameAndAvatar() throws Exception {
        // The token is kept to query api/me for the stored avatar later.
        String token = loggedIn(PHONE);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_userCenter);
        // Waits until the user centre has loaded the phone, so the profile entry is ready.
        await("user centre", () -> PHONE.equals(text(home, R.id.tv_phone)));
        click(home, R.id.fl_myInfo);
        MyInfoActivity info = followNext(MyInfoActivity.class);

        click(info, R.id.fl_nickname);
        Dialog dialog = awaitDialog(SetNicknameDialog.class);
        ((TextView) dialog.findViewById(R.id.et_dialog_input)).setText("小鱼");
        confirm(dialog);
        awaitToast("昵称修改成功");
        assertEquals("小鱼", text(info, R.id.tv_nickname));
        // The stored user info updates only after the app reacts to the change, so it is awaited
        // rather than asserted.
        await("refreshed after change event", () -> "小鱼".equals(AppSPUtils.userInfo().getName()));

        // Album's screen hands the picked photo to the Action the app registered; uCrop answers
        // onActivityResult with its output file. Both are played here, the rest is the app's own.
        click(info, R.id.fl_avator);
        nextIntentOf(AlbumActivity.class);
        // The picked photo must exist on disk, because the app passes its path on to cropping.
        File photo = new File(app().getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // A one-item list, as a single pick returns.
        AlbumActivity.sResult.onAction(result);
        // The app must respond to the pick by starting uCrop for a result, and the intent carries
        // the output location the app chose.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output folder may not exist yet, so it is created before the cropped file is
        // written.
        new File(output.getPath()).getParentFile().mkdirs();
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        // Delivers RESULT_OK with the output URI, as uCrop would, which makes the app upload the
        // file.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        awaitToast("头像修改成功");
        String avatar = JSON.parseObject(post("api/me", "token", token)).getJSONObject("data").getString("avatar");
        // The server keeps uploads under files/upload-, so the stored avatar must point there. The
        // URL doubles as the failure message.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "files/upload-"));
        await("avatar refreshed", () -> avatar.equals(AppSPUtils.userInfo().getAvatar()));
    }

    @Test
    public void backOnHomeAsksBeforeExiting() {
        loggedIn(PHONE);
        HomeActivity home = launch(HomeActivity.class);
        // Back on home opens a confirm dialog instead of leaving: cancel keeps the activity, and
        // confirm finishes it.
        home.onBackPressed();
        Dialog dialog = awaitDialog(ExitConfirmDialog.class);
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        confirm(awaitDialog(ExitConfirmDialog.class));
        assertTrue(home.isFinishing());
    }

    // ---- helpers

    private static void userWithPassword(String phone, String password) {
        // Logs in, sets the password through the API and then clears the token, so the next screen
        // starts logged out with a known password.
        String token = loggedIn(phone);
        post("api/user/setPwd", "token", token, "password", password, "password_confirmation", password);
        AppSPUtils.saveUserToken("");
    }

    /** Asks for a code and logs in with it. */
    private static void smsLogin(LoginBySMSCodeActivity sms) {
        click(sms, R.id.tv_getCode);
        // A disabled button shows that the new request went out; a code left from an earlier
        // request would otherwise satisfy the first check alone.
        await("code sent", () -> server.lastSmsCode(PHONE) != null && !sms.findViewById(R.id.tv_getCode).isEnabled());
        type(sms, R.id.et_code, server.lastSmsCode(PHONE));
        click(sms, R.id.btn_login);
        // Gives the delayed login step time to run.
        advance(500);
    }

    private static LoginByPasswordActivity passwordScreen() {
        // Always reached from a fresh SMS screen through its password link, as a user would.
        LoginBySMSCodeActivity sms = launch(LoginBySMSCodeActivity.class);
        click(sms, R.id.tv_loginByPassword);
        return followNext(LoginByPasswordActivity.class);
    }

    private static SettingsActivity settings(HomeActivity home) {
        click(home, R.id.rb_userCenter);
        click(home, R.id.fl_setting);
        return followNext(SettingsActivity.class);
    }

    /**
     * Sets text directly, so no key events run, though TextWatchers on the field still fire.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Idles the main looper so work posted by the click, such as toasts, dialogs and activity
        // starts, runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextIntentOf(Class<? extends Activity> cls) {
        Intent intent = nextIntent();
        // Fails the test if the next started activity is another class, and returns the intent for
        // further use.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the index-th agreement link of the login screen's agreement text. */
    private static void clickSpan(Activity a, int index) {
        TextView tv = a.findViewById(R.id.tv_agreementRegister);
        Spanned text = (Spanned) tv.getText();
        MultiActionClickableSpan[] spans = text.getSpans(0, text.length(), MultiActionClickableSpan.class);
        // Calls the span's onClick directly with the text view, as a tap on that link would, and
        // then idles so the page start is recorded.
        spans[index].onClick(tv);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertWebPage(String titleEnd, String url) {
        WebViewActivity web = followNext(WebViewActivity.class);
        // endsWith allows a prefix before the page name in the title.
        assertTrue(text(web, R.id.tvTitle).endsWith(titleEnd));
        // Compares against the URL that the shadow WebView last received, so no page is actually
        // fetched.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
