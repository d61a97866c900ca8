/*
 * Turns one payment into a pool server order. createOrder sends the user id and every PoolPayInfo
 * field as a form to the given url, and reports back on the main thread through
 * PoolPayOrderListener. A null answer or any nonzero code fails with a message; code 0 succeeds
 * with the server's orderId as the query id.
 */
package com.garrorix.haibao.sdk.framework;

import android.app.Activity;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has the pool server create an order for a payment, then tells the listener on the main thread.
 */
public class PoolPayCreateOrder {
    private final PoolPayInfo payInfo;
    private final String userId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
        this.payInfo = payInfo;
        this.userId = userId;
        this.url = url;
    }

    /**
     * The listener gets exactly one call, on the main thread, after the post finishes.
     */
    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("userId", userId);
        form.put("amount", payInfo.getAmount());
        form.put("exchange", payInfo.getExchange());
        form.put("custom", payInfo.getCustom());
        form.put("productId", payInfo.getProductID());
        form.put("productName", payInfo.getProductName());
        form.put("productDesc", payInfo.getProductDesc());
        form.put("roleId", payInfo.getRoleID());
        form.put("roleName", payInfo.getRoleName());
        form.put("roleLevel", payInfo.getRoleLevel());
        form.put("serverId", payInfo.getServerID());
        form.put("serverName", payInfo.getServerName());
        PoolHttp.post(url, form, new PoolHttp.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer == null || answer.optInt("code") != 0) {
                    // The server's msg text on refusal, or a fixed text when nothing usable came
                    // back.
                    String msg = answer == null ? "no answer from the pool server" : answer.optString("msg");
                    PoolSdkLog.logError("order refused: " + msg);
                    listener.onCreateOrderFailed(msg);
                } else {
                    PoolPayOrderInfo orderInfo = new PoolPayOrderInfo();
                    // A missing orderId becomes an empty string, since optString defaults to "".
                    orderInfo.setQueryId(answer.optString("orderId"));
                    listener.onCreateOrderSuccess(orderInfo);
                }
            }
        });
    }
}
