/*
 * Writes info and error lines to the Android log under one tag, PoolSdk.
 */
package com.garrorix.haibao.sdk.framework;

import android.util.Log;

public class PoolSdkLog {
    private static final String TAG = "PoolSdk";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
