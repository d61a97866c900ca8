/*
 * Stand-in for the channel's sign-in and billing SDK, which is not served: its sign-in UI is the
 * calls chooseAccount, switchAccount and logout, and every payment is answered unpaid.
 */
package com.zalrilin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZalrilinSDK {
    public static final int LOGIN_ACTION_CODE = 1;
    public static final int EXIT_ACTION_CODE = 2;
    public static final int PAY_ACTION_CODE = 3;
    private static final String TAG = "ZalrilinSDK";
    private static final String GUEST = "guest";

    /** Each pay request, as logged. */
    public static final List<String> payRequests = new ArrayList<String>();
    /** How often login signed a user in. */
    public static int signIns;

    private static String appId;
    private static String appKey;
    private static ZalrilinSDKEventsListener eventsListener;
    private static String account;

    public static void init(String appId, String appKey, String custom, Activity activity, String sdkType,
                            ZalrilinSDKEventsListener listener) {
        ZalrilinSDK.appId = appId;
        ZalrilinSDK.appKey = appKey;
        eventsListener = listener;
        Log.i(TAG, "init appId=" + appId);
    }

    /** Signs in the account chosen in the UI, or a guest when none is chosen. */
    public static void login(int code, ZalrilinSDKEventsListener listener, Activity activity) {
        signIns++;
        signIn(listener, account == null ? GUEST : account);
    }

    /** The user picks the account that the next sign-in uses. */
    public static void chooseAccount(String openId) {
        account = openId;
    }

    /** The user switches to another account in the channel's UI. */
    public static void switchAccount(String openId) {
        account = openId;
        signIn(eventsListener, openId);
    }

    /** The user logs out in the channel's UI. */
    public static void logout() {
        account = null;
        Log.i(TAG, "logout");
        eventsListener.onEventDispatch(EXIT_ACTION_CODE, new Intent());
    }

    public static void pay(int code, String serverId, String serverName, String roleName, int amount,
                           String orderId, ZalrilinSDKEventsListener listener, Activity activity) {
        String request = "server=" + serverId + " (" + serverName + ") role=" + roleName + " amount=" + amount
                + " order=" + orderId;
        payRequests.add(request);
        Log.i(TAG, "pay " + request + ": unpaid");
        listener.onEventDispatch(PAY_ACTION_CODE, new Intent().putExtra("paid", false));
    }

    private static void signIn(ZalrilinSDKEventsListener listener, String openId) {
        Log.i(TAG, "signed in " + openId);
        listener.onEventDispatch(LOGIN_ACTION_CODE, new Intent()
                .putExtra("token", UUID.randomUUID().toString())
                .putExtra("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .putExtra("open_id", openId));
    }
}
