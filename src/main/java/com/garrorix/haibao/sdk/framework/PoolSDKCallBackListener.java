/*
 * Receives framework status as a code and message, e.g. 11 after init.
 */
package com.garrorix.haibao.sdk.framework;

public interface PoolSDKCallBackListener {
    void poolSdkCallBack(int code, String msg);
}
