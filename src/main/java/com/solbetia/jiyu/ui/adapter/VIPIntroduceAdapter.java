/*
 * Renders VIP plan rows, each with a name, a price, an optional struck-through old price taken
 * from getInfo, and a hot icon when getHot is 1, and keeps a single selected row. selectPosition,
 * which starts at 0, decides which row's check box is ticked. Clicking a check box, or calling
 * setSelectPosition, moves the selection and redraws every row, so the previous choice is
 * unticked.
 */
package com.solbetia.jiyu.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.VIPInfoBean;

import java.util.List;

public class VIPIntroduceAdapter extends BaseQuickAdapter<VIPInfoBean, BaseViewHolder> {

    private int selectPosition=0;

    public VIPIntroduceAdapter(List<VIPInfoBean> data) {
        super(R.layout.item_vip_introduce, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, VIPInfoBean item) {

        TextView tv_title = helper.getView(R.id.tv_vipName);
        TextView tv_price = helper.getView(R.id.tv_vipPrice);
        TextView tv_priceOld = helper.getView(R.id.tv_priceOld);
        CheckBox checkBox = helper.getView(R.id.checkBox);
        ImageView iv_hot= helper.getView(R.id.iv_fire);

        tv_title.setText(item.getName());
        tv_price.setText(""+item.getPrice());

        String original_price = item.getInfo();
        if (!StringUtils.isEmpty(original_price)) {

            tv_priceOld.setText(""+original_price);
            // The strike-through flag is combined with anti-aliasing, so the crossed-out price
            // still renders smoothly.
            tv_priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        iv_hot.setVisibility(item.getHot()==1? View.VISIBLE:View.GONE);

        // Example: with selectPosition 2, only the row at layout position 2 is checked. Every
        // other row is set unchecked explicitly, so a recycled row does not keep an old tick.
        if (selectPosition==helper.getLayoutPosition()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectPosition=helper.getLayoutPosition();
               notifyDataSetChanged();
            }
        });
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
