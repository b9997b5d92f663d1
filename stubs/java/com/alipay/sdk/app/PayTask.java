// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), the billing service, which is not
// rebuilt here: payV2 never takes money and answers "not paid" (resultStatus "6001", the code of a
// payment that did not complete), so the app's failure path runs.
//
// For tests only (nothing in the app calls it):
//   public static void setTestResultStatus(String resultStatus)
// makes every later payV2 answer with that resultStatus (e.g. "9000" = paid); null restores the
// default "6001".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String NOT_PAID = "6001";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus later payV2 calls answer with; null = the default "6001".
     */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Answers at once with the keys resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus == null ? NOT_PAID : testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "支付成功" : "支付未完成（支付服务未接入）");
        result.put("result", "");
        return result;
    }
}
