/*
 * Holds the text of one scrolling welfare-page notice; content is null until set.
 */
package com.solbetia.jiyu.bean;

/**
 * 福利页滚动播报的一条。
 */
public class WelfareScrollNewsBean {

    /**
     * 播报内容
     */
    private String content;

    public WelfareScrollNewsBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
