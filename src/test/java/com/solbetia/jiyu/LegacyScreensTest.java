/*
 * Opens each legacy screen by its own intent and checks what it sends and shows: its title, the
 * replies it logs under the TJ tag, the rows of its list, and the viewers a row starts. The proxy
 * properties are set before every test and removed after, so the other tests reach the server
 * directly; httpsOnly drops the cleartext proxy within one test. saveUserId logs the fixed phone
 * in and saves the server's user id, which the screens send; answer and log read replies back from
 * Robolectric's captured log.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solbetia.jiyu.old.AgreementActivity;
import com.solbetia.jiyu.old.TestActivity;
import com.solbetia.jiyu.old.mauth.activity.AssessmentDataActivity;
import com.solbetia.jiyu.old.mine.activity.MyHeTongActivity;
import com.solbetia.jiyu.old.mine.fragment.PersonInfoFragment;
import com.solbetia.jiyu.old.morder.activity.ReportListActivity;
import com.solbetia.jiyu.views.pdf.PdfWebViewActivity;
import com.solbetia.mylibrary.common.web.WebViewActivity3;
import com.solbetia.mylibrary.utils.MySPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/**
 * The legacy old/* screens (nothing in the app opens them): their absolute URLs on other hosts, and TestActivity's
 * fixed IP, reach the replacement only through the JVM proxy settings the run sets here (https: CONNECT + TLS under
 * the replacement's certificate). xUtils 3.8.5 gives a RequestParams without a socket factory that of its
 * DefaultParamsBuilder, which accepts any certificate, so the trust store is not consulted by these screens; the
 * JVM's hostname check still applies, and the certificate names the legacy hosts.
 */
public class LegacyScreensTest extends AppTestBase {
    /**
     * The phone whose data the screens' replies are checked against.
     */
    private static final String PHONE = "13800000901";

    @Before
    public void useProxy() {
        // JUnit runs a superclass's @Before methods first, so the server already exists here.
        for (Map.Entry<String, String> e : server.proxySettings().entrySet()) {
            System.setProperty(e.getKey(), e.getValue());
        }
    }

    @After
    public void clearProxy() {
        // Clears every key the settings name, including one httpsOnly may have cleared already.
        for (String key : server.proxySettings().keySet()) {
            System.clearProperty(key);
        }
    }

    @Test
    public void agreementEachTypeSetsTitleAndPostsRequest() {
        // Each row: the type extra, the title expected on screen (empty for one type), and the
        // name in the reply.
        String[][] types = {{"withhold", "代扣服务协议", "代扣协议"},
                {"individual_qualifica", "个人申请资格评估服务协议", "个人资质授权书"},
                {"bindingContent", "账户绑定授权确认书", "绑卡协议"}, {"UseContent", "", "使用协议"},
                {"hideContent", "隐私权政策协议", "隐私协议"}, {"personalQuery", "个人信息查询及使用授权书", "个人信息查询授权书"}};
        for (int i = 0; i < types.length; i++) {
            String[] t = types[i];
            AgreementActivity a = open(AgreementActivity.class,
                    new Intent(app(), AgreementActivity.class).putExtra("type", t[0]));
            assertEquals(t[1], text(a, R.id.tvTitle));
            // Replies from earlier iterations stay in the log, so iteration i waits for the (i +
            // 1)-th one.
            JSONObject res = awaitAnswer("各种协议:返回:", i + 1);
            assertEquals("9999", res.getString("status"));
            assertEquals(t[2], res.getJSONObject("info").getString("name"));
        }
    }

    @Test
    public void assessmentWithUserIdPostsBaseInfoAndOpensReports() {
        saveUserId();
        AssessmentDataActivity a = open(AssessmentDataActivity.class);
        // The phone in the reply shows the saved user id reached the server.
        assertEquals(PHONE, awaitAnswer("获取基本信息:返回:", 1).getJSONObject("info").getString("phone"));
        RecyclerView rv = a.findViewById(R.id.rv_report);
        assertEquals("信用评估报告", awaitRow(rv, 0));
        clickRow(rv, 0);
        // Row 0 opens the PDF viewer on the server's document; row 1 opens a web page whose title
        // is checked.
        assertEquals(server.baseUrl() + "doc/credit-report.pdf",
                followNext(PdfWebViewActivity.class).getIntent().getStringExtra("url"));
        clickRow(rv, 1);
        assertEquals("资料评估说明", text(followNext(WebViewActivity3.class), R.id.tvTitle));
    }

    @Test
    public void assessmentWithoutUserIdAsksNoBaseInfo() {
        open(AssessmentDataActivity.class);
        // the report list is still asked (its code has no user-id check): the replacement refuses it
        awaitToast("用户不存在");
        // Checked once, without waiting, after the toast has already come.
        assertNull(answer("获取基本信息:返回:", 1));
    }

    @Test
    public void myHeTongPostsUserInfoAndItsAgreementListOpensViewers() {
        saveUserId();
        httpsOnly();
        MyHeTongActivity a = open(MyHeTongActivity.class);
        assertEquals(PHONE, awaitAnswer("获取用户信息:返回:", 1).getJSONObject("info").getString("phone"));
        RecyclerView rv = a.findViewById(R.id.rv_report);
        assertEquals("会员服务协议", awaitRow(rv, 1));
        clickRow(rv, 1);
        followNext(PdfWebViewActivity.class);
        clickRow(rv, 0);
        assertEquals("银行卡代扣协议", text(followNext(WebViewActivity3.class), R.id.tvTitle));
    }

    @Test
    public void reportListOverHttpsAndDetailOpensReport() {
        saveUserId();
        ReportListActivity a = open(ReportListActivity.class,
                new Intent(app(), ReportListActivity.class).putExtra("isReport", true));
        assertEquals("报告列表", text(a, R.id.tvTitle));
        assertEquals("资料评估说明", awaitRow(a.findViewById(R.id.rv_report), 1));
        // The detail control is usable because isReport is true; without it it is GONE, as the
        // next test checks.
        click(a, R.id.fl_detail);
        await("report_info", () -> answer("请求报告详情:返回:", 1) != null);
        PdfWebViewActivity pdf = followNext(PdfWebViewActivity.class);
        assertEquals(server.baseUrl() + "doc/credit-report.pdf", pdf.getIntent().getStringExtra("url"));
    }

    @Test
    public void agreementListOverHttpsAndRefusalShowsServerMessage() {
        saveUserId();
        ReportListActivity a = open(ReportListActivity.class);
        assertEquals("协议列表", text(a, R.id.tvTitle));
        assertEquals(View.GONE, a.findViewById(R.id.fl_detail).getVisibility());
        assertEquals("会员服务协议", awaitRow(a.findViewById(R.id.rv_report), 1));

        // An empty user id makes the server refuse, and the screen shows its message as a toast.
        MySPUtils.saveUserId("");
        open(ReportListActivity.class);
        awaitToast("用户不存在");
    }

    @Test
    public void personInfoFragmentPostsUserInfo() {
        saveUserId();
        httpsOnly();
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once so its request
        // starts before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PersonInfoFragment.getInstance("基本信息")).commitNow();
        assertEquals(PHONE, awaitAnswer("获取用户基本信息:返回:", 1).getJSONObject("info").getString("phone"));
    }

    @Test
    public void testActivityUploadsFileToReplacement() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/a.jpg");
        file.getParentFile().mkdirs();
        // The bytes only need to survive the upload and download unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(file.toPath(), bytes);
        TestActivity a = open(TestActivity.class);
        // The button is found by position: first child of the content view's root layout.
        View button = ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        button.performClick();
        await("upload", () -> log("TestActivity", "onSuccess: ") != null);
        // The reply's data field is the URL the server keeps the file under; reading it back
        // closes the round trip.
        String url = JSON.parseObject(log("TestActivity", "onSuccess: ")).getString("data");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    // ---- helpers

    private static void saveUserId() {
        loggedIn(PHONE);
        MySPUtils.saveUserId(server.userId(PHONE));
    }

    /** Cleartext requests no longer reach the replacement: the screen's user data must go over https. */
    private static void httpsOnly() {
        // Only the cleartext proxy host is cleared; the https settings stay.
        System.clearProperty("http.proxyHost");
    }

    /** The message after prefix of the latest log line under tag that starts with it, or null. */
    private static String log(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Later matches overwrite earlier ones, so the latest line wins.
            if (item.msg.startsWith(prefix)) {
                found = item.msg.substring(prefix.length());
            }
        }
        return found;
    }

    /** The n-th answer (1 = first) a legacy screen logged under prefix (its showLog), or null. */
    private static JSONObject answer(String prefix, int n) {
        int seen = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TJ")) {
            // seen counts only matching lines, so n is 1-based among them.
            if (item.msg.startsWith(prefix) && ++seen == n) {
                return JSON.parseObject(item.msg.substring(prefix.length()));
            }
        }
        return null;
    }

    private static JSONObject awaitAnswer(String prefix, int n) {
        await(prefix, () -> answer(prefix, n) != null);
        return answer(prefix, n);
    }

    /** Waits until the list shows row i; returns its title. */
    private static String awaitRow(RecyclerView rv, int i) {
        await("row " + i, () -> {
            // Measured and laid out by hand at a fixed 1080x1920 on each pass, so view holders
            // exist for rows that have arrived.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return ((android.widget.TextView) rv.findViewHolderForAdapterPosition(i).itemView
                .findViewById(R.id.tv_title)).getText().toString();
    }

    private static void clickRow(RecyclerView rv, int i) {
        // A view holder exists only for a laid-out row, so awaitRow must have run with the list
        // showing row i.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
