/*
 * Holds one invite entry: a user's phone, nickname, avatar, total and today's earnings and
 * withdrawn amount as strings, plus an integer grade. Each field has a getter and setter. equals
 * and hashCode cover all seven fields, so entries with the same values count as equal in sets and
 * maps, and toString prints every field for logging.
 */
package com.solbetia.jiyu.bean.ResponseBean;

import java.util.Objects;

/**
 * Money fields are kept as String, so no arithmetic, parsing or formatting is done on them here.
 */
public class InviteRep {

    /**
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
     * 累计统计收益
     */
    private String income_total;

    /**
     * 统计今日收益
     */
    private String income_today;

    /**
     * 已提现
     */
    private String withdrawal;

    /**
     * 用户等级
     */
    private int grade;

    /**
     * Leaves every String null and grade 0 until the setters fill them.
     */
    public InviteRep() {
    }

    /**
     * Takes the seven fields in the same order they are declared.
     */
    public InviteRep(String phone, String name, String avatar, String income_total, String income_today, String withdrawal, int grade) {
        this.phone = phone;
        this.name = name;
        this.avatar = avatar;
        this.income_total = income_total;
        this.income_today = income_today;
        this.withdrawal = withdrawal;
        this.grade = grade;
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

    public String getIncome_total() {
        return income_total;
    }

    public void setIncome_total(String income_total) {
        this.income_total = income_total;
    }

    public String getIncome_today() {
        return income_today;
    }

    public void setIncome_today(String income_today) {
        this.income_today = income_today;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // an InviteRep.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InviteRep that = (InviteRep) o;
        // grade is compared with ==, the Strings with Objects.equals, so two null values count as
        // equal.
        return grade == that.grade && Objects.equals(phone, that.phone) && Objects.equals(name, that.name) && Objects.equals(avatar, that.avatar) && Objects.equals(income_total, that.income_total) && Objects.equals(income_today, that.income_today) && Objects.equals(withdrawal, that.withdrawal);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects share a hash; a
        // setter call changes the hash, so an instance must not be modified while stored in a
        // HashSet or used as a HashMap key.
        return Objects.hash(phone, name, avatar, income_total, income_today, withdrawal, grade);
    }

    @Override
    public String toString() {
        return "InviteRep{" +
                "phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", income_total='" + income_total + '\'' +
                ", income_today='" + income_today + '\'' +
                ", withdrawal='" + withdrawal + '\'' +
                ", grade=" + grade +
                '}';
    }
}
