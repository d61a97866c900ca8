/*
 * Checks that the page's role bridge calls become analytics events. entergame and roleuplevel log
 * at once with the role's values, while createrole logs its register event only after five minutes
 * of main-looper time.
 */
package com.zalrilin.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoleTest {
    /**
     * URL-encoded role query; East%207 and Ann%27s must arrive decoded as East 7 and Ann's.
     */
    private static final String ROLE = "?serverid=7&servername=East%207&roleid=r42&rolename=Ann%27s"
            + "&rolelevel=12&rolecreatetime=1700000000";
    private final Page page = new Page();
    private final List<String> events = AppLogNewUtils.events;

    @Test
    public void entergameAndRoleuplevelSendTheRolesValues() throws Exception {
        events.clear();
        page.open("puocopenapi://entergame" + ROLE);
        page.open("puocopenapi://roleuplevel" + ROLE);
        assertEquals(2, events.size());
        assertTrue(events.get(1).startsWith("RoleUpgrade {"));
        JSONObject role = new JSONObject(events.get(0).substring("EnterGame ".length()));
        // Numeric query values arrive in the JSON as numbers, so 12 and 7 are ints, not strings.
        assertEquals(12, role.get("RoleLevel"));
        assertEquals(7, role.get("ServerID"));
        assertEquals("r42", role.get("RoleID"));
        assertEquals("Ann's", role.get("RoleName"));
        assertEquals("East 7", role.get("ServerName"));
        assertEquals(1700000000L, role.getLong("RoleCTime"));
    }

    @Test
    public void aMissingRoleCreateTimeSendsZero() throws Exception {
        events.clear();
        page.open("puocopenapi://entergame" + ROLE.replace("&rolecreatetime=1700000000", ""));
        assertEquals(1, events.size());
        // Without rolecreatetime the event still carries RoleCTime, as 0.
        assertEquals(0L, new JSONObject(events.get(0).substring("EnterGame ".length())).getLong("RoleCTime"));
    }

    @Test
    public void createroleSendsTheRegisterEventFiveMinutesLater() {
        events.clear();
        page.open("puocopenapi://createrole" + ROLE);
        // Advances the looper's clock to one second short of five minutes, where nothing must have
        // been logged yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(1));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The final second fires the delayed task, and exactly one event results.
        assertEquals(Collections.singletonList("register method=haibao success=true"), events);
    }
}
