/*
 * A plain Tencent SDK WebView subclass that only passes its code and XML-inflation constructors
 * through.
 */
package com.zalrilin.h5sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ZalrilinWebView extends WebView {
    public ZalrilinWebView(Context context) {
        super(context);
    }

    public ZalrilinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
