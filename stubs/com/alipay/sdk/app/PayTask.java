// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry).
// No Alipay app or server is reachable here, so every payment ends unpaid: the answer is
// Alipay's "user cancelled" status for the order that was passed in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Returns resultStatus "6001" (cancelled), an empty result and a memo naming the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Always cancelled, with showLoading ignored; the real SDK carries out an actual Alipay
        // payment.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not available, order not paid: " + (orderInfo == null ? "" : orderInfo));
        return result;
    }
}
