/*
 * Holds one task card for lists: id, titles, reward, completion count, icon, tag images and the
 * user's status. tag packs several image addresses into one comma-separated String, so showing it
 * means splitting on ','; for example, "a.png,b.png" gives two icons. status is an int that
 * defaults to 0, which is neither of the two listed values (2 under review, 3 rejected).
 */
package com.solbetia.jiyu.bean;

/**
 * 任务列表项（首页、任务大厅）。
 */
public class TaskMakeBean {

    /**
     * 任务id
     */
    private int id;

    /**
     * 任务标题
     */
    private String title;

    /**
     * 副标题
     */
    private String subtitle;

    /**
     * 任务奖励（元）
     */
    private String reward;

    /**
     * 已完成人数
     */
    private int download;

    /**
     * 任务图标
     */
    private String file;

    /**
     * 标签图标，逗号分隔的图片地址
     */
    private String tag;

    /**
     * 当前用户的任务状态：2 审核中，3 被驳回
     */
    private int status;

    public TaskMakeBean() {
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTag() {
        // Returned as one String, not split.
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
