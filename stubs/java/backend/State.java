package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend replacement's in-memory data: users and their tokens, SMS codes, tasks and each user's claim of a
 * task, VIP packages and orders, withdrawals, feedback, uploads, and the plain seeded data (config, bank types,
 * ads, banners, messages, documents, pages). Every image URL points at the replacement's own /img/ path.
 */
final class State {
    static final int PAGE_SIZE = 10;

    final String base;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, String> bankSmsCodes = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final List<Claim> claims = new ArrayList<>();
    final Map<Integer, VipPackage> packages = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    int nextUserId = 1;
    int nextOrderId = 1;
    int nextFileId = 1;

    String versionCode = "0";
    String updateInfo = "";
    String apkUrl = "";

    JSONObject config;
    final List<JSONObject> bankTypes = new ArrayList<>();
    final List<JSONObject> ads = new ArrayList<>();
    final List<JSONObject> stars = new ArrayList<>();
    final List<JSONObject> banners = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> news = new ArrayList<>();
    final List<JSONObject> agreements = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<String, String> legacyAgreements = new LinkedHashMap<>();
    /** Static HTML pages served at /page/name.html: name -> {title, text}. */
    final Map<String, String[]> pages = new LinkedHashMap<>();

    static final class User {
        int id;
        String phone;
        String name = "";
        String avatar;
        String passwordHash = "";
        int hasPwd;
        int grade;
        String gradeName = "普通用户";
        String gradeDueTime = "";
        int hasBank;
        int redBag;
        int shareReward;
        BigDecimal incomeTotal = BigDecimal.ZERO;
        BigDecimal incomeTask = BigDecimal.ZERO;
        BigDecimal incomeInvite = BigDecimal.ZERO;
        BigDecimal incomeToday = BigDecimal.ZERO;
        String incomeDay = "";
        BigDecimal withdrawal = BigDecimal.ZERO;
        BigDecimal canWithdrawal = BigDecimal.ZERO;
        User inviter;
        final List<JSONObject> cards = new ArrayList<>();

        BigDecimal today() {
            return LocalDate.now().toString().equals(incomeDay) ? incomeToday : BigDecimal.ZERO;
        }
    }

    static final class Task {
        int id;
        int category;
        int first;
        int mark;
        int isGame;
        String title;
        String subtitle;
        BigDecimal reward;
        int download;
        String file;
        String tag;
        String url = "";
        String qrcode = "";
        final JSONArray steps = new JSONArray();
    }

    /** A user's claim of a task: status 0 claimed, 2 submitted, 1 approved, 3 rejected. */
    static final class Claim {
        User user;
        Task task;
        int status;
        String device;
        BigDecimal reward;
        List<String> files = new ArrayList<>();
        String phone = "";
        String reason = "";
        String updated = now();
    }

    static final class VipPackage {
        int id;
        String name;
        String price;
        String info;
        int hot;
        int days;
    }

    static final class Order {
        String id;
        User user;
        VipPackage vip;
        boolean paid;
    }

    static final class Withdrawal {
        User user;
        BigDecimal amount;
        int status;
        String timestamp = now();
    }

    State(String base) {
        this.base = base;
        seed();
    }

    // ---- helpers shared by the endpoints

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    String page(String name) {
        return base + "page/" + name + ".html";
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user's withdrawal records, newest first (the records screen's order). */
    List<Withdrawal> withdrawalsOf(User u) {
        List<Withdrawal> records = new ArrayList<>();
        for (Withdrawal w : withdrawals) {
            if (w.user == u) {
                records.add(0, w);
            }
        }
        return records;
    }

    User addUser(String phone, User inviter) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.avatar = img("avatar");
        u.inviter = inviter;
        users.put(u.id, u);
        return u;
    }

    Claim claim(User u, Task t) {
        for (Claim c : claims) {
            if (c.user == u && c.task == t) {
                return c;
            }
        }
        return null;
    }

    /** Adds an income to the totals, today's income and the withdrawable balance. */
    static void credit(User u, BigDecimal amount) {
        if (!LocalDate.now().toString().equals(u.incomeDay)) {
            u.incomeDay = LocalDate.now().toString();
            u.incomeToday = BigDecimal.ZERO;
        }
        u.incomeToday = u.incomeToday.add(amount);
        u.incomeTotal = u.incomeTotal.add(amount);
        u.canWithdrawal = u.canWithdrawal.add(amount);
    }

    /** The UserInfoRep shape of api/me. */
    JSONObject info(User u) {
        return obj("id", u.id, "phone", u.phone, "name", u.name, "avatar", u.avatar, "has_bank", u.hasBank,
                "share_reward", u.shareReward, "red_bag", u.redBag, "income_total", money(u.incomeTotal),
                "income_invite", money(u.incomeInvite), "income_task", money(u.incomeTask),
                "withdrawal", money(u.withdrawal), "grade", u.grade, "gradeName", u.gradeName,
                "grade_due_time", u.gradeDueTime, "hasPwd", u.hasPwd, "income_today", scaled(u.today()),
                "can_withdrawal", scaled(u.canWithdrawal));
    }

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** A Laravel-style page: {"data":[...], "last_page":N, ...}, 10 items a page, page 1-based. */
    static JSONObject paged(List<?> items, int page) {
        int lastPage = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(items.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        int to = Math.min(items.size(), from + PAGE_SIZE);
        // Only data, current_page, last_page, per_page and total are returned. A Laravel
        // paginator's JSON also carries from, to, path and the first, last, next and previous page
        // URLs.
        return obj("data", new ArrayList<>(items.subList(from, to)), "current_page", page, "last_page", lastPage,
                "per_page", PAGE_SIZE, "total", items.size());
    }

    static BigDecimal scaled(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    static String money(BigDecimal amount) {
        return scaled(amount).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed

    private void seed() {
        config = obj("registration_agreement", page("registration"), "service_agreement", page("service"),
                "debit_agreement", page("debit"), "working_hours", "周一至周日 9:00-21:00",
                "customer_service_telephone", "400-800-1234");
        pages.put("registration", new String[]{"隐私政策", "我们仅为提供任务与结算服务收集您的手机号、设备信息和上传的任务截图，不会向第三方出售您的个人信息。"});
        pages.put("service", new String[]{"平台服务协议", "用户按任务说明完成任务并提交截图，经审核通过后获得对应奖励，奖励可在绑定银行卡后申请提现。"});
        pages.put("debit", new String[]{"付费会员协议", "开通会员即表示您同意按所选套餐支付会员费用，会员有效期自支付确认之日起计算。"});
        pages.put("guide", new String[]{"赚钱攻略", "1. 每天查看首页的快速赚钱任务；2. 开通会员解锁高额任务；3. 邀请好友，好友完成任务您可获得奖励。"});
        pages.put("welfare", new String[]{"新人福利", "新用户完成首个任务即可获得奖励，开通会员再送1元红包。"});
        pages.put("invite-guide", new String[]{"邀请好友", "分享您的专属邀请链接，好友通过链接注册并完成任务，您可获得好友任务奖励的10%。"});
        pages.put("report-note", new String[]{"资料评估说明", "评估结果根据您提交的资料生成，仅供参考。"});

        bankTypes.add(obj("bank_code", "ICBC", "bank_name", "工商银行"));
        bankTypes.add(obj("bank_code", "ABC", "bank_name", "农业银行"));
        bankTypes.add(obj("bank_code", "BOC", "bank_name", "中国银行"));
        bankTypes.add(obj("bank_code", "CCB", "bank_name", "建设银行"));
        bankTypes.add(obj("bank_code", "CMB", "bank_name", "招商银行"));

        ads.add(obj("position", 5, "title", "赚钱攻略", "url", page("guide"), "file", img("ad-guide")));
        ads.add(obj("position", 1, "title", "新人福利", "url", page("welfare"), "file", img("ad-welfare")));
        stars.add(obj("file", img("star1")));
        stars.add(obj("file", img("star2")));
        stars.add(obj("file", img("star3")));
        banners.add(obj("title", "新人福利", "url", page("welfare"), "file", img("banner1")));
        banners.add(obj("title", "邀请好友赚奖励", "url", page("invite-guide"), "file", img("banner2")));

        messages.add(obj("id", 1, "title", "欢迎加入", "content", "完成任务并提交截图，审核通过后奖励自动到账。", "created_at", "2024-03-01 09:00:00"));
        messages.add(obj("id", 2, "title", "提现说明", "content", "绑定银行卡后可申请提现，工作日内审核。", "created_at", "2024-03-05 10:30:00"));
        messages.add(obj("id", 3, "title", "会员上新", "content", "年度会员限时优惠，开通即可领取高额任务。", "created_at", "2024-03-10 18:00:00"));
        news.add(obj("content", "用户138****1024 完成任务获得 3.00 元"));
        news.add(obj("content", "用户139****5566 开通了季度会员"));
        news.add(obj("content", "用户186****7788 邀请好友获得 1.20 元"));
        news.add(obj("content", "用户150****3344 成功提现 50.00 元"));

        agreements.add(obj("name", "银行卡代扣协议", "url", page("debit")));
        agreements.add(obj("name", "会员服务协议", "url", base + "doc/vip-agreement.pdf"));
        reports.add(obj("name", "信用评估报告", "url", base + "doc/credit-report.pdf"));
        reports.add(obj("name", "资料评估说明", "url", page("report-note")));
        legacyAgreements.put("withhold", "代扣协议");
        legacyAgreements.put("individual_qualifica", "个人资质授权书");
        legacyAgreements.put("bindingContent", "绑卡协议");
        legacyAgreements.put("UseContent", "使用协议");
        legacyAgreements.put("hideContent", "隐私协议");
        legacyAgreements.put("personalQuery", "个人信息查询授权书");

        // id, category (1 app, 2 finance, 3 game, 4 more), first (1 = VIP area), mark (1/2 = home lists), reward
        task(1, 1, 0, 1, "3.00", "注册记账助手", "下载并注册，完成首次记账", 128).url = page("task-1");
        task(2, 4, 0, 1, "1.50", "关注公众号领红包", "扫码关注并回复关键词", 356).qrcode = img("qrcode-2");
        task(3, 2, 0, 1, "8.00", "开通理财账户", "实名开户并完成风险测评", 64).url = page("task-3");
        Task game = task(4, 3, 0, 0, "5.00", "闯关小游戏第5关", "下载游戏并通关第5关", 42);
        game.isGame = 1;
        game.qrcode = img("qrcode-4");
        game.steps.add(obj("title", "下载注册", "content", "扫码下载游戏并用手机号注册", "file", img("step-4-1")));
        game.steps.add(obj("title", "新手教程", "content", "完成新手教程，进入闯关模式", "file", img("step-4-2")));
        game.steps.add(obj("title", "通关截图", "content", "通过第5关后截图联系客服审核", "file", img("step-4-3")));
        task(5, 2, 1, 2, "30.00", "信用卡申请", "按指引申请信用卡并通过审核", 17).url = page("task-5");
        task(6, 1, 1, 2, "12.00", "短视频新人任务", "注册并观看视频满10分钟", 88).url = page("task-6");
        task(7, 4, 1, 2, "6.00", "问卷调查", "完成一份消费习惯问卷", 203).qrcode = img("qrcode-7");
        task(8, 1, 0, 0, "0.80", "阅读资讯10分钟", "打开资讯App连续阅读10分钟", 512).url = page("task-8");

        vip(1, "月度会员", "19.90", "原价39.90", 0, 30);
        vip(2, "季度会员", "49.90", "原价119.70", 1, 90);
        vip(3, "年度会员", "168.00", "原价478.80", 0, 365);
    }

    Task task(int id, int category, int first, int mark, String reward, String title, String subtitle, int download) {
        Task t = new Task();
        t.id = id;
        t.category = category;
        t.first = first;
        t.mark = mark;
        t.reward = new BigDecimal(reward);
        t.title = title;
        t.subtitle = subtitle;
        t.download = download;
        t.file = img("task-" + id);
        t.tag = first == 1 ? img("tag-vip") + "," + img("tag-hot") : img("tag-new");
        tasks.put(id, t);
        return t;
    }

    private void vip(int id, String name, String price, String info, int hot, int days) {
        VipPackage p = new VipPackage();
        p.id = id;
        p.name = name;
        p.price = price;
        p.info = info;
        p.hot = hot;
        p.days = days;
        packages.put(id, p);
    }

    /** Task detail HTML, also served as the task's link page. */
    static String detail(Task t) {
        return "<h3>" + t.title + "</h3><p>" + t.subtitle + "</p><p>完成后上传截图并填写手机号，审核通过后奖励 "
                + money(t.reward) + " 元到账。</p>";
    }

    static List<String> split(String commaJoined) {
        List<String> parts = new ArrayList<>();
        for (String part : commaJoined.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }
}
