/*
 * Runs the support chat screen. initView seeds the list with one service greeting flagged as the
 * first reply, hands the list to ChatAdapter and routes the adapter's contact click to
 * ServicesActivity. Each send appends the trimmed text as a user message, clears the input and
 * scrolls to the newest row.
 */
package com.solbetia.jiyu.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.ChatAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ChatBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客服会话：先显示客服的首条回复（带联系客服入口），用户发送的消息依次追加在后面。
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_message)
    EditText etMessage;

    private ChatAdapter adapter;
    /**
     * This same list object is handed to the adapter in initView; later messages are added through
     * adapter.addData.
     */
    private List<ChatBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        initTitle("在线客服");

        list.add(newMessage(true, true, "您好，很高兴为您服务！请问有什么可以帮您？如需人工服务，请点击下方联系客服。"));
        adapter = new ChatAdapter(list);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(adapter);
        // The contact row of the first reply leads to the service line and the online chat.
        adapter.setOnServicesClickListener(new ChatAdapter.OnServicesClickListener() {
            @Override
            public void clicked() {
                jumpToPage(ServicesActivity.class);
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked(View view) {
        String msg = etMessage.getText().toString().trim();
        // Empty or all-space input is ignored silently, with no toast.
        if (StringUtils.isEmpty(msg)) return;
        adapter.addData(Collections.singletonList(newMessage(false, false, msg)));
        etMessage.setText("");
        // Scrolls to the last index, which is size minus one; with the greeting plus one sent
        // message, that is index 1.
        rvChat.scrollToPosition(adapter.getData().size() - 1);
    }

    /**
     * Builds one ChatBean from two flags and the text. The greeting passes true for both flags;
     * user messages pass false for both.
     */
    private ChatBean newMessage(boolean kefu, boolean firstReply, String msg) {
        ChatBean bean = new ChatBean();
        bean.setKefu(kefu);
        bean.setFirstReply(firstReply);
        bean.setMsg(msg);
        return bean;
    }
}
