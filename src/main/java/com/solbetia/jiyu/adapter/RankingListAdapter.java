/*
 * Binds ranking rows: the rank number, the name with a fallback, one income figure chosen by type,
 * and the avatar. setCurrentShowRankingListType rebinds every row, so the income column switches
 * without new data.
 */
package com.solbetia.jiyu.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.bean.ResponseBean.RankingBeanRep;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.List;

/**
 * 排行榜列表（前三名显示在列表上方，所以列表从第 4 名开始）。
 * type：1 总收益，2 任务收益，3 邀请收益
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingBeanRep, BaseViewHolder> {
    /**
     * Selects the income field; for a value outside 1–3 no case matches and the income text is not
     * set.
     */
    private int type;

    public RankingListAdapter(List<RankingBeanRep> list, int type) {
        super(R.layout.item_ranking_list, list);
        this.type = type;
    }

    public void setCurrentShowRankingListType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RankingBeanRep bean) {
        // The rank is the layout position plus 4, so the first row (position 0) shows 4 and the
        // tenth shows 13.
        viewHolder.setText(R.id.tv_ranking_number, String.valueOf(viewHolder.getLayoutPosition() + 4));
        // A null or empty name shows the placeholder instead.
        viewHolder.setText(R.id.tv_ranking_name, StringUtils.isEmpty(bean.getName()) ? "昵称未设置" : bean.getName());
        switch (type) {
            case 1:
                viewHolder.setText(R.id.tv_ranking_income, bean.getIncome_total() + "元");
                break;
            case 2:
                viewHolder.setText(R.id.tv_ranking_income, bean.getIncome_task() + "元");
                break;
            case 3:
                viewHolder.setText(R.id.tv_ranking_income, bean.getIncome_invite() + "元");
                break;
        }
        ImageView iv_ranking_avatar = viewHolder.getView(R.id.iv_ranking_avatar);
        GlideUtils.loadImage(bean.getAvatar(), iv_ranking_avatar);
    }
}
