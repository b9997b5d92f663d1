// Stand-in for MZBannerView's (com.zhouwei.mzbanner) MZHolderCreator: gives a new MZViewHolder for
// each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
