/*
 * Binds chat messages to the item_chat row, showing each one in either the service bubble or the
 * user bubble according to isKefu. Service messages flagged as first reply also show a hint and a
 * contact row. That row's button forwards the click to the listener registered through
 * setOnServicesClickListener, the only state the adapter keeps besides its list.
 */
package com.solbetia.jiyu.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.ChatBean;
import com.solbetia.mylibrary.utils.date.DateFormatUtil;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {
    private OnServicesClickListener onServicesClickListener;

    public ChatAdapter(List<ChatBean> datas) {
        super(R.layout.item_chat, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        // Only the row at position 0 shows the time, and its text comes from
        // DateFormatUtil.getDateTime, which takes nothing from the item.
        helper.setGone(R.id.tv_time, helper.getLayoutPosition() == 0);
        helper.setText(R.id.tv_time, DateFormatUtil.getDateTime());
        //客服
        if (item.isKefu()) {
            // Both bubbles are set on every bind because row views are reused, so a service row
            // must hide a user bubble left over from an earlier bind.
            helper.setGone(R.id.ll_user, false);
            helper.setGone(R.id.ll_kefu, true);
            helper.setText(R.id.tv_kefu, item.getMsg());
            // The first-reply hint and the contact row are only visible for a service message
            // marked as first reply.
            helper.setGone(R.id.tv_first_hint, item.isFirstReply());
            helper.setGone(R.id.ll_contact, item.isFirstReply());
            if (item.isFirstReply()) {
                helper.getView(R.id.tv_contact_online_services).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener set after binding still
                        // applies; until one is set the click does nothing.
                        if (onServicesClickListener != null)
                            onServicesClickListener.clicked();
                    }
                });
            }
        } else {
            helper.setGone(R.id.tv_first_hint, false);
            helper.setGone(R.id.ll_kefu, false);
            helper.setGone(R.id.ll_user, true);
            helper.setText(R.id.tv_user, item.getMsg());
        }

    }

    public void setOnServicesClickListener(OnServicesClickListener onServicesClickListener) {
        this.onServicesClickListener = onServicesClickListener;
    }

    public interface OnServicesClickListener {
        void clicked();
    }
}
