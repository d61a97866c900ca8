package com.garrorix.haibao.sdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the pool server to check a channel login, then tells the listener on the main thread.
 */
public class PoolLoginChecker {
    /** The code given to onLoginFailed when the pool server can't be reached or answers nonsense. */
    public static final String CODE_NO_ANSWER = "-1";

    private final PoolLoginInfo loginInfo;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo loginInfo, PoolLoginListener listener) {
        this.loginInfo = loginInfo;
        this.listener = listener;
    }

    public void startCheck() {
        // A LinkedHashMap keeps the fields in this order in the body.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("appId", PoolSdkConfig.getConfigByKey("appId"));
        form.put("openId", loginInfo.getOpenID());
        form.put("token", loginInfo.getToken());
        form.put("timestamp", loginInfo.getTimestamp());
        PoolHttp.post(PoolSdkConfig.getConfigByKey("poolServerUrl") + "/login", form, new PoolHttp.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer == null) {
                    listener.onLoginFailed(CODE_NO_ANSWER);
                } else if (answer.optInt("code") != 0) {
                    // The code goes on as text, e.g. 101 becomes "101".
                    listener.onLoginFailed(answer.optString("code"));
                } else {
                    // Only success fills serverSign and userType, on the same object given to the
                    // constructor.
                    loginInfo.setServerSign(answer.optString("serverSign"));
                    loginInfo.setUserType(answer.optString("userType"));
                    listener.onLoginSuccess(loginInfo);
                }
            }
        });
    }
}
