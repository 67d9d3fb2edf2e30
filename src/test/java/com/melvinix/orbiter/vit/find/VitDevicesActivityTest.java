/*
 * Tests VitDevicesActivity, the discovery list, against StandIn. The static open helper pushes
 * settings to StandIn, points the broadcast and hotspot properties at it, turns Wi-Fi on and
 * builds the activity. The static nextStarted helper polls for the activity the screen launches;
 * the other find and activity tests reuse both helpers. One test taps a listed player and checks
 * the saved address and MAC. The other lists a player on another network, taps it and polls
 * StandIn until ip_reset_count reaches 1.
 */
package com.melvinix.orbiter.vit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** Discovery over UDP lists the player; a tap opens it, or resets its IP when it is on another network. */
@RunWith(RobolectricTestRunner.class)
public class VitDevicesActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the list with the stand-in answering in place of 255.255.255.255 and 192.168.100.1. */
    static ActivityController<VitDevicesActivity> open(Context app, String... settings) {
        StandIn.start();
        // Settings come as name, value pairs, so the loop steps by 2; for example ("name","Living
        // Room","model","MU") makes two settings. An odd count would read past the end and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) StandIn.set(StandIn.IP, settings[i], settings[i + 1]);
        System.setProperty("orbiter.broadcast", StandIn.IP);
        System.setProperty("orbiter.hotspot", StandIn.IP);
        Phone.wifi(app, true);
        return Robolectric.buildActivity(VitDevicesActivity.class).setup();
    }

    /**
     * Polls up to 300 times, idling 50 ms each time (about 15 s in all), for the next activity the
     * given one started. It returns null if none is started, and a caller's getComponent() then
     * throws.
     */
    public static Intent nextStarted(Activity activity) {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Phone.idle(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void tapOpensThePlayer() {
        // On Wi-Fi the player answers from its Wi-Fi address, so no broadcast comparison applies.
        ActivityController<VitDevicesActivity> c = open(app, "name", "Living Room", "model", "MU",
                "ap", "1", "ap_ip", StandIn.IP, "ap_broadcast", "127.255.255.255");
        TextView name = Phone.waitForText(c.get().getWindow().getDecorView(), "Living Room", 20000);
        assertNotNull(name);
        ((View) name.getParent().getParent()).performClick();
        Intent next = nextStarted(c.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved player takes StandIn's address and the MAC that StandIn reports.
        assertEquals(StandIn.IP, ToolSave.getInfoDevice(app).getIp());
        assertEquals("02:00:00:00:00:02", ToolSave.getInfoDevice(app).getMac());
        c.pause().stop().destroy();
    }

    @Test
    public void playerOnAnotherNetworkGetsItsIpReset() throws Exception {
        // With ap at 0 and a broadcast that differs, the row shows state1; a tap is expected to
        // switch it to state2 and make the player reset its IP.
        ActivityController<VitDevicesActivity> c = open(app, "name", "Other Room", "ap", "0",
                "broadcast", "198.51.100.255", "ip_reset_count", "0");
        View root = c.get().getWindow().getDecorView();
        TextView state = Phone.waitForText(root, app.getString(R.string.vit_list_devices_state1), 20000);
        assertNotNull(state);
        ((View) state.getParent().getParent()).performClick();
        assertNotNull(Phone.waitForText(root, app.getString(R.string.vit_list_devices_state2), 5000));
        String count = "0";
        // Polls StandIn's counter up to 50 times at 100 ms each (about 5 s), and stops as soon as
        // the count is no longer 0.
        for (int i = 0; i < 50 && "0".equals(count); i++) {
            Phone.idle(100);
            try (InputStream in = new URL("http://" + StandIn.IP + "/standin/get?ip_reset_count").openStream()) {
                count = new String(in.readAllBytes()).trim();
            }
        }
        assertEquals("1", count);
        c.pause().stop().destroy();
    }
}
