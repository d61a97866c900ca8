/*
 * Receives a login's result: the checked info, or an error code as text.
 */
package com.garrorix.haibao.sdk.framework;

public interface PoolLoginListener {
    void onLoginSuccess(PoolLoginInfo loginInfo);

    void onLoginFailed(String errcode);
}
