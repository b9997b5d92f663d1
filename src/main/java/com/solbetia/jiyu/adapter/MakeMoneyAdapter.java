/*
 * Binds tasks to the item_make_money row: the title, reward, download count and subtitle become
 * text, the task icon comes from the file value, and up to three small icons come from a
 * comma-separated tag. Every path through convert ends by loading the task icon, including the
 * early return.
 */
package com.solbetia.jiyu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.TaskMakeBean;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyAdapter extends BaseQuickAdapter<TaskMakeBean, BaseViewHolder> {


    public MakeMoneyAdapter(List<TaskMakeBean> list) {
        super(R.layout.item_make_money, list);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TaskMakeBean bean) {
        ImageView iv_task_icon = viewHolder.getView(R.id.iv_task_icon);
        TextView tv_task_title = viewHolder.getView(R.id.tv_task_title);
        ImageView iv_icon1 = viewHolder.getView(R.id.iv_icon1);
        ImageView iv_icon2 = viewHolder.getView(R.id.iv_icon2);
        ImageView iv_icon3 = viewHolder.getView(R.id.iv_icon3);
        TextView tv_downloaded = viewHolder.getView(R.id.tv_downloaded);
        TextView tv_description = viewHolder.getView(R.id.tv_description);
        TextView tv_earnings = viewHolder.getView(R.id.tv_earnings);
        tv_task_title.setText(bean.getTitle());
        tv_earnings.setText("+" + bean.getReward() + "元");
        tv_downloaded.setText(bean.getDownload() + "人已下载");
        tv_description.setText(bean.getSubtitle());
        // A null or empty tag skips the small icons entirely, since StringUtils.isEmpty covers
        // both cases.
        String tag = bean.getTag();
        if (!StringUtils.isEmpty(tag)) {
            List<ImageView> iconList = new ArrayList<>();
            iconList.add(iv_icon1);
            iconList.add(iv_icon2);
            iconList.add(iv_icon3);
            // String.split drops trailing empty parts, so "a,b," yields only two entries.
            String[] split = tag.split(",");
            // A tag made only of commas, such as ",,", splits to an empty array: only the task
            // icon is loaded.
            if (split.length == 0) {
                GlideUtils.loadImage(bean.getFile(), iv_task_icon);
                return;
            }
            // only as many tags as there are icon views are shown
            for (int i = 0; i < split.length && i < iconList.size(); i++) {
                if (!StringUtils.isEmpty(split[i]))
                    GlideUtils.loadImage(split[i], iconList.get(i));
            }
        }
        GlideUtils.loadImage(bean.getFile(), iv_task_icon);
    }

}
