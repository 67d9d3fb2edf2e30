/*
 * Tests the typed-address screen VitGuideActivity against StandIn. The connect helper sets
 * StandIn's model and brand, builds the activity, types the address, presses connect and returns
 * the activity for assertions. A known brand leads to MainActivity with the player saved. An
 * invalid address or a refused brand leaves a message on the screen.
 */
package com.melvinix.orbiter.vit.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Connecting by a typed address asks the player who it is, then opens it or says why not. */
@RunWith(RobolectricTestRunner.class)
public class VitGuideActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new activity, so the second connect in one test starts from a fresh
     * screen.
     */
    private Activity connect(String ip, String brand) {
        StandIn.start();
        StandIn.set(StandIn.IP, "model", "MU");
        StandIn.set(StandIn.IP, "brand", brand);
        Phone.wifi(app, true);
        Activity a = Robolectric.buildActivity(VitGuideActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.vit_dialog_devices_ip)).setText(ip);
        a.findViewById(R.id.vit_dialog_devices_ip_btn).performClick();
        return a;
    }

    @Test
    public void typedAddressOpensThePlayer() {
        Activity a = connect(StandIn.IP, "Orbiter");
        Intent next = VitDevicesActivityTest.nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandIn.IP, ToolSave.getInfoDevice(app).getIp());
        assertEquals("02:00:00:00:00:02", ToolSave.getInfoDevice(app).getMac());
    }

    @Test
    public void wrongAddressAndRejectedBrandAreShown() {
        // 300 is above 255, so this is not a valid IPv4 address, and the address hint text is
        // expected within 1 s.
        Activity a = connect("300.1.1.1", "Orbiter");
        assertNotNull(Phone.waitForText(a.getWindow().getDecorView(), app.getString(R.string.vit_devices_guide_ip), 1000));
        a = connect(StandIn.IP, "MISSION");
        // The expected failure text is the string resource with the address and 2024 filled in, so
        // it must match what the screen shows exactly.
        String failed = String.format(app.getString(R.string.vit_devices_guide_failed), StandIn.IP, "2024");
        assertNotNull(Phone.waitForText(a.getWindow().getDecorView(), failed, 10000));
        // Sets StandIn's brand back to Orbiter.
        StandIn.set(StandIn.IP, "brand", "Orbiter");
    }
}
