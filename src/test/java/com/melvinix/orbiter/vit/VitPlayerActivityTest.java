/*
 * Checks that VitPlayerActivity, opened for a Z1 whose player_status is 1, shows the start button.
 * A tap on that button should make the activity finish with result code 88 and hand back the
 * device with the same model and address. The player's model is set back to MU at the end.
 */
package com.melvinix.orbiter.vit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.Phone;
import com.melvinix.orbiter.vit.info.InfoDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** A Z1 whose player software is stopped offers to start it, and hands the player back once it runs. */
@RunWith(RobolectricTestRunner.class)
public class VitPlayerActivityTest {
    @Test
    public void startsTheStoppedPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.start();
        // Both values are set on the player before the activity starts, so the first status it
        // reads already shows the stopped state.
        StandIn.set(StandIn.IP, "model", "Z1");
        StandIn.set(StandIn.IP, "player_status", "1");
        Phone.wifi(app, true);
        Intent intent = new Intent(app, VitPlayerActivity.class)
                .putExtra("ip", StandIn.IP).putExtra("mac", "02:00:00:00:00:02").putExtra("model", "Z1");
        Activity a = Robolectric.buildActivity(VitPlayerActivity.class, intent).setup().get();
        assertNotNull(Phone.waitForText(a.getWindow().getDecorView(), app.getString(R.string.vit_player_start_btn), 10000));
        a.findViewById(R.id.vit_player_btn).performClick();
        // Idles for up to 200 rounds of 50 ms, about 10 seconds, and stops early once the activity
        // is finishing.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) Phone.idle(50);
        assertEquals(88, shadowOf(a).getResultCode());
        InfoDevices device = shadowOf(a).getResultIntent().getParcelableExtra("device");
        assertEquals("Z1", device.getModel());
        assertEquals(StandIn.IP, device.getIp());
        // Puts the model back to MU, which the other tests open the main screen with.
        StandIn.set(StandIn.IP, "model", "MU");
    }
}
