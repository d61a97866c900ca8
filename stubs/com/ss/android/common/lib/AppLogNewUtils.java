/* Stand-in for the analytics SDK, which is not served: it records and logs each event it is given. */
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppLogNewUtils {
    /** Each analytics call, in order, as logged. */
    public static final List<String> events = new ArrayList<String>();

    public static void onEventV3(String event, JSONObject params) {
        record(event + " " + params);
    }

    public static void record(String event) {
        events.add(event);
        Log.i("AppLog", event);
    }
}
