/*
 * Holds the four parts of a share: title, link, description and logo address. Each is a String
 * that stays null until set. Nothing here checks that the link or logo is a valid address.
 */
package com.solbetia.jiyu.bean.ResponseBean;

/**
 * 分享内容。
 */
public class ShareRep {

    /**
     * 分享标题
     */
    private String title;

    /**
     * 分享链接
     */
    private String url;

    /**
     * 分享描述
     */
    private String desc;

    /**
     * 分享图标
     */
    private String logo;

    public ShareRep() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
