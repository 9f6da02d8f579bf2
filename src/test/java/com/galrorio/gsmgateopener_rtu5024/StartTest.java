/*
 * Checks the splash screen's timing. The splash must show the bg_en background and have started
 * nothing after 900 ms of main-looper time. By 1100 ms it must be finishing, with the login
 * activity started next.
 */
package com.galrorio.gsmgateopener_rtu5024;

import static com.galrorio.gsmgateopener_rtu5024.Driver.follow;
import static com.galrorio.gsmgateopener_rtu5024.Driver.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheHostListAfterOneSecond() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.bg_en,
                shadowOf(splash.findViewById(R.id.bg_rl).getBackground()).getCreatedFromResId());
        // 900 ms and then 200 ms more bracket the one-second delay, so the splash must leave
        // between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertTrue(follow() instanceof C_1001_LoginActivity);
    }
}
