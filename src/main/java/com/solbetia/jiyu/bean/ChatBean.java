/*
 * Mutable holder for one chat message: its text, whether it comes from customer service, and
 * whether it is the first reply. Both booleans default to false, so a new instance is a user
 * message that is not a first reply.
 */
package com.solbetia.jiyu.bean;

/**
 * 客服聊天的一条消息。
 */
public class ChatBean {

    /**
     * true：客服消息；false：用户消息
     */
    private boolean kefu;

    /**
     * 消息内容
     */
    private String msg;

    /**
     * 是否客服首次回复（显示提示和联系方式）
     */
    private boolean firstReply;

    public ChatBean() {
    }

    public boolean isKefu() {
        return kefu;
    }

    public void setKefu(boolean kefu) {
        this.kefu = kefu;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFirstReply() {
        return firstReply;
    }

    public void setFirstReply(boolean firstReply) {
        this.firstReply = firstReply;
    }
}
