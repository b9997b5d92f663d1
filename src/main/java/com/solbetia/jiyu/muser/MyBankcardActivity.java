/*
 * Shows the user's bound bank card with its number masked, and a list of agreement documents that
 * open in a PDF or web viewer. initView sets up the single-column agreement list and starts the
 * card request. Only when that request returns at least one card does the code store the first
 * card's number, request the agreements and switch the layout to the card view. The agreement
 * response replaces both the list field and the adapter's data, so the click handler's positions
 * index the same items the adapter shows.
 */
package com.solbetia.jiyu.muser;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetia.jiyu.R;
import com.solbetia.jiyu.adapter.UserAgreementAdapter;
import com.solbetia.jiyu.base.BaseActivity;
import com.solbetia.jiyu.bean.ResponseBean.MyBindBankCardRep;
import com.solbetia.jiyu.bean.UserAgreementResp;
import com.solbetia.jiyu.interfaces.APICallback;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.APIUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.views.pdf.PdfWebViewActivity;
import com.solbetia.jiyu.views.web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc      ${我的银行卡}
 **/
public class MyBankcardActivity extends BaseActivity {

    @BindView(R.id.fl_cardView)
    FrameLayout flCardView;
    @BindView(R.id.rv_agreement)
    RecyclerView rvAgreement;
    @BindView(R.id.rl_noCardData)
    RelativeLayout rlNoCardData;
    @BindView(R.id.tv_cardNumber)
    TextView tvCardNumber;

    /**
     * Number of the first card in the bank list response. It stays null until that response
     * arrives with at least one card, and showBankCard reads it to choose which view is visible.
     */
    private String cardNumber = null;
    /**
     * 协议RecyclerView
     */
    private StaggeredGridLayoutManager layoutManager;
    private UserAgreementAdapter adapter;
    /**
     * Backing data for the adapter and the click listener. getAgreementdData replaces this
     * reference rather than filling it, and the listener always reads the current reference.
     */
    private List<UserAgreementResp> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bankcard;
    }

    @Override
    protected void initView() {
        initTitle("我的银行卡");

        adapter = new UserAgreementAdapter(list);
        // One span in the vertical direction gives a plain single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvAgreement.setLayoutManager(layoutManager);
        rvAgreement.setAdapter(adapter);
        getBindCardInfo();

        // Builds a title and url bundle from the clicked item and opens the matching viewer.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", list.get(position).getName());
                bundle.putString("url", list.get(position).getUrl());
                // endsWith is case-sensitive, so a URL ending in .PDF goes to the web view instead
                // of the PDF viewer.
                if (list.get(position).getUrl().endsWith(".pdf")) {
                    jumpToPage(PdfWebViewActivity.class, bundle);
                } else {
                    jumpToPage(WebViewActivity.class, bundle);
                }
            }
        });
    }

    private void getBindCardInfo() {
        Map<String, Object> p = new HashMap<>();
        // The bank list request sends only the stored user token.
        p.put("token", AppSPUtils.userToken());
        APIUtils.postWithSignature("api/bank/list", p, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                if (APIResultDataParseUtils.isSuccess(s)) {
                    List<MyBindBankCardRep> repList = new APIResultDataParseUtils.COVERT<MyBindBankCardRep>(s).toList(MyBindBankCardRep.class);
                    // An empty or missing list returns without touching any view and without
                    // requesting agreements, so the layout keeps its declared visibility.
                    if (repList == null || repList.size() == 0) {
                        return;
                    }

                    // Only the first card is shown, even when the response lists several.
                    MyBindBankCardRep rep = repList.get(0);
                    cardNumber = rep.getNumber();
                    // Agreements are fetched only after a card has been found.
                    getAgreementdData();
                    showBankCard();
                } else {
                    ToastUtils.showLong("请求信息不成功，请稍候再试。");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d(TAG, "onError: " + throwable.getMessage());
                super.onError(throwable, b);
            }
        });
    }

    private void getAgreementdData() {
        Map<String, Object> p = new HashMap<>();
        p.put("token", AppSPUtils.userToken());
        p.put("type", 0);
        APIUtils.postWithSignature("api/user/report", p, new APICallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "onSuccess: " + s);
                if (APIResultDataParseUtils.isSuccess(s)) {
                    JSONObject dataObj = APIResultDataParseUtils.jsonObject(s);
                    if (dataObj == null) {
                        return;
                    }

                    // Parses the array under the "data" key of the response object into agreement
                    // items. Assigning the result to the field keeps the click listener's
                    // positions in line with what setNewData displays.
                    list = new APIResultDataParseUtils.COVERT<UserAgreementResp>(s).toListByArray(UserAgreementResp.class, dataObj.getJSONArray("data"));
                    adapter.setNewData(list);
                }
                // Runs after the local handling for both successful and unsuccessful responses.
                super.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d(TAG, "onError: " + throwable.getMessage());
                super.onError(throwable, b);
            }
        });
    }

    private void showBankCard() {
        // StringUtils.isEmpty is true for both null and zero length, so either case shows the
        // no-card layout.
        if (!StringUtils.isEmpty(cardNumber)) {
            flCardView.setVisibility(View.VISIBLE);
            rlNoCardData.setVisibility(View.GONE);
            int length = cardNumber.length();
            // Keeps the first four and the last four characters with six asterisks between them.
            // For example, a 16-character number becomes 4 + 6 + 4 = 14 shown characters, so the
            // masked text does not reveal the real length. Both substrings need the number to have
            // at least four characters.
            tvCardNumber.setText(cardNumber.substring(0, 4) + "******" + cardNumber.substring(length - 4, length));
        } else{
            flCardView.setVisibility(View.GONE);
            rlNoCardData.setVisibility(View.VISIBLE);
        }
    }
}
