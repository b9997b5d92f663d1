/*
 * RecyclerView adapter that shows each InfoBean as a name/value row in the given item layout.
 */
package com.solbetia.jiyu.old.mine.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.old.mine.bean.InfoBean;

import java.util.List;

public class InfoAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    public InfoAdapter(int layoutResId, List<InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        // The item layout must contain both tv_name and tv_value views.
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_value, item.getValue());
    }
}
