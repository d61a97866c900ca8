/*
 * Drives a scripted session against the page. It creates the page, then splits each line of the
 * steps file on whitespace and skips blank lines and lines starting with #. Each remaining step
 * goes to the activity's key handler, the current dialog, the channel SDK's account calls, the
 * main looper's clock, or the page as a URL. After every step the page settles and report prints
 * what changed. The dialog field carries the last reported dialog from one step to the next.
 */
package com.zalrilin.h5sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.zalrilin.sdk.ZalrilinSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: runs MainActivity under Robolectric and plays the page and the user from the file of
 * steps named by -Dsteps. A step is a URL that the page navigates to, or one of: back (the back
 * key), cancel (the dialog's cancel button), signin ACCOUNT, switch ACCOUNT, logout (the channel's
 * own UI), wait SECONDS (time passes).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private Page page;
    /**
     * Holds the dialog last printed by report. A cancel step clicks its negative button, so a
     * dialog must have been reported before cancel appears.
     */
    private AlertDialog dialog;

    @Test
    public void play() throws Exception {
        page = new Page();
        // Reports what the page did on creation, before any step runs.
        report();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            // A blank line splits to a single empty string, which the next check skips. signin,
            // switch and wait read step[1], so they need an argument.
            String[] step = line.trim().split("\\s+");
            if (step[0].isEmpty() || step[0].startsWith("#")) {
                continue;
            }
            System.out.println("== step: " + line.trim());
            switch (step[0]) {
                case "back":
                    page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "cancel":
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                    break;
                case "signin":
                    ZalrilinSDK.chooseAccount(step[1]);
                    break;
                case "switch":
                    ZalrilinSDK.switchAccount(step[1]);
                    break;
                case "logout":
                    ZalrilinSDK.logout();
                    break;
                case "wait":
                    // Advances the main looper's clock by the given seconds and runs delayed tasks
                    // that fall due, so wait 3 runs anything posted up to 3 s ahead.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(step[1])));
                    break;
                default:
                    // Any other first word is taken as a URL, and the words after it are ignored.
                    page.open(step[0]);
            }
            page.settle(1000, () -> false);
            report();
        }
    }

    private void report() {
        String url = page.takeLoadedUrl();
        if (url != null) {
            System.out.println("== page loaded: " + url);
        }
        String javascript = page.takeJavascript();
        if (javascript != null) {
            System.out.println("== javascript: " + javascript);
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing by identity prints each dialog once, when it first becomes the latest.
        if (latest != null && latest != dialog) {
            dialog = latest;
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("== dialog: " + shown.getTitle() + " / " + shown.getMessage() + " ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Once the reported dialog stops showing, report prints the close and whether the activity
        // is finishing. It then clears the field so a later dialog can be tracked.
        if (dialog != null && !dialog.isShowing()) {
            System.out.println("== dialog closed; activity finishing: " + page.activity.isFinishing());
            dialog = null;
        }
    }
}
