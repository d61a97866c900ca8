/* Stand-in for the analytics SDK, which is not served: it records and logs each event it is given. */
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.lib.AppLogNewUtils;

public class TeaAgent {
    public static void onResume(Context context) {
        AppLogNewUtils.record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        AppLogNewUtils.record("pause " + context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        AppLogNewUtils.record("userUniqueID " + id);
    }
}
