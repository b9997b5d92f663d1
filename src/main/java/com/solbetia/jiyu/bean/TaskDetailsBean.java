/*
 * Holds what a task detail page needs: identity, texts, reward, completion count, the link or QR
 * code, and the current user's progress with what they already submitted. task_status starts at 0,
 * which the class comment lists as claimed, so an unset status does not read as unclaimed (-1).
 * The nested TaskStep type holds one step's title, text and image. No field of this class holds a
 * list of TaskStep.
 */
package com.solbetia.jiyu.bean;

import java.util.List;

/**
 * 任务详情。task_status：-1 未领取，0 已领取，1 已完成，2 审核中，3 被驳回。
 */
public class TaskDetailsBean {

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
     * 任务图标
     */
    private String file;

    /**
     * 已完成人数
     */
    private int download;

    /**
     * 任务奖励（元）
     */
    private String reward;

    /**
     * 任务说明（HTML）
     */
    private String detail;

    /**
     * 任务链接，为空时使用二维码
     */
    private String url;

    /**
     * 二维码图片地址
     */
    private String qrcode;

    /**
     * 1：游戏任务
     */
    private int isGame;

    /**
     * 当前用户的任务状态
     */
    private int task_status;

    /**
     * 已提交的截图地址
     */
    private List<String> task_file;

    /**
     * 已提交的手机号
     */
    private String task_phone;

    public TaskDetailsBean() {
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

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * A plain int; 0 can mean that nobody completed the task or that the value was never set.
     */
    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    /**
     * Holds HTML markup, so it needs an HTML-aware view to display as markup rather than as raw
     * tags.
     */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * An int flag rather than a boolean; any value other than 1, including the default 0, does not
     * mark a game task.
     */
    public int getIsGame() {
        return isGame;
    }

    public void setIsGame(int isGame) {
        this.isGame = isGame;
    }

    /**
     * 0 when never set; the class comment lists the meanings from -1 to 3.
     */
    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show through this bean; it is
     * null until set.
     */
    public List<String> getTask_file() {
        return task_file;
    }

    /**
     * Stores the given list by reference without copying it.
     */
    public void setTask_file(List<String> task_file) {
        this.task_file = task_file;
    }

    public String getTask_phone() {
        return task_phone;
    }

    public void setTask_phone(String task_phone) {
        this.task_phone = task_phone;
    }

    /**
     * 任务步骤（游戏任务）：标题、说明和配图。
     */
    public static class TaskStep {

        /**
         * 步骤标题
         */
        private String title;

        /**
         * 步骤说明
         */
        private String content;

        /**
         * 配图地址
         */
        private String file;

        /**
         * Static nested class, so a step can be created without an outer TaskDetailsBean.
         */
        public TaskStep() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
