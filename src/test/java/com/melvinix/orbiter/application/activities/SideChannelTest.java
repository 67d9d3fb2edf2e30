/*
 * Checks how the app follows side-channel playback reported by the player. The first test changes
 * the player's "playapp" and "side_title" values, then changes the mpd volume so the app reads the
 * status again, and waits for the title in the music view. The other two tests start a handler's
 * polling and stop it while the handler thread is blocked on the listener list, whose lock the
 * test holds. They then check that no polling keeps delivering afterwards, and that a new start
 * still reaches the listener registered before.
 */
package com.melvinix.orbiter.application.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusQobuzConnectHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusRoonReadyHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQobuzConnectHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDRoonReadyHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDQobuzConnect;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDRoonReady;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Side channel: when the player says Roon Ready or Qobuz Connect plays, the player view shows that app's track. */
@RunWith(RobolectricTestRunner.class)
public class SideChannelTest {
    /**
     * Runs after every test and puts back playapp 0 and the first title, so a test that left
     * playapp at 3 or 6 does not change the next one.
     */
    @After
    public void mpdPlays() {
        StandIn.set(StandIn.IP, "playapp", "0");
        StandIn.set(StandIn.IP, "side_title", "Roon Stream");
    }

    @Test
    public void playerViewFollowsRoonThenQobuzConnect() {
        View music = MainScreen.open("MU").findViewById(R.id.vit_main_music);
        // Only this value changes here; the title is already "Roon Stream", from the default or
        // from the reset after an earlier test.
        StandIn.set(StandIn.IP, "playapp", "3");
        MainScreen.mpd("setvol 41"); // a mixer change makes the app read the status again
        assertNotNull(Phone.waitForText(music, "Roon Stream", 15000));

        StandIn.set(StandIn.IP, "side_title", "Qobuz Stream");
        StandIn.set(StandIn.IP, "playapp", "6");
        // A different value than the 41 set before, so the volume really changes and the status is
        // read again.
        MainScreen.mpd("setvol 42");
        assertNotNull(Phone.waitForText(music, "Qobuz Stream", 15000));
    }

    @Test
    public void qobuzConnectHandlerSeenBlockedKeepsItsListeners() throws Exception {
        MainScreen.open("MU").finish();
        StandIn.set(StandIn.IP, "playapp", "6");
        AtomicInteger got = new AtomicInteger();
        MPDStatusQobuzConnectHandler listener = new MPDStatusQobuzConnectHandler() {
            @Override
            protected void onNewQobuzConnectStatusReady(MPDQobuzConnect status) { got.incrementAndGet(); }
        };
        MPDQobuzConnectHandler.getHandler().registerStatusListener(listener);
        Field listeners = MPDQobuzConnectHandler.class.getDeclaredField("mStatusListeners");
        Field thread = MPDQobuzConnectHandler.class.getDeclaredField("mHandlerThread");
        listeners.setAccessible(true);
        thread.setAccessible(true);
        // Holding the lock on the listener list stalls the handler thread when it tries to
        // deliver, so qobuzStatusStop is called while that thread is BLOCKED on the lock and not
        // running freely.
        synchronized (listeners.get(MPDQobuzConnectHandler.getHandler())) {
            MPDQobuzConnectHandler.qobuzStatusStart(); // its thread then waits for the listener list
            while (((Thread) thread.get(null)).getState() != Thread.State.BLOCKED) Thread.sleep(10);
            MPDQobuzConnectHandler.qobuzStatusStop();
        }
        // The first 1.5 seconds let a delivery still waiting on the lock finish; only the count
        // after that is treated as final.
        MainScreen.run(1500);
        int stopped = got.get();
        MainScreen.run(2500);
        // If stopping while the thread was blocked had left a poll loop running, the count would
        // rise during these 2.5 seconds.
        assertEquals(stopped, got.get()); // no polling left behind
        MPDQobuzConnectHandler.qobuzStatusStart();
        // A new start must reach the same listener again, which shows that the stop did not drop
        // the registered listeners.
        assertTrue(MainScreen.until(() -> got.get() > stopped));
        MPDQobuzConnectHandler.qobuzStatusStop();
        MPDQobuzConnectHandler.getHandler().unregisterStatusListener(listener);
    }

    @Test
    public void roonReadyHandlerSeenBlockedKeepsItsListeners() throws Exception {
        MainScreen.open("MU").finish();
        StandIn.set(StandIn.IP, "playapp", "3");
        AtomicInteger got = new AtomicInteger();
        MPDStatusRoonReadyHandler listener = new MPDStatusRoonReadyHandler() {
            @Override
            protected void onNewRoonReadyStatusReady(MPDRoonReady status) { got.incrementAndGet(); }
        };
        MPDRoonReadyHandler.getHandler().registerStatusListener(listener);
        Field listeners = MPDRoonReadyHandler.class.getDeclaredField("mStatusListeners");
        Field thread = MPDRoonReadyHandler.class.getDeclaredField("mHandlerThread");
        listeners.setAccessible(true);
        thread.setAccessible(true);
        // As above, qobuzStatusStop's counterpart here, roonStatusStop, is called while the
        // handler thread waits for the lock this block holds.
        synchronized (listeners.get(MPDRoonReadyHandler.getHandler())) {
            MPDRoonReadyHandler.roonStatusStart(); // its thread then waits for the listener list
            while (((Thread) thread.get(null)).getState() != Thread.State.BLOCKED) Thread.sleep(10);
            MPDRoonReadyHandler.roonStatusStop();
        }
        MainScreen.run(1500);
        int stopped = got.get();
        MainScreen.run(2500);
        // No deliveries may come in during the later 2.5 seconds once roonStatusStop has run.
        assertEquals(stopped, got.get()); // no polling left behind
        MPDRoonReadyHandler.roonStatusStart();
        assertTrue(MainScreen.until(() -> got.get() > stopped));
        MPDRoonReadyHandler.roonStatusStop();
        MPDRoonReadyHandler.getHandler().unregisterStatusListener(listener);
    }
}
