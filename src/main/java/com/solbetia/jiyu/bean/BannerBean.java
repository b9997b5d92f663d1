/*
 * Holds one image address, set through the constructor or the setter, and hands it to the banner
 * widget unchanged.
 */
package com.solbetia.jiyu.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 邀请页轮播图。XBanner 通过 getXBannerUrl 取图片地址，即 file。
 */
public class BannerBean extends SimpleBannerInfo {

    /**
     * 图片地址
     */
    private String file;

    public BannerBean() {
    }

    public BannerBean(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public Object getXBannerUrl() {
        // The parent class types this as Object; the String is returned as it is.
        return file;
    }
}
