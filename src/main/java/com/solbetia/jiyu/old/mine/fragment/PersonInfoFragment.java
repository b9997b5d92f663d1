/*
 * Fragment that shows InfoBean name/value rows in a RecyclerView. A factory stores a type string
 * in the arguments; initView reads it back, attaches an InfoAdapter over a shared list and posts
 * the stored user id to the user-info endpoint. The response is only logged. The type string
 * serves only as a label in the log and error messages. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.solbetia.jiyu.old.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.old.mine.adpter.InfoAdapter;
import com.solbetia.jiyu.old.mine.bean.InfoBean;
import com.solbetia.mylibrary.base.BaseFragment;
import com.solbetia.mylibrary.base.http.xuil.MyCallBack;
import com.solbetia.mylibrary.base.http.xuil.XUtil;
import com.solbetia.mylibrary.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonInfoFragment extends BaseFragment {

    private String type;
    private InfoAdapter adapter;
    private List<InfoBean> list;

    Unbinder unbinder;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;

    /**
     * Passing type through the arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static PersonInfoFragment getInstance(String type) {
        PersonInfoFragment sf = new PersonInfoFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view gets no layout params from a container.
        View rootView = inflater.inflate(R.layout.fragment_person_info, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        // Requires the fragment to have been created through getInstance; otherwise getArguments()
        // is null and this line throws.
        type = getArguments().getString("type");
        list = new ArrayList<>();
        adapter = new InfoAdapter(R.layout.item_info, list);
        // rvInfo is set only after onCreateView has bound the view, so this method must run after
        // it.
        rvInfo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInfo.setAdapter(adapter);
        getInfoSilence();
    }

    private void getInfoSilence() {
        if (StringUtils.isEmpty(MySPUtils.getUserId())) {
            return;
        }
        // The dialog opens only after the user-id check, so the early return never leaves one
        // showing; both callbacks close it.
        showProgressDialog();
        Map<String, Object> map = new ArrayMap<>();
        // For example, type "工作信息" gives the label "获取用户工作信息".
        String urlName = "获取用户" + type;
        map.put("userId", MySPUtils.getUserId());
        XUtil.Post("https://www.app-host.example/api/index/info_user", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog(urlName + ":返回:", result);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                requestFail(ex, urlName);
            }
        });
    }

    private void getInfoList() {
        // Rows are appended to whatever the list already holds, so calling this twice shows each
        // row twice.
        list.add(new InfoBean("姓名", "刘**"));
        list.add(new InfoBean("身份证号", "123456**********98"));
        list.add(new InfoBean("常住地址", "山东省济南市天桥区"));
        list.add(new InfoBean("最高学历", "本科"));
        list.add(new InfoBean("婚姻状况", "未婚"));
        adapter.notifyDataSetChanged();
    }

    private void getJobList() {
        list.add(new InfoBean("职业类型", "职业类型"));
        list.add(new InfoBean("公司名称", "公司名称"));
        list.add(new InfoBean("所在地区", "所在地区"));
        list.add(new InfoBean("详细地址", "详细地址"));
        list.add(new InfoBean("公司电话", "公司电话"));
        list.add(new InfoBean("月收入", "月收入"));
        list.add(new InfoBean("入职时间", "入职时间"));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvInfo; calling unbind twice throws IllegalStateException from the binder.
        unbinder.unbind();
    }
}
