package com.garrorix.haibao.sdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The framework's settings: the application's manifest meta-data.
 */
public class PoolSdkConfig {
    /**
     * Empty until readConfig runs, so every key reads null before then.
     */
    private static Bundle config = new Bundle();

    /**
     * Replaces the whole bundle with the manifest's meta-data.
     */
    static void readConfig(Context context) throws PackageManager.NameNotFoundException {
        config = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
    }

    public static String getConfigByKey(String key) {
        // A value that looks like a number is stored as a number, so it is read as an object.
        Object value = config.get(key);
        return value == null ? null : value.toString();
    }
}
