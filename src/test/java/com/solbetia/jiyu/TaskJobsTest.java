/*
 * End-to-end Robolectric tests of the task flows, driving real activities against the test server
 * from AppTestBase. They cover the home and make-money lists, task details with claim, link,
 * screenshot upload and review, the game task, the user's task tabs and the update dialog. The
 * @Before login grants permissions, mounts external storage and keeps the token, so direct post
 * calls act as the same user the app shows. Each test sets up server state first (publishing,
 * submitting or reviewing tasks) and only then launches a screen, or pulls to refresh so the app
 * reads the change. The private helpers lay out RecyclerViews so rows exist, find the visible
 * fragment, feed images to the Album picker and confirm dialogs by title. They idle the main
 * looper after each click so posted work runs before the next assertion.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solbetia.jiyu.adapter.TaskUploadAdapter;
import com.solbetia.jiyu.muser.MyTaskActivity;
import com.solbetia.jiyu.muser.fragment.UserCenterFragment;
import com.solbetia.jiyu.ui.activity.HomeActivity;
import com.solbetia.jiyu.ui.activity.HomeTaskActivity;
import com.solbetia.jiyu.ui.activity.InviteFriendsActivity;
import com.solbetia.jiyu.ui.activity.SubscribeVIPActivity;
import com.solbetia.jiyu.ui.activity.SystemMessageActivity;
import com.solbetia.jiyu.ui.activity.TaskDetailsGameActivity;
import com.solbetia.jiyu.ui.activity.TaskDetailsNormalActivity;
import com.solbetia.jiyu.ui.activity.WelfareSectionActivity;
import com.solbetia.jiyu.ui.fragment.TaskGameFragment;
import com.solbetia.jiyu.ui.fragment.TaskLinkFragment;
import com.solbetia.jiyu.ui.fragment.TaskUploadFragment;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class TaskJobsTest extends AppTestBase {
    /**
     * The user every test logs in as; server actions such as reviewTask name the user by this
     * number, so it must match the login made in logIn.
     */
    private static final String PHONE = "13800000006";
    /**
     * Set anew before each test from loggedIn and passed to post, so direct API calls act for the
     * user the app is showing.
     */
    private String token;

    @Before
    public void logIn() {
        // Granted before any activity starts so no permission prompt holds up the screens; the
        // game test's QR code save writes into the external DCIM path.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        token = loggedIn(PHONE);
    }

    @Test
    public void homeTabShowsBannerNoticesAndListsAndLeadsOn() {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView hot = home.findViewById(R.id.rv_home_hot);
        RecyclerView vip = home.findViewById(R.id.rv_home_vip);
        // Both home lists hold three tasks from the server's starting data; the counts are awaited
        // first so the rows exist before itemText reads them.
        await("home lists", () -> count(hot) == 3 && count(vip) == 3);
        assertEquals("注册记账助手", itemText(hot, 0, R.id.tv_task_title));
        assertEquals("信用卡申请", itemText(vip, 0, R.id.tv_task_title));
        // The banner widget's first child is its ViewPager, whose adapter count gives the number
        // of banner pages.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.mzbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        TextView notice = (TextView) ((TextSwitcher) home.findViewById(R.id.ts_banner)).getCurrentView();
        assertEquals("用户138****1024 完成任务获得 3.00 元", notice.getText().toString());

        // red_bag 0: the red packet prompt leads to the welfare page
        confirm("一元红包");
        // Confirming the red packet dialog must start the welfare screen before any list row is
        // tried.
        followNext(WelfareSectionActivity.class);

        clickItem(hot, 0);
        // The first hot task opens the normal details screen, with its id passed as a string
        // extra.
        assertEquals("1", followNext(TaskDetailsNormalActivity.class).getIntent().getStringExtra("id"));
        // grade 0: a VIP task asks to subscribe
        clickItem(vip, 0);
        // A VIP-only task starts no screen on click; the subscribe dialog is the only way on.
        assertNull(nextIntent());
        confirm("开通VIP");
        followNext(SubscribeVIPActivity.class);

        click(home, R.id.iv_message);
        followNext(SystemMessageActivity.class);
        click(home, R.id.iv_invite_friends);
        followNext(InviteFriendsActivity.class);
        // The invite icon and the go button both lead to the invite screen.
        click(home, R.id.iv_go);
        followNext(InviteFriendsActivity.class);
        click(home, R.id.tv_home_hot_task_more);
        // Both more links open the same task list screen and choose its tab by the int extra: 1
        // for the hot link, 2 for the VIP link, while the default 0 would mean no tab was passed.
        assertEquals(1, followNext(HomeTaskActivity.class).getIntent().getIntExtra("tab", 0));
        click(home, R.id.tv_home_vip_task_more);
        assertEquals(2, followNext(HomeTaskActivity.class).getIntent().getIntExtra("tab", 0));

        // an approval elsewhere shows after a pull to refresh
        submitByApi("1");
        // Task 1 is claimed, submitted and approved on the server side only; the home list shows
        // the new earner count only after the pull below reloads it.
        server.reviewTask(PHONE, "1", true, null);
        pull(home.findViewById(R.id.refreshLayout));
        await("refreshed list", () -> "129人已赚".equals(itemText(hot, 0, R.id.tv_task_people_earnings)));

        // with no user info saved and none to be had (the login expired), a VIP task still asks to subscribe
        SPUtils.getInstance("jiyu").remove("user_info");
        AppSPUtils.saveUserToken("expired");
        pull(home.findViewById(R.id.refreshLayout));
        // The await only needs the spinner to stop, so it proves that the refused refresh ends
        // instead of hanging.
        await("refresh refused", () -> !((SwipeRefreshLayout) home.findViewById(R.id.refreshLayout)).isRefreshing());
        clickItem(vip, 0);
        confirm("开通VIP");
    }

    @Test
    public void homeTaskActivityListsBothTabs() {
        // Ten new tasks of this kind plus the three from the starting data make thirteen: ten
        // arrive on page one and the remaining three on page two.
        for (int i = 0; i < 10; i++) {
            server.publishTask(1, 0, 1, "1.00", "新任务" + i);
        }
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.tv_home_hot_task_more);
        HomeTaskActivity tasks = followNext(HomeTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.rv_data);
        await("fast tab", () -> count(list) == 10);
        // The first load-more reply fails with this message and the retry succeeds; the next await
        // checks that the retry added the last three rows.
        loadMoreFailsThenAgain(list, "数据请求失败了");
        await("fast tab page 2, after it failed once", () -> count(list) == 13);
        assertEquals("关注公众号领红包", itemText(list, 1, R.id.tv_task_title));
        submitByApi("2");
        server.reviewTask(PHONE, "2", true, null);
        pull(tasks.findViewById(R.id.refreshLayout));
        await("refreshed", () -> "357人已赚".equals(itemText(list, 1, R.id.tv_task_people_earnings)));
        // reading the rows lays out the whole list, which loads page 2 again
        await("refreshed page 2", () -> count(list) == 13);

        // Switching to the hot tab reuses the same RecyclerView, so the await checks both the
        // count and the first title, and the old tab's rows cannot satisfy it.
        click(tasks, R.id.ll_hot_task);
        await("hot tab", () -> count(list) == 3 && "信用卡申请".equals(itemText(list, 0, R.id.tv_task_title)));
        clickItem(list, 2);
        // Row 2 of the hot tab is task 7.
        assertEquals("7", followNext(TaskDetailsNormalActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void makeMoneyTabListsCategoriesAndAreas() {
        submitByApi("8");
        for (int i = 0; i < 10; i++) {
            server.publishTask(1, 0, 0, "1.00", "新任务" + i);
        }
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_makeMoney);
        RecyclerView list = home.findViewById(R.id.rv_make_money);
        // Ten new app tasks fill page one; the two app tasks already present arrive on page two,
        // giving twelve.
        await("app tasks", () -> count(list) == 10);
        loadMoreFailsThenAgain(list, "数据请求失败了");
        await("app tasks page 2, after it failed once", () -> count(list) == 12);
        assertEquals("注册记账助手", itemText(list, 0, R.id.tv_task_title));
        assertEquals("阅读资讯10分钟", itemText(list, 1, R.id.tv_task_title));
        // submitted (status 2): only a notice
        clickItem(list, 1);
        // The click on the submitted task starts no screen and only shows the notice dialog.
        assertNull(nextIntent());
        confirm("提示");
        clickItem(list, 0);
        assertEquals("1", followNext(TaskDetailsNormalActivity.class).getIntent().getStringExtra("id"));

        // Each category indicator reloads the same RecyclerView, so every await checks the one
        // expected title as well as the count.
        click(home, R.id.ll_indicator_earn_finance);
        await("finance tasks", () -> count(list) == 1 && "开通理财账户".equals(itemText(list, 0, R.id.tv_task_title)));
        click(home, R.id.ll_indicator_earn_game);
        await("game tasks", () -> count(list) == 1 && "闯关小游戏第5关".equals(itemText(list, 0, R.id.tv_task_title)));
        click(home, R.id.ll_indicator_earn_more);
        await("more tasks", () -> count(list) == 1 && "关注公众号领红包".equals(itemText(list, 0, R.id.tv_task_title)));
        click(home, R.id.ll_top_area_vip);
        await("VIP more tasks", () -> count(list) == 1 && "问卷调查".equals(itemText(list, 0, R.id.tv_task_title)));
        // grade 0 in the VIP area
        clickItem(list, 0);
        // The VIP-area task also starts nothing on click until the subscribe dialog is confirmed.
        assertNull(nextIntent());
        confirm("开通VIP");
        followNext(SubscribeVIPActivity.class);
    }

    @Test
    public void taskDetailsClaimUploadAndApproval() throws Exception {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView hot = home.findViewById(R.id.rv_home_hot);
        await("home lists", () -> count(hot) == 3);
        clickItem(hot, 0);
        TaskDetailsNormalActivity d = followNext(TaskDetailsNormalActivity.class);
        // The details load from the server after the screen starts, so the title is awaited before
        // the button and reward are read.
        await("details", () -> "注册记账助手".equals(text(d, R.id.tv_task_title)));
        assertEquals("领取任务", text(d, R.id.btn_action));
        assertEquals("3.00元", text(d, R.id.et_vip_can_earning));
        WebView web = d.findViewById(R.id.wv_task_detail);
        // The description goes through loadDataWithBaseURL; the Robolectric shadow keeps the last
        // data, so its text can be checked without rendering.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("完成后上传截图并填写手机号"));

        // Before the claim, the link tab only toasts that the task is not yet claimed; after the
        // claim below the same tab shows the link.
        click(d, R.id.ll_task_link);
        awaitToast("任务尚未领取");
        click(d, R.id.btn_action);
        awaitToast("任务领取成功");
        await("claimed", () -> "已领取".equals(text(d, R.id.btn_action)));

        click(d, R.id.ll_task_link);
        // The expected link is built from server.baseUrl(), so it follows wherever the test server
        // runs.
        String url = server.baseUrl() + "page/task-1.html";
        assertEquals(url, text(d, R.id.tv_task_url));
        click(d, R.id.tv_task_url);
        // Clicking the URL hands it to another app with ACTION_VIEW rather than opening it inside
        // this one.
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        click(d, R.id.ll_task_submit);
        assertEquals("立即上传", text(d, R.id.btn_action));
        // The phone number is checked before the images, so an empty form reports the phone first
        // and the images only once a phone is typed.
        click(d, R.id.btn_action);
        awaitToast("任务手机号不能为空");
        ((EditText) d.findViewById(R.id.et_phone)).setText("13912345678");
        click(d, R.id.btn_action);
        awaitToast("没有选择图片");
        pickImages(d, "proof1.jpg", "proof2.jpg");
        // The two picked images show as two rows in the upload list before anything is sent.
        assertEquals(2, count(d.findViewById(R.id.rv_upload_file)));
        // The user is grade 0, so the success dialog confirmed next leads on to the VIP screen.
        click(d, R.id.btn_action);
        // grade 0: the submitted notice offers VIP
        confirm("提交成功");
        followNext(SubscribeVIPActivity.class);
        // After submitting, the upload tab is shown again in read-only form, and its disabled
        // phone field is the sign awaited.
        await("read-only upload tab", () -> shown(d, TaskUploadFragment.class) != null
                && !shown(d, TaskUploadFragment.class).findViewById(R.id.et_phone).isEnabled());
        View upload = shown(d, TaskUploadFragment.class);
        assertEquals("13912345678", ((TextView) upload.findViewById(R.id.et_phone)).getText().toString());
        // root_view, the picker entry that pickImages clicks, is hidden along with the action
        // button, so nothing can be added or sent again.
        assertEquals(View.GONE, upload.findViewById(R.id.root_view).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_action).getVisibility());
        RecyclerView images = upload.findViewById(R.id.rv_upload_file);
        assertEquals(2, count(images));
        assertEquals(View.GONE, item(images, 0).findViewById(R.id.iv_upload_delete).getVisibility());
        // Each uploaded image keeps the URL the server gave it, which starts with files/upload-
        // under the base URL.
        assertTrue(((TaskUploadAdapter) images.getAdapter()).getData().get(1).getUploadedUrl()
                .startsWith(server.baseUrl() + "files/upload-"));
        click(d, R.id.ll_task_step);
        // The step tab's button shows the review state, which lasts until reviewTask below.
        assertEquals("审核中", text(d, R.id.btn_action));

        // The approval happens on the server only; reopening the task from the home list fetches
        // the new state.
        server.reviewTask(PHONE, "1", true, null);
        clickItem(hot, 0);
        TaskDetailsNormalActivity again = followNext(TaskDetailsNormalActivity.class);
        await("approved", () -> "已完成".equals(text(again, R.id.btn_action)));
        click(home, R.id.rb_userCenter);
        await("user center", () -> shown(home, UserCenterFragment.class) != null);
        pull(shown(home, UserCenterFragment.class).findViewById(R.id.refreshLayout));
        // The user centre shows task 1's 3.00 reward as total income only after its own pull to
        // refresh.
        await("incomes", () -> "3.00".equals(text(home, R.id.tv_allEarnings)));

        // a success without the task's data closes the page
        server.answerWithoutData("api/task/detail");
        // Task 2 is opened straight by intent; the success reply that lacks the task data must
        // finish the screen.
        TaskDetailsNormalActivity gone = open(TaskDetailsNormalActivity.class,
                new Intent(app(), TaskDetailsNormalActivity.class).putExtra("id", "2"));
        await("closed", gone::isFinishing);
    }

    @Test
    public void gameTaskShowsStepsAndRunsClaimAndUpload() throws Exception {
        // Buying package 1 and confirming its order on the server makes this user a VIP before the
        // app starts, which decides the plain notice after submitting below.
        post("api/vip/buyVip", "token", token, "id", "1", "pay_type", "1");
        server.confirmVipOrder(server.lastVipOrderId(PHONE));
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_makeMoney);
        RecyclerView list = home.findViewById(R.id.rv_make_money);
        // The starting data has two app tasks, so this count shows that the first load has
        // finished.
        await("app tasks", () -> count(list) == 2);
        click(home, R.id.ll_indicator_earn_game);
        await("game tasks", () -> count(list) == 1 && "闯关小游戏第5关".equals(itemText(list, 0, R.id.tv_task_title)));
        clickItem(list, 0);
        TaskDetailsNormalActivity d = followNext(TaskDetailsNormalActivity.class);
        await("steps", () -> shown(d, TaskGameFragment.class) != null);
        LinearLayout steps = shown(d, TaskGameFragment.class).findViewById(R.id.ll_task_steps);
        // The game fragment adds one child view per step, and this task has three steps.
        assertEquals(3, steps.getChildCount());
        assertEquals("扫码下载游戏并用手机号注册",
                ((TextView) steps.getChildAt(0).findViewById(R.id.tv_step_content)).getText().toString());
        // Opened in the normal details screen, the game task hides the submit tab; claiming and
        // uploading are done in TaskDetailsGameActivity below.
        assertEquals(View.GONE, d.findViewById(R.id.ll_task_submit).getVisibility());

        Intent intent = new Intent(app(), TaskDetailsGameActivity.class).putExtra("id", "4");
        // The intent is kept so the same screen can be opened again at the end of the test.
        TaskDetailsGameActivity g = open(TaskDetailsGameActivity.class, intent);
        await("game details", () -> "闯关小游戏第5关".equals(text(g, R.id.tv_task_title)));
        click(g, R.id.btn_action);
        await("claimed", () -> "已领取".equals(text(g, R.id.btn_action)));
        // no url: the link tab shows the QR code and saves it
        click(g, R.id.ll_task_link);
        View link = shown(g, TaskLinkFragment.class);
        assertEquals(View.VISIBLE, link.findViewById(R.id.ll_task_link_qrcode).getVisibility());
        // Must run before the save click, because the save goes through FileDownloader, which
        // binds this service.
        bindDownloadService();
        link.findViewById(R.id.btn_save_to_ablum).performClick();
        // FileDownloader hands its answers to the main thread with a delay
        for (int i = 0; i < 300 && !String.valueOf(toast()).startsWith("二维码"); i++) {
            // There are up to 300 rounds of 50 ms simulated time plus 10 ms real sleep, that is
            // about 15 s on the clock and 3 s of real waiting for the toast; the real sleep lets
            // FileDownloader's own threads make progress.
            advance(50);
            Thread.sleep(10);
        }
        assertEquals("二维码保存成功，可以前往相关软件进行扫描。", toast());
        // The QR image must have been written as a non-empty file in the external DCIM folder.
        assertTrue(new File(PathUtils.getExternalDcimPath() + "/imgtid4.jpg").length() > 0);

        click(g, R.id.ll_task_submit);
        ((EditText) shown(g, TaskUploadFragment.class).findViewById(R.id.et_phone)).setText("13912345678");
        pickImages(g, "level5.jpg");
        click(g, R.id.btn_action);
        // a VIP gets the plain notice
        confirm("提交成功");
        // A VIP's success dialog starts no activity, unlike the grade 0 flow in the details test.
        assertNull(nextIntent());
        await("submitted", () -> shown(g, TaskUploadFragment.class) != null
                && !shown(g, TaskUploadFragment.class).findViewById(R.id.et_phone).isEnabled());

        // a success without the task's data closes the page
        server.answerWithoutData("api/task/detail");
        TaskDetailsGameActivity gone = open(TaskDetailsGameActivity.class, intent);
        await("closed", gone::isFinishing);
    }

    @Test
    public void myTasksListsTheTabsByStatus() {
        // One task is set up per My Tasks tab: task 1 approved, task 2 refused with a reason, task
        // 3 submitted and waiting, and task 8 plus ten new tasks only claimed.
        submitByApi("1");
        server.reviewTask(PHONE, "1", true, null);
        submitByApi("2");
        server.reviewTask(PHONE, "2", false, "截图不清晰");
        submitByApi("3");
        post("api/task/get", "token", token, "id", "8");
        for (int i = 0; i < 10; i++) {
            // publishTask returns the new task's id, which is claimed for this user straight away.
            post("api/task/get", "token", token, "id", "" + server.publishTask(1, 0, 0, "1.00", "新任务" + i));
        }
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_userCenter);
        await("user center", () -> shown(home, UserCenterFragment.class) != null);
        click(home, R.id.ll_myTask);
        MyTaskActivity my = followNext(MyTaskActivity.class);
        RecyclerView list = my.findViewById(R.id.rv_task);
        // The finished tab opens first and holds only the approved task 1.
        await("finished", () -> count(list) == 1 && "注册记账助手".equals(itemText(list, 0, R.id.tv_task_title)));
        click(my, R.id.ll_task_doing);
        // The doing tab's first page has ten rows, newest claim first; after one failed load more,
        // page two brings the older two and a total of twelve.
        await("doing", () -> count(list) == 10);
        loadMoreFailsThenAgain(list, "数据请求失败了");
        await("doing page 2, after it failed once", () -> count(list) == 12);
        assertEquals("新任务9", itemText(list, 0, R.id.tv_task_title));
        assertEquals("阅读资讯10分钟", itemText(list, 10, R.id.tv_task_title));
        assertEquals("开通理财账户", itemText(list, 11, R.id.tv_task_title));
        // the doing tab's late reply is not shown
        replyLate(() -> pull(my.findViewById(R.id.refreshLayout)), () -> click(my, R.id.ll_task_unqualified));
        // Right after the switch the list is empty or holds the single unqualified row, never the
        // doing tab's twelve.
        assertTrue(count(list) <= 1);
        await("unqualified", () -> count(list) == 1 && "截图不清晰".equals(itemText(list, 0, R.id.tv_reason)));
        clickItem(list, 0);
        TaskDetailsNormalActivity d = followNext(TaskDetailsNormalActivity.class);
        // The refused task's details show the refused state on the action button.
        await("rejected", () -> "已拒绝".equals(text(d, R.id.btn_action)));
    }

    @Test
    public void updateCheckShowsTheForcedDialogOnlyForAHigherVersion() {
        HomeActivity first = launch(HomeActivity.class);
        // The first launch sees no newer version and must show no dialog; the check below for
        // exactly one AlertDialog depends on it.
        await("home lists", () -> count(first.findViewById(R.id.rv_home_hot)) == 3);
        // The notes hold an escaped backslash-n, and the dialog shows it as a real line break, as
        // the endsWith check expects.
        server.setVersion("2", "1. 修复已知问题\\n2. 优化任务提交", server.baseUrl() + "files/app.apk");
        launch(HomeActivity.class);
        await("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("1. 修复已知问题\n2. 优化任务提交"));
        // Not cancelable, so the forced update dialog cannot be dismissed with back or an outside
        // touch.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof AlertDialog).count());
    }

    // ---- helpers

    /** Android would start FileDownloader's service on binding; Robolectric binds only a given binder. */
    private static void bindDownloadService() {
        // The intent names the separate-process service class; the shadow is told to answer binds
        // to that component with the binder from onBind.
        Intent intent = new Intent(app(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        shadowOf(app()).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /** The view of the fragment of that type the activity shows (hidden ones stay added). */
    private static View shown(FragmentActivity a, Class<? extends Fragment> type) {
        // isVisible is checked because hidden tab fragments stay in the manager; the method
        // returns null while no fragment of that type is visible, which callers wait out with
        // await.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    /** Picks the images in Album: the result Album hands to the Action the upload tab registered. */
    private static void pickImages(Activity a, String... names) throws IOException {
        // Tapping root_view must start AlbumActivity; the intent is only checked and never run, so
        // the result is delivered by hand below.
        click(a, R.id.root_view);
        assertEquals(AlbumActivity.class.getName(), nextIntent().getComponent().getClassName());
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String name : names) {
            File f = new File(app().getFilesDir(), name);
            // Each image is a 120 by 160 blue bitmap written as JPEG at quality 90 into the app's
            // files dir, so the upload has a real file to read.
            Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AlbumFile file = new AlbumFile();
            file.setPath(f.getPath());
            file.setMediaType(AlbumFile.TYPE_IMAGE);
            files.add(file);
        }
        // sResult is the static Action that the upload tab registered when it opened Album;
        // calling it delivers the list as Album would, and idling runs the posted UI updates.
        AlbumActivity.sResult.onAction(files);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the latest dialog if it is showing, else null. */
    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The title is read only from a dialog that is still showing, so a closed dialog's title
        // never satisfies confirm.
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_dialog_title);
        return t == null ? null : t.getText().toString();
    }

    /** Claims and submits a task as the app does, through the API. */
    private void submitByApi(String taskId) {
        // The claim must come before verify; the proof file is a server URL and the task phone is
        // the user's own number.
        post("api/task/get", "token", token, "id", taskId);
        post("api/task/verify", "token", token, "id", taskId, "file", server.baseUrl() + "img/proof.png",
                "task_phone", PHONE);
    }

    /**
     * A list with no adapter yet counts as empty, so an await on its count simply keeps waiting.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Measured 1080 wide and up to 20000 tall so that every row of these lists is laid out and has
     * a view holder; the full layout also reaches the list's end, which may load the next page.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView inside the row at that position, laying the list out first through item.
     */
    private static String itemText(RecyclerView rv, int position, int id) {
        return ((TextView) item(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * The main looper is idled after the click so a started activity or shown dialog is in place
     * before the caller checks it.
     */
    private static void clickItem(RecyclerView rv, int position) {
        item(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Clicks the confirm button of the latest dialog, checking its title. */
    private static void confirm(String title) {
        // Waiting for the expected title rather than for any dialog keeps an older dialog, still
        // the latest shown, from being clicked.
        await("dialog " + title, () -> title.equals(dialogTitle()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
