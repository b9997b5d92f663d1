package backend;

import backend.BackendServer.Refused;
import backend.State.User;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import static backend.State.obj;

/**
 * The legacy old/* screens' calls, posted to absolute URLs on other hosts and
 * reached through the JVM's proxy settings. Their envelope: {"status":"9999","message":"...","info":...};
 * any other status is a failure.
 */
final class Legacy {
    static final List<String> PATHS = Arrays.asList("api/my/info_register_agreement", "api/my/info_agreement",
            "api/authentication/base_info", "api/index/info_user", "api/my/list_report", "api/my/list_agree",
            "api/my/report_info");

    private final State s;

    Legacy(State s) {
        this.s = s;
    }

    JSONObject call(Request r) {
        try {
            return obj("status", "9999", "message", "成功", "info", info(r));
        } catch (Refused e) {
            return obj("status", String.valueOf(e.code), "message", e.getMessage(), "info", null);
        }
    }

    private Object info(Request r) {
        if (r.path.equals("api/my/info_agreement")) {
            String name = s.legacyAgreements.get(r.get("type"));
            if (name == null) {
                throw new Refused(404, "协议不存在");
            }
            return obj("type", r.get("type"), "name", name, "content", "<p>" + name + "：请仔细阅读并同意本协议的全部条款。</p>");
        }
        User u = null;
        if (r.get("userId").matches("\\d{1,9}")) {
            u = s.users.get(Integer.parseInt(r.get("userId")));
        }
        if (u == null) {
            throw new Refused(404, "用户不存在");
        }
        switch (r.path) {
            case "api/my/info_register_agreement": return obj("name", "注册协议", "url", s.config.getString("registration_agreement"));
            case "api/authentication/base_info": return obj("userId", u.id, "phone", u.phone, "name", u.name);
            case "api/index/info_user": return s.info(u);
            case "api/my/list_report": return s.reports;
            case "api/my/list_agree": return s.agreements;
            default: return s.reports.get(0); // api/my/report_info: the latest report
        }
    }
}
