package com.garrorix.haibao.sdk.framework;

/**
 * After createOrder, exactly one of these runs, on the main thread.
 */
public interface PoolPayOrderListener {
    void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo);

    void onCreateOrderFailed(String errorMsg);
}
