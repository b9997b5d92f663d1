/*
 * Binds withdrawal records to the item_withdraw_details row, showing the time and amount as text
 * and mapping the numeric status to a label and to a color shared by the amount and status texts.
 */
package com.solbetia.jiyu.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.ResponseBean.WithdrawDetailsRep;

import java.util.List;

public class WithdrawDeatilsAdapter extends BaseQuickAdapter<WithdrawDetailsRep, BaseViewHolder> {

    private final String COLOR_ING = "#1DBB42";
    private final String COLOR_PASSED = "#FF6509";
    private final String COLOR_REFUSED = "#666666";

    public WithdrawDeatilsAdapter(List<WithdrawDetailsRep> list) {
        super(R.layout.item_withdraw_details, list);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WithdrawDetailsRep bean) {
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_mount = viewHolder.getView(R.id.tv_mount);
        TextView tv_status = viewHolder.getView(R.id.tv_status);
        // Appending "" turns the value into its text form, so an amount of 50 is shown as "50".
        tv_time.setText(bean.getTimestamp() + "");
        tv_mount.setText(bean.getAmount() + "");
        // Status 0 uses COLOR_ING, 1 uses COLOR_PASSED and 2 uses COLOR_REFUSED; any other value
        // matches no case, so neither a color nor a status text is set for it.
        switch (bean.getStatus()) {
            case 0:
                tv_mount.setTextColor(Color.parseColor(COLOR_ING));
                tv_status.setTextColor(Color.parseColor(COLOR_ING));
                tv_status.setText("审核中");
                break;
            case 1:
                tv_mount.setTextColor(Color.parseColor(COLOR_PASSED));
                tv_status.setTextColor(Color.parseColor(COLOR_PASSED));
                tv_status.setText("已通过");
                break;
            case 2:
                tv_mount.setTextColor(Color.parseColor(COLOR_REFUSED));
                tv_status.setTextColor(Color.parseColor(COLOR_REFUSED));
                tv_status.setText("已拒绝");
                break;
        }
    }

}
