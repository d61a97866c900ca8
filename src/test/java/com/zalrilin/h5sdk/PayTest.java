package com.zalrilin.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrorix.haibao.sdk.PoolProxyChannel;
import com.garrorix.haibao.sdk.framework.PoolPayInfo;
import com.garrorix.haibao.sdk.framework.PoolPayListener;
import com.garrorix.haibao.sdk.framework.PoolSdkHelper;
import com.garrorix.haibao.server.PoolServer;
import com.ss.android.common.lib.AppLogNewUtils;
import com.sun.net.httpserver.HttpServer;
import com.zalrilin.sdk.ZalrilinSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Page page;
    private HttpServer server;
    /**
     * Collected as "code: msg" from onPayFailed, in arrival order.
     */
    private final List<String> failures = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        page = new Page();
        server = PoolServer.start(LoginTest.POOL_PORT);
        ZalrilinSDK.payRequests.clear();
        AppLogNewUtils.events.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void payAfterLoginReachesTheChannelAndAnalytics() throws Exception {
        LoginTest.login(page);
        page.open("puocopenapi://pay?serverid=1&servername=S1&roleid=r1&rolename=Hero&rolelevel=5"
                + "&amount=6&exchange=10&custom=c1&productid=p6&productname=Gems&productdesc=60");
        page.settle(5000, () -> !ZalrilinSDK.payRequests.isEmpty());
        String request = ZalrilinSDK.payRequests.get(0);
        // amount 6 with exchange 10 reaches the channel as amount=60, next to a 32-hex-digit order
        // id.
        assertTrue(request, request.matches("server=1 \\(S1\\) role=Hero amount=60 order=[0-9a-f]{32}"));
        String orderId = request.substring(request.indexOf("order=") + 6);
        // The analytics event keeps the unscaled amount 6 and the same order id.
        assertTrue(AppLogNewUtils.events.contains("submit_payment {\"amount\":6,\"orderId\":\"" + orderId + "\"}"));
    }

    @Test
    public void refusedOrdersReachOnPayFailed() throws Exception {
        // With the proxy's user id cleared, the first pay fails before any order, and its code c1
        // is the custom value.
        ReflectionHelpers.setField(PoolProxyChannel.getInstance(), "sdkUserId", null);
        pay("6");
        LoginTest.login(page);
        // After login a user id exists, so the empty amount fails the number check instead.
        pay("");
        assertEquals(2, failures.size());
        assertEquals("c1: no user id", failures.get(0));
        assertEquals("c1: amount and exchange must be positive whole numbers", failures.get(1));
        // Neither refusal reached the channel.
        assertTrue(ZalrilinSDK.payRequests.isEmpty());
    }

    private void pay(String amount) throws Exception {
        PoolPayInfo info = new PoolPayInfo();
        info.setAmount(amount);
        info.setExchange("10");
        info.setCustom("c1");
        // Failures counted before this call let settle stop once one more arrives.
        int failed = failures.size();
        PoolSdkHelper.pay(info, new PoolPayListener() {
            @Override
            public void onPayFailed(String code, String msg) {
                failures.add(code + ": " + msg);
            }

            @Override
            public void onPaySuccess(String msg) {
            }
        });
        page.settle(5000, () -> failures.size() > failed);
    }
}
