/*
 * Told when the channel has logged the user out.
 */
package com.garrorix.haibao.sdk.framework;

public interface PoolLogoutListener {
    void onLogoutSuccess();
}
