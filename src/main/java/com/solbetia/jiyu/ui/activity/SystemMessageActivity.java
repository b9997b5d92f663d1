/*
 * Shows the user's messages in a single-column RecyclerView. initView wires an adapter to the list
 * and then calls freshData. freshData posts the stored user token with page 1 to the message
 * endpoint. On a successful reply that carries data, it replaces list with the parsed beans and
 * hands them to the adapter. A failure or missing data only shows a toast and leaves the list as
 * it was.
 */
package com.solbetia.jiyu.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.SystemMessageAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.SystemMessageBean;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    private SystemMessageAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Starts empty so the adapter has a non-null list before the first reply arrives. freshData
     * later swaps in a new list instead of filling this one.
     */
    private List<SystemMessageBean> list = new ArrayList<>();

    @Override
    protected void initView() {
        initTitle("消息");
        adapter = new SystemMessageAdapter(list);
        // With one span, the staggered grid behaves as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        rvData.setAdapter(adapter);

        freshData();
    }


    /**
     * 刷新
     */
    private void freshData() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", AppSPUtils.userToken());
        // Only the first page is requested; nothing here loads later pages.
        map.put("page", 1);
        APIUtils.postWithSignature("api/message/show", map, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (APIResultDataParseUtils.isSuccess(s)) {
                    JSONObject data = APIResultDataParseUtils.getData(s);
                    if (data == null) {
                        ToastUtils.showLong("数据拉取失败");
                        return;
                    }
                    // Parses the array stored under the key "data" inside the reply's data object.
                    list = new APIResultDataParseUtils.COVERT<SystemMessageBean>(s)
                            .toListByArray(SystemMessageBean.class, data.getJSONArray("data"));
                    updateListData();
                } else {
                    ToastUtils.showLong("数据拉取失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });

    }

    private void updateListData() {
        // Passes the newly parsed list to the adapter, replacing what it showed before.
        adapter.setNewData(list);
    }


    /**
     * 返回layout的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }
}
