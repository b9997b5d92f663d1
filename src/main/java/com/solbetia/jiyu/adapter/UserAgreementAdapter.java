/*
 * Binds one row per agreement and shows only its name; this adapter does not use the item's url.
 */
package com.solbetia.jiyu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.UserAgreementResp;

import java.util.List;

/**
 * 我的银行卡页的协议列表：协议名称
 */
public class UserAgreementAdapter extends BaseQuickAdapter<UserAgreementResp, BaseViewHolder> {

    /**
     * The layout is fixed, and the given list becomes the adapter's data.
     */
    public UserAgreementAdapter(List<UserAgreementResp> list) {
        super(R.layout.item_user_agreement, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserAgreementResp bean) {
        viewHolder.setText(R.id.tv_agreement_name, bean.getName());
    }
}
