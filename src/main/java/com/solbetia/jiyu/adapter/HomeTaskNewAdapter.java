/*
 * Fills each item_task_for_home row from a TaskMakeBean, setting the title, reward and download
 * count texts and loading the icon from getFile via GlideUtils.
 */
package com.solbetia.jiyu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.TaskMakeBean;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.List;

public class HomeTaskNewAdapter extends BaseQuickAdapter<TaskMakeBean, BaseViewHolder> {


    public HomeTaskNewAdapter(List<TaskMakeBean> list) {
        super(R.layout.item_task_for_home, list);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TaskMakeBean bean) {
        ImageView iv_task_icon = viewHolder.getView(R.id.iv_task_icon);
        TextView tv_task_title = viewHolder.getView(R.id.tv_task_title);
        TextView tv_task_earnings = viewHolder.getView(R.id.tv_task_earnings);
        TextView tv_task_people_earnings = viewHolder.getView(R.id.tv_task_people_earnings);
        tv_task_title.setText(bean.getTitle());
        // A reward of 10 becomes "+10元", and the count is followed by "人已赚", so 250 shows
        // "250人已赚".
        tv_task_earnings.setText("+" + bean.getReward() + "元");
        tv_task_people_earnings.setText(bean.getDownload() + "人已赚");
        GlideUtils.loadImage(bean.getFile(), iv_task_icon);
    }

}
