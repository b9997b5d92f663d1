/*
 * Binds each system message's title, content and creation time straight into the item layout,
 * without any formatting.
 */
package com.solbetia.jiyu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.SystemMessageBean;

import java.util.List;

/**
 * 系统消息：标题、内容、时间
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    public SystemMessageAdapter(List<SystemMessageBean> list) {
        super(R.layout.item_system_message, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SystemMessageBean bean) {
        // Fields are passed as they are, with no fallback text, so rows show exactly what the bean
        // holds.
        viewHolder.setText(R.id.tv_message_title, bean.getTitle());
        viewHolder.setText(R.id.tv_message_content, bean.getContent());
        viewHolder.setText(R.id.tv_message_time, bean.getCreated_at());
    }
}
