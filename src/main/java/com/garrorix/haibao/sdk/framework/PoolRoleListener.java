/*
 * Receives notice that role data was handed to the channel.
 */
package com.garrorix.haibao.sdk.framework;

public interface PoolRoleListener {
    void onRoleDataSuccess(String msg);
}
