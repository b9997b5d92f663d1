package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.SystemMessageBean;
import com.solbetia.jiyu.bean.VIPInfoBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.utils.CountDownUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules of the foundation classes that the jobs rest on, over the replacement's real answers. */
public class FoundationRulesTest extends AppTestBase {
    @Test
    public void envelopeAndCovertLists() {
        String array = post("api/vip/show");
        assertTrue(APIResultDataParseUtils.isSuccess(array));
        assertNull(APIResultDataParseUtils.getData(array));
        assertEquals(3, APIResultDataParseUtils.getJsonArrayData(array).size());
        List<VIPInfoBean> vips = new APIResultDataParseUtils.COVERT<VIPInfoBean>(array).toList(VIPInfoBean.class);
        assertEquals("季度会员", vips.get(1).getName());
        assertEquals(1, vips.get(1).getHot());

        // paged: data = {"data":[...], "last_page":N}; toList needs an array, toListByArray takes the inner one
        String token = loggedIn("13800000801");
        String paged = post("api/message/show", "token", token, "page", "1");
        assertNull(new APIResultDataParseUtils.COVERT<SystemMessageBean>(paged).toList(SystemMessageBean.class));
        List<SystemMessageBean> messages = new APIResultDataParseUtils.COVERT<SystemMessageBean>(paged)
                .toListByArray(SystemMessageBean.class, APIResultDataParseUtils.getData(paged).getJSONArray("data"));
        assertEquals("会员上新", messages.get(0).getTitle());
        assertEquals(1, APIResultDataParseUtils.getData(paged).getIntValue("last_page"));
        assertTrue(new APIResultDataParseUtils.COVERT<Object>(null).toListByArray(VIPInfoBean.class, null).isEmpty());

        String refused = post("api/me", "token", "bad");
        assertFalse(APIResultDataParseUtils.isSuccess(refused));
        assertEquals("登录已失效，请重新登录", APIResultDataParseUtils.getMessage(refused));
        assertNull(APIResultDataParseUtils.getJsonArrayData(post("api/user/report", "token", token, "type", "1")));
    }

    @Test
    public void savedTokenUserAndConfig() {
        AppSPUtils.saveUserToken("");
        List<Object> results = new ArrayList<>();
        API.getUserInfo(callback(results));
        await("refused user", () -> results.contains("failed"));

        String token = loggedIn("13800000802");
        assertEquals(token, AppSPUtils.userToken());
        assertEquals("13800000802", AppSPUtils.userPhone());
        API.getUserInfo(callback(results));
        await("user", () -> results.size() == 2);
        assertEquals("13800000802", ((UserInfoRep) results.get(1)).getPhone());
        assertEquals("13800000802", AppSPUtils.userInfo().getPhone());

        AppSPUtils.saveConfigData(new ConfigDataBean());
        API.updateConfig(null);
        String agreement = JSON.parseObject(post("api/config")).getJSONObject("data").getString("registration_agreement");
        await("config cached", () -> agreement.equals(AppSPUtils.configData().getRegistration_agreement()));
    }

    @Test
    public void countDownOnViewAndRestore() {
        TextView view = new TextView(app());
        view.setText("获取验证码");
        new CountDownUtils(view).startCount();
        advance(0);
        assertEquals("60s", view.getText().toString());
        assertFalse(view.isEnabled());
        advance(1000);
        assertEquals("59s", view.getText().toString());
        advance(59000);
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());
    }

    private static <T> API.OnResultInterface<T> callback(List<Object> results) {
        return new API.OnResultInterface<T>() {
            @Override
            public void success(T data) {
                results.add(data);
            }

            @Override
            public void failed() {
                results.add("failed");
            }
        };
    }
}
