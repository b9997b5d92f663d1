/*
 * Mutable holder for one banner entry: a title, the image address to show and the address to open.
 * All three are Strings that stay null until set.
 */
package com.solbetia.jiyu.bean;

/**
 * 广告/首页轮播：图片 file，点击打开 url。
 */
public class HomeBannerBean {

    /**
     * 标题
     */
    private String title;

    /**
     * 图片地址
     */
    private String file;

    /**
     * 跳转地址
     */
    private String url;

    public HomeBannerBean() {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
