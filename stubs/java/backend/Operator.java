package backend;

import backend.BackendServer.Refused;
import backend.State.Claim;
import backend.State.Order;
import backend.State.Task;
import backend.State.User;
import backend.State.Withdrawal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

/**
 * What happens outside the app in production: an operator reviewing a task submission or a withdrawal, the payment
 * service confirming a VIP order, the invite landing page, publishing an app version. Refusals throw Refused.
 */
final class Operator {
    /** The inviter earns this share of each approved task reward of the users they invited. */
    static final BigDecimal INVITE_SHARE = new BigDecimal("0.10");

    private final State s;

    Operator(State s) {
        this.s = s;
    }

    /** user: phone or id. Pass: status 1 and the reward is credited; else status 3 with the reason. */
    void reviewTask(String user, String taskId, boolean pass, String reason) {
        User u = findUser(user);
        Task t;
        try {
            t = s.tasks.get(Integer.parseInt(taskId.trim()));
        } catch (NumberFormatException e) {
            t = null;
        }
        Claim c = t == null ? null : s.claim(u, t);
        if (c == null || c.status != 2) {
            throw new Refused(400, "该任务不在审核中");
        }
        c.updated = State.now();
        if (!pass) {
            c.status = 3;
            c.reason = reason == null || reason.trim().isEmpty() ? "审核未通过" : reason.trim();
            return;
        }
        c.status = 1;
        t.download++;
        u.incomeTask = u.incomeTask.add(c.reward);
        State.credit(u, c.reward);
        if (u.inviter != null) {
            BigDecimal bonus = c.reward.multiply(INVITE_SHARE).setScale(2, RoundingMode.HALF_UP);
            u.inviter.incomeInvite = u.inviter.incomeInvite.add(bonus);
            State.credit(u.inviter, bonus);
        }
    }

    /**
     * user: phone or id; record: the 1-based position in the user's withdrawal records, newest first as the
     * records screen lists them (empty: 1, the latest). Pass: status 1; else status 2 and the amount goes back
     * (can_withdrawal up, withdrawal down). Only a record under review (status 0) can be reviewed.
     */
    void reviewWithdrawal(String user, String record, boolean pass) {
        User u = findUser(user);
        List<Withdrawal> records = s.withdrawalsOf(u);
        String key = record == null ? "" : record.trim();
        int position = key.isEmpty() ? 1 : key.matches("\\d{1,9}") ? Integer.parseInt(key) : 0;
        if (position < 1 || position > records.size()) {
            throw new Refused(404, "提现记录不存在");
        }
        Withdrawal w = records.get(position - 1);
        if (w.status != 0) {
            throw new Refused(400, "该提现不在审核中");
        }
        w.status = pass ? 1 : 2;
        if (!pass) {
            u.canWithdrawal = u.canWithdrawal.add(w.amount);
            u.withdrawal = u.withdrawal.subtract(w.amount);
        }
    }

    User findUser(String phoneOrId) {
        String key = phoneOrId == null ? "" : phoneOrId.trim();
        User u = s.userByPhone(key);
        if (u == null && key.matches("\\d{1,9}")) {
            u = s.users.get(Integer.parseInt(key));
        }
        if (u == null) {
            throw new Refused(404, "用户不存在");
        }
        return u;
    }

    /** Marks the order paid: grade = package id, gradeName = package name, due = today + package days. */
    void confirmVipOrder(String orderId) {
        Order o = s.orders.get(orderId == null ? "" : orderId.trim());
        if (o == null) {
            throw new Refused(404, "订单不存在");
        }
        if (o.paid) {
            throw new Refused(400, "订单已确认过了");
        }
        o.paid = true;
        o.user.grade = o.vip.id;
        o.user.gradeName = o.vip.name;
        o.user.gradeDueTime = LocalDate.now().plusDays(o.vip.days).toString();
    }

    /** The id of the user's latest VIP order, or null. */
    String lastVipOrderId(String phone) {
        String id = null;
        for (Order o : s.orders.values()) {
            if (o.user.phone.equals(phone)) {
                id = o.id;
            }
        }
        return id;
    }

    /** The invite link's landing: registers phone as invited by the user inviterId (SMS login comes later). */
    void registerInvite(String inviterId, String phone) {
        User inviter = null;
        if (inviterId != null && inviterId.trim().matches("\\d{1,9}")) {
            inviter = s.users.get(Integer.parseInt(inviterId.trim()));
        }
        if (inviter == null) {
            throw new Refused(404, "邀请人不存在");
        }
        AppApi.checkPhone(phone == null ? "" : phone.trim());
        if (s.userByPhone(phone.trim()) != null) {
            throw new Refused(400, "该手机号已注册");
        }
        s.addUser(phone.trim(), inviter);
    }

    /** Publishes a link task with the next id (category 1-4, first 1 = VIP area, mark 1/2 = home lists). */
    int publishTask(int category, int first, int mark, String reward, String title) {
        int id = s.tasks.size() + 1;
        s.task(id, category, first, mark, reward, title, title, 0).url = s.page("task-" + id);
        return id;
    }

    /** versionCode "0" (the default) means no update; above the installed code forces the update. */
    void setVersion(String versionCode, String updateInfo, String apkUrl) {
        try {
            Double.parseDouble(versionCode);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refused(400, "versionCode 必须是数字");
        }
        s.versionCode = versionCode.trim();
        s.updateInfo = updateInfo == null ? "" : updateInfo;
        s.apkUrl = apkUrl == null ? "" : apkUrl;
    }
}
