/*
 * Renders each ReportBean.InfoBean as one row of the given item layout, showing only its name in
 * tv_title.
 */
package com.solbetia.jiyu.old.morder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.old.morder.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean.InfoBean, BaseViewHolder> {
    public ReportAdapter(int layoutResId, List<ReportBean.InfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean.InfoBean item) {
        helper.setText(R.id.tv_title, item.getName());
    }
}
