/*
 * Holds an agreement's name and address. UserAgreementAdapter shows only the name and does not
 * read the address.
 */
package com.solbetia.jiyu.bean;

/**
 * 用户协议：名称与地址（.pdf 结尾时用 PDF 方式查看）。
 */
public class UserAgreementResp {

    /**
     * 协议名称
     */
    private String name;

    /**
     * 协议地址
     */
    private String url;

    public UserAgreementResp() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
