/* Stand-in for the analytics SDK, which is not served: it records and logs each event it is given. */
package com.ss.android.common.lib;

public class EventUtils {
    public static void setRegister(String method, boolean isSuccess) {
        AppLogNewUtils.record("register method=" + method + " success=" + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLogNewUtils.record("purchase " + contentType + " " + contentName + " " + contentId + " x" + contentNumber
                + " channel=" + paymentChannel + " currency=" + currency + " success=" + isSuccess
                + " amount=" + currencyAmount);
    }
}
