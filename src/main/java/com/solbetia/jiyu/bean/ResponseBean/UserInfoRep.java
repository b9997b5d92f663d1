/*
 * Carries a user's profile and account figures: phone, nickname, avatar, int flags for bank card
 * and password, reward and red packet counts, earnings totals and withdrawn amount as strings,
 * grade with its name and expiry, and today's income and withdrawable amount as floats. It
 * implements Serializable, so an instance can travel whole in an Intent extra or Bundle. Every
 * field has a getter and setter, and toString prints the fields for logging. It defines no equals
 * or hashCode, so two instances are equal only when they are the same object.
 */
package com.solbetia.jiyu.bean.ResponseBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it and stops older serialized instances from being read.
 */
public class UserInfoRep implements Serializable { /**
     * 用户手机号
     */
    private String phone;

    /**
     * 昵称
     */
    private String name;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 是否绑定银行卡
     */
    private int has_bank;

    /**
     * 分享奖励
     */
    private int share_reward;

    /**
     * 红包
     */
    private int red_bag;

    /**
     * 累计统计收益
     */
    private String income_total;

    /**
     * 邀请累计收益
     */
    private String income_invite;

    /**
     * 任务累计收益
     */
    private String income_task;

    /**
     * 已提现
     */
    private String withdrawal;

    /**
     * 等级
     */
    private int grade;

    /**
     * Declared after grade, but the constructor takes it as its last parameter, after
     * can_withdrawal.
     */
    private String gradeName;

    /**
     * 等级到期时间
     */
    private String grade_due_time;

    /**
     * 是否设置密码
     */
    private int hasPwd;

    /**
     * 今日收益
     */
    private float income_today;

    /**
     * 可提现金额
     */
    private float can_withdrawal;


    /**
     * Leaves all Strings null and all numbers 0.
     */
    public UserInfoRep() {
    }

    /**
     * Parameters do not follow field order: share_reward is absent, hasPwd comes after
     * grade_due_time and gradeName comes last, so callers must follow this list, not the field
     * list.
     */
    public UserInfoRep(String phone, String name, String avatar, int has_bank, int red_bag, String income_total, String income_invite, String income_task, String withdrawal, int grade, String grade_due_time,  int hasPwd, float income_today, float can_withdrawal ,String gradeName ) {
        this.phone = phone;
        this.name = name;
        this.avatar = avatar;
        // has_bank, like hasPwd, is an int rather than a boolean; this class gives no meaning to
        // particular values.
        this.has_bank = has_bank;
        this.red_bag = red_bag;
        this.income_total = income_total;
        this.income_invite = income_invite;
        this.income_task = income_task;
        this.withdrawal = withdrawal;
        this.grade = grade;
        this.grade_due_time = grade_due_time;
        this.hasPwd = hasPwd;
        // income_today and can_withdrawal are floats while the other money fields are strings, so
        // these two can take part in arithmetic but carry binary rounding, e.g. 0.1f is stored as
        // about 0.100000001.
        this.income_today = income_today;
        this.can_withdrawal = can_withdrawal;
        this.gradeName=gradeName;
    }

    /**
     * share_reward is set only through setShare_reward, so after either constructor it stays 0
     * until that setter is called.
     */
    public int getShare_reward() {
        return share_reward;
    }

    public void setShare_reward(int share_reward) {
        this.share_reward = share_reward;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHas_bank() {
        return has_bank;
    }

    public void setHas_bank(int has_bank) {
        this.has_bank = has_bank;
    }

    public int getRed_bag() {
        return red_bag;
    }

    public void setRed_bag(int red_bag) {
        this.red_bag = red_bag;
    }

    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public String getIncome_invite() {
        return income_invite;
    }

    public void setIncome_invite(String income_invite) {
        this.income_invite = income_invite;
    }

    public String getIncome_task() {
        return income_task;
    }

    public void setIncome_task(String income_task) {
        this.income_task = income_task;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGrade_due_time() {
        return grade_due_time;
    }

    public void setGrade_due_time(String grade_due_time) {
        this.grade_due_time = grade_due_time;
    }

    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }

    /**
     * Returns a float, whereas InviteRep keeps its income_today as a String.
     */
    public float getIncome_today() {
        return income_today;
    }

    public void setIncome_today(float income_today) {
        this.income_today = income_today;
    }

    public float getCan_withdrawal() {
        return can_withdrawal;
    }

    public void setCan_withdrawal(float can_withdrawal) {
        this.can_withdrawal = can_withdrawal;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public String toString() {
        // Floats print in Java's default float format, e.g. 12.5f as 12.5 and 3f as 3.0.
        return "UserInfoRep{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", has_bank=" + has_bank +
                ", red_bag=" + red_bag +
                ", income_total='" + income_total + '\'' +
                ", income_invite='" + income_invite + '\'' +
                ", income_task='" + income_task + '\'' +
                ", withdrawal='" + withdrawal + '\'' +
                ", grade=" + grade +
                ", grade_due_time='" + grade_due_time + '\'' +
                ", hasPwd=" + hasPwd +
                ", income_today=" + income_today +
                ", can_withdrawal=" + can_withdrawal +
                ", gradeName='" + gradeName + '\'' +
                '}';
    }
}
