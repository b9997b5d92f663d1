/*
 * Holds one ranking entry: nickname, avatar address and three income figures. RankingListAdapter
 * reads the name and avatar for every row and picks exactly one income getter by its type (1
 * total, 2 task, 3 invite). The incomes are Strings, so the adapter appends a currency suffix to
 * them without parsing.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 收益排行榜的一项。
 */
public class RankingBeanRep {

    /**
     * 昵称
     */
    private String name;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 累计收益
     */
    private String income_total;

    /**
     * 任务收益
     */
    private String income_task;

    /**
     * 邀请收益
     */
    private String income_invite;

    public RankingBeanRep() {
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

    public String getIncome_task() {
        return income_task;
    }

    public void setIncome_task(String income_task) {
        this.income_task = income_task;
    }

    public String getIncome_invite() {
        return income_invite;
    }

    public void setIncome_invite(String income_invite) {
        this.income_invite = income_invite;
    }

    @Override
    public String toString() {
        // Prints every field for logging; a null field appears as the text "null".
        return "RankingBeanRep{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", income_total='" + income_total + '\'' +
                ", income_task='" + income_task + '\'' +
                ", income_invite='" + income_invite + '\'' +
                '}';
    }
}
