/*
 * Reads the step list from the fragment's arguments in onCreate, before the view exists. initView
 * then inflates one row per step into llTaskSteps, numbers the titles from 1, fills in the content
 * text and loads the optional picture. With no arguments or an empty string the list stays empty
 * and no rows are added.
 */
package com.solbetia.jiyu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.base.BaseFragment;
import com.solbetia.jiyu.bean.TaskDetailsBean;
import com.solbetia.jiyu.old.mauth.event.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务的步骤说明。参数 "list" 是 List<TaskDetailsBean.TaskStep> 的JSON串。
 */
public class TaskGameFragment extends BaseFragment {

    @BindView(R.id.ll_task_steps)
    LinearLayout llTaskSteps;

    /**
     * Starts empty rather than null so initView can loop even when no arguments were given.
     */
    private List<TaskDetailsBean.TaskStep> steps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) return;
        String json = bundle.getString("list");
        if (!StringUtils.isEmpty(json)) {
            // Replaces the empty list with the one fastjson builds, with one TaskStep per element
            // of the JSON array.
            steps = JSON.parseArray(json, TaskDetailsBean.TaskStep.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_game;
    }

    @Override
    protected void initView(View view) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < steps.size(); i++) {
            // Index i is shown as step i + 1, so the first item's title reads 第1步： followed by its
            // own title.
            TaskDetailsBean.TaskStep step = steps.get(i);
            // Inflated with llTaskSteps as the parent but not attached, so the row gets the
            // parent's layout params and is added explicitly at the end of the loop.
            View item = inflater.inflate(R.layout.item_task_game_step, llTaskSteps, false);
            ((TextView) item.findViewById(R.id.tv_step_title)).setText("第" + (i + 1) + "步：" + step.getTitle());
            ((TextView) item.findViewById(R.id.tv_step_content)).setText(step.getContent());
            ImageView ivImage = item.findViewById(R.id.iv_step_image);
            // A step without a picture shows only its texts.
            if (StringUtils.isEmpty(step.getFile())) {
                ivImage.setVisibility(View.GONE);
            } else {
                GlideUtils.loadImage(step.getFile(), ivImage);
            }
            // Rows are added in list order, so the first step appears at the top.
            llTaskSteps.addView(item);
        }
    }
}
