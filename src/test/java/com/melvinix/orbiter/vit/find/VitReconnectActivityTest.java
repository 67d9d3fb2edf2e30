/*
 * Saves an InfoDevices with StandIn's address, MAC and model through ToolSave, then starts
 * VitReconnectActivity in launcher mode. It expects the activity to go on to MainActivity with the
 * saved address unchanged, waiting through VitDevicesActivityTest.nextStarted.
 */
package com.melvinix.orbiter.vit.find;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** At launch the saved player is found again by its MAC and opened. */
@RunWith(RobolectricTestRunner.class)
public class VitReconnectActivityTest {
    @Test
    public void savedPlayerIsOpenedAgain() {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.set(StandIn.IP, "model", "MU");
        Phone.wifi(app, true);
        InfoDevices saved = new InfoDevices();
        saved.setIp(StandIn.IP);
        saved.setMac("02:00:00:00:00:02");
        saved.setModel("MU");
        // The player is saved before the activity is built, so it is already there when the
        // activity starts.
        ToolSave.putInfoDevice(saved, true);
        Intent intent = new Intent(app, VitReconnectActivity.class)
                .putExtra(VitReconnectActivity.MODE_KEY, VitReconnectActivity.MODE_LAUNCHER);
        ActivityController<VitReconnectActivity> c = Robolectric.buildActivity(VitReconnectActivity.class, intent).setup();
        Intent next = VitDevicesActivityTest.nextStarted(c.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandIn.IP, ToolSave.getInfoDevice(app).getIp());
        c.pause().stop().destroy();
    }
}
