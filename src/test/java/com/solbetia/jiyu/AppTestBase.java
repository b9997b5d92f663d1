/*
 * Gives every Robolectric test of the app one in-process BackendServer, started by the first test
 * and reset before each, plus helpers that drive the main looper, open activities and follow the
 * intents they start, read toasts and dialogs, and post to the server directly. Replies arrive on
 * HTTP threads and reach the app through the paused main looper, so the waiting helpers alternate
 * idling it with short sleeps until a condition holds. The server field is static and lives across
 * tests, so only reset() and clearing the saved preferences keep tests apart. replyLate holds the
 * server's monitor to delay its answers.
 */
package com.solbetia.jiyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.solbetia.jiyu.ui.activity.StartActivity;
import com.solbetia.jiyu.utils.AppSPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app in Robolectric through its manifest (LibApp, the launcher) against the backend replacement,
 * started once in-process on the port that R.string.api_base_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the port is bound once per JVM and shared by every subclass; tests therefore
     * reset it instead of starting a new one.
     */
    protected static BackendServer server;

    @Before
    public void resetServer() {
        // Started lazily on the first test; later tests reuse the running instance.
        if (server == null) {
            server = BackendServer.start(BackendServer.DEFAULT_PORT);
        }
        server.reset();
        // the previous test's replies still under way are handled now, so that none saves its data after the clearing
        sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // utilcode's SPUtils keeps its SharedPreferences across tests: start each with none saved
        SPUtils.getInstance("jiyu").clear();
        SPUtils.getInstance().clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets the http threads answer) until cond holds; fails after 15 s. */
    protected static void await(String what, BooleanSupplier cond) {
        // The deadline is wall-clock time, not the looper's clock, because the HTTP threads run in
        // real time; idle() runs only tasks already due, so delayed posts need advance instead.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass delivers whatever the HTTP threads posted since the last pass, then the 10
            // ms sleep gives them time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // A final drain after the condition holds, so work posted by the very callback that
        // satisfied it also runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until cond holds without running the main looper, so the app handles nothing meanwhile; fails after 15 s. */
    protected static void awaitOffMain(String what, BooleanSupplier cond) {
        // Same 15 s wall-clock deadline as await, but posted work stays queued, so the caller can
        // inspect the queue itself, as replyLate does with isIdle.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure instead of a checked exception, so helpers
            // and lambdas can sleep without throws clauses.
            throw new AssertionError(e);
        }
    }

    /**
     * A reply that comes late: runs first, which sends a request, while the replacement holds back its answers (its
     * replies are made under its lock), lets the main looper settle, then waits without running it until the answer is
     * queued there (other work, such as an image load, may come first: the wait goes on 300 ms after that); fails after
     * 15 s. Then runs second, and the main looper, while the replacement holds back the answers to second: the reply to
     * first is handled after second and before any reply to it.
     */
    protected static void replyLate(Runnable first, Runnable second) {
        // While this monitor is held the server cannot answer, so first's request is sent and the
        // looper settles with no reply yet produced.
        synchronized (server) {
            first.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A non-idle main looper means something was posted; waiting off the main thread leaves
        // that reply unhandled for now.
        awaitOffMain("a reply", () -> !shadowOf(Looper.getMainLooper()).isIdle());
        sleep(300);
        // Locked again so second's own request stays unanswered; the idle inside runs second's
        // effects and then the queued reply to first, in that order.
        synchronized (server) {
            second.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Advances the app's clock, running what was posted with a delay. */
    protected static void advance(long ms) {
        // idleFor moves the looper's clock forward by ms and runs every task due within it;
        // advance(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Creates, starts and resumes the activity the intent names. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** The intent the app started last (consumed), or null. */
    protected static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the activity the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followNext(Class<T> expected) {
        Intent intent = nextIntent();
        // Full class names are compared, so a screen with the same simple name in another package
        // does not match.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, was " + intent);
        }
        // The started intent itself is passed on, so its extras reach the opened activity as a
        // real start would deliver them.
        return open(expected, intent);
    }

    /** The app's start: the launcher, and the screen it leads to. */
    protected static <T extends Activity> T launch(Class<T> expected) {
        // The launcher is opened only for the intent it starts; what is returned is the screen
        // after it.
        open(StartActivity.class);
        return followNext(expected);
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a custom view). */
    protected static String toast() {
        // Null when no toast has been shown since the last ShadowToast reset.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A toast without a custom view keeps its text in the shadow.
        if (t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A custom view is either the TextView itself or a layout whose message child holds the
        // text; null when neither.
        TextView tv = t.getView() instanceof TextView ? (TextView) t.getView()
                : t.getView().findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    protected static void awaitToast(String prefix) {
        // Only the latest toast counts, matched by prefix, so an earlier matching toast already
        // replaced by another does not satisfy the wait.
        await("toast " + prefix, () -> toast() != null && toast().startsWith(prefix));
    }

    /** The showing dialog of that kind (a late answer to an earlier test may show another one after it). */
    protected static Dialog awaitDialog(Class<? extends Dialog> kind) {
        // A one-element array because the lambda cannot assign a local; the loop keeps the last
        // showing match, so the newest dialog of that kind wins.
        Dialog[] found = new Dialog[1];
        await(kind.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (kind.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A pull to refresh: the spinner shows and the layout's listener runs, as at the end of the gesture. */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            // The listener is a private field; it is read by reflection because
            // setRefreshing(true) alone does not call it.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's next page fails to load (the login has expired meanwhile); then the user scrolls to its end again. */
    protected static void loadMoreFailsThenAgain(RecyclerView rv, String failure) {
        // The real token is kept so it can be put back after the failure.
        String token = AppSPUtils.userToken();
        AppSPUtils.saveUserToken("expired");
        // Clearing earlier toasts makes awaitToast wait for the failure shown now, not an older
        // message.
        ShadowToast.reset();
        // Scrolls to the last row; advance(100) then runs the scroll's posted work while the saved
        // token is the expired one.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        advance(100);
        awaitToast(failure);
        // With the real token back, rebinding every row stands for the user reaching the end of
        // the list again.
        AppSPUtils.saveUserToken(token);
        rv.getAdapter().notifyDataSetChanged();
        advance(100);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // The idle lets the click's immediate effects, such as a started activity or a posted
        // request, finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POSTs form fields to the replacement from outside the app (as another client would); returns the body. */
    protected static String post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            // keyValues is read in pairs and only values are URL-encoded; for example ("phone",
            // "1", "code", "a b") gives phone=1&code=a+b. An odd count makes keyValues[i + 1]
            // throw, reported below as an AssertionError.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            // The path is appended to baseUrl as given, so callers pass it without a leading
            // slash, as in api/login.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes the whole stream one token, so next() returns the full body;
            // an empty body has no token and gives "".
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A user that logged in by SMS before: the token and phone the login screens save. */
    protected static String loggedIn(String phone) {
        // A code is requested first so the server has one for lastSmsCode; the login then goes
        // with an empty password.
        post("api/sms/send", "phone", phone);
        String res = post("api/login", "phone", phone, "password", "", "code", server.lastSmsCode(phone));
        String token = JSON.parseObject(res).getJSONObject("data").getString("access_token");
        // Stored as the login screens would, so screens opened afterwards start logged in.
        AppSPUtils.saveUserToken(token);
        AppSPUtils.saveUserPhone(phone);
        return token;
    }
}
