/*
 * Mutable holder for one row of the user's task list: id, title, icon, reward, update time and an
 * optional rejection reason. Reward and update time are kept as Strings, so this class does no
 * numeric or date parsing. id defaults to 0 and every String to null until the setters fill them.
 * No field is checked or derived here.
 */
package com.solbetia.jiyu.bean;

/**
 * 我的任务列表项。reason 非空表示审核未通过的原因。
 */
public class MyTaskBean {

    /**
     * 任务id
     */
    private int id;

    /**
     * 任务标题
     */
    private String title;

    /**
     * 任务图标
     */
    private String file;

    /**
     * 任务奖励（元）
     */
    private String reward;

    /**
     * 更新时间
     */
    private String updated_time;

    /**
     * 驳回原因
     */
    private String reason;

    public MyTaskBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
