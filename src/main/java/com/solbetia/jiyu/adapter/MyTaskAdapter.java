/*
 * Binds the user's tasks to the item_my_task row, showing either the normal block or a reason text
 * depending on whether the task carries a reason. A VIP flag held by the adapter controls a
 * not-VIP hint on every row, and setVipUser changes that flag and rebinds all rows.
 */
package com.solbetia.jiyu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.MyTaskBean;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.List;

public class MyTaskAdapter extends BaseQuickAdapter<MyTaskBean, BaseViewHolder> {

    /**
     * Starts false, so the not-VIP hint shows on each row until setVipUser(true) is called.
     */
    private boolean isVipUser;

    public MyTaskAdapter(List<MyTaskBean> list) {
        super(R.layout.item_my_task, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyTaskBean bean) {
        ImageView iv_task_icon = viewHolder.getView(R.id.iv_task_icon);
        TextView tv_task_title = viewHolder.getView(R.id.tv_task_title);
        TextView tv_task_earnings = viewHolder.getView(R.id.tv_task_earnings);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_reason = viewHolder.getView(R.id.tv_reason);
        LinearLayout ll_not_vip_hint = viewHolder.getView(R.id.ll_not_vip_hint);
        LinearLayout ll_normal = viewHolder.getView(R.id.ll_normal);
        // A null or empty reason keeps the normal block; any other reason hides that block and
        // shows the reason text. Both views are set on every bind because rows are reused.
        if (StringUtils.isEmpty(bean.getReason())) {
            ll_normal.setVisibility(View.VISIBLE);
            tv_reason.setVisibility(View.GONE);
        } else {
            ll_normal.setVisibility(View.GONE);
            tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(bean.getReason());
        }
        tv_task_title.setText(bean.getTitle());
        GlideUtils.loadImage(bean.getFile(), iv_task_icon);
        tv_task_earnings.setText("+" + bean.getReward() + "元");
        tv_time.setText(bean.getUpdated_time());
        ll_not_vip_hint.setVisibility(isVipUser ? View.GONE : View.VISIBLE);
    }

    public void setVipUser(boolean vipUser) {
        isVipUser = vipUser;
        // Every row must be rebound because the flag is read only inside convert.
        notifyDataSetChanged();
    }
}
