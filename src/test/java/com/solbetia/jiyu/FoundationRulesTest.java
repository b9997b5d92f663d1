/*
 * Checks the app's foundation helpers directly against real answers from the backend replacement,
 * without opening the screens that use them. It covers the reply parsing of
 * APIResultDataParseUtils and its COVERT lists, the token, phone, user and config that AppSPUtils
 * keeps and API refreshes, the countdown CountDownUtils shows on a view, the rounded backgrounds
 * of the custom views and the JavaScript call WebviewUtils builds. Users are logged in and
 * requests posted through AppTestBase, and asynchronous results are awaited on the main looper.
 */
package com.solbetia.jiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldarex.common.custom.CustomEditText;
import com.peldarex.common.custom.CustomLinearLayout;
import com.peldarex.common.custom.CustomRelativeLayout;
import com.peldarex.common.util.webview.WebviewUtils;
import com.solbetia.jiyu.bean.ConfigDataBean;
import com.solbetia.jiyu.bean.SystemMessageBean;
import com.solbetia.jiyu.bean.VIPInfoBean;
import com.solbetia.jiyu.bean.ResponseBean.UserInfoRep;
import com.solbetia.jiyu.utils.API;
import com.solbetia.jiyu.utils.APIResultDataParseUtils;
import com.solbetia.jiyu.utils.AppSPUtils;
import com.solbetia.jiyu.utils.CountDownUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.AttributeSetBuilder;

import java.util.ArrayList;
import java.util.List;

/** The rules of the foundation classes that the screens rest on, over the replacement's real answers. */
public class FoundationRulesTest extends AppTestBase {
    @Test
    public void envelopeAndCovertLists() {
        // This reply's data is an array: the assertions show getData returns null for it while
        // getJsonArrayData returns its three entries.
        String array = post("api/vip/show");
        assertTrue(APIResultDataParseUtils.isSuccess(array));
        assertNull(APIResultDataParseUtils.getData(array));
        assertEquals(3, APIResultDataParseUtils.getJsonArrayData(array).size());
        // COVERT maps the array to beans in the order sent; index 1 is the entry marked hot.
        List<VIPInfoBean> vips = new APIResultDataParseUtils.COVERT<VIPInfoBean>(array).toList(VIPInfoBean.class);
        assertEquals("季度会员", vips.get(1).getName());
        assertEquals(1, vips.get(1).getHot());

        // paged: data = {"data":[...], "last_page":N}; toList needs an array, toListByArray takes the inner one
        String token = loggedIn("13800000801");
        // Here data is an object holding the page, so toList gives null and the inner data array
        // must be handed to toListByArray.
        String paged = post("api/message/show", "token", token, "page", "1");
        assertNull(new APIResultDataParseUtils.COVERT<SystemMessageBean>(paged).toList(SystemMessageBean.class));
        List<SystemMessageBean> messages = new APIResultDataParseUtils.COVERT<SystemMessageBean>(paged)
                .toListByArray(SystemMessageBean.class, APIResultDataParseUtils.getData(paged).getJSONArray("data"));
        assertEquals("会员上新", messages.get(0).getTitle());
        assertEquals(1, APIResultDataParseUtils.getData(paged).getIntValue("last_page"));
        // With a null reply and a null array, toListByArray still returns an empty list, not null.
        assertTrue(new APIResultDataParseUtils.COVERT<Object>(null).toListByArray(VIPInfoBean.class, null).isEmpty());

        // A bad token gives a failure envelope whose message getMessage returns.
        String refused = post("api/me", "token", "bad");
        assertFalse(APIResultDataParseUtils.isSuccess(refused));
        assertEquals("登录已失效，请重新登录", APIResultDataParseUtils.getMessage(refused));
        // A reply with no array data gives null from getJsonArrayData.
        assertNull(APIResultDataParseUtils.getJsonArrayData(post("api/user/report", "token", token, "type", "1")));
    }

    @Test
    public void savedTokenUserAndConfig() {
        // With an empty token, getUserInfo must end in failed().
        AppSPUtils.saveUserToken("");
        List<Object> results = new ArrayList<>();
        API.getUserInfo(callback(results));
        await("refused user", () -> results.contains("failed"));

        String token = loggedIn("13800000802");
        assertEquals(token, AppSPUtils.userToken());
        assertEquals("13800000802", AppSPUtils.userPhone());
        API.getUserInfo(callback(results));
        // Size 2 means the first call's failure followed by this success.
        await("user", () -> results.size() == 2);
        assertEquals("13800000802", ((UserInfoRep) results.get(1)).getPhone());
        // getUserInfo also stores the user, read back through userInfo().
        assertEquals("13800000802", AppSPUtils.userInfo().getPhone());

        // An empty config is stored first so the wait below passes only once updateConfig has
        // saved the server's agreement; the callback may be null.
        AppSPUtils.saveConfigData(new ConfigDataBean());
        API.updateConfig(null);
        // The expected text comes from the server itself, so the test follows whatever the
        // replacement serves.
        String agreement = JSON.parseObject(post("api/config")).getJSONObject("data").getString("registration_agreement");
        await("config cached", () -> agreement.equals(AppSPUtils.configData().getRegistration_agreement()));
    }

    @Test
    public void countDownOnViewAndRestore() {
        TextView view = new TextView(app());
        view.setText("获取验证码");
        new CountDownUtils(view).startCount();
        // advance(0) runs the first tick without moving the clock: 60s is shown and the view is
        // disabled.
        advance(0);
        assertEquals("60s", view.getText().toString());
        assertFalse(view.isEnabled());
        // Each second drops the count by one, so after 1000 ms the view reads 59s.
        advance(1000);
        assertEquals("59s", view.getText().toString());
        // After 60 s in all the text set before the count returns and the view is enabled again.
        advance(59000);
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());
    }

    @Test
    public void customViewBackgrounds() {
        // setBackGroundColor takes a color value, setSolidColor a color resource; both keep the rounded drawable
        CustomEditText edit = new CustomEditText(app(), radius("8dp").build());
        // Takes a color value, which becomes the drawable's fill unchanged.
        edit.setBackGroundColor(Color.GREEN);
        assertEquals(Color.GREEN, ((GradientDrawable) edit.getBackground()).getColor().getDefaultColor());
        // At the default density 8dp is 8 px.
        assertEquals(8f, ((GradientDrawable) edit.getBackground()).getCornerRadius(), 0f);
        CustomLinearLayout linear = new CustomLinearLayout(app(), radius("8dp").build());
        // Takes a color resource id, resolved by the view to its color.
        linear.setSolidColor(R.color.app_main);
        assertEquals(0xFFFF5A3C, ((GradientDrawable) linear.getBackground()).getColor().getDefaultColor());
        CustomRelativeLayout relative = new CustomRelativeLayout(app(), radius("8dp").build());
        relative.setSolidColor(R.color.app_main);
        assertEquals(0xFFFF5A3C, ((GradientDrawable) relative.getBackground()).getColor().getDefaultColor());

        // two layouts on one shape resource keep their own radius
        CustomLinearLayout first = new CustomLinearLayout(app(),
                radius("4dp").addAttribute(R.attr.backgroundDrawable, "@drawable/tv_s_top_title_default").build());
        // A second layout on the same shape resource with another radius must leave first's
        // drawable at 4, so each view keeps its own copy.
        new CustomLinearLayout(app(), radius("10dp").addAttribute(R.attr.backgroundDrawable, "@drawable/tv_s_top_title_default").build());
        assertEquals(4f, ((GradientDrawable) first.getBackground()).getCornerRadius(), 0f);
    }

    @Test
    public void scriptWithLineBreakInParam() {
        WebView view = new WebView(app());
        // A plain Activity gives the WebView a window.
        open(Activity.class).setContentView(view);
        WebviewUtils.loadWebViewJavaScript(view, WebviewUtils.actionJavascript("show", "第一行\n第二行"));
        // Lets any load posted by loadWebViewJavaScript run before the check.
        advance(0);
        // The line break reaches the script escaped as \n inside the quoted argument, so the call
        // stays on one line.
        assertEquals("javascript:show('第一行\\n第二行');", shadowOf(view).getLastLoadedUrl());
    }

    private static AttributeSetBuilder radius(String value) {
        // An attribute set with only the radius; callers add more attributes to it.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.textRadius, value);
    }

    private static <T> API.OnResultInterface<T> callback(List<Object> results) {
        // Records success data and "failed" in call order into one list that tests poll while the
        // looper runs.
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
