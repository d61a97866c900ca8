/*
 * Checks MainActivity's wiring under Robolectric. The game page loads after init, and bridge calls
 * from a page on another origin are ignored. The back key opens an exit dialog that can be
 * cancelled, and resume and pause reach the analytics event list.
 */
package com.zalrilin.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.ss.android.common.lib.AppLogNewUtils;
import com.zalrilin.sdk.ZalrilinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The page the activity loads; LoginTest also expects it after a switch or logout reload.
     */
    static final String GAME_URL = "http://127.0.0.1:8000/index.html";

    @Test
    public void startLoadsTheGamePageAfterInit() {
        assertEquals(GAME_URL, new Page().takeLoadedUrl());
    }

    @Test
    public void bridgeCallFromAnotherOriginIsDropped() throws Exception {
        Page page = new Page();
        page.open("http://127.0.0.1:8001/index.html");
        int signIns = ZalrilinSDK.signIns;
        page.open("puocopenapi://login");
        // Gives a dropped call 300 ms to act anyway; the condition never ends the wait early.
        page.settle(300, () -> false);
        assertEquals(signIns, ZalrilinSDK.signIns);
        assertNull(page.takeJavascript());
    }

    @Test
    public void backKeyShowsTheExitDialogAndCancelKeepsTheGame() {
        Page page = new Page();
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal queued by the click before checking the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void resumeAndPauseReachAnalytics() {
        // Cleared first because the class-level list keeps events from earlier tests.
        AppLogNewUtils.events.clear();
        Page page = new Page();
        assertTrue(AppLogNewUtils.events.contains("resume MainActivity"));
        page.controller.pause();
        assertEquals("pause MainActivity", AppLogNewUtils.events.get(AppLogNewUtils.events.size() - 1));
    }
}
