package com.garrorix.haibao.sdk.framework;

/**
 * Set by PoolSdkHelper.pay; each call's listener replaces the one before.
 */
public interface PoolPayListener {
    void onPayFailed(String code, String msg);

    void onPaySuccess(String msg);
}
