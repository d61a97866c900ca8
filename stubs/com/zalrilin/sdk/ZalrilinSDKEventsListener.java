/* Stand-in for the channel SDK's event listener (the channel SDK is not served). */
package com.zalrilin.sdk;

import android.content.Intent;

public interface ZalrilinSDKEventsListener {
    void onEventDispatch(int actionCode, Intent data);
}
