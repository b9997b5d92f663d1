/*
 * Binds invited users to the item_invite row, loading each avatar through GlideUtils and showing
 * one identifying text per user.
 */
package com.solbetia.jiyu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.ResponseBean.InviteRep;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.List;

public class MyInviteAdapter extends BaseQuickAdapter<InviteRep, BaseViewHolder> {


    public MyInviteAdapter(List<InviteRep> list) {
        super(R.layout.item_invite, list);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, InviteRep bean) {
        ImageView iv_user_avator = viewHolder.getView(R.id.iv_user_avator);
        TextView tv_username = viewHolder.getView(R.id.tv_username);
        GlideUtils.loadImage(bean.getAvatar(), iv_user_avator);
        // The phone is preferred, and the name is shown only when the phone is null or empty; for
        // example, phone "" and name "abc" shows "abc".
        tv_username.setText(StringUtils.isEmpty(bean.getPhone()) ? bean.getName() : bean.getPhone());
    }

}
