/*
 * Holds the text of one home-page announcement; content stays null until set.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 首页滚动公告。
 */
public class HomeMessageRep {

    /**
     * 公告内容
     */
    private String content;

    public HomeMessageRep() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
