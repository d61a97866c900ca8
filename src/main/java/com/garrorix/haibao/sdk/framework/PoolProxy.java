/*
 * Base class each channel adapter extends. PoolSdkHelper holds one instance and routes every game
 * call and lifecycle event to it with the stored activity. The abstract methods are written per
 * channel, while lifecycle hooks default to doing nothing and the exit dialog defaults to absent.
 * PoolSdkHelper writes the protected listener fields just before each login or pay call, so the
 * adapter reads the latest listener from them.
 */
package com.garrorix.haibao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What a channel adapter implements for the framework. Lifecycle events do nothing unless the
 * channel overrides them, and a channel without an exit dialog has none.
 */
public abstract class PoolProxy {
    protected PoolChannelParams sdkChannelParams;
    protected String sdkUserId;
    /**
     * Set by PoolSdkHelper.login just before login runs, so it belongs to the latest call.
     */
    protected PoolLoginListener loginListener;
    protected PoolPayListener payListenter;
    protected PoolLogoutListener logoutListener;

    public abstract void getChannelParams();

    public abstract void onCreate(Activity paramActivity);

    public abstract void login(Activity paramActivity, String paramCustom);

    public abstract void pay(Activity paramActivity, PoolPayInfo poolPayInfo);

    public abstract void submitRoleData(Activity paramActivity, PoolRoleInfo poolRoleInfo);

    public abstract boolean hasChannelCenter(Activity paramActivity);

    public abstract void openChannelCenter(Activity paramActivity);

    public boolean hasExitDialog() {
        return false;
    }

    /**
     * Does nothing and never calls listener unless a channel overrides it; pairs with
     * hasExitDialog.
     */
    public void showExitDialog(Activity paramActivity, PoolExitDialogListener listener) {
    }

    public PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    public String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("poolServerUrl") + "/order";
    }

    public void onStart(Activity paramActivity) {
    }

    public void onStop(Activity paramActivity) {
    }

    public void onDestroy(Activity paramActivity) {
    }

    public void onResume(Activity paramActivity) {
    }

    public void onPause(Activity paramActivity) {
    }

    public void onRestart(Activity paramActivity) {
    }

    public void onNewIntent(Activity paramActivity, Intent intent) {
    }

    public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity paramActivity, Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity paramActivity, boolean hasFocus) {
    }
}
