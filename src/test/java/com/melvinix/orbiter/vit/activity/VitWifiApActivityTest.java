/*
 * Makes StandIn act as a player in hotspot mode and hands VitWifiApActivity that player's address,
 * MAC and model in an InfoDevices extra. The test then walks the Wi-Fi setup: it waits for the
 * HomeWiFi row, taps it, types a password in the dialog and confirms. It expects MainActivity to
 * be started next, and it asks StandIn over HTTP which SSID the player was given. The keys setting
 * is written back at the end.
 */
package com.melvinix.orbiter.vit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.vit.find.VitDevicesActivityTest;
import com.melvinix.orbiter.vit.info.InfoDevices;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** A player in hotspot mode is put on the home Wi-Fi, found again by its MAC and opened. */
@RunWith(RobolectricTestRunner.class)
public class VitWifiApActivityTest {
    @Test
    public void hotspotPlayerJoinsHomeWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.set(StandIn.IP, "ap", "1");
        StandIn.set(StandIn.IP, "ap_ip", StandIn.IP);
        StandIn.set(StandIn.IP, "ssid", "");
        // The keys this screen's code names, given to the player as its settings.
        StandIn.set(StandIn.IP, "keys", "YOUR_UDP_KEY_1,<AES_KEY_1>," + "m1gelpi" + '@' + "12365478");
        // The broadcast property is pointed at StandIn's address, as open in
        // VitDevicesActivityTest also does.
        System.setProperty("orbiter.broadcast", StandIn.IP);
        Phone.wifi(app, true);
        InfoDevices device = new InfoDevices();
        device.setIp(StandIn.IP);
        device.setMac("02:00:00:00:00:02");
        device.setModel("MU");
        // The player is passed under the activity's class name as the extra key.
        Intent intent = new Intent(app, VitWifiApActivity.class).putExtra(VitWifiApActivity.class.getName(), device);
        Activity a = Robolectric.buildActivity(VitWifiApActivity.class, intent).setup().get();

        // Waits up to 10 s for the network list to show the SSID that StandIn offers.
        View row = Phone.waitForText(a.getWindow().getDecorView(), "HomeWiFi", 10000);
        assertNotNull(row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vit_dialog_password)).setText("secret-pass");
        // After confirming, the idle and the 4 s of looper time let the background request and any
        // delayed follow-up run.
        dialog.findViewById(R.id.vit_dialog_settings_name_ok).performClick();
        Phone.idle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Waits for the activity that the screen starts once the player is found again.
        Intent next = VitDevicesActivityTest.nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Reads back the SSID that StandIn stored, showing that the request reached the player.
        try (InputStream in = new URL("http://" + StandIn.IP + "/standin/get?ssid").openStream()) {
            assertEquals("HomeWiFi", new String(in.readAllBytes()).trim());
        }
        // Sets keys back to the list without its last entry.
        StandIn.set(StandIn.IP, "keys", "YOUR_UDP_KEY_1,<AES_KEY_1>");
    }
}
