/*
 * Receives an exit dialog's result as a code and a message.
 */
package com.garrorix.haibao.sdk.framework;

public interface PoolExitDialogListener {
    void onDialogResult(int code, String msg);
}
