package backend;

import backend.State.Task;
import backend.State.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import static backend.State.obj;

/**
 * Stands in for the app's own server, which can't be had: the API behind R.string.api_base_url
 * (http://127.0.0.1:18080/) and the hosts the legacy old/* screens and TestActivity post to. A small working
 * replacement on the JDK's HTTP server; every answer is computed from in-memory state (State, seeded with plain
 * data) and the request, in the envelope {"code":200|4xx,"msg":"...","data":...} (legacy calls: Legacy).
 *
 * <p>What happens outside the app in production is this replacement's own calls, as Java methods (tests) and as
 * admin paths (runs, POST or GET): admin/task/review (user, task, pass, reason), admin/withdrawal/review (user,
 * record, pass), admin/vip/confirm (order or phone), admin/version (versionCode, updateInfo, apkUrl), and the invite
 * landing GET invite?from=&lt;inviterId&gt;&amp;phone=.
 * SMS codes (login and bank card) are printed to stdout and kept.
 *
 * <p>Legacy URLs on other hosts reach it through the JVM's proxy settings: http.proxyHost/Port = this port (the
 * request line then carries the absolute URI; only the path is matched), https.proxyHost/Port = httpsProxyPort()
 * (ConnectProxy: CONNECT, then TLS under a generated certificate trusted through javax.net.ssl.trustStore).
 * See proxySettings().
 *
 * <p>Alone: {@code mvn -q -o compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args="18080 18443"]}.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int DEFAULT_HTTPS_PROXY_PORT = 18443;

    /** A refused request: the envelope's code and msg. The Java operator calls below throw it too. */
    public static final class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final ConnectProxy proxy;
    private final String base;
    private State state;
    private final List<String> withoutData = new ArrayList<>();

    private BackendServer(int port, int httpsProxyPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(base);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "backend-http");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        proxy = new ConnectProxy(httpsProxyPort, port());
        http.start();
    }

    /** Binds 127.0.0.1:port (0 = any free port) and an https proxy port chosen by the system. */
    public static BackendServer start(int port) {
        return start(port, 0);
    }

    public static BackendServer start(int port, int httpsProxyPort) {
        try {
            return new BackendServer(port, httpsProxyPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Arguments: [port [httpsProxyPort]], defaults 18080 and 18443. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int proxyPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_HTTPS_PROXY_PORT;
        BackendServer server = start(port, proxyPort);
        System.out.println("Backend replacement on " + server.baseUrl());
        StringBuilder flags = new StringBuilder();
        for (Map.Entry<String, String> e : server.proxySettings().entrySet()) {
            flags.append(" -D").append(e.getKey()).append('=').append(e.getValue());
        }
        System.out.println("JVM settings for the legacy URLs:" + flags);
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Fresh seeded state (users, tokens, claims, orders, uploads and settings are dropped). */
    public synchronized void reset() {
        state = new State(base);
        withoutData.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return base;
    }

    public int httpsProxyPort() {
        return proxy.port();
    }

    public String trustStorePath() {
        return ConnectProxy.trustStore().getPath();
    }

    public String trustStorePassword() {
        return ConnectProxy.PASSWORD;
    }

    /** The system properties a run sets so the legacy absolute URLs reach this replacement. */
    public Map<String, String> proxySettings() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("http.proxyHost", "127.0.0.1");
        p.put("http.proxyPort", String.valueOf(port()));
        p.put("https.proxyHost", "127.0.0.1");
        p.put("https.proxyPort", String.valueOf(httpsProxyPort()));
        p.put("javax.net.ssl.trustStore", trustStorePath());
        p.put("javax.net.ssl.trustStorePassword", trustStorePassword());
        p.put("javax.net.ssl.trustStoreType", "JKS");
        return p;
    }

    // ---- hooks for tests

    /** The login code sent to phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /** The bank-card code sent to phone and not used yet, or null. */
    public synchronized String lastBankSmsCode(String phone) {
        return state.bankSmsCodes.get(phone);
    }

    /** Stored feedback texts, oldest first. */
    public synchronized List<String> feedback() {
        List<String> texts = new ArrayList<>();
        for (JSONObject f : state.feedback) {
            texts.add(f.getString("content"));
        }
        return texts;
    }

    /** The user's id (the legacy screens' userId), or null. */
    public synchronized String userId(String phone) {
        User u = state.userByPhone(phone);
        return u == null ? null : String.valueOf(u.id);
    }

    // ---- operator actions (also admin paths)

    /**
     * Reviews a submitted task (status 2) of the user (phone or id). pass: status 1, the reward goes to the user's
     * income_task, income_total, income_today and can_withdrawal, the task's download count grows, and the user's
     * inviter gets 10% of the reward as income_invite (also in their totals). Otherwise status 3 with the reason.
     */
    public synchronized void reviewTask(String user, String taskId, boolean pass, String reason) {
        new Operator(state).reviewTask(user, taskId, pass, reason);
    }

    /**
     * Reviews a withdrawal of the user (phone or id): record is its 1-based position in the user's records, newest
     * first (null or empty: the latest). pass: status 1; otherwise status 2 and the amount goes back to
     * can_withdrawal (and out of withdrawal). A record not under review is refused.
     */
    public synchronized void reviewWithdrawal(String user, String record, boolean pass) {
        new Operator(state).reviewWithdrawal(user, record, pass);
    }

    /** Confirms payment of a VIP order: grade = package id, gradeName, grade_due_time = today + days. */
    public synchronized void confirmVipOrder(String orderId) {
        new Operator(state).confirmVipOrder(orderId);
    }

    /** The id of the user's latest VIP order (api/vip/buyVip), or null. */
    public synchronized String lastVipOrderId(String phone) {
        return new Operator(state).lastVipOrderId(phone);
    }

    /** What the invite link's landing page does: creates the user phone, invited by inviterId. */
    public synchronized void registerInvite(String inviterId, String phone) {
        new Operator(state).registerInvite(inviterId, phone);
    }

    /** Until the next reset, every request to path is answered with success and no data. */
    public synchronized void answerWithoutData(String path) {
        withoutData.add(path);
    }

    /** Publishes a link task (category 1-4, first 1 = VIP area, mark 1/2 = home lists, 0 = none); returns its id. */
    public synchronized int publishTask(int category, int first, int mark, String reward, String title) {
        return new Operator(state).publishTask(category, first, mark, reward, title);
    }

    /** The version api/update/compare reports; versionCode "0" (default) = no update. */
    public synchronized void setVersion(String versionCode, String updateInfo, String apkUrl) {
        new Operator(state).setVersion(versionCode, updateInfo, apkUrl);
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            synchronized (this) {
                reply = reply(request);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = json(envelope(500, "服务器错误", null));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private Reply reply(Request r) throws IOException {
        String p = r.path;
        if (p.startsWith("img/") && p.endsWith(".png")) {
            return new Reply(200, "image/png", Content.png(p.substring(4, p.length() - 4)));
        }
        if (p.startsWith("files/")) {
            byte[] file = state.files.get(p.substring(6));
            String type = URLConnection.guessContentTypeFromName(p);
            return file == null ? notFound() : new Reply(200, type == null ? "application/octet-stream" : type, file);
        }
        if (p.startsWith("page/") && p.endsWith(".html")) {
            return page(p.substring(5, p.length() - 5));
        }
        if (p.startsWith("doc/") && p.endsWith(".pdf")) {
            for (JSONObject doc : concat(state.agreements, state.reports)) {
                if (doc.getString("url").equals(base + p)) {
                    return new Reply(200, "application/pdf", Content.pdf(p.substring(4)));
                }
            }
            return notFound();
        }
        if (p.equals("invite")) {
            return invitePage(r);
        }
        return json(answer(r));
    }

    private JSONObject answer(Request r) {
        try {
            if (r.path.startsWith("admin/")) {
                return envelope(200, "操作成功", admin(r));
            }
            if (withoutData.contains(r.path)) {
                return envelope(200, "成功", null);
            }
            if (Legacy.PATHS.contains(r.path)) {
                return new Legacy(state).call(r);
            }
            return envelope(200, "成功", new AppApi(state).call(r));
        } catch (Refused e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    private Object admin(Request r) {
        Operator operator = new Operator(state);
        switch (r.path) {
            case "admin/task/review":
                operator.reviewTask(r.get("user"), r.get("task"), "1".equals(r.get("pass")), r.get("reason"));
                return null;
            case "admin/withdrawal/review":
                operator.reviewWithdrawal(r.get("user"), r.get("record"), "1".equals(r.get("pass")));
                return null;
            case "admin/vip/confirm":
                String order = r.get("order").isEmpty() ? operator.lastVipOrderId(r.get("phone")) : r.get("order");
                operator.confirmVipOrder(order);
                return obj("order", order);
            case "admin/version":
                operator.setVersion(r.get("versionCode"), r.get("updateInfo"), r.get("apkUrl"));
                return null;
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private Reply page(String name) {
        String[] page = state.pages.get(name);
        if (page != null) {
            return html(page[0], "<p>" + page[1] + "</p>");
        }
        Task task = name.matches("task-\\d{1,9}") ? state.tasks.get(Integer.parseInt(name.substring(5))) : null;
        return task == null ? notFound() : html(task.title, State.detail(task));
    }

    private Reply invitePage(Request r) {
        try {
            if (r.get("phone").isEmpty()) {
                User inviter = r.get("from").matches("\\d{1,9}") ? state.users.get(Integer.parseInt(r.get("from"))) : null;
                if (inviter == null) {
                    throw new Refused(404, "邀请人不存在");
                }
                return html("注册领奖励", "<form method=\"get\" action=\"invite\"><input type=\"hidden\" name=\"from\" value=\""
                        + inviter.id + "\"><input name=\"phone\" type=\"tel\" placeholder=\"请输入手机号\">"
                        + "<button type=\"submit\">立即注册</button></form>");
            }
            new Operator(state).registerInvite(r.get("from"), r.get("phone"));
            return html("注册成功", "<p>请下载App，使用该手机号通过短信验证码登录。</p>");
        } catch (Refused e) {
            return html("注册领奖励", "<p>" + e.getMessage() + "</p>");
        }
    }

    private static List<JSONObject> concat(List<JSONObject> a, List<JSONObject> b) {
        List<JSONObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static Reply json(JSONObject body) {
        return new Reply(200, "application/json; charset=utf-8",
                JSON.toJSONString(body, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String bodyHtml) {
        return new Reply(200, "text/html; charset=utf-8", Content.html(title, bodyHtml));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
