package backend;

import backend.BackendServer.Refused;
import backend.State.Claim;
import backend.State.Order;
import backend.State.Task;
import backend.State.User;
import backend.State.VipPackage;
import backend.State.Withdrawal;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static backend.State.money;
import static backend.State.obj;
import static backend.State.paged;

/**
 * The app's endpoints, including withdrawal/create and feedback/add. Each returns the
 * envelope's data, computed from the state and the request, or throws Refused (code and message of the envelope).
 */
final class AppApi {
    private static final Random RANDOM = new Random();
    private final State s;

    AppApi(State s) {
        this.s = s;
    }

    Object call(Request r) {
        switch (r.path) {
            case "api/login": return login(r);
            case "api/me": return s.info(user(r));
            case "api/config": return s.config;
            case "api/sms/send": return sendSms(r);
            case "api/user/setPwd": return setPassword(r);
            case "api/user/updateOne": return updateOne(r);
            case "api/upload/upload":
            case "v1/test/fuck/upload": return upload(r); // TestActivity's fixed IP, reached through the proxy
            case "api/index": return index(r);
            case "api/task/show": return taskList(r);
            case "api/task/detail": return taskDetail(r);
            case "api/task/get": return claimTask(r);
            case "api/task/verify": return submitTask(r);
            case "api/task/myTask": return myTasks(r);
            case "api/user/incomeList": return ranking(r);
            case "api/vip/show": return packages();
            case "api/vip/buyVip": return buyVip(r);
            case "api/message/getList": user(r); return s.news;
            case "api/message/show": user(r); return paged(reversed(s.messages), r.num("page", 1));
            case "api/ad/getAd": return ads(r);
            case "api/ad/getStar": user(r); return s.stars;
            case "api/user/getUrl": return shareLink(r);
            case "api/user/shareReward": return shareReward(r);
            case "api/user/inviteList": return invitees(r);
            case "api/bank/show": user(r); return s.bankTypes;
            case "api/bank/getSmsCode": return bankSmsCode(r);
            case "api/bank/confirm": return bindCard(r);
            case "api/bank/list": return reversed(user(r).cards);
            case "api/user/report": user(r); return "0".equals(r.get("type")) ? s.agreements : new ArrayList<>();
            case "api/withdrawal/create": return withdraw(r);
            case "api/withdrawal/getOutcome": return withdrawals(r);
            case "api/feedback/add": return feedback(r);
            case "api/update/compare": return obj("versionCode", s.versionCode, "updateInfo", s.updateInfo, "apkUrl", s.apkUrl);
            default: throw new Refused(404, "接口不存在");
        }
    }

    private User user(Request r) {
        User u = s.tokens.get(r.get("token"));
        if (u == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private Task task(Request r) {
        Task t = s.tasks.get(r.num("id", 0));
        if (t == null) {
            throw new Refused(404, "任务不存在");
        }
        return t;
    }

    // ---- login / account

    private Object login(Request r) {
        String phone = r.get("phone");
        String code = r.get("code");
        User u = s.userByPhone(phone);
        if (!code.isEmpty()) {
            if (!code.equals(s.smsCodes.get(phone))) {
                throw new Refused(400, "验证码错误");
            }
            s.smsCodes.remove(phone);
            if (u == null) {
                u = s.addUser(phone, null);
            }
        } else if (u == null || u.hasPwd == 0 || !u.passwordHash.equals(State.hash(r.get("password")))) {
            throw new Refused(400, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        return obj("access_token", token, "token_type", "bearer");
    }

    private Object sendSms(Request r) {
        String phone = r.get("phone");
        checkPhone(phone);
        String code = sixDigits();
        s.smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Refused(400, "手机号格式不正确");
        }
    }

    private static String sixDigits() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    private Object setPassword(Request r) {
        User u = user(r);
        String password = r.get("password");
        if (password.isEmpty()) {
            throw new Refused(400, "密码不能为空");
        }
        if (!password.equals(r.get("password_confirmation"))) {
            throw new Refused(400, "两次输入的密码不一致");
        }
        u.passwordHash = State.hash(password);
        u.hasPwd = 1;
        return null;
    }

    private Object updateOne(Request r) {
        User u = user(r);
        String value = r.get("value");
        if (value.isEmpty()) {
            throw new Refused(400, "内容不能为空");
        }
        switch (r.get("type")) {
            case "1": u.avatar = value; break;
            case "2": u.name = value; break;
            default: throw new Refused(400, "不支持的修改类型");
        }
        return null;
    }

    private Object upload(Request r) {
        if (r.file == null) {
            throw new Refused(400, "请选择要上传的文件");
        }
        String name = r.fileName == null ? "" : r.fileName;
        String ext = name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String stored = "upload-" + s.nextFileId++ + ext.toLowerCase();
        s.files.put(stored, r.file);
        return s.base + "files/" + stored;
    }

    // ---- home and tasks

    private JSONObject taskItem(User u, Task t) {
        Claim c = s.claim(u, t);
        return obj("id", t.id, "title", t.title, "subtitle", t.subtitle, "reward", money(t.reward),
                "download", t.download, "file", t.file, "tag", t.tag, "status", c == null ? -1 : c.status);
    }

    private List<JSONObject> marked(User u, int mark) {
        List<JSONObject> items = new ArrayList<>();
        for (Task t : s.tasks.values()) {
            if (t.mark == mark && items.size() < 3) {
                items.add(taskItem(u, t));
            }
        }
        return items;
    }

    private Object index(Request r) {
        User u = user(r);
        return obj("banner", s.banners, "mark1", marked(u, 1), "mark2", marked(u, 2), "message", s.news);
    }

    private Object taskList(Request r) {
        User u = user(r);
        int category = r.num("category", 0);
        int first = r.num("first", 0);
        int mark = r.num("mark", 0);
        List<JSONObject> items = new ArrayList<>();
        for (Task t : s.tasks.values()) {
            // A home list (mark != 0) is not filtered by area: HomeTaskActivity sends first=0 with mark=2.
            if ((category == 0 || t.category == category) && (mark != 0 ? t.mark == mark : t.first == first)) {
                items.add(taskItem(u, t));
            }
        }
        return paged(items, r.num("page", 1));
    }

    private Object taskDetail(Request r) {
        User u = user(r);
        Task t = task(r);
        Claim c = s.claim(u, t);
        return obj("id", t.id, "title", t.title, "subtitle", t.subtitle, "file", t.file, "download", t.download,
                "reward", money(t.reward), "detail", State.detail(t), "url", t.url, "qrcode", t.qrcode,
                "isGame", t.isGame, "task_status", c == null ? -1 : c.status,
                "task_file", c == null ? new ArrayList<String>() : c.files, "task_phone", c == null ? "" : c.phone,
                "step", t.steps);
    }

    private Object claimTask(Request r) {
        User u = user(r);
        Task t = task(r);
        if (s.claim(u, t) != null) {
            throw new Refused(400, "您已领取过该任务");
        }
        if (t.first == 1 && u.grade == 0) {
            throw new Refused(403, "开通VIP后才能领取该任务");
        }
        Claim c = new Claim();
        c.user = u;
        c.task = t;
        c.device = r.get("device");
        c.reward = t.reward;
        s.claims.add(c);
        return null;
    }

    private Object submitTask(Request r) {
        User u = user(r);
        Claim c = s.claim(u, task(r));
        if (c == null || c.status != 0) {
            throw new Refused(400, "任务未领取或已提交");
        }
        List<String> files = State.split(r.get("file"));
        if (files.isEmpty()) {
            throw new Refused(400, "请上传任务截图");
        }
        c.files = files;
        c.phone = r.get("task_phone");
        c.status = 2;
        c.updated = State.now();
        return null;
    }

    private Object myTasks(Request r) {
        User u = user(r);
        int type = r.num("type", 0);
        List<JSONObject> items = new ArrayList<>();
        for (Claim c : reversed(s.claims)) {
            // type 0 = doing (claimed or under review), 1 = approved, 3 = rejected
            boolean wanted = type == 0 ? c.status == 0 || c.status == 2 : c.status == type;
            if (c.user == u && wanted) {
                items.add(obj("id", c.task.id, "title", c.task.title, "file", c.task.file, "reward", money(c.reward),
                        "updated_time", c.updated, "reason", c.status == 3 ? c.reason : ""));
            }
        }
        return paged(items, r.num("page", 1));
    }

    // ---- ranking

    private Object ranking(Request r) {
        user(r);
        final int type = r.num("type", 1);
        List<User> list = new ArrayList<>(s.users.values());
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return income(b, type).compareTo(income(a, type));
            }
        });
        List<JSONObject> items = new ArrayList<>();
        for (User u : list) {
            items.add(obj("name", u.name, "avatar", u.avatar, "phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                    "income_total", money(u.incomeTotal), "income_task", money(u.incomeTask),
                    "income_invite", money(u.incomeInvite)));
        }
        return paged(items, r.num("page", 1));
    }

    private static BigDecimal income(User u, int type) {
        return type == 2 ? u.incomeTask : type == 3 ? u.incomeInvite : u.incomeTotal;
    }

    // ---- VIP

    private Object packages() {
        List<JSONObject> items = new ArrayList<>();
        for (VipPackage p : s.packages.values()) {
            items.add(obj("id", p.id, "name", p.name, "price", p.price, "info", p.info, "hot", p.hot, "days", p.days));
        }
        return items;
    }

    private Object buyVip(Request r) {
        User u = user(r);
        VipPackage p = s.packages.get(r.num("id", 0));
        if (p == null) {
            throw new Refused(404, "会员套餐不存在");
        }
        if (!"1".equals(r.get("pay_type"))) {
            throw new Refused(400, "暂不支持该支付方式");
        }
        Order o = new Order();
        o.id = String.valueOf(s.nextOrderId++);
        o.user = u;
        o.vip = p;
        s.orders.put(o.id, o);
        try {
            // What the payment SDK takes; the operator's confirmation (admin/vip/confirm) marks it paid.
            return "out_trade_no=" + o.id + "&subject=" + URLEncoder.encode(p.name, "UTF-8") + "&total_amount=" + p.price;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- invite and share

    private Object ads(Request r) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject ad : s.ads) {
            if (ad.getIntValue("position") == r.num("position", 0)) {
                items.add(ad);
            }
        }
        return items;
    }

    private Object shareLink(Request r) {
        User u = user(r);
        return obj("title", "邀请你一起做任务赚奖励", "url", s.base + "invite?from=" + u.id,
                "desc", "完成简单任务即可领取现金奖励，快来加入吧！", "logo", s.img("logo"));
    }

    private Object shareReward(Request r) {
        User u = user(r);
        if (u.redBag == 1) {
            throw new Refused(400, "红包已经领取过了");
        }
        if (u.grade == 0) {
            throw new Refused(403, "开通VIP后才能领取红包");
        }
        u.redBag = 1;
        u.shareReward = 1;
        State.credit(u, BigDecimal.ONE);
        return null;
    }

    private Object invitees(Request r) {
        User u = user(r);
        boolean vip = r.num("type", 0) == 1;
        List<JSONObject> items = new ArrayList<>();
        for (User i : s.users.values()) {
            if (i.inviter == u && (i.grade != 0) == vip) {
                items.add(obj("phone", i.phone, "name", i.name, "avatar", i.avatar, "income_total", money(i.incomeTotal),
                        "income_today", money(i.today()), "withdrawal", money(i.withdrawal), "grade", i.grade));
            }
        }
        return paged(items, r.num("page", 1));
    }

    // ---- bank card, withdrawals, feedback

    private String checkCard(Request r) {
        for (String name : new String[]{"username", "idcard", "bank_code", "bank_card", "phone"}) {
            if (r.get(name).isEmpty()) {
                throw new Refused(400, "请填写完整的银行卡信息");
            }
        }
        if (!r.get("bank_card").matches("\\d{12,19}")) {
            throw new Refused(400, "银行卡号不正确");
        }
        for (JSONObject bank : s.bankTypes) {
            if (bank.getString("bank_code").equals(r.get("bank_code"))) {
                return bank.getString("bank_name");
            }
        }
        throw new Refused(400, "暂不支持该银行");
    }

    private Object bankSmsCode(Request r) {
        user(r);
        checkCard(r);
        String code = sixDigits();
        s.bankSmsCodes.put(r.get("phone"), code);
        System.out.println("Bank SMS code for " + r.get("phone") + ": " + code);
        return null;
    }

    private Object bindCard(Request r) {
        User u = user(r);
        String bankName = checkCard(r);
        if (r.get("code").isEmpty() || !r.get("code").equals(s.bankSmsCodes.get(r.get("phone")))) {
            throw new Refused(400, "验证码错误");
        }
        s.bankSmsCodes.remove(r.get("phone"));
        u.cards.add(obj("number", r.get("bank_card"), "bank_code", r.get("bank_code"), "bank_name", bankName,
                "username", r.get("username"), "phone", r.get("phone"), "level", r.num("level", 0)));
        u.hasBank = 1;
        return null;
    }

    private Object withdraw(Request r) {
        User u = user(r);
        BigDecimal amount;
        try {
            amount = State.scaled(new BigDecimal(r.get("amount")));
        } catch (NumberFormatException e) {
            throw new Refused(400, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0) {
            throw new Refused(400, "请输入正确的提现金额");
        }
        if (amount.compareTo(u.canWithdrawal) > 0) {
            throw new Refused(400, "可提现余额不足");
        }
        u.canWithdrawal = u.canWithdrawal.subtract(amount);
        u.withdrawal = u.withdrawal.add(amount);
        Withdrawal w = new Withdrawal();
        w.user = u;
        w.amount = amount;
        s.withdrawals.add(w);
        return record(w);
    }

    private static JSONObject record(Withdrawal w) {
        return obj("timestamp", w.timestamp, "amount", money(w.amount), "status", w.status);
    }

    private Object withdrawals(Request r) {
        User u = user(r);
        List<JSONObject> items = new ArrayList<>();
        for (Withdrawal w : s.withdrawalsOf(u)) {
            items.add(record(w));
        }
        return paged(items, r.num("page", 1));
    }

    private Object feedback(Request r) {
        User u = user(r);
        if (r.get("content").isEmpty()) {
            throw new Refused(400, "反馈内容不能为空");
        }
        s.feedback.add(obj("phone", u.phone, "content", r.get("content"), "created_at", State.now()));
        return null;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }
}
