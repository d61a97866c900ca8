package com.zalrilin.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrorix.haibao.server.PoolServer;
import com.sun.net.httpserver.HttpServer;
import com.zalrilin.sdk.ZalrilinSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Captures the one-digit result code and the quoted payload from the evaluated script; in
     * these tests code 3 carries the user JSON and 4 an error code.
     */
    private static final Pattern CALLBACK = Pattern.compile("javascript:puresultcallback\\((\\d),'(.*)'\\)");
    /** The pool server's port in the manifest's poolServerUrl. */
    static final int POOL_PORT = 8123;

    private Page page;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        page = new Page();
        server = PoolServer.start(POOL_PORT);
        ZalrilinSDK.chooseAccount("alice");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The page's login call, and the puresultcallback that the page gets for it. */
    static Matcher login(Page page) throws Exception {
        page.open("puocopenapi://login");
        // Waits up to 5 s for any evaluated script, since the login check answers from a
        // background thread.
        page.settle(5000, () -> page.shadow.getLastEvaluatedJavascript() != null);
        Matcher callback = CALLBACK.matcher(String.valueOf(page.takeJavascript()));
        assertTrue(callback.matches());
        return callback;
    }

    private JSONObject loggedIn() throws Exception {
        Matcher callback = login(page);
        assertEquals("3", callback.group(1));
        return new JSONObject(callback.group(2));
    }

    @Test
    public void loginGivesThePageTheCheckedAccount() throws Exception {
        JSONObject user = loggedIn();
        assertEquals("alice", user.getString("openId"));
        assertTrue(user.getString("serverSign").matches("[0-9a-f]{64}"));
        assertEquals("normal", user.getString("userType"));
        assertTrue(user.getString("timestamp").matches("[0-9]+"));
    }

    @Test
    public void refusedOrUncheckedLoginGivesCode4() throws Exception {
        // An empty account is refused with code 101; then, with the server stopped, the check
        // can't be reached and fails with -1.
        ZalrilinSDK.chooseAccount("");
        Matcher refused = login(page);
        assertEquals("4", refused.group(1));
        assertEquals("101", refused.group(2));
        server.stop(0);
        ZalrilinSDK.chooseAccount("alice");
        Matcher unreachable = login(page);
        assertEquals("4", unreachable.group(1));
        assertEquals("-1", unreachable.group(2));
    }

    @Test
    public void switchReloadsAndNextLoginGetsTheNewAccountWithoutSignIn() throws Exception {
        loggedIn();
        page.takeLoadedUrl();
        // Sign-in count before the switch, so the test can show the switch costs no sign-in.
        int signIns = ZalrilinSDK.signIns;
        ZalrilinSDK.switchAccount("bob");
        page.settle(5000, () -> page.shadow.getLastLoadedUrl() != null);
        assertEquals(MainActivityTest.GAME_URL, page.takeLoadedUrl());
        assertEquals("bob", loggedIn().getString("openId"));
        assertEquals(signIns, ZalrilinSDK.signIns);
    }

    @Test
    public void logoutReloadsAndNextLoginSignsInAgain() throws Exception {
        loggedIn();
        page.takeLoadedUrl();
        ZalrilinSDK.logout();
        assertEquals(MainActivityTest.GAME_URL, page.takeLoadedUrl());
        int signIns = ZalrilinSDK.signIns;
        assertEquals("guest", loggedIn().getString("openId"));
        // After logout the next login signs in once more and gets guest.
        assertEquals(signIns + 1, ZalrilinSDK.signIns);
    }
}
