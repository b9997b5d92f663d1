// Stand-in for XBanner's (com.stx.xhb.xbanner) entity.SimpleBannerInfo: the base class of the items
// given to XBanner.setBannerData.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /**
     * What the page shows (for example an image URL).
     */
    public abstract Object getXBannerUrl();
}
