package com.zalrilin.h5sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * MainActivity as Robolectric builds it, with the page's side: its navigations, and what the
 * activity loaded or evaluated in its WebView since the last look.
 */
class Page {
    /**
     * setup() takes the activity through create, start and resume.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final WebView view;
    final ShadowWebView shadow;

    Page() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game view is the first child of the content root's first child. A change to that
        // layout breaks this lookup.
        ZalrilinWebView gameView = (ZalrilinWebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        view = (WebView) gameView.getView();
        shadow = shadowOf(view);
    }

    /** A navigation of the page: the WebView's client takes it, or the WebView loads it. */
    void open(String url) {
        if (!shadow.getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
    }

    /** Runs the main thread's tasks until done says so, or for up to the given milliseconds. */
    void settle(long millis, BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms. The idle after the loop runs tasks posted just as time ran out.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page loaded since the last call, or null. */
    String takeLoadedUrl() {
        return take("lastUrl");
    }

    /** The JavaScript evaluated since the last call, or null. */
    String takeJavascript() {
        return take("lastEvaluatedJavascript");
    }

    private String take(String field) {
        // Reads and then clears the shadow's field, so each take sees only what happened since the
        // last one.
        String value = ReflectionHelpers.getField(shadow, field);
        ReflectionHelpers.setField(shadow, field, null);
        return value;
    }
}
