/*
 * Holds one system message's title, content and creation time, all null until set.
 * SystemMessageAdapter puts all three into a row unchanged, so created_at is shown exactly as
 * stored.
 */
package com.solbetia.jiyu.bean;

/**
 * 系统消息。
 */
public class SystemMessageBean {

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 发布时间
     */
    private String created_at;

    public SystemMessageBean() {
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
