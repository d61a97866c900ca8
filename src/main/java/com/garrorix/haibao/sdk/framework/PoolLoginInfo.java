/*
 * Carries one login through the check. The channel fills openId, token and timestamp, and
 * PoolLoginChecker adds serverSign and userType from the pool server's answer. It then hands the
 * same object to onLoginSuccess.
 */
package com.garrorix.haibao.sdk.framework;

public class PoolLoginInfo {
    private String openId;
    private String token;
    private String timestamp;
    private String serverSign;
    private String userType;
    private String custom;

    public String getOpenID() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getServerSign() {
        return serverSign;
    }

    public void setServerSign(String serverSign) {
        this.serverSign = serverSign;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
