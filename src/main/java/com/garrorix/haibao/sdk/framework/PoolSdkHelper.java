/*
 * Static entry point between the game and one channel adapter. init stores the activity, loads the
 * manifest settings, and gets and starts the PoolProxyChannel singleton. Every later call forwards
 * to that proxy with the stored activity. init must run first, since the proxy and activity fields
 * stay null until then. Login and pay listeners are left in the proxy's fields right before the
 * matching call, so each new call replaces the last one.
 */
package com.garrorix.haibao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.garrorix.haibao.sdk.PoolProxyChannel;

/**
 * The game's entry to the framework: each call goes on to the channel's proxy with the activity
 * given to init.
 */
public class PoolSdkHelper {
    private static Activity activity;
    private static PoolProxy proxy;

    public static void init(Activity paramActivity, PoolSDKCallBackListener callBackListener) {
        activity = paramActivity;
        try {
            PoolSdkConfig.readConfig(paramActivity);
        } catch (Exception e) {
            // A settings failure is only logged; init carries on with the settings held before,
            // empty at first, so lookups give null.
            PoolSdkLog.logError("no settings: " + e);
        }
        proxy = PoolProxyChannel.getInstance();
        proxy.getChannelParams();
        proxy.onCreate(paramActivity);
        // Code 11 is reported once the proxy's onCreate returns, on the caller's thread.
        callBackListener.poolSdkCallBack(11, "init success");
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        proxy.logoutListener = listener;
    }

    public static void login(String custom, PoolLoginListener listener) {
        proxy.loginListener = listener;
        proxy.login(activity, custom);
    }

    public static void pay(PoolPayInfo poolPayInfo, PoolPayListener listener) {
        proxy.payListenter = listener;
        proxy.pay(activity, poolPayInfo);
    }

    public static void submitRoleData(PoolRoleInfo poolRoleInfo, PoolRoleListener listener) {
        proxy.submitRoleData(activity, poolRoleInfo);
        // Reports success as soon as the proxy call returns, whatever the channel does with the
        // data.
        listener.onRoleDataSuccess("submitted");
    }

    public static boolean hasExitDialog() {
        return proxy.hasExitDialog();
    }

    public static void showExitDialog(PoolExitDialogListener listener) {
        proxy.showExitDialog(activity, listener);
    }

    public static void onStart() {
        proxy.onStart(activity);
    }

    public static void onStop() {
        proxy.onStop(activity);
    }

    public static void onDestroy() {
        proxy.onDestroy(activity);
    }

    public static void onResume() {
        proxy.onResume(activity);
    }

    public static void onPause() {
        proxy.onPause(activity);
    }

    public static void onRestart() {
        proxy.onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        proxy.onNewIntent(activity, intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        proxy.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        proxy.onConfigurationChanged(activity, newConfig);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        proxy.onWindowFocusChanged(activity, hasFocus);
    }
}
